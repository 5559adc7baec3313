/*
 * Shows an auto-advancing image banner. It inflates a layout holding a GuoViewPager and a row of
 * indicator dots, fills the pager through ViewPagerAdapter from the list passed to setDates, and
 * adds one dot per item. A background thread wakes every five seconds and posts to a Handler,
 * which moves the pager one page forward. Page callbacks highlight the dot at position modulo list
 * size, pause auto-advance while the user drags and resume it when idle. Taps reported by the
 * adapter reach this view as onClickItem and go on to the listener set with setOnItemClick.
 */
package com.pelratix.huairen.ui.scroview.banner.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.pelratix.huairen.R;

import java.util.List;

public class GuoBannerScrollerView extends FrameLayout implements ViewPager.OnPageChangeListener,View.OnClickListener,GuoBannerScrollerClickItemLister {
	/**
	 * Static debug switch; while false, the page callbacks log nothing.
	 */
	private static boolean SCR_BUG=false;
    private Context mContext;
    private GuoViewPager mViewPager;
    private LinearLayout mLinearLayout;
    /**
     * Volatile because the timer thread reads isLoop and isPlay while UI code writes them.
     */
    private volatile boolean isLoop;
    private volatile boolean isPlay;
    private List<?> imageViewList;
    /**
     * Always holds a list index (pager position modulo list size), never a raw pager position.
     */
    private int previousSelectPosition = 0;
    private GuoBannerScrollerClickItemLister mLister=null;


    public GuoBannerScrollerView(Context context) {
        this(context, null);
    }

    public GuoBannerScrollerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuoBannerScrollerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
        initDate();
        setView();
    }


    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.guocao_banner_scrollview, this);
        mLinearLayout = (LinearLayout) findViewById(R.id.guocao_llpoint);
        mViewPager = (GuoViewPager) findViewById(R.id.guocao_viewpager);
        mViewPager.setNestParent(this);
        mViewPager.setOnPageChangeListener(this);
    }

    private void initDate(){
        isLoop = true;
        isPlay = true;
    }

    /**
     * A null list is ignored and the old pages stay; any other list rebuilds the adapter and dots.
     */
    public void setDates(List<?> list) {
        if (list != null) {
            this.imageViewList = list;
            predate();
        }
    }
    
    public void setOnItemClick(GuoBannerScrollerClickItemLister lister){
    	mLister=lister;
    }


    @SuppressLint("NewApi")
	private void predate(){
        previousSelectPosition = 0;
        if(mLinearLayout != null){
            mLinearLayout.removeAllViews();
        }
        // A new adapter is set even for an empty list; it then adds no page views.
        mViewPager.setAdapter(new ViewPagerAdapter(imageViewList, mContext,true,GuoBannerScrollerView.this));
        if (imageViewList != null && imageViewList.size() > 0) {
            for (int i = 0; i < imageViewList.size(); i++) {
                ImageView imageView = new ImageView(mContext);
                imageView.setBackground(getResources().getDrawable(R.drawable.slide_adv_normal));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(8, 5, 8, 5);
                imageView.setLayoutParams(params);
                mLinearLayout.addView(imageView);
            }
            int position = Integer.MAX_VALUE / 2 % imageViewList.size();
            int currentPage = Integer.MAX_VALUE / 2 - position;

            // Starting at page 100 of the adapter's Integer.MAX_VALUE pages leaves room to swipe
            // backward; with three images, page 100 shows image 100 % 3 = 1.
            mViewPager.setCurrentItem(100);
        }
    }
    public void setView(){
        // Each call starts another thread, and that thread stops only once setIsLoop(false) is
        // called.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (isLoop) {
                    if (isPlay) {
                        SystemClock.sleep(5000);
                        // Checks isPlay again after the sleep, so a drag that began during the
                        // five seconds skips that advance.
                        if (isPlay) {
                            handler.sendEmptyMessage(0);
                        }
                    }
                }
            }
        }).start();
    }
    
    /**
     * Field initializers run before the constructor body, so this Handler exists before setView
     * starts the thread that posts to it.
     */
    private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Runs on the Handler's thread, so the pager is moved there and not on the timer
			// thread.
			mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
		}
    };


	@Override
	public void onPageScrollStateChanged(int arg0) {
		if(SCR_BUG){
		Log.e("onPageScrollStateChanged", "msg"+arg0);
		}
		// SCROLL_STATE_SETTLING leaves isPlay unchanged; only a drag pauses and only idle resumes.
		if (arg0 == ViewPager.SCROLL_STATE_DRAGGING) {
			isPlay = false;
		} else if (arg0 == ViewPager.SCROLL_STATE_IDLE) {
			isPlay = true;
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		if(SCR_BUG){
		Log.e("onPageScrolled", "msg");
		}
	}

	@Override
	public void onPageSelected(int arg0) {
		// Clears the old dot and highlights the new one, e.g. page 101 with three items selects
		// dot 101 % 3 = 2.
		if (imageViewList.size() > 0
				&& mLinearLayout != null
				&& mLinearLayout.getChildAt(previousSelectPosition) != null) {
			mLinearLayout.getChildAt(previousSelectPosition)
					.setBackgroundDrawable(
							getResources().getDrawable(
									R.drawable.slide_adv_normal));
			mLinearLayout.getChildAt(arg0 % imageViewList.size())
					.setBackgroundDrawable(
							getResources().getDrawable(
									R.drawable.slide_adv_selected));
			previousSelectPosition = arg0 % imageViewList.size();
		}		
	}

	public void setIsLoop(boolean isLoop) {
		this.isLoop = isLoop;
	}
	
	public void setIsPlay(boolean isPlay) {
		this.isPlay=isPlay;
	}
	
    /**
     * Ignores any requested duration: both startScroll overloads use mDuration, 1500 ms unless
     * setmDuration changes it.
     */
    public class FixedSpeedScroller extends Scroller {
        private int mDuration = 1500;
        
        public FixedSpeedScroller(Context context){
            super(context);
        }
        public FixedSpeedScroller(Context context,Interpolator interpolator){
            super(context, interpolator);
        }
        @Override
        public void startScroll(int startX,int startY,int dx,int dy,int duration){
              super.startScroll(startX, startY, dx, dy, mDuration);
        }
        @Override
        public void startScroll(int startX,int startY,int dx,int dy){
              super.startScroll(startX, startY, dx, dy, mDuration);
        }
        public void setmDuration(int time){
              mDuration = time;
        }
              
        public int getmDuration(){
              return mDuration;
        }
}

	@Override
	public void onClick(View arg0) {
		
	}

	@Override
	public void onClickItem(int position) {
		if(mLister!=null)
		mLister.onClickItem(position);
	}
}

/*
 * Shows an image banner that advances on its own. It is built from a WiyunViewPager, fed by
 * ViewPagerAdapter, and a row of dot indicators in a LinearLayout. The constructor inflates the
 * layout, sets both flags true and starts a worker thread that asks a Handler every 5000 ms to
 * move the pager one page forward. setDatas supplies the list and rebuilds the adapter and the
 * dots. Page callbacks pause the timer while the user drags and highlight the dot at position
 * modulo list size.
 */
package com.pelratix.scroview.banner.view;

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

public class GuoBannerScrollerView extends FrameLayout implements
		ViewPager.OnPageChangeListener, View.OnClickListener, WiyunScrollerClickItemLister {
	private static boolean SCR_BUG = false;

	private Context mContext;

	private WiyunViewPager mViewPager;
	private LinearLayout mLinearLayout;
	private List<?> imageViewList;

	/**
	 * Written from the UI thread and read by the auto-scroll thread, hence volatile. isLoop ends
	 * that thread for good, while isPlay only suspends the ticks.
	 */
	private volatile boolean isLoop, isPlay;
	/**
	 * Always a list index (position modulo size), never a raw pager position.
	 */
	private int previousSelectPosition = 0;
	
	private WiyunScrollerClickItemLister mLister = null;
	/**
	 * Built in a field initializer, so it runs on the looper of the thread that constructs the
	 * view. The worker only sends messages, and the page change happens here. The size check keeps
	 * it idle until setDatas supplies items.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (imageViewList != null && imageViewList.size() > 0) {
				mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
			}
		};
	};

	public GuoBannerScrollerView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;

		initView();
		initDate();
		setView();
	}

	public GuoBannerScrollerView(Context context) {
		this(context, null);
	}

	public GuoBannerScrollerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * init views
	 */
	private void initView() {
		LayoutInflater.from(mContext).inflate(R.layout.wiyun_banner_scrollview,
				this);
		mLinearLayout = (LinearLayout) findViewById(R.id.guocao_llpoint);
		mViewPager = (WiyunViewPager) findViewById(R.id.guocao_viewpager);
		mViewPager.setNestParent(this);
		mViewPager.setOnPageChangeListener(this);

	}

	/**
	 * init data
	 */
	private void initDate() {
		isLoop = true;
		isPlay = true;

	}

	/**
	 * adapter init
	 */
	public void setDatas(List<?> list) {
		
		// A null list is ignored, so the previous adapter and dots stay in place.
		if (list != null) {
			imageViewList = list;
			predate();
		}
	}
	/**
	 * set OnItemClick Listener
	 * @param lister
	 */
	public void setOnItemClick(WiyunScrollerClickItemLister lister){
		mLister = lister;
	}
	/**
	 * init 
	 */
	@SuppressLint("NewApi")
	private void predate() {
		// The dots are recreated below, so the old index would point at removed views.
		previousSelectPosition = 0;
		if (mLinearLayout != null) {
			mLinearLayout.removeAllViews();
		}
		mViewPager.setAdapter(new ViewPagerAdapter(imageViewList, mContext,
				true, this));
		if (imageViewList != null && imageViewList.size() > 0) {
			for (int i = 0; i < imageViewList.size(); i++) {
				ImageView view = new ImageView(mContext);
				view.setBackground(getResources().getDrawable(
						R.drawable.slide_adv_normal));
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				lp.setMargins(8, 5, 8, 5);
				view.setLayoutParams(lp);
				mLinearLayout.addView(view);
			}
			int n = 1073741823 % imageViewList.size();
			int i = 1073741823 - n;
			// Starts far from zero so the user can also swipe backwards; with 3 images, page 100
			// shows image 100 % 3 = 1.
			mViewPager.setCurrentItem(100);
		}
	}

	@Override
	public void onClick(View v) {
		
	}
	
	public void setView() {
		final long starttime = System.currentTimeMillis();

		new Thread(new Runnable() {

			@Override
			public void run() {
				// Only setIsLoop(false) ends this loop.
				while (isLoop) {
					if (isPlay) {
						Log.d("轮播图的刷新时间", System.currentTimeMillis() - starttime
								+ "秒");
						SystemClock.sleep(5000);
						// Rechecked after the sleep so that a drag started during the 5 s wait
						// drops this tick.
						if (isPlay) {
							handler.sendEmptyMessage(0);
						}
					}
				}
			}
		}).start();
	}

	@Override
	public void onPageScrollStateChanged(int msg) {
		if (SCR_BUG)
			Log.e("onPageScrollStateChanged", "msg" + msg);
		// SETTLING leaves isPlay unchanged, so autoplay resumes only once the pager is idle again.
		if (msg == ViewPager.SCROLL_STATE_DRAGGING) {
			isPlay = false;
		} else if (msg == ViewPager.SCROLL_STATE_IDLE) {
			isPlay = true;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

		if (SCR_BUG)
			Log.e("onPageScrolled", "msg");
	}

	@Override
	public void onPageSelected(int position) {

		if (imageViewList.size() > 0) {

			if (mLinearLayout != null
					&& mLinearLayout.getChildAt(previousSelectPosition) != null)

			{

				// With 4 images, selecting page 102 resets the old dot, highlights dot 102 % 4 = 2
				// and stores 2.
				mLinearLayout.getChildAt(previousSelectPosition)
						.setBackgroundDrawable(
								getResources().getDrawable(
										R.drawable.slide_adv_normal));
				mLinearLayout.getChildAt(position % imageViewList.size())
						.setBackgroundDrawable(
								getResources().getDrawable(
										R.drawable.slide_adv_selected));
				previousSelectPosition = position % imageViewList.size();
			}
		}
	}

	public void setIsLoop(boolean loop) {
		isLoop = loop;
	}

	public void setIsPlay(boolean play) {
		isPlay = play;
	}

	@Override
	public void onClickItem(int position) {
		// Adapter clicks already carry the list index; with no listener set, the click is dropped.
		if (mLister != null) {
			mLister.onClickItem(position);
		}
	}

	@Override
	public void onClickItem(Object object) {
		
	}
	
	//自定义Scroller来实现
	public class FixedSpeedScroller  extends Scroller {

	    /**
	     * Milliseconds used by both startScroll overloads in place of any duration the caller
	     * passes.
	     */
	    private int mDuration = 1500;

	    public FixedSpeedScroller(Context context) {
	        super(context);
	    }

	    public FixedSpeedScroller(Context context, Interpolator interpolator) {
	        super(context, interpolator);
	    }

	    @Override
	    public void startScroll(int startX, int startY,int dx, int dy, int duration) {
	        // Ignore recieved duration, use fixed one instead
	        super.startScroll(startX, startY, dx, dy, mDuration);
	    }

	    @Override
	    public void startScroll(int startX, int startY,int dx, int dy) {
	        super.startScroll(startX, startY,dx, dy, mDuration);
	    }

	    public void setmDuration(int time) {
	        mDuration = time;
	    }

	    public int getmDuration() {
	        return mDuration;
	    }
	}
}

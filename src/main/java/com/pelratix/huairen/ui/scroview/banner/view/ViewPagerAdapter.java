/*
 * Supplies banner pages to a ViewPager. getCount reports Integer.MAX_VALUE, so the pager can keep
 * scrolling, and each page position maps to list index position % size. Every page inflates an
 * item layout. A non-empty String entry is loaded as an image URL through
 * ApplicationData.globalContext, and any other entry shows a fallback drawable. A tap reports the
 * list index to the listener.
 */
package com.pelratix.huairen.ui.scroview.banner.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.toolbox.NetworkImageView;
import com.pelratix.huairen.R;
import com.pelratix.huairen.ui.activity.ApplicationData;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
    private List<?> mImageViewList;
    private Context context;
    private GuoBannerScrollerClickItemLister mLister;
    private LayoutInflater inflater;
    private boolean isImageLoadBean;
    public ViewPagerAdapter(List<?> imageViewList, Context context,boolean isImageLoadBean,GuoBannerScrollerClickItemLister lister){
        this.mImageViewList = imageViewList;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.isImageLoadBean=isImageLoadBean;
        mLister=lister;
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // A page's key object is its own inflated layout, so a view matches only itself.
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View imageLayout = inflater
                .inflate(R.layout.guocao_banner_item, container, false);
        NetworkImageView iv = (NetworkImageView) imageLayout.findViewById(R.id.guocao_banner_item_iv);
        String url="";
        // With a null or empty list the layout is inflated and returned but never added to the
        // container.
        if(mImageViewList != null && mImageViewList.size()>0){
            // For example, position 7 with three items gives m = 1.
            int m = position%mImageViewList.size();
            if(m >= 0 && mImageViewList.size() > m 
            		&& mImageViewList.get(m) != null && mImageViewList.get(m) instanceof String){
               	if(mImageViewList.get(m) != null)
            	url=(String) mImageViewList.get(m);
            }
            
     if(!TextUtils.isEmpty(url)){
    	 ApplicationData.globalContext.setImageView(iv, url);
     }else{
    	   iv.setImageResource(R.drawable.banner2);
     }
       //设置点击事件
     onClickListener(iv,m);
            
            container.addView(imageLayout);
        }
        return imageLayout;
    }

	private void onClickListener(ImageView imageView, final int position) {
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mLister!=null){
				// The position is already a list index, so this modulo leaves it unchanged.
				mLister.onClickItem(position%mImageViewList.size());
				}
			}
		});
	}
}

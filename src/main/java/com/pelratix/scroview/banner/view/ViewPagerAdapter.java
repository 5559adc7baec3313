/*
 * Supplies banner pages for a ViewPager that reports Integer.MAX_VALUE pages, so the list repeats
 * endlessly. Each page is inflated from a layout, and the list entry at position modulo size is
 * chosen. String entries are loaded into a NetworkImageView through the application's global
 * context, and any other entry gets a bundled placeholder. Taps are reported to the listener as
 * the list index.
 */
package com.pelratix.scroview.banner.view;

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
	private LayoutInflater inflater;
	private Context context;
	private boolean isImageLoadBean;
	
	private WiyunScrollerClickItemLister mLister;
	public ViewPagerAdapter(List<?> imageViewList, Context context,
			boolean isImageLoadBean,WiyunScrollerClickItemLister lister) {
		mImageViewList = imageViewList;
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.isImageLoadBean = isImageLoadBean;

		mLister = lister;
	}

	@Override
	public int getCount() {
		return Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page's own root view serves as its key, which matches what instantiateItem returns.
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		View imageLayout = inflater.inflate(R.layout.guocao_banner_item,
				container, false);
		NetworkImageView iv = (NetworkImageView) imageLayout
				.findViewById(R.id.guocao_banner_item_iv);

		String url = "";
		if (mImageViewList != null && mImageViewList.size() > 0) {
			// Positions are non-negative, so i falls in range; for example, position 7 with 3
			// items gives index 1.
			int i = position % mImageViewList.size();
			if (i < 0 || mImageViewList.size() <= i){
				// 下标越界时url保持为空
			}
			else{
				if (mImageViewList.get(i) != null
						&& mImageViewList.get(i) instanceof String) {
					if (mImageViewList.get(i) != null) {
						url = (String) mImageViewList.get(i);
					}
				} 
			}

			// Empty strings and non-String entries both end up with the placeholder image.
			if (!TextUtils.isEmpty(url)) {
				ApplicationData.m_GlobalContext.setImageView(iv, url);
			} else {
				iv.setImageResource(R.drawable.banner2);
			}
			onClickListener(iv,i);
			// Only added when the list has items; with an empty or null list, the inflated view is
			// returned without being attached.
			container.addView(imageLayout);
		}
		return imageLayout;
	}
	
	private void onClickListener(ImageView imageView,final int position){
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mLister != null) {
					mLister.onClickItem(position % mImageViewList.size());
				}
			}
		});
	}
}

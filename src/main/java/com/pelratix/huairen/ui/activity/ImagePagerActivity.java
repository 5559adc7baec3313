/*
 * Full-screen black ViewPager that pages through the URL array from the "image_urls" extra. It
 * creates one network image view per page on demand and removes it once the page is dropped. It
 * opens at the "image_index" extra, defaulting to the first image.
 */
package com.pelratix.huairen.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.toolbox.NetworkImageView;

/**
 * 大图浏览: 左右滑动查看 image_urls 中的图片, 从第 image_index 张开始
 */
public class ImagePagerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final String[] urls = getIntent().getStringArrayExtra("image_urls");
		ViewPager pager = new ViewPager(this);
		pager.setBackgroundColor(0xff000000);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				// The page count is the array length fixed at creation; the adapter never changes
				// it.
				return urls.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				NetworkImageView image = new NetworkImageView(ImagePagerActivity.this);
				ApplicationData.globalContext.setImageView(image, urls[position]);
				container.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// Removing the view here pairs with addView in instantiateItem, so only pages the
				// pager keeps alive stay attached.
				container.removeView((View) object);
			}
		});
		// Called after the adapter is attached so the index applies to a populated pager.
		// ViewPager clamps an index past the end to the last page.
		pager.setCurrentItem(getIntent().getIntExtra("image_index", 0));
		setContentView(pager);
	}
}

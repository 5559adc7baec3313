package com.pelratix.huairen.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.toolbox.NetworkImageView;
import com.pelratix.huairen.R;
import com.pelratix.huairen.ui.activity.ApplicationData;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

	private Context context;
	private List<?> mImageViewList;
	private LayoutInflater inflater;
	private boolean isImageLoadBean;

	public ViewPagerAdapter(List<?> imageViewList, Context context,
							boolean isImageLoadBean) {
		this.mImageViewList = imageViewList;
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.isImageLoadBean = isImageLoadBean;

	}

	@Override
	public int getCount() {
		// Reports Integer.MAX_VALUE pages so paging seems endless. A position is therefore not
		// bounded by the size of mImageViewList.
		return Integer.MAX_VALUE;
	}

	// Checks if views from instantiateItem are associated with the key object
	// created from that function
	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// instantiateItem returns the page view itself as its key object, so identity comparison
		// is enough.
		return arg0 == arg1;
	}

	// Removes page from container
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// object is the layout added in instantiateItem, so removing it undoes that add.
		container.removeView((View) object);
	}

	// Called when page is created in the view pager
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// attachToRoot is false so the inflated layout itself is returned. It is added to
		// container explicitly below.
		View imageLayout = inflater.inflate(R.layout.item_image_view, container, false);
		NetworkImageView imageView = (NetworkImageView) imageLayout.findViewById(R.id.image);
		// The flag changes only the scale type: FIT_XY stretches to fill, FIT_CENTER keeps the
		// aspect ratio. Both branches use banner2 as the default and error image.
		if (isImageLoadBean) {
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setDefaultImageResId(R.drawable.banner2);
			imageView.setErrorImageResId(R.drawable.banner2);
		}else {
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imageView.setDefaultImageResId(R.drawable.banner2);
			imageView.setErrorImageResId(R.drawable.banner2);
		}
		// The page shows the list's image at position modulo its size; a String item is its URL.
		if (mImageViewList != null && mImageViewList.size() > 0) {
			Object item = mImageViewList.get(position % mImageViewList.size());
			if (item instanceof String) {
				ApplicationData.globalContext.setImageView(imageView, (String) item);
			}
		}
		container.addView(imageLayout);

		return imageLayout;
	}

}

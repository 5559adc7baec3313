/*
 * Volley network image view that keeps its measured width and derives its height from the
 * drawable's aspect ratio, so the image fills the width without distortion; until a sized drawable
 * is present, the default measurement applies.
 */
package com.pelratix.huairen.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

public class AutoscaleImageViewOne extends NetworkImageView {
	
	public AutoscaleImageViewOne(Context context) {
		super(context);
	}
	
	public AutoscaleImageViewOne(Context context, AttributeSet attrs){
		super(context, attrs);
	}
	

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		Drawable drawable = this.getDrawable();
		if (drawable != null) {
			int temp_w = drawable.getIntrinsicWidth();
			int temp_h = drawable.getIntrinsicHeight();
			if (temp_w <= 0 || temp_h <= 0) {
			} else {
				int scale_width = getMeasuredWidth();
				// Multiplying before dividing keeps integer division from losing the ratio: width
				// 1080 with a 400 by 300 image gives 1080*300/400 = 810.
				int scale_height = (scale_width * temp_h) / temp_w;
				this.setMeasuredDimension(scale_width, scale_height);
			}
		}
	}
}

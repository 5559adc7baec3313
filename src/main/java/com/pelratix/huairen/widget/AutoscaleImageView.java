/*
 * Volley network image view that becomes square once a drawable with positive intrinsic width and
 * height is present, taking the side from the width the normal measurement produced; with no
 * drawable or an unsized one, the NetworkImageView measurement is kept.
 */
package com.pelratix.huairen.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

public class AutoscaleImageView extends NetworkImageView {
	
	public AutoscaleImageView(Context context) {
		super(context);
	}
	
	public AutoscaleImageView(Context context, AttributeSet attrs){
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
				int scale_height = (scale_width * temp_h) / temp_w;
				// The height is set to the measured width, not to the drawable's ratio: a view
				// 1080 pixels wide measures 1080 by 1080 whatever the image size.
				this.setMeasuredDimension(scale_width, scale_width);
			}
		}
	}
}

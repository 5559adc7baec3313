/*
 * Measures an ImageView so its height is half its measured width whenever a drawable with a
 * positive intrinsic size is set; otherwise the size ImageView computed is kept.
 */
package com.pelratix.huairen.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AutoScaleImageViewWidth extends ImageView {
	
	public AutoScaleImageViewWidth(Context context) {
		super(context);
	}
	
	public AutoScaleImageViewWidth(Context context, AttributeSet attrs){
		super(context, attrs);
	}
	

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		Drawable drawable = this.getDrawable();
		if (drawable != null) {
			int temp_w = drawable.getIntrinsicWidth();
			int temp_h = drawable.getIntrinsicHeight();
			// Drawables without an intrinsic size report -1, so the size from super stays in
			// place.
			if (temp_w <= 0 || temp_h <= 0) {
			} else {
				int scale_width = getMeasuredWidth();
				// Integer halving: a width of 1080 gives 540, and 1081 also gives 540.
				int scale_height = scale_width / 2;
				this.setMeasuredDimension(scale_width, scale_height);
			}
		}
	}
}

/*
 * Gives a ViewPager an accordion effect by squeezing pages horizontally toward one edge as they
 * scroll, setting pivot and scaleX through ViewHelper.
 */
package com.pelratix.huairen.effect;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.nineoldandroids.view.ViewHelper;

public class AccordionTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getMeasuredWidth();
        // Pages fully off screen are reset to full width with a centred pivot, so they do not keep
        // a squeezed scale.
        if (position < -1.0f) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            ViewHelper.setPivotX(view, view.getMeasuredWidth() * 0.5f);
            ViewHelper.setPivotY(view, view.getMeasuredHeight() * 0.5f);
            ViewHelper.setScaleX(view, 1.0f);
        } else if (position <= 0.0f) { //[-1,0]
            ViewHelper.setPivotX(view, pageWidth);
            ViewHelper.setPivotY(view, 0.0f);
            ViewHelper.setScaleX(view, 1 + position);
        } else if (position <= 1.0f) { //(0,1]
            ViewHelper.setPivotX(view, 0.0f);
            ViewHelper.setPivotY(view, 0.0f);
            ViewHelper.setScaleX(view, 1 - position);
        } else {  //(1,+Infinity]
            ViewHelper.setPivotX(view, view.getMeasuredWidth() * 0.5f);
            ViewHelper.setPivotY(view, view.getMeasuredHeight() * 0.5f);
            ViewHelper.setScaleX(view, 1.0f);
        }
    }
}

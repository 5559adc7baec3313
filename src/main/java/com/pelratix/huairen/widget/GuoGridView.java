/*
 * Measures the grid with an AT_MOST height bound so large that every row is measured. This lets
 * the grid sit fully expanded inside a scrolling parent.
 */
package com.pelratix.huairen.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 放在ScrollView中的GridView, 高度展开显示全部条目
 */
public class GuoGridView extends GridView {

    public GuoGridView(Context context) {
        super(context);
    }

    public GuoGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting right by 2 keeps the size within MeasureSpec's 30 size bits, because the top
        // two bits hold the mode.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}

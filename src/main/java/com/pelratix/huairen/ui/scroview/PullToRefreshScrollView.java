/*
 * Builds a pull-to-refresh container whose refreshable view is a ScrollView. The base class gets
 * the ScrollView from createRefreshableView and asks isReadyForPullStart whether a pull may begin.
 * addView reroutes every child, so children declared in a layout land inside the ScrollView.
 */
package com.pelratix.huairen.ui.scroview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * 可下拉刷新的ScrollView; 布局中写在本控件里的子view都放进内部的ScrollView
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        ScrollView scrollView = new ScrollView(context);
        // Fill viewport stretches short content to the full height of the ScrollView.
        scrollView.setFillViewport(true);
        return scrollView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        // A pull may start only while the content is scrolled to the very top.
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        getRefreshableView().addView(child, index, params);
    }
}

/*
 * Decides, for each gesture, who owns a touch once a nest parent is registered. On down it stops
 * the parent from intercepting. On a move whose vertical travel exceeds its horizontal travel, it
 * lets the parent intercept again. Until setNestParent is called, events pass straight to
 * ViewPager.
 */
package com.pelratix.huairen.ui.scroview.banner.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * banner用的ViewPager: 横向滑动时不让外层(如ScrollView)抢走触摸事件, 竖向滑动仍交给外层
 */
public class GuoViewPager extends ViewPager {

    private GuoBannerScrollerView mNestParent;
    private float mDownX;
    private float mDownY;

    public GuoViewPager(Context context) {
        super(context);
    }

    public GuoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNestParent(GuoBannerScrollerView nestParent) {
        mNestParent = nestParent;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mNestParent != null) {
            switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The down point is saved so that each later move is measured from where the
                // gesture began.
                mDownX = ev.getX();
                mDownY = ev.getY();
                mNestParent.requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: 10 px sideways and 30 px down since the down gives 30 > 10, so the
                // parent may take the vertical scroll. Equal travel keeps the gesture with the
                // pager.
                if (Math.abs(ev.getY() - mDownY) > Math.abs(ev.getX() - mDownX)) {
                    mNestParent.requestDisallowInterceptTouchEvent(false);
                }
                break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}

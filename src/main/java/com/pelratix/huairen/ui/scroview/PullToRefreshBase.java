/*
 * Stacks a zero-height text header above a child view that subclasses create, and turns a downward
 * drag that starts with the child at its top into pull-to-refresh. onInterceptTouchEvent takes the
 * gesture from the child once the finger moves down past the touch slop, and onTouchEvent then
 * grows the header to half the drag distance. Releasing at or past the threshold starts a refresh
 * and calls the listener; all touches are ignored until onRefreshComplete collapses the header.
 */
package com.pelratix.huairen.ui.scroview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新容器: 头部提示 + 可刷新的view(由子类创建). 在可刷新view顶部继续下拉超过阈值后松手,
 * 回调 onPullDownToRefresh, 直到 onRefreshComplete 收起头部.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        /** 只支持下拉刷新 */
        PULL_FROM_START,
        /** 不能刷新 */
        DISABLED
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        /**
         * Part of the listener contract, but this class only ever calls onPullDownToRefresh.
         */
        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** 拉动距离按一半显示 */
    private static final float FRICTION = 2f;

    private final TextView mHeader;
    private final T mRefreshableView;
    private final int mTouchSlop;
    private final int mThreshold;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> mListener;
    private boolean mRefreshing;
    private boolean mBeingDragged;
    private float mInitialY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 60 dp in pixels, for example 120 px at density 2.0; it is both the release trigger and
        // the header height held during a refresh.
        mThreshold = (int) (60 * getResources().getDisplayMetrics().density);
        mHeader = new TextView(context);
        mHeader.setGravity(Gravity.CENTER);
        // super.addView places the header first with height 0 and the child below it with weight
        // 1, so the child fills whatever space the header leaves.
        super.addView(mHeader, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        mRefreshableView = createRefreshableView(context, attrs);
        super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    /**
     * Called from this constructor before any subclass fields are initialised, so an
     * implementation must not depend on them.
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** 可刷新view已在顶部 */
    protected abstract boolean isReadyForPullStart();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mListener = listener;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    public void onRefreshComplete() {
        if (mRefreshing) {
            mRefreshing = false;
            setHeaderHeight(0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mMode == Mode.DISABLED || mRefreshing) {
            return false;
        }
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            mInitialY = event.getY();
            mBeingDragged = false;
            break;
        case MotionEvent.ACTION_MOVE:
            // Dragging starts only on a downward move larger than the slop while the child is at
            // its top; upward moves and drags that start mid-list stay with the child.
            if (!mBeingDragged && event.getY() - mInitialY > mTouchSlop && isReadyForPullStart()) {
                mBeingDragged = true;
            }
            break;
        }
        return mBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mMode == Mode.DISABLED || mRefreshing) {
            return false;
        }
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            mInitialY = event.getY();
            mBeingDragged = false;
            return isReadyForPullStart();
        case MotionEvent.ACTION_MOVE:
            if (!mBeingDragged && event.getY() - mInitialY > mTouchSlop && isReadyForPullStart()) {
                mBeingDragged = true;
            }
            if (mBeingDragged) {
                // A 300 px drag gives a 150 px header, which at density 2.0 is past 120, so the
                // text asks the user to release; upward movement clamps to 0.
                int pull = (int) Math.max(0, (event.getY() - mInitialY) / FRICTION);
                mHeader.setText(pull >= mThreshold ? "松开刷新" : "下拉刷新");
                setHeaderHeight(pull);
            }
            return true;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (mBeingDragged) {
                mBeingDragged = false;
                // The header height set by the last move decides the outcome; a release below the
                // threshold collapses the header to 0 without calling the listener.
                if (mHeader.getLayoutParams().height >= mThreshold) {
                    mRefreshing = true;
                    mHeader.setText("正在刷新...");
                    setHeaderHeight(mThreshold);
                    if (mListener != null) {
                        mListener.onPullDownToRefresh(this);
                    }
                } else {
                    setHeaderHeight(0);
                }
            }
            return true;
        }
        return false;
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = mHeader.getLayoutParams();
        params.height = height;
        mHeader.setLayoutParams(params);
    }
}

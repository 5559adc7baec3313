// Replacement for XListView (outside code, no served copy): a ListView with a pull-to-refresh header and a "load more" footer, built in code.
package me.maxwin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelratix.huairen.ui.adapter.BaseResultAdapter;

/**
 * The header (list position 0) shows only while refreshing. A drag down from the top starts a
 * refresh; a drag up at the end, or a tap on the footer, loads more while loading is enabled.
 */
public class XListView extends ListView {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final String HEADER_LOADING = "正在刷新...";
    private static final String FOOTER_NORMAL = "查看更多";
    private static final String FOOTER_LOADING = "正在加载...";

    private final TextView headerHint;
    private final TextView headerTime;
    private final TextView footerHint;
    /** Minimum drag, in pixels, that refreshes or loads more. */
    private final float pullDistance;
    private IXListViewListener listener;
    private boolean mPullRefreshing;
    private boolean mPullLoading;
    private boolean mPullLoadEnable = true;
    private float downY;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pullDistance = 50 * context.getResources().getDisplayMetrics().density;
        LinearLayout header = new LinearLayout(context);
        header.setOrientation(LinearLayout.VERTICAL);
        headerHint = newText(context, HEADER_LOADING);
        headerTime = newText(context, "");
        header.addView(headerHint);
        header.addView(headerTime);
        showHeader(false);
        addHeaderView(header, null, false);

        LinearLayout footer = new LinearLayout(context);
        footerHint = newText(context, FOOTER_NORMAL);
        footer.addView(footerHint, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addFooterView(footer, null, false);
        // no listener to load more until init()
        setShowFooterView(false);
    }

    private static TextView newText(Context context, String text) {
        TextView view = new TextView(context);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        view.setPadding(0, padding, 0, padding);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        return view;
    }

    public void init(BaseResultAdapter<?> adapter, IXListViewListener listener,
            AdapterView.OnItemClickListener itemClickListener) {
        setAdapter(adapter);
        this.listener = listener;
        setOnItemClickListener(itemClickListener);
        setShowFooterView(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            float dy = ev.getY() - downY;
            if (dy > pullDistance && getFirstVisiblePosition() == 0) {
                startRefresh();
            } else if (-dy > pullDistance && getLastVisiblePosition() == getCount() - 1) {
                startLoadMore();
            }
        }
        return super.onTouchEvent(ev);
    }

    private void showHeader(boolean show) {
        headerHint.setVisibility(show ? VISIBLE : GONE);
        headerTime.setVisibility(show && headerTime.length() > 0 ? VISIBLE : GONE);
    }

    private void startRefresh() {
        if (!mPullRefreshing && listener != null) {
            mPullRefreshing = true;
            showHeader(true);
            listener.onRefresh();
        }
    }

    private void startLoadMore() {
        if (mPullLoadEnable && !mPullLoading && listener != null) {
            mPullLoading = true;
            footerHint.setText(FOOTER_LOADING);
            listener.onLoadMore();
        }
    }

    public boolean ismPullRefreshing() {
        return mPullRefreshing;
    }

    public void stopRefresh() {
        mPullRefreshing = false;
        showHeader(false);
    }

    public void stopLoadMore() {
        mPullLoading = false;
        footerHint.setText(FOOTER_NORMAL);
    }

    public void setRefreshTime(String time) {
        headerTime.setText("最后更新: " + time);
    }

    public void setShowFooterView(boolean show) {
        footerHint.setVisibility(show ? VISIBLE : GONE);
    }

    public void setFootTextId(int resId) {
        footerHint.setText(resId);
    }

    public void setPullLoadEnable(boolean enable) {
        // Turning loading off leaves the footer shown and only blocks loads, and turning it on
        // does not clear a load already under way. The published XListView hides the footer when
        // loading is off, and clears its loading state when loading is turned back on.
        mPullLoadEnable = enable;
        if (enable) {
            footerHint.setText(FOOTER_NORMAL);
        }
    }
}

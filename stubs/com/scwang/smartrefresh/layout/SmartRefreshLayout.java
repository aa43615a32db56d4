// Stand-in for SmartRefreshLayout 1.0.x: a
// FrameLayout around its content. Pulling the content down past its top starts a refresh, pulling
// it up past its end a load-more (when enabled); autoRefresh() starts a refresh from code. While
// refreshing, the default header (setDefaultRefreshHeaderCreater) is shown above the content.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static DefaultRefreshHeaderCreater headerCreator;

    private Runnable refreshAction;
    private Runnable loadMoreAction;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean noMoreData;
    private boolean refreshing;
    private boolean loading;
    private View headerView;
    private float downY;
    private final int touchSlop;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static void setDefaultRefreshHeaderCreater(DefaultRefreshHeaderCreater creator) {
        headerCreator = creator;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (headerCreator != null) {
            RefreshHeader header = headerCreator.createRefreshHeader(getContext(), this);
            if (header != null) {
                headerView = header.getView();
                headerView.setVisibility(GONE);
                addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
            }
        }
    }

    @Override
    public void setOnRefreshListener(final OnRefreshListener listener) {
        refreshAction = () -> listener.onRefresh(this);
    }

    public void setOnLoadmoreListener(final OnLoadmoreListener listener) {
        loadMoreAction = () -> listener.onLoadmore(this);
    }

    @Override
    public void setEnableLoadmore(boolean enabled) {
        enableLoadMore = enabled;
    }

    public void setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
    }

    /** finished: true when there is no more data to load. */
    public void setLoadmoreFinished(boolean finished) {
        noMoreData = finished;
    }

    @Override
    public void finishRefresh() {
        // The header is hidden at once. The library instead animates the header back out of view
        // when the refresh finishes.
        refreshing = false;
        if (headerView != null) headerView.setVisibility(GONE);
    }

    public void finishLoadmore() {
        loading = false;
    }

    @Override
    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean autoRefresh() {
        if (!enableRefresh || refreshing || loading || refreshAction == null) return false;
        refreshing = true;
        if (headerView != null) headerView.setVisibility(VISIBLE);
        refreshAction.run();
        return true;
    }

    public boolean autoLoadmore() {
        if (!enableLoadMore || noMoreData || refreshing || loading || loadMoreAction == null) return false;
        loading = true;
        loadMoreAction.run();
        return true;
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != headerView) return getChildAt(i);
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        if (content == null) return false;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) downY = ev.getY();
        else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            return (dy > touchSlop && !content.canScrollVertically(-1)) || (dy < -touchSlop && !content.canScrollVertically(1));
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) downY = ev.getY();
        if (action == MotionEvent.ACTION_UP) {
            float dy = ev.getY() - downY;
            // The content never follows the finger here; only the distance from down to up is
            // measured. The library drags the content and header along with the pull as it
            // happens.
            if (dy > touchSlop * 4) autoRefresh();
            else if (dy < -touchSlop * 4) autoLoadmore();
        }
        return true;
    }
}

// Stand-in for SmartRefreshLayout 1.0.x's RefreshLayout API interface.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {
    void setOnRefreshListener(OnRefreshListener listener);

    void setEnableLoadmore(boolean enabled);

    boolean isRefreshing();

    void finishRefresh();
}

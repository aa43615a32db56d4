// Stand-in for SmartRefreshLayout 1.0.x's RefreshLayout API interface (obfuscated names as the project calls them).
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {
    /** setOnRefreshListener */
    void b(OnRefreshListener listener);

    /** setEnableLoadMore */
    void d(boolean enabled);

    /** isRefreshing */
    boolean n();

    /** finishRefresh */
    void p();
}

// Stand-in for SmartRefreshLayout 1.0.x's OnRefreshListener. The project implements it both as
// onRefresh and as the obfuscated a_; the layout calls a_, which by default calls onRefresh.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    default void onRefresh(RefreshLayout refreshLayout) {
    }

    default void a_(RefreshLayout refreshLayout) {
        onRefresh(refreshLayout);
    }
}

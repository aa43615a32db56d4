// Stand-in for SmartRefreshLayout 1.0.x's OnLoadmoreListener.
package unnamed;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}

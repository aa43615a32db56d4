// Stand-in for SmartRefreshLayout 1.0.x's OnLoadmoreListener under another name.
package unnamed;

public interface LoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}

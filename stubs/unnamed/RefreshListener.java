// Stand-in for SmartRefreshLayout 1.0.x's OnRefreshListener under another name.
package unnamed;

public interface RefreshListener {
    void onRefresh(RefreshView refreshView);
}

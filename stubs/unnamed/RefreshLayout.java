// Stand-in for SmartRefreshLayout 1.0.x's RefreshLayout API interface (obfuscated names as the project calls them).
package unnamed;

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

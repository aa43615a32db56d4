// Stand-in for SmartRefreshLayout 1.0.x's RefreshLayout API interface under its other obfuscated name.
package unnamed;

public interface qe {
    /** setOnRefreshListener */
    void b(qs listener);

    /** setEnableLoadMore */
    void d(boolean enabled);

    /** isRefreshing */
    boolean n();

    /** finishRefresh */
    void p();
}

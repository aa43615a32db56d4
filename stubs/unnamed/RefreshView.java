// Stand-in for SmartRefreshLayout 1.0.x's RefreshLayout interface under another name (a marker here).
package unnamed;

public interface RefreshView {
}

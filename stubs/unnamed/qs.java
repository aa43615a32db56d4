// Stand-in for SmartRefreshLayout 1.0.x's OnRefreshListener under its obfuscated name.
package unnamed;

public interface qs {
    void a_(qe layout);
}

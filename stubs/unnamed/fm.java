// Stand-in for Fresco's Supplier (obfuscated: b() = get).
package unnamed;

public interface fm<T> {
    T b();
}

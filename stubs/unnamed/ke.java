// Stand-in for Fresco's ResizeOptions (obfuscated name): the size an image is decoded at.
package unnamed;

public class ke {
    public final int width;
    public final int height;

    public ke(int width, int height) {
        this.width = width;
        this.height = height;
    }
}

// Stand-in for Fresco's RoundingParams (obfuscated: a(topLeft, topRight, bottomRight, bottomLeft) =
// setCornersRadii).
package unnamed;

public class id {
    final float[] radii = new float[4];

    public id a(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        radii[0] = topLeft;
        radii[1] = topRight;
        radii[2] = bottomRight;
        radii[3] = bottomLeft;
        return this;
    }
}

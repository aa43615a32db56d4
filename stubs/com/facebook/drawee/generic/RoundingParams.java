// Stand-in for Fresco's RoundingParams.
package com.facebook.drawee.generic;

public class RoundingParams {
    /**
     * One radius per corner; Fresco keeps eight.
     */
    final float[] radii = new float[4];

    public RoundingParams setCornersRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        radii[0] = topLeft;
        radii[1] = topRight;
        radii[2] = bottomRight;
        radii[3] = bottomLeft;
        return this;
    }
}

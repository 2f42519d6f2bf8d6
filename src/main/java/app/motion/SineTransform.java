package app.motion;

import corner.CornerShape;

public final class SineTransform extends CornerShape {
    public final float scale = -1.0f;

    @Override
    public final void buildPath(float size, float factor, PathBuilder pathPoints) {
        pathPoints.begin(factor * size, 180.0f, 90.0f);
        double sin = Math.sin(Math.toRadians(90.0f));
        double factorValue = factor;
        double sizeValue = size;
        // Ends at (sin 90°·r, sin 0°·r) = (r, 0); with size 10 and factor 0.5, r = 5 and the end
        // is (5, 0).
        pathPoints.lineTo((float) (sin * factorValue * sizeValue), (float) (Math.sin(Math.toRadians(0.0f)) * factorValue * sizeValue));
    }
}

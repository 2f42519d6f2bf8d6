/*
 * A Material corner treatment that draws each corner as one straight diagonal line instead of an
 * arc.
 */
package app.motion;

import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.ShapePath;

public final class SineTransform extends CornerTreatment {
    public final float scale = -1.0f;

    @Override
    public final void getCornerPath(float size, float factor, ShapePath pathPoints) {
        // The path starts at (0, factor * size) with start angle 180 and sweep 90.
        pathPoints.reset(0.0f, factor * size, 180.0f, 90.0f);
        double sin = Math.sin(Math.toRadians(90.0f));
        double factorValue = factor;
        double sizeValue = size;
        // sin 90° is 1 and sin 0° is 0, so with size 10 and factor 0.5 the line ends at (5, 0),
        // having started at (0, 5).
        pathPoints.lineTo((float) (sin * factorValue * sizeValue), (float) (Math.sin(Math.toRadians(0.0f)) * factorValue * sizeValue));
    }
}

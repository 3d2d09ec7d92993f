package anim;

import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

/**
 * The CSS-style cubic-bezier(x1, y1, x2, y2) easing curve, with control points (0, 0) and (1, 1)
 * at its ends.
 */
public class CubicBezier {

    public static Interpolator create(double x1, double y1, double x2, double y2) {
        return new PathInterpolator((float) x1, (float) y1, (float) x2, (float) y2);
    }
}

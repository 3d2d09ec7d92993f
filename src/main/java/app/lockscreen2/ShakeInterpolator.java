/*
 * Adapts the damped sine in PasscodeView.shakeCurve to a TimeInterpolator through one shared
 * instance.
 */
package app.lockscreen2;

import android.animation.TimeInterpolator;

public final class ShakeInterpolator implements TimeInterpolator {

    public static final ShakeInterpolator INSTANCE = new ShakeInterpolator();

    @Override
    public float getInterpolation(float t) {
        return PasscodeView.shakeCurve(t);
    }

}

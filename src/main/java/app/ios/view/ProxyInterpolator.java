/*
 * Provides one shared interpolator whose curve comes entirely from a static PasscodeView method
 * applied to each input fraction.
 */
package app.ios.view;

import android.animation.TimeInterpolator;

// Interpolator that delegates to PasscodeView.dampedSine.
public final class ProxyInterpolator implements TimeInterpolator
{
    public static final ProxyInterpolator instance = new ProxyInterpolator();

    @Override
    public final float getInterpolation(final float input)
    {
        return PasscodeView.dampedSine(input);
    }
}

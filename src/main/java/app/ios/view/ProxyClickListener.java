/*
 * Provides one shared listener instance that forwards every click, together with its view, to a
 * static PasscodeView method.
 */
package app.ios.view;

import android.view.View;

// Click listener that delegates to PasscodeView.consumeClick.
public final class ProxyClickListener implements View.OnClickListener
{
    public static final ProxyClickListener instance = new ProxyClickListener();

    @Override
    public final void onClick(final View nonLeaf)
    {
        PasscodeView.consumeClick(nonLeaf);
    }
}

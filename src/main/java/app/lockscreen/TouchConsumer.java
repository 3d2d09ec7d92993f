/*
 * Touch listener, shared as one static instance, that reports every touch as handled by delegating
 * to LockScreenView.consumeTouch.
 */
package app.lockscreen;

import android.view.MotionEvent;
import android.view.View;

public final class TouchConsumer implements View.OnTouchListener {

    public static final TouchConsumer consumer = new TouchConsumer();

    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return LockScreenView.consumeTouch(view, motionEvent);
    }
}

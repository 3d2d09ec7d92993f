/*
 * Turns raw touches on a view into ScrollCallback calls. Press and release come straight from
 * down, up and cancel actions. Every event is then also fed to a GestureDetector, which reports
 * long presses and the vertical drag distance. The scrolled flag turns true on the first scroll
 * and is not reset here.
 */
package app.gesture2;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class LongPressTouchListener implements View.OnTouchListener {

    public final ScrollCallback callback;
    public final GestureDetector detector;
    public boolean scrolled = false;

    public LongPressTouchListener(Context context, ScrollCallback callback) {
        detector = new GestureDetector(context, new GestureListener());
        this.callback = callback;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Press and release are reported before the detector sees the event, so they come
            // ahead of any long-press or scroll callback for that event.
            callback.onPress();
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            callback.onRelease();
        }
        detector.onTouchEvent(event);
        // Returning true for every event, ACTION_DOWN included, keeps the rest of the gesture
        // coming to this listener.
        return true;
    }

    public final class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
            callback.onLongPress3();
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if(!scrolled) scrolled = true;
            // The distance is measured from the gesture's first down point, not from the last
            // scroll: a down at raw Y 400 and a move at raw Y 520 give 120, and an upward drag
            // gives a negative value.
            callback.onScroll2(e2.getRawY() - e1.getRawY());
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }
    public interface ScrollCallback {
        void onScroll2(float distance);
        void onLongPress3();
        void onPress();
        void onRelease();
    }
}

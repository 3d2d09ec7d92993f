/*
 * Reports only upward unlock swipes and long presses. onTouch tracks raw Y and passes each event
 * to a GestureDetector. A fling with more than 100 px of upward travel whose last move also went
 * up triggers onSwipeUp at once. A plain drag is checked 100 ms after the finger lifts against a
 * quarter of the screen width. Downward or short gestures give no callback.
 */
package app.lockscreen2;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class UnlockSwipeHandler implements View.OnTouchListener {

    public final GestureDetector gestureDetector;
    public final UnlockCallback callback;
    public final int screenWidth;
    public final Handler handler;
    public float deltaY;
    public boolean dragging;
    public float lastY;
    public float offsetY;
    /**
     * On a 1080 px wide screen the drag must end more than 270 px above its start; float division
     * here avoids rounding the threshold.
     */
    public final Runnable settleRunnable = new Runnable() {
        @Override
        public void run() {
            if (!dragging) return;

            if (offsetY < -screenWidth / 4f) {
                callback.onSwipeUp();
            }
        }
    };

    public UnlockSwipeHandler(Context context, UnlockCallback callback) {
        this.handler = new Handler();
        this.gestureDetector = new GestureDetector(context, new UnlockGestureListener());
        this.callback = callback;
        this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Cancels a pending check from an earlier gesture.
            handler.removeCallbacks(settleRunnable);
            lastY = event.getRawY();
            dragging = false;
            offsetY = 0;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Posted so the detector's fling handling for this same event below has cleared
            // dragging first; a single gesture never reports both a fling and a drag.
            handler.postDelayed(settleRunnable, 100);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            deltaY = event.getRawY() - lastY;
            lastY = event.getRawY();
        }

        gestureDetector.onTouchEvent(event);

        return true;
    }

    public interface UnlockCallback {
        void onSwipeUp();

        void onLongPressed();
    }

    public final class UnlockGestureListener extends GestureDetector.SimpleOnGestureListener {

        public static final int FLING_THRESHOLD = 100;

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (!dragging) {
                dragging = true;
            }
            // The offset is measured from the first down event; no drag callback is sent, and only
            // the settle check reads it.
            offsetY = e2.getRawY() - e1.getRawY();
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            dragging = false;

            float dy = e2.getRawY() - e1.getRawY();
            if (Math.abs(dy) > FLING_THRESHOLD) {
                // Both the total travel and the last move must point up; a dy of zero cannot reach
                // here because its absolute value must exceed 100.
                if (dy <= 0 && deltaY <= 0) {
                    callback.onSwipeUp();
                }
                return true;
            }
            // Short flings return false, and with dragging already cleared the settle check stays
            // silent too.
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
            // The long press is forwarded after the base class has handled it.
            callback.onLongPressed();
        }
    }
}

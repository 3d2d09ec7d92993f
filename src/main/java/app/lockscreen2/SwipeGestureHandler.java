/*
 * Turns vertical drags on a view into swipe-up, swipe-down or cancel callbacks. onTouch records
 * raw Y positions and passes every event to a GestureDetector, whose listener tracks the drag
 * offset and handles flings. After the finger lifts, a delayed check settles drags that did not
 * end in a fling, using a quarter of the screen width as the distance threshold. A new touch drops
 * any pending check.
 */
package app.lockscreen2;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class SwipeGestureHandler implements View.OnTouchListener {

    public final GestureDetector gestureDetector;
    public final SwipeCallback callback;
    public final int screenWidth;
    public final Handler handler;
    /**
     * Y movement between the last two move events; onFling uses it to cancel a fling whose final
     * movement runs against its overall direction.
     */
    public float deltaY;
    public boolean dragging;
    public float lastY;
    public float offsetY;
    /**
     * Acts only while a scroll is still marked as dragging, which onFling clears. On a 1080 px
     * wide screen the integer threshold is 270 px: a drag more than 270 px down or up becomes a
     * swipe, and anything shorter a cancel.
     */
    public final Runnable settleRunnable = new Runnable() {
        @Override
        public void run() {
            if (!dragging) return;

            if (offsetY > screenWidth / 4) {
                callback.onSwipeDown();
            } else if (offsetY < -screenWidth / 4) {
                callback.onSwipeUp();
            } else {
                callback.onCancel();
            }
        }
    };

    public SwipeGestureHandler(Context context, SwipeCallback callback) {
        this.handler = new Handler();
        this.gestureDetector = new GestureDetector(context, new GestureListener());
        this.callback = callback;
        this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Drops a settle check left from the previous gesture so it cannot fire during this
            // one.
            handler.removeCallbacks(settleRunnable);
            lastY = event.getRawY();
            dragging = false;
            offsetY = 0;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Posted rather than run at once, so the fling handling the detector does for this
            // same event below has already cleared dragging when the check runs, and a fling is
            // not reported twice.
            handler.postDelayed(settleRunnable, 100);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            deltaY = event.getRawY() - lastY;
            lastY = event.getRawY();
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            callback.onTouchReset();
        }

        gestureDetector.onTouchEvent(event);

        return true;
    }

    public interface SwipeCallback {
        void onDragOffset(float offsetY);

        void onSwipeUp();

        void onSwipeDown();

        void onCancel();

        void onTouchReset();
    }

    public final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        public static final int FLING_THRESHOLD = 100;

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (!dragging) {
                dragging = true;
            }
            // The offset is measured from the gesture's first down event, not summed from
            // distanceY.
            offsetY = e2.getRawY() - e1.getRawY();

            callback.onDragOffset(offsetY);
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            dragging = false;

            float dy = e2.getRawY() - e1.getRawY();
            // The threshold is total travel in pixels, not velocity. A fling with dy = 150 whose
            // last move went down gives onSwipeDown, while the same dy with a last move going up
            // gives onCancel.
            if (Math.abs(dy) > FLING_THRESHOLD) {
                if (dy > 0) {
                    if (deltaY >= 0) callback.onSwipeDown();
                    else callback.onCancel();
                } else {
                    if (deltaY <= 0) callback.onSwipeUp();
                    else callback.onCancel();
                }
                return true;
            }
            // Flings of 100 px or less cancel, and since dragging is already false the settle
            // check after lifting does nothing.
            callback.onCancel();
            return false;
        }
    }
}

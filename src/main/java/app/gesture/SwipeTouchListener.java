/*
 * Turns raw touch events into swipe, tap, long-press and drag callbacks, measuring movement along
 * the vertical axis only. onTouch records the finger's Y position and the latest step per move,
 * then passes every event to a GestureDetector whose listener reports drags and flings. A fling
 * decides the outcome at once and clears the scrolling flag. Otherwise the settle runnable, posted
 * 100 ms after release, judges the total drag against a quarter of the screen width. A new
 * ACTION_DOWN cancels any pending settle and resets the drag state.
 */
package app.gesture;

import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class SwipeTouchListener implements View.OnTouchListener {

    /**
     * Pixel width of the display, used only as the scale for the settle threshold.
     */
    private final int screenWidth;

    private final GestureDetector gestureDetector;
    private final SwipeCallback callback;

    /**
     * True once a scroll began in the current gesture; a fling clears it so the delayed settle
     * does nothing.
     */
    private boolean scrolling;

    private final Handler handler = new Handler();
    private float dragOffset;
    private float lastTouchY;
    /**
     * Y change of the most recent move event only, used by onFling to confirm the fling's
     * direction.
     */
    private float dragDelta;

    public SwipeTouchListener(final Context ctx, final SwipeCallback swipeCallback) {
        gestureDetector = new GestureDetector(ctx, new SwipeGestureListener());
        callback = swipeCallback;
        final DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            handler.removeCallbacks(settleRunnable);
            lastTouchY = event.getRawY();
            scrolling = false;
            dragOffset = 0;
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            callback.onRelease();
            // The delay leaves room for the detector's onFling, which runs on this same up event
            // below and clears scrolling first.
            handler.postDelayed(settleRunnable, 100);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            dragDelta = event.getRawY() - lastTouchY;
            lastTouchY = event.getRawY();
        }

        gestureDetector.onTouchEvent(event);
        // Returning true claims the whole gesture, so later move and up events keep arriving here.
        return true;
    }

    // After release, decides the outcome of a drag that did not end in a fling.
    private final Runnable settleRunnable = new Runnable() {
        @Override
        public void run() {
            if (scrolling) {
                // Integer division: with a 1080 px width the threshold is 270, so a 300 px
                // downward drag gives onSwipeRight and a 200 px drag gives onCancel.
                if (dragOffset > screenWidth / 4) {
                    callback.onSwipeRight();
                } else if (dragOffset < -screenWidth / 4) {
                    callback.onSwipeLeft();
                } else {
                    callback.onCancel();
                }
            }
        }
    };

    public interface SwipeCallback {
        void onClick();

        void onLongPress2();

        void onSwipeLeft();

        void onSwipeRight();

        void onDrag(float x);

        void onRelease();

        void onCancel();
    }

    private final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
        private static final int FLING_THRESHOLD = 100;

        SwipeGestureListener() {
        }

        @Override
        public boolean onSingleTapConfirmed(final MotionEvent e) {
            callback.onClick();
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
            callback.onLongPress2();

        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (!scrolling) {
                scrolling = true;
            }
            // Offset is the total Y travel from the gesture's down event, not the per-step
            // distance the detector passes in.
            dragOffset = e2.getRawY() - e1.getRawY();
            callback.onDrag(dragOffset);
            return super.onScroll(e1, e2, distanceX, distanceY);
        }


        @Override
        public boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX,
                               final float velocityY) {
            scrolling = false;
            final float distanceY = e2.getRawY() - e1.getRawY();
            // Flings under 100 px of total Y travel cancel; longer ones count only if the last
            // move step points the same way, e.g. 250 px down ending with a -3 px step cancels.
            if (Math.abs(distanceY) > FLING_THRESHOLD) {
                if (distanceY > 0) {
                    if (dragDelta > 0) {
                        callback.onSwipeRight();
                    } else {
                        callback.onCancel();
                    }
                } else {
                    if (dragDelta < 0) {
                        callback.onSwipeLeft();
                    } else {
                        callback.onCancel();
                    }
                }
                return true;
            } else {
                callback.onCancel();
                return false;
            }
        }
    }

}

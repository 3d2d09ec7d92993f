/*
 * Sorts touches on a folder into swipe left or right, drag, click, long press and cancel, using a
 * GestureDetector plus its own tracking of raw x. onTouch stores the last movement step in deltaX,
 * which onFling uses to reject a fling whose final motion reverses. onScroll stores the total
 * displacement in totalDeltaX. On finger up, holdRunnable runs after 100 ms and again 250 ms
 * later: the first run settles a scroll that was not a fling by its distance, and the second
 * reports onHoldCancel.
 */
package launcher.folder;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class FolderTouchListener implements View.OnTouchListener {

    public final GestureDetector gestureDetector;
    public final TouchCallbacks callbacks;
    public final int threshold;
    public float lastX;
    public float deltaX;
    public boolean scrolling;
    public float totalDeltaX;
    public boolean held;
    public final Handler handler;

    public FolderTouchListener(Context ctx, TouchCallbacks callbacks) {
        this.gestureDetector = new GestureDetector(ctx, new GestureListener());
        this.handler = new Handler();
        this.callbacks = callbacks;
        // threshold is half the screen width. Swipes in holdRunnable need more than half of that:
        // on a 1080px screen, 540 / 2 = 270px.
        threshold = ctx.getResources().getDisplayMetrics().widthPixels / 2;
    }

    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A new touch clears the pending hold check, so a quick re-touch never gets the
            // earlier gesture's hold events.
            held = false;
            handler.removeCallbacks(holdRunnable);
            lastX = event.getRawX();
            scrolling = false;
            totalDeltaX = 0.0f;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            handler.postDelayed(holdRunnable, 100);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // deltaX holds only the latest step, not a running total.
            deltaX = event.getRawX() - lastX;
            lastX = event.getRawX();
        }
        return gestureDetector.onTouchEvent(event);
    }

    public final Runnable holdRunnable = new Runnable() {
        @Override
        public void run() {
            if (held) {
                callbacks.onHoldCancel();
                return;
            }
            held = true;
            handler.postDelayed(this, 250);
            if (!scrolling) {
                return;
            }
            if (totalDeltaX > threshold / 2) {
                callbacks.onSwipeRight();
            } else if (totalDeltaX < (-threshold / 2)) {
                callbacks.onSwipeLeft();
            } else {
                callbacks.onCancel();
            }
        }
    };

    public final class GestureListener extends GestureDetector.SimpleOnGestureListener {
        public static final int minFlingDistance = 20;

        public GestureListener() {
        }

        public boolean onDown(MotionEvent event) {
            return true;
        }

        public boolean onFling(MotionEvent motionEvent1, MotionEvent motionEvent2, float v, float v2) {
            // Clearing scrolling stops holdRunnable from deciding the same gesture a second time.
            scrolling = false;
            float dstX = motionEvent2.getRawX() - motionEvent1.getRawX();
            // The literal 20 has the same value as minFlingDistance. Flings shorter than this
            // cancel and return false.
            if (Math.abs(dstX) > 20) {
                if (dstX > 0) {
                    // A rightward fling counts only if the last step was not leftward.
                    if (deltaX >= 0) {
                        callbacks.onSwipeRight();
                    } else {
                        callbacks.onCancel();
                    }
                } else if (deltaX <= 0) {
                    callbacks.onSwipeLeft();
                } else {
                    callbacks.onCancel();
                }
                return true;
            }
            callbacks.onCancel();
            return false;
        }

        public boolean onScroll(MotionEvent motionEvent1, MotionEvent motionEvent2, float v, float v2) {
            if (!scrolling) {
                scrolling = true;
            }
            // Measured from the down event, so this is the whole displacement, not a sum of steps.
            totalDeltaX = motionEvent2.getRawX() - motionEvent1.getRawX();
            callbacks.onDrag(totalDeltaX);
            return super.onScroll(motionEvent1, motionEvent2, v, v2);
        }

        public void onLongPress(MotionEvent motionEvent) {
            super.onLongPress(motionEvent);
            callbacks.onLongPressed();
        }

        public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
            callbacks.onClick();
            return super.onSingleTapConfirmed(motionEvent);
        }
    }

    public interface TouchCallbacks {
        void onSwipeLeft();

        void onSwipeRight();

        void onClick();

        void onCancel();

        void onDrag(float deltaX);

        void onLongPressed();

        void onHoldCancel();
    }
}

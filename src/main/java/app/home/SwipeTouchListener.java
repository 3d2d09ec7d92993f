/*
 * Turns touch sequences on a view into swipe, scroll, tap and long-press callbacks. onTouch
 * records positions and per-move steps, then feeds every event to a GestureDetector whose inner
 * listener locks the gesture to one axis, streams the offset from the touch start along it, and
 * decides swipes on a fling. After the finger lifts, holdRunnable runs twice: 100 ms later it
 * settles by distance a drag that ended without a fling, and 250 ms after that it reports
 * onRelease. A new touch-down cancels that sequence and resets the state.
 */
package app.home;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class SwipeTouchListener implements View.OnTouchListener {

    // pixels movement considered an actual drag
    public static final int SCROLL_THRESHOLD = 11;


    public final Runnable holdRunnable = new Runnable() {
        @Override
        public void run() {
            // The first run, with scrolling false, marks the pass, schedules the second run and,
            // if a drag is still open, chooses by offset; the second run only calls onRelease.
            if (!scrolling) {

                scrolling = true;

                handler.postDelayed(this, 250);

                if (!dragging) return;
                if (direction == Direction.VERTICAL) {

                    // Vertical needs a quarter of the screen width and horizontal half, so at 1080
                    // px past 270 or 540 px; positive offsets mean down or right, and smaller ones
                    // cancel.
                    if (scrollOffset > screenWidth / 4)
                        callback.onSwipeDown();

                    else if (scrollOffset < -screenWidth / 4)
                        callback.onSwipeUp();

                    else callback.onCancel();

                } else {

                    if (scrollOffset > screenWidth / 2)
                        callback.onSwipeRight();

                    else if (scrollOffset < -screenWidth / 2)
                        callback.onSwipeLeft();

                    else callback.onCancel();
                }

            } else {

                callback.onRelease();
            }

        }
    };
    public final GestureDetector detector;
    public final SwipeCallbacks callback;
    public final int screenWidth;
    public final Handler handler = new Handler();
    public PressListener listener;

    /**
     * Raw screen position of the previous event; it is updated on every move, not only on down.
     */
    public float downX, downY;
    public boolean dragging;
    /**
     * Last single step between two move events, not the total; onFling uses its sign.
     */
    public float deltaY;
    public float deltaX;

    public enum Direction {NULL, HORIZONTAL, VERTICAL}

    /**
     * Axis locked for the current gesture; NULL until movement exceeds SCROLL_THRESHOLD.
     */
    public Direction direction;
    /**
     * Distance in pixels from the gesture start along the locked axis; reset to 0 on each
     * touch-down.
     */
    public float scrollOffset;
    /**
     * Tells holdRunnable whether it is on its first or second run after a lift.
     */
    public boolean scrolling;


    public SwipeTouchListener(Context context, SwipeCallbacks callback) {

        detector = new GestureDetector(context, new GestureListener());

        this.callback = callback;

        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    public void setListener(PressListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            scrolling = false;

            // Drops a pending holdRunnable so an earlier lift's callbacks do not fire into the new
            // gesture.
            handler.removeCallbacks(holdRunnable);

            downX = event.getRawX();
            downY = event.getRawY();

            dragging = false;

            scrollOffset = 0;

        } else if (event.getAction() == MotionEvent.ACTION_UP) {

            // The detector processes this UP afterwards and may call onFling, which clears
            // dragging before holdRunnable's first run at 100 ms.
            handler.postDelayed(holdRunnable, 100);

        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {

            // Overwriting downX and downY after each step leaves only the last step, e.g. moves at
            // 100, 140 and 137 leave deltaX at -3.
            deltaX = event.getRawX() - downX;

            deltaY = event.getRawY() - downY;

            downX = event.getRawX();

            downY = event.getRawY();
        }

        // On ACTION_DOWN this returns onDown's true, which keeps the view receiving the rest of
        // the gesture.
        return detector.onTouchEvent(event);
    }

    public final class GestureListener extends GestureDetector.SimpleOnGestureListener {


        public static final int MIN_FLING_DISTANCE = 20;


        @Override
        public boolean onDown(MotionEvent e) {
            direction = Direction.NULL;
            return true;
        }


        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
            if (listener != null) listener.onPress();
            callback.onLongPress();
        }


        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            // While no axis is locked no offset is reported; the axis is chosen once total
            // movement on either axis passes 11 px, with a tie going horizontal, e.g. 15 across
            // and 5 down gives HORIZONTAL.
            if (direction == Direction.NULL) {

                if (listener != null) listener.onPress();

                // Set on the first scroll event, even below the threshold, so holdRunnable settles
                // the gesture if no fling follows.
                dragging = true;

                float deltaX = e2.getRawX() - e1.getRawX();
                float deltaY = e2.getRawY() - e1.getRawY();

                if (Math.abs(deltaX) > SCROLL_THRESHOLD || Math.abs(deltaY) > SCROLL_THRESHOLD) {

                    if (Math.abs(deltaY) > Math.abs(deltaX))
                        direction = Direction.VERTICAL;
                    else
                        direction = Direction.HORIZONTAL;
                }

            } else if (direction == Direction.VERTICAL) {

                // Offsets are measured from the first down event, so they are totals, not
                // increments.
                scrollOffset = e2.getRawY() - e1.getRawY();
                callback.onVerticalScroll(scrollOffset);
            } else {

                scrollOffset = e2.getRawX() - e1.getRawX();
                callback.onHorizontalScroll(scrollOffset);
            }

            return super.onScroll(e1, e2, distanceX, distanceY);
        }


        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            // Clearing dragging stops holdRunnable from judging the same gesture again by
            // distance.
            dragging = false;

            if (direction == Direction.HORIZONTAL) {

                float deltaX = e2.getRawX() - e1.getRawX();

                if (Math.abs(deltaX) > MIN_FLING_DISTANCE) {

                    if (deltaX > 0) {

                        // A fling counts only if the last move step went the same way or was zero,
                        // e.g. a right fling whose final step was -3 px is cancelled.
                        if (SwipeTouchListener.this.deltaX >= 0)
                            callback.onSwipeRight();
                        else callback.onCancel();

                    } else {

                        if (SwipeTouchListener.this.deltaX <= 0)
                            callback.onSwipeLeft();
                        else callback.onCancel();
                    }

                } else {

                    // Flings of 20 px or less, or flings with no locked axis, cancel and return
                    // false.
                    callback.onCancel();

                    return false;
                }

            } else if (direction == Direction.VERTICAL) {

                float deltaY = e2.getRawY() - e1.getRawY();

                if (Math.abs(deltaY) > MIN_FLING_DISTANCE) {

                    if (deltaY > 0) {

                        if (SwipeTouchListener.this.deltaY >= 0)
                            callback.onSwipeDown();
                        else callback.onCancel();

                    } else {

                        if (SwipeTouchListener.this.deltaY <= 0)
                            callback.onSwipeUp();
                        else callback.onCancel();
                    }

                } else {

                    callback.onCancel();

                    return false;
                }

            } else {

                callback.onCancel();

                return false;
            }

            return true;
        }


        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Called only once the detector has ruled out a double tap.
            callback.onClick();
            return super.onSingleTapConfirmed(e);
        }
    }


    public interface SwipeCallbacks {

        void onClick();

        void onLongPress();

        void onSwipeUp();

        void onSwipeDown();

        void onSwipeLeft();

        void onSwipeRight();

        void onVerticalScroll(float delta);

        void onHorizontalScroll(float delta);

        void onRelease();

        void onCancel();
    }


    public interface PressListener {

        void onPress();
    }
}

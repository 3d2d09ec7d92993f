/*
 * Splits each touch stream between its own drag tracking and a GestureDetector. onTouch records
 * the raw down point and turns the gesture into a drag once either axis passes the slop. Every
 * event is forwarded to the detector except the release of a drag, which gets a copied cancel
 * instead. The dragging flag is shared with the detector's long-press handler, so a press that has
 * begun to drag reports no long press.
 */
package app.assistive;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Touch handling of the assistive-touch ball: a single tap, a double tap and a long press each
 * get their own call; once the finger moves past the touch slop the ball is dragged (onMove with
 * raw screen coordinates) and, on release, snapped to the nearer side edge.
 */
public class AssistiveTouchListener implements View.OnTouchListener {

    public interface CustomTouchCallback {
        /** Long press. */
        void onTouchDown();

        /** Single tap. */
        void onClick();

        void onSnapLeft();

        void onSnapRight();

        /** Double tap. */
        void onTouchUp();

        void onMove(float rawX, float rawY);

        void onCancel();
    }

    public final CustomTouchCallback callback;
    public final GestureDetector detector;
    public final int touchSlop;
    public final int screenWidth;
    public float downX;
    public float downY;
    public boolean dragging;

    public AssistiveTouchListener(Context context, CustomTouchCallback callback) {
        this.callback = callback;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        this.detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // This fires only after the double-tap timeout passes without a second tap, so a
                // double tap never also reports a click.
                AssistiveTouchListener.this.callback.onClick();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                AssistiveTouchListener.this.callback.onTouchUp();
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // The detector's long-press timer can still fire after a drag has begun; a drag
                // reports no long press.
                if (!dragging) {
                    AssistiveTouchListener.this.callback.onTouchDown();
                }
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Either axis alone past the slop starts the drag; with a 24 px slop, a 30 px
                // sideways move drags with no vertical movement at all. Once set, the flag stays
                // set until release or cancel.
                if (!dragging && (Math.abs(event.getRawX() - downX) > touchSlop
                        || Math.abs(event.getRawY() - downY) > touchSlop)) {
                    dragging = true;
                }
                if (dragging) {
                    // Raw coordinates are screen-relative, so they stay steady while the ball's
                    // own view moves under the finger.
                    callback.onMove(event.getRawX(), event.getRawY());
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    // A drag never counts as a tap, so the detector does not see its release.
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    detector.onTouchEvent(cancel);
                    cancel.recycle();
                    // The snap side is chosen by the release position: on a 1080 px screen, a
                    // release at x 539.9 snaps left and one at 540 snaps right.
                    if (event.getRawX() < screenWidth / 2f) {
                        callback.onSnapLeft();
                    } else {
                        callback.onSnapRight();
                    }
                    // Returning here keeps the real UP away from the detector, which has already
                    // been cancelled.
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // The detector still sees this cancel below, so any pending tap or long press is
                // dropped.
                callback.onCancel();
                break;
        }
        detector.onTouchEvent(event);
        return true;
    }
}

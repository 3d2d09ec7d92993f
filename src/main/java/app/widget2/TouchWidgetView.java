/*
 * Widget host view that lets an outside swipe listener watch each touch and take the gesture from
 * the widget's children when scrolling or ring mode is enabled.
 */
package app.widget2;

import android.appwidget.AppWidgetHostView;
import android.content.Context;
import android.view.MotionEvent;

public class TouchWidgetView extends AppWidgetHostView {
    private TouchResultListener itemTouchResult;
    private app.home.SwipeTouchListener touchListener;
    private boolean scrollEna;
    private boolean ring;

    public TouchWidgetView(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (touchListener != null) {
            touchListener.onTouch(this, event);
        }

        // Each new gesture starts with scrolling off and tells the result listener to reset.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            scrollEna = false;
            if (itemTouchResult != null) {
                itemTouchResult.onTouchReset();
            }
        }

        // Once true, later events of the gesture go to onTouchEvent instead of the widget's
        // children.
        return scrollEna || ring;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Assumes setOnTouchListener was called, since unlike the intercept path there is no null
        // check.
        return touchListener.onTouch(this, event);
    }

    public interface TouchResultListener {
        void onTouchReset();
    }

    public void setItemTouchResult(TouchResultListener result) {
        itemTouchResult = result;
    }

    /**
     * Overload with a different parameter type, not View.setOnTouchListener; this listener is
     * called only from the two touch methods here.
     */
    public void setOnTouchListener(app.home.SwipeTouchListener listener) {
        touchListener = listener;
    }

    public void setRing(boolean ring) {
        this.ring = ring;
    }

    public void setScrollEna(boolean scrollEna) {
        this.scrollEna = scrollEna;
    }
}

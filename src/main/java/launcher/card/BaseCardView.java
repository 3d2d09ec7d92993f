package launcher.card;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import control.ControlPanelView;

/**
 * A card of the control center. Once the panel has given it a long-press action, it shrinks a
 * little while pressed; when the touch ends it springs back and reset runs, where a card performs
 * what was tapped (onReset is the hook for cards with nothing more to do). The long press hands
 * the card to onMediaEvent, which returns whether the card used it.
 */
public class BaseCardView extends RelativeLayout {

    public BaseCardView(Context context) {
        super(context);
    }

    public boolean onMediaEvent(ControlPanelView controlPanelView) {
        return false;
    }

    public void onReset() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isLongClickable()) {
            return super.onTouchEvent(event);
        }
        super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                animate().scaleX(0.95f).scaleY(0.95f).setDuration(150).start();
                break;
            case MotionEvent.ACTION_UP:
                reset();
                break;
            case MotionEvent.ACTION_CANCEL:
                animate().scaleX(1.0f).scaleY(1.0f).setDuration(150).start();
                break;
        }
        return true;
    }

    /**
     * Springs the card back to full size.
     */
    public void reset() {
        animate().scaleX(1.0f).scaleY(1.0f).setDuration(150).start();
        onReset();
    }
}

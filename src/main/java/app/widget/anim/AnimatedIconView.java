/*
 * Stacks a clock face image beneath a rotating hand image, both filling this layout, and drives
 * the hand with a rotation animator built in the constructor. attachClock must run before
 * restartAnimation, setAnimating(true), updateIcon or updateClockImage, since clockView and
 * widgetItem stay null until then.
 */
package app.widget.anim;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.clockface.ClockFaceRenderer;
import clock.render.ClockBitmaps;

import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget.ios_ios_ItemWidgetAnalogIos;

public class AnimatedIconView extends RelativeLayout {

    public final ImageView iconView;
    public final ObjectAnimator animator;

    public ImageView clockView;
    public ios_ios_ItemWidgetAnalogIos widgetItem;

    public AnimatedIconView(Context context) {
        super(context);
        iconView = new ImageView(context);
        // -1 is MATCH_PARENT for width and height, so the hand covers the whole view.
        addView(this.iconView, -1, -1);
        animator = ClockBitmaps.createRotationAnimator(this.iconView);
    }

    public void restartAnimation() {
        this.iconView.setImageBitmap(
                ClockFaceRenderer.createSecondHand(this.widgetItem.getOtherColor()));

        if (animator.isRunning()) {
            animator.cancel();
        }
        animator.start();
    }

    public void setAnimating(boolean animate) {
        if (animate) {
            // The face and hand are redrawn only when the animator is stopped, so repeated calls
            // with true leave a running rotation untouched.
            if (!animator.isRunning()) {
                updateClockImage();
                iconView.setImageBitmap(ClockFaceRenderer.createSecondHand(widgetItem.getOtherColor()));
                animator.start();
            }
        } else if (animator.isRunning()) {
            animator.cancel();
        }
    }

    public void attachClock(ImageView clock, ios_ios_ItemWidgetAnalogIos item) {
        clockView = clock;
        widgetItem = item;
        LayoutParams params = new LayoutParams(-1, -1);
        // Index 0 puts the clock face behind the hand added in the constructor.
        addView(clockView, 0, params);
        updateClockImage();
    }

    public void updateIcon() {
        this.iconView.setImageBitmap(
                ClockFaceRenderer.createHandBitmap(this.widgetItem.getOtherColor()));
    }

    public void updateClockImage() {
        this.clockView.setImageBitmap(ClockFaceRenderer.render(getContext(), this.widgetItem));
    }
}

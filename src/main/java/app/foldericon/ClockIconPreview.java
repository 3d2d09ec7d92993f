/*
 * Animates a clock-face icon: a face bitmap drawn from the clock widget's first zone sits in the
 * inherited icon view, and a rotating second-hand overlay lies above it. The overlay and its
 * animator exist from construction. setIcon supplies the face view and starts the rotation, and
 * the other overrides redraw the face. setItemWidgetClock reads iconView without a guard, so
 * setIcon must run first, and a clock must be set before refresh or setRunning(true) draws.
 */
package app.foldericon;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.widget.ImageView;

import clock.render.ClockBitmaps;

import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget.ios_ios_ItemWidgetClockIos;

public class ClockIconPreview extends IconPreview {
    public final ImageView overlayView;
    public final ObjectAnimator overlayAnim;

    public ClockIconPreview(Context context) {
        super(context);
        overlayView = new ImageView(context);
        // The overlay fills the preview; setIcon later inserts the face at index 0, so the hand
        // draws above it.
        addView(overlayView, -1, -1);
        overlayAnim = ClockBitmaps.createRotationAnimator(overlayView);
    }

    @Override
    public void setRunning(boolean running) {
        if (iconView != null && iconSize > 0) {
            if (running) {
                if (!overlayAnim.isRunning()) {
                    // Only an idle animator is restarted, and the face is redrawn at that moment;
                    // repeated true calls keep the current rotation.
                    iconView.setImageBitmap(ClockBitmaps.drawClockFace(getContext(), iconSize, iconSize * 100 / 709.2f, true, true, true, clockWidget.getFirstZone()));
                    overlayView.setImageBitmap(ClockBitmaps.createSecondHandBitmap(iconSize));
                    overlayAnim.start();
                    return;
                }
                return;
            }
            if (overlayAnim.isRunning()) {
                overlayAnim.cancel();
            }
        }
    }

    @Override
    public void setIcon(ImageView image, int size, int slotSize) {
        super.setIcon(image, size, slotSize);
        overlayView.setImageBitmap(ClockBitmaps.createSecondHandBitmap(size));
        overlayAnim.start();
    }

    @Override
    public void refresh() {
        if (iconView != null && iconSize > 0) {
            iconView.setImageBitmap(ClockBitmaps.drawClockFace(getContext(), iconSize, iconSize * 100 / 709.2f, true, true, true, clockWidget.getFirstZone()));
        }
    }

    @Override
    public void setItemWidgetClock(ios_ios_ItemWidgetClockIos clock) {
        super.setItemWidgetClock(clock);
        iconView.setImageBitmap(ClockBitmaps.drawClockFace(getContext(), iconSize, iconSize * 100 / 709.2f, true, true, true, clock.getFirstZone()));
    }
}

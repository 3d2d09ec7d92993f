/*
 * Builds a world-clock grid icon. The inherited icon view shows a grid bitmap drawn from the clock
 * widget, and four tiles with second-hand bitmaps rotate on top, one in each quarter around a
 * centre anchor. The constructor adds the anchor, setIcon creates and starts the tiles and their
 * animators, and setRunning, refresh and setItemWidgetClock depend on that. The four animators are
 * started and cancelled together, so setRunning treats the first one as the state of all.
 */
package app.foldericon;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import clock.render.ClockBitmaps;

import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget.ios_ios_ItemWidgetClockIos;

public class QuadIconPreview extends IconPreview {
    public ImageView tileTopLeft;
    public ImageView tileTopRight;
    public ImageView tileBottomLeft;
    public ImageView tileBottomRight;
    public ObjectAnimator tileAnimTl;
    public ObjectAnimator tileAnimTr;
    public ObjectAnimator tileAnimBl;
    public ObjectAnimator tileAnimBr;

    @SuppressLint("ResourceType")
    public QuadIconPreview(Context context) {
        super(context);
        // Invisible center anchor the four tiles are laid out around.
        View centerAnchor = new View(context);
        // The tile rules in setIcon refer to id 1212, so this anchor has to be in place before
        // setIcon runs.
        centerAnchor.setId(1212);
        LayoutParams layoutParams = new LayoutParams(1, 1);
        // Rule 13 is RelativeLayout.CENTER_IN_PARENT; at 1×1 pixel the anchor marks the centre
        // point.
        layoutParams.addRule(13);
        addView(centerAnchor, layoutParams);
    }

    @Override
    public void setRunning(boolean running) {
        if (iconView != null && iconSize > 0) {
            if (running) {
                // Restarts only an idle set of animators, redrawing the grid face at the same
                // time.
                if (!tileAnimTl.isRunning()) {
                    iconView.setImageBitmap(ClockBitmaps.drawWorldClockGrid(getContext(), iconSize, clockWidget));
                    tileTopLeft.setImageBitmap(ClockBitmaps.createSecondHandBitmap(iconSize));
                    tileTopRight.setImageBitmap(ClockBitmaps.createSecondHandBitmap(iconSize));
                    tileBottomLeft.setImageBitmap(ClockBitmaps.createSecondHandBitmap(iconSize));
                    tileBottomRight.setImageBitmap(ClockBitmaps.createSecondHandBitmap(iconSize));
                    tileAnimTl.start();
                    tileAnimTr.start();
                    tileAnimBl.start();
                    tileAnimBr.start();
                    return;
                }
                return;
            }
            if (tileAnimTl.isRunning()) {
                tileAnimTl.cancel();
                tileAnimTr.cancel();
                tileAnimBl.cancel();
                tileAnimBr.cancel();
            }
        }
    }

    @Override
    public void setIcon(ImageView image, int size, int slotSize) {
        super.setIcon(image, size, slotSize);
        // Each tile bitmap is half the icon minus the margin: size 200 gives halfSize 100, margin
        // 10 and a 90-pixel bitmap; integer division means size 30 gets margin 1.
        int halfSize = size / 2;
        int margin = size / 20;
        Bitmap secondHandBmp = ClockBitmaps.createSecondHandBitmap(halfSize - margin);
        tileTopLeft = new ImageView(getContext());
        tileTopLeft.setImageBitmap(secondHandBmp);
        // MATCH_PARENT limited by the rules: 2 is ABOVE and 16 is START_OF the anchor, so this
        // tile covers the top-start quarter, with the margin on its outer left and top.
        LayoutParams topLeftParams = new LayoutParams(-1, -1);
        topLeftParams.addRule(2, 1212);
        topLeftParams.addRule(16, 1212);
        topLeftParams.setMargins(margin, margin, 0, 0);
        addView(tileTopLeft, topLeftParams);
        tileTopRight = new ImageView(getContext());
        tileTopRight.setImageBitmap(secondHandBmp);
        LayoutParams topRightParams = new LayoutParams(-1, -1);
        // ABOVE (2) and END_OF (17) the anchor gives the top-end quarter, with margin on the top
        // and right.
        topRightParams.addRule(2, 1212);
        topRightParams.addRule(17, 1212);
        topRightParams.setMargins(0, margin, margin, 0);
        addView(tileTopRight, topRightParams);
        tileBottomLeft = new ImageView(getContext());
        tileBottomLeft.setImageBitmap(secondHandBmp);
        LayoutParams bottomLeftParams = new LayoutParams(-1, -1);
        // BELOW (3) and START_OF (16) give the bottom-start quarter, with margin on the left and
        // bottom.
        bottomLeftParams.addRule(3, 1212);
        bottomLeftParams.addRule(16, 1212);
        bottomLeftParams.setMargins(margin, 0, 0, margin);
        addView(tileBottomLeft, bottomLeftParams);
        tileBottomRight = new ImageView(getContext());
        tileBottomRight.setImageBitmap(secondHandBmp);
        LayoutParams bottomRightParams = new LayoutParams(-1, -1);
        // BELOW and END_OF give the bottom-end quarter, with margin on the right and bottom.
        bottomRightParams.addRule(3, 1212);
        bottomRightParams.addRule(17, 1212);
        bottomRightParams.setMargins(0, 0, margin, margin);
        addView(tileBottomRight, bottomRightParams);
        tileAnimTl = ClockBitmaps.createRotationAnimator(tileTopLeft);
        tileAnimTr = ClockBitmaps.createRotationAnimator(tileTopRight);
        tileAnimBl = ClockBitmaps.createRotationAnimator(tileBottomLeft);
        tileAnimBr = ClockBitmaps.createRotationAnimator(tileBottomRight);
        // Rotation begins right away, without waiting for setRunning.
        tileAnimTl.start();
        tileAnimTr.start();
        tileAnimBl.start();
        tileAnimBr.start();
    }

    @Override
    public void refresh() {
        if (iconView != null && iconSize > 0) {
            iconView.setImageBitmap(ClockBitmaps.drawWorldClockGrid(getContext(), iconSize, clockWidget));
        }
    }

    @Override
    public void setItemWidgetClock(ios_ios_ItemWidgetClockIos clock) {
        // Stores the clock and redraws the grid at once; iconView must already be set by setIcon.
        clockWidget = clock;
        iconView.setImageBitmap(ClockBitmaps.drawWorldClockGrid(getContext(), iconSize, clockWidget));
    }
}

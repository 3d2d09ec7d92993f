/*
 * Builds a world-clock row icon. The inherited icon view shows a row bitmap drawn for the stored
 * slot and clock, and four small tiles with second-hand bitmaps rotate over it. setIcon creates,
 * lays out and starts the tiles and their animators, and setRunning, refresh and
 * setItemWidgetClock rely on it having run. The four animators are started and cancelled together,
 * so setRunning reads the first one as the state of all four.
 */
package app.foldericon;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import clock.render.ClockBitmaps;

import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget.ios_ios_ItemWidgetClockIos;

public class GridIconPreview extends IconPreview {
    public ImageView tileTopLeft;
    public ImageView tileTopRight;
    public ImageView tileBottomLeft;
    public ImageView tileBottomRight;
    public ObjectAnimator tileAnimTl;
    public ObjectAnimator tileAnimTr;
    public ObjectAnimator tileAnimBl;
    public ObjectAnimator tileAnimBr;

    public GridIconPreview(Context context) {
        super(context);
    }

    @Override
    public void setRunning(boolean running) {
        if (iconView != null && iconSize > 0) {
            if (running) {
                // Starts only when idle, so repeated calls don't restart rotation; here the hand
                // bitmaps are built at the full icon size, not the tile size that setIcon uses.
                if (!tileAnimTl.isRunning()) {
                    iconView.setImageBitmap(ClockBitmaps.drawWorldClockRow(getContext(), iconSize, slot, clockWidget));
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

    @SuppressLint("ResourceType")
    @Override
    public void setIcon(ImageView image, int size, int slotSize) {
        super.setIcon(image, size, slotSize);
        // Tile side and gap are truncated percentages of the icon size: size 200 gives tileSize 47
        // (from 47.2) and margin 5 (from 5.6).
        int tileSize = (int) ((((float) size) * 23.6f) / 100.0f);
        int margin = (int) ((((float) size) * 2.8f) / 100.0f);
        // One bitmap instance is set on all four tiles.
        Bitmap secondHandBmp = ClockBitmaps.createSecondHandBitmap(tileSize);

        // Four tiles in one row, each placed after the previous one.
        tileTopLeft = new ImageView(getContext());
        // The fixed ids let the later tiles refer to earlier ones in their rules; the last tile
        // needs no id because no rule refers to it.
        tileTopLeft.setId(123);
        tileTopLeft.setImageBitmap(secondHandBmp);
        LayoutParams topLeftParams = new LayoutParams(tileSize, tileSize);
        // Only the first tile is offset from the parent corner; the others take its top edge
        // through alignment rules.
        topLeftParams.setMargins(margin, margin, 0, 0);
        addView(tileTopLeft, topLeftParams);

        tileTopRight = new ImageView(getContext());
        tileTopRight.setId(124);
        tileTopRight.setImageBitmap(secondHandBmp);
        LayoutParams topRightParams = new LayoutParams(tileSize, tileSize);
        // Rule 6 is RelativeLayout.ALIGN_TOP and 17 is END_OF: same top as the first tile, placed
        // right after it.
        topRightParams.addRule(6, tileTopLeft.getId());
        topRightParams.addRule(17, tileTopLeft.getId());
        addView(tileTopRight, topRightParams);

        tileBottomLeft = new ImageView(getContext());
        tileBottomLeft.setId(125);
        tileBottomLeft.setImageBitmap(secondHandBmp);
        LayoutParams bottomLeftParams = new LayoutParams(tileSize, tileSize);
        bottomLeftParams.addRule(6, tileTopLeft.getId());
        // Chained to the second tile rather than the first, so this becomes the third tile in the
        // row.
        bottomLeftParams.addRule(17, tileTopRight.getId());
        addView(tileBottomLeft, bottomLeftParams);

        tileBottomRight = new ImageView(getContext());
        tileBottomRight.setImageBitmap(secondHandBmp);
        LayoutParams bottomRightParams = new LayoutParams(tileSize, tileSize);
        bottomRightParams.addRule(6, tileTopLeft.getId());
        bottomRightParams.addRule(17, tileBottomLeft.getId());
        addView(tileBottomRight, bottomRightParams);

        tileAnimTl = ClockBitmaps.createRotationAnimator(tileTopLeft);
        tileAnimTr = ClockBitmaps.createRotationAnimator(tileTopRight);
        tileAnimBl = ClockBitmaps.createRotationAnimator(tileBottomLeft);
        tileAnimBr = ClockBitmaps.createRotationAnimator(tileBottomRight);
        // Rotation begins as soon as the icon is set, without waiting for setRunning(true).
        tileAnimTl.start();
        tileAnimTr.start();
        tileAnimBl.start();
        tileAnimBr.start();
    }

    @Override
    public void refresh() {
        if (iconView != null && iconSize > 0) {
            iconView.setImageBitmap(ClockBitmaps.drawWorldClockRow(getContext(), iconSize, slot, clockWidget));
        }
    }

    @Override
    public void setItemWidgetClock(ios_ios_ItemWidgetClockIos clock) {
        // Sets the field directly rather than through super, with the same effect, then redraws;
        // iconView must already exist.
        clockWidget = clock;
        iconView.setImageBitmap(ClockBitmaps.drawWorldClockRow(getContext(), iconSize, slot, clock));
    }
}

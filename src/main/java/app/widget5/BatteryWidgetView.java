/*
 * Draws a battery gauge: a 270-degree arc track, a brighter arc whose sweep follows the level from
 * ios_ItemStatus, that level as "N%" text, and one of two icon path sets chosen by
 * itemStatus.isChange(). refresh updates itemStatus and rebuilds iconPath; onLayout fixes the text
 * rectangle; onDraw paints from that state. Style, stroke width and alpha are switched mid-draw on
 * the shared paint, and the style is set back to FILL before the text.
 */
package app.widget5;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import svg.SvgPathParser;

import ios.laucherforandroid.ioslauncherforandroid.ios16_item.ios_ItemStatus;

import app.prefs.LauncherUtils;
import app.prefs.PathDrawer;

public class BatteryWidgetView extends BaseWidgetView {
    /**
     * Cleared and refilled on every refresh, so it holds exactly one of the two path sets at a
     * time.
     */
    public final Path iconPath = new Path();
    public final RectF iconBounds = new RectF();

    /**
     * Created on the first layout and never resized afterwards.
     */
    public Rect textBounds;

    public final ios_ItemStatus itemStatus;

    public BatteryWidgetView(Context context) {
        super(context);
        size = 1;
        type = 0;
        itemStatus = new ios_ItemStatus(context, false);
        refresh();
    }

    @Override
    public void refresh() {
        itemStatus.update(getContext());
        // Reset first, otherwise addPath would stack the new icon on top of the previous one.
        iconPath.reset();
        if (itemStatus.isChange()) {
            iconPath.addPath(SvgPathParser.parsePath("M9.59 2.57c0.1 0.05 0.17 0.14 0.2 0.25 0.05 0.1 0.05 0.22 0.02 0.33L8.68 6.83h1.99c0.1 0 0.19 0.03 0.27 0.08 0.08 0.06 0.15 0.13 0.19 0.22 0.03 0.1 0.05 0.2 0.03 0.29-0.02 0.1-0.06 0.18-0.13 0.25L5.7 13.34c-0.08 0.08-0.18 0.14-0.3 0.15-0.1 0.02-0.22 0-0.32-0.06s-0.17-0.14-0.21-0.25c-0.04-0.1-0.05-0.22-0.01-0.33l1.13-3.68H4c-0.1 0-0.2-0.03-0.27-0.09-0.09-0.05-0.15-0.13-0.19-0.21-0.04-0.1-0.05-0.2-0.03-0.29 0.01-0.1 0.06-0.18 0.13-0.26l5.33-5.66c0.08-0.09 0.18-0.14 0.3-0.16 0.1-0.01 0.22 0.01 0.32 0.07Z"));
            iconPath.addPath(SvgPathParser.parsePath("M2 4h4.33L5.4 5H2C1.73 5 1.48 5.1 1.3 5.3 1.1 5.47 1 5.72 1 6v4c0 0.27 0.1 0.52 0.3 0.7C1.47 10.9 1.72 11 2 11h2.38l-0.3 1H2c-0.53 0-1.04-0.21-1.41-0.59C0.2 11.04 0 10.53 0 10V6c0-0.53 0.21-1.04 0.59-1.41C0.96 4.2 1.47 4 2 4Z"));
            iconPath.addPath(SvgPathParser.parsePath("M2 6h2.45L2.91 7.64C2.75 7.8 2.63 8 2.56 8.24 2.5 8.45 2.48 8.68 2.52 8.91 2.56 9.15 2.65 9.37 2.8 9.55 2.93 9.75 3.11 9.9 3.31 10H2V6Zm8.6-2l-0.31 1H12c0.27 0 0.52 0.1 0.7 0.3C12.9 5.47 13 5.72 13 6v4c0 0.27-0.1 0.52-0.3 0.7-0.18 0.2-0.43 0.3-0.7 0.3H9.28l-0.95 1H12c0.53 0 1.04-0.21 1.41-0.59C13.8 11.04 14 10.53 14 10V6c0-0.53-0.21-1.04-0.59-1.41C13.04 4.2 12.53 4 12 4h-1.4Z"));
            iconPath.addPath(SvgPathParser.parsePath("M12 10h-1.78l1.54-1.64c0.1-0.1 0.18-0.22 0.24-0.34V10Zm0-3.35V6h-0.65c0.28 0.14 0.5 0.37 0.65 0.65ZM16 8c0 0.4-0.16 0.78-0.44 1.06S14.9 9.5 14.5 9.5v-3c0.4 0 0.78 0.16 1.06 0.44S16 7.6 16 8Z"));
        } else {
            iconPath.addPath(SvgPathParser.parsePath("M2 6h10v4H2V6Z"));
            iconPath.addPath(SvgPathParser.parsePath("M2 4C1.47 4 0.96 4.21 0.59 4.59 0.2 4.96 0 5.47 0 6v4c0 0.53 0.21 1.04 0.59 1.41C0.96 11.8 1.47 12 2 12h10c0.53 0 1.04-0.21 1.41-0.59C13.8 11.04 14 10.53 14 10V6c0-0.53-0.21-1.04-0.59-1.41C13.04 4.2 12.53 4 12 4H2Zm10 1c0.27 0 0.52 0.1 0.7 0.3C12.9 5.47 13 5.72 13 6v4c0 0.27-0.1 0.52-0.3 0.7-0.18 0.2-0.43 0.3-0.7 0.3H2c-0.27 0-0.52-0.1-0.7-0.3C1.1 10.53 1 10.28 1 10V6c0-0.27 0.1-0.52 0.3-0.7C1.47 5.1 1.72 5 2 5h10Zm4 3c0 0.4-0.16 0.78-0.44 1.06S14.9 9.5 14.5 9.5v-3c0.4 0 0.78 0.16 1.06 0.44S16 7.6 16 8Z"));
        }
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The icon side is 30% of the width, centred horizontally with its top at half the height;
        // at 200x200 it is 60 px placed at (70,100).
        final float iconSize = 3 * getWidth() / 10F;
        paint.setStyle(Paint.Style.FILL);
        PathDrawer.drawScaledPath(canvas, iconPath, paint, iconSize, (getWidth() - iconSize) / 2F, (getHeight() * 5) / 10F, iconBounds);

        paint.setStyle(Paint.Style.STROKE);

        // The arc's oval is inset by width/10, while the stroke itself uses 0.08 of the width. At
        // width 200 that is an inset of 20 and a stroke of 16, putting the outer stroke edge 12 px
        // inside the view.
        final float strokeWidth = getWidth() / 10F;
        final float padding = getWidth() * 0.8F / 10F;
        paint.setStrokeWidth(padding);
        paint.setAlpha(70);
        // In Android's clockwise angles, starting at -225° (lower left) and sweeping 270° leaves a
        // 90° gap centred at the bottom.
        canvas.drawArc(strokeWidth, strokeWidth, getWidth() - strokeWidth, getHeight() - strokeWidth, -225F, 270, false, paint);

        paint.setAlpha(255);
        // getPer is treated as a value out of 100: 40 gives a 108° sweep from the same start as
        // the track.
        final float sweepAngle = (270 * itemStatus.getPer()) / 100F;
        canvas.drawArc(strokeWidth, strokeWidth, getWidth() - strokeWidth, getHeight() - strokeWidth, -225F, sweepAngle, false, paint);

        paint.setStyle(Paint.Style.FILL);
        LauncherUtils.drawTextInRect(canvas, paint, itemStatus.getPer() + "%", textBounds);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // At 200x200 the text rectangle is (40,64,160,94); because of the null check it keeps the
        // first layout's size.
        if (textBounds == null)
            textBounds = new Rect(getWidth() / 5, (int) (3.2F * getHeight() / 10F), (8 * getWidth()) / 10, (int) (4.7F * getHeight() / 10F));
    }
}

/*
 * Shows the time of the next system alarm clock, or a localized off label, inside a translucent
 * circle beneath a vector icon. The constructor builds the icon path once and then calls refresh,
 * which reads AlarmManager and stores the label in alarmText. onDraw only paints that stored
 * state, so the label changes only when refresh is called again. All drawing geometry is derived
 * from the view width.
 */
package app.widget5;

import android.app.AlarmManager;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import svg.SvgPathParser;

import ios.laucherforandroid.ioslauncherforandroid.R;

import java.util.Calendar;

import app.prefs.LauncherUtils;
import app.prefs.PathDrawer;

public class AlarmWidgetView extends BaseWidgetView {
    public final RectF iconBounds = new RectF();
    public final Rect textBounds = new Rect();
    /**
     * Built once in the constructor from three SVG path strings merged into one Path;
     * drawScaledPath fits it to the requested size on each draw.
     */
    public final Path bellPath;

    /**
     * Set by refresh to either an "H:mm" time or the localized off string; onDraw skips the text
     * while it is null.
     */
    public String alarmText;

    public AlarmWidgetView(Context context) {
        super(context);
        size = 1;
        type = 9;
        bellPath = new Path();
        bellPath.addPath(SvgPathParser.parsePath("M13.25 0.75c-0.44-0.43-1-0.69-1.61-0.74-0.61-0.05-1.22 0.11-1.72 0.46 1.61 0.67 2.92 1.9 3.7 3.45 0.3-0.5 0.43-1.07 0.36-1.65-0.07-0.57-0.32-1.1-0.73-1.52Z"));
        bellPath.addPath(SvgPathParser.parsePath("M4.2 0.57C3.7 0.17 3.07-0.03 2.44 0 1.8 0.04 1.2 0.3 0.75 0.75 0.3 1.21 0.03 1.81 0 2.45-0.03 3.07 0.18 3.7 0.58 4.2 1.3 2.6 2.59 1.3 4.2 0.57Z"));
        bellPath.addPath(SvgPathParser.parsePath("M7.17 0.83c-1.25 0-2.47 0.37-3.5 1.06-1.04 0.7-1.85 1.68-2.33 2.84-0.47 1.15-0.6 2.42-0.36 3.64 0.25 1.23 0.84 2.35 1.72 3.23l-1.15 1.15-0.1 0.15-0.03 0.18c0 0.06 0.02 0.12 0.04 0.17 0.02 0.06 0.06 0.1 0.1 0.15 0.04 0.04 0.1 0.07 0.15 0.1 0.05 0.02 0.11 0.03 0.17 0.03 0.06 0 0.12-0.02 0.18-0.04 0.05-0.02 0.1-0.06 0.14-0.1l1.2-1.2c1.1 0.83 2.44 1.28 3.82 1.27 1.38 0 2.71-0.46 3.8-1.3l1.24 1.23c0.09 0.08 0.2 0.11 0.31 0.1 0.11 0 0.22-0.04 0.3-0.12 0.08-0.08 0.13-0.2 0.13-0.3 0-0.12-0.03-0.23-0.1-0.32l-1.22-1.2c0.87-0.88 1.46-2 1.69-3.23 0.23-1.22 0.1-2.48-0.38-3.62-0.49-1.15-1.3-2.13-2.33-2.82-1.03-0.68-2.25-1.05-3.5-1.05Zm3.37 7.86c-0.05 0.11-0.14 0.2-0.26 0.23-0.1 0.04-0.23 0.04-0.34-0.02L6.72 7.34V3.4c0-0.12 0.04-0.23 0.13-0.32C6.93 3 7.05 2.94 7.17 2.94S7.4 3 7.49 3.07c0.08 0.09 0.13 0.2 0.13 0.32v3.39l2.7 1.31c0.06 0.03 0.11 0.06 0.15 0.1l0.1 0.16 0.02 0.17c0 0.06-0.02 0.12-0.04 0.17h-0.01Z"));
        refresh();
    }

    @Override
    public void refresh() {
        AlarmManager alarmManager = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
        AlarmManager.AlarmClockInfo alarmClockInfo = alarmManager.getNextAlarmClock();
        if (alarmClockInfo != null) {
            final Calendar calendar = Calendar.getInstance();
            // The hour is not padded while minutes go through padTwoDigits, so an alarm at 07:05
            // yields "7:05" and one at 18:30 yields "18:30".
            calendar.setTimeInMillis(alarmClockInfo.getTriggerTime());
            final int hour = calendar.get(Calendar.HOUR_OF_DAY);
            final String minute = LauncherUtils.padTwoDigits(calendar.get(Calendar.MINUTE));
            alarmText = hour + ":" + minute;
        } else {
            alarmText = getContext().getString(R.string.off);
        }
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setAlpha(70);
        // The radius is 0.4 of the width, so a 200x200 view gets a circle centred at (100,100)
        // with radius 80. Alpha 70 dims only this shape and is put back to 255 before the icon is
        // drawn.
        canvas.drawCircle(getWidth() / 2F, getHeight() / 2F, 8F * getWidth() / 20, paint);

        paint.setAlpha(255);
        // For width 200 the icon side is 46, left is 77 and top is 50.4; the top is scaled from
        // width, not height.
        final float iconSize = 23 * getWidth() / 100F;
        final float left = (getWidth() - iconSize) / 2F;
        final float top = 25.2F * getWidth() / 100;
        PathDrawer.drawScaledPath(canvas, bellPath, paint, iconSize, left, top, iconBounds);

        if (alarmText != null) {
            // The text rectangle spans 20% to 80% of the width across and 55% to 69% of the width
            // down, e.g. (40,110,160,138) at width 200.
            textBounds.set(getWidth() / 5, (55 * getWidth()) / 100, (4 * getWidth()) / 5, (69 * getWidth()) / 100);
            LauncherUtils.drawTextInRect(canvas, paint, alarmText, textBounds);
        }
    }
}

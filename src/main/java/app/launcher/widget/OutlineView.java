/*
 * Fills a black mask over the screen edges, built once from the saved screen size. The path first
 * follows an inner outline with rounded corners and a notch along the top, then runs along the
 * edges of the screen rectangle. The view paints that path only while its state is 0. init must
 * set screenSize before buildPath runs, because every coordinate in the path is read from it, and
 * setState is what triggers a redraw.
 */
package app.launcher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import util.MathUtils;
import app.prefs.LauncherUtils;
import app.prefs.SettingsPrefs;

public class OutlineView extends View {
    /**
     * Width at index 0 and height at index 1, as read from the saved sizes; every screen-relative
     * coordinate in buildPath comes from these two values.
     */
    public int[] screenSize;
    public Paint paint;
    public Path path;
    /**
     * Drawing gate: onDraw paints the mask only while this is 0, and any other value leaves the
     * view blank.
     */
    public int state;

    public OutlineView(Context context) {
        super(context);
        init();
    }

    // Masks the rounded screen corners and the notch along the top edge.
    public final void buildPath() {
        // The path is built only while it is null, so later calls keep the first path even if
        // screenSize changes afterwards.
        if (path == null) {
            this.path = new Path();
            int minScreen = LauncherUtils.getMinScreenDimension(getContext());
            // All shapes scale from a seventeenth of the shorter screen side. For a 1080-pixel
            // side, unit is about 63.5, so each corner arc sits in a square box of about 190.6
            // pixels.
            float unit = ((float) minScreen) / 17.0f;
            this.path.reset();
            this.path.arcTo(new RectF(0.0f, 0.0f, unit * 3.0f, unit * 3.0f), 180.0f, 90.0f);
            // These arcs trace the notch: a half-unit curve where it leaves the top edge at x = 4
            // units, then a wider arc dipping to 1.5 units below the top, with matching arcs near
            // the right end.
            this.path.arcTo(new RectF((unit * 4.0f) - (unit / 2.0f), 0.0f, unit * 4.0f, unit / 2.0f), 270.0f, 90.0f);
            this.path.arcTo(new RectF(unit * 4.0f, -unit / 2.0f, ((unit * 11.0f) / 2.0f) + ((unit * 3.0f) / 4.0f), (unit * 3.0f) / 2.0f), 180.0f, -90.0f);
            this.path.arcTo(new RectF(this.screenSize[0] - ((unit * 11.0f) / 2.0f) - ((unit * 3.0f) / 4.0f), -unit / 2.0f, this.screenSize[0] - (4.0f * unit), (unit * 3.0f) / 2.0f), 90.0f, -90.0f);
            this.path.arcTo(new RectF(this.screenSize[0] - (4.0f * unit), 0.0f, MathUtils.map(unit, 7.0f, 2.0f, this.screenSize[0]), unit / 2.0f), 180.0f, 90.0f);
            // Arcs for the top-right, bottom-right and bottom-left corners follow in clockwise
            // order, and arcTo joins each to the previous end point with a straight line.
            this.path.arcTo(new RectF(this.screenSize[0] - (unit * 3.0f), 0.0f, (float) this.screenSize[0], unit * 3.0f), -90.0f, 90.0f);
            this.path.arcTo(new RectF(this.screenSize[0] - (unit * 3.0f), this.screenSize[1] - (unit * 3.0f), (float) this.screenSize[0], (float) this.screenSize[1]), 0.0f, 90.0f);
            this.path.arcTo(new RectF(0.0f, (float) (this.screenSize[1] - (unit * 3.0f)), unit * 3.0f, (float) this.screenSize[1]), 90.0f, 90.0f);
            // After the inner outline, these lines walk the outer rectangle from the bottom-left
            // corner back to the origin, in the opposite direction to the outline. close then
            // returns to where the first arc started on the left edge.
            this.path.lineTo(0.0f, (float) this.screenSize[1]);
            this.path.lineTo((float) this.screenSize[0], (float) this.screenSize[1]);
            this.path.lineTo((float) this.screenSize[0], 0.0f);
            this.path.lineTo(0.0f, 0.0f);
            this.path.close();
        }
    }

    public final void init() {
        this.state = 0;
        this.screenSize = SettingsPrefs.getSavedSizes(getContext());
        // Flag 1 is ANTI_ALIAS_FLAG, which smooths the curved edges; the colour is opaque black.
        this.paint = new Paint(1);
        this.paint.setColor(-16777216);
        this.paint.setStrokeJoin(Paint.Join.ROUND);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
        this.paint.setStyle(Paint.Style.FILL);
        // This call must follow the screenSize assignment, since buildPath reads that array.
        buildPath();
    }

    public void setState(int state) {
        this.state = state;
        // invalidate schedules onDraw, so the new state takes effect on the next frame.
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.state == 0) {
            canvas.drawPath(this.path, this.paint);
        }
    }
}

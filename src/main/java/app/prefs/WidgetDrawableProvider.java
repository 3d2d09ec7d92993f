package app.prefs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;

import androidx.core.content.ContextCompat;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.widget.icon.item.ItemIcon;
import ios.laucherforandroid.ioslauncherforandroid.widget.icon.item.ItemPaths;

import java.util.ArrayList;

import svg.SvgPathParser;

/**
 * Icons of the countdown and day-counter widgets. A vector icon is a list of SVG paths filled in
 * one colour and scaled to whatever bounds the drawable gets.
 */
public class WidgetDrawableProvider {

    /**
     * Returns null when the paths draw nothing or cannot be parsed, so callers fall back to
     * getDefaultDrawable.
     */
    public static Drawable getIconDrawable(Context context, ArrayList<ItemPaths> paths, int color) {
        return createShape(paths, color);
    }

    /**
     * The icon picker's preview: the icon in black with a size by size intrinsic size.
     */
    public static Drawable getIconDrawable(Context context, ItemIcon icon, int size) {
        ShapeDrawable drawable = createShape(icon.paths, Color.BLACK);
        if (drawable != null) {
            drawable.setIntrinsicWidth(size);
            drawable.setIntrinsicHeight(size);
        }
        return drawable;
    }

    /**
     * The timer glyph tinted with the given colour.
     */
    public static Drawable getDefaultDrawable(Context context, int color) {
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ios_ic_timer).mutate();
        drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        return drawable;
    }

    /**
     * The path's own coordinates are kept, so the icon's viewport runs from 0,0 to the right and
     * bottom of what it draws.
     */
    private static ShapeDrawable createShape(ArrayList<ItemPaths> paths, int color) {
        Path path = new Path();
        try {
            for (ItemPaths item : paths) {
                path.addPath(SvgPathParser.parsePath(item.path));
            }
        } catch (RuntimeException e) {
            return null;
        }
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        if (bounds.isEmpty()) {
            return null;
        }
        ShapeDrawable drawable = new ShapeDrawable(new PathShape(path, bounds.right, bounds.bottom));
        drawable.getPaint().setColor(color);
        return drawable;
    }
}

/*
 * Represents one launchable app on the home screen, identified by package and class, with a label
 * override, custom icon path, built-in icon resource, category, badge count and user profile.
 * Constructors fill it from live package data, from a built-in entry, from a saved row or another
 * app record, or from a bare drawable; only the first builds an adaptive icon bitmap. getIcon
 * chooses what to draw at call time: a live calendar or clock icon, then a custom icon file, then
 * the built-in resource clipped to a rounded square, then the adaptive bitmap, then a placeholder.
 */
package ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.UserHandle;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_database.item.ios_ItemDataApp;
import ios.laucherforandroid.ioslauncherforandroid.ios16_item.ios_ItemApp;

import com.google.gson.annotations.SerializedName;

import clock.render.ClockBitmaps;

import app.prefs.AppListHelper;
import app.prefs.LauncherUtils;

public class ios_ItemApplicationIos extends ios_BaseItem {
    /**
     * Values for appIconChange; 0 leaves getIcon on its static sources.
     */
    public static final int APP_CALENDAR = 2;
    public static final int APP_CLOCK = 1;

    @SerializedName("appIconChange")
    private int appIconChange;
    @SerializedName("category")
    private int category;
    @SerializedName("className")
    private String className;
    /**
     * Set only by the drawable-only constructor; getIcon never reads it.
     */
    private Drawable drawable;
    /**
     * Adaptive bitmap from the first constructor when no built-in icon exists, or one given via
     * setIcon.
     */
    private Bitmap icon;
    /**
     * Drawable resource id of a built-in icon; 0 means none.
     */
    @SerializedName("image")
    private int image;
    @SerializedName("labelChange")
    private String labelChange;
    @SerializedName("notificationCount")
    private int notificationCount;

    @SerializedName("pathIcon")
    private String pathIcon;
    /**
     * Final, so every constructor must assign it; together with className it identifies the app in
     * folder lookups.
     */
    @SerializedName("pkg")
    private final String pkg;
    @SerializedName("system")
    private boolean system;
    public UserHandle userHandle;

    public ios_ItemApplicationIos(Context context, String title, String pkg, String className, Drawable drawable,
            boolean isSystem, int category) {
        super(0, title);
        this.className = className;
        this.pkg = pkg;
        this.system = isSystem;
        // The lookup receives the lowercased package; a null pkg throws NullPointerException here.
        this.image = AppListHelper.getBuiltinIconRes(pkg.toLowerCase(), isSystem);
        // The adaptive bitmap is built only when no built-in resource exists, since getIcon
        // prefers the resource.
        if (this.image == 0) {
            this.icon = LauncherUtils.makeAdaptiveIcon(drawable, context);
        }
        // Substring checks: any system package containing "clock" gets the live clock, and clock
        // is tested first, so a package containing both words becomes a clock.
        if (isSystem && pkg.contains("clock")) {
            this.appIconChange = APP_CLOCK;
        } else if (isSystem && pkg.contains("calendar")) {
            this.appIconChange = APP_CALENDAR;
        }
        this.category = category;
    }

    public int getAppIconChange() {
        return this.appIconChange;
    }

    public int getCategory() {
        return this.category;
    }

    public String getClassName() {
        return this.className;
    }

    /**
     * ComponentName.toString gives the form ComponentInfo{pkg/class}, not the flattened pkg/class
     * string.
     */
    public String getComponentName() {
        return new ComponentName(this.pkg, this.className).toString();
    }

    public Drawable getDrawable() {
        return this.drawable;
    }


    public Bitmap getIcon(Context c) {
        if (this.appIconChange == APP_CALENDAR) {
            // Live icons are 15% of screen width: a 1080-pixel-wide screen gives 162 pixels.
            int width = (c.getResources().getDisplayMetrics().widthPixels * 15) / 100;
            return LauncherUtils.makeDayIcon(c, width);
        } else if (this.appIconChange == APP_CLOCK) {
            int spec = (c.getResources().getDisplayMetrics().widthPixels * 15) / 100;
            // Corner radius is 42/180 of the side, the same ratio as the clipping below: 162
            // pixels gives 37.8.
            return ClockBitmaps.createClockBitmap(c, spec, (((float) spec) * 42.0f) / 180.0f);
        } else if (this.pathIcon != null && !this.pathIcon.isEmpty()) {
            // decodeFile returns null for a missing or unreadable file, which falls through to the
            // remaining sources.
            Bitmap realBitmap = BitmapFactory.decodeFile(this.pathIcon);
            if (realBitmap != null) {
                return realBitmap;
            }
        }
        if (this.image != 0) {
            // Clip the built-in icon to a rounded square
            Paint paint = new Paint(1);
            Bitmap source = BitmapFactory.decodeResource(c.getResources(), this.image);
            // The square target uses the source width only; the bitmap is then drawn scaled into
            // that square.
            int spec2 = source.getWidth();
            Bitmap target = Bitmap.createBitmap(spec2, spec2, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(target);
            RectF rectF = new RectF(0.0f, 0.0f, (float) spec2, (float) spec2);
            canvas.drawRoundRect(rectF, (42.0f * ((float) spec2)) / 180.0f, (42.0f * ((float) spec2)) / 180.0f, paint);
            // SRC_IN keeps source pixels only where the rounded rectangle was drawn, leaving the
            // corners transparent; it must be set after the mask and before the bitmap.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(source, null, rectF, paint);
            return target;
        } else if (this.icon != null) {
            return this.icon;
        } else {

            return BitmapFactory.decodeResource(c.getResources(), R.drawable.ios_icon_null);
        }
    }


    /**
     * Returns only the adaptive or assigned bitmap, with none of getIcon's fallbacks; null when
     * neither exists.
     */
    public Bitmap getIconApp() {
        if (this.icon != null) {
            return this.icon;
        }
        return null;
    }

    public int getImage() {
        return this.image;
    }

    public String getLabelChange() {
        return this.labelChange;
    }

    public int getNotificationCount() {
        return this.notificationCount;
    }

    public String getPathIcon() {
        return this.pathIcon;
    }

    public String getPkg() {
        return this.pkg;
    }

    public UserHandle getUserHandle() {
        return this.userHandle;
    }

    public boolean isSystem() {
        return this.system;
    }

    public void removeNotificationCount() {
        this.notificationCount = 0;
    }

    /**
     * Same effect as removeNotificationCount.
     */
    public void resetNotification() {
        removeNotificationCount();
    }

    public void setAppIconChange(int appIconChange) {
        this.appIconChange = appIconChange;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public void setLabelChange(String labelChange) {
        this.labelChange = labelChange;
    }

    public void setNotificationCount(int notificationCount) {
        this.notificationCount = notificationCount;
    }

    public void setPathIcon(String pathIcon) {
        this.pathIcon = pathIcon;
    }

    public void setSystem(boolean system) {
        this.system = system;
    }

    public void setUserHandle(UserHandle userHandle) {
        this.userHandle = userHandle;
    }

    /**
     * Built-in system entry: no drawable, so icon stays null and getIcon uses the resource, or the
     * placeholder if the lookup returns 0; appIconChange stays 0 even for clock or calendar
     * packages.
     */
    public ios_ItemApplicationIos(String title, String pkg, String className, int category) {
        super(0, title);
        this.className = className;
        this.pkg = pkg;
        this.category = category;
        this.system = true;
        this.image = AppListHelper.getBuiltinIconRes(pkg.toLowerCase(), true);
    }

    /**
     * Restores a saved row: its label goes into labelChange while the base label is empty, and
     * image, category and system keep defaults, so getIcon uses the live icons or pathIcon, else
     * the placeholder.
     */
    public ios_ItemApplicationIos(ios_ItemDataApp ItemApp) {
        super(0, "");
        this.pkg = ItemApp.pkg;
        this.className = ItemApp.className;
        this.pathIcon = ItemApp.pathIcon;
        this.labelChange = ItemApp.label;
        this.appIconChange = ItemApp.appIconChange;
    }

    /**
     * Copies the stored fields of the other record, but not system, icon or drawable.
     */
    public ios_ItemApplicationIos(ios_ItemApp ItemApp) {
        super(0, ItemApp.getLabel());
        this.pkg = ItemApp.getPkg();
        this.className = ItemApp.getClassName();
        this.labelChange = ItemApp.getLabelChange();
        this.pathIcon = ItemApp.getPathIcon();
        this.image = ItemApp.getImage();
        this.appIconChange = ItemApp.getAppIconChange();
        this.category = ItemApp.getCategory();
    }

    /**
     * className, image and appIconChange keep defaults, so getIcon returns the placeholder unless
     * setIcon or setPathIcon supplies another source.
     */
    public ios_ItemApplicationIos(Drawable drawable, String label, String pkg) {
        super(0, label);
        this.pkg = pkg;
        this.drawable = drawable;
    }
}

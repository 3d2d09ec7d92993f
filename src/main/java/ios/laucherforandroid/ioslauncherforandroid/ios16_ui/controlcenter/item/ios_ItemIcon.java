/*
 * Models one control-center tile. It is either an installed app, given by package, class, label
 * and drawable, or a built-in shortcut whose numeric type code picks its label text and drawable
 * resource. App tiles keep type -1 and image 0, and built-in tiles leave pkg, className and icon
 * null.
 */
package ios.laucherforandroid.ioslauncherforandroid.ios16_ui.controlcenter.item;

import android.content.Context;
import android.graphics.drawable.Drawable;

import ios.laucherforandroid.ioslauncherforandroid.R;

public class ios_ItemIcon {
    public String pkg;
    public String className;
    public String label;

    public Drawable icon;
    /**
     * -1 marks an app tile. Only the type constructor overwrites it.
     */
    public int type=-1;
    /**
     * Drawable resource id, set only by the type constructor. Callers must load it themselves,
     * since icon stays null for built-in tiles.
     */
    public int image;

    public ios_ItemIcon(String pkg, String className, String label, Drawable icon) {
        this.pkg = pkg;
        this.className = className;
        this.label = label;
        this.icon = icon;
    }

    /**
     * The context is used only to resolve string resources. Codes 1 to 9 map to fixed tiles, and
     * any other code falls to the theme tile.
     */
    public ios_ItemIcon(int type,Context context) {
        this.type = type;
        switch (type){
            case 1:
                label = context.getString(R.string.flashlight);
                image = R.drawable.ios_ic_flash;
                break;
            case 2:
                label = context.getString(R.string.clock);
                image = R.drawable.ios_ic_timer;
                break;
            case 3:
                label = context.getString(R.string.calculator);
                image = R.drawable.ios_ic_calculator;
                break;
            case 4:
                label = context.getString(R.string.camera);
                image = R.drawable.ios_ic_camera_while;
                break;
            case 5:
                label = context.getString(R.string.screen_record);
                image = R.drawable.ios_ic_screen_record_all;
                break;
            case 6:
                label = context.getString(R.string.screenshot);
                image = R.drawable.ios_ic_screenshot;
                break;
            case 7:
                label = context.getString(R.string.battery);
                image = R.drawable.ios_ic_battery;
                break;
            case 8:
                label = context.getString(R.string.voice_record);
                image = R.drawable.ios_ic_voice_control;
                break;
            case 9:
                label = context.getString(R.string.setting_d);
                image = R.drawable.ios_ic_setting_control;
                break;
            // Catches every unlisted code, so type 0, 12 or -5 all become the theme tile with the
            // theme label.
            default:
                label = context.getString(R.string.theme);
                image = R.drawable.ios_ic_theme_all;
                break;

        }
    }
}

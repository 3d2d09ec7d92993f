/*
 * Control-center tile that shows either an installed app's icon or a built-in control's icon,
 * chosen by setItemControl from the given ios_ItemControl. When the control carries a package
 * name, it looks the app up by package and class through AppListHelper and loads its icon with
 * Glide. Otherwise the control's type number picks a drawable. The control is kept in itemControl
 * for getItemControl, and drawing goes through the inherited icon view.
 */
package app.controlcenter.items;

import android.content.Context;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemApplicationIos;
import ios.laucherforandroid.ioslauncherforandroid.view.controlcenter.item.ios_ItemControl;

import app.prefs.AppListHelper;
import app.prefs.LauncherUtils;

public class ControlItemView extends BaseItemView {
    public ios_ItemControl itemControl;

    public ControlItemView(Context context) {
        super(context);
    }

    public ios_ItemControl getItemControl() {
        return itemControl;
    }

    public void setItemControl(ios_ItemControl control) {
        this.itemControl = control;

        // A non-null pkg marks an app shortcut. Only this branch pads the icon, by 2.4 percent of
        // the screen width on each side.
        if (control.pkg != null) {

            int p = (int) (LauncherUtils.getScreenWidth(getContext()) * 2.4f / 100);
            icon.setPadding(p, p, p, p);

            // Application item
            ios_ItemApplicationIos item = AppListHelper.getAppByComponent(getContext().getApplicationContext(), control.pkg, control.className);

            // Glide scales the image to 200×200, centre-crops it and rounds its corners with a 46
            // px radius.
            RequestOptions options = new RequestOptions()
                    .override(200, 200)
                    .transform(new CenterCrop(), new RoundedCorners(46));

            // When no app matches the package and class, the icon keeps whatever image it already
            // had.
            if (item != null) {

                // A non-zero image resource id is preferred over the app's icon object; with
                // neither, the placeholder drawable is shown.
                if (item.getImage() != 0)
                    com.bumptech.glide.Glide.with(icon)
                            .load(item.getImage())
                            .apply(options)
                            .into(icon);
                else if (item.getIconApp() != null) {
                    com.bumptech.glide.Glide.with(icon)
                            .load(item.getIconApp())
                            .apply(options)
                            .into(icon);

                } else
                    icon.setImageResource(R.drawable.ios_icon_null);
            }
        } else {
            // Types 1 to 9 each map to one built-in control icon; any other type leaves the icon
            // unchanged.
            switch (control.type) {
                case 1:
                    icon.setImageResource(R.drawable.ios_ic_flash);
                    break;
                case 2:
                    icon.setImageResource(R.drawable.ios_ic_timer);
                    break;
                case 3:
                    icon.setImageResource(R.drawable.ios_ic_calculator);
                    break;
                case 4:
                    icon.setImageResource(R.drawable.ios_ic_camera_control);
                    break;
                case 5:
                    icon.setImageResource(R.drawable.ios_ic_screen_record);
                    break;
                case 6:
                    icon.setImageResource(R.drawable.ios_ic_screenshot);
                    break;
                case 7:
                    icon.setImageResource(R.drawable.ios_ic_battery);
                    break;
                case 8:
                    icon.setImageResource(R.drawable.ios_ic_voice_control);
                    break;
                case 9:
                    icon.setImageResource(R.drawable.ios_ic_setting_control);
                    break;
            }
        }

    }
}

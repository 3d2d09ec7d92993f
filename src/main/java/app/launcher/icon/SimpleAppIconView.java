/*
 * Shows app slots with a bitmap made by LauncherUtils.makeDayIcon at 15% of screen width instead
 * of the app's own icon. The bitmap is made again each time edit mode is entered, while folders
 * and empty slots go through AppIconView.setApps unchanged.
 */
package app.launcher.icon;

import android.content.Context;

import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_BaseItem;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemApplicationIos;

import app.prefs.LauncherUtils;

public class SimpleAppIconView extends AppIconView {

    public SimpleAppIconView(Context context) {
        super(context);
    }

    public final void loadIconBitmap() {
        int size = (getResources().getDisplayMetrics().widthPixels * 15) / 100;
        icon.setImageBitmap(LauncherUtils.makeDayIcon(getContext(), size));
    }

    @Override
    public void onEditModeChanged(boolean isEditing) {
        // Leaving edit mode keeps the last bitmap.
        if (isEditing) loadIconBitmap();
    }

    @Override
    public void setApps(ios_BaseItem data) {
        if (data instanceof ios_ItemApplicationIos) {
            // Sets item and label directly, so the base class's icon loading and badge update
            // don't run for apps.
            item = data;
            label.setText(data.getLabel());
            loadIconBitmap();
        } else {
            super.setApps(data);
        }
    }
}

package library;

import android.animation.AnimatorSet;
import android.content.Context;
import android.widget.RelativeLayout;

import app.launcher.icon.LauncherItemView;
import app.prefs.LauncherUtils;

import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_BaseItem;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemApplicationIos;

/**
 * One large app icon in an App Library tile, without a label. A touch on the icon reports the
 * cell to the touch listener like any home-screen cell, and a tap then opens the app.
 */
public class LibraryFolderItem extends LauncherItemView {
    public final int iconSize;

    /**
     * iconSize is in pixels; the icon fills the cell.
     */
    public LibraryFolderItem(Context context, int iconSize) {
        super(context);
        this.iconSize = iconSize;
        // No wiggle here; the set only keeps reset and startWiggle safe.
        wiggleAnimator = new AnimatorSet();
        addView(icon, new RelativeLayout.LayoutParams(-1, -1));
    }

    @Override
    public void setApps(ios_BaseItem app) {
        super.setApps(app);
        if (app instanceof ios_ItemApplicationIos) {
            LauncherUtils.loadAppIcon(icon, (ios_ItemApplicationIos) app, iconSize);
        }
    }
}

package app.launcher.widget;

import android.content.Context;

import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextM;

/**
 * Label text of launcher items, cards and notifications, in the medium iOS font.
 */
public class ItemLabelView extends ios_TextM {

    public ItemLabelView(Context context) {
        super(context);
    }
}

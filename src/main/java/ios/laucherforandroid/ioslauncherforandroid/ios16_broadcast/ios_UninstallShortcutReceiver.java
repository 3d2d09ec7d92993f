package ios.laucherforandroid.ioslauncherforandroid.ios16_broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Legacy com.android.launcher.action.UNINSTALL_SHORTCUT: a shortcut whose intent names an app
 * component takes that app off the home screen (setting_change command 0 with show = false).
 */
public class ios_UninstallShortcutReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ios_InstallShortcutReceiver.sendShowApp(context, intent, false);
    }
}

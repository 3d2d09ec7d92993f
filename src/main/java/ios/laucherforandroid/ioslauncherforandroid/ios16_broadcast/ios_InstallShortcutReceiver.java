package ios.laucherforandroid.ioslauncherforandroid.ios16_broadcast;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Legacy com.android.launcher.action.INSTALL_SHORTCUT. The home screen holds apps only, so a
 * shortcut whose intent names an app component puts that app on the home screen, through the
 * same setting_change command 0 the hidden-apps screen sends. Other shortcuts are ignored.
 */
public class ios_InstallShortcutReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        sendShowApp(context, intent, true);
    }

    /**
     * Shared with ios_UninstallShortcutReceiver, which sends show = false.
     */
    public static void sendShowApp(Context context, Intent intent, boolean show) {
        Intent target = intent.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        if (target == null || target.getComponent() == null) {
            return;
        }
        ComponentName component = target.getComponent();
        Intent change = new Intent("ios.laucherforandroid.ioslauncherforandroid.setting_change");
        // The home screen's receiver is not exported, so the broadcast is kept inside this app.
        change.setPackage(context.getPackageName());
        change.putExtra("data_id_notification", 0);
        change.putExtra("data_pkg", component.getPackageName());
        change.putExtra("data_class_name", component.getClassName());
        change.putExtra("data_show_app", show);
        context.sendBroadcast(change);
    }
}

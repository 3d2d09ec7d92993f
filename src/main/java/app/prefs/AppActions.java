package app.prefs;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.os.UserHandle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.AlarmClock;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import ios.laucherforandroid.ioslauncherforandroid.ios16_item.ios_ItemPhone;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemApplicationIos;

import java.util.ArrayList;

/**
 * What the launcher, the overlays and the settings screens open or do outside themselves: apps,
 * system screens, store and web pages, calls and messages, the keyboard, haptics and window flags.
 * Activities are started with FLAG_ACTIVITY_NEW_TASK, since many callers hold a service context.
 * The settings screens let a failed start throw, so callers can fall back to openSettings.
 */
public class AppActions {

    private static void start(Context context, Intent intent) {
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Starts the intent and ignores that no app handles it.
     */
    private static void startIfHandled(Context context, Intent intent) {
        try {
            start(context, intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    // ---- apps ----

    public static void launchApp(Context context, String pkg, String className) {
        startIfHandled(context, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new ComponentName(pkg, className)));
    }

    public static void launchApp(Context context, ios_ItemApplicationIos app) {
        launchApp(context, app, null, null);
    }

    /**
     * Opens the app from the view it was tapped on, growing out of the view's bounds.
     */
    public static void launchApp(View view, ios_ItemApplicationIos app) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        Rect bounds = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        launchApp(view.getContext(), app, bounds, ActivityOptions.makeClipRevealAnimation(view, 0, 0, view.getWidth(), view.getHeight()));
    }

    /**
     * An app of another profile (work profile) is started through LauncherApps for its user.
     */
    private static void launchApp(Context context, ios_ItemApplicationIos app, Rect bounds, ActivityOptions options) {
        ComponentName component = new ComponentName(app.getPkg(), app.getClassName());
        try {
            if (app.getUserHandle() != null && !app.getUserHandle().equals(Process.myUserHandle())) {
                ((LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE)).startMainActivity(component,
                        app.getUserHandle(), bounds, options == null ? null : options.toBundle());
            } else {
                Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(component);
                intent.setSourceBounds(bounds);
                context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), options == null ? null : options.toBundle());
            }
        } catch (ActivityNotFoundException | SecurityException ignored) {
        }
    }

    /**
     * The shortcut must belong to pkg and user; only the default launcher may start it.
     */
    public static void startShortcut(Context context, String pkg, ShortcutInfo shortcutInfo, UserHandle user) {
        if (Build.VERSION.SDK_INT >= 25) {
            try {
                ((LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE)).startShortcut(pkg, shortcutInfo.getId(), null, null, user);
            } catch (ActivityNotFoundException | IllegalStateException | SecurityException ignored) {
            }
        }
    }

    public static void uninstallApp(Context context, ios_ItemApplicationIos app) {
        startIfHandled(context, new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + app.getPkg())));
    }

    public static void openAppInfo(Context context, String pkg) {
        startIfHandled(context, new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + pkg)));
    }

    public static void shareApp(Context context, String pkg) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + pkg);
        startIfHandled(context, Intent.createChooser(send, null));
    }

    public static void openCamera(Context context) {
        startIfHandled(context, new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA));
    }

    public static void openClock(Context context) {
        startIfHandled(context, new Intent(AlarmClock.ACTION_SHOW_ALARMS));
    }

    public static void openTimer(Context context) {
        startIfHandled(context, new Intent(Build.VERSION.SDK_INT >= 26 ? AlarmClock.ACTION_SHOW_TIMERS : AlarmClock.ACTION_SHOW_ALARMS));
    }

    public static void openCalendar(Context context) {
        startIfHandled(context, Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_CALENDAR));
    }

    public static void openCalculator(Context context) {
        startIfHandled(context, Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_CALCULATOR));
    }

    public static void openVoiceRecorder(Context context) {
        startIfHandled(context, new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION));
    }

    public static void goHome(Context context) {
        startIfHandled(context, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
    }

    // ---- system screens ----

    public static void openSettings(Context context) {
        start(context, new Intent(Settings.ACTION_SETTINGS));
    }

    public static void openWifiSettings(Context context) {
        start(context, new Intent(Settings.ACTION_WIFI_SETTINGS));
    }

    /**
     * The Wi-Fi panel that floats over the current screen (API 29).
     */
    public static void openWifiPanel(Context context) {
        start(context, new Intent(Settings.Panel.ACTION_WIFI));
    }

    public static void openBluetoothSettings(Context context) {
        start(context, new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
    }

    /**
     * The internet panel (Wi-Fi and mobile data, API 29), which replaced the Wi-Fi toggle.
     */
    public static void openDataSettings(Context context) {
        start(context, new Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY));
    }

    public static void openMobileDataSettings(Context context) {
        start(context, new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS));
    }

    /**
     * The tethering screen has no public action; where it is missing the start throws.
     */
    public static void openHotspotSettings(Context context) {
        start(context, new Intent().setClassName("com.android.settings", "com.android.settings.TetherSettings"));
    }

    public static void openNfcSettings(Context context) {
        start(context, new Intent(Settings.ACTION_NFC_SETTINGS));
    }

    public static void openSyncSettings(Context context) {
        start(context, new Intent(Settings.ACTION_SYNC_SETTINGS));
    }

    public static void openBatterySettings(Context context) {
        startIfHandled(context, new Intent(Intent.ACTION_POWER_USAGE_SUMMARY));
    }

    /**
     * Apps cannot switch location themselves, so this opens the location settings.
     */
    public static void toggleLocation(Context context) {
        startIfHandled(context, new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    // ---- web, store and social ----

    public static void openUrl(Context context, String url) {
        LauncherUtils.openUrl(context, url);
    }

    /**
     * The market app when installed, else the store's web page.
     */
    private static void openMarket(Context context, String marketUri, String webUrl) {
        try {
            start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(marketUri)));
        } catch (ActivityNotFoundException e) {
            openUrl(context, webUrl);
        }
    }

    public static void openStorePage(Context context, String pkg) {
        openMarket(context, "market://details?id=" + pkg, "https://play.google.com/store/apps/details?id=" + pkg);
    }

    public static void openAppStore(Context context, String query) {
        openMarket(context, "market://search?q=" + Uri.encode(query), "https://play.google.com/store/search?q=" + Uri.encode(query));
    }

    public static void openOtherApps(Context context) {
        openMarket(context, "market://search?q=pub:" + Uri.encode(AppConstants.DEVELOPER_NAME),
                "https://play.google.com/store/apps/developer?id=" + Uri.encode(AppConstants.DEVELOPER_NAME));
    }

    /**
     * The store's subscription page for this app, where a subscription is cancelled.
     */
    public static void cancelPremium(Context context) {
        openUrl(context, "https://play.google.com/store/account/subscriptions?package=" + context.getPackageName());
    }

    public static void openMaps(Context context, String query) {
        startIfHandled(context, new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(query))));
    }

    public static void openSafari(Context context, String query) {
        startIfHandled(context, new Intent(Intent.ACTION_WEB_SEARCH).putExtra(SearchManager.QUERY, query));
    }

    public static void openFacebook(Context context) {
        openUrl(context, AppConstants.FACEBOOK_PAGE_URL);
    }

    /**
     * Opens the app when it is installed, else its store page.
     */
    private static void openAppOrStore(Context context, String pkg) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(pkg);
        if (launch != null) {
            startIfHandled(context, launch);
        } else {
            openStorePage(context, pkg);
        }
    }

    public static void openInstagram(Context context) {
        openAppOrStore(context, "com.instagram.android");
    }

    public static void openTwitter(Context context) {
        openAppOrStore(context, "com.twitter.android");
    }

    public static void sendFeedback(Context context) {
        startIfHandled(context, new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + AppConstants.SUPPORT_EMAIL))
                .putExtra(Intent.EXTRA_SUBJECT, AppConstants.FEEDBACK_SUBJECT));
    }

    // ---- calls and messages ----

    public static void dial(Context context, String phone) {
        startIfHandled(context, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode(phone))));
    }

    /**
     * Dials the contact's first number; a contact without numbers opens its card.
     */
    public static void callContact(Context context, String contactId) {
        ArrayList<ios_ItemPhone> phones = ContactLoader.queryPhones(context.getContentResolver(), contactId);
        if (phones.size() > 0) {
            dial(context, phones.get(0).getPhone());
        } else {
            startIfHandled(context, new Intent(Intent.ACTION_VIEW, Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, contactId)));
        }
    }

    public static void sendMessage(Context context, String phone) {
        startIfHandled(context, new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + Uri.encode(phone))));
    }

    // ---- keyboard ----

    public static void showKeyboard(Context context, View view) {
        view.requestFocus();
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboard(Context context, View view) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    // ---- haptics ----

    /**
     * A short tap.
     */
    public static void vibrate(Context context) {
        vibrate(context, new long[]{0, 20});
    }

    public static void triggerVibration(Context context) {
        vibrate(context);
    }

    /**
     * Two short buzzes for a wrong passcode.
     */
    public static void playErrorFeedback(Context context) {
        vibrate(context, new long[]{0, 40, 80, 40});
    }

    public static void prepare(Context context) {
        playErrorFeedback(context);
    }

    private static void vibrate(Context context, long[] pattern) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null || !vibrator.hasVibrator()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 26) {
            vibrator.vibrate(VibrationEffect.createWaveform(pattern, -1));
        } else {
            vibrator.vibrate(pattern, -1);
        }
    }

    // ---- views and windows ----

    /**
     * Shows the view by making it visible and scaling it up from 0, or hides it by scaling it down
     * and making it INVISIBLE (its layout space stays), both over 200 ms.
     */
    public static void setViewVisible(final View view, boolean visible) {
        if (visible) {
            view.setVisibility(View.VISIBLE);
            view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(200L).withEndAction(null).start();
        } else {
            view.animate().scaleX(0.0f).scaleY(0.0f).setDuration(200L).withEndAction(new Runnable() {
                @Override
                public void run() {
                    view.setVisibility(View.INVISIBLE);
                }
            }).start();
        }
    }

    /**
     * Lays the activity out under the system bars with the navigation bar hidden (sticky
     * immersive), the flags HomeActivity applies whenever it regains focus.
     */
    public static void applyWindowFlags(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    public static void initActivity(Activity activity) {
        applyWindowFlags(activity);
    }
}

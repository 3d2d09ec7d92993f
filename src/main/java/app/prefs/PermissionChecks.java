package app.prefs;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.SignalStrength;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import ios.laucherforandroid.ioslauncherforandroid.ios16_item.ios_ItemStrengthMobile;
import ios.laucherforandroid.ioslauncherforandroid.ios16_rm.MyApp;
import ios.laucherforandroid.ioslauncherforandroid.ios16_service.ios_ServiceControl;

/**
 * Permission, special-access and device-state checks. Several names are the same check under
 * another name and delegate to it.
 */
public class PermissionChecks {

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isGranted(Context context, String permission) {
        return hasPermission(context, permission);
    }

    public static boolean hasLocationPermission(Activity activity) {
        return hasPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                || hasPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * From API 29 apps write their own files without a storage permission, so only read access is
     * asked for there.
     */
    public static boolean isScopedStorage(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean hasFullStorageAccess(Context context) {
        return isScopedStorage(context);
    }

    /**
     * Writing the icon files needs WRITE_EXTERNAL_STORAGE only before scoped storage.
     */
    public static boolean hasStoragePermission(Context context) {
        return isScopedStorage(context) || hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static boolean hasOverlayPermission(Context context) {
        return Settings.canDrawOverlays(context);
    }

    /**
     * True when ios_ServiceControl is among the enabled accessibility services. The setting lists
     * components in either the full or the short flattened form, separated by ':'.
     */
    public static boolean isAccessibilityEnabled(Context context) {
        String enabled = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (enabled == null) {
            return false;
        }
        ComponentName service = new ComponentName(context, ios_ServiceControl.class);
        for (String name : enabled.split(":")) {
            if (service.equals(ComponentName.unflattenFromString(name))) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasServiceEnabled(Context context) {
        return isAccessibilityEnabled(context);
    }

    /**
     * The app open/close animation runs in the accessibility service.
     */
    public static boolean hasAnimPermission(Context context) {
        return isAccessibilityEnabled(context);
    }

    /**
     * The overlays need both the overlay permission and the accessibility service.
     */
    public static boolean hasPermissions(Context context) {
        return hasOverlayPermission(context) && isAccessibilityEnabled(context);
    }

    public static boolean hasPermission(Context context) {
        return hasPermissions(context);
    }

    public static boolean isGranted(Context context) {
        return hasPermissions(context);
    }

    public static boolean canStartService(Context context) {
        return hasPermissions(context);
    }

    public static boolean isNotificationAccessGranted(Context context) {
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    public static boolean hasNotificationAccess(Context context) {
        return isNotificationAccessGranted(context);
    }

    public static boolean isDefaultLauncher(Context context) {
        return context.getPackageName().equals(getDefaultPackage(context, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)));
    }

    /**
     * Shortcuts of other apps can be read only by the default launcher, from API 25.
     */
    public static boolean canQueryShortcuts(Context context) {
        if (Build.VERSION.SDK_INT < 25) {
            return false;
        }
        try {
            return ((LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE)).hasShortcutHostPermission();
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean canWriteSettings(Context context) {
        return Settings.System.canWrite(context);
    }

    public static void setAutoRotation(boolean enabled, Context context) {
        Settings.System.putInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, enabled ? 1 : 0);
    }

    /**
     * The package ios_ServiceControl last saw in front (MyApp.foregroundApp), or null.
     */
    public static String getCurrentPackage(Context context) {
        return ((MyApp) context.getApplicationContext()).foregroundApp;
    }

    /**
     * The package of the activity that handles the intent by default, or null when none does.
     */
    private static String getDefaultPackage(Context context, Intent intent) {
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return info != null && info.activityInfo != null ? info.activityInfo.packageName : null;
    }

    public static String getDialerPackage(Context context) {
        return getDefaultPackage(context, new Intent(Intent.ACTION_DIAL));
    }

    public static String getContactsPackage(Context context) {
        return getDefaultPackage(context, Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_CONTACTS));
    }

    public static String getMessagesPackage(Context context) {
        return getDefaultPackage(context, Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_MESSAGING));
    }

    public static String getCameraPackage(Context context) {
        return getDefaultPackage(context, new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA));
    }

    public static String getGalleryPackage(Context context) {
        return getDefaultPackage(context, Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_GALLERY));
    }

    public static boolean isAirplaneModeOn(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    public static boolean isOffline(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info == null || !info.isConnected();
    }

    /**
     * True while the connection in use is the mobile network.
     */
    public static boolean getNetworkStatus(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    public static String getOperatorName(Context context) {
        return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
    }

    /**
     * Signal of SIM slots 0 and 1. A slot without a SIM, or one that cannot be read (no phone
     * permission), has level -1; bars run 0 to 4 (signal strength from API 28, 0 before).
     */
    public static ios_ItemStrengthMobile[] getMobileStrengths(Context context) {
        ios_ItemStrengthMobile[] strengths = new ios_ItemStrengthMobile[2];
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        for (int slot = 0; slot < 2; slot++) {
            int level = -1;
            int type = TelephonyManager.NETWORK_TYPE_UNKNOWN;
            try {
                SubscriptionInfo info = SubscriptionManager.from(context).getActiveSubscriptionInfoForSimSlotIndex(slot);
                if (info != null) {
                    TelephonyManager slotTelephony = telephony.createForSubscriptionId(info.getSubscriptionId());
                    level = 0;
                    if (Build.VERSION.SDK_INT >= 28) {
                        SignalStrength signal = slotTelephony.getSignalStrength();
                        if (signal != null) {
                            level = signal.getLevel();
                        }
                    }
                    type = slotTelephony.getDataNetworkType();
                }
            } catch (Exception ignored) {
            }
            strengths[slot] = new ios_ItemStrengthMobile(level, type);
        }
        return strengths;
    }

    /**
     * The short label of a TelephonyManager network type, or null when it is unknown.
     */
    public static String getNetworkType(int type) {
        switch (type) {
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return "LTE";
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "H+";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return "E";
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return "G";
            default:
                return null;
        }
    }

    public static boolean isLocationEnabled(Context context) {
        return LauncherUtils.isLocationEnabled(context);
    }

    /**
     * The on state of the assistive-touch toggles, by mode id (AssistiveModes): 4 airplane mode,
     * 6 location, 17 mobile data, 21 hotspot.
     */
    public static boolean isToggle4On(Context context) {
        return isAirplaneModeOn(context);
    }

    public static boolean isToggle6On(Context context) {
        return isLocationEnabled(context);
    }

    public static boolean isToggle17On(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), "mobile_data", 0) != 0;
    }

    /**
     * Reads the hidden WifiManager.getWifiApState; states 3 and 13 are enabled, as in the
     * WIFI_AP_STATE_CHANGED receiver. A failed read counts as off.
     */
    public static boolean isToggle21On(Context context) {
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            int state = (Integer) WifiManager.class.getMethod("getWifiApState").invoke(wifiManager);
            return state % 10 == 3;
        } catch (Exception e) {
            return false;
        }
    }
}

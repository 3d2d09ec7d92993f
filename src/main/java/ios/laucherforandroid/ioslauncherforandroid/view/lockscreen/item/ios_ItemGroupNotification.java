/*
 * Collects notifications from one package into a group, together with the app record used to show
 * it and the time of its newest item. Each constructor and makeItemApp look the package up through
 * AppListHelper. When the package is not found, they fall back to a placeholder app labelled with
 * R.string.android. addNotification keeps the list newest first and time at its latest value,
 * while resetArr replaces the whole list and recomputes time.
 */
package ios.laucherforandroid.ioslauncherforandroid.view.lockscreen.item;

import android.content.Context;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemApplicationIos;

import java.util.ArrayList;
import java.util.Collections;

import com.google.gson.annotations.SerializedName;

import app.prefs.AppListHelper;

public class ios_ItemGroupNotification {
    @SerializedName("arrNotification")
    private final ArrayList<ios_ItemNotification> arrNotification;
    @SerializedName("app")
    private ios_ItemApplicationIos app;
    @SerializedName("time")
    private long time;

    /**
     * Starts a one-item group, taking its time and package from that notification.
     */
    public ios_ItemGroupNotification(Context context, ios_ItemNotification notification) {
        arrNotification = new ArrayList<>();
        arrNotification.add(notification);
        time = notification.time;
        ios_ItemApplicationIos itemApp = AppListHelper.getAppInfoByPackage(context.getApplicationContext(), notification.pkg);
        if (itemApp == null) {
            // The fallback record has a null first argument, the android label and the package, so
            // the group always has an app.
            itemApp = new ios_ItemApplicationIos(null, context.getString(R.string.android), notification.pkg);
        }
        app = itemApp;
    }

    public void addNotification(ios_ItemNotification notification) {
        arrNotification.add(notification);
        // Newest notification first
        Collections.sort(arrNotification, (first, second) -> Long.compare(second.time, first.time));
        // Time only moves forward, so adding an older notification keeps the group's time.
        if (notification.time > time) {
            time = notification.time;
        }
    }

    public ios_ItemApplicationIos getApp() {
        return app;
    }

    public ArrayList<ios_ItemNotification> getArrNotification() {
        return arrNotification;
    }

    public long getTime() {
        return time;
    }

    /**
     * Replaces the app record with a fresh lookup for the given package, using the same
     * placeholder fallback as the constructors.
     */
    public void makeItemApp(Context context, String pkg) {
        ios_ItemApplicationIos itemApp = AppListHelper.getAppInfoByPackage(context.getApplicationContext(), pkg);
        if (itemApp == null) {
            itemApp = new ios_ItemApplicationIos(null, context.getString(R.string.android), pkg);
        }
        app = itemApp;
    }

    public void resetArr(ArrayList<ios_ItemNotification> list) {
        arrNotification.clear();
        arrNotification.addAll(list);
        // Recomputes time as the maximum over the new list; for example, times 5, 9 and 7 give 9,
        // and an empty list leaves 0.
        time = 0L;
        for (ios_ItemNotification item : list) {
            time = Math.max(time, item.time);
        }
    }

    /**
     * Keeps the given list itself rather than a copy, so later changes made through either
     * reference are shared. Time comes from the first item rather than the largest, so it depends
     * on the list's order, and an empty list uses the current time.
     */
    public ios_ItemGroupNotification(Context context, String pkg, ArrayList<ios_ItemNotification> arrNotification) {
        this.arrNotification = arrNotification;
        if (arrNotification.size() > 0) {
            time = arrNotification.get(0).time;
        } else {
            time = System.currentTimeMillis();
        }
        ios_ItemApplicationIos itemApp = AppListHelper.getAppInfoByPackage(context.getApplicationContext(), pkg);
        if (itemApp == null) {
            itemApp = new ios_ItemApplicationIos(null, context.getString(R.string.android), pkg);
        }
        app = itemApp;
    }
}

package ios.laucherforandroid.ioslauncherforandroid.ios16_rm;

import android.app.Application;

import com.bumptech.glide.Glide;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import ios.laucherforandroid.ioslauncherforandroid.ios16_item.ios_ItemApp;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemApplicationIos;
import ios.laucherforandroid.ioslauncherforandroid.view.lockscreen.item.ios_ItemGroupNotification;
import ios.laucherforandroid.ioslauncherforandroid.view.lockscreen.item.ios_ItemNotification;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * State shared by the activities and services of one process: the app-animation switch, the
 * foreground app seen by the accessibility service, the home launcher's apps and the lock-screen
 * notification store.
 */
public class MyApp extends Application {
    /** Set by the main settings page's app-animation switch. */
    public boolean optionEnabled;
    /**
     * While true, ios_ServiceControl keeps foregroundApp at the package of the window in front
     * (this app's own windows excepted); while false it clears it.
     */
    public boolean trackForegroundApp = true;
    public String foregroundApp;
    /**
     * The home launcher's app list (HomeLayout.arrAllApp), handed over once its pages are built.
     * Empty until the launcher has run in this process.
     */
    public ArrayList<ios_ItemApplicationIos> launcherApps = new ArrayList<>();
    /** Lock-screen notifications grouped by package, in the order the packages first posted. */
    public final LinkedHashMap<String, ios_ItemGroupNotification> notifications = new LinkedHashMap<>();

    /**
     * The launcher's apps as plain data (label, user label, icon file, icon resource, live-icon
     * kind, category), copied through their shared JSON keys; views, bitmaps and the user handle
     * are left out.
     */
    public ArrayList<ios_ItemApp> getAppItems() {
        Gson gson = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes field) {
                return field.getAnnotation(SerializedName.class) == null;
            }

            @Override
            public boolean shouldSkipClass(Class<?> type) {
                return false;
            }
        }).create();
        return gson.fromJson(gson.toJson(launcherApps), new TypeToken<ArrayList<ios_ItemApp>>() {
        }.getType());
    }

    /**
     * Frees the images Glide keeps in memory. Must run on the main thread.
     */
    public void releaseResources() {
        Glide.get(this).clearMemory();
    }

    /**
     * A notification posted again under the same key (an update) replaces the stored one.
     */
    public void addNotification(String pkg, ios_ItemNotification notification) {
        ios_ItemGroupNotification group = notifications.get(pkg);
        if (group == null) {
            notifications.put(pkg, new ios_ItemGroupNotification(this, notification));
        } else {
            group.getArrNotification().removeIf(item -> item.key.equals(notification.key));
            group.addNotification(notification);
        }
    }

    /**
     * A group left without notifications is dropped.
     */
    public void removeNotification(String pkg, String key) {
        ios_ItemGroupNotification group = notifications.get(pkg);
        if (group == null) {
            return;
        }
        ArrayList<ios_ItemNotification> left = new ArrayList<>();
        for (ios_ItemNotification item : group.getArrNotification()) {
            if (!item.key.equals(key)) {
                left.add(item);
            }
        }
        if (left.isEmpty()) {
            notifications.remove(pkg);
        } else {
            group.resetArr(left);
        }
    }

    public ios_ItemNotification getNotification(String pkg, String key) {
        ios_ItemGroupNotification group = notifications.get(pkg);
        if (group != null) {
            for (ios_ItemNotification item : group.getArrNotification()) {
                if (item.key.equals(key)) {
                    return item;
                }
            }
        }
        return null;
    }

    public ios_ItemGroupNotification getGroupNotification(String pkg) {
        return notifications.get(pkg);
    }

    public ArrayList<ios_ItemGroupNotification> getNotifications() {
        return new ArrayList<>(notifications.values());
    }

    public void clearNotifications() {
        notifications.clear();
    }
}

/*
 * Defines the integer ids for 32 modes and builds ready-made lists from them, plus a helper that
 * starts the splash activity. The integer lists hold bare ids. The ItemMode lists pair each id
 * with a string resource and a drawable resource. Every method makes and fills a new ArrayList on
 * each call and keeps no state, so no call order is needed and a caller can edit its list without
 * changing what later calls return. The ItemMode lists are subsets of the ids in their own orders,
 * and only allModeItems holds all 32.
 */
package app.assistive;

import android.content.Context;
import android.content.Intent;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_ui.assistivetouch.item.ItemFav;
import ios.laucherforandroid.ioslauncherforandroid.ios16_ui.assistivetouch.item.ItemMode;
import ios.laucherforandroid.ioslauncherforandroid.ios16_ui.splash.ios_ActivitySplash;

import java.util.ArrayList;

/**
 * Only static constants and static methods, so callers use the class name and never an instance;
 * the constants are what link an id stored in an integer list to its ItemMode entry.
 */
public class AssistiveModes {

    /**
     * Ids run from 0 to 31 with no gaps or repeats, and 0 is the "none" entry that heads every
     * ItemMode list. A new id must not reuse a number, and if it takes 32 it can still be added at
     * the end of allModeItems so that position keeps matching id.
     */
    public static final int modeNone = 0;
    public static final int modeHome = 1;
    public static final int modeRecent = 2;
    public static final int modeBack = 3;
    public static final int modeAirplane = 4;
    public static final int modeBluetooth = 5;
    public static final int modeBrightness = 6;
    public static final int modeSetting = 7;
    public static final int modeNotification = 8;
    public static final int modeFlashlight = 9;
    public static final int modeLock = 10;
    public static final int modeRotation = 11;
    /**
     * A separate id from modeRotation, so the two rotation states can sit in a list as two entries
     * with their own label and icon (rotate-off versus rotate-on drawables).
     */
    public static final int modeRotationOn = 12;
    public static final int modeSoundMode = 13;
    public static final int modeVolumeUp = 14;
    public static final int modeVolumeDown = 15;
    public static final int modeWifi = 16;
    public static final int modeData = 17;
    public static final int modeFavorite = 18;
    public static final int modeTimeOut = 19;
    public static final int modeControlCenter = 20;
    public static final int modeHotspot = 21;
    public static final int modeDevices = 22;
    public static final int modeScreenshot = 23;
    public static final int modeScreenRecord = 24;
    /**
     * Paired with modeScreenRecord the same way: its ItemMode uses the "record on" drawable, and
     * only allModeItems lists it.
     */
    public static final int modeRecording = 25;
    public static final int modeSound = 26;
    public static final int modeMute = 27;
    public static final int modeVibration = 28;
    public static final int modeMenu = 29;
    public static final int modeCamera = 30;
    public static final int modePower = 31;

    /**
     * Returns eight ids in a fixed order: recent, back, flashlight, screen record, sound, power,
     * then volume down before volume up. Position in the list is part of the result, so reordering
     * these adds changes the order a caller gets.
     */
    public static ArrayList<Integer> defaultModeIds() {
        ArrayList<Integer> modeModes = new ArrayList<>();
        modeModes.add(AssistiveModes.modeRecent);
        modeModes.add(AssistiveModes.modeBack);
        modeModes.add(AssistiveModes.modeFlashlight);
        modeModes.add(AssistiveModes.modeScreenRecord);
        modeModes.add(AssistiveModes.modeSound);
        modeModes.add(AssistiveModes.modePower);
        modeModes.add(AssistiveModes.modeVolumeDown);
        modeModes.add(AssistiveModes.modeVolumeUp);
        return modeModes;
    }

    /**
     * Builds eight ItemFav objects, each made with 0, and returns them as a fresh list. A separate
     * object is created per slot, so changing one slot does not change the others.
     */
    public static ArrayList<ItemFav> emptyFavItems() {
        ArrayList<ItemFav> favs = new ArrayList<>();
        favs.add(new ItemFav(0));
        favs.add(new ItemFav(0));
        favs.add(new ItemFav(0));
        favs.add(new ItemFav(0));
        favs.add(new ItemFav(0));
        favs.add(new ItemFav(0));
        favs.add(new ItemFav(0));
        favs.add(new ItemFav(0));
        return favs;
    }

    /**
     * Six ids (setting, favorite, notification, control center, devices, home), none of which also
     * appears in defaultModeIds; the order of the adds is the order returned.
     */
    public static ArrayList<Integer> hiddenModeIds() {
        ArrayList<Integer> shortcutModes = new ArrayList<>();
        shortcutModes.add(AssistiveModes.modeSetting);
        shortcutModes.add(AssistiveModes.modeFavorite);
        shortcutModes.add(AssistiveModes.modeNotification);
        shortcutModes.add(AssistiveModes.modeControlCenter);
        shortcutModes.add(AssistiveModes.modeDevices);
        shortcutModes.add(AssistiveModes.modeHome);
        return shortcutModes;
    }

    /**
     * The complete catalogue: one entry per id from modeNone to modePower, added in ascending id
     * order. Because of that, for this list alone, items.get(id) is the entry for that id, for
     * example get(9) is flashlight and get(31) is power. Adding entries out of order or skipping
     * one would break that lookup.
     */
    public static ArrayList<ItemMode> allModeItems() {
        ArrayList<ItemMode> items = new ArrayList<>();

        // Each ItemMode is built from the mode id, a string resource for its label, and a drawable
        // resource for its icon, in that argument order.
        items.add(new ItemMode(AssistiveModes.modeNone, R.string.a_none_action, R.drawable.ios_ic_a_none));
        items.add(new ItemMode(AssistiveModes.modeHome, R.string.a_home, R.drawable.ios_ic_a_home));
        items.add(new ItemMode(AssistiveModes.modeRecent, R.string.a_recent, R.drawable.ios_ic_a_recent));
        items.add(new ItemMode(AssistiveModes.modeBack, R.string.a_back, R.drawable.ios_ic_a_back));
        items.add(new ItemMode(AssistiveModes.modeAirplane, R.string.a_air, R.drawable.ios_ic_a_airplane));
        items.add(new ItemMode(AssistiveModes.modeBluetooth, R.string.a_bluetooth, R.drawable.ios_ic_a_bluetooth));
        items.add(new ItemMode(AssistiveModes.modeBrightness, R.string.a_brightness, R.drawable.ios_ic_a_brightness));
        items.add(new ItemMode(AssistiveModes.modeSetting, R.string.a_setting, R.drawable.ios_ic_a_settings));
        items.add(new ItemMode(AssistiveModes.modeNotification, R.string.a_notification, R.drawable.ios_ic_a_notification));
        items.add(new ItemMode(AssistiveModes.modeFlashlight, R.string.a_flash_light, R.drawable.ios_ic_a_flashlight));
        items.add(new ItemMode(AssistiveModes.modeLock, R.string.a_lock, R.drawable.ios_ic_a_lock));
        items.add(new ItemMode(AssistiveModes.modeRotation, R.string.a_rotation, R.drawable.ios_ic_a_lock_rotate_off));
        items.add(new ItemMode(AssistiveModes.modeRotationOn, R.string.a_rotation_on, R.drawable.ios_ic_a_lock_rotate_on));
        // modeSoundMode and modeSound (further down) share the same sound-on drawable and differ
        // only in id and label.
        items.add(new ItemMode(AssistiveModes.modeSoundMode, R.string.a_sound_mode, R.drawable.ios_ic_a_sound_on));
        items.add(new ItemMode(AssistiveModes.modeVolumeUp, R.string.a_volume_up, R.drawable.ios_ic_a_volume_up));
        items.add(new ItemMode(AssistiveModes.modeVolumeDown, R.string.a_volume_down, R.drawable.ios_ic_a_volume_down));
        items.add(new ItemMode(AssistiveModes.modeWifi, R.string.a_wifi, R.drawable.ios_ic_a_wifi));
        items.add(new ItemMode(AssistiveModes.modeData, R.string.a_data, R.drawable.ios_ic_a_data));
        items.add(new ItemMode(AssistiveModes.modeFavorite, R.string.a_favorite, R.drawable.ios_ic_a_star));
        items.add(new ItemMode(AssistiveModes.modeTimeOut, R.string.a_time_out, R.drawable.ios_ic_a_time_out));
        items.add(new ItemMode(AssistiveModes.modeControlCenter, R.string.a_control, R.drawable.ios_ic_a_controlcenter));
        items.add(new ItemMode(AssistiveModes.modeHotspot, R.string.a_hotspot, R.drawable.ios_ic_a_hotpost));
        items.add(new ItemMode(AssistiveModes.modeDevices, R.string.a_devices, R.drawable.ios_ic_a_divice));
        items.add(new ItemMode(AssistiveModes.modeScreenshot, R.string.a_screenshot, R.drawable.ios_ic_a_screenshot));
        items.add(new ItemMode(AssistiveModes.modeScreenRecord, R.string.a_screen_record, R.drawable.ios_ic_a_screen_record));
        items.add(new ItemMode(AssistiveModes.modeRecording, R.string.a_recording, R.drawable.ios_ic_a_screen_record_on));
        items.add(new ItemMode(AssistiveModes.modeSound, R.string.a_sound, R.drawable.ios_ic_a_sound_on));
        items.add(new ItemMode(AssistiveModes.modeMute, R.string.a_mute, R.drawable.ios_ic_a_sound_off));
        items.add(new ItemMode(AssistiveModes.modeVibration, R.string.a_vibration, R.drawable.ios_ic_a_vibrate));
        items.add(new ItemMode(AssistiveModes.modeMenu, R.string.menu, R.drawable.ios_ic_a_menu));
        items.add(new ItemMode(AssistiveModes.modeCamera, R.string.camera, R.drawable.ios_ic_camera_while));
        items.add(new ItemMode(AssistiveModes.modePower, R.string.a_power, R.drawable.ios_ic_a_power));
        return items;
    }

    /**
     * Twelve entries, not in id order: none, menu, home, recent, back, notification, lock, control
     * center, screenshot, flashlight, camera, power. Its indexes do not match ids, so an entry has
     * to be found by its id rather than by index.
     */
    public static ArrayList<ItemMode> compactModeItems() {
        ArrayList<ItemMode> items = new ArrayList<>();

        // modeNone comes first here as in the other ItemMode lists, so index 0 is the "none" entry
        // in every one of them.
        items.add(new ItemMode(AssistiveModes.modeNone, R.string.a_none_action, R.drawable.ios_ic_a_none));
        items.add(new ItemMode(AssistiveModes.modeMenu, R.string.menu, R.drawable.ios_ic_a_menu));
        items.add(new ItemMode(AssistiveModes.modeHome, R.string.a_home, R.drawable.ios_ic_a_home));
        items.add(new ItemMode(AssistiveModes.modeRecent, R.string.a_recent, R.drawable.ios_ic_a_recent));
        items.add(new ItemMode(AssistiveModes.modeBack, R.string.a_back, R.drawable.ios_ic_a_back));
        items.add(new ItemMode(AssistiveModes.modeNotification, R.string.a_notification, R.drawable.ios_ic_a_notification));
        items.add(new ItemMode(AssistiveModes.modeLock, R.string.a_lock, R.drawable.ios_ic_a_lock));
        items.add(new ItemMode(AssistiveModes.modeControlCenter, R.string.a_control, R.drawable.ios_ic_a_controlcenter));
        items.add(new ItemMode(AssistiveModes.modeScreenshot, R.string.a_screenshot, R.drawable.ios_ic_a_screenshot));
        items.add(new ItemMode(AssistiveModes.modeFlashlight, R.string.a_flash_light, R.drawable.ios_ic_a_flashlight));
        items.add(new ItemMode(AssistiveModes.modeCamera, R.string.camera, R.drawable.ios_ic_camera_while));
        items.add(new ItemMode(AssistiveModes.modePower, R.string.a_power, R.drawable.ios_ic_a_power));
        return items;
    }

    /**
     * The 32 entries of allModeItems minus favorite, rotation on, recording, sound, mute,
     * vibration, menu and devices, leaving 24. The rest keep ascending id order, but the gaps mean
     * index no longer equals id; for example, index 18 is time out (id 19).
     */
    public static ArrayList<ItemMode> extendedModeItems() {
        ArrayList<ItemMode> items = new ArrayList<>();

        items.add(new ItemMode(AssistiveModes.modeNone, R.string.a_none_action, R.drawable.ios_ic_a_none));
        items.add(new ItemMode(AssistiveModes.modeHome, R.string.a_home, R.drawable.ios_ic_a_home));
        items.add(new ItemMode(AssistiveModes.modeRecent, R.string.a_recent, R.drawable.ios_ic_a_recent));
        items.add(new ItemMode(AssistiveModes.modeBack, R.string.a_back, R.drawable.ios_ic_a_back));
        items.add(new ItemMode(AssistiveModes.modeAirplane, R.string.a_air, R.drawable.ios_ic_a_airplane));
        items.add(new ItemMode(AssistiveModes.modeBluetooth, R.string.a_bluetooth, R.drawable.ios_ic_a_bluetooth));
        items.add(new ItemMode(AssistiveModes.modeBrightness, R.string.a_brightness, R.drawable.ios_ic_a_brightness));
        items.add(new ItemMode(AssistiveModes.modeSetting, R.string.a_setting, R.drawable.ios_ic_a_settings));
        items.add(new ItemMode(AssistiveModes.modeNotification, R.string.a_notification, R.drawable.ios_ic_a_notification));
        items.add(new ItemMode(AssistiveModes.modeFlashlight, R.string.a_flash_light, R.drawable.ios_ic_a_flashlight));
        items.add(new ItemMode(AssistiveModes.modeLock, R.string.a_lock, R.drawable.ios_ic_a_lock));
        items.add(new ItemMode(AssistiveModes.modeRotation, R.string.a_rotation, R.drawable.ios_ic_a_lock_rotate_off));
        items.add(new ItemMode(AssistiveModes.modeSoundMode, R.string.a_sound_mode, R.drawable.ios_ic_a_sound_on));
        items.add(new ItemMode(AssistiveModes.modeVolumeUp, R.string.a_volume_up, R.drawable.ios_ic_a_volume_up));
        items.add(new ItemMode(AssistiveModes.modeVolumeDown, R.string.a_volume_down, R.drawable.ios_ic_a_volume_down));
        items.add(new ItemMode(AssistiveModes.modeWifi, R.string.a_wifi, R.drawable.ios_ic_a_wifi));
        items.add(new ItemMode(AssistiveModes.modeData, R.string.a_data, R.drawable.ios_ic_a_data));
        items.add(new ItemMode(AssistiveModes.modeTimeOut, R.string.a_time_out, R.drawable.ios_ic_a_time_out));
        items.add(new ItemMode(AssistiveModes.modeControlCenter, R.string.a_control, R.drawable.ios_ic_a_controlcenter));
        items.add(new ItemMode(AssistiveModes.modeHotspot, R.string.a_hotspot, R.drawable.ios_ic_a_hotpost));
        items.add(new ItemMode(AssistiveModes.modeScreenshot, R.string.a_screenshot, R.drawable.ios_ic_a_screenshot));
        items.add(new ItemMode(AssistiveModes.modeScreenRecord, R.string.a_screen_record, R.drawable.ios_ic_a_screen_record));
        items.add(new ItemMode(AssistiveModes.modeCamera, R.string.camera, R.drawable.ios_ic_camera_while));
        items.add(new ItemMode(AssistiveModes.modePower, R.string.a_power, R.drawable.ios_ic_a_power));
        return items;
    }

    /**
     * The extended list plus favorite and devices, giving 26 entries. The other entries keep the
     * same relative order as in extendedModeItems, but the two additions shift every later index.
     */
    public static ArrayList<ItemMode> fullModeItems() {
        ArrayList<ItemMode> items = new ArrayList<>();

        items.add(new ItemMode(AssistiveModes.modeNone, R.string.a_none_action, R.drawable.ios_ic_a_none));
        items.add(new ItemMode(AssistiveModes.modeHome, R.string.a_home, R.drawable.ios_ic_a_home));
        items.add(new ItemMode(AssistiveModes.modeRecent, R.string.a_recent, R.drawable.ios_ic_a_recent));
        items.add(new ItemMode(AssistiveModes.modeBack, R.string.a_back, R.drawable.ios_ic_a_back));
        items.add(new ItemMode(AssistiveModes.modeAirplane, R.string.a_air, R.drawable.ios_ic_a_airplane));
        items.add(new ItemMode(AssistiveModes.modeBluetooth, R.string.a_bluetooth, R.drawable.ios_ic_a_bluetooth));
        items.add(new ItemMode(AssistiveModes.modeBrightness, R.string.a_brightness, R.drawable.ios_ic_a_brightness));
        items.add(new ItemMode(AssistiveModes.modeSetting, R.string.a_setting, R.drawable.ios_ic_a_settings));
        items.add(new ItemMode(AssistiveModes.modeNotification, R.string.a_notification, R.drawable.ios_ic_a_notification));
        items.add(new ItemMode(AssistiveModes.modeFlashlight, R.string.a_flash_light, R.drawable.ios_ic_a_flashlight));
        items.add(new ItemMode(AssistiveModes.modeLock, R.string.a_lock, R.drawable.ios_ic_a_lock));
        items.add(new ItemMode(AssistiveModes.modeRotation, R.string.a_rotation, R.drawable.ios_ic_a_lock_rotate_off));
        items.add(new ItemMode(AssistiveModes.modeSoundMode, R.string.a_sound_mode, R.drawable.ios_ic_a_sound_on));
        items.add(new ItemMode(AssistiveModes.modeVolumeUp, R.string.a_volume_up, R.drawable.ios_ic_a_volume_up));
        items.add(new ItemMode(AssistiveModes.modeVolumeDown, R.string.a_volume_down, R.drawable.ios_ic_a_volume_down));
        items.add(new ItemMode(AssistiveModes.modeWifi, R.string.a_wifi, R.drawable.ios_ic_a_wifi));
        items.add(new ItemMode(AssistiveModes.modeData, R.string.a_data, R.drawable.ios_ic_a_data));
        items.add(new ItemMode(AssistiveModes.modeTimeOut, R.string.a_time_out, R.drawable.ios_ic_a_time_out));
        items.add(new ItemMode(AssistiveModes.modeControlCenter, R.string.a_control, R.drawable.ios_ic_a_controlcenter));
        // Favorite is placed after control center rather than at its id position (18). This puts
        // it, and the hotspot and devices entries that follow, out of ascending id order.
        items.add(new ItemMode(AssistiveModes.modeFavorite, R.string.a_favorite, R.drawable.ios_ic_a_star));
        items.add(new ItemMode(AssistiveModes.modeHotspot, R.string.a_hotspot, R.drawable.ios_ic_a_hotpost));
        items.add(new ItemMode(AssistiveModes.modeDevices, R.string.a_devices, R.drawable.ios_ic_a_divice));
        items.add(new ItemMode(AssistiveModes.modeScreenshot, R.string.a_screenshot, R.drawable.ios_ic_a_screenshot));
        items.add(new ItemMode(AssistiveModes.modeScreenRecord, R.string.a_screen_record, R.drawable.ios_ic_a_screen_record));
        items.add(new ItemMode(AssistiveModes.modeCamera, R.string.camera, R.drawable.ios_ic_camera_while));
        items.add(new ItemMode(AssistiveModes.modePower, R.string.a_power, R.drawable.ios_ic_a_power));
        return items;
    }

    /**
     * Starts the splash activity from any Context and returns right away; the activity is launched
     * asynchronously by the system.
     */
    public static void openSplash(Context context) {
        Intent intent = new Intent(context, ios_ActivitySplash.class);
        // FLAG_ACTIVITY_NEW_TASK lets the start work from a non-Activity context such as a service
        // or application context, which otherwise throws on most platform versions.
        // FLAG_ACTIVITY_CLEAR_TOP means that if a splash instance is already in the task, the
        // activities above it are finished and that instance is brought forward instead of a new
        // one being stacked on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}

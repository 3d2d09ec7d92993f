/*
 * Gson maps a saved home-screen cell to JSON through this class. Each field carries a
 * SerializedName that fixes its JSON key, so Java fields can be renamed freely. Changing an
 * annotation string would stop data saved under the old key from loading. A reader tells the
 * cell's kind by finding which content field is non-null.
 */
package ios.laucherforandroid.ioslauncherforandroid.ios16_database.item;

import com.google.gson.annotations.SerializedName;

import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget.ios_ios_ItemWidgetAnalogIos;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget.ios_ios_ItemWidgetBatteryIos;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget.ios_ios_ItemWidgetCalendarIos;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget.ios_ios_ItemWidgetClockIos;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget.ios_ios_ItemWidgetColorClockIos;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget.ios_ios_ItemWidgetContactIos;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget.ios_ios_ItemWidgetCountdownIos;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget.ios_ios_ItemWidgetDayCounterIos;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget.ios_ios_ItemWidgetPhotoIos;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget.ios_ios_ItemWidgetSystemIos;

import widget.AppWidgetItem;

/**
 * One saved home-screen cell: its position (x, y) and exactly one of an app, a folder or one
 * widget kind; the other fields stay null. Each key matches its field name.
 */
public class ios_ItemDataSave {
    /**
     * Set for a single app cell.
     */
    @SerializedName("iosItemDataApp")
    public ios_ItemDataApp iosItemDataApp;
    /**
     * Set for a folder cell, which carries its own list of apps.
     */
    @SerializedName("iosItemDataFolder")
    public ios_ItemDataFolder iosItemDataFolder;
    /**
     * From here on, each field holds one widget kind's full settings object, which Gson serialises
     * in place.
     */
    @SerializedName("iosItemWidgetAnalog")
    public ios_ios_ItemWidgetAnalogIos iosItemWidgetAnalog;
    @SerializedName("iosItemWidgetBattery")
    public ios_ios_ItemWidgetBatteryIos iosItemWidgetBattery;
    @SerializedName("iosItemWidgetCalendar")
    public ios_ios_ItemWidgetCalendarIos iosItemWidgetCalendar;
    @SerializedName("iosItemWidgetClock")
    public ios_ios_ItemWidgetClockIos iosItemWidgetClock;
    @SerializedName("iosItemWidgetColorClock")
    public ios_ios_ItemWidgetColorClockIos iosItemWidgetColorClock;
    @SerializedName("iosItemWidgetContact")
    public ios_ios_ItemWidgetContactIos iosItemWidgetContact;
    @SerializedName("iosItemWidgetCountdown")
    public ios_ios_ItemWidgetCountdownIos iosItemWidgetCountdown;
    @SerializedName("iosItemWidgetDayCounter")
    public ios_ios_ItemWidgetDayCounterIos iosItemWidgetDayCounter;
    @SerializedName("iosItemWidgetPhoto")
    public ios_ios_ItemWidgetPhotoIos iosItemWidgetPhoto;
    @SerializedName("iosItemWidgetSystem")
    public ios_ios_ItemWidgetSystemIos iosItemWidgetSystem;
    /**
     * The key iosItemWidgetWeather holds an AppWidgetItem.
     */
    @SerializedName("iosItemWidgetWeather")
    public AppWidgetItem iosItemWidgetWeather;
    /**
     * A float that Gson writes as a plain JSON number.
     */
    @SerializedName("x")
    public float x;
    /**
     * A float, like x; a cell missing it in the JSON keeps the Java default of 0.
     */
    @SerializedName("y")
    public float y;
}

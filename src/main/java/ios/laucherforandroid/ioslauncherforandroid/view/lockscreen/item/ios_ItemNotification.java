/*
 * Gson-annotated data for one lock screen notification: id, package, icon, key, title, content, a
 * clear flag, and a time that groups use to sort newest first.
 */
package ios.laucherforandroid.ioslauncherforandroid.view.lockscreen.item;

import android.graphics.drawable.Drawable;

import com.google.gson.annotations.SerializedName;

public class ios_ItemNotification {
    @SerializedName("id")
    public int id;
    @SerializedName("pkg")
    public String pkg;
    @SerializedName("icon")
    public Drawable icon;
    @SerializedName("key")
    public String key;
    @SerializedName("title")
    public String title;
    @SerializedName("content")
    public String content;
    @SerializedName("isClear")
    public boolean isClear;
    @SerializedName("time")
    public long time;


}

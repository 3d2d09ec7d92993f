package ios.laucherforandroid.ioslauncherforandroid.view.lockscreen.item;

import android.graphics.drawable.Drawable;

import json.JsonKey;

/**
 * time orders notifications within a group, and the group keeps the largest time.
 */
public class ios_ItemNotification {
    @JsonKey("id")
    public int id;
    @JsonKey("pkg")
    public String pkg;
    @JsonKey("icon")
    public Drawable icon;
    @JsonKey("key")
    public String key;
    @JsonKey("title")
    public String title;
    @JsonKey("content")
    public String content;
    @JsonKey("isClear")
    public boolean isClear;
    @JsonKey("time")
    public long time;


}

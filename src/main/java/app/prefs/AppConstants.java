/*
 * Shared string keys, intent action names, request codes and numeric constants for the app, plus
 * static factories for the wallpaper choices. getWallpaperSettings builds the full list of
 * choices: bundled asset images, an entry from NO_VALUE alone, one entry per WidgetPainter
 * palette, and eight emoji entries whose emojis come from getRandomEmojis and whose colours are
 * drawn from getColorPalette. getWallpaperSetting builds one such choice by id, and getLayoutType
 * maps a page index to a holder type. Every setting these methods create carries id -1, and the
 * emoji entries differ on each call because they use new Random instances.
 */
package app.prefs;

import android.content.Context;
import android.graphics.Color;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_item.ios_ItemColorDefault;
import ios.laucherforandroid.ioslauncherforandroid.ios16_item.ios_ItemSetting;
import zenvebex.render.WidgetPainter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * All fields are static final constants and all methods are static, so the class holds no state
 * between calls.
 */
public class AppConstants {
    public static final String APP_PACKAGE_NAME = "ios.laucherforandroid.ioslauncherforandroid";
    public final static String FACEBOOK_PAGE_URL = "https://social.example/app-page";
    public final static String FACEBOOK_PAGE_ID = "000000000000000";
    public static final String PRIVACY_POLICY_URL = "https://privacy.example/policy";
    public static final String USER_GUIDE_URL = "https://guide.example/user-guide.html";
    public static final String NOTIFICATION_KEY="notification";
    public static final String ACTION_MY_NOTIFICATION="com.lockscreen.ilock.lockios.my_notification";
    public static final String ACTION_NOTIFICATION_CLICK="ios.laucherforandroid.ioslauncherforandroid.action_notification";
    public static final String ACTION_NOTIFICATION_CHANGE="ios.laucherforandroid.ioslauncherforandroid.change_notification";
    public static final String ACTION_SETTING_CHANGE="ios.laucherforandroid.ioslauncherforandroid.setting_change";
    public static final String ACTION_NIGHT_SHIFT_CHANGE="ios.laucherforandroid.ioslauncherforandroid.night_shift_change";
    public static final String ACTION_ANIM_LOCK="ios.laucherforandroid.ioslauncherforandroid.anim_lock";
    public static final String ACTION_LOCK="lock";
    public static final String TOUCH_KEY="touch";
    public static final String CONTROL_KEY="control";
    public static final String PREF_SHOW_ADS ="show_ads" ;
    public static final String SUPPORT_EMAIL = "support@mail.example";
    public static final String FEEDBACK_SUBJECT = "Launcher iOS15: Feedback";
    public static final String PREF_HOW_TO_USE = "howtouse";
    public static final String DEVELOPER_NAME = "Example Studio";
    /**
     * NO_VALUE is 5, the same number as TYPE_FIVE and the literal 5 used in getWallpaperSettings,
     * so passing NO_VALUE or a plain 5 to the ios_ItemSetting constructors gives the same
     * argument.
     */
    public static final int NO_VALUE = 5;
    public static final String APP_NAME = "Launcher_iOS";
    public static final int TYPE_ONE=1;
    public static final int TYPE_TWO=2;
    public static final int TYPE_THREE=3;
    public static final int TYPE_FOUR=4;
    public static final int TYPE_FIVE=5;
    public static final int TYPE_SEVEN=7;
    public static final String AVATAR_NAME = "Avatar";
    public static final String AVATAR_COUNTDOWN_NAME = "AvatarCountdown";
    public static final String BACKGROUND_NAME = "Background";
    public static final String STORAGE_FOLDER_PATH = "launcher_ios_for_android/";
    public static final String DROPBOX_BASE_URL = "https://dl.dropboxusercontent.com/s/";
    public static final String WALLPAPER_LINK_PATH = "wallpaper_share_id/linkWallpaperLauncher.txt?dl=0";
    public static final String WEATHER_ANIM_PATH = "weather_share_id/LinkAnimWeather.txt?dl=0";
    public static final String WEATHER_SUN = "sun";
    public static final String WEATHER_CLOUD = "cloud";
    public static final String WEATHER_DRIZZLE = "drizzle";
    public static final String WEATHER_RAIN = "rain";
    public static final String WEATHER_THUNDERSTORM = "thunderstorm";
    public static final String WEATHER_SNOW = "snow";
    public static final String WEATHER_ATMOSPHERE = "atmosphere";
    public static final String DEGREE_SYMBOL = "°";
    public static final int TYPE_CODE_ZERO = 0;
    public static final int TYPE_CODE_ONE = 1;
    public static final int TYPE_CODE_TWO = 2;
    public static final int TYPE_CODE_THREE = 3;
    public static final int TYPE_CODE_FOUR = 4;
    public static final int TYPE_CODE_FIVE = 5;
    public static final int TYPE_CODE_SIX = 6;
    public static final int TYPE_CODE_SEVEN = 7;
    public static final int TYPE_CODE_NINE = 9;
    public static final int TYPE_CODE_THIRTEEN=13;
    public static final String NOTIFICATION_TOPIC = "launcher_topic";
    public static final int DURATION_THIRTY=30;
    public static final int DURATION_SECONDS=60;
    public static final int CHOICE_TWO=2;
    public static final int OPTION_ONE=1;
    public static final int OPTION_TWO=2;
    public static final int OPTION_ZERO=0;
    public static final int CHOICE_THREE=3;
    public static final int LEVEL_ONE=1;
    public static final int LEVEL_THIRTEEN=13;
    public static final int PREF_LEVEL_TWO=2;
    public static final int LIST_LIMIT_FIFTY_TWO=52;
    public static final int ROW_COUNT_MEDIUM=26;
    public static final int COUNT_TEN=10;
    public static final int COUNT_THREE=3;
    public static final int COUNT_FIFTY=50;
    public static final int COUNT_FIFTY_ONE=51;
    /**
     * The four request codes hold distinct values, 166, 18, 19 and 20; keeping them distinct lets
     * a caller tell which request a result belongs to by its code alone.
     */
    public static final int REQUEST_CODE_GALLERY=166;
    public static final int REQUEST_CODE_PICK_WALLPAPER=18;
    public static final int REQUEST_CODE_CAMERA=19;
    public static final int REQUEST_CODE_SETTINGS=20;
    public static final int CODE_ZERO=0;
    public static final int CODE_ONE=1;
    public static final int CODE_TWO=2;
    public static final int CODE_THREE=3;
    public static final int CODE_FOUR=4;
    public static final int CODE_FIVE=5;
    public static final int CODE_SEVEN=7;
    public static final String EXTRA_KEY="data_key";
    public static final String EXTRA_CLASS_NAME="data_class_name";
    public static final String EXTRA_NOTIFICATION_ID="data_id_notification";
    public static final int STATE_ONE=1;
    public static final int STATE_TWO=2;
    public static final int GRID_SPAN_LARGE=12;
    public static final int SPAN_SIX=6;
    public static final int SPAN_ELEVEN=11;
    public static final String EXTRA_ACTION_DATA="action_data";
    public static final String EXTRA_SHOW_APP="data_show_app";
    public static final String EXTRA_ICON_CHANGE="data_icon_change";
    public static final String EXTRA_NEXT="data_nex";
    public static final String EXTRA_PREVIOUS="data_pre";
    public static final String EXTRA_PLAY="data_play";
    public static final String EXTRA_PACKAGE="data_pkg";
    public static final String EXTRA_SERVICE="data_service";
    public static final String PREF_DEFAULT_WALLPAPER="wallpaper_default";
    public static final int ICON_COLUMNS=8;
    public static final int DEFAULT_LAYOUT_THREE=3;
    public static final int DEFAULT_PAGE_SIZE = 50;
    public static final int INVALID_VALUE_MINUS_TWO=-2;
    public static final int INVALID_INDEX = -1;
    public static final int FIRST_INDEX=1;
    public static final int FLAG_NONE=0;
    public static final int FLAG_ONE=1;
    public static final int FLAG_TWO=2;
    public static final int COUNT_FIFTEEN=15;
    public static final int COUNT_SIXTEEN=16;
    public static final int COUNT_SEVENTEEN=17;
    public static final int COUNT_FOURTEEN=14;


    public static final int COUNT_TWENTY_THREE=23;
    public static final int COUNT_TWENTY_TWO=22;
    public static final int COUNT_TWENTY_FOUR=24;
    public static final int COUNT_TWENTY_FIVE=25;
    public static final int COUNT_TWENTY_ONE=21;



    public static final int COUNT_SIX=6;
    public static final int CODE_SERVICE=1;


    //one week
    public static final int ONE_WEEK_MILLIS = 86400000*7;
    /**
     * 86400000 / 24 is 3,600,000 ms. The week value above is 86400000 * 7 = 604,800,000 ms, still
     * below the int limit of 2,147,483,647, while a span of 25 days or more written the same way
     * would overflow an int.
     */
    public static final int ONE_HOUR_MILLIS = 86400000/24;

    public static final int STYLE_TWO=2;
    public static final int STYLE_SIX=6;
    public static final int STYLE_SEVEN=7;
    public static final int STYLE_EIGHT=8;


    public static final int OPTION_THREE=3;
    public static final int COUNT_EIGHT=8;
    public static final int MODE_NINE=9;
    public static final int MODE_FOUR=4;
    public static final int MODE_ZERO=0;
    public static final int MODE_FIVE=5;
    public static final int MODE_THREE=3;
    public static final int SIZE_FORTY=40;

    /**
     * Returns a new array of 44 hex colour strings in #RRGGBB form, each accepted by
     * Color.parseColor; callers pick one with new Random().nextInt(colors.length), an index from 0
     * to 43. Since the array is built anew on each call, a caller may change its copy without
     * affecting other callers.
     */
    public static String[] getColorPalette(){
        String[] colors=new String[]{
                "#FF8F8F",
                "#FF5A5A",
                "#FFCC8F",
                "#CEFF8F",
                "#8FA8FF",
                "#63b598", "#ce7d78", "#ea9e70", "#a48a9e", "#c6e1e8", "#648177" ,"#0d5ac1" ,
                "#f205e6" ,"#1c0365" ,"#14a9ad" ,"#4ca2f9" ,"#a4e43f" ,"#d298e2" ,"#6119d0",
                "#d2737d" ,"#c0a43c" ,"#f2510e" ,"#651be6" ,"#79806e" ,"#61da5e" ,"#cd2f00" ,
                "#9348af" ,"#01ac53" ,"#c5a4fb" ,"#996635","#b11573" ,"#4bb473" ,"#75d89e" ,
                "#2f3f94" ,"#2f7b99" ,"#da967d" ,"#34891f" ,"#b0d87b" ,"#ca4751" ,"#7e50a8" ,
                "#c4d647" ,"#e0eeb8" ,"#11dec1" ,"#289812" ,
        };
        return colors;
    }
    /**
     * Returns a random handful of characters from the emoji_0 string resource, shuffled so both
     * the choice and the order differ per call.
     */
    public static ArrayList<String> getRandomEmojis(Context context){
        String allEmojis=context.getString(R.string.emoji_0);
        // split("") gives one element per char of the resource string.
        String[] splits=allEmojis.split("");
        ArrayList<String> emojis=new ArrayList<>();
        Collections.addAll(emojis,splits);
        Collections.shuffle(emojis);
        // nextInt(5) returns 0 to 4, so count is 1 to 5.
        int count=new Random().nextInt(5)+1;
        ArrayList<String> newEmojis=new ArrayList<>();
        for (int i=0;i<emojis.size();i++){
            // The test is <=, so indices 0 through count are kept, count + 1 items: count 3 keeps
            // indices 0, 1, 2 and 3, four items, and a string shorter than that simply gives all
            // its chars.
            if(i<=count){
                newEmojis.add(emojis.get(i));
            }
        }
        return newEmojis;
    }
    /**
     * Builds the whole wallpaper choice list in a fixed order: eight bundled asset images, one
     * entry from NO_VALUE alone, one entry per colour pair returned by
     * WidgetPainter.getColorPalettes, then eight emoji entries. Only the emoji entries vary
     * between calls; the rest come out the same each time as long as the palettes do.
     */
    public static ArrayList<ios_ItemSetting> getWallpaperSettings(Context context){
        ArrayList<ios_ItemSetting> settings=new ArrayList<>();
        // The second argument reuses NO_VALUE and small literals from 0 to 5; values repeat across
        // entries (2 appears for both image2 and image8), so it does not identify an entry on its
        // own.
        settings.add(new ios_ItemSetting(-1,NO_VALUE,"file:///android_asset/wallpaper/image1.png"));
        settings.add(new ios_ItemSetting(-1,2,"file:///android_asset/wallpaper/image2.png"));
        settings.add(new ios_ItemSetting(-1,3,"file:///android_asset/wallpaper/image3.png"));
        settings.add(new ios_ItemSetting(-1,4,"file:///android_asset/wallpaper/image4.png"));
        settings.add(new ios_ItemSetting(-1,5,"file:///android_asset/wallpaper/image5.png"));
        settings.add(new ios_ItemSetting(-1,0,"file:///android_asset/wallpaper/image6.png"));
        settings.add(new ios_ItemSetting(-1,1,"file:///android_asset/wallpaper/image7.png"));
        settings.add(new ios_ItemSetting(-1,2,"file:///android_asset/wallpaper/image8.png"));
        settings.add(new ios_ItemSetting(-1,NO_VALUE));
        // One setting per palette, in the order WidgetPainter returns them, so the list length
        // grows with that palette count.
        for (ios_ItemColorDefault itemColor: WidgetPainter.getColorPalettes()){
            settings.add(new ios_ItemSetting(-1,itemColor));
        }
        String[] colors=getColorPalette();
        // Each of the eight emoji entries draws its own emoji set and its own colour, so two
        // entries may share a colour by chance; their second arguments run 0, 6, 7, 1, 2, 3, 4, 5.
        settings.add(new ios_ItemSetting(-1,0,getRandomEmojis(context), Color.parseColor(colors[new Random().nextInt(colors.length)])));
        settings.add(new ios_ItemSetting(-1,6,getRandomEmojis(context), Color.parseColor(colors[new Random().nextInt(colors.length)])));
        settings.add(new ios_ItemSetting(-1,7,getRandomEmojis(context), Color.parseColor(colors[new Random().nextInt(colors.length)])));
        settings.add(new ios_ItemSetting(-1,1,getRandomEmojis(context), Color.parseColor(colors[new Random().nextInt(colors.length)])));
        settings.add(new ios_ItemSetting(-1,2,getRandomEmojis(context), Color.parseColor(colors[new Random().nextInt(colors.length)])));
        settings.add(new ios_ItemSetting(-1,3,getRandomEmojis(context), Color.parseColor(colors[new Random().nextInt(colors.length)])));
        settings.add(new ios_ItemSetting(-1,4,getRandomEmojis(context), Color.parseColor(colors[new Random().nextInt(colors.length)])));
        settings.add(new ios_ItemSetting(-1,5,getRandomEmojis(context), Color.parseColor(colors[new Random().nextInt(colors.length)])));
        return settings;
    }
    /**
     * Returns TYPE_TWO (2) for page indices 2 and 7 and TYPE_ONE (1) for every other index,
     * including negative or out-of-range ones; index 3, for example, gives 1.
     */
    public static int getLayoutType(int currentPageIndex){
        int holderType= TYPE_ONE;
        if (currentPageIndex == 2 || currentPageIndex == 7) {
            holderType= TYPE_TWO;
        }
        return holderType;
    }
    /**
     * Builds one wallpaper setting for ids 1 to 4; any other id gives the setting built from
     * NO_VALUE alone (photo shuffle). Each carries id -1, not saved yet. Id 4 gives a different
     * random result on each call.
     */
    public static ios_ItemSetting getWallpaperSetting(Context context,int id){
        ios_ItemSetting setting;
        switch (id){
            case 1:
                setting=new ios_ItemSetting(-1,NO_VALUE,"file:///android_asset/wallpaper/image1.jpg");
                break;
            case 2:
                setting=new ios_ItemSetting(-1,NO_VALUE);
                break;
            case 3:
                // Two fixed colours given as start and end of one ios_ItemColorDefault, so id 3
                // always yields the same setting.
                String colorStart = "#1CD6FF";
                String colorEnd = "#26E3AB";
                setting = new ios_ItemSetting(-1, new ios_ItemColorDefault(Color.parseColor(colorStart), Color.parseColor(colorEnd)));
                break;
            case 4:
                String[] colors=getColorPalette();
                // Same recipe as the emoji entries in getWallpaperSettings with second argument 0,
                // so its emojis and colour change per call.
                setting=new ios_ItemSetting(-1,0,getRandomEmojis(context), Color.parseColor(colors[new Random().nextInt(colors.length)]));
                break;
            default:
                // The one-argument constructor takes no id, so setId must run afterwards to give
                // this branch the same -1 as the others.
                setting=new ios_ItemSetting(NO_VALUE);
                setting.setId(-1);
        }
        return setting;
    }
}

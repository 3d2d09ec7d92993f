package ios.laucherforandroid.ioslauncherforandroid.ios16_rm.nativenew;

/**
 * One promoted app: its package, icon and banner urls, texts, and its weight in the random pick.
 */
public class ItemNative {
    public String pkg;
    public String icon;
    public String banner;
    public String title;
    public String content;
    public int weight;
}

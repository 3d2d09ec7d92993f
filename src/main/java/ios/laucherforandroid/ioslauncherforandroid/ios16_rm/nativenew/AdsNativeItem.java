package ios.laucherforandroid.ioslauncherforandroid.ios16_rm.nativenew;

import java.util.List;

/**
 * The house native-ad config read by NativeAdView: the host packages that show no ad, the apps
 * to promote and, per host package, the apps it must not promote.
 */
public class AdsNativeItem {
    public List<String> disabledPackages;
    public List<ItemNative> items;
    public List<ItemRemove> removes;
}

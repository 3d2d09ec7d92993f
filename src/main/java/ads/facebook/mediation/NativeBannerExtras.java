package ads.facebook.mediation;

import android.os.Bundle;

/**
 * Specify the native banner type to be used.
 */
public class NativeBannerExtras {

    public static String nativeBannerKey = "native_banner";
    public boolean nativeBanner = false;

    /**
     * Converts the extras to a {@link Bundle}.
     * The bundle will contain the selected native banner option.
     */
    public Bundle toBundle() {
        // The key is static; the native banner value belongs to this instance,
        // false until set.
        Bundle bundle = new Bundle();
        bundle.putBoolean(nativeBannerKey, nativeBanner);
        return bundle;
    }

    /**
     * Sets whether or not the placement should be used as a native banner.
     */
    public NativeBannerExtras setNativeBanner(boolean nativeBanner) {
        this.nativeBanner = nativeBanner;
        // Returns this so calls can be chained.
        return this;
    }
}

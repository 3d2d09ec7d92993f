/*
 * Maps the names the ad module uses to this app's own R constants, grouped by resource kind into
 * nested classes such as ResourceRefs.IdRefs.maxTitle. Each field only holds an R value, so
 * pointing the ad module at a different resource means changing one line here and nothing in the
 * module. Several names share one resource, so changing that shared resource in XML changes every
 * place that uses any of those names.
 */
package app.actions;

import ios.laucherforandroid.ioslauncherforandroid.R;

/**
 * The resources of the ad module, under the names its code uses.
 */
public final class ResourceRefs {

    /**
     * customTabToolbar and toolbarColor both hold purple_500 but are separate fields, so changing
     * one line recolours only the code that reads that name.
     */
    public static final class ColorRefs {
        /**
         * adBackground and adText refer to the two ad colour resources.
         */
        public static final int adBackground = R.color.ad_background;
        public static final int adText = R.color.ad_text;
        public static final int customTabToolbar = R.color.purple_500;
        public static final int toolbarColor = R.color.purple_500;
    }

    public static final class DrawableRefs {
        /**
         * The ad background, button background and indicator all point at ios_ads_btn_bg_new;
         * editing that drawable restyles all three at once, while giving one its own drawable
         * needs only its line changed.
         */
        public static final int adBackground = R.drawable.ios_ads_btn_bg_new;
        public static final int buttonBackground = R.drawable.ios_ads_btn_bg_new;
        public static final int indicatorBackground = R.drawable.ios_ads_btn_bg_new;
        /**
         * With no image loaded yet, the app's own launcher icon is what shows.
         */
        public static final int placeholderImage = R.drawable.icon_app_launcher;
    }

    public static final class StringRefs {
        /**
         * The only string the module takes from here, shown when there is no network.
         */
        public static final int networkUnavailableMessage = R.string.no_internet;
    }

    public static final class StyleRefs {
        /**
         * Both names resolve to Theme_Dialog, so a loading dialog looks the same whichever name
         * its code uses.
         */
        public static final int loadingDialogStyle = R.style.Theme_Dialog;
        public static final int loadingDialogTheme = R.style.Theme_Dialog;
    }

    public static final class LayoutRefs {
        /**
         * loadingDialog and loadingDialogLayout are two names for one layout file.
         */
        public static final int loadingDialog = R.layout.ads_dialog_loading;
        public static final int loadingDialogLayout = R.layout.ads_dialog_loading;
        public static final int updateDialogLayout = R.layout.ads_dialog_update;
        public static final int templateContainer = R.layout.ads_template_container;
        public static final int adTemplates = R.layout.ads_templates;
        /**
         * templateAdLayout is the banner template, not a separate layout.
         */
        public static final int templateAdLayout = R.layout.ads_template_banner;
        /**
         * Each of these layouts must declare the ids listed under the matching heading in IdRefs.
         */
        public static final int startAppNative = R.layout.ads_startapp_native;
        public static final int maxNative = R.layout.ads_max_native;
        public static final int fbNativeLarge = R.layout.ads_fb_native_large;
        public static final int fbNativeSmall = R.layout.ads_fb_native_small;
        /**
         * The full and compact promo cards are separate layouts, each needing the promo-card ids
         * below.
         */
        public static final int adCardLayout = R.layout.ads_promo_card;
        public static final int compactAdCardLayout = R.layout.ads_promo_card_compact;
    }

    /**
     * An id resolves only inside a view tree whose layout declares it; findViewById returns null
     * otherwise, so renaming an id in XML needs the same change here.
     */
    public static final class IdRefs {
        // Containers in an activity's own layout (InterstitialAds.showInterstitial).
        public static final int nativeAdContainer = R.id.native_ad_container;
        /**
         * This id and nativeAdContainer must be present in the host activity's layout, not in an
         * ad layout.
         */
        public static final int bannerAdContainer = R.id.banner_ad_container;
        // Dialogs
        public static final int loadingText = R.id.ads_loading_text;
        /**
         * dialogText and updateButton are looked up in the update dialog layout.
         */
        public static final int dialogText = R.id.ads_dialog_text;
        public static final int updateButton = R.id.ads_update_button;
        // Native-ad templates
        public static final int mediumTemplate = R.id.ads_medium_template;
        public static final int smallTemplate = R.id.ads_small_template;
        public static final int largeTemplate = R.id.ads_large_template;
        public static final int bannerTemplate = R.id.ads_banner_template;
        public static final int mainTemplate = R.id.ads_main_template;
        public static final int altTemplate = R.id.ads_alt_template;
        // StartApp native layout
        public static final int startAppImage = R.id.ads_startapp_image;
        public static final int startAppTitle = R.id.ads_startapp_title;
        public static final int startAppDescription = R.id.ads_startapp_description;
        public static final int startAppSponsored = R.id.ads_startapp_sponsored;
        public static final int startAppCallToAction = R.id.ads_startapp_call_to_action;
        public static final int startAppCover = R.id.ads_startapp_cover;
        public static final int startAppBackground = R.id.ads_startapp_background;
        // MAX native layout
        public static final int maxIcon = R.id.ads_max_icon;
        public static final int maxTitle = R.id.ads_max_title;
        public static final int maxAdvertiser = R.id.ads_max_advertiser;
        public static final int maxBody = R.id.ads_max_body;
        public static final int maxMedia = R.id.ads_max_media;
        public static final int maxOptions = R.id.ads_max_options;
        public static final int maxCallToAction = R.id.ads_max_call_to_action;
        // Facebook native layouts
        public static final int fbAdOptions = R.id.ads_fb_ad_options;
        public static final int fbIcon = R.id.ads_fb_icon;
        public static final int fbMedia = R.id.ads_fb_media;
        public static final int fbTitle = R.id.ads_fb_title;
        public static final int fbSocialContext = R.id.ads_fb_social_context;
        public static final int fbBody = R.id.ads_fb_body;
        public static final int fbSponsoredLabel = R.id.ads_fb_sponsored_label;
        public static final int fbCallToAction = R.id.ads_fb_call_to_action;
        public static final int fbIconOverlay = R.id.ads_fb_icon_overlay;
        // Promo cards
        public static final int mainLayout = R.id.ads_main_layout;
        public static final int sponsorText = R.id.ads_sponsor_text;
        public static final int shimmerLayout = R.id.ads_shimmer_layout;
        public static final int shimmerLayoutHome = R.id.ads_shimmer_layout_home;
        public static final int bannerImage = R.id.ads_banner_image;
        public static final int logoImage = R.id.ads_logo_image;
        public static final int promoImage = R.id.ads_promo_image;
        public static final int titleText = R.id.ads_title_text;
        public static final int captionText = R.id.ads_caption_text;
        public static final int installButton = R.id.ads_install_button;
        /**
         * adIndicator and compactCard complete the ids the card code looks up.
         */
        public static final int adIndicator = R.id.ads_ad_indicator;
        public static final int compactCard = R.id.ads_compact_card;
        public static final int compactShimmerLayout = R.id.ads_compact_shimmer_layout;
    }
}

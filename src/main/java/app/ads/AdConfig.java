/*
 * Wraps a single SharedPreferences file as string accessors: one getter per name used elsewhere,
 * several of which read the same key, and one setter per stored key. Every getter reads prefs
 * again on each call and keeps no cache, so a value written through any AdConfig on the same file
 * shows up at once in another instance. Writes go through apply, so the in-memory map changes
 * immediately while the disk write happens later and is not reported. Keys are case-sensitive
 * literal strings repeated in a getter and its setter, and both must change together.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The ad settings fetched by AppDataLoader, kept in the "ad_config" SharedPreferences under the
 * keys of the config record (IdResponse). Every getter returns a non-null string, with a default
 * until the first fetch. Which record field drives which switch:
 * GLobalstatus = enabled flag, ad_sequence = interstitial sequence (also the network list),
 * server_two = native sequence, server_three = banner sequence, server_four = StartApp flag,
 * back_status = load flag, back_count = retry limit and limit, is_count_native = frequency limit,
 * Nativeone = native enabled, qstatus = fallback type (interstitial and native), Qdata = the custom
 * tab / Chrome url, av_status = theme, screen_status = skip-delay flag, Guidescreen = guide flag,
 * live_button = ads flag (guide banner too), vpnswipe = loading dialog ("1"), extra_id = update type,
 * url = update url, extra_2 = native layout mode, vpn_cid = StartApp id; the ad ids come from their
 * own fields. The review-mode fields AppDataLoader zeroes (av, q, screen, live, global, native) are
 * all switches, so review mode turns the ads off. The promo-app getters read what
 * fetchAppDetails stored.
 */
public class AdConfig {

    /**
     * Public so other classes, such as AdsManager, can keep their own keys in the same file.
     */
    public SharedPreferences prefs;
    public Context context;

    public AdConfig(Context context) {
        this.context = context;
        // Every AdConfig opens the same "ad_config" file, so all instances share one store.
        prefs = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
    }

    private String get(String key, String defaultValue) {
        String value = prefs.getString(key, defaultValue);
        // getString returns the stored value when the key exists; this substitutes the default for
        // any null so callers can call equals on the result without a null check.
        return value == null ? defaultValue : value;
    }

    private void put(String key, String value) {
        // Passing null removes the key, after which the matching getter falls back to its default.
        prefs.edit().putString(key, value).apply();
    }

    // Switches and sequences

    public String getEnabledFlag() {
        // Defaults to "0" until a fetch stores a value.
        return get("GLobalstatus", "0");
    }

    public String getSequence() {
        return get("ad_sequence", "");
    }

    public String getNetworkList() {
        // getNetworkList reads the same key as getSequence, so the two always agree; the same
        // holds for getNativeNetwork and getPrimaryNetwork below.
        return getSequence();
    }

    public String getNativeSequence() {
        return get("server_two", "");
    }

    public String getNativeNetwork() {
        return getNativeSequence();
    }

    public String getBannerSequence() {
        return get("server_three", "");
    }

    public String getPrimaryNetwork() {
        return getBannerSequence();
    }

    public String getStartAppFlag() {
        return get("server_four", "0");
    }

    public String getStartAppId() {
        return get("vpn_cid", "");
    }

    public String getLoadFlag() {
        return get("back_status", "0");
    }

    public String getRetryLimit() {
        return get("back_count", "0");
    }

    /**
     * getRetryLimit and getLimit both read back_count, so one stored number drives both.
     */
    public String getLimit() {
        return get("back_count", "0");
    }

    public String getFrequencyLimit() {
        return get("is_count_native", "0");
    }

    public String getNativeEnabled() {
        return get("Nativeone", "0");
    }

    public String getFallbackType() {
        return get("qstatus", "0");
    }

    /**
     * getFallbackType and getNativeFallbackType share qstatus and cannot be set apart.
     */
    public String getNativeFallbackType() {
        return get("qstatus", "0");
    }

    public String getChromeUrl() {
        return get("Qdata", "");
    }

    /**
     * getChromeUrl and getCustomTabUrl both return Qdata.
     */
    public String getCustomTabUrl() {
        return get("Qdata", "");
    }

    public String getTheme() {
        return get("av_status", "0");
    }

    public String getSkipDelayFlag() {
        return get("screen_status", "0");
    }

    public String getGuideFlag() {
        return get("Guidescreen", "0");
    }

    public String getAdsFlag() {
        return get("live_button", "0");
    }

    /**
     * Same key as getAdsFlag.
     */
    public String getGuideBannerFlag() {
        return get("live_button", "0");
    }

    public boolean isLoadingDialogEnabled() {
        // Only the exact string "1" turns the loading dialog on; "true" or " 1" leave it off.
        return get("vpnswipe", "0").equals("1");
    }

    public String getUpdateType() {
        return get("extra_id", "");
    }

    public String getUpdateUrl() {
        return get("url", "");
    }

    public String getNativeLayoutMode() {
        return get("extra_2", "0");
    }

    public String getChoice() {
        return get("choice", "");
    }

    /**
     * Unlike most getters here, this one has a non-empty built-in default.
     */
    public String getPolicyUrl() {
        return get("policy_url", "https://privacy.example/policy");
    }

    public String getStoreUrl() {
        // With no stored value, this falls back to the store page of the running app's own package
        // name.
        return get("store_url", "https://play.google.com/store/apps/details?id=" + context.getPackageName());
    }

    // Ad unit ids

    public String getAdMobUnitId() {
        // The key spelling "am_interstial_add" must stay identical to the one written by
        // setAmInterstitialAdd.
        return get("am_interstial_add", "");
    }

    public String getAdUnitId() {
        return get("am_rewarded_add", "");
    }

    public String getUnifiedAdId() {
        return get("am_native_add", "");
    }

    public String getAdmobNativeId() {
        // getAdmobNativeId and getAmmNativeAdUnitId both read am_native_add through
        // getUnifiedAdId.
        return getUnifiedAdId();
    }

    public String getAmmNativeAdUnitId() {
        return getUnifiedAdId();
    }

    public String getFacebookPlacementId() {
        return get("fb_interstial_add", "");
    }

    public String getFbNativeId() {
        return get("fb_native_add", "");
    }

    public String getFbBannerId() {
        return get("fb_native_banner", "");
    }

    public String getFbNativeBannerId() {
        // Same key as getFbBannerId.
        return getFbBannerId();
    }

    public String getMaxAdUnitId() {
        return get("mo_interstial_id", "");
    }

    public String getMaxNativeId() {
        return get("mo_native_id", "");
    }

    public String getMaxNativeAdUnitId() {
        // getMaxNativeAdUnitId and getMaxBannerAdUnitId below read the same keys as the getters
        // just before them.
        return getMaxNativeId();
    }

    public String getMaxBannerId() {
        return get("mo_banner_id", "");
    }

    public String getMaxBannerAdUnitId() {
        return getMaxBannerId();
    }

    // The promoted app (house card)

    public String getAppName() {
        // Reads promo_app_name, which only setPromoAppName writes; setAppName stores the separate
        // App_Name key.
        return get("promo_app_name", "");
    }

    public String getPackageName() {
        return get("promo_package_name", "");
    }

    public String getShortDescription() {
        return get("promo_description", "");
    }

    public String getLogo() {
        return get("promo_logo", "");
    }

    public String getPromoBanner() {
        return get("promo_banner", "");
    }

    public void setPromoAppName(String value) {
        put("promo_app_name", value);
    }

    public void setPromoPackageName(String value) {
        put("promo_package_name", value);
    }

    public void setPromoDescription(String value) {
        put("promo_description", value);
    }

    public void setPromoLogo(String value) {
        put("promo_logo", value);
    }

    public void setPromoBanner(String value) {
        put("promo_banner", value);
    }

    // The config record, one setter per field

    public void setAppName(String value) {
        // Writes App_Name, which no getter in this class reads; it is reachable only through
        // prefs.
        put("App_Name", value);
    }

    public void setAppVersion(String value) {
        put("Appversion", value);
    }

    /**
     * Guidescreen must keep this exact casing to match getGuideFlag.
     */
    public void setGuideScreen(String value) {
        put("Guidescreen", value);
    }

    public void setAmAppId(String value) {
        put("am_app_id", value);
    }

    public void setAmInterstitialAdd(String value) {
        put("am_interstial_add", value);
    }

    public void setAmNativeAdd(String value) {
        put("am_native_add", value);
    }

    /**
     * One value feeds both getRetryLimit and getLimit.
     */
    public void setBackCount(String value) {
        put("back_count", value);
    }

    public void setAvStatus(String value) {
        put("av_status", value);
    }

    public void setBackStatus(String value) {
        put("back_status", value);
    }

    public void setFbInterstitialAdd(String value) {
        put("fb_interstial_add", value);
    }

    public void setFbNativeAdd(String value) {
        put("fb_native_add", value);
    }

    public void setFbNativeBanner(String value) {
        put("fb_native_banner", value);
    }

    public void setIsCountNative(String value) {
        put("is_count_native", value);
    }

    public void setLiveButton(String value) {
        put("live_button", value);
    }

    public void setMoBannerId(String value) {
        put("mo_banner_id", value);
    }

    public void setMoInterstitialId(String value) {
        put("mo_interstial_id", value);
    }

    public void setMoNativeId(String value) {
        put("mo_native_id", value);
    }

    public void setNativeOne(String value) {
        put("Nativeone", value);
    }

    /**
     * Both fallback-type getters read this value.
     */
    public void setQStatus(String value) {
        put("qstatus", value);
    }

    public void setScreenStatus(String value) {
        put("screen_status", value);
    }

    public void setServerTwo(String value) {
        put("server_two", value);
    }

    public void setServerThree(String value) {
        put("server_three", value);
    }

    public void setServerFour(String value) {
        put("server_four", value);
    }

    /**
     * unity_id, like vpn_url, vpn_keyid and Acc_key below, has no getter here and can be read only
     * through prefs.
     */
    public void setUnityId(String value) {
        put("unity_id", value);
    }

    public void setUrl(String value) {
        put("url", value);
    }

    public void setVpnSwipe(String value) {
        put("vpnswipe", value);
    }

    public void setVpnUrl(String value) {
        put("vpn_url", value);
    }

    public void setVpnCid(String value) {
        put("vpn_cid", value);
    }

    public void setVpnKeyId(String value) {
        put("vpn_keyid", value);
    }

    /**
     * Read back by getSequence and getNetworkList.
     */
    public void setAdSequence(String value) {
        put("ad_sequence", value);
    }

    public void setExtra2(String value) {
        put("extra_2", value);
    }

    public void setExtraId(String value) {
        put("extra_id", value);
    }

    public void setGlobalStatus(String value) {
        // The capitalisation "GLobalstatus" must match getEnabledFlag exactly, or the flag will
        // read as its default "0".
        put("GLobalstatus", value);
    }

    public void setQData(String value) {
        put("Qdata", value);
    }

    public void setAccKey(String value) {
        put("Acc_key", value);
    }
}

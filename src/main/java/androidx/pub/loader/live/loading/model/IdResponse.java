/*
 * Holds one entry of the list carried by Tegres: app name and version, ad unit identifiers for
 * several networks, on/off and count settings, server and VPN fields, an ad sequence and extra
 * values. Each is a String bound by Gson to the key in its annotation. Accessors are plain reads
 * and writes with no validation, so absent keys stay null and all interpretation happens in
 * callers. Java names often differ from keys, for example appName for "App_Name" and qData for
 * "Qdata". A field can be renamed as long as its annotation keeps the key.
 */
package androidx.pub.loader.live.loading.model;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Every field is a String, so default Java serialization writes the whole object with no extra
 * work. No serialVersionUID is declared, so adding or removing a field changes the derived ID and
 * older serialized copies will no longer read.
 */
public class IdResponse implements Serializable {

    @Expose
    @SerializedName("App_Name")
    private String appName;
    @Expose
    @SerializedName("Appversion")
    private String appVersion;
    @Expose
    @SerializedName("Guidescreen")
    private String guideScreen;
    @Expose
    @SerializedName("am_app_id")
    private String amAppId;
    /**
     * The key is spelled "am_interstial_add" while the field name says Interstitial. The
     * annotation, not the field name, must match the reply.
     */
    @Expose
    @SerializedName("am_interstial_add")
    private String amInterstitialAdd;
    @Expose
    @SerializedName("am_native_add")
    private String amNativeAdd;
    /**
     * Arrives as text: a JSON number 3 is stored as "3". Code that counts with it must parse it
     * and handle null or non-numeric text.
     */
    @Expose
    @SerializedName("back_count")
    private String backCount;
    @Expose
    @SerializedName("av_status")
    private String avStatus;
    @Expose
    @SerializedName("back_status")
    private String backStatus;
    @Expose
    @SerializedName("fb_interstial_add")
    private String fbInterstitialAdd;
    @Expose
    @SerializedName("fb_native_add")
    private String fbNativeAdd;
    @Expose
    @SerializedName("fb_native_banner")
    private String fbNativeBanner;
    @Expose
    @SerializedName("is_count_native")
    private String isCountNative;
    @Expose
    @SerializedName("live_button")
    private String liveButton;
    @Expose
    @SerializedName("mo_banner_id")
    private String moBannerId;
    @Expose
    @SerializedName("mo_interstial_id")
    private String moInterstitialId;
    @Expose
    @SerializedName("mo_native_id")
    private String moNativeId;

    /**
     * The key "Nativeone" differs in case from the field name. Gson matches keys case-sensitively,
     * so "NativeOne" in a reply would not load.
     */
    @Expose
    @SerializedName("Nativeone")
    private String nativeOne;

    @Expose
    @SerializedName("qstatus")
    private String qStatus;
    @Expose
    @SerializedName("screen_status")
    private String screenStatus;

    /**
     * These server keys use words rather than digits, unlike ExResd's server1 to server4, so the
     * two classes cannot share parsing by key.
     */
    @Expose
    @SerializedName("server_four")
    private String serverFour;
    @Expose
    @SerializedName("server_three")
    private String serverThree;
    @Expose
    @SerializedName("server_two")
    private String serverTwo;
    @Expose
    @SerializedName("unity_id")
    private String unityId;
    @Expose
    @SerializedName("url")
    private String url;
    @Expose
    @SerializedName("vpnswipe")
    private String vpnSwipe;
    /**
     * vpn_url, vpn_cid and vpn_keyid are three separate keys with no check tying them together.
     * Any of them may be null while the others are set.
     */
    @Expose
    @SerializedName("vpn_url")
    private String vpnUrl;
    @Expose
    @SerializedName("vpn_cid")
    private String vpnCid;
    @Expose
    @SerializedName("vpn_keyid")
    private String vpnKeyId;

    /**
     * Writes the field Acc_key, declared further down. The field keeps the JSON key's spelling,
     * while its accessors use the name accKey.
     */
    public void setAccKey(String accKey) {
        Acc_key = accKey;
    }

    public void setAdSequence(String adSequence) {
        this.adSequence = adSequence;
    }

    public void setExtraId(String extraId) {
        this.extraId = extraId;
    }

    public void setExtra2(String extra2) {
        this.extra2 = extra2;
    }

    public void setAvStatus(String avStatus) {
        this.avStatus = avStatus;
    }

    /**
     * Stored as one string. A JSON array under this key would make Gson throw rather than join the
     * entries.
     */
    @Expose
    @SerializedName("ad_sequence")
    private String adSequence;
    @Expose
    @SerializedName("extra_2")
    private String extra2;
    @Expose
    @SerializedName("extra_id")
    private String extraId;


    public String getUnityId() {
        return unityId;
    }

    public void setUnityId(String unityId) {
        this.unityId = unityId;
    }

    public String getVpnSwipe() {
        return vpnSwipe;
    }

    public void setVpnSwipe(String vpnSwipe) {
        this.vpnSwipe = vpnSwipe;
    }

    public String getVpnUrl() {
        return vpnUrl;
    }

    public void setVpnUrl(String vpnUrl) {
        this.vpnUrl = vpnUrl;
    }

    public String getVpnCid() {
        return vpnCid;
    }

    public void setVpnCid(String vpnCid) {
        this.vpnCid = vpnCid;
    }

    public String getVpnKeyId() {
        return vpnKeyId;
    }

    public void setVpnKeyId(String vpnKeyId) {
        this.vpnKeyId = vpnKeyId;
    }

    /**
     * Reads GLobalstatus, whose mixed case copies the JSON key while the accessor name normalizes
     * it. Search for both spellings when tracing uses.
     */
    public String getGlobalStatus() {
        return GLobalstatus;
    }

    public void setGlobalStatus(String globalStatus) {
        GLobalstatus = globalStatus;
    }

    @Expose
    @SerializedName("GLobalstatus")
    private String GLobalstatus;



    public String getServerThree() {
        return serverThree;
    }

    public void setServerThree(String serverThree) {
        this.serverThree = serverThree;
    }

    public String getServerTwo() {
        return serverTwo;
    }

    public void setServerTwo(String serverTwo) {
        this.serverTwo = serverTwo;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getQData() {
        return qData;
    }

    public void setQData(String qData) {
        this.qData = qData;
    }

    /**
     * The key "Qdata" is read into qData through getQData and setQData. qStatus, from "qstatus",
     * is a separate value.
     */
    @Expose
    @SerializedName("Qdata")
    private String qData;

    /**
     * The field is named exactly like its JSON key. The annotation repeats the key, so the binding
     * still holds if the field is renamed.
     */
    @Expose
    @SerializedName("Acc_key")
    private String Acc_key;

    public String getAccKey() {
        return Acc_key;
    }

    public void setNativeOne(String nativeOne) {
        this.nativeOne = nativeOne;
    }

    public String getNativeOne() {
        return nativeOne;
    }

    public String getServerFour() {
        return serverFour;
    }

    public void setServerFour(String serverFour) {
        this.serverFour = serverFour;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getGuideScreen() {
        return guideScreen;
    }

    public void setGuideScreen(String guideScreen) {
        this.guideScreen = guideScreen;
    }

    public String getAmAppId() {
        return amAppId;
    }

    public void setAmAppId(String amAppId) {
        this.amAppId = amAppId;
    }

    public String getAmInterstitialAdd() {
        return amInterstitialAdd;
    }

    public void setAmInterstitialAdd(String amInterstitialAdd) {
        this.amInterstitialAdd = amInterstitialAdd;
    }

    public String getAmNativeAdd() {
        return amNativeAdd;
    }

    public void setAmNativeAdd(String amNativeAdd) {
        this.amNativeAdd = amNativeAdd;
    }

    public String getBackCount() {
        return backCount;
    }

    public void setBackCount(String backCount) {
        this.backCount = backCount;
    }

    public String getBackStatus() {
        return backStatus;
    }

    public void setBackStatus(String backStatus) {
        this.backStatus = backStatus;
    }

    public String getFbInterstitialAdd() {
        return fbInterstitialAdd;
    }

    public void setFbInterstitialAdd(String fbInterstitialAdd) {
        this.fbInterstitialAdd = fbInterstitialAdd;
    }

    public String getFbNativeAdd() {
        return fbNativeAdd;
    }

    public void setFbNativeAdd(String fbNativeAdd) {
        this.fbNativeAdd = fbNativeAdd;
    }

    public String getFbNativeBanner() {
        return fbNativeBanner;
    }

    public void setFbNativeBanner(String fbNativeBanner) {
        this.fbNativeBanner = fbNativeBanner;
    }

    public String getIsCountNative() {
        return isCountNative;
    }

    public void setIsCountNative(String isCountNative) {
        this.isCountNative = isCountNative;
    }

    public String getLiveButton() {
        return liveButton;
    }

    public void setLiveButton(String liveButton) {
        this.liveButton = liveButton;
    }

    public String getMoBannerId() {
        return moBannerId;
    }

    public void setMoBannerId(String moBannerId) {
        this.moBannerId = moBannerId;
    }

    public String getMoInterstitialId() {
        return moInterstitialId;
    }

    public void setMoInterstitialId(String moInterstitialId) {
        this.moInterstitialId = moInterstitialId;
    }

    public String getMoNativeId() {
        return moNativeId;
    }

    public void setMoNativeId(String moNativeId) {
        this.moNativeId = moNativeId;
    }

    public String getQStatus() {
        return qStatus;
    }

    public void setQStatus(String qStatus) {
        this.qStatus = qStatus;
    }

    public String getScreenStatus() {
        return screenStatus;
    }

    public void setScreenStatus(String screenStatus) {
        this.screenStatus = screenStatus;
    }

    public String getAvStatus() {
        return avStatus;
    }

    public String getExtraId() {
        return extraId;
    }

    public String getExtra2() {
        return extra2;
    }


    public String getAdSequence() {
        return adSequence;
    }

}

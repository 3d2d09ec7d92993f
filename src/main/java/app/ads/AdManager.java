/*
 * Loads and shows full-screen interstitial ads from several ad SDKs, with all state held in static
 * fields of one class. startAdSequence must run first. It stores the context, rebuilds adConfig
 * and adRequest and starts the SDKs. When adReady is false, it marks a load in progress and calls
 * the loader chosen by the sequence code from AdConfig.getSequence(). Each loader starts one
 * network and, on a load error, may start another. showAdBySequence reads the same code and shows
 * the first network that reports ready, or runs showStartAppFallback. Dismissal callbacks then
 * call startAdSequence again unless currentTag is "Fail", and closeCallback returns control to the
 * caller once showPending is set.
 */
package app.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

import app.actions.ResourceRefs;
import app.network.DataCloseListener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;

/**
 * Nearly all state and methods are static, so every caller shares one set of ad objects, flags and
 * one pending listener. The two show entry points are instance methods but touch only that static
 * state, and a second show request overwrites the first one's listener.
 */
public class AdManager {

    /**
     * Set by startAdSequence and showAdBySequence and read by every loader and callback. Several
     * paths cast it to Activity for Max, Unity and InterstitialAd.show, so sequences using those
     * networks need an Activity here or the cast throws ClassCastException.
     */
    public static Context context;

    /**
     * Written only through setLoadCount, which each successful Max load calls with 0.
     */
    public static int loadCount = 0;

    /**
     * Tag of the latest load or show request. Dismissal and completion callbacks pass it back to
     * startAdSequence as the next tag, and the exact, case-sensitive value "Fail" stops that
     * reload. The two show entry points in this class pass "false".
     */
    public static String currentTag = "";

    /**
     * Rebuilt on every startAdSequence call and read by each InterstitialAd.load, so those loads
     * need startAdSequence to have run first.
     */
    public static AdRequest adRequest;

    /**
     * Non-null means an object that has loaded and has not yet been shown. The shown callback
     * onAdShowedFullScreenContent() clears it, and showAdBySequence treats non-null as ready.
     */
    public static com.google.android.gms.ads.interstitial.InterstitialAd adMobInterstitial;

    /**
     * Replaced on each Facebook load. startAdSequence destroys the old one before it starts a new
     * load.
     */
    public static InterstitialAd facebookAd;
    /**
     * Replaced by each showLoadingDialog call when the config enables the dialog.
     * dismissLoadingDialog closes only the one stored last, so an earlier dialog still showing at
     * that point stays open.
     */
    public static Dialog loadingDialog;
    /**
     * Recreated on every startAdSequence call. loadStartAppAd, the ss show branch and the theme
     * "1" fallback use it, so they need startAdSequence to have run or they throw
     * NullPointerException.
     */
    public static StartAppAd startAppAd;
    /**
     * adReady turns true when startAdSequence starts a load. It turns false once a show is issued,
     * the fallback runs or a StartApp event fires. While it is true, startAdSequence loads nothing
     * new and showAdBySequence tries to show. showPending is only ever set to true here, by the
     * two show entry points, and from then on every close path calls closeCallback.
     */
    public static boolean adReady = false, showPending = false;

    /**
     * Replaced by each Max loader and by the fm and gm fallback steps; the show paths call isReady
     * on whatever object it holds at that moment.
     */
    public static MaxInterstitialAd maxAd;


    /**
     * Rebuilt from context by startAdSequence and by most loaders. showAdBySequence,
     * showStartAppFallback and openCustomTab read it as it is, so calling them before any
     * startAdSequence finds it null.
     */
    public static AdConfig adConfig;

    /**
     * Set true when startAdSequence starts a load and cleared by the load-success callbacks and the
     * fo and mo load errors. While
     * it is true, the show entry points skip showing.
     */
    public static boolean adLoading = false;

    /**
     * Replaced by every showAdBySequence call, before any branch runs.
     */
    public static DataCloseListener closeCallback;


    /**
     * Sequence fg loads a Facebook interstitial into facebookAd. On its error, it calls
     * reloadAdMob so that an InterstitialAd is loaded into adMobInterstitial instead. The listener
     * is built first and passed in the load config, so all callbacks below belong to this one
     * load.
     */
    public static void loadFacebookThenAdMob() {
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // A dismissal starts the next load at once with the same tag, unless the tag is
                // "Fail". The show branch already cleared adReady, so startAdSequence does load
                // again, and adReady and adLoading are already true when the caller is released
                // below.
                if (!getCurrentTag().equals("Fail"))
                    startAdSequence(getContext(), getCurrentTag());
                // The caller is released only after a show entry point has set showPending; a
                // dismissal before that releases nobody.
                if (showPending) {
                    if (getCloseCallback() != null) {
                        getCloseCallback().onDataClose();
                    }
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {

                Log.d("publoader_log", " Load Add → fg → FBB Faile to load, Error code is -> " + adError.getErrorCode() + " Error Msg is -> " + adError.getErrorMessage());

                // The InterstitialAd load takes over here; its success, not this callback, is what
                // clears adLoading for the fg chain.
                reloadAdMob();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("publoader_log", " Load Add → fg → FBB load Success ");
                // Clears adLoading so the show entry points stop skipping; adReady stays true
                // until a show branch issues show.
                adLoading = false;

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Each click reported by the SDK adds one to the shared InterstitialAds.countF,
                // and onLoggingImpression below adds one to countG; every Facebook listener in
                // this class does the same.
                InterstitialAds.countF = InterstitialAds.countF + 1;
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                InterstitialAds.countG = InterstitialAds.countG + 1;
            }
        };


        // adConfig is rebuilt from the static context that startAdSequence stored just before
        // choosing this loader.
        adConfig = new AdConfig(context);
        // facebookAd is replaced before the load finishes. A show call in between therefore sees
        // isAdLoaded false and moves on to the next network or the fallback.
        facebookAd = new InterstitialAd(context, adConfig.getFacebookPlacementId());
        // load the ad
        facebookAd.loadAd(
                facebookAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }

    /**
     * Sequence fo: Facebook only. A load error is logged and ends the loading state, and
     * showAdBySequence then falls back to showStartAppFallback.
     */
    public static void loadFacebookOnly() {
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Same order as in the fg listener: reload for the same tag unless it is "Fail",
                // then release the caller.
                if (!getCurrentTag().equals("Fail"))
                    startAdSequence(getContext(), getCurrentTag());
                if (showPending) {
                    if (getCloseCallback() != null) {
                        getCloseCallback().onDataClose();
                    }
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d("publoader_log", " Load Add → fo → FBB Faile to load, Error code is -> " + adError.getErrorCode() + " Error Msg is -> " + adError.getErrorMessage());
                // Either outcome of this single load clears adLoading, so once the load has
                // reported back, the show entry points are no longer blocked by it.
                adLoading = false;

            }

            @Override
            public void onAdLoaded(Ad ad) {
                adLoading = false;
            }

            @Override
            public void onAdClicked(Ad ad) {
                InterstitialAds.countF = InterstitialAds.countF + 1;
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                InterstitialAds.countG = InterstitialAds.countG + 1;
            }
        };


        adConfig = new AdConfig(context);
        facebookAd = new InterstitialAd(context, adConfig.getFacebookPlacementId());
        // load the ad
        facebookAd.loadAd(
                facebookAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }

    /**
     * Loads a StartApp ad into startAppAd and shows it as soon as it is received, with no show
     * call needed. Its display listener only clears adReady, on display, hide or not-displayed, so
     * the next startAdSequence can start a load. It never calls closeCallback or starts a reload.
     */
    public static void loadStartAppAd() {

        // startAppAd is created by startAdSequence; before the first such call it is null and this
        // line throws NullPointerException.
        startAppAd.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(@NonNull com.startapp.sdk.adsbase.Ad ad) {
                // adLoading is cleared before the ad is shown, so the show entry points no longer
                // skip.
                adLoading = false;
                startAppAd.showAd(new AdDisplayListener() {
                    @Override
                    public void adClicked(com.startapp.sdk.adsbase.Ad ad) {
                        Log.d("ddsfsfsdfsd", "adClicked====>" + ad);
                    }

                    @Override
                    public void adDisplayed(com.startapp.sdk.adsbase.Ad ad) {
                        Log.d("ddsfsfsdfsd", "adDisplayed====>" + ad);
                        adReady = false;
                    }

                    @Override
                    public void adHidden(com.startapp.sdk.adsbase.Ad ad) {
                        Log.d("ddsfsfsdfsd", "adHidden====>" + ad);
                        adReady = false;
                    }

                    @Override
                    public void adNotDisplayed(com.startapp.sdk.adsbase.Ad ad) {
                        Log.d("ddsfsfsdfsd", "adNotDisplayed====>" + ad);
                        adReady = false;
                    }
                });
            }

            @Override
            public void onFailedToReceiveAd(@Nullable com.startapp.sdk.adsbase.Ad ad) {
                Log.d("publoader_log", " Load Add → Start App → Faile to load ");
                // A failed StartApp load clears adReady so a later startAdSequence can retry;
                // adLoading is left unchanged here and no listener is called.
                adReady = false;
            }
        });


    }

    /**
     * Sequence mu loads a Max interstitial with the unit id from adConfig and, if that load fails,
     * hands over to loadUnityAd.
     */
    public static void loadMaxThenUnity() {

        adConfig = new AdConfig(context);

        // The context is cast to Activity and this method has no try, so a non-Activity context
        // throws ClassCastException out to the caller of startAdSequence.
        maxAd = new MaxInterstitialAd(adConfig.getMaxAdUnitId(), (Activity) context);

        MaxAdListener maxAdListener = new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                // A successful Max load resets loadCount to 0 and ends the loading state; the mu
                // show branch then finds maxAd.isReady() true.
                setLoadCount(0);
                adLoading = false;
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                Log.d("publoader_log", " Load Add → mu → MAXX Faile to load, Error code is -> " + error.getCode() + " Error Msg is -> " + error.getMessage());
                // loadUnityAd loads the Unity placement and calls show at once, so the Unity
                // fallback can display without any showAdBySequence call.
                loadUnityAd();


            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                // A display failure is handled like a dismissal: a new load for the same tag
                // unless it is "Fail", then the waiting caller is released.
                if (!getCurrentTag().equals("Fail"))
                    startAdSequence(getContext(), getCurrentTag());
                if (showPending) {
                    if (getCloseCallback() != null) {
                        getCloseCallback().onDataClose();

                    }
                }
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                if (!getCurrentTag().equals("Fail"))
                    startAdSequence(getContext(), getCurrentTag());
                if (showPending) {
                    if (getCloseCallback() != null) {
                        getCloseCallback().onDataClose();

                    }
                }
            }

            @Override
            public void onAdClicked(MaxAd ad) {
            }
        };
        // The listener is attached before loadAd so the load result reaches it.
        maxAd.setListener(maxAdListener);
        maxAd.loadAd();


    }

    /**
     * Sequence mo: Max only. A load failure is logged and ends the loading state, and
     * showAdBySequence then uses showStartAppFallback.
     */
    public static void loadMaxOnly() {

        adConfig = new AdConfig(context);

        // maxAd is replaced before loading. A show call during this load therefore sees the new
        // object with isReady false and falls back to showStartAppFallback.
        maxAd = new MaxInterstitialAd(adConfig.getMaxAdUnitId(), (Activity) context);

        MaxAdListener maxAdListener = new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                setLoadCount(0);
                adLoading = false;
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                Log.d("publoader_log", " Load Add → mo → MAXX Faile to load, Error code is -> " + error.getCode() + " Error Msg is -> " + error.getMessage());
                adLoading = false;

            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                if (!getCurrentTag().equals("Fail"))
                    startAdSequence(getContext(), getCurrentTag());
                if (showPending) {
                    if (getCloseCallback() != null) {
                        getCloseCallback().onDataClose();
                    }
                }
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                if (!getCurrentTag().equals("Fail"))
                    startAdSequence(getContext(), getCurrentTag());
                if (showPending) {
                    if (getCloseCallback() != null) {
                        getCloseCallback().onDataClose();
                    }
                }
            }

            @Override
            public void onAdClicked(MaxAd ad) {
            }
        };
        maxAd.setListener(maxAdListener);
        maxAd.loadAd();


    }

    /**
     * Opens adConfig.getCustomTabUrl() in a Custom Tab whose toolbar takes the app colour.
     * showStartAppFallback calls it for theme "2". It reads adConfig without rebuilding it.
     */
    public static void openCustomTab() {


        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(ContextCompat.getColor(context, ResourceRefs.ColorRefs.customTabToolbar));
        CustomTabsIntent customTabsIntent = builder.build();

        // Open the link in Chrome
        customTabsIntent.intent.setPackage("com.android.chrome");
        // Because a package is pinned on the intent, launchUrl throws ActivityNotFoundException
        // when that package is not installed.
        customTabsIntent.launchUrl(context, Uri.parse(adConfig.getCustomTabUrl()));
    }

    /**
     * Builds its own AdConfig from the given context instead of the shared one, so it also works
     * before startAdSequence. When the config disables the dialog, nothing is created and
     * loadingDialog keeps its earlier value.
     */
    public static void showLoadingDialog(Context context) {

        if (new AdConfig(context).isLoadingDialogEnabled()) {

            loadingDialog = new Dialog(context, ResourceRefs.StyleRefs.loadingDialogTheme);
            loadingDialog.setContentView(ResourceRefs.LayoutRefs.loadingDialog);

            TextView tv = loadingDialog.findViewById(ResourceRefs.IdRefs.loadingText);
            if (tv != null)
                tv.setTextColor(Color.parseColor(InterstitialAds.textColor == null ? "#00AE00" : InterstitialAds.textColor));

            // The user can close the dialog by back press or outside touch before an ad appears,
            // which is why dismissLoadingDialog checks isShowing first.
            loadingDialog.setCanceledOnTouchOutside(true);
            loadingDialog.setCancelable(true);
            loadingDialog.show();
        }

    }

    /**
     * Serves sequence uu and the fallback step of fu and mu. It starts a Unity load for
     * InterstitialAds.placementName and then calls show right away, without waiting for the load
     * result. The listener from unityShowListener handles both a completed and a failed show.
     */
    public static void loadUnityAd() {


        adConfig = new AdConfig(context);

        UnityAds.load(InterstitialAds.placementName, new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String s) {
                // Only a successful Unity load clears adLoading.
                adLoading = false;
            }

            @Override
            public void onUnityAdsFailedToLoad(String s, UnityAds.UnityAdsLoadError unityAdsLoadError, String s1) {
                Log.d("publoader_log", " Load Add → UNITY → Unity Faile to load, Error is -> " + unityAdsLoadError + " message is -> " + s1);

                // A failed load releases the waiting caller at once; adReady and adLoading are
                // left as they were.
                if (showPending) {
                    if (getCloseCallback() != null) {
                        getCloseCallback().onDataClose();
                    }
                }
            }
        });

        // context must be an Activity here; the cast is outside any try in this method.
        UnityAds.show((Activity) context, InterstitialAds.placementName, unityShowListener());
    }

    /**
     * Builds a new listener for each show. loadUnityAd and the uu, fu, gu and mu show branches all
     * pass one, so every Unity show gets the same failure and completion handling.
     */
    private static IUnityAdsShowListener unityShowListener() {
        return new IUnityAdsShowListener() {
            @Override
            public void onUnityAdsShowFailure(String s, UnityAds.UnityAdsShowError unityAdsShowError, String s1) {
                // A failed show only releases the caller; no new load starts from here.
                if (showPending && getCloseCallback() != null) {
                    getCloseCallback().onDataClose();
                }
            }

            @Override
            public void onUnityAdsShowStart(String s) {
            }

            @Override
            public void onUnityAdsShowClick(String s) {
            }

            @Override
            public void onUnityAdsShowComplete(String s, UnityAds.UnityAdsShowCompletionState unityAdsShowCompletionState) {
                // Completion in any state, finished or skipped, reloads for the same tag unless it
                // is "Fail" and then releases the caller, the same order as the other networks'
                // dismissal callbacks.
                if (!getCurrentTag().equals("Fail"))
                    startAdSequence(getContext(), getCurrentTag());
                if (showPending && getCloseCallback() != null) {
                    getCloseCallback().onDataClose();
                }
            }
        };
    }

    /**
     * Sequence fm: Facebook first. On a Facebook error a new MaxInterstitialAd is loaded, and on a
     * Max error an InterstitialAd load follows, making a three-step chain.
     */
    public static void loadFacebookThenMax() {
        // The listener matches the fg one except for onError, which builds the Max step and nests
        // the InterstitialAd step inside that.
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                if (!getCurrentTag().equals("Fail"))
                    startAdSequence(getContext(), getCurrentTag());
                if (showPending) {
                    if (getCloseCallback() != null) {
                        getCloseCallback().onDataClose();
                    }
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d("publoader_log", " Load Add → fm → FBB Faile to load, Error code is -> " + adError.getErrorCode() + " Error Msg is -> " + adError.getErrorMessage());

                // The Max object is created only after the Facebook error, so until then maxAd
                // holds whatever an earlier load left there; the cast needs an Activity context.
                setMaxAd(new MaxInterstitialAd(adConfig.getMaxAdUnitId(), (Activity) getContext()));
                MaxAdListener maxAdListener = new MaxAdListener() {
                    @Override
                    public void onAdLoaded(MaxAd ad) {
                        setLoadCount(0);
                        adLoading = false;
                    }

                    @Override
                    public void onAdLoadFailed(String adUnitId, MaxError error) {


                        // The try covers building AdConfig and starting the InterstitialAd load,
                        // and an exception there is printed and ends the chain. The load callbacks
                        // run later, outside this try.
                        try {
                            adConfig = new AdConfig(getContext());
                            Log.d("publoader_log", " Load Add → fm → MAXX Faile to load, Error code is -> " + error.getCode() + " Error Msg is -> " + error.getMessage());

                            // Uses the adRequest built by startAdSequence. On success onAdLoaded
                            // stores the result in adMobInterstitial and attaches the
                            // FullScreenContentCallback.
                            com.google.android.gms.ads.interstitial.InterstitialAd.load(getContext(), adConfig.getAdMobUnitId(), adRequest,
                                    new InterstitialAdLoadCallback() {
                                        @Override
                                        public void onAdLoaded(@NonNull com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                                            // The ad is stored before adLoading is cleared, so a
                                            // show call that sees adLoading false also finds
                                            // adMobInterstitial set.
                                            setAdMobInterstitial(interstitialAd);

                                            Log.i("ContentValues", "onAdLoaded");
                                            adLoading = false;
                                            // The content callback is attached right after
                                            // storing, so it is in place before any show branch
                                            // can call show on this object.
                                            getAdMobInterstitial().setFullScreenContentCallback(
                                                    new FullScreenContentCallback() {
                                                        @Override
                                                        public void onAdShowedFullScreenContent() {
                                                            // Called when fullscreen content is shown.
                                                            // Make sure to set your reference to null so you don't
                                                            // show it a second time.
                                                            setAdMobInterstitial(null);
                                                            Log.d("TAG", "The ad was shown.");
                                                        }

                                                        @Override
                                                        public void onAdFailedToShowFullScreenContent(
                                                                @NonNull com.google.android.gms.ads.AdError adError) {
                                                            // Called when fullscreen content failed to show.
                                                            super.onAdFailedToShowFullScreenContent(adError);
                                                            // A failed show releases the caller but neither
                                                            // clears adMobInterstitial nor starts a new load.
                                                            if (showPending) {
                                                                if (getCloseCallback() != null) {
                                                                    getCloseCallback().onDataClose();
                                                                }
                                                            }
                                                        }

                                                        @Override
                                                        public void onAdDismissedFullScreenContent() {
                                                            Log.d("TAG", "The ad was dismissed.");
                                                            // Called when fullscreen content is dismissed.
                                                            // Set the ad reference to null so you don't show the ad a second time.
                                                            setAdMobInterstitial(null);
                                                            // Dismissal clears the stored ad, reloads for the
                                                            // same tag unless it is "Fail", then releases the
                                                            // caller.
                                                            if (!getCurrentTag().equals("Fail"))
                                                                startAdSequence(getContext(), getCurrentTag());
                                                            if (showPending) {
                                                                if (getCloseCallback() != null) {
                                                                    getCloseCallback().onDataClose();
                                                                }
                                                            }

                                                        }

                                                        @Override
                                                        public void onAdImpression() {
                                                            super.onAdImpression();
                                                        }

                                                        @Override
                                                        public void onAdClicked() {
                                                            super.onAdClicked();


                                                        }
                                                    });
                                        }


                                        @Override
                                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                            Log.i("ContentValues", loadAdError.getMessage());
                                            // This third failure ends the fm chain: it is logged
                                            // and no listener is called.
                                            Log.d("publoader_log", " Load Add → fm → g → AMM Faile to load, Error code is -> " + loadAdError.getCode() + " Error Msg is -> " + loadAdError.getMessage());

                                        }
                                    });

                        } catch (NullPointerException ex) {
                            // NullPointerException is caught ahead of Exception but handled the
                            // same way, by printing the stack trace.
                            ex.printStackTrace();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }


                    }

                    @Override
                    public void onAdDisplayed(MaxAd ad) {
                    }

                    @Override
                    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                        // Display failure and hiding of this fallback Max ad follow the same
                        // reload-then-release order as the first step.
                        if (!getCurrentTag().equals("Fail"))
                            startAdSequence(getContext(), getCurrentTag());
                        if (showPending) {
                            if (getCloseCallback() != null) {
                                getCloseCallback().onDataClose();
                            }
                        }
                    }

                    @Override
                    public void onAdHidden(MaxAd ad) {
                        if (!getCurrentTag().equals("Fail"))
                            startAdSequence(getContext(), getCurrentTag());
                        if (showPending) {
                            if (getCloseCallback() != null) {
                                getCloseCallback().onDataClose();
                            }
                        }
                    }

                    @Override
                    public void onAdClicked(MaxAd ad) {
                    }
                };
                // getMaxAd returns the object that setMaxAd stored above, so the listener and the
                // later isReady checks refer to the same ad.
                getMaxAd().setListener(maxAdListener);
                getMaxAd().loadAd();

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Success of the first step clears adLoading, and the Max step is then never
                // built.
                adLoading = false;

            }

            @Override
            public void onAdClicked(Ad ad) {
                InterstitialAds.countF = InterstitialAds.countF + 1;
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                InterstitialAds.countG = InterstitialAds.countG + 1;
            }
        };

        adConfig = new AdConfig(context);
        // facebookAd is replaced before the load, so a show call during it sees isAdLoaded false
        // and checks Max next.
        facebookAd = new InterstitialAd(context, adConfig.getFacebookPlacementId());
        // load the ad
        facebookAd.loadAd(
                facebookAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }

    /**
     * Sequence mg: Max first, then an InterstitialAd load when the Max load fails.
     */
    public static void loadMaxWithAdMobFallback() {

        adConfig = new AdConfig(context);

        // maxAd is replaced and its listener attached before loadAd runs; the cast needs an
        // Activity context.
        maxAd = new MaxInterstitialAd(adConfig.getMaxAdUnitId(), (Activity) context);

        MaxAdListener maxAdListener = new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                setLoadCount(0);
                adLoading = false;

            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {

                try {
                    // adConfig is rebuilt from getContext(), the stored static context, since this
                    // code runs later on a callback.
                    adConfig = new AdConfig(getContext());

                    Log.d("publoader_log", " Load Add → mg → MAXX Faile to load, Error code is -> " + error.getCode() + " Error Msg is -> " + error.getMessage());

                    // adRequest is the static request built by the latest startAdSequence.
                    com.google.android.gms.ads.interstitial.InterstitialAd.load(getContext(), adConfig.getAdMobUnitId(), adRequest,
                            new InterstitialAdLoadCallback() {
                                @Override
                                public void onAdLoaded(@NonNull com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                                    setAdMobInterstitial(interstitialAd);

                                    Log.i("ContentValues", "onAdLoaded");
                                    // Clearing adLoading here lets the show entry points run; the
                                    // mg show branch then finds Max not ready and shows this ad
                                    // instead.
                                    adLoading = false;
                                    getAdMobInterstitial().setFullScreenContentCallback(
                                            new FullScreenContentCallback() {
                                                @Override
                                                public void onAdShowedFullScreenContent() {
                                                    // Called when fullscreen content is shown.
                                                    // Make sure to set your reference to null so you don't
                                                    // show it a second time.
                                                    setAdMobInterstitial(null);
                                                    Log.d("TAG", "The ad was shown.");
                                                }

                                                @Override
                                                public void onAdFailedToShowFullScreenContent(
                                                        @NonNull com.google.android.gms.ads.AdError adError) {
                                                    // Called when fullscreen content failed to show.
                                                    super.onAdFailedToShowFullScreenContent(adError);
                                                    // A failed show releases the caller, and the stored
                                                    // ad is not cleared.
                                                    if (showPending) {
                                                        if (getCloseCallback() != null) {
                                                            getCloseCallback().onDataClose();
                                                        }
                                                    }
                                                }

                                                @Override
                                                public void onAdDismissedFullScreenContent() {
                                                    Log.d("TAG", "The ad was dismissed.");
                                                    // Called when fullscreen content is dismissed.
                                                    // Set the ad reference to null so you don't show the ad a second time.
                                                    setAdMobInterstitial(null);
                                                    // As with the other networks, the reload for the
                                                    // same tag comes before the caller is released.
                                                    if (!getCurrentTag().equals("Fail"))
                                                        startAdSequence(getContext(), getCurrentTag());
                                                    if (showPending) {
                                                        if (getCloseCallback() != null) {
                                                            getCloseCallback().onDataClose();
                                                        }
                                                    }

                                                }

                                                @Override
                                                public void onAdImpression() {
                                                    super.onAdImpression();

                                                }

                                                @Override
                                                public void onAdClicked() {
                                                    super.onAdClicked();


                                                }
                                            });
                                }


                                @Override
                                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                    Log.i("ContentValues", loadAdError.getMessage());
                                    // This second failure ends the mg chain: it is logged and no
                                    // listener is called.
                                    Log.d("publoader_log", " Load Add → mg → AMM Faile to load, Error code is -> " + loadAdError.getCode() + " Error Msg is -> " + loadAdError.getMessage());
                                }
                            });


                } catch (NullPointerException ex) {
                    // Exceptions from building AdConfig or starting the load are printed, and the
                    // chain stops there.
                    ex.printStackTrace();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                // Display failure and hiding both reload for the same tag unless it is "Fail",
                // then release the caller.
                if (!getCurrentTag().equals("Fail"))
                    startAdSequence(getContext(), getCurrentTag());
                if (showPending) {
                    if (getCloseCallback() != null) {
                        getCloseCallback().onDataClose();
                    }
                }
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                if (!getCurrentTag().equals("Fail"))
                    startAdSequence(getContext(), getCurrentTag());
                if (showPending) {
                    if (getCloseCallback() != null) {
                        getCloseCallback().onDataClose();
                    }
                }
            }

            @Override
            public void onAdClicked(MaxAd ad) {
            }
        };
        maxAd.setListener(maxAdListener);
        maxAd.loadAd();
    }

    /**
     * Sequence gm: InterstitialAd load first, then Max when that load fails.
     */
    public static void loadAdMobThenMax() {
        adConfig = new AdConfig(context);
        try {
            adConfig = new AdConfig(context);
            // The InterstitialAd load starts first; Max is created only inside onAdFailedToLoad
            // below.
            com.google.android.gms.ads.interstitial.InterstitialAd.load(context, adConfig.getAdMobUnitId(), adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                            // Storing the ad here is what lets the gm show branch try it before
                            // Max.
                            setAdMobInterstitial(interstitialAd);

                            Log.i("ContentValues", "onAdLoaded");
                            adLoading = false;
                            getAdMobInterstitial().setFullScreenContentCallback(
                                    new FullScreenContentCallback() {
                                        @Override
                                        public void onAdShowedFullScreenContent() {
                                            // Called when fullscreen content is shown.
                                            // Make sure to set your reference to null so you don't
                                            // show it a second time.
                                            setAdMobInterstitial(null);
                                            Log.d("TAG", "The ad was shown.");
                                        }

                                        @Override
                                        public void onAdFailedToShowFullScreenContent(
                                                @NonNull com.google.android.gms.ads.AdError adError) {
                                            // Called when fullscreen content failed to show.
                                            super.onAdFailedToShowFullScreenContent(adError);

                                            if (showPending) {
                                                if (getCloseCallback() != null) {
                                                    getCloseCallback().onDataClose();
                                                }
                                            }
                                        }

                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            Log.d("TAG", "The ad was dismissed.");
                                            // Called when fullscreen content is dismissed.
                                            // Set the ad reference to null so you don't show the ad a second time.
                                            setAdMobInterstitial(null);
                                            if (!getCurrentTag().equals("Fail"))
                                                startAdSequence(getContext(), getCurrentTag());

                                            if (showPending) {
                                                if (getCloseCallback() != null) {

                                                    getCloseCallback().onDataClose();
                                                }
                                            }

                                        }

                                        @Override
                                        public void onAdImpression() {
                                            super.onAdImpression();

                                        }

                                        @Override
                                        public void onAdClicked() {
                                            super.onAdClicked();


                                        }
                                    });
                        }


                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            Log.i("ContentValues", loadAdError.getMessage());
                            Log.d("publoader_log", " Load Add → gm → AMM Faile to load, Error code is -> " + loadAdError.getCode() + " Error Msg is -> " + loadAdError.getMessage());
                            // maxAd is replaced only after the InterstitialAd error. Its unit id
                            // comes from the adConfig set before the load, and the cast needs an
                            // Activity context.
                            setMaxAd(new MaxInterstitialAd(adConfig.getMaxAdUnitId(), (Activity) getContext()));
                            MaxAdListener maxAdListener = new MaxAdListener() {
                                @Override
                                public void onAdLoaded(MaxAd ad) {
                                    setLoadCount(0);
                                    adLoading = false;
                                }

                                @Override
                                public void onAdLoadFailed(String adUnitId, MaxError error) {

                                    // A Max failure ends the gm chain with a log line only.
                                    Log.d("publoader_log", " Load Add → gm → MAX Faile to load, Error code is -> " + error.getCode() + " Error Msg is -> " + error.getMessage());

                                }

                                @Override
                                public void onAdDisplayed(MaxAd ad) {
                                }

                                @Override
                                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                                    if (!getCurrentTag().equals("Fail"))
                                        startAdSequence(getContext(), getCurrentTag());
                                    if (showPending) {
                                        if (getCloseCallback() != null) {
                                            getCloseCallback().onDataClose();
                                        }
                                    }
                                }

                                @Override
                                public void onAdHidden(MaxAd ad) {
                                    if (!getCurrentTag().equals("Fail"))
                                        startAdSequence(getContext(), getCurrentTag());
                                    if (showPending) {
                                        if (getCloseCallback() != null) {
                                            getCloseCallback().onDataClose();
                                        }
                                    }
                                }

                                @Override
                                public void onAdClicked(MaxAd ad) {
                                }
                            };
                            getMaxAd().setListener(maxAdListener);
                            // The listener was attached just before, so this load's result reaches
                            // it.
                            getMaxAd().loadAd();
                        }
                    });
        } catch (NullPointerException ex) {
            // Only exceptions thrown while starting the first load arrive here; the load callbacks
            // run later, outside this try.
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    /**
     * Sequence mf loads Max first and, if that fails, a Facebook interstitial into facebookAd.
     */
    public static void loadMaxThenFacebook() {

        adConfig = new AdConfig(context);

        maxAd = new MaxInterstitialAd(adConfig.getMaxAdUnitId(), (Activity) context);

        MaxAdListener maxAdListener = new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                setLoadCount(0);
                adLoading = false;
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {

                // The try covers the Facebook step started inside this callback; an exception
                // there is printed and the chain stops.
                try {
                    Log.d("publoader_log", " Load Add → mf → MAXX Faile to load, Error code is -> " + error.getCode() + " Error Msg is -> " + error.getMessage());
                    adConfig = new AdConfig(getContext());
                    // After the Max error, a new facebookAd is made from the placement id in a
                    // freshly built adConfig.
                    setFacebookAd(new InterstitialAd(getContext(), adConfig.getFacebookPlacementId()));

                    // load the ad
                    InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {

                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            if (!getCurrentTag().equals("Fail"))
                                startAdSequence(getContext(), getCurrentTag());
                            if (showPending) {
                                if (getCloseCallback() != null) {
                                    getCloseCallback().onDataClose();
                                }
                            }
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // A Facebook failure ends the mf chain with a log line only.
                            Log.d("publoader_log", " Load Add → mf → FBB Faile to load, Error code is -> " + adError.getErrorCode() + " Error Msg is -> " + adError.getErrorMessage());
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            // Success of the fallback step clears adLoading.
                            adLoading = false;

                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            InterstitialAds.countF = InterstitialAds.countF + 1;
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                            InterstitialAds.countG = InterstitialAds.countG + 1;
                        }
                    };
                    // getFacebookAd returns the object stored by setFacebookAd above, so the
                    // listener is bound to that new ad.
                    getFacebookAd().loadAd(
                            getFacebookAd().buildLoadAdConfig()
                                    .withAdListener(interstitialAdListener)
                                    .build());

                } catch (NullPointerException ex) {
                    ex.printStackTrace();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }


            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                // Display failure and hiding of the Max ad reload for the same tag unless it is
                // "Fail", then release the caller.
                if (!getCurrentTag().equals("Fail"))
                    startAdSequence(getContext(), getCurrentTag());
                if (showPending) {
                    if (getCloseCallback() != null) {
                        getCloseCallback().onDataClose();
                    }
                }
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                if (!getCurrentTag().equals("Fail"))
                    startAdSequence(getContext(), getCurrentTag());
                if (showPending) {
                    if (getCloseCallback() != null) {
                        getCloseCallback().onDataClose();
                    }
                }
            }

            @Override
            public void onAdClicked(MaxAd ad) {
            }
        };
        maxAd.setListener(maxAdListener);
        maxAd.loadAd();

    }

    /**
     * Runs when no network ad is ready and chooses by adConfig.getTheme(): "1" loads a StartApp
     * ad, "2" opens the custom tab, and any other value shows nothing. In all three cases it
     * clears adReady and then releases the caller, so the next startAdSequence can start a load.
     */
    public static void showStartAppFallback(String hasCallback) {


        Log.d("publoader_log", " Show Add → Our theme → is start app ads -> " + (adConfig.getTheme().equalsIgnoreCase("1")));
        // adReady is cleared before the theme checks, so even a theme that shows nothing lets
        // startAdSequence load again.
        adReady = false;
        if (adConfig.getTheme().equalsIgnoreCase("1")) {
            currentTag = hasCallback;
            loadStartAppAd();
            // isReady is checked right after loadAd was called, so it reflects an ad loaded
            // earlier into this object, not the one just requested; loadStartAppAd shows that one
            // itself when it arrives.
            if (startAppAd.isReady()) {
                startAppAd.showAd();
            }
        }
        if (adConfig.getTheme().equalsIgnoreCase("2")) {
            currentTag = hasCallback;
            openCustomTab();
        }
        // The caller is released at once, without waiting for the StartApp ad or the custom tab to
        // close.
        if (showPending) {
            if (closeCallback != null) {
                closeCallback.onDataClose();
            }
        }
    }

    /**
     * Prepares the SDKs and starts loading. It must run before showAdBySequence and the loaders,
     * which read the context, adConfig, adRequest and startAppAd set here. A load starts only when
     * adReady is false; a repeat call while it is true still refreshes these objects but loads
     * nothing.
     */
    public static void startAdSequence(Context context1, String hasCallBack) {

        // Stored statically; loaders and callbacks read it later through context or getContext().
        context = context1;

        adConfig = new AdConfig(context1);

        // MobileAds.initialize runs on each call with an empty listener, so nothing here waits for
        // it to finish before the loads below begin.
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Initialize the Audience Network SDK
        AudienceNetworkInitializer.initialize2(context1);
        AdSettings.addTestDevice(InterstitialAds.placementId);

        //Set Adds Testing Devices
        ArrayList<String> testDeviceIds = new ArrayList<>();
        // InterstitialAds.sdkKey is the only entry in the list handed to the RequestConfiguration builder.
        testDeviceIds.add(InterstitialAds.sdkKey);
        // A new StartAppAd replaces the old one on every call, even when adReady blocks a load
        // below.
        startAppAd = new StartAppAd(context1);

        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        // The test-device configuration is global to MobileAds and applies to requests made after
        // this call.
        MobileAds.setRequestConfiguration(configuration);


        // Rebuilt on each call. The InterstitialAd loads read this static.
        adRequest = new AdRequest.Builder().build();

        // adReady true means a load was started and no show has run since. For example, with two
        // calls in a row and no show between, the first starts the loader and the second skips
        // this block.
        if (!adReady) {

            try {
                // The previous Facebook ad is destroyed before it is replaced. Errors from destroy
                // are only logged.
                if (facebookAd != null)
                    facebookAd.destroy();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // currentTag is set before the loader so that its callbacks reload with this same tag.
            currentTag = hasCallBack;
            adReady = true;
            // adLoading makes showAdsOnBackPress and showAdsOnCreate skip until a load callback
            // clears it.
            adLoading = true;
            Log.d("publoader_log", " Adds → Sequence is -> " + adConfig.getSequence());

            // The sequence code selects which ad networks are loaded.
            if (adConfig.getSequence().equalsIgnoreCase("fg")) {

                // Each code is compared on its own with equalsIgnoreCase, so "FG" matches as well.
                // A code that matches none of these starts nothing, yet adReady and adLoading stay
                // true.
                loadFacebookThenAdMob();

            }

            if (adConfig.getSequence().equalsIgnoreCase("fo")) {

                loadFacebookOnly();

            }

            if (adConfig.getSequence().equalsIgnoreCase("fm")) {

                loadFacebookThenMax();

            }

            if (adConfig.getSequence().equalsIgnoreCase("mf")) {

                loadMaxThenFacebook();

            }
            if (adConfig.getSequence().equalsIgnoreCase("gf")) {
                loadAdMobThenFacebook();


            }
            if (adConfig.getSequence().equalsIgnoreCase("gm")) {

                loadAdMobThenMax();
            }
            if (adConfig.getSequence().equalsIgnoreCase("mg")) {

                loadMaxWithAdMobFallback();

            }

            if (adConfig.getSequence().equalsIgnoreCase("go")) {

                loadAdMobOnlyGo();

            }


            if (adConfig.getSequence().equalsIgnoreCase("mo")) {

                loadMaxOnly();

            }
            if (adConfig.getSequence().equalsIgnoreCase("oo")) {

                // oo loads nothing and runs the fallback at once with tag "false"; since that
                // clears adReady, each later call runs the fallback again.
                showStartAppFallback("false");

            }

            if (adConfig.getSequence().equalsIgnoreCase("fu")) {
                loadFacebookThenUnity();

            }

            if (adConfig.getSequence().equalsIgnoreCase("gu")) {

                loadAdMobThenUnity();

            }
            if (adConfig.getSequence().equalsIgnoreCase("mu")) {
                loadMaxThenUnity();

            }

            if (adConfig.getSequence().equalsIgnoreCase("ss")) {
                // ss loads a StartApp ad, which loadStartAppAd shows as soon as it arrives.
                loadStartAppAd();
            }
            if (adConfig.getSequence().equalsIgnoreCase("uu")) {
                // uu calls loadUnityAd, which loads and then calls show straight away.
                loadUnityAd();
            }

        }
    }

    /**
     * Shows the first ready ad for the current sequence code. Each matching block checks adReady
     * and tries the networks in that sequence's order. It sets currentTag and clears adReady once
     * show returns, and otherwise runs showStartAppFallback. adConfig must already be set by
     * startAdSequence, because the getSequence calls sit outside any try.
     */
    public static void showAdBySequence(Context context, String hasCallback, DataCloseListener dataCloseListener1) {
        // The context passed here replaces the static one, so reloads started by a later dismissal
        // use it.
        AdManager.context = context;
        // Stored first, so every branch, ready or not, releases this call's listener.
        closeCallback = dataCloseListener1;

        if (adConfig.getSequence().equalsIgnoreCase("fg")) {

            // adReady false means no load was started since the last show, so the caller is
            // released below instead of a show being tried.
            if (adReady) {
                try {
                    closeCallback = dataCloseListener1;
                    Log.d("publoader_log", " Show Add → fg → FB is loadded -> " + (facebookAd != null && facebookAd.isAdLoaded()));
                    Log.d("publoader_log", " Show Add → fg → AM is loadded -> " + (adMobInterstitial != null));


                    // fg checks Facebook first; only a null or unloaded facebookAd leads to the
                    // InterstitialAd check.
                    if (facebookAd != null && facebookAd.isAdLoaded()) {
                        try {
                            currentTag = hasCallback;
                            facebookAd.show();
                            // adReady is cleared only after show returns; if show throws, the
                            // catch prints it and adReady stays true.
                            adReady = false;
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else if (adMobInterstitial != null) {
                        try {
                            currentTag = hasCallback;
                            // The cast needs an Activity context; a ClassCastException is caught
                            // by this try and printed.
                            adMobInterstitial.show((Activity) context);
                            adReady = false;
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        Log.d("publoader_log", " Show Add → fg → Start Out Theme ");
                        // Neither network has an ad, so the fallback clears adReady and releases
                        // the caller.
                        showStartAppFallback(hasCallback);
                    }
                } catch (Exception ex) {
                    // The outer catch covers the logging and checks outside the per-network tries,
                    // and the fallback call.
                    ex.printStackTrace();
                }

            } else {
                // Nothing is ready to show. With showPending set, closeCallback is called.
                if (showPending) {
                    if (closeCallback != null) {
                        closeCallback.onDataClose();
                    }
                }
            }
        }

        if (adConfig.getSequence().equalsIgnoreCase("fo")) {

            if (adReady) {
                try {
                    closeCallback = dataCloseListener1;
                    Log.d("publoader_log", " Show Add → fo → FB is loadded -> " + (facebookAd != null && facebookAd.isAdLoaded()));

                    // fo has one network, so a null or unloaded facebookAd goes straight to the
                    // fallback.
                    if (facebookAd != null && facebookAd.isAdLoaded()) {
                        try {
                            currentTag = hasCallback;
                            facebookAd.show();
                            adReady = false;
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        showStartAppFallback(hasCallback);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                if (showPending) {
                    if (closeCallback != null) {
                        closeCallback.onDataClose();
                    }
                }
            }


        }

        if (adConfig.getSequence().equalsIgnoreCase("fm")) {

            if (adReady) {
                try {
                    closeCallback = dataCloseListener1;
                    Log.d("publoader_log", " Show Add → fm → FB is loadded -> " + (facebookAd != null && facebookAd.isAdLoaded()));
                    Log.d("publoader_log", " Show Add → fm → MAX is loadded -> " + (maxAd != null && maxAd.isReady()));


                    // fm tries Facebook and then Max, the same order its loader uses.
                    if (facebookAd != null && facebookAd.isAdLoaded()) {
                        try {
                            currentTag = hasCallback;
                            facebookAd.show();
                            adReady = false;
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else if (maxAd.isReady()) {
                        try {
                            currentTag = hasCallback;
                            // The unit id from adConfig is passed to showAd as its placement
                            // argument.
                            maxAd.showAd(adConfig.getMaxAdUnitId());
                            adReady = false;
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        showStartAppFallback(hasCallback);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                if (showPending) {
                    if (closeCallback != null) {
                        closeCallback.onDataClose();
                    }
                }
            }
        }

        if (adConfig.getSequence().equalsIgnoreCase("mf")) {

            if (adReady) {
                try {

                    Log.d("publoader_log", " Show Add → mf → MAX is loadded -> " + maxAd.isReady());
                    Log.d("publoader_log", " Show Add → mf → FB is loadded -> " + (facebookAd != null && facebookAd.isAdLoaded()));

                    closeCallback = dataCloseListener1;
                    // mf reverses fm: Max is checked first, then Facebook.
                    if (maxAd.isReady()) {
                        try {
                            currentTag = hasCallback;
                            maxAd.showAd(adConfig.getMaxAdUnitId());
                            adReady = false;
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else if (facebookAd != null && facebookAd.isAdLoaded()) {
                        try {
                            currentTag = hasCallback;
                            facebookAd.show();
                            adReady = false;
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        showStartAppFallback(hasCallback);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                if (showPending) {
                    if (closeCallback != null) {
                        closeCallback.onDataClose();
                    }
                }
            }
        }


        if (adConfig.getSequence().equalsIgnoreCase("gf")) {

            if (adReady) {
                try {
                    closeCallback = dataCloseListener1;
                    Log.d("publoader_log", " Show Add → gf → AM is loadded -> " + (adMobInterstitial != null));
                    Log.d("publoader_log", " Show Add → gf → FB is loadded -> " + (facebookAd != null && facebookAd.isAdLoaded()));


                    // gf tries the stored InterstitialAd first. It is non-null from its load until
                    // a show or dismissal callback clears it.
                    if (adMobInterstitial != null) {
                        try {
                            currentTag = hasCallback;
                            adMobInterstitial.show((Activity) context);
                            adReady = false;
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else if (facebookAd != null && facebookAd.isAdLoaded()) {
                        try {
                            currentTag = hasCallback;
                            facebookAd.show();
                            adReady = false;
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        showStartAppFallback(hasCallback);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                if (showPending) {
                    if (closeCallback != null) {
                        closeCallback.onDataClose();
                    }
                }
            }
        }

        if (adConfig.getSequence().equalsIgnoreCase("gm")) {

            if (adReady) {
                try {
                    closeCallback = dataCloseListener1;
                    Log.d("publoader_log", " Show Add → gm → AM is loadded -> " + (adMobInterstitial != null));
                    Log.d("publoader_log", " Show Add → gm → MAX is loadded -> " + (maxAd != null && maxAd.isReady()));


                    // gm checks the InterstitialAd and then Max, as its loader does.
                    if (adMobInterstitial != null) {
                        try {
                            currentTag = hasCallback;
                            adMobInterstitial.show((Activity) context);
                            adReady = false;
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else if (maxAd.isReady()) {
                        try {
                            currentTag = hasCallback;
                            maxAd.showAd(adConfig.getMaxAdUnitId());
                            adReady = false;
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        showStartAppFallback(hasCallback);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                if (showPending) {
                    if (closeCallback != null) {
                        closeCallback.onDataClose();
                    }
                }
            }
        }

        if (adConfig.getSequence().equalsIgnoreCase("mg")) {

            if (adReady) {
                try {
                    closeCallback = dataCloseListener1;
                    Log.d("publoader_log", " Show Add → mg → MAX is loadded -> " + (maxAd.isReady()));
                    Log.d("publoader_log", " Show Add → mg → FB is loadded -> " + (adMobInterstitial != null));

                    // mg checks Max first and the InterstitialAd second, matching its loader's
                    // order.
                    if (maxAd.isReady()) {
                        try {
                            currentTag = hasCallback;
                            maxAd.showAd(adConfig.getMaxAdUnitId());
                            adReady = false;
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else if (adMobInterstitial != null) {
                        try {
                            currentTag = hasCallback;
                            adMobInterstitial.show((Activity) context);
                            adReady = false;
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        showStartAppFallback(hasCallback);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                if (showPending) {
                    if (closeCallback != null) {
                        closeCallback.onDataClose();
                    }
                }
            }

        }

        if (adConfig.getSequence().equalsIgnoreCase("go")) {

            if (adReady) {
                try {
                    closeCallback = dataCloseListener1;
                    Log.d("publoader_log", " Show Add → go → AM is loadded -> " + (adMobInterstitial != null));

                    // go has one network, so a null adMobInterstitial goes to the fallback.
                    if (adMobInterstitial != null) {
                        try {
                            currentTag = hasCallback;
                            adMobInterstitial.show((Activity) context);
                            adReady = false;
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        showStartAppFallback(hasCallback);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                if (showPending) {
                    if (closeCallback != null) {
                        closeCallback.onDataClose();
                    }
                }
            }

        }


        if (adConfig.getSequence().equalsIgnoreCase("mo")) {

            if (adReady) {
                try {
                    closeCallback = dataCloseListener1;
                    Log.d("publoader_log", " Show Add → mo → MAX is loadded -> " + (maxAd.isReady()));

                    // mo has one network, so a Max ad that is not ready goes to the fallback.
                    if (maxAd.isReady()) {
                        try {
                            currentTag = hasCallback;
                            maxAd.showAd(adConfig.getMaxAdUnitId());
                            adReady = false;
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        showStartAppFallback(hasCallback);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                if (showPending) {
                    if (closeCallback != null) {
                        closeCallback.onDataClose();
                    }
                }
            }

        }


        // showStartAppFallback and the not-ready path call the listener from this call.
        if (adConfig.getSequence().equalsIgnoreCase("oo")) {

            if (adReady) {
                try {

                    Log.d("publoader_log", " Show Add → oo → Show Our Theme ");
                    showStartAppFallback(hasCallback);

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                if (showPending) {
                    if (closeCallback != null) {
                        closeCallback.onDataClose();
                    }
                }
            }

        }

        // ss sets currentTag and clears adReady before showing. A StartApp ad that is not ready
        // is simply not shown, and as in showStartAppFallback the caller is released at once.
        if (adConfig.getSequence().equalsIgnoreCase("ss")) {

            if (adReady) {
                try {
                    currentTag = hasCallback;
                    adReady = false;
                    Log.d("publoader_log", " Show Add → ss → Show Start app ");

                    if (startAppAd.isReady()) {
                        startAppAd.showAd();
                    }
                    if (showPending) {
                        if (closeCallback != null) {
                            closeCallback.onDataClose();
                        }
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                if (showPending) {
                    if (closeCallback != null) {
                        closeCallback.onDataClose();
                    }
                }
            }

        }
        if (adConfig.getSequence().equalsIgnoreCase("uu")) {

            if (adReady) {
                try {
                    closeCallback = dataCloseListener1;
                    Log.d("publoader_log", " Show Add → uu → Show Unity Ad, is loaded -> " + (UnityAds.isInitialized()));

                    // uu uses UnityAds.isInitialized as its readiness test; when the SDK is not
                    // initialised, it runs the fallback.
                    if (UnityAds.isInitialized()) {
                        currentTag = hasCallback;
                        // This show's listener reloads on completion and calls closeCallback.
                        UnityAds.show((Activity) context, InterstitialAds.placementName, unityShowListener());
                        // adReady is cleared right after show is called, so the next
                        // startAdSequence can load again even before the Unity ad closes.
                        adReady = false;
                    } else {
                        showStartAppFallback(hasCallback);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                if (showPending) {
                    if (closeCallback != null) {
                        closeCallback.onDataClose();
                    }
                }
            }

        }
        if (adConfig.getSequence().equalsIgnoreCase("fu")) {

            if (adReady) {
                try {
                    Log.d("publoader_log", " Show Add → fu → FB is loadded -> " + (facebookAd != null && facebookAd.isAdLoaded()));
                    Log.d("publoader_log", " Show Add → fu → Unity is loadded -> " + (UnityAds.isInitialized()));
                    closeCallback = dataCloseListener1;

                    // fu checks Facebook first and Unity second, as its loader does.
                    if (facebookAd != null && facebookAd.isAdLoaded()) {
                        try {
                            currentTag = hasCallback;
                            facebookAd.show();
                            adReady = false;
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else if (UnityAds.isInitialized()) {
                        // As in uu, this Unity show reloads on completion and calls closeCallback.
                        currentTag = hasCallback;
                        UnityAds.show((Activity) context, InterstitialAds.placementName, unityShowListener());
                        adReady = false;
                    } else {
                        showStartAppFallback(hasCallback);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                if (showPending) {
                    if (closeCallback != null) {
                        closeCallback.onDataClose();
                    }
                }
            }

        }
        if (adConfig.getSequence().equalsIgnoreCase("gu")) {

            if (adReady) {
                try {
                    closeCallback = dataCloseListener1;
                    Log.d("publoader_log", " Show Add → gu → FB is loadded -> " + (adMobInterstitial != null));
                    Log.d("publoader_log", " Show Add → gu → Unity is loadded -> " + (UnityAds.isInitialized()));
                    // gu checks the stored InterstitialAd, then Unity, then the fallback.
                    if (adMobInterstitial != null) {
                        try {
                            currentTag = hasCallback;
                            adMobInterstitial.show((Activity) context);
                            adReady = false;
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else if (UnityAds.isInitialized()) {
                        currentTag = hasCallback;
                        UnityAds.show((Activity) context, InterstitialAds.placementName, unityShowListener());
                        adReady = false;
                    } else {
                        showStartAppFallback(hasCallback);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                if (showPending) {
                    if (closeCallback != null) {
                        closeCallback.onDataClose();
                    }
                }
            }

        }

        if (adConfig.getSequence().equalsIgnoreCase("mu")) {

            if (adReady) {
                try {
                    closeCallback = dataCloseListener1;
                    Log.d("publoader_log", " Show Add → mu → MAX is loadded -> " + (maxAd.isReady()));
                    Log.d("publoader_log", " Show Add → mu → Unity is loadded -> " + (UnityAds.isInitialized()));

                    // mu checks Max, then Unity, then the fallback.
                    if (maxAd.isReady()) {
                        try {
                            currentTag = hasCallback;
                            maxAd.showAd(adConfig.getMaxAdUnitId());
                            adReady = false;
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else if (UnityAds.isInitialized()) {
                        currentTag = hasCallback;
                        UnityAds.show((Activity) context, InterstitialAds.placementName, unityShowListener());
                        adReady = false;
                    } else {
                        showStartAppFallback(hasCallback);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                if (showPending) {
                    if (closeCallback != null) {
                        closeCallback.onDataClose();
                    }
                }
            }

        }
    }

    public static com.google.android.gms.ads.interstitial.InterstitialAd getAdMobInterstitial() {
        return adMobInterstitial;
    }

    /**
     * Returns the value it stores, so a caller can store and use it in one expression; the content
     * callbacks pass null to mark the ad as used.
     */
    public static com.google.android.gms.ads.interstitial.InterstitialAd setAdMobInterstitial(com.google.android.gms.ads.interstitial.InterstitialAd ad) {
        adMobInterstitial = ad;
        return ad;
    }

    /**
     * Read by every close path; it holds the listener from the latest showAdBySequence call.
     */
    public static DataCloseListener getCloseCallback() {
        return closeCallback;
    }

    public static String getCurrentTag() {
        return currentTag;
    }

    public static Context getContext() {
        return context;
    }

    public static MaxInterstitialAd getMaxAd() {
        return maxAd;
    }

    public static MaxInterstitialAd setMaxAd(MaxInterstitialAd ad) {
        maxAd = ad;
        return ad;
    }

    /**
     * Returns the stored value, as the other setters here do.
     */
    public static int setLoadCount(int setCount) {
        loadCount = setCount;
        return loadCount;
    }

    /**
     * Second step of fg, reached from the Facebook error; it only delegates to loadAdMobOnly.
     */
    public static void reloadAdMob() {
        loadAdMobOnly();
    }

    public static InterstitialAd getFacebookAd() {
        return facebookAd;
    }

    public static InterstitialAd setFacebookAd(InterstitialAd ad) {
        facebookAd = ad;
        return ad;
    }

    /**
     * Loads one InterstitialAd into adMobInterstitial with the adRequest from startAdSequence, for
     * the fg chain. Unlike loadAdMobOnlyGo, a failed load here releases the waiting caller.
     */
    public static void loadAdMobOnly() {
        try {
            adConfig = new AdConfig(context);
            com.google.android.gms.ads.interstitial.InterstitialAd.load(context, adConfig.getAdMobUnitId(), adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                            Log.d("publoader_log", " Load Add → fg → AMM load Success ");

                            setAdMobInterstitial(interstitialAd);

                            Log.i("ContentValues", "onAdLoaded");
                            // Success clears adLoading, which the fg Facebook error left set.
                            adLoading = false;
                            getAdMobInterstitial().setFullScreenContentCallback(
                                    new FullScreenContentCallback() {
                                        @Override
                                        public void onAdShowedFullScreenContent() {
                                            // Called when fullscreen content is shown.
                                            // Make sure to set your reference to null so you don't
                                            // show it a second time.
                                            setAdMobInterstitial(null);
                                            Log.d("TAG", "The ad was shown.");
                                        }

                                        @Override
                                        public void onAdFailedToShowFullScreenContent(
                                                @NonNull com.google.android.gms.ads.AdError adError) {
                                            // Called when fullscreen content failed to show.
                                            super.onAdFailedToShowFullScreenContent(adError);

                                            // A failed show releases the caller, and the stored ad
                                            // is left in place.
                                            if (showPending) {
                                                if (getCloseCallback() != null) {

                                                    getCloseCallback().onDataClose();
                                                }
                                            }
                                        }

                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            Log.d("TAG", "The ad was dismissed.");
                                            // Called when fullscreen content is dismissed.
                                            // Set the ad reference to null so you don't show the ad a second time.
                                            setAdMobInterstitial(null);
                                            // Dismissal clears the ad, reloads for the same tag
                                            // unless it is "Fail", then releases the caller.
                                            if (!getCurrentTag().equals("Fail"))
                                                startAdSequence(getContext(), getCurrentTag());

                                            if (showPending) {
                                                if (getCloseCallback() != null) {

                                                    getCloseCallback().onDataClose();
                                                }
                                            }

                                        }

                                        @Override
                                        public void onAdImpression() {
                                            super.onAdImpression();

                                        }

                                        @Override
                                        public void onAdClicked() {
                                            super.onAdClicked();

                                        }
                                    });
                        }


                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            Log.i("ContentValues", loadAdError.getMessage());
                            Log.d("publoader_log", " Load Add → fg → AMM Faile to load, Error code is -> " + loadAdError.getCode() + " Error Msg is -> " + loadAdError.getMessage());

                            // With both fg steps failed, the waiting caller is released here and
                            // no further network is tried.
                            if (showPending) {
                                if (getCloseCallback() != null) {
                                    getCloseCallback().onDataClose();
                                }
                            }

                        }
                    });

        } catch (NullPointerException ex) {
            // Exceptions while starting the load are printed; the callbacks run later, outside
            // this try.
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sequence gf: InterstitialAd load first, then Facebook when that load fails.
     */
    public static void loadAdMobThenFacebook() {
        // gf's try covers building AdConfig and starting the first load; the Facebook step runs
        // later inside a callback, outside it.
        try {
            adConfig = new AdConfig(context);
            com.google.android.gms.ads.interstitial.InterstitialAd.load(context, adConfig.getAdMobUnitId(), adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                            setAdMobInterstitial(interstitialAd);

                            Log.i("ContentValues", "onAdLoaded");
                            adLoading = false;
                            getAdMobInterstitial().setFullScreenContentCallback(
                                    new FullScreenContentCallback() {
                                        @Override
                                        public void onAdShowedFullScreenContent() {
                                            // Called when fullscreen content is shown.
                                            // Make sure to set your reference to null so you don't
                                            // show it a second time.
                                            setAdMobInterstitial(null);
                                            Log.d("TAG", "The ad was shown.");
                                        }

                                        @Override
                                        public void onAdFailedToShowFullScreenContent(
                                                @NonNull com.google.android.gms.ads.AdError adError) {
                                            // Called when fullscreen content failed to show.
                                            super.onAdFailedToShowFullScreenContent(adError);

                                            if (showPending) {
                                                if (getCloseCallback() != null) {

                                                    getCloseCallback().onDataClose();
                                                }
                                            }
                                        }

                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            Log.d("TAG", "The ad was dismissed.");
                                            // Called when fullscreen content is dismissed.
                                            // Set the ad reference to null so you don't show the ad a second time.
                                            setAdMobInterstitial(null);
                                            if (!getCurrentTag().equals("Fail"))
                                                startAdSequence(getContext(), getCurrentTag());

                                            if (showPending) {
                                                if (getCloseCallback() != null) {

                                                    getCloseCallback().onDataClose();
                                                }
                                            }

                                        }

                                        @Override
                                        public void onAdImpression() {
                                            super.onAdImpression();

                                        }

                                        @Override
                                        public void onAdClicked() {
                                            super.onAdClicked();

                                        }
                                    });
                        }


                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            Log.i("ContentValues", loadAdError.getMessage());
                            Log.d("publoader_log", " Load Add → gf → AMM Faile to load, Error code is -> " + loadAdError.getCode() + " Error Msg is -> " + loadAdError.getMessage());

                            // facebookAd is replaced only after the InterstitialAd error; adConfig
                            // here is the one set at the start of this method.
                            setFacebookAd(new InterstitialAd(getContext(), adConfig.getFacebookPlacementId()));

                            // load the ad
                            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                                @Override
                                public void onInterstitialDisplayed(Ad ad) {

                                }

                                @Override
                                public void onInterstitialDismissed(Ad ad) {
                                    if (!getCurrentTag().equals("Fail"))
                                        startAdSequence(getContext(), getCurrentTag());
                                    if (showPending) {
                                        if (getCloseCallback() != null) {
                                            getCloseCallback().onDataClose();
                                        }
                                    }
                                }

                                @Override
                                public void onError(Ad ad, AdError adError) {
                                    // A Facebook failure ends the gf chain with a log line only.
                                    Log.d("publoader_log", " Load Add → gf → FBB Faile to load, Error code is -> " + adError.getErrorCode() + " Error Msg is -> " + adError.getErrorMessage());

                                }

                                @Override
                                public void onAdLoaded(Ad ad) {
                                    adLoading = false;

                                }

                                @Override
                                public void onAdClicked(Ad ad) {
                                    InterstitialAds.countF = InterstitialAds.countF + 1;
                                }

                                @Override
                                public void onLoggingImpression(Ad ad) {
                                    InterstitialAds.countG = InterstitialAds.countG + 1;
                                }
                            };
                            // getFacebookAd returns the object just stored, so the listener is
                            // bound to it.
                            getFacebookAd().loadAd(
                                    getFacebookAd().buildLoadAdConfig()
                                            .withAdListener(interstitialAdListener)
                                            .build());

                        }
                    });
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sequence fu loads Facebook first and, on its error, calls loadUnityAd, which loads and shows
     * Unity at once.
     */
    public static void loadFacebookThenUnity() {


        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                if (!getCurrentTag().equals("Fail"))
                    startAdSequence(getContext(), getCurrentTag());
                if (showPending) {
                    if (getCloseCallback() != null) {
                        getCloseCallback().onDataClose();
                    }
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d("publoader_log", " Load Add → fu → FBB Faile to load, Error code is -> " + adError.getErrorCode() + " Error Msg is -> " + adError.getErrorMessage());
                // Unity takes over here; adLoading is cleared only if that Unity load succeeds.
                loadUnityAd();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                adLoading = false;

            }

            @Override
            public void onAdClicked(Ad ad) {
                InterstitialAds.countF = InterstitialAds.countF + 1;
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                InterstitialAds.countG = InterstitialAds.countG + 1;
            }
        };

        adConfig = new AdConfig(context);
        // facebookAd is replaced before loading, so a show call during the load moves on to the
        // Unity check.
        facebookAd = new InterstitialAd(context, adConfig.getFacebookPlacementId());
        // load the ad
        facebookAd.loadAd(
                facebookAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }

    /**
     * Sequence gu: InterstitialAd load first, then Unity when that load fails.
     */
    public static void loadAdMobThenUnity() {
        try {
            adConfig = new AdConfig(context);
            // The load uses the shared adRequest; a success stores the ad for the gu show branch.
            com.google.android.gms.ads.interstitial.InterstitialAd.load(context, adConfig.getAdMobUnitId(), adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                            setAdMobInterstitial(interstitialAd);

                            Log.i("ContentValues", "onAdLoaded");
                            adLoading = false;
                            getAdMobInterstitial().setFullScreenContentCallback(
                                    new FullScreenContentCallback() {
                                        @Override
                                        public void onAdShowedFullScreenContent() {
                                            // Called when fullscreen content is shown.
                                            // Make sure to set your reference to null so you don't
                                            // show it a second time.
                                            setAdMobInterstitial(null);
                                            Log.d("TAG", "The ad was shown.");
                                        }

                                        @Override
                                        public void onAdFailedToShowFullScreenContent(
                                                @NonNull com.google.android.gms.ads.AdError adError) {
                                            // Called when fullscreen content failed to show.
                                            super.onAdFailedToShowFullScreenContent(adError);


                                            if (showPending) {
                                                if (getCloseCallback() != null) {
                                                    getCloseCallback().onDataClose();
                                                }
                                            }


                                        }

                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            Log.d("TAG", "The ad was dismissed.");
                                            // Called when fullscreen content is dismissed.
                                            // Set the ad reference to null so you don't show the ad a second time.
                                            setAdMobInterstitial(null);
                                            if (!getCurrentTag().equals("Fail"))
                                                startAdSequence(getContext(), getCurrentTag());
                                            if (showPending) {
                                                if (getCloseCallback() != null) {
                                                    getCloseCallback().onDataClose();
                                                }
                                            }

                                        }

                                        @Override
                                        public void onAdImpression() {
                                            super.onAdImpression();

                                        }

                                        @Override
                                        public void onAdClicked() {
                                            super.onAdClicked();

                                        }
                                    });
                        }


                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            Log.i("ContentValues", loadAdError.getMessage());
                            Log.d("publoader_log", " Load Add → gu → AMM Faile to load, Error code is -> " + loadAdError.getCode() + " Error Msg is -> " + loadAdError.getMessage());
                            // loadUnityAd starts the Unity load and show. The waiting caller is
                            // released just below, without waiting for that Unity ad to close.
                            loadUnityAd();

                            if (showPending) {
                                if (getCloseCallback() != null) {
                                    getCloseCallback().onDataClose();
                                }
                            }

                        }
                    });
        } catch (NullPointerException ex) {

            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sequence go: AdMob InterstitialAd only. A load failure is only logged, and showAdBySequence then falls
     * back to showStartAppFallback.
     */
    public static void loadAdMobOnlyGo() {
        try {
            adConfig = new AdConfig(context);
            // This is go's only load; its success stores the ad and clears adLoading.
            com.google.android.gms.ads.interstitial.InterstitialAd.load(context, adConfig.getAdMobUnitId(), adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                            setAdMobInterstitial(interstitialAd);

                            Log.i("ContentValues", "onAdLoaded");
                            adLoading = false;
                            getAdMobInterstitial().setFullScreenContentCallback(
                                    new FullScreenContentCallback() {
                                        @Override
                                        public void onAdShowedFullScreenContent() {
                                            // Called when fullscreen content is shown.
                                            // Make sure to set your reference to null so you don't
                                            // show it a second time.
                                            setAdMobInterstitial(null);
                                            Log.d("TAG", "The ad was shown.");
                                        }

                                        @Override
                                        public void onAdFailedToShowFullScreenContent(
                                                @NonNull com.google.android.gms.ads.AdError adError) {
                                            // Called when fullscreen content failed to show.
                                            super.onAdFailedToShowFullScreenContent(adError);


                                            if (showPending) {
                                                if (getCloseCallback() != null) {
                                                    getCloseCallback().onDataClose();
                                                }
                                            }


                                        }

                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            Log.d("TAG", "The ad was dismissed.");
                                            // Called when fullscreen content is dismissed.
                                            // Set the ad reference to null so you don't show the ad a second time.
                                            setAdMobInterstitial(null);
                                            if (!getCurrentTag().equals("Fail"))
                                                startAdSequence(getContext(), getCurrentTag());
                                            if (showPending) {
                                                if (getCloseCallback() != null) {
                                                    getCloseCallback().onDataClose();
                                                }
                                            }

                                        }

                                        @Override
                                        public void onAdImpression() {
                                            super.onAdImpression();

                                        }

                                        @Override
                                        public void onAdClicked() {
                                            super.onAdClicked();

                                        }
                                    });
                        }


                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            Log.i("ContentValues", loadAdError.getMessage());
                            Log.d("publoader_log", " Load Add → go → AMM Faile to load, Error code is -> " + loadAdError.getCode() + " Error Msg is -> " + loadAdError.getMessage());

                        }
                    });
        } catch (NullPointerException ex) {
            // Exceptions thrown while starting the load are printed; the callbacks run later,
            // outside this try.
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Does nothing when no dialog was made or it is already closed; any exception from dismiss is
     * printed, not thrown.
     */
    public static void dismissLoadingDialog() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Show request for a back press. It sets showPending and, if no load is running, shows the
     * loading dialog and after 1500 ms calls showAdBySequence. That call gets a listener that
     * closes the dialog and then runs the caller's listener. While a load is running, it runs the
     * caller's listener at once and shows nothing.
     */
    public void showAdsOnBackPress(Context context, DataCloseListener dataCloseListener) {
        Log.d("publoader_log", " method : ShowAds OnBackPress flag is -> " + !adLoading);
        // showPending is set before the check and never cleared in this class, so from now on
        // every close path calls closeCallback.
        showPending = true;
        if (!adLoading) {
            showLoadingDialog(context);
            // new Handler() uses the calling thread's Looper, so this must be called on a thread
            // that has one, such as the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The tag "false" is not "Fail", so a dismissed ad starts a new load for it.
                    showAdBySequence(context, "false", new DataCloseListener() {
                        @Override
                        public void onDataClose() {
                            // The dialog closes before the caller's listener runs.
                            dismissLoadingDialog();
                            if (dataCloseListener != null) {
                                dataCloseListener.onDataClose();
                            }
                        }
                    });

                }
            }, 1500);
        } else if (dataCloseListener != null) {
            // With a load running, no dialog appears and no ad is tried; a null listener is
            // skipped.
            dataCloseListener.onDataClose();
        }
    }
    /**
     * Same flow as showAdsOnBackPress but with no caller listener. While a load runs it does
     * nothing. Otherwise it shows the dialog and, after 1500 ms, tries an ad whose close only
     * dismisses the dialog.
     */
    public void showAdsOnCreate(Context context) {
        Log.d("publoader_log", " method : ShowAdsOnCreate flag is -> " + !adLoading);
        showPending = true;
        if (!adLoading) {
            showLoadingDialog(context);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showAdBySequence(context, "false", new DataCloseListener() {
                        @Override
                        public void onDataClose() {
                            dismissLoadingDialog();
                        }
                    });

                }
            }, 1500);
        }
    }

    /**
     * Starts the Audience Network SDK unless it already reports initialised; onInitialized only
     * logs the result message.
     */
    public static class AudienceNetworkInitializer implements AudienceNetworkAds.InitListener{

        public static void initialize2(Context context) {
            // This check keeps repeated startAdSequence calls from initialising the SDK again once
            // it reports initialised.
            if (!AudienceNetworkAds.isInitialized(context)) {
                AudienceNetworkAds
                        .buildInitSettings(context)
                        .withInitListener(new AudienceNetworkInitializer())
                        .initialize();
            }
        }

        @Override
        public void onInitialized(AudienceNetworkAds.InitResult result) {
            Log.d("FBAudienceNetwork", result.getMessage());
        }
    }



}

/*
 * Fills a container view with a banner-sized or native-sized ad, choosing the ad networks from a
 * sequence string read through AdConfig: the Facebook ads SDK, Google AdMob native templates,
 * AppLovin MAX native ads, StartApp banners, Mrecs and native ads, or cards from AppCardBuilder.
 * loadBannerAd and loadNativeAd usually place a fallback view first through addBannerFallback or
 * addNativeFallback and then start an asynchronous request. That request's success callback clears
 * the container and adds the rendered ad, and its failure path is either inline StartApp code or a
 * separate listener class handed the same container and config. Static fields keep the latest
 * loaders, ads and inflated native view, and two weak maps link each container to the MAX ad it
 * shows. createMaxNativeView and inflateFbNativeAd build the views that MAX and Facebook ads are
 * bound into.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdViewAttributes;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.ads.banner.Mrec;
import com.startapp.sdk.ads.nativead.NativeAdPreferences;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

import app.actions.ResourceRefs.ColorRefs;
import app.actions.ResourceRefs.DrawableRefs;
import app.actions.ResourceRefs.IdRefs;
import app.actions.ResourceRefs.LayoutRefs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Holds only static state and static methods, so every caller in the process shares the same
 * loaders, ads, native view and container maps; a second load started before the first finishes
 * overwrites the shared fields, while the per-container maps keep each container's MAX ad apart.
 */
public class AdLoaderHelper {

    /**
     * Assigned by the native "mg", "mf" and "ms" branches of loadNativeAd and by setNativeLoader;
     * each call replaces it, so it refers to the most recently created MAX native loader, which
     * may not be the one whose ad is on screen.
     */
    public static MaxNativeAdLoader nativeLoader;
    /**
     * Assigned by the banner "mg", "mf" and "ms" branches of loadBannerAd and by setBannerLoader,
     * with the same last-writer-wins rule as nativeLoader.
     */
    public static MaxNativeAdLoader bannerLoader;
    /**
     * Set only in the success callback of the native "ms" branch, to the ad that was just placed
     * in a container; it is not cleared when that ad is later destroyed.
     */
    public static MaxAd nativeMaxAd;
    /**
     * Set only in the success callback of the banner "ms" branch, holding the last MAX ad shown by
     * that branch in any container.
     */
    public static MaxAd bannerMaxAd;
    /**
     * The Facebook native request created by the latest native "fg", "fm" or "fs" load; a new load
     * replaces the reference, and earlier requests keep running with their own listeners.
     */
    public static NativeAd fbNativeAd;
    /**
     * The most recent native layout inflated either by inflateFbNativeAd or by a StartApp native
     * render; the StartApp callbacks write it through setNativeView and read it back through
     * getNativeView, so a render running at the same moment in another container could overwrite
     * it between those calls.
     */
    public static LinearLayout nativeView;
    // The MAX ad shown in each container and the loader that loaded it.
    private static final Map<ViewGroup, MaxAd> shownMaxAds = new WeakHashMap<>();
    /**
     * Keys are weak, so an entry drops out once its container is no longer referenced elsewhere.
     * Both maps are written together in the "ms" callbacks, which means a container with a
     * recorded ad also has the loader recorded for it, and destroy can be called through that
     * loader.
     */
    private static final Map<ViewGroup, MaxNativeAdLoader> shownMaxLoaders = new WeakHashMap<>();

    /**
     * Reads the banner sequence once per check and runs the branch whose literal matches, ignoring
     * case; the literals are all distinct, so a given value selects at most one branch, and an
     * unmatched value leaves the container untouched. Every branch except "startapp", "qureka" and
     * "none" first shows a fallback and then starts an asynchronous request that swaps it out when
     * an ad arrives.
     */
    public static void loadBannerAd(Context context, ViewGroup adContainer) {
        // These colours style every Facebook native banner rendered by this call, whether the
        // Facebook request runs first ("fg", "fm", "fs") or as the fallback passed to an AdMob or
        // MAX listener ("gf", "mf"). They are built before the sequence is checked, so they are
        // built even for sequences that never reach Facebook.
        NativeAdViewAttributes nativeBannerView = new NativeAdViewAttributes()
                .setBackgroundColor(context.getResources().getColor(ColorRefs.adBackground))
                .setTitleTextColor(context.getResources().getColor(ColorRefs.adText))
                .setDescriptionTextColor(context.getResources().getColor(ColorRefs.adText))
                .setButtonBorderColor(context.getResources().getColor(ColorRefs.adText))
                .setButtonTextColor(context.getResources().getColor(ColorRefs.adText))
                .setButtonColor(context.getResources().getColor(ColorRefs.adBackground));

        // A fresh AdConfig per call, so a sequence changed between calls takes effect on the next
        // load; the value is logged for tracing which branch ran.
        AdConfig adConfig = new AdConfig(context);
        Log.d("publoader_log", " Banner Add → Ad sequance is -> " + adConfig.getBannerSequence());

        // Facebook native banner request first; what happens on failure is decided inside
        // FacebookBannerListener, which receives the container, config, request and colours.
        if (adConfig.getBannerSequence().equalsIgnoreCase("fg")) {
            try {
                // Putting the fallback in before the request means the container shows something
                // while the network call is pending; a successful render replaces it by clearing
                // the container.
                addBannerFallback(adContainer, context);
                NativeBannerAd nativeBannerAd = new NativeBannerAd(context, adConfig.getFbBannerId());
                NativeAdListener nativeAdListener = new FacebookBannerListener(context, adContainer, adConfig, nativeBannerAd, nativeBannerView);
                // The listener has to be attached through the load config, because the request
                // reports success and failure only through it.
                nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // AdMob native template request first, with AmmBannerFbLoader receiving the container,
        // config and banner colours for its failure handling.
        if (adConfig.getBannerSequence().equalsIgnoreCase("gf")) {
            addBannerFallback(adContainer, context);
            try {
                // Inflated with attachToRoot false so the template layout is not shown until an ad
                // has loaded; the success callback is the only place that adds it to the
                // container.
                View view2 = LayoutInflater.from(context).inflate(LayoutRefs.templateContainer, adContainer, false);
                TemplateView template1 = view2.findViewById(IdRefs.mediumTemplate);
                TemplateView template2 = view2.findViewById(IdRefs.smallTemplate);
                // Both templates start hidden so that only the one chosen in the callback becomes
                // visible; the banner paths use only the small template.
                template1.setVisibility(View.GONE);
                template2.setVisibility(View.GONE);

                // The listener passed to forNativeAd receives the loaded ad, while the AdListener
                // passed to withAdListener receives the load failure, so success and failure are
                // handled in different objects.
                AdLoader unifiedAdLoader = new AdLoader.Builder(context, adConfig.getUnifiedAdId())
                        .forNativeAd(new OnNativeAdLoadedListener() {
                            @Override
                            public void onNativeAdLoaded(@NonNull com.google.android.gms.ads.nativead.NativeAd nativeAdMx) {
                                Log.e("NativeAds", "Loaded");

                                NativeTemplateStyle styles = new NativeTemplateStyle.Builder()
                                        .build();

                                // Clearing removes the fallback placed earlier, so the container
                                // ends with just the template layout.
                                adContainer.removeAllViews();
                                adContainer.addView(view2);

                                // Default NativeTemplateStyle values are applied, so the template
                                // keeps the look defined in its own layout.
                                template2.setVisibility(View.VISIBLE);
                                template2.setStyles(styles);
                                template2.setNativeAd(nativeAdMx);

                            }
                        })
                        .withAdListener(new AmmBannerFbLoader(template2, adContainer, context, adConfig, nativeBannerView))
                        .withNativeAdOptions(new NativeAdOptions.Builder()
                                .build())
                        .build();

                // A plain request with no extra targeting; the loader sends it asynchronously and
                // answers through the listeners attached above.
                AdRequest adRequest = new AdRequest.Builder()
                        .build();

                unifiedAdLoader.loadAd(adRequest);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // MAX native ad rendered into a custom layout; MaxBannerTemplateListener handles both the
        // loaded ad and the failure.
        if (adConfig.getBannerSequence().equalsIgnoreCase("mg")) {
            try {
                addBannerFallback(adContainer, context);

                // The cast requires the context to be an Activity; with any other context it
                // throws ClassCastException, which the catch below prints, leaving the fallback in
                // place.
                bannerLoader = new MaxNativeAdLoader(adConfig.getMaxBannerId(), (Activity) context);
                bannerLoader.setRevenueListener(new MaxAdRevenueListener() {
                    @Override
                    public void onAdRevenuePaid(final MaxAd ad) {

                    }
                });
                MaxNativeAdListener nativeAdListener = new MaxBannerTemplateListener(adContainer, context, adConfig);
                bannerLoader.setNativeAdListener(nativeAdListener);
                // The view from createMaxNativeView is passed to loadAd so the SDK fills its bound
                // title, body, icon, media, options and button views instead of choosing its own
                // layout.
                MaxNativeAdView maxNativeAdView = createMaxNativeView(context);
                bannerLoader.loadAd(maxNativeAdView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Same MAX request as "mg", but MaxBannerFbListener also gets the Facebook banner colours,
        // for use in its own handling.
        if (adConfig.getBannerSequence().equalsIgnoreCase("mf")) {
            try {
                addBannerFallback(adContainer, context);
                bannerLoader = new MaxNativeAdLoader(adConfig.getMaxBannerId(), (Activity) context);
                bannerLoader.setRevenueListener(new MaxAdRevenueListener() {
                    @Override
                    public void onAdRevenuePaid(final MaxAd ad) {

                    }
                });
                MaxNativeAdListener nativeAdListener = new MaxBannerFbListener(adContainer, context, adConfig, nativeBannerView);
                bannerLoader.setNativeAdListener(nativeAdListener);
                MaxNativeAdView maxNativeAdView = createMaxNativeView(context);
                bannerLoader.loadAd(maxNativeAdView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // AdMob template first, with AmmBannerMaxLoader receiving the template, config, context
        // and container; this branch passes no Facebook colours.
        if (adConfig.getBannerSequence().equalsIgnoreCase("gm")) {
            addBannerFallback(adContainer, context);
            try {
                View view2 = LayoutInflater.from(context).inflate(LayoutRefs.templateContainer, adContainer, false);
                TemplateView template1 = view2.findViewById(IdRefs.mediumTemplate);
                TemplateView template2 = view2.findViewById(IdRefs.smallTemplate);
                template1.setVisibility(View.GONE);
                template2.setVisibility(View.GONE);

                AdLoader unifiedAdLoader = new AdLoader.Builder(context, adConfig.getUnifiedAdId())
                        .forNativeAd(new OnNativeAdLoadedListener() {
                            @Override
                            public void onNativeAdLoaded(@NonNull com.google.android.gms.ads.nativead.NativeAd nativeAdMx) {
                                Log.e("NativeAds", "Loaded");
                                NativeTemplateStyle styles = new NativeTemplateStyle.Builder()
                                        .build();

                                adContainer.removeAllViews();
                                adContainer.addView(view2);
                                template2.setVisibility(View.VISIBLE);
                                template2.setStyles(styles);
                                template2.setNativeAd(nativeAdMx);
                            }
                        })
                        .withAdListener(new AmmBannerMaxLoader(template2, adConfig, context, adContainer))
                        .withNativeAdOptions(new NativeAdOptions.Builder()
                                .build())
                        .build();

                AdRequest adRequest = new AdRequest.Builder()
                        .build();
                unifiedAdLoader.loadAd(adRequest);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Facebook native banner first, with FacebookBannerMaxFallbackListener receiving the
        // config, context, container, request and colours.
        if (adConfig.getBannerSequence().equalsIgnoreCase("fm")) {
            addBannerFallback(adContainer, context);
            try {
                NativeBannerAd nativeBannerAd = new NativeBannerAd(context, adConfig.getFbBannerId());
                NativeAdListener nativeAdListener = new FacebookBannerMaxFallbackListener(adConfig, context, adContainer, nativeBannerAd, nativeBannerView);
                nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Facebook native banner first with an inline listener whose failure path adds a StartApp
        // banner.
        if (adConfig.getBannerSequence().equalsIgnoreCase("fs")) {
            try {
                addBannerFallback(adContainer, context);

                NativeBannerAd nativeBannerAd = new NativeBannerAd(context, adConfig.getFbBannerId());

                NativeAdListener nativeAdListener = new NativeAdListener() {
                    @Override
                    public void onMediaDownloaded(Ad ad) {
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.d("publoader_log", " Banner Add → fs → FB banner error, Error code is -> " + adError.getErrorCode() + " Error Msg is -> " + adError.getErrorMessage());
                        // The StartApp banner is appended with addView and nothing is removed, so
                        // it sits after whatever the container already holds, including the
                        // fallback from addBannerFallback.
                        Banner banner = new Banner(context);
                        adContainer.addView(banner);
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        try {
                            {
                                // Renders the loaded request as a 50-high native banner styled by
                                // the attributes built at the start of this method.
                                View adView = NativeBannerAdView.render(context, nativeBannerAd, NativeBannerAdView.Type.HEIGHT_50, nativeBannerView);
                                Log.e("Native Ad", "Loaded");
                                Log.e("NativeAds", "Loaded - FB");

                                adContainer.removeAllViews();

                                // Padding is in pixels, five on each side, and stays on the
                                // container for whatever it shows afterwards.
                                adContainer.setPadding(5, 5, 5, 5);
                                adContainer.addView(adView);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Clicks and impressions on this inline Facebook banner are tallied in
                        // static counters on InterstitialAds; the listener classes used by the
                        // other branches are not shown updating them here.
                        InterstitialAds.bannerClickCount++;
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        InterstitialAds.bannerImpressionCount++;
                    }
                };
                nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // AdMob template first, with an inline AdListener that falls back to a StartApp banner.
        if (adConfig.getBannerSequence().equalsIgnoreCase("gs")) {
            addBannerFallback(adContainer, context);
            try {
                View view2 = LayoutInflater.from(context).inflate(LayoutRefs.templateContainer, adContainer, false);
                TemplateView template1 = view2.findViewById(IdRefs.mediumTemplate);
                TemplateView template2 = view2.findViewById(IdRefs.smallTemplate);
                template1.setVisibility(View.GONE);
                template2.setVisibility(View.GONE);

                AdLoader unifiedAdLoader = new AdLoader.Builder(context, adConfig.getUnifiedAdId())
                        .forNativeAd(new OnNativeAdLoadedListener() {
                            @Override
                            public void onNativeAdLoaded(@NonNull com.google.android.gms.ads.nativead.NativeAd nativeAdMx) {
                                Log.e("NativeAds", "Loaded");

                                NativeTemplateStyle styles = new NativeTemplateStyle.Builder()
                                        .build();
                                adContainer.removeAllViews();
                                adContainer.addView(view2);
                                template2.setVisibility(View.VISIBLE);
                                template2.setStyles(styles);
                                template2.setNativeAd(nativeAdMx);
                            }
                        })
                        .withAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                Log.d("publoader_log", " Banner Add → gs → AMM banner error, Error code is -> " + loadAdError.getCode() + " Error Msg is -> " + loadAdError.getMessage());
                                // template2 belongs to view2, which is only added to the container
                                // on success, so after a failure it is hidden in a layout the
                                // container never received.
                                template2.setVisibility(View.GONE);
                                Banner banner = new Banner(context);
                                // Appended without clearing, as in the "fs" error path.
                                adContainer.addView(banner);
                            }
                        })
                        .withNativeAdOptions(new NativeAdOptions.Builder()
                                .build())
                        .build();
                AdRequest adRequest = new AdRequest.Builder()
                        .build();
                unifiedAdLoader.loadAd(adRequest);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // MAX native ad with inline handling: a successful load replaces the container content and
        // tracks the ad per container, a failed load appends a StartApp banner.
        if (adConfig.getBannerSequence().equalsIgnoreCase("ms")) {
            try {
                addBannerFallback(adContainer, context);
                bannerLoader = new MaxNativeAdLoader(adConfig.getMaxBannerId(), (Activity) context);
                bannerLoader.setRevenueListener(new MaxAdRevenueListener() {
                    @Override
                    public void onAdRevenuePaid(final MaxAd ad) {
                    }
                });

                // Captured in a final local because the static bannerLoader can be replaced by a
                // later call before this callback runs; the map must record the loader that
                // produced this ad, since the next replacement destroys the ad through it.
                final MaxNativeAdLoader msLoader = bannerLoader;
                bannerLoader.setNativeAdListener(new MaxNativeAdListener() {
                    @Override
                    public void onNativeAdLoaded(final MaxNativeAdView nativeAdView, final MaxAd ad) {
                        // Calls the listener's inherited implementation before this branch's own
                        // handling.
                        super.onNativeAdLoaded(nativeAdView, ad);

                        // Release the previously shown ad before keeping the new one
                        MaxAd previousAd = shownMaxAds.get(adContainer);
                        if (previousAd != null) {
                            // The ad previously shown in this container is destroyed through the
                            // loader that loaded it, before the new one replaces it.
                            shownMaxLoaders.get(adContainer).destroy(previousAd);
                        }
                        // Recording the ad for this container is what lets the next load into it
                        // destroy it.
                        shownMaxAds.put(adContainer, ad);
                        shownMaxLoaders.put(adContainer, msLoader);
                        // Kept in a static as well as in the map, so it reflects the last ad
                        // placed by this branch in any container.
                        bannerMaxAd = ad;

                        adContainer.removeAllViews();
                        // The container background becomes white and stays so until something else
                        // changes it, including after later non-MAX loads.
                        adContainer.setBackgroundColor(Color.parseColor("#ffffff"));
                        adContainer.addView(nativeAdView);
                        Log.d("MAXADSLOADING", "LOADED  native ADS MAX");
                    }

                    @Override
                    public void onNativeAdLoadFailed(final String adUnitId, final MaxError error) {
                        Log.d("publoader_log", " Banner Add → ms → MAX banner error, Error code is -> " + error.getCode() + " Error Msg is -> " + error.getMessage());
                        // No previous ad is destroyed on failure; the map entry, if any, stays
                        // until the next successful load.
                        Banner banner = new Banner(context);
                        adContainer.addView(banner);
                    }

                    @Override
                    public void onNativeAdClicked(final MaxAd ad) {

                    }
                });
                MaxNativeAdView maxNativeAdView = createMaxNativeView(context);
                bannerLoader.loadAd(maxNativeAdView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Adds a StartApp banner directly, with no fallback call and without clearing, so anything
        // already in the container stays before it.
        if (adConfig.getBannerSequence().equalsIgnoreCase("startapp")) {
            Banner banner = new Banner(context);
            adContainer.addView(banner);
        }

        // No network request: the container is cleared and one compact card from AppCardBuilder is
        // added, built with the argument "ok".
        if (adConfig.getBannerSequence().equalsIgnoreCase("qureka")) {
            try {
                adContainer.removeAllViews();
                AppCardBuilder appCardBuilder = new AppCardBuilder();
                adContainer.addView(appCardBuilder.buildCompactCard(context, "ok"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Same as "qureka" but builds the compact card with the argument "none".
        if (adConfig.getBannerSequence().equalsIgnoreCase("none")) {
            try {
                adContainer.removeAllViews();
                AppCardBuilder appCardBuilder = new AppCardBuilder();
                adContainer.addView(appCardBuilder.buildCompactCard(context, "none"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Shows only the banner fallback chosen by the native fallback type, with no network request.
     */
    public static void showBanner(ViewGroup adContainer, Context context) {
        addBannerFallback(adContainer, context);
    }

    /**
     * Returns whatever the last banner MAX load or setBannerLoader stored, or null if neither has
     * run.
     */
    public static MaxNativeAdLoader getBannerLoader() {
        return bannerLoader;
    }

    /**
     * Replaces the shared banner loader and returns the argument, so callers can assign and use it
     * in one expression.
     */
    public static MaxNativeAdLoader setBannerLoader(MaxNativeAdLoader bannerLoader) {
        AdLoaderHelper.bannerLoader = bannerLoader;
        return bannerLoader;
    }

    /**
     * Public entry to createMaxNativeView for callers that build their own MAX load.
     */
    public static MaxNativeAdView buildMaxNativeView(Context context) {
        return createMaxNativeView(context);
    }

    /**
     * Shows only the native fallback selected by the native fallback type, sized by large, without
     * requesting an ad.
     */
    public static void showNative(ViewGroup adContainer, Context context, boolean large) {
        addNativeFallback(adContainer, context, large);
    }

    /**
     * Delegates to inflateFbNativeAd; the caller must clear the container first if the new layout
     * should replace what is there, because inflation appends.
     */
    public static void renderNativeAd(NativeAd nativeAd, ViewGroup adContainer, Context context, boolean large) {
        {
            inflateFbNativeAd(nativeAd, adContainer, context, large);
        }
    }

    /**
     * Returns the last MAX native loader stored by loadNativeAd or setNativeLoader, or null if
     * neither has run.
     */
    public static MaxNativeAdLoader getNativeLoader() {
        return nativeLoader;
    }

    /**
     * Replaces the shared native loader and returns the argument unchanged.
     */
    public static MaxNativeAdLoader setNativeLoader(MaxNativeAdLoader nativeLoader) {
        AdLoaderHelper.nativeLoader = nativeLoader;
        return nativeLoader;
    }

    /**
     * Read by the StartApp native callbacks right after they store a new layout with
     * setNativeView.
     */
    public static LinearLayout getNativeView() {
        return nativeView;
    }

    /**
     * Replaces the shared native view and returns it, so a caller can inflate, store and keep
     * using the layout in one step.
     */
    public static LinearLayout setNativeView(LinearLayout nativeView) {
        AdLoaderHelper.nativeView = nativeView;
        return nativeView;
    }

    /**
     * Native counterpart of loadBannerAd, with the same rule that the distinct sequence literals
     * select at most one branch. large chooses the large layouts (AdMob templateBig, Facebook
     * fbNativeLarge, larger fallback cards) or the medium and small ones.
     */
    public static void loadNativeAd(Context context, ViewGroup adContainer, boolean large) {
        // A one-element list holding InterstitialAds.sdkKey is set as the test device ids of the
        // global AdMob request configuration, which applies to every AdMob request made after this
        // call, banner ones included.
        final ArrayList<String> sdkKeyList = new ArrayList<>();
        sdkKeyList.add(InterstitialAds.sdkKey);
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().setTestDeviceIds(sdkKeyList).build());

        AdConfig adConfig = new AdConfig(context);
        Log.d("publoader_log", " Native Add → Ad sequance is -> " + adConfig.getNativeSequence());

        // Facebook native request first; FacebookNativeListener receives the container, config and
        // size flag for rendering and failure handling.
        if (adConfig.getNativeSequence().equalsIgnoreCase("fg")) {
            addNativeFallback(adContainer, context, large);
            try {
                // The request is stored in the static fbNativeAd before loading, replacing any
                // earlier reference.
                fbNativeAd = new NativeAd(context, adConfig.getFbNativeId());
                NativeAdListener nativeAdListener = new FacebookNativeListener(context, adContainer, adConfig, large);
                fbNativeAd.loadAd(fbNativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // AdMob native request first, rendered into either the large or the medium template, with
        // AmmNativeFbLoader handling failure.
        if (adConfig.getNativeSequence().equalsIgnoreCase("gf")) {
            addNativeFallback(adContainer, context, large);
            try {
                // Three templates are looked up and all hidden; the success callback makes exactly
                // one of them visible based on large, and the small template stays hidden on the
                // native paths.
                View view2 = LayoutInflater.from(context).inflate(LayoutRefs.templateContainer, adContainer, false);
                TemplateView template1 = view2.findViewById(IdRefs.mediumTemplate);
                TemplateView template2 = view2.findViewById(IdRefs.smallTemplate);
                TemplateView templateBig = view2.findViewById(IdRefs.largeTemplate);
                template2.setVisibility(View.GONE);
                template1.setVisibility(View.GONE);
                templateBig.setVisibility(View.GONE);

                // setStartMuted(false) makes video creatives start with sound.
                VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(false).build();

                NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

                AdLoader unifiedAdLoader = new AdLoader.Builder(context, adConfig.getUnifiedAdId())
                        .forNativeAd(new OnNativeAdLoadedListener() {
                            @Override
                            public void onNativeAdLoaded(@NonNull com.google.android.gms.ads.nativead.NativeAd nativeAdMx) {
                                Log.e("NativeAds", "Loaded");

                                NativeTemplateStyle styles = new NativeTemplateStyle.Builder()
                                        .build();

                                adContainer.removeAllViews();
                                adContainer.addView(view2);

                                // Only ads whose media content has video get lifecycle callbacks;
                                // here each callback just logs the event.
                                if (nativeAdMx.getMediaContent() != null && nativeAdMx.getMediaContent().hasVideoContent()) {
                                    nativeAdMx.getMediaContent().getVideoController().setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                                        @Override
                                        public void onVideoEnd() {
                                            Log.d("MyApp", "Video Ended");
                                        }

                                        @Override
                                        public void onVideoMute(boolean b) {
                                            Log.d("MyApp", "Video Muted");
                                        }

                                        @Override
                                        public void onVideoPause() {
                                            Log.d("MyApp", "Video Paused");
                                        }

                                        @Override
                                        public void onVideoPlay() {
                                            Log.d("MyApp", "Video Played");
                                        }

                                        @Override
                                        public void onVideoStart() {
                                            Log.d("MyApp", "Video Started");
                                        }
                                    });
                                }

                                // large true shows the large template, otherwise the medium one;
                                // both receive the same default style and the loaded ad.
                                if (large){
                                    templateBig.setVisibility(View.VISIBLE);
                                    templateBig.setStyles(styles);
                                    templateBig.setNativeAd(nativeAdMx);
                                }else{
                                    template1.setVisibility(View.VISIBLE);
                                    template1.setStyles(styles);
                                    template1.setNativeAd(nativeAdMx);
                                }

                            }
                        })
                        .withAdListener(new AmmNativeFbLoader(context, adConfig, adContainer, large))
                        .withNativeAdOptions(adOptions)
                        .build();

                AdRequest adRequest = new AdRequest.Builder()
                        .build();
                unifiedAdLoader.loadAd(adRequest);
            } catch (Exception e) {
                // The inner try only wraps printing the stack trace, so a failure here ends with
                // the printed trace and the fallback left in the container.
                try {
                    e.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }

        // MAX native request without a custom view; MaxNativeLoadListener handles both the loaded
        // ad and failure.
        if (adConfig.getNativeSequence().equalsIgnoreCase("mg")) {
            addNativeFallback(adContainer, context, large);
            try {
                // Requires an Activity context, like the banner MAX branches; otherwise the cast
                // throws and the catch prints it.
                nativeLoader = new MaxNativeAdLoader(adConfig.getMaxNativeId(), (Activity) context);
                MaxNativeAdListener nativeAdListener = new MaxNativeLoadListener(adContainer, context, adConfig, large);
                nativeLoader.setNativeAdListener(nativeAdListener);
                // No view is passed to loadAd, unlike the banner MAX branches, so the view the
                // listener receives is built by the SDK rather than from createMaxNativeView.
                nativeLoader.loadAd();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Same MAX request as "mg", but MaxToFbNativeListener receives the container, config and
        // size flag for its own handling.
        if (adConfig.getNativeSequence().equalsIgnoreCase("mf")) {
            addNativeFallback(adContainer, context, large);
            try {
                nativeLoader = new MaxNativeAdLoader(adConfig.getMaxNativeId(), (Activity) context);
                MaxNativeAdListener nativeAdListener = new MaxToFbNativeListener(adContainer, context, adConfig, large);
                nativeLoader.setNativeAdListener(nativeAdListener);
                nativeLoader.loadAd();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // AdMob template first, with AmmNativeLoader receiving the config, context, container and
        // size flag for failure handling.
        if (adConfig.getNativeSequence().equalsIgnoreCase("gm")) {
            addNativeFallback(adContainer, context, large);
            try {
                View view2 = LayoutInflater.from(context).inflate(LayoutRefs.templateContainer, adContainer, false);
                TemplateView template1 = view2.findViewById(IdRefs.mediumTemplate);
                TemplateView template2 = view2.findViewById(IdRefs.smallTemplate);
                TemplateView templateBig = view2.findViewById(IdRefs.largeTemplate);
                template2.setVisibility(View.GONE);
                template1.setVisibility(View.GONE);
                templateBig.setVisibility(View.GONE);
                VideoOptions videoOptions = new VideoOptions.Builder()
                        .setStartMuted(false)
                        .build();

                NativeAdOptions adOptions = new NativeAdOptions.Builder()
                        .setVideoOptions(videoOptions)
                        .build();

                AdLoader unifiedAdLoader = new AdLoader.Builder(context, adConfig.getUnifiedAdId())
                        .forNativeAd(new OnNativeAdLoadedListener() {
                            @Override
                            public void onNativeAdLoaded(@NonNull com.google.android.gms.ads.nativead.NativeAd nativeAdMx) {
                                Log.e("NativeAds", "Loaded");

                                NativeTemplateStyle styles = new NativeTemplateStyle.Builder()
                                        .build();

                                adContainer.removeAllViews();
                                adContainer.addView(view2);

                                if (nativeAdMx.getMediaContent() != null && nativeAdMx.getMediaContent().hasVideoContent()) {
                                    // This ad has video assets.
                                    nativeAdMx.getMediaContent().getVideoController().setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                                        @Override
                                        public void onVideoEnd() {
                                            Log.d("MyApp", "Video Ended");
                                        }

                                        @Override
                                        public void onVideoMute(boolean b) {
                                            Log.d("MyApp", "Video Muted");
                                        }

                                        @Override
                                        public void onVideoPause() {
                                            Log.d("MyApp", "Video Paused");
                                        }

                                        @Override
                                        public void onVideoPlay() {
                                            Log.d("MyApp", "Video Played");
                                        }

                                        @Override
                                        public void onVideoStart() {
                                            Log.d("MyApp", "Video Started");
                                        }
                                    });
                                }
                                if (large){
                                    templateBig.setVisibility(View.VISIBLE);
                                    templateBig.setStyles(styles);
                                    templateBig.setNativeAd(nativeAdMx);
                                }else{
                                    template1.setVisibility(View.VISIBLE);
                                    template1.setStyles(styles);
                                    template1.setNativeAd(nativeAdMx);
                                }
                            }
                        })
                        .withAdListener(new AmmNativeLoader(adConfig, context, adContainer, large))
                        .withNativeAdOptions(adOptions)
                        .build();
                AdRequest adRequest = new AdRequest.Builder()
                        .build();
                unifiedAdLoader.loadAd(adRequest);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Facebook native request first, with FbNativeListener receiving the config, context,
        // container and size flag.
        if (adConfig.getNativeSequence().equalsIgnoreCase("fm")) {
            addNativeFallback(adContainer, context, large);
            try {
                fbNativeAd = new NativeAd(context, adConfig.getFbNativeId());
                NativeAdListener nativeAdListener = new FbNativeListener(adConfig, context, adContainer, large);
                fbNativeAd.loadAd(fbNativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Facebook native request with an inline listener: success renders through renderNativeAd,
        // failure requests a StartApp native ad.
        if (adConfig.getNativeSequence().equalsIgnoreCase("fs")) {
            addNativeFallback(adContainer, context, large);
            try {
                fbNativeAd = new NativeAd(context, adConfig.getFbNativeId());

                NativeAdListener nativeAdListener = new NativeAdListener() {
                    @Override
                    public void onMediaDownloaded(Ad ad) {
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.d("publoader_log", " Native Add → fs → FBB banner error, Error code is -> " + adError.getErrorCode() + " Error Msg is -> " + adError.getErrorMessage());
                        // A new StartApp native request is created on each Facebook error, held in
                        // a final local so the receive callback can read its ads.
                        final com.startapp.sdk.ads.nativead.StartAppNativeAd startAppNativeAd = new com.startapp.sdk.ads.nativead.StartAppNativeAd(context);
                        // Asks for a single ad with its bitmaps downloaded automatically, so the
                        // receive callback can set images straight from the ad object.
                        startAppNativeAd.loadAd(new NativeAdPreferences()
                                .setAdsNumber(1)
                                .setAutoBitmapDownload(true)
                                .setPrimaryImageSize(2), new AdEventListener() {
                            @Override
                            public void onReceiveAd(@NonNull com.startapp.sdk.adsbase.Ad ad) {
                                // Inflated without attaching, stored as the shared native view,
                                // then looked up field by field before being added at the end.
                                setNativeView((LinearLayout) LayoutInflater.from(context).inflate(LayoutRefs.startAppNative, adContainer, false));
                                ImageView image = getNativeView().findViewById(IdRefs.startAppImage);
                                TextView title = getNativeView().findViewById(IdRefs.startAppTitle);
                                TextView description = getNativeView().findViewById(IdRefs.startAppDescription);
                                Button send = getNativeView().findViewById(IdRefs.startAppCallToAction);
                                ImageView cover = getNativeView().findViewById(IdRefs.startAppCover);
                                // A zero InterstitialAds.retryCountQ selects
                                // DrawableRefs.buttonBackground; any other value is used directly
                                // as the background resource. The same rule applies to retryLimitR
                                // with DrawableRefs.adBackground on the next line.
                                send.setBackgroundResource(InterstitialAds.retryCountQ == 0 ? DrawableRefs.buttonBackground : InterstitialAds.retryCountQ);
                                getNativeView().findViewById(IdRefs.startAppBackground).setBackgroundResource(InterstitialAds.retryLimitR == 0 ? DrawableRefs.adBackground : InterstitialAds.retryLimitR);
                                // A null InterstitialAds.textColor falls back to "#00AE00"; a
                                // non-null value must be a string Color.parseColor accepts, or it
                                // throws here and the layout is never added.
                                title.setTextColor(Color.parseColor(InterstitialAds.textColor == null ? "#00AE00" : InterstitialAds.textColor));
                                description.setTextColor(Color.parseColor(InterstitialAds.textColor == null ? "#00AE00" : InterstitialAds.textColor));
                                TextView sponsoredTranslation = getNativeView().findViewById(IdRefs.startAppSponsored);
                                sponsoredTranslation.setTextColor(Color.parseColor(InterstitialAds.textColor == null ? "#00AE00" : InterstitialAds.textColor));

                                // Reads the first ad of the returned list, which matches the
                                // request for one ad; the title, description, call to action and
                                // cover image come from that same ad.
                                image.setImageBitmap(startAppNativeAd.getNativeAds().get(0).getImageBitmap());
                                title.setText(startAppNativeAd.getNativeAds().get(0).getTitle());
                                description.setText(startAppNativeAd.getNativeAds().get(0).getDescription());
                                send.setText(startAppNativeAd.getNativeAds().get(0).getCallToAction());
                                cover.setImageBitmap(startAppNativeAd.getNativeAds().get(0).getSecondaryImageBitmap());
                                // The StartApp view replaces the placeholder.
                                adContainer.removeAllViews();
                                adContainer.addView(getNativeView());
                            }

                            @Override
                            public void onFailedToReceiveAd(@Nullable com.startapp.sdk.adsbase.Ad failedAd) {
                                // The SDK may pass null here, so the message is logged only when
                                // an ad object is present; nothing is added to the container on
                                // this failure.
                                if (failedAd != null) {
                                    Log.d("publoader_log", " Native Add → fs → Start App banner error, Error Msg is -> " + failedAd.errorMessage);
                                }
                            }
                        });

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        try {
                            Log.e("NativeAds", "Loaded - FB");
                            // The container is cleared first because inflateFbNativeAd appends its
                            // layout instead of replacing the content.
                            adContainer.removeAllViews();
                            // This renders the ad passed to the callback, which is the request
                            // this listener was attached to.
                            renderNativeAd((NativeAd) ad, adContainer, context, large);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Clicks and impressions of this inline listener go to static counters on
                        // InterstitialAds.
                        InterstitialAds.countH++;
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        InterstitialAds.countI++;
                    }
                };
                fbNativeAd.loadAd(fbNativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // AdMob template first, with an inline failure handler that loads one StartApp native ad
        // into the StartApp layout.
        if (adConfig.getNativeSequence().equalsIgnoreCase("gs")) {
            addNativeFallback(adContainer, context, large);
            try {
                View view2 = LayoutInflater.from(context).inflate(LayoutRefs.templateContainer, adContainer, false);
                TemplateView template1 = view2.findViewById(IdRefs.mediumTemplate);
                TemplateView template2 = view2.findViewById(IdRefs.smallTemplate);
                TemplateView templateBig = view2.findViewById(IdRefs.largeTemplate);
                template2.setVisibility(View.GONE);
                template1.setVisibility(View.GONE);
                templateBig.setVisibility(View.GONE);
                VideoOptions videoOptions = new VideoOptions.Builder()
                        .setStartMuted(false)
                        .build();

                NativeAdOptions adOptions = new NativeAdOptions.Builder()
                        .setVideoOptions(videoOptions)
                        .build();

                AdLoader unifiedAdLoader = new AdLoader.Builder(context, adConfig.getUnifiedAdId())
                        .forNativeAd(new OnNativeAdLoadedListener() {
                            @Override
                            public void onNativeAdLoaded(@NonNull com.google.android.gms.ads.nativead.NativeAd nativeAdMx) {
                                Log.e("NativeAds", "Loaded");
                                NativeTemplateStyle styles = new NativeTemplateStyle.Builder()
                                        .build();

                                adContainer.removeAllViews();
                                adContainer.addView(view2);
                                if (nativeAdMx.getMediaContent() != null && nativeAdMx.getMediaContent().hasVideoContent()) {
                                    nativeAdMx.getMediaContent().getVideoController().setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                                        @Override
                                        public void onVideoEnd() {
                                            Log.d("MyApp", "Video Ended");
                                        }

                                        @Override
                                        public void onVideoMute(boolean b) {
                                            Log.d("MyApp", "Video Muted");
                                        }

                                        @Override
                                        public void onVideoPause() {
                                            Log.d("MyApp", "Video Paused");
                                        }

                                        @Override
                                        public void onVideoPlay() {
                                            Log.d("MyApp", "Video Played");
                                        }

                                        @Override
                                        public void onVideoStart() {
                                            Log.d("MyApp", "Video Started");
                                        }
                                    });
                                }

                                if (large){
                                    templateBig.setVisibility(View.VISIBLE);
                                    templateBig.setStyles(styles);
                                    templateBig.setNativeAd(nativeAdMx);
                                }else{
                                    template1.setVisibility(View.VISIBLE);
                                    template1.setStyles(styles);
                                    template1.setNativeAd(nativeAdMx);
                                }
                            }
                        })
                        .withAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                Log.d("publoader_log", " Native Add → gs → AMM banner error, Error code is -> " + loadAdError.getCode() + " Error Msg is -> " + loadAdError.getMessage());
                                // Built only after the AdMob failure, so a successful AdMob load
                                // never creates a StartApp request.
                                final com.startapp.sdk.ads.nativead.StartAppNativeAd startAppNativeAd = new com.startapp.sdk.ads.nativead.StartAppNativeAd(context);
                                startAppNativeAd.loadAd(new NativeAdPreferences()
                                        .setAdsNumber(1)
                                        .setAutoBitmapDownload(true)
                                        .setPrimaryImageSize(2), new AdEventListener() {
                                    @Override
                                    public void onReceiveAd(@NonNull com.startapp.sdk.adsbase.Ad ad) {
                                        // The same StartApp native rendering as in the "fs"
                                        // branch: inflate, store in the shared field, style, copy
                                        // the first ad's fields, then replace the container
                                        // content.
                                        setNativeView((LinearLayout) LayoutInflater.from(context).inflate(LayoutRefs.startAppNative, adContainer, false));
                                        ImageView image = getNativeView().findViewById(IdRefs.startAppImage);
                                        TextView title = getNativeView().findViewById(IdRefs.startAppTitle);
                                        TextView description = getNativeView().findViewById(IdRefs.startAppDescription);
                                        Button send = getNativeView().findViewById(IdRefs.startAppCallToAction);
                                        ImageView cover = getNativeView().findViewById(IdRefs.startAppCover);
                                        send.setBackgroundResource(InterstitialAds.retryCountQ == 0 ? DrawableRefs.buttonBackground : InterstitialAds.retryCountQ);
                                        getNativeView().findViewById(IdRefs.startAppBackground).setBackgroundResource(InterstitialAds.retryLimitR == 0 ? DrawableRefs.adBackground : InterstitialAds.retryLimitR);
                                        title.setTextColor(Color.parseColor(InterstitialAds.textColor == null ? "#00AE00" : InterstitialAds.textColor));
                                        description.setTextColor(Color.parseColor(InterstitialAds.textColor == null ? "#00AE00" : InterstitialAds.textColor));
                                        TextView sponsoredTranslation = getNativeView().findViewById(IdRefs.startAppSponsored);
                                        sponsoredTranslation.setTextColor(Color.parseColor(InterstitialAds.textColor == null ? "#00AE00" : InterstitialAds.textColor));

                                        image.setImageBitmap(startAppNativeAd.getNativeAds().get(0).getImageBitmap());
                                        title.setText(startAppNativeAd.getNativeAds().get(0).getTitle());
                                        description.setText(startAppNativeAd.getNativeAds().get(0).getDescription());
                                        send.setText(startAppNativeAd.getNativeAds().get(0).getCallToAction());
                                        cover.setImageBitmap(startAppNativeAd.getNativeAds().get(0).getSecondaryImageBitmap());
                                        adContainer.removeAllViews();
                                        adContainer.addView(getNativeView());
                                    }

                                    @Override
                                    public void onFailedToReceiveAd(@Nullable com.startapp.sdk.adsbase.Ad failedAd) {
                                        if (failedAd != null) {
                                            Log.d("publoader_log", " Native Add → gs → Start App banner error, Error Msg is -> " + failedAd.errorMessage);
                                        }
                                    }
                                });
                            }
                        })
                        .withNativeAdOptions(adOptions)
                        .build();
                AdRequest adRequest = new AdRequest.Builder()
                        .build();
                unifiedAdLoader.loadAd(adRequest);
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }

        // MAX native request with inline handling: success destroys the container's previous MAX
        // ad and shows the SDK-built view, failure falls back to one StartApp native ad.
        if (adConfig.getNativeSequence().equalsIgnoreCase("ms")) {
            addNativeFallback(adContainer, context, large);
            try {
                nativeLoader = new MaxNativeAdLoader(adConfig.getMaxNativeId(), (Activity) context);
                // Captured for the same reason as in the banner "ms" branch: the static
                // nativeLoader may be replaced before this callback runs, and the map must keep
                // the loader that created this ad.
                final MaxNativeAdLoader msLoader = nativeLoader;
                nativeLoader.setNativeAdListener(new MaxNativeAdListener() {
                    @Override
                    public void onNativeAdLoaded(final MaxNativeAdView nativeAdView, final MaxAd ad) {
                        super.onNativeAdLoaded(nativeAdView, ad);

                        // The ad previously shown in this container is destroyed through the
                        // loader that loaded it before being replaced.
                        MaxAd previousAd = shownMaxAds.get(adContainer);
                        if (previousAd != null) {
                            shownMaxLoaders.get(adContainer).destroy(previousAd);
                        }
                        shownMaxAds.put(adContainer, ad);
                        shownMaxLoaders.put(adContainer, msLoader);
                        // Overwritten on each success, so it holds the MAX ad this branch shown
                        // last in any container.
                        nativeMaxAd = ad;

                        adContainer.removeAllViews();
                        adContainer.setBackgroundColor(Color.parseColor("#ffffff"));
                        adContainer.addView(nativeAdView);
                        Log.d("MAXADSLOADING", "LOADED ADS MAX");
                    }

                    @Override
                    public void onNativeAdLoadFailed(final String adUnitId, final MaxError error) {
                        // The StartApp fallback below renders exactly as in the "fs" and "gs"
                        // branches; nothing is removed from the container unless that StartApp ad
                        // arrives.
                        Log.d("publoader_log", " Native Add → ms → MAXX banner error, Error code is -> " + error.getCode() + " Error Msg is -> " + error.getMessage());
                        final com.startapp.sdk.ads.nativead.StartAppNativeAd startAppNativeAd = new com.startapp.sdk.ads.nativead.StartAppNativeAd(context);
                        startAppNativeAd.loadAd(new NativeAdPreferences()
                                .setAdsNumber(1)
                                .setAutoBitmapDownload(true)
                                .setPrimaryImageSize(2), new AdEventListener() {
                            @Override
                            public void onReceiveAd(@NonNull com.startapp.sdk.adsbase.Ad ad) {
                                setNativeView((LinearLayout) LayoutInflater.from(context).inflate(LayoutRefs.startAppNative, adContainer, false));
                                ImageView image = getNativeView().findViewById(IdRefs.startAppImage);
                                TextView title = getNativeView().findViewById(IdRefs.startAppTitle);
                                TextView description = getNativeView().findViewById(IdRefs.startAppDescription);
                                Button send = getNativeView().findViewById(IdRefs.startAppCallToAction);
                                ImageView cover = getNativeView().findViewById(IdRefs.startAppCover);
                                send.setBackgroundResource(InterstitialAds.retryCountQ == 0 ? DrawableRefs.buttonBackground : InterstitialAds.retryCountQ);
                                getNativeView().findViewById(IdRefs.startAppBackground).setBackgroundResource(InterstitialAds.retryLimitR == 0 ? DrawableRefs.adBackground : InterstitialAds.retryLimitR);
                                title.setTextColor(Color.parseColor(InterstitialAds.textColor == null ? "#00AE00" : InterstitialAds.textColor));
                                description.setTextColor(Color.parseColor(InterstitialAds.textColor == null ? "#00AE00" : InterstitialAds.textColor));
                                TextView sponsoredTranslation = getNativeView().findViewById(IdRefs.startAppSponsored);
                                sponsoredTranslation.setTextColor(Color.parseColor(InterstitialAds.textColor == null ? "#00AE00" : InterstitialAds.textColor));

                                image.setImageBitmap(startAppNativeAd.getNativeAds().get(0).getImageBitmap());
                                title.setText(startAppNativeAd.getNativeAds().get(0).getTitle());
                                description.setText(startAppNativeAd.getNativeAds().get(0).getDescription());
                                send.setText(startAppNativeAd.getNativeAds().get(0).getCallToAction());
                                cover.setImageBitmap(startAppNativeAd.getNativeAds().get(0).getSecondaryImageBitmap());
                                adContainer.removeAllViews();
                                adContainer.addView(getNativeView());
                            }

                            @Override
                            public void onFailedToReceiveAd(@Nullable com.startapp.sdk.adsbase.Ad failedAd) {
                                if (failedAd != null) {
                                    Log.d("publoader_log", " Native Add → ms → Start App banner error, Error Msg is -> " + failedAd.errorMessage);
                                    Log.d("STARTAPP", "=======?" + failedAd.errorMessage);
                                }
                            }
                        });
                    }

                    @Override
                    public void onNativeAdClicked(final MaxAd ad) {

                    }
                });
                nativeLoader.loadAd();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Adds a StartApp Mrec straight away, with no fallback call and without clearing the
        // container.
        if (adConfig.getNativeSequence().equalsIgnoreCase("startapp")) {
            Mrec mrec = new Mrec(context);
            adContainer.addView(mrec);
        }

        // No request: the container is cleared and one AppCardBuilder card built with "ok" is
        // added, always with large false whatever large was passed.
        if (adConfig.getNativeSequence().equalsIgnoreCase("qureka")) {
            try {
                adContainer.removeAllViews();
                AppCardBuilder appCardBuilder = new AppCardBuilder();
                adContainer.addView(appCardBuilder.buildCard(context, "ok", false));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Same as "qureka" but builds the card with "none", also with large false.
        if (adConfig.getNativeSequence().equalsIgnoreCase("none")) {
            try {
                adContainer.removeAllViews();
                AppCardBuilder appCardBuilder = new AppCardBuilder();
                adContainer.addView(appCardBuilder.buildCard(context, "none", false));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Builds the custom layout that the banner MAX branches pass to loadAd. Colours and
     * backgrounds are applied before the binder is built, so the SDK fills content into views that
     * are already styled.
     */
    public static MaxNativeAdView createMaxNativeView(Context context) {
        // Inflated with no parent because the MaxNativeAdView built below wraps it; attaching it
        // here would give it a parent that the wrapping view does not expect.
        LinearLayout personalNativeAds = (LinearLayout) LayoutInflater.from(context).inflate(LayoutRefs.maxNative, null, false);
        // When InterstitialAds.retryCountP is zero the icon keeps the background from its layout;
        // otherwise that value is used as the icon's background resource.
        if (InterstitialAds.retryCountP != 0)
            personalNativeAds.findViewById(IdRefs.maxIcon).setBackgroundResource(InterstitialAds.retryCountP);
        personalNativeAds.findViewById(IdRefs.maxCallToAction).setBackgroundResource(InterstitialAds.retryCountQ == 0 ? DrawableRefs.buttonBackground : InterstitialAds.retryCountQ);
        personalNativeAds.findViewById(IdRefs.maxOptions).setBackgroundResource(InterstitialAds.retryLimitR == 0 ? DrawableRefs.adBackground : InterstitialAds.retryLimitR);

        ((TextView) personalNativeAds.findViewById(IdRefs.maxTitle)).setTextColor(Color.parseColor(InterstitialAds.textColor == null ? "#00AE00" : InterstitialAds.textColor));
        ((TextView) personalNativeAds.findViewById(IdRefs.maxAdvertiser)).setTextColor(Color.parseColor(InterstitialAds.textColor == null ? "#00AE00" : InterstitialAds.textColor));
        ((TextView) personalNativeAds.findViewById(IdRefs.maxBody)).setTextColor(Color.parseColor(InterstitialAds.textColor == null ? "#00AE00" : InterstitialAds.textColor));

        // Maps each ad asset to a view id in the inflated layout; the SDK writes title, body,
        // advertiser, icon, media, options and call to action only into the views named here.
        MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(personalNativeAds)
                .setTitleTextViewId(IdRefs.maxTitle)
                .setBodyTextViewId(IdRefs.maxBody)
                .setAdvertiserTextViewId(IdRefs.maxAdvertiser)
                .setIconImageViewId(IdRefs.maxIcon)
                .setMediaContentViewGroupId(IdRefs.maxMedia)
                .setOptionsContentViewGroupId(IdRefs.maxOptions)
                .setCallToActionButtonId(IdRefs.maxCallToAction)
                .build();
        // A new view per call, so each MAX banner load gets its own view and two containers never
        // share one.
        return new MaxNativeAdView(binder, context);
    }

    /**
     * Renders a loaded Facebook native ad into a new large or small layout that is appended to the
     * container, and registers that layout so the SDK records impressions and clicks. The
     * container is not cleared here; callers that want replacement clear it first.
     */
    public static void inflateFbNativeAd(NativeAd nativeAd, ViewGroup adContainer, Context context, boolean large) {
        // Unregister last ad
        {
            // Releases any views this ad was registered with before, so registering the new layout
            // at the end does not leave the old one tracked.
            nativeAd.unregisterView();
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        // large picks fbNativeLarge, otherwise fbNativeSmall; either one is stored in the static
        // nativeView and then used for every lookup below.
        if (large) {
            {
                nativeView = (LinearLayout) inflater.inflate(LayoutRefs.fbNativeLarge, adContainer, false);
            }
        } else {
            {
                nativeView = (LinearLayout) inflater.inflate(LayoutRefs.fbNativeSmall, adContainer, false);
            }
        }
        // Added before it is filled, so the layout is visible with its default content until the
        // setters below run in the same call.
        adContainer.addView(nativeView);
        // Options View
        {
            // The options holder is emptied before the SDK AdOptionsView is inserted at index 0,
            // so it ends holding only that view even if the layout has placeholder children.
            LinearLayout adOptionsView = nativeView.findViewById(IdRefs.fbAdOptions);
            AdOptionsView adOptionsView1 = new AdOptionsView(context, nativeAd, null);
            adOptionsView.removeAllViews();
            adOptionsView.addView(adOptionsView1, 0);
        }

        MediaView nativeAdIcon;
        TextView nativeAdTitle;
        MediaView nativeAdMedia;
        TextView nativeAdSocialContext;
        TextView nativeAdBody;
        TextView sponsoredLabel;
        Button nativeAdCallToAction;

        nativeAdIcon = nativeView.findViewById(IdRefs.fbIcon);
        nativeAdTitle = nativeView.findViewById(IdRefs.fbTitle);
        nativeAdMedia = nativeView.findViewById(IdRefs.fbMedia);
        nativeAdSocialContext = nativeView.findViewById(IdRefs.fbSocialContext);
        nativeAdBody = nativeView.findViewById(IdRefs.fbBody);
        sponsoredLabel = nativeView.findViewById(IdRefs.fbSponsoredLabel);
        nativeAdCallToAction = nativeView.findViewById(IdRefs.fbCallToAction);
        ImageView iconViewAdSel = nativeView.findViewById(IdRefs.fbIconOverlay);

        // Selecting these text views lets them scroll when their layout uses marquee ellipsizing.
        nativeAdTitle.setSelected(true);
        sponsoredLabel.setSelected(true);
        nativeAdBody.setSelected(true);
        nativeAdSocialContext.setSelected(true);
        // Same zero-means-default rule as elsewhere: a zero retryCountQ gives the button
        // DrawableRefs.buttonBackground.
        nativeAdCallToAction.setBackgroundResource(InterstitialAds.retryCountQ == 0 ? DrawableRefs.buttonBackground : InterstitialAds.retryCountQ);
        nativeAdTitle.setTextColor(Color.parseColor(InterstitialAds.textColor == null ? "#00AE00" : InterstitialAds.textColor));
        sponsoredLabel.setTextColor(Color.parseColor(InterstitialAds.textColor == null ? "#00AE00" : InterstitialAds.textColor));

        // The title view shows the advertiser name rather than a headline field.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // an ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // The layout mode is read from a new AdConfig on each render, so a changed mode applies to
        // the next ad rendered.
        AdConfig adConfig = new AdConfig(context);
        // In mode "1" the overlay is hidden and icon, button and media are all clickable; any
        // other value shows the overlay, gives it no click listener and registers only the icon as
        // clickable.
        if (adConfig.getNativeLayoutMode().equals("1")) {
            iconViewAdSel.setVisibility(View.GONE);
            clickableViews.add(nativeAdIcon);
            clickableViews.add(nativeAdCallToAction);
            clickableViews.add(nativeAdMedia);
        } else {
            iconViewAdSel.setVisibility(View.VISIBLE);
            iconViewAdSel.setOnClickListener(null);
            clickableViews.add(nativeAdIcon);
        }

        // Register the clickable views for interaction.
        nativeAd.registerViewForInteraction(nativeView, nativeAdMedia, nativeAdIcon, clickableViews);

    }

    /**
     * Places the native-sized fallback picked by getNativeFallbackType: "2" and "3" clear the
     * container and add an AppCardBuilder card built with "ok" or "none" at the requested size,
     * while "1" appends a StartApp Mrec without clearing. Any other value adds nothing, so the
     * container keeps what it had.
     */
    public static void addNativeFallback(ViewGroup adContainer, Context context, boolean large) {
        AdConfig adConfig = new AdConfig(context);
        // Exceptions from card building are printed and swallowed, so the container may be left
        // empty because it was cleared first.
        if (adConfig.getNativeFallbackType().equalsIgnoreCase("2")) {
            try {
                adContainer.removeAllViews();
                AppCardBuilder appCardBuilder = new AppCardBuilder();
                adContainer.addView(appCardBuilder.buildCard(context, "ok", large));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Unlike the card cases, the Mrec is added without clearing, so earlier content stays
        // above it.
        if (adConfig.getNativeFallbackType().equalsIgnoreCase("1")) {
            Mrec mrec = new Mrec(context);
            adContainer.addView(mrec);

        }

        if (adConfig.getNativeFallbackType().equalsIgnoreCase("3")) {
            try {
                adContainer.removeAllViews();
                AppCardBuilder appCardBuilder = new AppCardBuilder();
                adContainer.addView(appCardBuilder.buildCard(context, "none", large));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Banner-sized counterpart of addNativeFallback; it reads the same getNativeFallbackType
     * value, so one setting controls both fallback kinds, with "1" appending a StartApp Banner and
     * "2" or "3" clearing and adding a compact card.
     */
    public static void addBannerFallback(ViewGroup adContainer, Context context) {
        AdConfig adConfig = new AdConfig(context);
        // "2" builds the compact card with "ok" and "3" with "none"; an unmatched value adds
        // nothing and leaves the container as it was.
        if (adConfig.getNativeFallbackType().equalsIgnoreCase("2")) {
            try {
                adContainer.removeAllViews();
                AppCardBuilder appCardBuilder = new AppCardBuilder();
                adContainer.addView(appCardBuilder.buildCompactCard(context, "ok"));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        if (adConfig.getNativeFallbackType().equalsIgnoreCase("1")) {
            Banner banner = new Banner(context);
            adContainer.addView(banner);

        }

        if (adConfig.getNativeFallbackType().equalsIgnoreCase("3")) {
            try {
                adContainer.removeAllViews();
                AppCardBuilder appCardBuilder = new AppCardBuilder();
                adContainer.addView(appCardBuilder.buildCompactCard(context, "none"));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


}

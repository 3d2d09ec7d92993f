/*
 * Starts the app's ad SDKs and turns the result of the server config fetch into one of two
 * outcomes: an update dialog, or a ready signal for InterstitialAds. The constructor stores the
 * context in a static field, loads AdConfig and runs initSdks. initSdks creates primaryHandler
 * before AppDataLoader starts its request. AppDataLoader.postStatus later posts a 555 message to
 * that handler, or to secondaryHandler when it is set. handleMessage passes the outcome to
 * notifyReady, which shows the dialog when the config's update type is "update" and otherwise
 * sends a 444 message to InterstitialAds.handler.
 */
package app.ads;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.pub.loader.live.loading.DestroyService;

import app.actions.ResourceRefs;
import app.main.BuildConfig;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.unity3d.ads.UnityAds;

import java.util.Arrays;
import java.util.List;

public class AdsInitializer {
    /**
     * Static so that handleMessage and the dialog code can reach it after construction; each
     * constructor call overwrites it, so the latest instance's context wins.
     */
    public static Context appContext;
    public Dialog dialog;
    public AdConfig config;
    /**
     * postStatus prefers this handler over primaryHandler when it is non-null; nothing in this
     * class assigns it.
     */
    public static Handler secondaryHandler;
    public static Handler primaryHandler;
    /**
     * Holds the last readiness value sent in a 444 message; it is left unchanged when notifyReady
     * shows the update dialog instead.
     */
    public static boolean readyFlag;

    //Constructor
    public AdsInitializer(Context context) {
        appContext = context;
        this.config = new AdConfig(context);
        // Runs after config is assigned because initSdks reads the StartApp flags and network
        // settings from it.
        initSdks();
    }

    /**
     * A 555 message carries the Boolean from postStatus, so toString gives "true" or "false". On
     * "true" it reports a failure to InterstitialAds; on anything else it shows a toast. Both
     * paths call notifyReady(false). Returning false lets Handler fall through to its own
     * handleMessage.
     */
    private boolean handleMessage(Message message) {
        if (message.what == 555) {//result of fetching Data From server
            if (message.obj.toString().equalsIgnoreCase("true")) {
                InterstitialAds.reportFailure(appContext);
                notifyReady(false);
            } else {
                Toast.makeText(appContext, "Unable to fetch Data..!!", Toast.LENGTH_SHORT).show();
                notifyReady(false);
            }
        } else if (message.what == 222) {
            InterstitialAds.reportFailure(appContext);
            notifyReady(message.obj.toString().equalsIgnoreCase("true"));
        }
        return false;

    }

    /**
     * The update check comes first. When the type is "update", only the dialog appears and
     * InterstitialAds gets no 444 message. With no InterstitialAds.handler set, nothing happens at
     * all.
     */
    public final void notifyReady(boolean equalsIgnoreCase) {
        if (config.getUpdateType().equals("update"))
            showUpdateDialog(config.getUpdateUrl());
        else if (InterstitialAds.handler != null) {
            Message message1 = new Message();
            message1.what = 444;
            message1.obj = equalsIgnoreCase;
            readyFlag = equalsIgnoreCase;
            InterstitialAds.handler.sendMessage(message1);
        }
    }

    //Inistialising  All  (Sdks)
    public void initSdks() {
        // Creates the handler before AppDataLoader starts below, so postStatus has a target when
        // the fetch result arrives.
        createHandler();
        // initialize StartApp
        if (config.getStartAppFlag().equalsIgnoreCase("1") || config.getNativeNetwork().equalsIgnoreCase("startapp")|| config.getPrimaryNetwork().equalsIgnoreCase("startapp") || config.getNetworkList().contains("s")) {
            StartAppSDK.init(appContext, config.getStartAppId(), false);
            StartAppSDK.setTestAdsEnabled(false);
        }
        StartAppAd.disableSplash();
        UnityAds.initialize(appContext, "YOUR_UNITY_GAME_ID", false);

        MobileAds.initialize(appContext);
        AudienceInitializer.initialize3(appContext);
        // The test-device list holds the single value InterstitialAds.sdkKey.
        List<String> testDeviceIds = Arrays.asList(InterstitialAds.sdkKey);
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build());
        appContext.startService(new Intent(appContext, DestroyService.class));
        // The instance is not kept; its constructor starts the fetch, and results come back
        // through the static handlers and a local broadcast.
        new AppDataLoader(appContext);
        //initialize applovin
        AppLovinSdk sdk = AppLovinSdk.getInstance(appContext);
        sdk.setMediationProvider("max");
        AppLovinSdk.initializeSdk(appContext, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                // no action needed
            }
        });


    }


    /**
     * Initialises Audience Network at most once per process and logs the result message through
     * this listener.
     */
    public static class AudienceInitializer implements AudienceNetworkAds.InitListener {

        /**
         * Initializes the Audience Network SDK unless it is already initialized.
         */
        public static void initialize3(Context context) {
            // Check if SDK is already initialized
            if (AudienceNetworkAds.isInitialized(context)) {
                return;
            }

            // The SDK debugger is switched on only in debug builds.
            if (BuildConfig.DEBUG) {
                AdSettings.turnOnSDKDebugger(context);
            }

            AudienceNetworkAds
                    .buildInitSettings(context)
                    .withInitListener(new AudienceInitializer())
                    .initialize();
        }

        @Override
        public void onInitialized(AudienceNetworkAds.InitResult result) {
            Log.d("FBAudienceNetwork", result.getMessage());
        }
    }


    /**
     * The dialog cannot be cancelled, so only the update button closes it, after it opens url with
     * ACTION_VIEW.
     */
    public void showUpdateDialog(String url) {
        dialog = new Dialog(appContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(ResourceRefs.LayoutRefs.updateDialogLayout);
        // These params start as a copy of the window attributes with wrap_content size, and they
        // are applied only after show().
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        TextView textDialog = (TextView) dialog.findViewById(ResourceRefs.IdRefs.dialogText);
        // A null InterstitialAds.textColor falls back to the green hex value; a malformed colour
        // string makes parseColor throw.
        textDialog.setTextColor(Color.parseColor(InterstitialAds.textColor == null ? "#00AE00" : InterstitialAds.textColor));
        // A non-zero retryCountQ is used as a drawable resource id; zero selects the default
        // button background.
        dialog.findViewById(ResourceRefs.IdRefs.updateButton).setBackgroundResource(InterstitialAds.retryCountQ == 0 ? ResourceRefs.DrawableRefs.buttonBackground : InterstitialAds.retryCountQ);
        dialog.findViewById(ResourceRefs.IdRefs.updateButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                appContext.startActivity(i);
                dialog.dismiss();


            }
        });
        dialog.show();
        dialog.getWindow().setAttributes(layoutParams);
    }
    public final void createHandler() {
        // Handler(Callback) binds to the calling thread's Looper, so this must run on a thread
        // that has one, such as the main thread.
        primaryHandler=new Handler(msg -> handleMessage(msg));

    }


}

/*
 * Downloads the ad configuration from a server through Retrofit and copies the first returned
 * record into AdConfig. It picks one Unity id at random from a comma-separated list. When the
 * installed versionCode equals the server's appVersion, it sets six status fields to "0". It then
 * requests the promoted app's details using the record's accKey. Every outcome of the first
 * request sets dataFetched and calls postStatus, which sends a 555 message to AdsInitializer's
 * handlers. It also sends a local "data_fetch_receiver" broadcast with a boolean "data_fetched"
 * extra. The constructor starts the fetch immediately.
 */
package app.ads;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.pub.loader.live.loading.JsonData;
import androidx.pub.loader.live.loading.model.AllAppRes;
import androidx.pub.loader.live.loading.model.Tegres;

import app.network.AdConfigService;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.reactivex.schedulers.Schedulers;

import java.util.Random;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class AppDataLoader {

    /**
     * Decodes the server base address used by both requests.
     */
    public JsonData jsonLoader = new JsonData();
    /**
     * Each request method reassigns this before building its Retrofit instance.
     */
    public String baseUrl = null;
    public Context context;
    public AdConfig settings;
    /**
     * Static and set to true on every outcome of the config request, success or failure, so it
     * means the request has finished, not that it succeeded.
     */
    public static boolean dataFetched;

    public AppDataLoader(Context context) {
        this.context = context;
        settings = new AdConfig(context);
        fetchConfig();
    }

    //fetching App Config Data From server
    public void fetchConfig() {

        // Lenient Gson accepts slightly malformed JSON from the server instead of failing the
        // whole response.
        Gson gson = new GsonBuilder().setLenient().create();
        // Read and connect each time out after 60 seconds, which then arrives as onFailure.
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .build();

        try {
         // The address is stored encoded and decoded at runtime; if decoding throws, the stack
         // trace is printed and baseUrl keeps its previous value.
         baseUrl=new String(jsonLoader.decrypt("928DF7A6C42B6A8E6AD556F24CFCA7BDD8C1C1D37687372DC2F3CDFC948F1675D554E7E2E09A9A8C6BCEE9CE1A1D2C3D"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The Rx adapter affects only Rx return types. The calls below use enqueue, whose
        // callbacks Retrofit delivers on the Android main thread, so the toasts and handlers there
        // are fine.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl.trim()).addConverterFactory(GsonConverterFactory.create(gson)).client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))

                .build();
        AdConfigService apis=retrofit.create(AdConfigService.class);
        // limitValue must be numeric; parseInt throws before any request is sent if it is not.
        apis.getKeyApplicationTegres(Integer.parseInt(InterstitialAds.limitValue)).enqueue(new Callback<Tegres>() {
            @Override
            public void onFailure(Call<Tegres> call, Throwable t) {
                // A network or parse failure reports false through both the handler message and
                // the broadcast.
                dataFetched=true;
                postStatus(false);
                Intent intent = new Intent("data_fetch_receiver");
                intent.putExtra("data_fetched", false);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

            }

            @Override
            public void onResponse(Call<Tegres> call, Response<Tegres> response) {

                // Success needs a body with status exactly 1; a null body, null status or any
                // other value takes the final else branch.
                if (response.body() != null && response.body().getStatus() != null && response.body().getStatus()==1){
                    // An empty response list counts as a failure even though the status was 1.
                    if (response.body().getResponse().size()==0){
                        postStatus(false);
                        dataFetched=true;
                        Intent intent = new Intent("data_fetch_receiver");
                        intent.putExtra("data_fetched", false);
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

                    }else {

                        // Any exception while copying goes to the outer catch and reports failure,
                        // but setters that already ran keep their new values.
                        try {
                            settings.setAppName(response.body().getResponse().get(0).getAppName());
                            settings.setAvStatus(response.body().getResponse().get(0).getAvStatus());
                            settings.setExtraId(response.body().getResponse().get(0).getExtraId());
                            settings.setExtra2(response.body().getResponse().get(0).getExtra2());
                            settings.setAdSequence(response.body().getResponse().get(0).getAdSequence());
                            settings.setUrl(response.body().getResponse().get(0).getUrl());
                            settings.setIsCountNative(response.body().getResponse().get(0).getIsCountNative());
                            settings.setQStatus(response.body().getResponse().get(0).getQStatus());
                            settings.setScreenStatus(response.body().getResponse().get(0).getScreenStatus());
                            settings.setLiveButton(response.body().getResponse().get(0).getLiveButton());
                            settings.setServerTwo(response.body().getResponse().get(0).getServerTwo());
                            settings.setServerThree(response.body().getResponse().get(0).getServerThree());
                            settings.setServerFour(response.body().getResponse().get(0).getServerFour());
                            settings.setAmAppId(response.body().getResponse().get(0).getAmAppId());
                            settings.setAmInterstitialAdd(response.body().getResponse().get(0).getAmInterstitialAdd());
                            settings.setAmNativeAdd(response.body().getResponse().get(0).getAmNativeAdd());
                            settings.setFbInterstitialAdd(response.body().getResponse().get(0).getFbInterstitialAdd());
                            settings.setFbNativeBanner(response.body().getResponse().get(0).getFbNativeBanner());
                            settings.setFbNativeAdd(response.body().getResponse().get(0).getFbNativeAdd());
                            settings.setMoInterstitialId(response.body().getResponse().get(0).getMoInterstitialId());
                            settings.setMoNativeId(response.body().getResponse().get(0).getMoNativeId());
                            settings.setMoBannerId(response.body().getResponse().get(0).getMoBannerId());
                            settings.setGlobalStatus(response.body().getResponse().get(0).getGlobalStatus());
                            settings.setQData(response.body().getResponse().get(0).getQData());
                            settings.setAccKey(response.body().getResponse().get(0).getAccKey());
                            settings.setNativeOne(response.body().getResponse().get(0).getNativeOne());
                            settings.setAppVersion(response.body().getResponse().get(0).getAppVersion());
                            settings.setGuideScreen(response.body().getResponse().get(0).getGuideScreen());
                            settings.setVpnSwipe(response.body().getResponse().get(0).getVpnSwipe());
                            settings.setVpnUrl(response.body().getResponse().get(0).getVpnUrl());
                            settings.setVpnCid(response.body().getResponse().get(0).getVpnCid());
                            settings.setVpnKeyId(response.body().getResponse().get(0).getVpnKeyId());
                            settings.setBackStatus(response.body().getResponse().get(0).getBackStatus());
                            settings.setBackCount(response.body().getResponse().get(0).getBackCount());
                            // Example: "a,b,c" gives max 2 and range 2-0+1+0 = 3, so nextInt(3)
                            // picks index 0, 1 or 2. A string made only of commas splits to an
                            // empty array and leaves the stored id unchanged.
                            String[] words=response.body().getResponse().get(0).getUnityId().split(",");//picks one id from the comma-separated list
                            if (words.length > 0) {
                                int min = 0;
                                int max = words.length - 1;
                                int range = max - min + 1 + min;
                                Random rand = new Random();
                                String token = words[rand.nextInt(range)];
                                settings.setUnityId(token);

                            }

                            // Errors in this version block are logged and swallowed, so the fetch
                            // is still reported as successful.
                            try {
                                PackageManager manager = context.getPackageManager();
                                PackageInfo info = manager.getPackageInfo(
                                        context.getPackageName(), 0);
                                int appVersion = info.versionCode;
                                // "off" skips the comparison. Example: server value "12" with
                                // versionCode 12 sets the six statuses to "0", overwriting the
                                // avStatus and qStatus copied above; versionCode 13 leaves them as
                                // sent.
                                if (!response.body().getResponse().get(0).getAppVersion().equalsIgnoreCase("off")) {
                                    if (appVersion == Integer.parseInt(response.body().getResponse().get(0).getAppVersion())) {
                                        settings.setAvStatus("0");
                                        settings.setQStatus("0");
                                        settings.setScreenStatus("0");
                                        settings.setLiveButton("0");
                                        settings.setGlobalStatus("0");
                                        settings.setNativeOne("0");
                                    }
                                }

                            } catch (Exception e) {
                                Log.e("YourActivity", "Error getting version");
                            }
                            // Starts the promo request without waiting for it; its result arrives
                            // later and does not affect the status reported below.
                            fetchAppDetails(response.body().getResponse().get(0).getAccKey());
                            dataFetched=true;
                            // The handler message is sent before the broadcast, so AdsInitializer
                            // reacts before any broadcast receivers run.
                            postStatus(true);
                            Intent intent = new Intent("data_fetch_receiver");
                            intent.putExtra("data_fetched", true);
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            dataFetched=true;
                            postStatus(false);
                            Intent intent = new Intent("data_fetch_receiver");
                            intent.putExtra("data_fetched", false);
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

                        }

                    }
                } else {
                    // A missing body or wrong status is reported the same way as a network
                    // failure.
                    dataFetched=true;
                    postStatus(false);
                    Intent intent = new Intent("data_fetch_receiver");
                    intent.putExtra("data_fetched", false);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                }

            }
        });

    }
    //sends the fetch result to whichever handler is registered
    public final void postStatus(boolean isSuccess) {
        // A new Message is built each call; what 555 matches AdsInitializer.handleMessage, and obj
        // is the Boolean result.
        Message message=new Message();
        message.what=555;
        message.obj=isSuccess;
        // Each log line prints true when that handler is set, despite the wording of the label.
        Log.d("publoader_log", " check 1st handler is null ? → " + (AdsInitializer.secondaryHandler != null));
        Log.d("publoader_log", " check 2nd handler is null ? → " + (AdsInitializer.primaryHandler != null));
        // secondaryHandler wins when set; if neither handler exists the message is dropped, though
        // the caller's broadcast still goes out.
        if (AdsInitializer.secondaryHandler != null)
            AdsInitializer.secondaryHandler.sendMessage(message);
        else if (AdsInitializer.primaryHandler != null)
            AdsInitializer.primaryHandler.sendMessage(message);
    }

//getting promoted app details from server

    public void fetchAppDetails(String accKey) {

        // Uses the same lenient parsing and 60-second timeouts as fetchConfig.
        Gson jsonHelper = new GsonBuilder().setLenient().create();

        // Construct our client
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .build();

        try {
            // Decodes the same address again; on failure baseUrl keeps the value from fetchConfig.
            baseUrl=new String(jsonLoader.decrypt("928DF7A6C42B6A8E6AD556F24CFCA7BDD8C1C1D37687372DC2F3CDFC948F1675D554E7E2E09A9A8C6BCEE9CE1A1D2C3D"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl.trim())
                .addConverterFactory(GsonConverterFactory.create(jsonHelper))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .client(client)
                .build();
        AdConfigService apis=retrofit.create(AdConfigService.class);
        // accKey comes straight from the config record and is passed through unchanged, even when
        // it is null.
        apis.getDisplayRecord(
                accKey).enqueue(new Callback<AllAppRes>() {
            @Override
            public void onFailure(Call<AllAppRes> call, Throwable t) {
                // A failure here only shows a toast; dataFetched and the handlers are not touched,
                // and the stored promo fields keep their old values.
                Toast.makeText(context, "fail to load", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onResponse(Call<AllAppRes> call, Response<AllAppRes> response) {
                // Only the first record is used. An empty list stores nothing, so the card builder
                // keeps showing whatever promo values were saved before.
                if (response.body() != null && response.body().getResponse().size()>0){
                    settings.setPromoAppName(response.body().getResponse().get(0).getAppName());
                    settings.setPromoPackageName(response.body().getResponse().get(0).getPackageName());
                    settings.setPromoDescription(response.body().getResponse().get(0).getShortDescription());
                    settings.setPromoLogo(response.body().getResponse().get(0).getLogo());
                    // These values are what the promo card views load through Glide.
                    settings.setPromoBanner(response.body().getResponse().get(0).getPromoBanner());

                }

            }
        });


    }
}

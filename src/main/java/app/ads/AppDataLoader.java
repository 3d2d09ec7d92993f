package app.ads;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import androidx.pub.loader.live.loading.JsonData;
import androidx.pub.loader.live.loading.model.AllAppRes;
import androidx.pub.loader.live.loading.model.Tegres;

import app.network.AdConfigService;

import eu.d0_2;

import iv.t_2;
import iv.u_2;

import java.util.Random;
import java.util.concurrent.TimeUnit;

public class AppDataLoader {

    public JsonData jsonLoader = new JsonData();
    public String baseUrl = null;
    public Context context;
    public AdConfig settings;
    public static boolean dataFetched;

    public AppDataLoader(Context context) {
        this.context = context;
        settings = new AdConfig(context);
        fetchConfig();
    }

    //fetching App Config Data From server
    public void fetchConfig() {

        ih.e_2 gson = new ih.f_2().w().d();
        d0_2 client = new d0_2.a_2()
                .j0(60, TimeUnit.SECONDS)
                .k(60, TimeUnit.SECONDS)
                .f();

        try {
         baseUrl=new String(jsonLoader.decrypt("928DF7A6C42B6A8E6AD556F24CFCA7BDD8C1C1D37687372DC2F3CDFC948F1675D554E7E2E09A9A8C6BCEE9CE1A1D2C3D"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        u_2 retrofit = new u_2.b_2()
                .d(baseUrl.trim()).b(kv.a_2.g(gson)).j(client)
                .a(jv.h_2.f(xk.a_2.c()))

                .f();
        AdConfigService apis=retrofit.g(AdConfigService.class);
        apis.fetchAdIds(Integer.parseInt(InterstitialAds.limitValue)).F2(new iv.d_2<Tegres>() {
            @Override
            public void a(iv.b_2<Tegres> call, Throwable t) {
                dataFetched=true;
                postStatus(false);
                Intent intent = new Intent("data_fetch_receiver");
                intent.putExtra("data_fetched", false);
                s3.a_2.b(context).d(intent);

            }

            @Override
            public void b(iv.b_2<Tegres> call, t_2<Tegres> response) {

                if (response.a().getStatus()==1){
                    if (response.a().getResponse().size()==0){
                        postStatus(false);
                        dataFetched=true;
                        Intent intent = new Intent("data_fetch_receiver");
                        intent.putExtra("data_fetched", false);
                        s3.a_2.b(context).d(intent);

                    }else {

                        try {
                            settings.setAppName(response.a().getResponse().get(0).getAppName());
                            settings.setAvStatus(response.a().getResponse().get(0).getAvStatus());
                            settings.setExtraId(response.a().getResponse().get(0).getExtraId());
                            settings.setExtra2(response.a().getResponse().get(0).getExtra2());
                            settings.setAdSequence(response.a().getResponse().get(0).getAdSequence());
                            settings.setUrl(response.a().getResponse().get(0).getUrl());
                            settings.setIsCountNative(response.a().getResponse().get(0).getIsCountNative());
                            settings.setQStatus(response.a().getResponse().get(0).getQStatus());
                            settings.setScreenStatus(response.a().getResponse().get(0).getScreenStatus());
                            settings.setLiveButton(response.a().getResponse().get(0).getLiveButton());
                            settings.setServerTwo(response.a().getResponse().get(0).getServerTwo());
                            settings.setServerThree(response.a().getResponse().get(0).getServerThree());
                            settings.setServerFour(response.a().getResponse().get(0).getServerFour());
                            settings.setAmAppId(response.a().getResponse().get(0).getAmAppId());
                            settings.setAmInterstitialAdd(response.a().getResponse().get(0).getAmInterstitialAdd());
                            settings.setAmNativeAdd(response.a().getResponse().get(0).getAmNativeAdd());
                            settings.setFbInterstitialAdd(response.a().getResponse().get(0).getFbInterstitialAdd());
                            settings.setFbNativeBanner(response.a().getResponse().get(0).getFbNativeBanner());
                            settings.setFbNativeAdd(response.a().getResponse().get(0).getFbNativeAdd());
                            settings.setMoInterstitialId(response.a().getResponse().get(0).getMoInterstitialId());
                            settings.setMoNativeId(response.a().getResponse().get(0).getMoNativeId());
                            settings.setMoBannerId(response.a().getResponse().get(0).getMoBannerId());
                            settings.setGlobalStatus(response.a().getResponse().get(0).getGlobalStatus());
                            settings.setQData(response.a().getResponse().get(0).getQData());
                            settings.setAccKey(response.a().getResponse().get(0).getAccKey());
                            settings.setNativeOne(response.a().getResponse().get(0).getNativeOne());
                            settings.setAppVersion(response.a().getResponse().get(0).getAppVersion());
                            settings.setGuideScreen(response.a().getResponse().get(0).getGuideScreen());
                            settings.setVpnSwipe(response.a().getResponse().get(0).getVpnSwipe());
                            settings.setVpnUrl(response.a().getResponse().get(0).getVpnUrl());
                            settings.setVpnCid(response.a().getResponse().get(0).getVpnCid());
                            settings.setVpnKeyId(response.a().getResponse().get(0).getVpnKeyId());
                            settings.setBackStatus(response.a().getResponse().get(0).getBackStatus());
                            settings.setBackCount(response.a().getResponse().get(0).getBackCount());
                            String[] words=response.a().getResponse().get(0).getUnityId().split(",");//picks one id from the comma-separated list
                            if (words.length > 0) {
                                int min = 0;
                                int max = words.length - 1;
                                int range = max - min + 1 + min;
                                Random rand = new Random();
                                String token = words[rand.nextInt(range)];
                                settings.setUnityId(token);

                            }

                            try {
                                PackageManager manager = context.getPackageManager();
                                PackageInfo info = manager.getPackageInfo(
                                        context.getPackageName(), 0);
                                int appVersion = info.versionCode;
                                if (!response.a().getResponse().get(0).getAppVersion().equalsIgnoreCase("off")) {
                                    if (appVersion == Integer.parseInt(response.a().getResponse().get(0).getAppVersion())) {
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
                            fetchAppDetails(response.a().getResponse().get(0).getAccKey());
                            dataFetched=true;
                            postStatus(true);
                            Intent intent = new Intent("data_fetch_receiver");
                            intent.putExtra("data_fetched", true);
                            s3.a_2.b(context).d(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            dataFetched=true;
                            postStatus(false);
                            Intent intent = new Intent("data_fetch_receiver");
                            intent.putExtra("data_fetched", false);
                            s3.a_2.b(context).d(intent);

                        }

                    }
                }

            }
        });

    }
    //sends the fetch result to whichever handler is registered
    public final void postStatus(boolean isSuccess) {
        Message message=new Message();
        message.what=555;
        message.obj=isSuccess;
        Log.d("publoader_log", " check 1st handler is null ? → " + (AdsInitializer.secondaryHandler != null));
        Log.d("publoader_log", " check 2nd handler is null ? → " + (AdsInitializer.primaryHandler != null));
        if (AdsInitializer.secondaryHandler != null)
            AdsInitializer.secondaryHandler.sendMessage(message);
        else if (AdsInitializer.primaryHandler != null)
            AdsInitializer.primaryHandler.sendMessage(message);
    }

//getting promoted app details from server

    public void fetchAppDetails(String accKey) {

        ih.e_2 jsonHelper = new ih.f_2().w().d();

        // Construct our client
        d0_2 client = new d0_2.a_2()
                .j0(60, TimeUnit.SECONDS)
                .k(60, TimeUnit.SECONDS)
                .f();

        try {
            baseUrl=new String(jsonLoader.decrypt("928DF7A6C42B6A8E6AD556F24CFCA7BDD8C1C1D37687372DC2F3CDFC948F1675D554E7E2E09A9A8C6BCEE9CE1A1D2C3D"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        u_2 retrofit = new u_2.b_2()
                .d(baseUrl.trim())
                .b(kv.a_2.g(jsonHelper))
                .a(jv.h_2.f(xk.a_2.c()))
                .j(client)
                .f();
        AdConfigService apis=retrofit.g(AdConfigService.class);
        apis.fetchPromoApps(
                accKey).F2(new iv.d_2<AllAppRes>() {
            @Override
            public void a(iv.b_2<AllAppRes> call, Throwable t) {
                Toast.makeText(context, "fail to load", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void b(iv.b_2<AllAppRes> call, t_2<AllAppRes> response) {
                if (response.a().getResponse().size()>0){
                    settings.setPromoAppName(response.a().getResponse().get(0).getAppName());
                    settings.setPromoPackageName(response.a().getResponse().get(0).getPackageName());
                    settings.setPromoDescription(response.a().getResponse().get(0).getShortDescription());
                    settings.setPromoLogo(response.a().getResponse().get(0).getLogo());
                    settings.setPromoBanner(response.a().getResponse().get(0).getPromoBanner());

                }

            }
        });


    }
}

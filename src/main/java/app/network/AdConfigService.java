/*
 * Declares Retrofit HTTP calls, each resolved against the base URL of the Retrofit instance that
 * creates the service. Three methods post to the same stack path and differ only in the field
 * names for their two ids. The others post an integer key id or a package name, or fetch
 * extradata.php by GET. Each method returns an unexecuted Call that the caller must run.
 */
package app.network;

import androidx.pub.loader.live.loading.model.AllAppRes;
import androidx.pub.loader.live.loading.model.Tegres;
import androidx.pub.loader.live.loading.model.TegresEx;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface AdConfigService {
    /**
     * Fields go out as a form-encoded body, and Retrofit leaves out any field whose argument is
     * null.
     */
    @FormUrlEncoded
    @POST("stack")
    Call<Tegres> getInterstitialTegres(@Field("app_id") String str, @Field("fb_interstial") String str2, @Field("fb_interstial2") String str3);

    @FormUrlEncoded
    @POST("stack")
    Call<Tegres> getNativeTegres(@Field("app_id") String str, @Field("fb_native") String str2, @Field("fb_native2") String str3);

    @FormUrlEncoded
    @POST("key_Application")
    Call<Tegres> getKeyApplicationTegres(@Field("key_id") int id);

    @GET("extradata.php")
    Call<TegresEx> getExtraData();

    @FormUrlEncoded
    @POST("stack")
    Call<Tegres> getNativeBannerTegres(@Field("app_id") String str, @Field("fb_native_banner") String str2, @Field("fb_native_banner2") String str3);

    @FormUrlEncoded
    @POST("Displayrecord")
    Call<AllAppRes> getDisplayRecord(@Field("PackageName") String str);

}

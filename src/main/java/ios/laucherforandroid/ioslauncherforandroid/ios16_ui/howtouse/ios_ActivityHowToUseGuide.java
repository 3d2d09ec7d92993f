/*
 * Shows a guide screen with white system bars, an ad box at the top when ads are on, and a guide
 * image laid out below it. It then hands the layout, image, ad frame, image layout params and a
 * source key to IntroCard. As the CardStageListener, the activity closes when onFinish is called.
 * The back key first shows an interstitial if allowed and finishes only after it is dismissed.
 */
package ios.laucherforandroid.ioslauncherforandroid.ios16_ui.howtouse;

import app.ads.AdConfig;
import app.ads.InterstitialAds;
import app.intro.IntroCard;
import app.network.DataCloseListener;
import ui.howtouse.CardStageListener;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import ios.laucherforandroid.ioslauncherforandroid.R;

public class ios_ActivityHowToUseGuide extends AppCompatActivity implements CardStageListener {

    public RelativeLayout mainLayout;

    @Override
    public void onFinish() {
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        window.setStatusBarColor(Color.WHITE);

        int flags;
        // The light navigation bar flag exists only from API 26 (Android O). Older devices get
        // only dark status-bar icons.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            flags = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        } else {
            flags = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
        window.setNavigationBarColor(Color.WHITE);

        // Despite the name, this holds the screen width in pixels. The image margins below scale
        // from it.
        int screenWidthDp = getResources().getDisplayMetrics().widthPixels;

        setContentView(R.layout.ios_activity_how_to_use_guild);
        mainLayout = findViewById(R.id.rl_main);

        AdConfig adSharePref = new AdConfig(this);
        boolean isShowAdsInApp=adSharePref.getAdsFlag().equals("1");

        int paddingMedium = flags/25;

        FrameLayout frAds = new FrameLayout(this);
        frAds.setVisibility(isShowAdsInApp ? View.VISIBLE : View.GONE);
        // Converts 300dp to pixels. At density 2.0 this gives round(600.5) = 601px.
        int heightAds = Math.round(300 * getResources().getDisplayMetrics().density + 0.5f);
        FrameLayout.LayoutParams frAdsParamNativeAds = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, heightAds);
        // A generated id is needed so the guide image can be anchored BELOW this frame in the
        // RelativeLayout.
        frAds.setId(View.generateViewId());
        mainLayout.addView(frAds, frAdsParamNativeAds);

        InterstitialAds.showAdInLayout(this, frAds, null, true);

        ImageView ivGuild=new ImageView(this);
        ivGuild.setScaleType(ImageView.ScaleType.FIT_CENTER);
        RelativeLayout.LayoutParams layoutParamsIvGuild=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        int paddingForBannerAds;
        // The margin shrinks when ads are shown. For a 1080px-wide screen, ads on gives 1080*6/240
        // = 27px. Ads off gives (int)(51.75) = 51, then times 4 = 204px, because the cast happens
        // before the multiply.
        if (isShowAdsInApp){
            paddingForBannerAds=(int) ((screenWidthDp * 6f) / 240);
        }else {
            paddingForBannerAds=((int) ((screenWidthDp * 11.5f) / 240))*4;
        }
        layoutParamsIvGuild.setMargins(paddingForBannerAds,paddingForBannerAds,paddingForBannerAds,paddingForBannerAds);
        layoutParamsIvGuild.addRule(RelativeLayout.BELOW,frAds.getId());
        mainLayout.addView(ivGuild,layoutParamsIvGuild);
        Glide.with(this)
                .load(R.drawable.ios_im_guild_default)
                .into(ivGuild);


        String isFrom;
        // The source key comes from the "howtouse" extra. Otherwise it is the numeric resource id
        // of htu_lock_screen as text, not the resolved string.
        if (getIntent().hasExtra("howtouse")){
            isFrom= getIntent().getStringExtra("howtouse");
        }else {
            isFrom = String.valueOf(R.string.htu_lock_screen);
        }

        Log.e("INTRO_ISSUE", " is From \u2192 " + isFrom);

        // The activity is passed twice, once as context and again as the CardStageListener whose
        // onFinish closes this screen.
        new IntroCard(this,mainLayout,ivGuild,frAds,this,isFrom,layoutParamsIvGuild);

    }




    /**
     * Back is consumed and closing waits for the ad-close callback. Volume keys keep default
     * handling. Every other key returns true and is swallowed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {


            InterstitialAds.showAdIfAllowed(this, new DataCloseListener() {
                @Override
                public void onDataClose() {
                    finish();
                }
            });

        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }
}

/*
 * Builds a settings-style page explaining how to use the launcher: a rounded banner image, a
 * section of four tappable rows, and an ad frame at the bottom. Each row's click listener calls
 * startGuide with a different key, which launches ios_ActivityHowToUseGuide carrying that key in
 * the extra named howtouse. All sizes derive from the screen width in pixels so the layout scales
 * with the display. bind stores a host activity and container; ignoreClick and ignore are empty
 * callbacks.
 */
package ui.howtouse;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import ios.laucherforandroid.ioslauncherforandroid.R;

import app.ads.InterstitialAds;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import ios.laucherforandroid.ioslauncherforandroid.ios16_ui.howtouse.ios_ActivityHowToUseGuide;
import ios.laucherforandroid.ioslauncherforandroid.ios16_ui.howtouse.ios_ios_ActivityHowToUse;

import com.bumptech.glide.request.RequestOptions;

import app.ios.view.SettingItem;
import app.ios.view.SettingsPage;

public class HowToUseDialog extends SettingsPage {

    public ios_ios_ActivityHowToUse activity;
    public RelativeLayout container;
    public final LinearLayout optionsLayout;

    public HowToUseDialog(Context context) {
        super(context);
        setTitle(R.string.app_name);

        // On a 1080-pixel-wide screen, integer division gives a top margin of 36 px and side
        // margins of 43 px (43.2 truncated).
        int marginTopBottom = getResources().getDisplayMetrics().widthPixels / 30;
        int marginLeftRight = getResources().getDisplayMetrics().widthPixels / 25;

        ImageView imageView = new ImageView(context);
        // The banner height is 48.76% of screen width; on a 1080-pixel screen that is 526 px, from
        // 526.608 cast down to int.
        int heightImageView = (int) (getResources().getDisplayMetrics().widthPixels * 48.76f / 100);
        LinearLayout.LayoutParams layoutParamsImage = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, heightImageView);
        // The bottom margin is a twentieth of the width, 54 px on a 1080-pixel screen, so the
        // banner sits further from the rows than from the top.
        layoutParamsImage.setMargins(marginLeftRight, marginTopBottom, marginLeftRight, getResources().getDisplayMetrics().widthPixels / 20);
        addView(imageView, layoutParamsImage);
        // Glide first center-crops the drawable to fill the box, then rounds its corners by the
        // border_layout_setting dimension, which getDimension returns in pixels.
        Glide.with(imageView)
                .load(ios.laucherforandroid.ioslauncherforandroid.R.drawable.ios_ic_htu)
                .apply(new RequestOptions()
                        .transform(new CenterCrop(), new RoundedCorners((int) getResources().getDimension(ios.laucherforandroid.ioslauncherforandroid.R.dimen.border_layout_setting))))
                .into(imageView);

        // The four rows below are added to the layout returned by addSection, each at full width
        // and a shared height.
        optionsLayout = addSection(4);
        // Each row is a seventh of the screen width tall, 154 px on a 1080-pixel screen after
        // integer truncation.
        int heightSettingItem = getResources().getDisplayMetrics().widthPixels / 7;
        SettingItem lockScreenOption = new SettingItem(context);
        lockScreenOption.showArrow();
        lockScreenOption.setOnClickListener(v -> openLockGuide(context, v));
        lockScreenOption.setIconAndTitle(ios.laucherforandroid.ioslauncherforandroid.R.drawable.ios_ic_lock_screen,
                ios.laucherforandroid.ioslauncherforandroid.R.string.htu_lock_screen);
        optionsLayout.addView(lockScreenOption, LayoutParams.MATCH_PARENT, heightSettingItem);

        SettingItem notificationOption = new SettingItem(context);
        notificationOption.showArrow();
        notificationOption.setOnClickListener(v -> openNotificationGuide(context, v));
        notificationOption.setIconAndTitle(ios.laucherforandroid.ioslauncherforandroid.R.drawable.ios_ic_notification_setting,
                ios.laucherforandroid.ioslauncherforandroid.R.string.htu_notification);
        optionsLayout.addView(notificationOption, LayoutParams.MATCH_PARENT, heightSettingItem);

        SettingItem controlOption = new SettingItem(context);
        controlOption.showArrow();
        controlOption.setOnClickListener(v -> openControlGuide(context, v));
        controlOption.setIconAndTitle(ios.laucherforandroid.ioslauncherforandroid.R.drawable.ios_ic_control_center,
                ios.laucherforandroid.ioslauncherforandroid.R.string.htu_control);
        optionsLayout.addView(controlOption, LayoutParams.MATCH_PARENT, heightSettingItem);

        SettingItem assistiveTouchOption = new SettingItem(context);
        assistiveTouchOption.showArrow();
        assistiveTouchOption.setOnClickListener(v -> openTouchGuide(context, v));
        assistiveTouchOption.setIconAndTitle(ios.laucherforandroid.ioslauncherforandroid.R.drawable.ios_ic_assistive_touch,
                ios.laucherforandroid.ioslauncherforandroid.R.string.htu_touch);
        optionsLayout.addView(assistiveTouchOption, LayoutParams.MATCH_PARENT, heightSettingItem);
        // The last row hides its divider so no line is drawn beneath the section's final item.
        assistiveTouchOption.hideDivider();
        // This frame only hosts the ad; it has side and bottom margins equal to the side margin
        // but no top margin.
        FrameLayout reStartApp = new FrameLayout(context);
        FrameLayout.LayoutParams layoutParamsRestart = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParamsRestart.setMargins(marginLeftRight, 0, marginLeftRight, marginLeftRight);
        addView(reStartApp, layoutParamsRestart);

        // The ad is placed into the frame after all rows and the banner are added, so it ends up
        // last on the page.
        InterstitialAds.showAdInLayout(getContext(), reStartApp, null, true);
    }

    /**
     * The four open handlers ignore their view argument and differ only in the guide key they
     * pass.
     */
    private void openLockGuide(Context context, View view) {
        startGuide(context, "lock");
    }

    private void openNotificationGuide(Context context, View view) {
        startGuide(context, "notification");
    }

    private void openControlGuide(Context context, View view) {
        startGuide(context, "control");
    }

    private void openTouchGuide(Context context, View view) {
        startGuide(context, "touch");
    }

    /**
     * The key travels in the extra named howtouse; the keys used here are lock, notification,
     * control and touch, and context starts the activity directly.
     */
    public final void startGuide(Context context, String guide) {
        Intent intent = new Intent(context, ios_ActivityHowToUseGuide.class);
        intent.putExtra("howtouse", guide);
        context.startActivity(intent);
    }

    /**
     * The constructor does not set these fields, so they stay null until a caller binds the host
     * activity and its container here.
     */
    public void bind(ios_ios_ActivityHowToUse ios_activityHowToUse, RelativeLayout container) {
        this.activity = ios_activityHowToUse;
        this.container = container;
    }

    // Intentionally does nothing.
    public static void ignoreClick(DialogInterface dialog, int which) {}

    // Intentionally does nothing.
    public static void ignore(int value) {}
}

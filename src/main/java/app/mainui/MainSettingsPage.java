/*
 * Builds the launcher's main settings screen as one vertical stack: a header slideshow, a list of
 * feature rows, a section of toggles and feature rows, an about section, ad containers between
 * sections, and a hidden social section. Row taps reach onClick. Some rows act at once; for the
 * rest, the row id is stored in pendingActionId, and the row then calls the listener, checks a
 * permission or opens a screen. dispatchMenuAction maps the stored id to its action, mostly behind
 * an interstitial ad callback. Switch changes reach onCheckedChanged, and a badge toggle made
 * without notification access waits in pendingBadgeItem until refreshBadgeStatus settles it.
 */
package app.mainui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.karumi.dexter.listener.single.PermissionListener;

import dialogs.ActionListener;
import dialogs.ConfirmDialog;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_ui.assistivetouch.iosActivityAssistiveTouch;
import ios.laucherforandroid.ioslauncherforandroid.ios16_ui.controlcenter.ios_ios_ActivityControlCenter;
import ios.laucherforandroid.ioslauncherforandroid.ios16_ui.howtouse.ios_ios_ActivityHowToUse;
import ios.laucherforandroid.ioslauncherforandroid.ios16_ui.ios_ActivityPolicy;
import ios.laucherforandroid.ioslauncherforandroid.ios16_ui.lockscreen.ios_ios_ActivityLockScreen;
import ios.laucherforandroid.ioslauncherforandroid.ios16_ui.notification.ios_ios_ActivityNotification;
import ios.laucherforandroid.ioslauncherforandroid.ios16_ui.theme_setting.ios_ActivitySettingWallpaper;
import ios.laucherforandroid.ioslauncherforandroid.ios16_ui.wallpaper.ios_ActivityWallpaper;

import java.util.List;

import app.ads.AdConfig;
import app.ads.InterstitialAds;
import app.actions.ActionRunner;
import app.assistive2.AssistiveViews;
import app.ios.view.HeaderSlideshowView;
import app.ios.view.SettingItem;
import app.ios.view.SettingsPage;
import app.prefs.AppActions;
import app.prefs.LauncherUtils;
import app.prefs.PermissionChecks;
import app.prefs.SettingsPrefs;

import androidx.core.content.ContextCompat;
import app.monetization.AdsManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Serves as the SettingItemListener for every switch row it creates and as the click listener for
 * most rows, so both callbacks branch on the item's id, which is compared with title string
 * resource ids.
 */
public class MainSettingsPage extends SettingsPage implements SettingItem.SettingItemListener {
    public final SettingItem premiumItem;
    public final SettingItem rateItem;
    /**
     * Non-null only between setPendingBadgeItem and the next refreshBadgeStatus, which clears it.
     */
    public SettingItem pendingBadgeItem;
    public final SettingItem wallpaperItem;
    /**
     * Receives navigation and permission requests. It must be set through setSettingResult before
     * any tap or toggle whose handler calls it.
     */
    public SettingResultListener settingListener;
    /**
     * Holds the title string id of the last row that reached the default branch of onClick. It is
     * overwritten on each such tap.
     */
    public int pendingActionId;
    /**
     * Started by refreshVisibility and stopped by refreshHeader.
     */
    public final HeaderSlideshowView headerView;

    @SuppressLint("WrongConstant")
    public MainSettingsPage(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        // Every row is one seventh of the screen width tall, so a 1080 px screen gives 154 px
        // rows.
        int itemHeight = width / 7;

        // The truncated gap is 92 px on a 1080 px screen.
        int headerGap = (int) ((width * 8.6f) / 100);
        setTitle(R.string.setting_d);
        // This must run before the switch loop below reads isAppAnimEnabled, so that without the
        // permission the animation switch starts off.
        if (!PermissionChecks.hasAnimPermission(getContext())) {
            SettingsPrefs.setAppAnimEnabled(context,false);
        }

        // Scales the width left after two gaps by 277/600 and adds one gap. For 1080 px: 896 * 277
        // = 248192, divided by 600 gives 413 in integer math, plus 92 gives 505 px.
        int headerHeight = ((width - 2 * headerGap) * 277) / 600 + headerGap;

        // ======= [1] HEADER SLIDESHOW =======
        headerView = new HeaderSlideshowView(context);
        // -1 is MATCH_PARENT, so the header spans the full width at the computed height.
        addView(headerView, -1, headerHeight);


        // ======= [2] Row: How to Use + Make Default + Lock Screen + Notification + Wallpaper =======
        LinearLayout row1 = addSection(0);
        // Item 1
        SettingItem howToUse = new SettingItem(context);
        howToUse.setIconAndTitle(R.drawable.ios_ic_guide,R.string.how_to_use);
        howToUse.setOnClickListener(this);
        howToUse.showArrow();
        // addItemView takes the row and the item just configured and returns the SettingItem
        // configured next. The last item of such a chain, here lockScreen, is added to row1
        // explicitly.
        SettingItem makeDefault = AssistiveViews.addItemView(row1, howToUse, -1, itemHeight, context);
        makeDefault.setIconAndTitle(R.drawable.ios_ic_default,R.string.make_default);
        makeDefault.setOnClickListener(this);
        makeDefault.showArrow();
        SettingItem lockScreen = AssistiveViews.addItemView(row1, makeDefault, -1, itemHeight, context);
        lockScreen.setOnClickListener(this);
        lockScreen.setIconAndTitle(R.drawable.ios_ic_lock_screen,R.string.lock_screen);
        lockScreen.showArrow();
        row1.addView(lockScreen, new LinearLayout.LayoutParams(-1, itemHeight));
        // Item 4
        SettingItem notification = new SettingItem(context);
        notification.setOnClickListener(this);
        notification.setIconAndTitle(R.drawable.ios_ic_notification_setting,R.string.notification_setting);
        notification.showArrow();
        row1.addView(notification, new LinearLayout.LayoutParams(-1, itemHeight));
        // Item 5
        wallpaperItem = new SettingItem(context);
        wallpaperItem.showArrow();
        wallpaperItem.setIconAndTitle(R.drawable.ios_ic_theme, R.string.wallpaper);
        row1.addView(wallpaperItem, -1, itemHeight);
        // Uses its own handler instead of this, so wallpaper taps never reach the id switch in
        // onClick.
        wallpaperItem.setOnClickListener(this::onWallpaperClicked);
        SettingItem ctrlCenter = new SettingItem(context);
        ctrlCenter.setOnClickListener(this);
        ctrlCenter.setIconAndTitle(R.drawable.ios_ic_control_center,R.string.control_center);
        ctrlCenter.showArrow();
        row1.addView(ctrlCenter, new LinearLayout.LayoutParams(-1, itemHeight));
        SettingItem assistiveTouch = new SettingItem(context);
        assistiveTouch.setOnClickListener(this);
        assistiveTouch.setIconAndTitle(R.drawable.ios_ic_assistive_touch,R.string.assistive_touch);
        assistiveTouch.showArrow();
        row1.addView(assistiveTouch, new LinearLayout.LayoutParams(-1, itemHeight));

        SettingItem dynamicIslandItem = new SettingItem(context);
        dynamicIslandItem.setOnClickListener(this);
        dynamicIslandItem.setIconAndTitle(R.drawable.ic_land,R.string.dynamic_island);
        dynamicIslandItem.showArrow();
        dynamicIslandItem.hideDivider();
        // A view holds only one click listener, so this replaces setOnClickListener(this) above,
        // and taps open the store link instead of going through onClick.
        dynamicIslandItem.setOnClickListener(this::onDynamicIslandClicked);
        row1.addView(dynamicIslandItem, new LinearLayout.LayoutParams(-1, itemHeight));

        // About 4% of the width, so 43 px on a 1080 px screen. It serves as the side and bottom
        // margin of the ad containers.
        int dp5 = width/25;
        FrameLayout mid1 = new FrameLayout(context);
        FrameLayout.LayoutParams midLp1 = new FrameLayout.LayoutParams(-1, -2);
        midLp1.setMargins(dp5,0,dp5,dp5);
        addView(mid1,midLp1);
        InterstitialAds.showAdInLayout(getContext(),null,mid1,true);



        LinearLayout mid = addSection(0);
        int[] resIds = {R.drawable.ios_ic_layout, R.drawable.ios_ic_image, R.drawable.ios_ic_icon, R.drawable.ios_ic_text, R.drawable.ios_ic_library, R.drawable.ios_ic_hidden, R.drawable.ios_ic_app_anim, R.drawable.ios_ic_badge};
        int[] strRes = {R.string.layout, R.string.wallpapers, R.string.change_icon, R.string.change_label, R.string.app_library, R.string.hidden_apps, R.string.app_close, R.string.notification_badges};
        // The icon and title arrays are paired by index, so they must keep the same length and
        // order.
        for (int i = 0; i < resIds.length; i++) {
            SettingItem item = new SettingItem(context);
            item.setIconAndTitle(resIds[i], strRes[i]);
            // The choice is made by icon id. The badge and animation rows become switches and
            // every other row becomes a tappable arrow row. The badge switch shows on only if the
            // pref is set and notification access is currently granted.
            if (resIds[i] == R.drawable.ios_ic_badge) {
                // Xử lý đặc biệt cho Notification Badges
                item.setSwitch(this, SettingsPrefs.isNotificationBadgesEnabled(context) && PermissionChecks.hasNotificationAccess(context));
            } else if (resIds[i] == R.drawable.ios_ic_app_anim) {
                item.setSwitch(this,SettingsPrefs.isAppAnimEnabled(context));
            }

            else {
                item.setOnClickListener(this);
                item.showArrow();
            }
            // Only the final row, Notification Badges, drops its divider.
            if (i==resIds.length-1)item.hideDivider();

            mid.addView(item, -1, itemHeight);
        }

        FrameLayout midN = new FrameLayout(context);
        FrameLayout.LayoutParams midLp2 = new FrameLayout.LayoutParams(-1, -2);
        midLp2.setMargins(dp5,0,dp5,dp5);
        addView(midN,midLp2);
        InterstitialAds.showAdInLayout(getContext(),null,midN,true);





        LinearLayout bot2 = addSection(0);
        premiumItem = new SettingItem(context);
        premiumItem.setOnClickListener(this);
        premiumItem.showArrow();
        bot2.addView(premiumItem, -1, itemHeight);
        rateItem = new SettingItem(context);
        // The rate row, hidden until refreshVisibility finds rating enabled.
        rateItem.setVisibility(View.GONE);
        rateItem.setIconAndTitle(R.drawable.ios_ic_star,R.string.rate_star);
        rateItem.setOnClickListener(this);
        rateItem.showArrow();
        // The download row is created and then hidden, while its click handling stays wired.
        SettingItem downloadItem = AssistiveViews.addItemView(bot2, rateItem, -1, itemHeight, context);
        downloadItem.setIconAndTitle(R.drawable.ios_ic_download_setting,R.string.download_other_app);
        downloadItem.setOnClickListener(this);
        downloadItem.showArrow();
        downloadItem.setVisibility(View.GONE);
        SettingItem policyItem = AssistiveViews.addItemView(bot2, downloadItem, -1, itemHeight, context);
        policyItem.setIconAndTitle(R.drawable.ios_ic_policy,R.string.policy);
        policyItem.setOnClickListener(this);
        policyItem.showArrow();
        policyItem.hideDivider();
        // Policy is the last row of this section, so its divider is hidden.
        bot2.addView(policyItem, -1, itemHeight);

        FrameLayout mid2 = new FrameLayout(context);
        FrameLayout.LayoutParams ads = new FrameLayout.LayoutParams(-1, -2);
        ads.setMargins(dp5,0,dp5,0);
        addView(mid2,ads);
        InterstitialAds.showAdInLayout(getContext(),mid2,null,true);

        LinearLayout bot3 = addSection(0);
        SettingItem facebookItem = new SettingItem(context);
        facebookItem.setIconAndTitle(R.drawable.ios_ic_facebook,R.string.face);
        facebookItem.setOnClickListener(this);
        facebookItem.showArrow();

        SettingItem instaItem = AssistiveViews.addItemView(bot3, facebookItem, -1, itemHeight, context);
        instaItem.setIconAndTitle(R.drawable.ios_ic_insta,R.string.insta);
        instaItem.setOnClickListener(this);
        instaItem.showArrow();
        SettingItem twitterItem = AssistiveViews.addItemView(bot3, instaItem, -1, itemHeight, context);
        twitterItem.setIconAndTitle(R.drawable.ios_ic_tiwtter,R.string.tiw);
        twitterItem.setOnClickListener(this);
        twitterItem.showArrow();
        twitterItem.hideDivider();
        bot3.addView(twitterItem, -1, itemHeight);

        View grap = new View(context);
        // An empty view one row tall, added at the end of the page as a bottom gap.
        addView(grap, -1, itemHeight);

        // The social section is built and wired to onClick but stays hidden.
        bot3.setVisibility(View.GONE);

    }

    private void onWallpaperClicked(View ignored) {
        // The permission check runs only after the ad callback fires.
        InterstitialAds.showAdWithCallback(getContext(), () -> checkPermissionsAndOpen());
    }

    private void checkPermissionsAndOpen() {
        // Kiểm tra xem các quyền có được cấp hay không
        showPermissionDialog();
    }

    // Hàm hiển thị dialog yêu cầu quyền
    public final void showPermissionDialog() {
        // Kiểm tra xem tất cả quyền đã được cấp chưa
        if (PermissionChecks.isGranted(getContext(),Manifest.permission.READ_CALENDAR)
                &&PermissionChecks.isGranted(getContext(),Manifest.permission.ACCESS_FINE_LOCATION)
                && PermissionChecks.isGranted(getContext(),Manifest.permission.ACCESS_COARSE_LOCATION)) {

            // With all three permissions already granted, the wallpaper settings screen opens with
            // no dialog.
            getContext().startActivity(new Intent(getContext(), ios_ActivitySettingWallpaper.class));

        } else new ConfirmDialog(getContext(), R.string.permission_title, R.string.content_permission, R.string.allow, new ActionListener() {
            @Override
            public void onAction() {

                // The cast requires that the page was created with an Activity context.
                Dexter.withActivity((Activity) getContext())
                .withPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.READ_CALENDAR)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                        // Continues straight to the system prompt without showing an extra
                        // rationale.
                        permissionToken.continuePermissionRequest();
                    }

                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                        // Kiểm tra nếu tất cả quyền đều được cấp
                        if (multiplePermissionsReport.areAllPermissionsGranted()) {
                            // Nếu tất cả quyền đã được cấp, mở Activity Wallpaper
                            getContext().startActivity(new Intent(getContext(), ios_ActivitySettingWallpaper.class));
                        }
                    }
                }).check();}

            @Override
            public void onCancel() {

            }
        }).show();
    }

    public void refreshVisibility() {
        // Cập nhật visible/invisible cho các mục cài đặt
        updateState();
        // enabled is the inherited flag read right after updateState(), and it decides whether the
        // wallpaper row appears.
        if (enabled) {
            wallpaperItem.setVisibility(View.VISIBLE);
        } else {
            wallpaperItem.setVisibility(View.GONE);
        }
        // Pairs with refreshHeader, which stops the slideshow.
        headerView.start2();
        // This always hides the premium row, whatever its state.
        premiumItem.setVisibility(View.GONE);
        // The rate row is only switched to visible here. Once shown, this method never hides it
        // again.
        if (AdsManager.isRateEnabled(getContext()))rateItem.setVisibility(View.VISIBLE);
    }


    /**
     * Completes a badge toggle that was parked while notification access was requested. With
     * access, it replays the toggle as on, which saves the pref. Without access, the switch is
     * reset to off. The pending item is then cleared.
     */
    public void refreshBadgeStatus() {
        if (pendingBadgeItem == null) {
            return;
        }

        if (PermissionChecks.hasNotificationAccess(getContext())) {
            onCheckedChanged(pendingBadgeItem, true);
        } else {
            pendingBadgeItem.setStatus(false);
        }
        pendingBadgeItem = null;
    }




    /**
     * Runs the action for the row id saved by onClick. Most ids open their target only after the
     * interstitial ad callback; make_default and rate_star act immediately. An id not listed,
     * including the default 0, does nothing.
     */
    public void dispatchMenuAction(){
        switch (pendingActionId){
            case R.string.app_library:
                InterstitialAds.showAdWithCallback(getContext(), this::onAppLibraryTapped);
                break;
            case R.string.assistive_touch:
                InterstitialAds.showAdWithCallback(getContext(),this::openAssistiveTouch);
                break;
            case R.string.change_icon:
                InterstitialAds.showAdWithCallback(getContext(), this::onChangeIconTapped);
                break;
            case R.string.change_label:
                InterstitialAds.showAdWithCallback(getContext(), this::onChangeLabelTapped);
                break;
            case R.string.control_center:
                InterstitialAds.showAdWithCallback(getContext(),this::openControlCenter);
                break;
            case R.string.download_other_app:
                InterstitialAds.showAdWithCallback(getContext(),this::OpenOtherAppsPage);
                break;
            case R.string.face:
                InterstitialAds.showAdWithCallback(getContext(),this::openFacebook);
                break;
            case R.string.hidden_apps:
                InterstitialAds.showAdWithCallback(getContext(), this::onHiddenAppsTapped);
                break;
            case R.string.how_to_use:
                InterstitialAds.showAdWithCallback(getContext(),this::openHowToUseFromMenu);
                break;
            case R.string.insta:
                InterstitialAds.showAdWithCallback(getContext(),this::openInsta);
                break;
            case R.string.layout:
                InterstitialAds.showAdWithCallback(getContext(), this::onLayoutTapped);
                break;
            case R.string.lock_screen:
                InterstitialAds.showAdWithCallback(getContext(),this::openLockScreen);
                break;
            case R.string.make_default:
                // Opens the system home-app chooser settings directly, with no ad.
                getContext().startActivity(new Intent(Settings.ACTION_HOME_SETTINGS));

                break;
            case R.string.notification_setting:
                InterstitialAds.showAdWithCallback(getContext(),this::openNotificationSetting);
                break;
            case R.string.policy:
                InterstitialAds.showAdWithCallback(getContext(),this::sharePolicy);
                break;
            case R.string.rate_star:
                // Runs ActionRunner with an empty completion callback, with no ad.
                new ActionRunner(getContext(),()->{}).run();
                break;
            case R.string.tiw:
                InterstitialAds.showAdWithCallback(getContext(),this::openTwitter);
                break;
            case R.string.wallpapers:
                InterstitialAds.showAdWithCallback(getContext(),this::openWallpaperActivity);
                break;
        }
    }

    private void openWallpaperActivity() {
        getContext().startActivity(new Intent(getContext(), ios_ActivityWallpaper.class));
    }

    private void openAssistiveTouch() {
        getContext().startActivity(new Intent(getContext(), iosActivityAssistiveTouch.class));
    }

    private void openControlCenter() {
        getContext().startActivity(new Intent(getContext(), ios_ios_ActivityControlCenter.class));
    }

    private void openLockScreen() {
        getContext().startActivity(new Intent(getContext(), ios_ios_ActivityLockScreen.class));
    }

    private void openNotificationSetting() {
        getContext().startActivity(new Intent(getContext(), ios_ios_ActivityNotification.class));
    }

    /**
     * Returns the storage permission state at the moment of the call. If it is missing, the
     * request starts and false is returned at once, and the caller skips its action.
     */
    public final boolean ensureStoragePermission() {
        boolean granted = PermissionChecks.hasStoragePermission(getContext());
        if (!granted) {
            // The request is asynchronous and its grant and deny callbacks are empty, so granting
            // here does not resume the action. The user must tap the row again, which then sees
            // true.
            Dexter.withActivity((Activity) getContext())
                    .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .withListener(new PermissionListener() {
                        @Override
                        public void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse) {
                        }



                        @Override
                        public void onPermissionDenied(PermissionDeniedResponse permissionDeniedResponse) {

                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(PermissionRequest permissionRequest, PermissionToken permissionToken) {
                            permissionToken.continuePermissionRequest();
                        }
                    }).check();
        }
        return granted;
    }

    public void openStoreLink() {
        // Opens the store URL from AdConfig with a VIEW intent.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(new AdConfig(getContext()).getStoreUrl()));
        ContextCompat.startActivity(getContext(), intent, null);
    }



    private void onAppLibraryTapped() {
        settingListener.openAppLibrary();
    }

    private void onAppLibraryAction() {
        settingListener.openAppLibrary();
    }

    private void onChangeIconTapped() {
        settingListener.openChangeIcon();
    }

    private void onChangeIconAction() {
        settingListener.openChangeIcon();
    }

    private void onChangeLabelTapped() {
        settingListener.openChangeLabel();
    }

    private void onChangeLabelAction() {
        settingListener.openChangeLabel();
    }

    private void onHiddenAppsTapped() {
        settingListener.openHiddenApps();
    }

    private void onHiddenAppsAction() {
        settingListener.openHiddenApps();
    }

    private void onLayoutTapped() {
        settingListener.openLayout();
    }

    public final void setPendingBadgeItem(SettingItem item) {
        pendingBadgeItem = item;
        // The listener is asked to obtain notification access. refreshBadgeStatus then finishes
        // the parked toggle.
        settingListener.requestNotificationAccess();
    }

    private void onDynamicIslandClicked(View v) {
        openStoreLink();
    }


    @Override
    @SuppressLint("ResourceType")
    public void onCheckedChanged(SettingItem settingItem, boolean isToggled) {
        // The id is the title string resource; only the badge switch matches it.
        if (settingItem.getId() == R.string.notification_badges) {
            if (!PermissionChecks.hasNotificationAccess(getContext())) {
                // The badge pref is left unchanged, and the switch is settled later by
                // refreshBadgeStatus.
                setPendingBadgeItem(settingItem);
                return;
            }

            SettingsPrefs.setNotificationBadgesEnabled(getContext(), isToggled);

            if (!isToggled) {
                // Báo cho các receiver rằng badge đã bị tắt
                Intent clearBadgesIntent = new Intent("ios.laucherforandroid.ioslauncherforandroid.change_notification");
                // Turning badges off sends a local broadcast with action_data 2. Turning them on
                // only saves the pref and sends nothing.
                clearBadgesIntent.putExtra("action_data",2);
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(clearBadgesIntent);
            }
        } else {


            // In this page the only other switch is app animation. Until the policy has been
            // applied it is forced back off and the policy screen opens.
            if (!SettingsPrefs.isPolicyApplied(getContext())) {
                settingItem.setStatus(false);
                getContext().startActivity(new Intent(getContext(), ios_ActivityPolicy.class));
                return;
            }
            // With the permission, the pref is saved and the listener is told. Without it, the
            // switch resets to off and the listener is asked to request the permission.
            if (PermissionChecks.hasAnimPermission(getContext())) {
                SettingsPrefs.setAppAnimEnabled(getContext(),isToggled);
                settingListener.onAppAnimChanged(isToggled);
            } else {
                settingItem.setStatus(false);
                settingListener.requestAnimPermission();
            }


        }
    }

    @Override
    public void onClick(View clickedView) {
        // Rows with direct handlers return here without touching pendingActionId. go_premium and
        // how_to_use use break, which also ends the method because nothing follows the switch.
        switch (clickedView.getId()) {
            case R.string.cancel_premium:
                AppActions.cancelPremium(getContext());
                return;
            case R.string.download_other_app:
                AppActions.openOtherApps(getContext());
                return;
            case R.string.face:
                AppActions.openFacebook(clickedView.getContext());
                return;
            case R.string.go_premium:
                // Go premium does nothing.
                break;
            case R.string.how_to_use:
                InterstitialAds.showAdWithCallback(getContext(),this::openHowToUse);

                break;
            case R.string.insta:
                AppActions.openInstagram(clickedView.getContext());
                return;
            case R.string.make_default:
                getContext().startActivity(new Intent(Settings.ACTION_HOME_SETTINGS));
                return;
                case R.string.policy:

                    // The policy row opens the policy URL from AdConfig after the ad.
                    InterstitialAds.showAdWithCallback(getContext(),this::shareAppLink);
                return;

            case R.string.rate_star:
                new ActionRunner(getContext(),()->{}).run();
                return;
            case R.string.tiw:
                AppActions.openTwitter(clickedView.getContext());
                return;
            default:
                // remembered so dispatchMenuAction() can run it later
                pendingActionId = clickedView.getId();
                // The gate applies only to the four system-overlay features. For example, tapping
                // Lock Screen before the policy is applied opens the policy screen, while
                // pendingActionId still keeps lock_screen.
                if (!SettingsPrefs.isPolicyApplied(getContext())) {
                    if (pendingActionId == R.string.lock_screen ||
                            pendingActionId == R.string.notification_setting ||
                            pendingActionId == R.string.control_center ||
                            pendingActionId == R.string.assistive_touch) {

                        getContext().startActivity(new Intent(getContext(), ios_ActivityPolicy.class));
                        return;

                    }
                }
                switch (clickedView.getId()) {
                    case R.string.app_library:
                        InterstitialAds.showAdWithCallback(getContext(), this::onAppLibraryAction);
                        return;
                    case R.string.assistive_touch:
                    case R.string.control_center:
                    case R.string.lock_screen:
                    case R.string.notification_setting:
                    case R.string.layout:
                        // These rows only tell the listener. The saved pendingActionId is what
                        // dispatchMenuAction later uses to open the matching screen.
                        settingListener.onActionRequested();
                        return;
                    case R.string.change_icon:
                        // Change icon continues to the ad only when storage permission was already
                        // granted. The first tap without it only starts the permission request.
                        if (ensureStoragePermission()) {
                            InterstitialAds.showAdWithCallback(getContext(), this::onChangeIconAction);
                        }
                        return;

                    case R.string.change_label:
                        InterstitialAds.showAdWithCallback(getContext(), this::onChangeLabelAction);

                        return;
                    case R.string.hidden_apps:
                        InterstitialAds.showAdWithCallback(getContext(), this::onHiddenAppsAction);
                        return;
                    case R.string.wallpapers:
                        if (ensureStoragePermission()) {
                            // Like change icon, the wallpapers row needs storage permission
                            // already granted before the listener is told.
                            settingListener.onActionRequested();
                        }
                        return;
                    default:
                        return;
                }
        }
    }

    private void OpenOtherAppsPage() {
        AppActions.openOtherApps(getContext());
    }

    private void openFacebook() {AppActions.openFacebook(getContext());
    }

    private void openHowToUse() {
        getContext().startActivity(new Intent(getContext(), ios_ios_ActivityHowToUse.class));
    }

    private void openInsta() {AppActions.openInstagram(getContext());
    }

    private void openTwitter() {
        AppActions.openTwitter(getContext());
    }

    private void sharePolicy() {
        LauncherUtils.openUrl(getContext(),new AdConfig(getContext()).getPolicyUrl());
    }
    private void shareAppLink() {

        // Opens the same policy URL as sharePolicy.
        LauncherUtils.openUrl(getContext(),new AdConfig(getContext()).getPolicyUrl());
    }
    private void openHowToUseFromMenu() {
        getContext().startActivity(new Intent(getContext(), ios_ios_ActivityHowToUse.class));
    }

    /**
     * Stores the listener that every navigation, permission and toggle callback in this page
     * relies on.
     */
    public void setSettingResult(SettingResultListener listener) {
        settingListener = listener;
    }

    public void refreshHeader() {
        // Stops the header slideshow; refreshVisibility starts it again through start2.
        headerView.stop();
    }

}

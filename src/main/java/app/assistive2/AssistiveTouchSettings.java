/*
 * Builds the assistive touch settings page in code: a header image, then three groups of rows,
 * with a frame passed to InterstitialAds.loadAd after each group. It keeps the page's enabled
 * state in step with the stored switch and a permission check. A row click goes through
 * onItemClick, which records selectedItem and calls handleSelection. handleSelection opens a
 * tap-mode dialog, a photo-source dialog or another activity according to the row id, and
 * saveTapAction writes a chosen tap mode back to SettingsPrefs. updateState dims the groups and
 * shows the permission layout while the page is disabled, and the host must be an
 * iosActivityAssistiveTouch.
 */
package app.assistive2;

import app.ads.InterstitialAds;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_ui.assistivetouch.iosActivityAssistiveTouch;
import ios.laucherforandroid.ioslauncherforandroid.ios16_ui.assistivetouch.ios_color.ios_ActivityColorChange;
import ios.laucherforandroid.ioslauncherforandroid.ios16_ui.assistivetouch.ios_displasy.ios_ActivityDisplay;
import ios.laucherforandroid.ioslauncherforandroid.ios16_ui.assistivetouch.ios_menu.ios_ActivityCustomMenu;

import app.dialog.PhotoSourceDialog;
import app.dialog.ItemModeDialog;
import app.dialog.DialogCallback;

import app.ios.view.SettingsPage;
import app.ios.view.SettingItem;

import app.prefs.PermissionChecks;
import app.prefs.SettingsPrefs;

import app.assistive.AssistiveModes;
import app.callback.StatusListener;

import pickers.TapActionListener;

import app.monetization.AdsManager;

public class AssistiveTouchSettings extends SettingsPage {

    /**
     * The constructor's context cast to the host activity; building the page from any other
     * context throws ClassCastException.
     */
    public final iosActivityAssistiveTouch activity;

    public final LinearLayout firstGroup;
    public final LinearLayout secondGroup;
    public final LinearLayout thirdGroup;

    /**
     * Row last clicked while the page was enabled; handleSelection and saveTapAction read its id,
     * so onItemClick must set it before either runs.
     */
    public SettingItem selectedItem;
    /**
     * Gate shared by the rows that open other screens; onItemClick flips it and updateState clears
     * it.
     */
    public boolean pendingToggle;

    public AssistiveTouchSettings(Context context) {
        super(context);

        activity = (iosActivityAssistiveTouch) context;
        setTitle(R.string.assistive_touch);

        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Row height is a seventh of the screen width, e.g. a 1080 px screen gives 154 px per row.
        int itemHeight = screenWidth / 7;

        /* ================= ROOT ITEMS ================= */

        ImageView imageView = new ImageView(context);

        // The header image spans the width and is 48.76% of it tall: 1080 px wide gives 526 px
        // after the int cast.
        LinearLayout.LayoutParams imageParams =
                new LinearLayout.LayoutParams(-1, (int) (screenWidth * 48.76f / 100));

        // Margins scale with the width too: at 1080 px they are 43 left and right, 36 on top and
        // 54 below.
        imageParams.setMargins(
                screenWidth / 25,
                screenWidth / 30,
                screenWidth / 25,
                screenWidth / 20
        );
        addView(imageView, imageParams);
        // Glide center-crops the bundled picture and rounds its corners by the
        // border_layout_setting dimension.
        Glide.with(imageView)
                .load(R.drawable.ios_im_assistive)
                .apply(new RequestOptions().transform(
                        new CenterCrop(),
                        new RoundedCorners((int) getResources().getDimension(R.dimen.border_layout_setting))
                ))
                .into(imageView);
        updateState();

        // The page counts as disabled unless both the inherited enabled flag and
        // PermissionChecks.isGranted agree; if either fails, enabled is cleared and the permission
        // request is shown.
        if (!enabled || !PermissionChecks.isGranted(getContext())) {
            enabled = false;
            showPermissionRequest(true);
        }

        /* ================= MENU 1 ================= */

        firstGroup = addSection(4);

        // After each group a full-width frame, inset by a 25th of the width on each side, is added
        // below it and handed to InterstitialAds.loadAd.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2);
        FrameLayout layoutPl1 = new FrameLayout(context);
        layoutParams.setMargins(screenWidth / 25, 0, screenWidth / 25, 0);
        addView(layoutPl1, layoutParams);
        InterstitialAds.loadAd(getContext(),null,layoutPl1,true);

        /* ================= MENU 2 ================= */

        secondGroup = addSection(4);

        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(-1, -2);
        FrameLayout layoutPl2 = new FrameLayout(context);
        layoutParams1.setMargins(screenWidth / 25, 0, screenWidth / 25, 0);
        addView(layoutPl2, layoutParams1);
        InterstitialAds.loadAd(getContext(),null, layoutPl2, true);

        /* ================= MENU 3 ================= */

        thirdGroup = addSection(4);

        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(-1, -2);
        FrameLayout layoutPl3 = new FrameLayout(context);
        layoutParams2.setMargins(screenWidth / 25, 0, screenWidth / 25, 0);
        addView(layoutPl3, layoutParams2);
        InterstitialAds.loadAd(getContext(),layoutPl3,null,true);

        // Called again now that all three groups exist, so their alpha matches the enabled state.
        updateState();

        /* ================= GROUP 1 ================= */

        SettingItem item = new SettingItem(context);
        // The first row's switch starts from the stored assistive touch flag and reports each
        // change to onEnableChanged.
        item.setSwitch((root, isPassword) -> onEnableChanged(root, isPassword),
                SettingsPrefs.isAssistiveTouch(context));
        item.setIconAndTitle(R.drawable.ios_ic_assistive_touch, R.string.enable_assistive);

        // addItemView adds the row configured so far to the given group and returns a fresh one,
        // so each row joins its group only on the next call; this call adds the enable row.
        item = AssistiveViews.addItemView(firstGroup, item, -1, itemHeight, context);
        item.setIconAndTitle(R.drawable.ios_ic_single_tap, R.string.single_tap);
        item.setValue(SettingsPrefs.getSingleTap(context));
        item.setOnClickListener(this::onItemClick);

        item = AssistiveViews.addItemView(firstGroup, item, -1, itemHeight, context);
        item.setIconAndTitle(R.drawable.ios_ic_double_tap, R.string.double_tap);
        item.setValue(SettingsPrefs.getDoubleTap(context));
        item.setOnClickListener(this::onItemClick);

        item = AssistiveViews.addItemView(firstGroup, item, -1, itemHeight, context);
        item.hideDivider();
        item.setIconAndTitle(R.drawable.ios_ic_long_press, R.string.long_press);
        item.setValue(SettingsPrefs.getLongPress(context));
        item.setOnClickListener(this::onItemClick);

        item = AssistiveViews.addItemView(firstGroup, item, -1, itemHeight, context);
        item.setIconAndTitle(R.drawable.ios_ic_layout, R.string.custom_menu);
        item.setOnClickListener(this::onItemClick);
        item.showArrow();

        /* ================= GROUP 2 ================= */

        item = AssistiveViews.addItemView(secondGroup, item, -1, itemHeight, context);
        item.setOnClickListener(this::onItemClick);
        item.setIconAndTitle(R.drawable.ios_ic_setting_device, R.string.custom_device);
        item.showArrow();

        item = AssistiveViews.addItemView(secondGroup, item, -1, itemHeight, context);
        item.setOnClickListener(this::onItemClick);
        item.setIconAndTitle(R.drawable.ios_ic_favorite, R.string.custom_favorite);
        item.showArrow();

        item = AssistiveViews.addItemView(secondGroup, item, -1, itemHeight, context);
        item.hideDivider();
        item.setOnClickListener(this::onItemClick);
        item.setIconAndTitle(R.drawable.ios_ic_color_setting, R.string.color);
        item.showArrow();

        item = AssistiveViews.addItemView(secondGroup, item, -1, itemHeight, context);
        item.setOnClickListener(this::onItemClick);
        item.showArrow();
        item.setIconAndTitle(R.drawable.ios_ic_display_setting, R.string.display_setting);

        /* ================= GROUP 3 ================= */

        item = AssistiveViews.addItemView(thirdGroup, item, -1, itemHeight, context);
        item.setOnClickListener(this::onItemClick);
        item.showArrow();
        item.hideDivider();
        item.setIconAndTitle(R.drawable.ios_ic_icon_assis, R.string.icon);
        // No further addItemView call follows, so the icon row is added to thirdGroup directly.
        thirdGroup.addView(item, -1, itemHeight);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void updateState() {
        super.updateState();
        // Back on the page (onResume), its rows open their screens again.
        pendingToggle = false;

        // Without a permission layout the group alphas are left untouched.
        if (permissionLayout == null) return;

        // Enabled hides the permission layout and shows the groups at full opacity; disabled shows
        // it and dims all three groups to half opacity, while onItemClick ignores clicks.
        if (enabled) {

            if (permissionLayout.getVisibility() == View.VISIBLE)
                permissionLayout.setVisibility(View.GONE);

            firstGroup.setAlpha(1f);
            secondGroup.setAlpha(1f);
            thirdGroup.setAlpha(1f);

        } else {

            if (permissionLayout.getVisibility() == View.GONE)
                permissionLayout.setVisibility(View.VISIBLE);

            firstGroup.setAlpha(0.5f);
            secondGroup.setAlpha(0.5f);
            thirdGroup.setAlpha(0.5f);
        }
    }

    /* ================= STATUS LISTENER ================= */

    public final StatusListener actionListener = new StatusListener() {
        // Start, success and error all run handleSelection for the current selectedItem, so the
        // selected row opens whatever the outcome; onFinish only refreshes AdsManager and progress
        // is ignored.
        @Override public void onStart() {handleSelection();}
        @Override public void onSuccess() { handleSelection();}
        @Override public void onFinish() { AdsManager.refresh(getContext());}
        @Override public void onShowError() {handleSelection();}
        @Override public void onProgress() { }
    };

    /* ================= HANDLE ITEM ================= */

    public void handleSelection() {

        // Cases are matched against title string resources, so a row's id must equal one of these
        // resources for its case to run; any other id does nothing.
        switch (selectedItem.getId()) {

            case R.string.single_tap:
            case R.string.double_tap:
            case R.string.long_press:
                // All three tap rows share one dialog listing AssistiveModes.compactModeItems().
                new ItemModeDialog(
                        getContext(),
                        AssistiveModes.compactModeItems(),
                        new TapActionListener() {
                            @Override
                            public void onTap(int value) {
                                // The dialog reports a list index, which is mapped through a fresh
                                // compactModeItems() list to that item's id; that id is what is
                                // stored, e.g. index 2 stores the id of the third item.
                                saveTapAction(AssistiveModes.compactModeItems().get(value).getId());
                            }
                        }
                ).show();
                break;

            case R.string.icon:
                new PhotoSourceDialog(getContext(), new DialogCallback() {
                    @Override
                    public void onDone() {
                        // Accepting the dialog asks the activity to start the control service with
                        // createIntent(21).
                        activity.startControlService(createIntent(21));
                    }

                    @Override
                    public void onPickPhoto() {
                        // Picking a photo hands over to the activity's image chooser instead.
                        activity.openImageChooser();
                    }
                }).show();
                break;

            case R.string.custom_favorite:
            case R.string.custom_device:
            case R.string.custom_menu:
                // The three custom rows open one activity and tell it apart by the row id sent as
                // data_pkg.
                Intent intent = new Intent(getContext(), ios_ActivityCustomMenu.class);
                intent.putExtra("data_pkg",selectedItem.getId());
                getContext().startActivity(intent);
                break;

            case R.string.color:
                getContext().startActivity(new Intent(getContext(), ios_ActivityColorChange.class));
                break;

            case R.string.display_setting:
                getContext().startActivity(new Intent(getContext(), ios_ActivityDisplay.class));
                break;
        }
    }

    public void saveTapAction(int value) {
        // The row shows the new value first; only the three tap rows are then persisted, so for
        // any other selected row the value is shown but not stored.
        selectedItem.setValue(value);

        switch (selectedItem.getId()) {
            case R.string.single_tap:
                SettingsPrefs.setSingleTap(getContext(), value);
                break;
            case R.string.double_tap:
                SettingsPrefs.setDoubleTap(getContext(), value);
                break;
            case R.string.long_press:
                SettingsPrefs.setLongPress(getContext(), value);
                break;
        }
    }

    /* ================= ITEM CLICK ================= */
    @SuppressLint("ResourceType")
    public void onItemClick(View view) {

        // Clicks do nothing while the page is disabled, and selectedItem keeps its previous row.
        if (!enabled) return;
        selectedItem = (SettingItem) view;

        // Tap and icon rows open on every click and never touch pendingToggle.
        if (view.getId() == R.string.single_tap
                || view.getId() == R.string.double_tap
                || view.getId() == R.string.long_press
                || view.getId() == R.string.icon) {

            handleSelection();
            return;
        }

        // Other rows run only when pendingToggle is false, then the flag flips, so a second click
        // before the page is resumed opens nothing; the flag is shared by all these rows.
        if (!pendingToggle) {
            handleSelection();
        }

        // Trace from false: the first click opens a screen and sets true, the second opens nothing
        // and sets false, and the third opens again.
        pendingToggle = !pendingToggle;
    }

    /* ================= ENABLE SWITCH ================= */
    public void onEnableChanged(SettingItem root, boolean isPassword) {
        // While the page is disabled the switch is forced back off and a stored true flag is
        // cleared; no service call is made.
        if (!enabled) {
            root.setStatus(false);
            if (SettingsPrefs.isAssistiveTouch(getContext())) {
                SettingsPrefs.setAssistiveTouch(getContext(), false);
            }
            return;
        }
        // isPassword carries the switch's new state and is stored as is before the activity runs
        // createIntent(19).
        SettingsPrefs.setAssistiveTouch(getContext(), isPassword);
        activity.startControlService(createIntent(19));
    }
}

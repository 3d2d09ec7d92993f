/*
 * Builds the notification settings page: a rounded preview image, a section of setting rows, a
 * reusable size dialog and an ad slot below everything. Each row handler writes its choice to
 * SettingsPrefs. Enable, color and size changes also tell the bound ios_ios_ActivityNotification
 * preview through onSettingChanged with an intent code: 9 for enable, 10 for color and size. The
 * preview and the RelativeLayout that hosts the size dialog arrive later through bindViews, so
 * that call must happen before those handlers or dismissSlider run. The inherited enabled flag
 * gates most handlers, and updateState uses it to show or hide the permission prompt and to dim
 * the rows.
 */
package ui.notification;

import app.ads.InterstitialAds;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_ui.notification.ios_ios_ActivityNotification;

import com.bumptech.glide.request.RequestOptions;

import app.ios.view.ColorSizeDialog;
import app.ios.view.SettingsPage;
import app.ios.view.SettingItem;

import app.prefs.LauncherUtils;
import app.prefs.SettingsPrefs;

public class NotificationSettingsView extends SettingsPage {

    /**
     * Null until bindViews runs; every handler that calls onSettingChanged dereferences it.
     */
    public ios_ios_ActivityNotification notificationView;
    /**
     * Parent for the size dialog and the view dismissSlider checks; it is also set only by
     * bindViews.
     */
    public RelativeLayout container;
    public final ColorSizeDialog sizeSlider;
    /**
     * Holds the setting rows; updateState switches its alpha between full and half.
     */
    public final LinearLayout rowsLayout;

    public NotificationSettingsView(Context context) {
        super(context);
        setTitle(R.string.notification_setting);
        // Sizes derive from screen width. With 1080 px, rows are 1080/7 = 154 px high and the
        // preview is 48.76% = 526 px high. Side margins are 1080/25 = 43 px, the top margin is 36
        // px and the bottom margin 54 px.
        int minRes = getResources().getDisplayMetrics().widthPixels;
        int itemHeight = minRes / 7;
        ImageView previewImage = new ImageView(context);
        LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(-1, (int) ((48.76f * minRes) / 100f));
        int imgMargin = minRes / 25;
        imgParams.setMargins(imgMargin, minRes / 30, imgMargin, minRes / 20);
        addView(previewImage, imgParams);
        // Glide center-crops the bundled preview drawable and rounds its corners by the
        // border_layout_setting dimension.
        com.bumptech.glide.Glide.with(previewImage)
                .load(R.drawable.ios_im_notification)
                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners((int) getResources().getDimension(R.dimen.border_layout_setting))))
                .into(previewImage);
        updateState();
        if (!enabled) {
            showPermissionRequest(false);
        }

        rowsLayout = addSection(4);
        // Repeated now that rowsLayout exists, so the rows' alpha matches the enabled state from
        // the start.
        updateState();

        SettingItem enableItem = new SettingItem(context);
        // The switch starts from the stored pref; toggles go to onNotificationToggled.
        enableItem.setSwitch(NotificationSettingsView.this::onNotificationToggled, SettingsPrefs.isNotificationEnabled(context));
        enableItem.setIconAndTitle(R.drawable.ios_ic_notification_setting, R.string.enable_notification);
        rowsLayout.addView(enableItem, -1, itemHeight);

        SettingItem notificationItem = new SettingItem(context);
        notificationItem.showArrow();
        notificationItem.setOnClickListener(NotificationSettingsView.this::onResizeClicked);
        notificationItem.setIconAndTitle(R.drawable.ios_ic_resize, R.string.resize);
        rowsLayout.addView(notificationItem, -1, itemHeight);
        SettingItem colorItem = new SettingItem(context);
        colorItem.showArrow();
        // onColorClicked is run from the ad helper's callback, not directly from the click.
        colorItem.setOnClickListener(view -> InterstitialAds.showAdWithCallback(getContext(), () -> onColorClicked(view)));
        colorItem.setIconAndTitle(R.drawable.ios_ic_color_setting, R.string.color);
        rowsLayout.addView(colorItem, -1, itemHeight);

        SettingItem vibrationItem = new SettingItem(context);
        vibrationItem.setSwitch(NotificationSettingsView.this::onVibrationToggled, SettingsPrefs.isVibrationNotification(context));
        vibrationItem.setIconAndTitle(R.drawable.ios_ic_vibration, R.string.vibration);
        rowsLayout.addView(vibrationItem, -1, itemHeight);

        SettingItem timeFormatItem = new SettingItem(context);
        timeFormatItem.setSwitch(NotificationSettingsView.this::onTimeFormatToggled, SettingsPrefs.isTimeFormatEnabled(context));
        timeFormatItem.setIconAndTitle(R.drawable.ios_ic_time_format, R.string.time_format);
        rowsLayout.addView(timeFormatItem, -1, itemHeight);
        SettingItem tempItem = new SettingItem(context);
        // The label is the unit text LauncherUtils derives from prefs; the handler gets tempItem
        // so it can rewrite that label.
        tempItem.setValue(LauncherUtils.getTemperatureUnit(context), view -> onTempUnitClicked(tempItem, view));
        tempItem.setIconAndTitle(R.drawable.ios_ic_temp_setting, R.string.temp);
        rowsLayout.addView(tempItem, -1, itemHeight);
        SettingItem windSpeedItem = new SettingItem(context);
        windSpeedItem.setValueMode();
        // The label maps the stored wind speed index through getSpeedUnit, the same mapping
        // onWindSpeedClicked uses after cycling.
        windSpeedItem.setValue(
                SettingsPrefs.getSpeedUnit(SettingsPrefs.getWindSpeed(getContext())),
                view -> onWindSpeedClicked(windSpeedItem, view));
        windSpeedItem.setIconAndTitle(R.drawable.ios_ic_wind_setting, R.string.wind_speed);
        rowsLayout.addView(windSpeedItem, -1, itemHeight);
        // Created once and reused; it starts from the stored notification sizes and is shown later
        // by onResizeClicked.
        sizeSlider = new ColorSizeDialog(context);
        sizeSlider.setupSize(SettingsPrefs.getNotificationSizes(context));
        // Each callback persists its value before notifying the preview with code 10, the same
        // code the color picker uses.
        sizeSlider.setSizeResult(new ColorSizeDialog.SizeListener() {
            @Override
            public void setColor(int color) {
                SettingsPrefs.setColorNotification(getContext(), color);
                getNotificationView(NotificationSettingsView.this).onSettingChanged(createIntent(10));
            }

            @Override
            public void setHeight(int height) {
                SettingsPrefs.setHeightNotification(getContext(), height);
                getNotificationView(NotificationSettingsView.this).onSettingChanged(createIntent(10));
            }

            @Override
            public void setWidth(int width) {
                SettingsPrefs.setWidthNotification(getContext(), width);
                getNotificationView(NotificationSettingsView.this).onSettingChanged(createIntent(10));
            }
        });
        // This full-width, content-high ad slot is added last, so it sits under the rows. It uses
        // the preview's side margins and a bottom margin of the same size.
        FrameLayout adContainer = new FrameLayout(context);
        FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(-1, -2);
        adParams.setMargins(imgMargin, 0, imgMargin, imgMargin);
        addView(adContainer, adParams);
        InterstitialAds.showAdInLayout(getContext(), adContainer, null, true);
    }

    /**
     * Static accessor used by the anonymous size listener; it returns null until bindViews has
     * run.
     */
    public static ios_ios_ActivityNotification getNotificationView(NotificationSettingsView notificationSettingsView) {
        return notificationSettingsView.notificationView;
    }

    public void onColorChosen(DialogInterface dialogInterface, int selectedColor, Integer[] allColors) {
        // A selected color of 0 is ignored, so neither the pref nor the preview changes.
        if (selectedColor != 0) {
            SettingsPrefs.setColorNotification(getContext(), selectedColor);
            notificationView.onSettingChanged(createIntent(10));
        }
    }

    public void onVibrationToggled(SettingItem settingItem, boolean isChecked) {
        // When the page is not enabled, the pref keeps its old value even though the switch was
        // toggled.
        if (enabled) {
            SettingsPrefs.setVibrationNotification(getContext(), isChecked);
        }
    }

    public void onTimeFormatToggled(SettingItem settingItem, boolean isChecked) {
        // Same gate as onVibrationToggled: the pref is written only while enabled.
        if (enabled) {
            SettingsPrefs.setTimeFormatEnabled(getContext(), isChecked);
        }
    }

    public void onTempUnitClicked(SettingItem settingItem, View view) {
        // The stored flag is flipped before the label is rebuilt, so getTemperatureUnit reflects
        // the new value.
        SettingsPrefs.setTempValue(getContext(), !SettingsPrefs.isTempValueEnabled(getContext()));
        settingItem.setValue(LauncherUtils.getTemperatureUnit(getContext()), null);
    }

    // Cycles the wind speed unit: 0 -> 1, 1 -> 2, anything else -> 0.
    public void onWindSpeedClicked(SettingItem settingItem, View view) {
        // Starting at 1 covers a stored 0 without a branch.
        int nextSpeed = 1;
        int currentSpeed = SettingsPrefs.getWindSpeed(getContext());
        if (currentSpeed != 0) {
            nextSpeed = currentSpeed == 1 ? 2 : 0;
        }
        SettingsPrefs.setWindSpeed(getContext(), nextSpeed);
        // The label is rebuilt from nextSpeed rather than read back from prefs.
        settingItem.setValue(SettingsPrefs.getSpeedUnit(nextSpeed), null);
    }

    public void onNotificationToggled(SettingItem settingItem, boolean isChecked) {
        // While not enabled, the switch is forced back off and a stored true is cleared; the
        // preview is not notified in this case.
        if (!enabled) {
            settingItem.setStatus(false);
            if (SettingsPrefs.isNotificationEnabled(getContext())) {
                SettingsPrefs.setNotificationEnabled(getContext(), false);
                return;
            }
            return;
        }
        // This is the only place the preview receives code 9.
        SettingsPrefs.setNotificationEnabled(getContext(), isChecked);
        notificationView.onSettingChanged(createIntent(9));
    }

    public void bindViews(ios_ios_ActivityNotification notificationPreview, RelativeLayout rootContainer) {
        this.notificationView = notificationPreview;
        this.container = rootContainer;
    }

    public void onResizeClicked(View view) {
        // Does nothing unless enabled. With notifications off in prefs it shows a toast instead of
        // the dialog, and container must already be bound.
        if (enabled) {
            if (!SettingsPrefs.isNotificationEnabled(getContext())) {
                Toast.makeText(getContext(), R.string.please_ena_notification, Toast.LENGTH_SHORT).show();
            } else {
                sizeSlider.show(container);
            }
        }
    }

    @Override
    public void updateState() {
        super.updateState();
        // Without a permission layout there is nothing to toggle, and the rows' alpha is left as
        // it is.
        LinearLayout linearLayout = permissionLayout;
        if (linearLayout == null) {
            return;
        }
        // When enabled, the prompt is hidden and the rows show at full opacity; otherwise the
        // prompt is shown and the rows dim to half.
        if (enabled) {
            if (linearLayout.getVisibility() == View.VISIBLE) {
                permissionLayout.setVisibility(View.GONE);
            }
            rowsLayout.setAlpha(1.0f);
            return;
        }
        if (linearLayout.getVisibility() == View.GONE) {
            permissionLayout.setVisibility(View.VISIBLE);
        }
        rowsLayout.setAlpha(0.5f);
    }

    // Returns true when the size dialog was attached and has been dismissed.
    public boolean dismissSlider() {
        // Membership in container tells whether the dialog is attached; container must be set by
        // bindViews before this is called.
        if (container.indexOfChild(sizeSlider) == -1) {
            return false;
        }
        sizeSlider.dismiss();
        return true;
    }

    public void onColorClicked(View view) {
        // Builds a flower-wheel picker at density 12. Live picks go to NoOpIntListener, OK goes to
        // onColorChosen and cancel goes to NoOpClickListener.
        com.flask.colorpicker.builder.ColorPickerDialogBuilder.with(getContext())
                .setTitle(getContext().getString(R.string.choose_color))
                .wheelType(com.flask.colorpicker.ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)
                .setOnColorSelectedListener(NoOpIntListener.INSTANCE)
                .setPositiveButton(getContext().getString(R.string.ok_pre), (dialogInterface, selectedColor, allColors) -> onColorChosen(dialogInterface, selectedColor, allColors))
                .setNegativeButton(getContext().getString(R.string.cancel), NoOpClickListener.INSTANCE)
                .build().show();
    }

    /**
     * Target of NoOpIntListener; it is empty, so live wheel picks store nothing until OK is
     * pressed.
     */
    public static void onPaletteChanged(int integer) {
    }

    /**
     * Target of NoOpClickListener for the cancel button; it is empty, so cancelling stores
     * nothing.
     */
    public static void onDialogCancelled(DialogInterface dialogInterface, int integer) {
    }

}

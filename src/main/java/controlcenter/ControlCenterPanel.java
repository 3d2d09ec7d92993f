/*
 * Builds the control-center settings page: a rounded header image, a section of setting rows, an
 * ad frame, and two overlay panels (a size and color picker and a night-shift panel) that are
 * shown inside the layout passed to bind. Switch rows write straight to SettingsPrefs. Arrow rows
 * record a pendingAction code from 1 to 4, and runPendingAction turns that code into an overlay or
 * a started activity. Resize and night shift run the code at once, while custom controls and
 * recording go through toggleMenu, which runs it only when menuOpen was false. bind must run
 * before any handler that reaches controlCenter or container, because changes to color, size,
 * enable state and night shift are pushed through controlCenter.sendControlIntent, and
 * handleBackPressed looks in container.
 */
package controlcenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_ui.controlcenter.ios_ActivityCustom;
import ios.laucherforandroid.ioslauncherforandroid.ios16_ui.controlcenter.ios_ActivitySetupVideo;
import ios.laucherforandroid.ioslauncherforandroid.ios16_ui.controlcenter.ios_ios_ActivityControlCenter;

import com.bumptech.glide.request.RequestOptions;

import app.ios.view.ColorSizeDialog;
import settings.NightShiftSettings;
import app.ios.view.SettingItem;
import app.ios.view.SettingsPage;

import app.prefs.PermissionChecks;
import app.prefs.SettingsPrefs;

import app.callback.StatusListener;

import app.monetization.AdsManager;

import app.ads.InterstitialAds;

import app.assistive2.AssistiveViews;

import dialogs.IntListener;
import dialogs.WallpaperPickerDialog;

public class ControlCenterPanel extends SettingsPage {
    public final LinearLayout settingsLayout;
    public final ColorSizeDialog sizePicker;
    public final NightShiftSettings nightShiftPanel;
    public ios_ios_ActivityControlCenter controlCenter;
    public RelativeLayout container;
    /**
     * Flipped by every toggleMenu call; the pending action runs only on calls that find it false.
     */
    public boolean menuOpen;
    /**
     * 1 shows the size picker, 2 the night-shift panel, 3 starts ios_ActivityCustom and 4 starts
     * ios_ActivitySetupVideo; any other value does nothing. Nothing here resets it after it runs,
     * so a later runPendingAction repeats the last code.
     */
    public int pendingAction;
    /**
     * onStart, onSuccess and onShowError each run the pending action, so it runs on both success
     * and error. onFinish only shows an ad through AdsManager, and onProgress does nothing.
     */
    public final StatusListener actionListener = new StatusListener() {
        @Override
        public void onStart() {
            runPendingAction();
        }

        @Override
        public void onSuccess() {
            runPendingAction();
        }

        @Override
        public void onFinish() {
            AdsManager.showAd(getContext());
        }

        @Override
        public void onShowError() {
            runPendingAction();
        }

        @Override
        public void onProgress() {
        }
    };

    public ControlCenterPanel(Context context) {
        super(context);
        this.setTitle(R.string.control_center);
        DisplayMetrics metrics = this.getResources().getDisplayMetrics();
        // Rows are one seventh of the screen width tall; on a 1080 px wide screen that gives 154
        // px.
        int itemHeight = metrics.widthPixels / 7;
        ImageView imgBackground = new ImageView(context);
        // The header is 48.76 percent of the width tall, so 1080 px gives 526.6, truncated to 526.
        // The margins below are 1080/25 = 43 at the sides, 1080/30 = 36 on top and 1080/20 = 54 at
        // the bottom.
        int imageHeight = (int) ((float) metrics.widthPixels * 48.76F / 100.0F);
        LinearLayout.LayoutParams layoutParamsImg = new LinearLayout.LayoutParams(-1, imageHeight);
        int margin = metrics.widthPixels / 25;
        layoutParamsImg.setMargins(margin, metrics.widthPixels / 30, margin, metrics.widthPixels / 20);
        this.addView(imgBackground, layoutParamsImg);
        // CenterCrop is applied before RoundedCorners, so the corners are rounded on the cropped
        // bounds that are actually shown; the radius is the border_layout_setting dimension in
        // pixels.
        Glide.with(imgBackground).load(R.drawable.ios_im_control)
                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners((int) this.getResources().getDimension(R.dimen.border_layout_setting))))
                .into(imgBackground);
        this.updateState();
        // Leaves enabled true only when it was already true and PermissionChecks.hasPermission
        // also passes; otherwise the permission request is shown.
        enabled = enabled && PermissionChecks.hasPermission(this.getContext());
        if (!enabled) {
            this.showPermissionRequest(true);
        }

        this.settingsLayout = this.addSection(4);
        // Runs again now that settingsLayout exists, so its alpha (1.0 or 0.5) matches enabled.
        this.updateState();
        SettingItem item = new SettingItem(context);
        item.setSwitch(new SettingItem.SettingItemListener() {
            @Override
            public void onCheckedChanged(SettingItem sender, boolean isOn) {
                ControlCenterPanel.this.onControlCenterToggled(sender, isOn);
            }
        }, SettingsPrefs.isControlCenterEnabled(context));
        item.setIconAndTitle(R.drawable.ios_ic_control_center, R.string.enable_control_center);
        this.settingsLayout.addView(item, -1, itemHeight);
        item = new SettingItem(context);
        item.showArrow();
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ControlCenterPanel.this.onResizeClicked(v);
            }
        });
        item.setIconAndTitle(R.drawable.ios_ic_resize, R.string.resize);
        this.settingsLayout.addView(item, -1, itemHeight);
        item = new SettingItem(context);
        item.showArrow();
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The color dialog opens only once InterstitialAds.showAdWithCallback invokes the
                // callback; the custom-controls and record rows below are gated the same way.
                InterstitialAds.showAdWithCallback(getContext(), () -> launch(v));
            }

            private void launch(View v) {
                ControlCenterPanel.this.onColorClicked(v);
            }
        });
        item.setIconAndTitle(R.drawable.ios_ic_color_setting, R.string.color);
        this.settingsLayout.addView(item, -1, itemHeight);
        item = new SettingItem(context);
        item.showArrow();
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ControlCenterPanel.this.onNightShiftClicked(v);
            }
        });
        item.setIconAndTitle(R.drawable.ios_ic_nightshift_setting, R.string.night_shift);
        this.settingsLayout.addView(item, -1, itemHeight);
        item = new SettingItem(context);
        item.showArrow();
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ControlCenterPanel.this.onWallpapersClicked(v);
            }
        });
        item.setIconAndTitle(R.drawable.ios_ic_image, R.string.wallpapers);
        // Unlike the rows above, the wallpapers row is added through AssistiveViews.addItemView.
        // The SettingItem it returns is then set up as the next row, the show-on-lock switch, and
        // the two rows after it follow the same pattern.
        item = AssistiveViews.addItemView(this.settingsLayout, item, -1, itemHeight, context);
        item.setSwitch(new SettingItem.SettingItemListener() {
            @Override
            public void onCheckedChanged(SettingItem sender, boolean isOn) {
                ControlCenterPanel.this.onShowOnLockChanged(sender, isOn);
            }
        }, SettingsPrefs.isShowOnLock(context));
        item.setIconAndTitle(R.drawable.ios_ic_preview_lockscreen, R.string.show_on_lock);
        item = AssistiveViews.addItemView(this.settingsLayout, item, -1, itemHeight, context);
        item.setSwitch(new SettingItem.SettingItemListener() {
            @Override
            public void onCheckedChanged(SettingItem sender, boolean isOn) {
                ControlCenterPanel.this.onVibrationChanged(sender, isOn);
            }
        }, SettingsPrefs.isVibrationControl(context));
        item.setIconAndTitle(R.drawable.ios_ic_vibration, R.string.vibration);
        item = AssistiveViews.addItemView(this.settingsLayout, item, -1, itemHeight, context);
        item.setSwitch(new SettingItem.SettingItemListener() {
            @Override
            public void onCheckedChanged(SettingItem sender, boolean isOn) {
                ControlCenterPanel.this.onEffectVolumeChanged(sender, isOn);
            }
        }, SettingsPrefs.isVolumeEffect(context));
        item.setIconAndTitle(R.drawable.ios_ic_effect_volume, R.string.effect_volume);
        this.settingsLayout.addView(item, -1, itemHeight);
        item = new SettingItem(context);
        item.showArrow();
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InterstitialAds.showAdWithCallback(getContext(), () -> launch(v));
            }

            private void launch(View v) {
                ControlCenterPanel.this.onCustomControlsClicked(v);
            }
        });
        item.setIconAndTitle(R.drawable.ios_ic_favorite, R.string.custom_controls);
        this.settingsLayout.addView(item, -1, itemHeight);
        item = new SettingItem(context);
        item.showArrow();
        // Only the record row carries a badge.
        item.setBadge();
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InterstitialAds.showAdWithCallback(getContext(), () -> launch(v));
            }

            private void launch(View v) {
                ControlCenterPanel.this.onRecordClicked(v);
            }
        });
        item.setIconAndTitle(R.drawable.ios_ic_record_item, R.string.setup_the_record);
        this.settingsLayout.addView(item, -1, itemHeight);
        FrameLayout frame = new FrameLayout(context);
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(-1, -2);
        frameParams.setMargins(margin, 0, margin, margin);
        // A full-width, wrap-height frame below the settings section that receives an ad layout.
        this.addView(frame, frameParams);
        InterstitialAds.showAdInLayout(this.getContext(), frame, null, true);
        this.sizePicker = new ColorSizeDialog(context);
        // The picker starts from the stored notification sizes. Each setter below stores its value
        // and then sends the code-10 intent through the bound control center.
        this.sizePicker.setupSize(SettingsPrefs.getNotificationSizes(context));
        this.sizePicker.setSizeResult(new ColorSizeDialog.SizeListener() {
            @Override
            public void setColor(int value) {
                SettingsPrefs.setColorNotification(getContext(), value);
                getControlCenter(ControlCenterPanel.this).sendControlIntent(ControlCenterPanel.this.createIntent(10));
            }

            @Override
            public void setWidth(int value) {
                SettingsPrefs.setWidthNotification(getContext(), value);
                getControlCenter(ControlCenterPanel.this).sendControlIntent(ControlCenterPanel.this.createIntent(10));
            }

            @Override
            public void setHeight(int value) {
                SettingsPrefs.setHeightNotification(getContext(), value);
                getControlCenter(ControlCenterPanel.this).sendControlIntent(ControlCenterPanel.this.createIntent(10));
            }
        });
        this.nightShiftPanel = new NightShiftSettings(context);
        this.nightShiftPanel.setNightShiftSettingResult(new NightShiftSettings.ResultListener() {
            @Override
            public void onChanged() {
                ControlCenterPanel.this.onNightShiftSettingChanged();
            }
        });
    }

    /**
     * Returns the field set by bind, which stays null until bind is called.
     */
    public static ios_ios_ActivityControlCenter getControlCenter(ControlCenterPanel panel) {
        return panel.controlCenter;
    }

    /**
     * Nothing happens unless enabled is true. Moving the flower wheel (density 12) is ignored
     * through EmptyIntListener; only the OK button applies a color, through onColorPicked.
     */
    public void onColorClicked(View v) {
        if (enabled) {
            com.flask.colorpicker.builder.ColorPickerDialogBuilder.with(this.getContext()).setTitle(this.getContext().getString(R.string.choose_color))
                    .wheelType(com.flask.colorpicker.ColorPickerView.WHEEL_TYPE.FLOWER)
                    .density(12)
                    .setOnColorSelectedListener(EmptyIntListener.INSTANCE)
                    .setPositiveButton(this.getContext().getString(R.string.ok_pre), new com.flask.colorpicker.builder.ColorPickerClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int color, Integer[] colors) {
                            ControlCenterPanel.this.onColorPicked(dialog, color, colors);
                        }
                    }).setNegativeButton(this.getContext().getString(R.string.cancel), EmptyDialogClickListener.INSTANCE).build().show();
        }
    }

    /**
     * No-op used as the color dialog's cancel action through EmptyDialogClickListener.
     */
    public static void ignoreDialogClick(DialogInterface dialog, int which) {
    }

    /**
     * No-op target of EmptyIntListener, so wheel selections before OK change nothing.
     */
    public static void ignoreColorPick(int value) {
    }

    public void bind(ios_ios_ActivityControlCenter controlCenter, RelativeLayout bindLayout) {
        this.controlCenter = controlCenter;
        this.container = bindLayout;
    }

    /**
     * The pending action runs only on the change from closed to open; the host resets menuOpen
     * when it resumes, so a second tap before the opened screen shows is skipped.
     */
    public final void toggleMenu() {
        if (!this.menuOpen) {
            this.runPendingAction();
        }

        this.menuOpen = !this.menuOpen;
    }

    /**
     * Requires both enabled and the stored control-center flag; otherwise a toast asks the user to
     * enable it. Code 1 runs directly, without toggleMenu, so menuOpen is left unchanged.
     */
    @SuppressLint("WrongConstant")
    public void onResizeClicked(View v) {
        if (enabled) {
            if (!SettingsPrefs.isControlCenterEnabled(this.getContext())) {
                Toast.makeText(this.getContext(), R.string.please_ena_control, Toast.LENGTH_SHORT).show();
            } else {
                this.pendingAction = 1;
                this.runPendingAction();
            }
        }
    }

    @SuppressLint("WrongConstant")
    public void onNightShiftClicked(View v) {
        if (enabled) {
            if (!SettingsPrefs.isControlCenterEnabled(this.getContext())) {
                Toast.makeText(this.getContext(), R.string.please_ena_control, Toast.LENGTH_SHORT).show();
            } else {
                this.pendingAction = 2;
                this.runPendingAction();
            }
        }
    }

    /**
     * Same checks as resize, but code 3 goes through toggleMenu. The activity therefore starts
     * only when menuOpen was false, and each call flips the flag.
     */
    @SuppressLint("WrongConstant")
    public void onCustomControlsClicked(View v) {
        if (enabled) {
            if (!SettingsPrefs.isControlCenterEnabled(this.getContext())) {
                Toast.makeText(this.getContext(), R.string.please_ena_control, Toast.LENGTH_SHORT).show();
            } else {
                this.pendingAction = 3;
                this.toggleMenu();
            }
        }
    }

    /**
     * Unlike the other arrow rows, this one does not check the control-center flag; only enabled
     * is required.
     */
    public void onRecordClicked(View v) {
        if (enabled) {
            this.pendingAction = 4;
            this.toggleMenu();
        }
    }

    public void onWallpapersClicked(View v) {
        if (enabled) {
            new WallpaperPickerDialog(getContext(), SettingsPrefs.getWallpaperControl(getContext()),
                    new IntListener() {
                        @Override
                        public void onSelected(int value) {
                            ControlCenterPanel.this.onWallpaperSelected(value);
                        }
                    }).show();
        }
    }

    /**
     * A value of 1 stores wallpaper_default and refreshes the control-center wallpaper; any other
     * value asks the control center to request permission and pick an image.
     */
    public void onWallpaperSelected(int value) {
        if (value == 1) {
            SettingsPrefs.setWallpaperControl(this.getContext(), "wallpaper_default");
            this.controlCenter.updateWallpaper();
        } else {
            this.controlCenter.requestPermissionAndPick();
        }
    }

    /**
     * When enabled is false the switch is forced back off and a stored true flag is cleared.
     * Otherwise the flag is stored and the code-11 intent is sent. Switching off also clears the
     * scheduled and night-shift flags and turns the night-shift panel off, after the intent has
     * gone out.
     */
    public void onControlCenterToggled(SettingItem item, boolean isOn) {
        if (!enabled) {
            item.setStatus(false);
            if (SettingsPrefs.isControlCenterEnabled(this.getContext())) {
                SettingsPrefs.setControlCenterEnabled(this.getContext(), false);
            }
        } else {
            SettingsPrefs.setControlCenterEnabled(this.getContext(), isOn);
            this.controlCenter.sendControlIntent(this.createIntent(11));
            if (!isOn) {
                SettingsPrefs.setScheduled(this.getContext(), false);
                SettingsPrefs.setNightShift(this.getContext(), false);
                this.disableNightShift();
            }
        }

    }

    /**
     * These three switches only store their value; no intent is sent.
     */
    public void onShowOnLockChanged(SettingItem item, boolean isOn) {
        SettingsPrefs.setShowOnLock(this.getContext(), isOn);
    }

    public void onVibrationChanged(SettingItem item, boolean isOn) {
        SettingsPrefs.setVibrationControl(this.getContext(), isOn);
    }

    public void onEffectVolumeChanged(SettingItem item, boolean isOn) {
        SettingsPrefs.setVolumeEffect(this.getContext(), isOn);
    }

    /**
     * Sends the code-13 intent each time the night-shift panel reports a change.
     */
    public void onNightShiftSettingChanged() {
        this.controlCenter.sendControlIntent(this.createIntent(13));
    }

    /**
     * which carries the chosen color. A value of 0 is neither stored nor sent; any other value is
     * stored and pushed with the code-10 intent.
     */
    public void onColorPicked(DialogInterface dialog, int which, Integer[] values) {
        if (which != 0) {
            SettingsPrefs.setColorNotification(this.getContext(), which);
            this.controlCenter.sendControlIntent(this.createIntent(10));
        }

    }

    public void disableNightShift() {
        this.nightShiftPanel.turnOff();
    }

    @Override
    @SuppressLint("WrongConstant")
    public void updateState() {
        super.updateState();
        if (this.permissionLayout != null) {
            if (enabled) {
                // Visibility changes only from the opposite state. An INVISIBLE permissionLayout is
                // left as it is.
                if (this.permissionLayout.getVisibility() == VISIBLE) {
                    this.permissionLayout.setVisibility(GONE);
                }

                this.settingsLayout.setAlpha(1.0F);
            } else {
                if (this.permissionLayout.getVisibility() == GONE) {
                    this.permissionLayout.setVisibility(VISIBLE);
                }

                this.settingsLayout.setAlpha(0.5F);
            }

        }
    }

    /**
     * Codes 1 and 2 attach an overlay to the bound container; codes 3 and 4 start an activity from
     * this view's context.
     */
    public void runPendingAction() {
        if (this.pendingAction == 1) {
            this.sizePicker.show(this.container);
        } else if (this.pendingAction == 2) {
            this.nightShiftPanel.show(this.container);
        } else if (this.pendingAction == 3) {
            this.getContext().startActivity(new Intent(this.getContext(), ios_ActivityCustom.class));
        } else if (this.pendingAction == 4) {
            this.getContext().startActivity(new Intent(this.getContext(), ios_ActivitySetupVideo.class));
        }

    }

    /**
     * The size picker is checked first, so if both overlays are attached one press dismisses only
     * that one. Returns false when neither is attached, so the caller can handle back itself.
     * Requires bind to have set container.
     */
    public boolean handleBackPressed() {
        if (this.container.indexOfChild(this.sizePicker) != -1) {
            this.sizePicker.dismiss();
            return true;
        } else if (this.container.indexOfChild(this.nightShiftPanel) != -1) {
            this.nightShiftPanel.dismiss();
            return true;
        } else {
            return false;
        }
    }
}

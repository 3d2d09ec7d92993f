/*
 * Builds the lock screen settings page: a header image, a section of rows for previewing the lock
 * screen, turning it and its passcode on or off, changing the passcode and opening the system
 * screen-lock settings, and an ad frame at the bottom. Row and switch handlers set mode and show a
 * PassView overlay inside the container given to attach. The shared passListener then compares
 * each entry with savedPass or newPass, writes the result to SettingsPrefs, notifies the lock
 * screen activity through startControlService and hides the overlay. attach must run before any
 * row is used, because lockScreen and container are set only there. While the inherited enabled
 * flag is false, the rows are dimmed and the switches revert.
 */
package app.lockscreen.settings;

import android.animation.LayoutTransition;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.ads.InterstitialAds;
import app.assistive2.AssistiveViews;
import app.ios.view.SettingItem;
import app.ios.view.SettingsPage;
import app.prefs.SettingsPrefs;

import dialogs.IntListener;
import dialogs.WallpaperPickerDialog;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_ui.lockscreen.ios_ios_ActivityLockScreen;

import com.bumptech.glide.request.RequestOptions;

public class LockSettingView extends SettingsPage {
    /**
     * Flow codes for mode; PassView.setStatusPass reads the same numbers as its status, where
     * MODE_SET_NEW shows the new-passcode title with the length hint and MODE_CONFIRM_NEW shows
     * the re-enter title.
     */
    public static final int MODE_NONE = 0;
    public static final int MODE_SET_NEW = 1;
    public static final int MODE_DISABLE = 2;
    public static final int MODE_VERIFY_OLD = 3;
    public static final int MODE_CONFIRM_NEW = 4;
    public static final int MODE_ENABLE_CHECK = 5;
    private final SettingItem enableItem;
    private final SettingItem passwordItem;
    private final PassView passView;
    private final LinearLayout itemContainer;
    private final SettingItem changePassItem;
    private ios_ios_ActivityLockScreen lockScreen;
    private RelativeLayout container;
    /**
     * Holds the stored passcode loaded for comparison, except in MODE_SET_NEW, where it holds the
     * first entry that is waiting for confirmation.
     */
    private String savedPass;
    /**
     * First entry of the new passcode during the change flow, checked against the confirming
     * entry.
     */
    private String newPass;
    /**
     * Selects which branch passListener runs, and is also passed to PassView as its starting
     * status.
     */
    private int mode;
    private final PassView.PassEnterListener passListener = new PassView.PassEnterListener() {
        @Override
        public void onPassEntered(String pass) {
            // The overlay's status moves through each flow: in MODE_SET_NEW it goes 1 then 4, and
            // in MODE_VERIFY_OLD it goes 3, 1, 4. MODE_DISABLE and MODE_ENABLE_CHECK need one
            // matching entry. A mismatch calls passView.clearInput and leaves the status where it
            // was.
            switch (mode) {
                case MODE_DISABLE:
                    if (savedPass.equals(pass)) {
                        // An empty string is what marks "no passcode", since the constructor tests
                        // the stored value with isEmpty.
                        SettingsPrefs.setPasswordLock(getContext(), "");
                        lockScreen.startControlService(createIntent(8));
                        hidePassView();
                        // The lock stays enabled, so the password row stays visible while the
                        // change-passcode row is hidden.
                        updatePasswordItems(true, false);
                    } else passView.clearInput();
                    break;
                case MODE_SET_NEW:
                    if (passView.getStatusPass() == 1) {
                        // The first entry is kept only in memory; nothing is saved until the
                        // second entry matches it.
                        savedPass = pass;
                        passView.setStatusPass(4);
                    } else {
                        if (savedPass.equals(pass)) {
                            SettingsPrefs.setPasswordLock(getContext(), pass);
                            lockScreen.startControlService(createIntent(8));
                            hidePassView();
                            Toast.makeText(getContext(), R.string.complete, Toast.LENGTH_SHORT).show();
                            updatePasswordItems(true, true);
                        } else passView.clearInput();
                    }
                    break;
                case MODE_ENABLE_CHECK:
                    if (savedPass.equals(pass)) {
                        // Only the enabled flag is cleared; the stored passcode is kept.
                        SettingsPrefs.setLockEnabled(getContext(), false);
                        lockScreen.startControlService(createIntent(MODE_ENABLE_CHECK));
                        hidePassView();
                        updatePasswordItems(false, false);
                    } else passView.clearInput();
                    break;
                case MODE_VERIFY_OLD:
                    // Old passcode first, then the new one, then its confirmation
                    if (passView.getStatusPass() == 3) {
                        if (savedPass.equals(pass)) {
                            passView.setStatusPass(1);
                        } else passView.clearInput();
                    } else if (passView.getStatusPass() == 1) {
                        // Reached only after the old passcode matched and set status 1.
                        newPass = pass;
                        passView.setStatusPass(4);
                    } else {
                        if (newPass.equals(pass)) {
                            SettingsPrefs.setPasswordLock(getContext(), pass);
                            lockScreen.startControlService(createIntent(8));
                            hidePassView();
                            Toast.makeText(getContext(), R.string.complete, Toast.LENGTH_SHORT).show();
                            updatePasswordItems(true, true);
                        } else passView.clearInput();
                    }
                    break;
            }
        }

        @Override
        public void onCancel() {
            // Puts the toggled switch back to its state before the tap, because the change was not
            // confirmed. The change-passcode flow has no switch to restore.
            switch (mode) {
                case MODE_DISABLE:
                    passwordItem.setStatus(true);
                    break;
                case MODE_SET_NEW:
                    passwordItem.setStatus(false);
                    break;
                case MODE_ENABLE_CHECK:
                    enableItem.setStatus(true);
                    break;
            }
            // With MODE_NONE, onPassEntered matches no case and does nothing.
            mode = MODE_NONE;
            hidePassView();
        }
    };

    public LockSettingView(Context context) {
        super(context);
        setLayoutTransition(new LayoutTransition());
        setTitle(R.string.lock_screen);
        // Sizes come from the screen width x. For x = 1080 the header image is 526 px tall with
        // margins 43, 36, 43 and 54, and each row is h = 154 px.
        int x = getResources().getDisplayMetrics().widthPixels;
        int h = x / 7;
        ImageView img = new ImageView(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, (int) (x * 48.76f / 100));
        lp.setMargins(x / 25, x / 30, x / 25, x / 20);
        addView(img, lp);
        com.bumptech.glide.Glide.with(img).
                load(R.drawable.ios_im_lock).apply(new RequestOptions().transform(
                        new CenterCrop(),
                        new RoundedCorners((int) getResources().getDimension(R.dimen.border_layout_setting))
                )).into(img);
        updateState();
        // The permission request appears only when enabled is still false after the state refresh.
        if (!enabled) showPermissionRequest(false);
        itemContainer = addSection(4);
        // Runs again now that itemContainer exists, so the section's alpha matches enabled.
        updateState();
        itemContainer.setLayoutTransition(new LayoutTransition());
        SettingItem s = new SettingItem(context);
        s.showArrow();
        s.setIconAndTitle(R.drawable.ios_ic_preview_lockscreen, R.string.preview_lock);
        itemContainer.addView(s, -1, h);
        // The row action is passed to the ad helper as a callback instead of running directly; the
        // change-passcode and system lock rows are wrapped the same way.
        s.setOnClickListener(v -> InterstitialAds.showAdWithCallback(getContext(), () -> onEnableClick(v)));
        boolean b = SettingsPrefs.isLockscreenEnabled(context);
        enableItem = new SettingItem(context);
        enableItem.setSwitch((item, status) -> onEnableToggled(item, status), b);
        enableItem.setIconAndTitle(R.drawable.ios_ic_lock_screen, R.string.enable_lock);
        itemContainer.addView(enableItem, -1, h);
        boolean hasPass = !SettingsPrefs.getPasswordLock(context).isEmpty();
        passwordItem = new SettingItem(context);
        // The password switch starts on only if the lock is enabled and a passcode is stored.
        passwordItem.setSwitch((item, status) -> onPasswordToggled(item, status), b && hasPass);
        passwordItem.setIconAndTitle(R.drawable.ios_ic_password_lock, R.string.password);
        changePassItem = AssistiveViews.addItemView(itemContainer, passwordItem, -1, h, context);
        changePassItem.showArrow();
        changePassItem.setIconAndTitle(R.drawable.ios_ic_change_pass, R.string.change_pass);
        changePassItem.setOnClickListener(v -> InterstitialAds.showAdWithCallback(getContext(), () -> onChangePassClick(v)));
        itemContainer.addView(changePassItem, -1, h);
        s = new SettingItem(context);
        s.showArrow();
        s.hideDivider();
        s.setIconAndTitle(R.drawable.ios_disable_system_lock, R.string.disable_system_lock);
        itemContainer.addView(s, -1, h);
        s.setOnClickListener(v -> InterstitialAds.showAdWithCallback(getContext(), () -> onDisableClick(v)));
        passView = new PassView(context);
        passView.setPassEnterResult(passListener);
        // The overlay starts transparent and detached; showPassView adds it to container and fades
        // it in.
        passView.setAlpha(0);
        // Hides both password rows when the lock is off, and the change-passcode row when no
        // passcode is stored.
        updatePasswordItems(b, hasPass);
        FrameLayout fl = new FrameLayout(context);
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(-1, -2);
        flp.setMargins(x / 25, 0, x / 25, x / 25);
        addView(fl, flp);
        InterstitialAds.showAdInLayout(getContext(), fl, null, true);
    }

    /**
     * b1 says whether the lock is enabled and b2 whether a passcode is stored; b2 matters only
     * when b1 is true.
     */
    public void updatePasswordItems(boolean b1, boolean b2) {
        if (!b1) {
            passwordItem.setVisibility(View.GONE);
            changePassItem.setVisibility(View.GONE);
        } else {
            passwordItem.setVisibility(View.VISIBLE);
            if (b2) changePassItem.setVisibility(View.VISIBLE);
            else changePassItem.setVisibility(View.GONE);
            if (getContext() != null)
                InterstitialAds.reportFailure(getContext());
        }
    }

    public void hidePassView() {
        // The overlay is detached only after the 300 ms fade ends, so until then it stays in
        // container, fading.
        passView.animate().alpha(0).setDuration(300).withEndAction(new Runnable() {
            @Override
            public void run() {
                removePassView();
            }
        }).start();
    }

    /**
     * Besides reporting whether the overlay is attached to container, it cancels the current flow
     * when it is. That restores the switch and starts the fade-out before true is returned.
     */
    public boolean isPassShowing() {
        boolean b = container.indexOfChild(passView) >= 0;
        if (b) passListener.onCancel();
        return b;
    }

    public void removePassView() {
        container.removeView(passView);
    }

    public void onEnableClick(View v) {
        if (enabled) lockScreen.startControlService(createIntent(7));
    }

    /**
     * Loads the stored passcode so passListener can check the old code before it accepts a new
     * one.
     */
    public void onChangePassClick(View v) {
        mode = MODE_VERIFY_OLD;
        savedPass = SettingsPrefs.getPasswordLock(getContext());
        showPassView();
    }

    public void onDisableClick(View v) {
        // Acts only while enabled is true.
        if (enabled) getContext().startActivity(new Intent(DevicePolicyManager.ACTION_SET_NEW_PASSWORD));
    }

    /**
     * which == 1 stores the default wallpaper key and refreshes the lock screen; any other value
     * leaves picking an image to the lock screen activity.
     */
    public void onWallpaperSelected(int which) {
        if (which == 1) {
            SettingsPrefs.setWallpaperLock(getContext(), "wallpaper_default");
            lockScreen.updateWallpaper();
        } else {
            lockScreen.pickWallpaperImage();
        }
    }

    /**
     * Without permission the switch is forced off and any stored enabled flag is cleared. Turning
     * the switch on saves the flag, notifies the lock screen and shows the password row with its
     * switch off. Turning it off first asks for the stored passcode when one exists; otherwise the
     * lock is turned off at once.
     */
    public void onEnableToggled(SettingItem item, boolean status) {
        if (!enabled) {
            item.setStatus(false);
            if (SettingsPrefs.isLockscreenEnabled(getContext())) SettingsPrefs.setLockEnabled(getContext(), false);
        } else if (status) {
            SettingsPrefs.setLockEnabled(getContext(), true);
            lockScreen.startControlService(createIntent(MODE_ENABLE_CHECK));
            updatePasswordItems(true, false);
            passwordItem.setStatus(false);
        } else {
            savedPass = SettingsPrefs.getPasswordLock(getContext());
            if (!savedPass.isEmpty()) {
                mode = MODE_ENABLE_CHECK;
                showPassView();
            } else {
                SettingsPrefs.setLockEnabled(getContext(), false);
                lockScreen.startControlService(createIntent(MODE_ENABLE_CHECK));
                updatePasswordItems(false, false);
            }
        }
    }

    /**
     * Without permission the switch is flipped back. Otherwise, on starts MODE_SET_NEW and off
     * starts MODE_DISABLE, which needs the stored passcode for comparison. The overlay then
     * appears through the ad callback, or directly when there is no context.
     */
    public void onPasswordToggled(SettingItem item, boolean status) {
        if (!enabled) item.setStatus(!status);
        else {
            if (status) {
                mode = MODE_SET_NEW;
            } else {
                mode = MODE_DISABLE;
                savedPass = SettingsPrefs.getPasswordLock(getContext());
            }
            if (getContext() != null) {
                InterstitialAds.showAdWithCallback(getContext(), this::showPassView);
            } else showPassView();
        }
    }

    /**
     * Must run before any row or switch is used, since the handlers call lockScreen and container
     * without null checks.
     */
    public void attach(ios_ios_ActivityLockScreen lockScreen, RelativeLayout main_container) {
        this.lockScreen = lockScreen;
        this.container = main_container;
    }

    public void showPassView() {
        // Adding only when absent avoids adding a view that already has a parent, which Android
        // rejects with an exception.
        if (container.indexOfChild(passView) == -1) {
            container.addView(passView, -1, -1);
        }
        // Resets the input and picks the title for the current mode.
        passView.setStatusPass(mode);
        // The fade-in sets no end action; only hidePassView removes the view.
        passView.animate().alpha(1).setDuration(300).withEndAction(null).start();
    }

    public final void showWallpaperPicker(View v) {
        // Passes in the current lock wallpaper value; the choice comes back through
        // onWallpaperSelected.
        new WallpaperPickerDialog(getContext(), SettingsPrefs.getWallpaperLock(getContext()), new IntListener() {
            @Override
            public void onSelected(int which) {
                onWallpaperSelected(which);
            }
        }).show();
    }

    @Override
    public void updateState() {
        super.updateState();
        // permissionLayout comes from the superclass and may be null; nothing changes until it
        // exists.
        if (permissionLayout == null) return;
        if (enabled) {
            if (permissionLayout.getVisibility() == View.VISIBLE)
                permissionLayout.setVisibility(View.GONE);
            itemContainer.setAlpha(1);
        } else {
            if (permissionLayout.getVisibility() == View.GONE)
                permissionLayout.setVisibility(View.VISIBLE);
            // Half opacity marks the rows as unavailable while permission is missing.
            itemContainer.setAlpha(0.5f);
        }
    }
}

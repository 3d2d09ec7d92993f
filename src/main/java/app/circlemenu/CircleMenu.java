/*
 * Holds a square menu of AppItemView children sized from the smaller screen side. Each item is a j
 * square (24%) inside an r square (72%), so the area is three items wide. setItemTypes rebuilds
 * the children from type codes through createItem and picks an arrangement by count, with
 * layoutTwo, layoutThree and layoutFive as building blocks. refreshItemStates then dims items or
 * rewrites their type to match system state. setItemClickResult must come before setItemTypes,
 * because each item receives the listener held when it is created.
 */
package app.circlemenu;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.widget.RelativeLayout;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_service.ios_ServiceControl;

import java.util.ArrayList;

import app.prefs.PermissionChecks;
import app.prefs.LauncherUtils;
import launcher.view.AppItemView;
import launcher.view.TouchCallback;

public class CircleMenu extends RelativeLayout {
    public TouchCallback itemClickListener;
    public final ArrayList<AppItemView> items = new ArrayList<>();

    public CircleMenu(Context base) {
        super(base);
    }

    public void hide() {
        animate().alpha(0f).setDuration(300).start();
    }

    /**
     * With r 720 and j 240 (1000 px side), two items go on the left edge at (0, 384) and (0, 120).
     * One goes top center at (240, 0), and two go on the right edge at (480, 360) and (480, 120).
     * Needs at least five items.
     */
    public void layoutFive() {
        int r = LauncherUtils.getMinScreenDimension(getContext()) * 72 / 100;
        int j = LauncherUtils.getMinScreenDimension(getContext()) * 24 / 100;
        items.get(0).moveTo(0, r / 2f + j / 10f, false);
        items.get(1).moveTo(0, r / 2f - j, false);
        items.get(2).moveTo((r - j) / 2f, 0, false);
        items.get(3).moveTo(r - j, r / 2f, false);
        items.get(4).moveTo(r - j, r / 2f - j, false);
    }

    /**
     * Adds a third item at top center, inset j/10 from the top: (240, 24) for a 1000 px side.
     * Needs at least three items.
     */
    public void layoutThree() {
        layoutTwo();
        int j = LauncherUtils.getMinScreenDimension(getContext()) * 24 / 100;
        items.get(2).moveTo((LauncherUtils.getMinScreenDimension(getContext()) * 72 / 100 - j) / 2f, j / 10f, false);
    }

    /**
     * Puts two items at mid height, each inset j/10 from its side. With r 720 and j 240, x is 24
     * and 720 - 264 = 456, and y is 240.
     */
    public void layoutTwo() {
        int r = LauncherUtils.getMinScreenDimension(getContext()) * 72 / 100;
        int j = LauncherUtils.getMinScreenDimension(getContext()) * 24 / 100;
        items.get(0).moveTo(j / 10f, (r - j) / 2f, false);
        items.get(1).moveTo(r - 11f * j / 10f, (r - j) / 2f, false);
    }

    public void show() {
        animate().alpha(1f).setDuration(300).start();
    }

    public void collapseItems() {
        if (items == null) {
            return;
        }
        if (items.size() == 0) return;
        for (AppItemView appItemView : items) {
            appItemView.animateToHome();
        }
    }

    public void expandItems() {
        if (items == null) {
            return;
        }
        if (items.size() == 0) return;
        // Restores full opacity in case hide() faded the menu to 0, otherwise the returning items
        // would stay invisible.
        if (getAlpha() != 1f) setAlpha(1f);
        for (AppItemView appItemView : items) {
            appItemView.returnToOrigin();
        }
    }

    /**
     * The item gets the listener value current at this moment plus this menu, and is added as a j
     * by j child. Items made before setItemClickResult keep the earlier value.
     */
    public AppItemView createItem(int type) {
        int j = LauncherUtils.getMinScreenDimension(getContext()) * 24 / 100;
        AppItemView appItemView = new AppItemView(getContext());
        appItemView.setCallbacks(itemClickListener, this);
        appItemView.setType(type);
        addView(appItemView, j, j);
        return appItemView;
    }

    /**
     * Converts the screen-off timeout (milliseconds, 30000 if unset) to whole seconds and picks
     * the icon whose bucket contains it. For example, 60000 ms gives 60 s, which is below 70, so
     * the 1m icon is used; 650 s and up shows the 30m icon.
     */
    public static void applyTimeoutIcon(Context context, AppItemView view) {
        int seconds = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 30000) / 1000;
        if (seconds < 20) {
            view.setImage(R.drawable.ios_ic_a_15s);
        } else if (seconds < 40) {
            view.setImage(R.drawable.ios_ic_a_30s);
        } else if (seconds < 70) {
            view.setImage(R.drawable.ios_ic_a_1m);
        } else if (seconds < 150) {
            view.setImage(R.drawable.ios_ic_a_2m);
        } else if (seconds < 350) {
            view.setImage(R.drawable.ios_ic_a_5m);
        } else if (seconds < 650) {
            view.setImage(R.drawable.ios_ic_a_10m);
        } else {
            view.setImage(R.drawable.ios_ic_a_30m);
        }
    }

    /**
     * Types 4, 17, 21, 6, 9, 16 and 5 get half opacity while their check is false and full opacity
     * when true. Types 24/25, 13/26/27/28 and 11/12 are rewritten to the type that matches the
     * current state, so the item changes in place. Each manager or controller is touched only if
     * an item of a type that reads it is present.
     */
    public void refreshItemStates(ios_ServiceControl controller, WifiManager wifiManager, BluetoothAdapter bluetoothAdapter, AudioManager audioManager) {
        for (AppItemView appItemView : items) {
            switch (appItemView.getType()) {
                case 4:
                    if (!PermissionChecks.isToggle4On(getContext())) {
                        appItemView.setAlpha(0.5f);
                    } else {
                        appItemView.setAlpha(1f);
                    }
                    break;
                case 17:
                    if (!PermissionChecks.isToggle17On(getContext())) {
                        appItemView.setAlpha(0.5f);
                    } else {
                        appItemView.setAlpha(1f);
                    }
                    break;
                case 21:
                    if (!PermissionChecks.isToggle21On(getContext())) {
                        appItemView.setAlpha(0.5f);
                    } else {
                        appItemView.setAlpha(1f);
                    }
                    break;
                case 6:
                    if (!PermissionChecks.isToggle6On(getContext())) {
                        appItemView.setAlpha(0.5f);
                    } else {
                        appItemView.setAlpha(1f);
                    }
                    break;
                case 9:
                    if (!controller.getFlashlightProvider().isTorchOn()) {
                        appItemView.setAlpha(0.5f);
                    } else {
                        appItemView.setAlpha(1f);
                    }
                    break;
                case 16:
                    if (!wifiManager.isWifiEnabled()) {
                        appItemView.setAlpha(0.5f);
                    } else {
                        appItemView.setAlpha(1f);
                    }
                    break;
                case 5:
                    if (!bluetoothAdapter.isEnabled()) {
                        appItemView.setAlpha(0.5f);
                    } else {
                        appItemView.setAlpha(1f);
                    }
                    break;
                case 24:
                case 25:
                    if (!controller.isPaused()) {
                        appItemView.setType(24);
                    } else {
                        appItemView.setType(25);
                    }
                    break;
                case 27:
                case 28:
                // All four ringer types become one of three: 27 when silent, 28 when vibrate, 13
                // otherwise.
                case 13:
                case 26:
                    if (audioManager.getRingerMode()
                            != AudioManager.RINGER_MODE_SILENT) {
                        if (audioManager.getRingerMode()
                                != AudioManager.RINGER_MODE_VIBRATE) {
                            appItemView.setType(13);
                        } else {
                            appItemView.setType(28);
                        }
                    } else {
                        appItemView.setType(27);
                    }
                    break;
                case 12:
                case 11:
                    // Auto-rotate counts as on only when the setting reads exactly 1; a missing
                    // setting defaults to 0 and gives type 12.
                    boolean autoRotate = Settings.System.getInt(
                            getContext().getContentResolver(),
                            Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
                    if (autoRotate) {
                        appItemView.setType(11);
                    } else {
                        appItemView.setType(12);
                    }
                    break;
                case 19:
                    applyTimeoutIcon(getContext(), appItemView);
                    break;
                default:
                    break;
            }
        }
    }

    public void setItemTypes(ArrayList<Integer> types) {
        int r = LauncherUtils.getMinScreenDimension(getContext()) * 72 / 100;
        int j = LauncherUtils.getMinScreenDimension(getContext()) * 24 / 100;
        // Removes every child, so any view added besides the items is dropped too.
        removeAllViews();
        items.clear();
        for (int i = 0; i < types.size(); i++) {
            items.add(createItem(types.get(i).intValue()));
        }
        switch (items.size()) {
            case 1:
                items.get(0).moveTo((r - j) / 2f, (r - j) / 2f, false);
                break;
            case 2:
                layoutTwo();
                break;
            case 3:
                layoutThree();
                break;
            case 4:
                layoutThree();
                // Bottom center with the same j/10 inset as the top item: y = 720 - 264 = 456 for
                // a 1000 px side.
                items.get(3).moveTo((r - j) / 2f, r - 11f * j / 10f, false);
                break;
            case 5:
                layoutFive();
                break;
            case 6:
                layoutFive();
                items.get(5).moveTo((r - j) / 2f, r - j, false);
                break;
            case 7:
            case 8:
                // 3x3 grid, the center cell is left free
                for (int i2 = 0; i2 < items.size(); i2++) {
                    // From index 4 on, items shift one cell. With j 240, item 4 lands in cell 5 at
                    // (480, 240) and item 7 in cell 8 at (480, 480). Counts of 0 or above 8 match
                    // no case and get no placement.
                    int i3 = i2 >= 4 ? i2 + 1 : i2;
                    items.get(i2).moveTo((i3 % 3) * j, (i3 / 3) * j, false);
                }
                break;
        }
    }

    public void setItemClickResult(TouchCallback touchCallback) {
        itemClickListener = touchCallback;
    }
}

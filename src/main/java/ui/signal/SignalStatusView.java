/*
 * Draws a transparent status-bar row. From left to right it holds one or two mobile signal bars,
 * the operator text, a Wi-Fi icon, a flexible spacer, then the battery percentage and battery icon
 * at the right end. updateStatus pulls the operator name and mobile signal levels from
 * PermissionChecks on every call. The Wi-Fi flag and the carrier option are kept in fields, so
 * setWifiConnected can redraw with the last carrier choice. A null battery argument leaves the
 * battery views as they were, which setWifiConnected relies on.
 */
package ui.signal;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.launcher.widget.BatteryView;
import app.launcher.widget.SignalStrengthView;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextM;
import ios.laucherforandroid.ioslauncherforandroid.ios16_item.ios_ItemStrengthMobile;

import app.prefs.PermissionChecks;
import app.prefs.LauncherUtils;

import app.batteryicon.BatteryStatus;

import launcher.card.BaseCardView;

public class SignalStatusView extends BaseCardView {
    public final SignalStrengthView primarySignal;
    public final SignalStrengthView secondarySignal;
    public final ios_TextM operatorText;
    public final ImageView wifiIcon;
    public final ios_TextM percentText;
    public final BatteryView batteryIndicator;
    /**
     * Last carrier option passed to updateStatus, reused by setWifiConnected.
     */
    public boolean showCarrier;
    /**
     * Set only by setWifiConnected; when true, the Wi-Fi icon shows and no network type is added
     * to the operator text.
     */
    public boolean wifiConnected;

    public SignalStatusView(Context context) {
        super(context);
        setBackgroundColor(Color.TRANSPARENT);
        LinearLayout mainLayout = new LinearLayout(context);
        mainLayout.setOrientation(LinearLayout.HORIZONTAL);
        mainLayout.setGravity(Gravity.CENTER_VERTICAL);
        addView(mainLayout, -1, -1);
        // All sizes scale with the smaller screen dimension. At 1080 px the signal bars are 47 x
        // 30 px, the margins 13 and 12 px and the text 35.64 px. The Wi-Fi icon is 44 px and the
        // battery 71 x 34 px.
        int minScreenSize = LauncherUtils.getMinScreenDimension(context);
        primarySignal = new SignalStrengthView(context);
        int signalStrengthWidth = (int) (((float) minScreenSize * 4.4f) / 100f);
        int signalStrengthHeight = (int) (((float) minScreenSize * 2.8f) / 100f);
        LinearLayout.LayoutParams primaryParams = new LinearLayout.LayoutParams(signalStrengthWidth, signalStrengthHeight);
        int smallMargin = minScreenSize / 80;
        primaryParams.setMargins(smallMargin, 0, 0, 0);
        mainLayout.addView(primarySignal, primaryParams);
        secondarySignal = new SignalStrengthView(context);
        // Hidden until updateStatus finds a second signal level other than -1.
        secondarySignal.setVisibility(View.GONE);
        LinearLayout.LayoutParams secondaryParams = new LinearLayout.LayoutParams(signalStrengthWidth, signalStrengthHeight);
        int tinyMargin = minScreenSize / 90;
        secondaryParams.setMargins(tinyMargin, 0, 0, 0);
        mainLayout.addView(secondarySignal, secondaryParams);
        operatorText = new ios_TextM(context);
        operatorText.setTextColor(Color.WHITE);
        float textSize = ((float) minScreenSize * 3.3f) / 100f;
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the computed size is used as raw pixels.
        operatorText.setTextSize(0, textSize);
        RelativeLayout.LayoutParams operatorParams = new RelativeLayout.LayoutParams(-2, -2);
        operatorParams.setMargins(tinyMargin, 0, 0, 0);
        mainLayout.addView(operatorText, operatorParams);
        wifiIcon = new ImageView(context);
        wifiIcon.setImageResource(R.drawable.ios_ic_wifi_small);
        wifiIcon.setVisibility(View.GONE);
        int iconSize = (int) (((float) minScreenSize * 4.1f) / 100f);
        LinearLayout.LayoutParams wifiParams = new LinearLayout.LayoutParams(iconSize, iconSize);
        wifiParams.setMargins(tinyMargin, 0, 0, 0);
        mainLayout.addView(wifiIcon, wifiParams);
        View spaceView = new View(context);
        // Zero width with weight 1 takes all spare width, pushing the percentage and battery to
        // the right edge.
        LinearLayout.LayoutParams spaceParams = new LinearLayout.LayoutParams(0, -1, 1.0f);
        mainLayout.addView(spaceView, spaceParams);
        percentText = new ios_TextM(context);
        percentText.setTextColor(Color.WHITE);
        percentText.setTextSize(0, textSize);
        RelativeLayout.LayoutParams percentParams = new RelativeLayout.LayoutParams(-2, -2);
        percentParams.setMargins(0, 0, tinyMargin, 0);
        mainLayout.addView(percentText, percentParams);
        batteryIndicator = new BatteryView(context);
        int batteryWidth = (int) (((float) minScreenSize * 6.6f) / 100f);
        int batteryHeight = (int) (((float) minScreenSize * 3.2f) / 100f);
        LinearLayout.LayoutParams batteryParams = new LinearLayout.LayoutParams(batteryWidth, batteryHeight);
        batteryParams.setMargins(0, 0, smallMargin, 0);
        mainLayout.addView(batteryIndicator, batteryParams);
    }

    @Override
    public void onReset() {
    }

    public void updateStatus(boolean displayCarrier, BatteryStatus battery) {
        showCarrier = displayCarrier;
        // A null or empty operator name hides the text; the text may be shown again below when a
        // network type is added.
        String operatorName = PermissionChecks.getOperatorName(getContext());
        if (operatorName != null && !operatorName.isEmpty()) {
            operatorText.setVisibility(View.VISIBLE);
            operatorText.setText(operatorName);
        } else {
            operatorText.setVisibility(View.GONE);
        }

        // Indexes 0 and 1 are read, so the array needs at least two entries; a level of -1 in the
        // second entry hides the second bars.
        ios_ItemStrengthMobile[] mobileStrengths = PermissionChecks.getMobileStrengths(getContext());
        if (mobileStrengths[1].getLevel() == -1) {
            secondarySignal.setVisibility(View.GONE);
        } else {
            secondarySignal.setVisibility(View.VISIBLE);
            secondarySignal.setStatus(mobileStrengths[1].getLevel());
        }
        primarySignal.setStatus(mobileStrengths[0].getLevel());

        // With Wi-Fi, the operator text keeps the plain name. Without Wi-Fi and with the carrier
        // option, the first signal's network type is appended after a space, or shown alone if
        // there is no name.
        if (wifiConnected) {
            wifiIcon.setVisibility(View.VISIBLE);
        } else {
            wifiIcon.setVisibility(View.GONE);
            if (displayCarrier) {
                String networkType = PermissionChecks.getNetworkType(mobileStrengths[0].getType());
                // A null network type leaves the text as set above, which may be hidden.
                if (networkType != null) {
                    operatorText.setVisibility(View.VISIBLE);
                    if (operatorName != null && !operatorName.isEmpty()) {
                        operatorText.setText(operatorName + " " + networkType);
                    } else {
                        operatorText.setText(networkType);
                    }
                }
            }
        }

        // The percent text is the level followed by the per string resource; the icon gets the
        // level and charging state.
        if (battery != null) {
            percentText.setText(battery.getLevel() + getContext().getString(R.string.per));
            batteryIndicator.update(battery.getLevel(), battery.isCharging());
        }
    }

    /**
     * Redraws with the stored carrier option and a null battery, so the battery views keep their
     * last values.
     */
    public void setWifiConnected(boolean isConnected) {
        wifiConnected = isConnected;
        updateStatus(showCarrier, null);
    }
}

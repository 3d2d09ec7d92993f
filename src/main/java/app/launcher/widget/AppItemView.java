/*
 * Builds one list row for an app: a square icon, a single-line label that fills the rest of the
 * row at the icon's height, and a one-pixel divider under the label. Every size is a share of the
 * screen width read at construction. setApp fills the label and loads the icon at the same size,
 * and setColors recolors the label and divider.
 */
package app.launcher.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextM;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemApplicationIos;

import app.launcher.icon.AppIconView;
import app.prefs.LauncherUtils;

public class AppItemView extends RelativeLayout {

	public final View divider;
	public final ClickableImageView icon;
	public final ios_TextM label;
	
	public AppItemView(Context context) {
		super(context);
		int widthScreen=getResources().getDisplayMetrics().widthPixels;
		icon = new ClickableImageView(context);
        // The fixed id is what the label and divider rules below use to place themselves relative
        // to the icon.
        icon.setId(23);
        // 12.5% of screen width; on a 1080 px screen the icon is 135 px square, with 75 px side
        // margins and 32 px top and bottom margins.
        int widthIcon = (int) (widthScreen * 12.5f / 100);
        LayoutParams params = new LayoutParams(widthIcon, widthIcon);
        params.setMargins(widthScreen * 7 / 100, 3 * widthScreen / 100, widthScreen * 7 / 100, 3 * widthScreen / 100);
        addView(icon, params);
        label = new ios_TextM(context);
        label.setTextColor(Color.WHITE);
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, widthScreen * 4f / 100);
        label.setGravity(Gravity.CENTER_VERTICAL);
        label.setSingleLine();
        label.setEllipsize(TextUtils.TruncateAt.END);
        label.setPadding(0, 0, 3 * widthScreen / 50, 0);
        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Aligning top and bottom to the icon gives the label the icon's height, so
        // CENTER_VERTICAL centers the text on the icon.
        params.addRule(ALIGN_TOP, icon.getId());
        params.addRule(ALIGN_BOTTOM, icon.getId());
        params.addRule(END_OF, icon.getId());
        addView(label, params);

        divider = new AppIconView(context);
        divider.setBackgroundColor(Color.parseColor("#40ffffff"));
        // One pixel high and starting at the icon's end edge, so it underlines only the label; the
        // 6% end margin matches the label's end padding.
        params = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        params.setMargins(0, 0, 3 * widthScreen / 50, 0);
        params.addRule(END_OF, icon.getId());
        params.addRule(BELOW, icon.getId());
        addView(divider, params);
	}
	
	public void setApp(ios_ItemApplicationIos app) {
		// A changed label takes priority over the app's own label.
		if (app.getLabelChange() != null) label.setText(app.getLabelChange());
        else label.setText(app.getLabel());
        int widthScreen = getResources().getDisplayMetrics().widthPixels;
		int widthIcon = (int) (widthScreen * 12.5f / 100);
	    LauncherUtils.loadAppIcon(icon, app, widthIcon);
	}
	
	public void setColors(int textcolor, int dividercolor) {
		label.setTextColor(textcolor);
		divider.setBackgroundColor(dividercolor);
	}

}

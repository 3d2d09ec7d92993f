/*
 * A control row for the notification list, made of an icon and a text label and working in one of
 * two modes. showClearState sets expanded and shows a clear-all icon that the text replaces when
 * tapped. showExpandState clears expanded and places the show-less text beside the icon. A tap
 * that reveals the text reports onExpand, and a tap on the shown text reports onRowTap. The
 * listener must be set before any click, because it is called without a null check.
 */
package app.launcher.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextM;

import app.prefs.LauncherUtils;
import app.prefs.SettingsPrefs;

public class NotificationClearView extends RelativeLayout implements View.OnClickListener {

    public interface NotificationClearListener {
        public void onExpand(View view);
        public void onRowTap(View view);
    }

    public NotificationClearListener listener;
    public final ios_TextM text;
    public final ImageView icon;
    public boolean expanded;
    
	public NotificationClearView(Context context) {
		super(context);
        
        setLayoutTransition(LauncherUtils.getAccelerateTransition());

        // Sizes come from the smaller screen dimension: at 1080 px the icon is 98 px wide and the
        // text 37.8 px.
        float widthScreen = LauncherUtils.getMinScreenDimension(context);
        icon = new ImageView(context);
        icon.setId(660);
        icon.setOnClickListener(this);
        addView(icon, new LayoutParams((int) (widthScreen * 9.1f / 100f), LayoutParams.MATCH_PARENT));
        text = new ios_TextM(context);
        text.setOnClickListener(this);
        text.setGravity(Gravity.CENTER_VERTICAL);
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, widthScreen * 3.5f / 100);
        // The background drawable, icon tint and text color change together, so applyTheme can be
        // called again later to switch all three.
        applyTheme(SettingsPrefs.isLauncherThemeEnabled(context));
	}
	
	public void applyTheme(boolean isLightTheme){
		if (isLightTheme) {
			this.setBackgroundResource(R.drawable.ios_sel_layout_show_notification);
			icon.clearColorFilter();
			text.setTextColor(Color.parseColor("#555555"));
		} else {
			this.setBackgroundResource(R.drawable.ios_sel_layout_show_notification_dark);
			icon.setColorFilter(Color.parseColor("#aaaaaa"));
			text.setTextColor(Color.parseColor("#aaaaaa"));
		}
	}
	
	/**
	 * Returns to the collapsed look: the text is hidden, and in expanded mode the icon is shown
	 * again.
	 */
	public void updateVisibility() {
		if (expanded) {
            icon.setVisibility(View.VISIBLE);
        }
        text.setVisibility(View.GONE);
	}
	
	public void showClearState() {
        expanded = true;
        icon.setImageResource(R.drawable.ios_ic_clear_all_notification);
        text.setText(R.string.clear);
        text.setVisibility(View.GONE);
        int margin = (int) (LauncherUtils.getMinScreenDimension(getContext()) * 2.7f / 100);
        text.setPadding(margin, 0, margin, 0);
        // The text view is attached here, so only one of showClearState and showExpandState may
        // run per instance, since addView rejects a child that already has a parent. With no
        // END_OF rule the text sits where the icon is, which is why showText hides the icon in
        // this mode.
        addView(text, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    public void showExpandState() {
        expanded = false;
        icon.setImageResource(R.drawable.ios_ic_show_all_notification);
        text.setText(R.string.show_less_notification);
        text.setPadding(0, 0, (int) (LauncherUtils.getMinScreenDimension(getContext()) * 2.7f / 100), 0);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // In this mode the text sits after the icon, and the icon stays visible.
        lp.addRule(END_OF, icon.getId());
        addView(text, lp);
    }

    public void showText() {
        if (expanded) icon.setVisibility(View.GONE);
        text.setVisibility(View.VISIBLE);
        listener.onExpand(this);
    }

	@Override
	public void onClick(View view) {
		if (expanded) {
			if (view == icon) showText();
            else listener.onRowTap(this);
		} else {
			// Outside expanded mode the first tap reveals the text, and a tap while the text is
			// shown counts as a row tap.
			if (text.getVisibility() == View.VISIBLE) listener.onRowTap(this);
            else showText();
		}
	}
	
	public void setLayoutClearResult(NotificationClearListener listener) {
		this.listener = listener;
	}

}

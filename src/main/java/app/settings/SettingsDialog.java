/*
 * Builds a launcher settings page with three sections: icon and label size sliders with a live
 * preview and a label color picker; switches for the navigation bar, phone 8 style and notch; and
 * a light/dark theme chooser with an auto switch. The controls write their values to
 * SettingsPrefs. They then either send a broadcast with the setting_change action and a numeric
 * data_id_notification code, or call back the SettingsListener. The listener field is set only by
 * bind, which must run before the notch switch or any theme change fires, because those paths call
 * it directly. The page itself receives both seek bars' callbacks and tells them apart by view id.
 */
package app.settings;

import app.ads.InterstitialAds;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.ios.view.IconLabelView;
import app.ios.view.SettingsPage;
import app.ios.view.ShadowCircleView;
import app.ios.view.SwitchRowView;
import app.ios.view.ThemeItemView;

import app.launcher.widget.LockableScrollView;

import app.lockscreen2.ColorSeekBar;

import app.prefs.LauncherUtils;
import app.prefs.PermissionChecks;
import app.prefs.SettingsPrefs;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextB;
import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextM;
import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_ViewSwitch;

public class SettingsDialog extends SettingsPage implements ColorSeekBar.SeekBarChangeListener {
	/**
	 * Kept as a field so onNotchChanged can switch it back off when the needed permissions are
	 * missing.
	 */
	public final SwitchRowView	notchSwitch;
	public final ShadowCircleView	colorView;
	public final ColorSeekBar	labelSeekBar;
	public final ColorSeekBar	iconSeekBar;
	/**
	 * Redrawn on every seek bar move, before anything is saved.
	 */
	public final IconLabelView iconPreview;
	/**
	 * Mirrors the stored auto-theme flag; while true, manual light and dark clicks are ignored and
	 * both theme items are dimmed.
	 */
	public boolean	autoTheme;
	/**
	 * Icon size taken from the icon bar; onStopTrackingTouch saves and broadcasts it.
	 */
	public float iconSize;
	public float labelSize;
	/**
	 * Null until bind is called.
	 */
	public SettingsListener	listener;
	public final ThemeItemView	lightTheme;
	public final ThemeItemView	darkTheme;
	
	public SettingsDialog(Context context) {
		super(context);
		// True means the light theme is selected, as onLightClick stores true; it picks header,
		// divider, text and bar colours below.
		boolean themeLight = SettingsPrefs.isLauncherThemeEnabled(context);
		setTitle(R.string.layout);
		LinearLayout content = addSection(4);
		// 1 is Gravity.CENTER_HORIZONTAL, which centres the preview in the section.
		content.setGravity(1);
		// Despite the name, this is the screen width in pixels, and every size below is a fraction
		// of it; on a 1080 px wide screen dp40=27, dp50=21, dp25=43, dp80=13 and height1=154.
		float widthDp = context.getResources().getDisplayMetrics().widthPixels;
		int dp40 = (int)(widthDp / 40);
		int dp50 = (int)(widthDp / 50);
		int dp25 = (int)(widthDp / 25);
		int dp80 = (int)(widthDp / 80);
		int height1 = (int)(widthDp / 7);
		// Not a pixel size: it is the minimum icon size that is subtracted before the size is
		// mapped onto the bar.
		int dp_14 = 14;
		
		///////
		//CHON ICON APP
		//////
		addHeader(content, R.string.icon, themeLight);
		
		///PREVIEW
		iconPreview = new IconLabelView(context);
		// The preview box is 23% by 24.4% of the screen width, e.g. 248 by 263 px on a 1080 px
		// screen.
		LinearLayout.LayoutParams iv_params = new LinearLayout.LayoutParams((int)(23* widthDp/100), (int)(24.4f* widthDp/100));
		iv_params.setMargins(0, dp40, 0, dp50);
		content.addView(iconPreview, iv_params);
		
		///LABEL 1
		ios_TextM label1 = new ios_TextM(context);
		label1.setText(R.string.icon);
		label1.setTextColor(Color.BLACK);
		// Text size is 3% of the screen width in pixels, e.g. 32.4 px at 1080 px.
		label1.setTextSize(TypedValue.COMPLEX_UNIT_PX, 3* widthDp/100);
		label1.setPadding(dp25, dp80, dp25, 0);
		content.addView(label1, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		///SEEKBAR VIEW 1
		iconSize = SettingsPrefs.getIconSize(context) - dp_14;
		iconSeekBar = new ColorSeekBar(context);
		// Id 123 is what onProgressChanged and onStopTrackingTouch test to tell the icon bar from
		// the label bar.
		iconSeekBar.setId(123);
		iconSeekBar.setMax(200);
		iconSeekBar.setProgress((long) (iconSize * 100));
		iconSeekBar.updateProgress();
		iconSeekBar.setOnSeekBarChange(this);
		content.addView(iconSeekBar, LinearLayout.LayoutParams.MATCH_PARENT, height1);
		
		///LABEL 2
		ios_TextM label2 = new ios_TextM(context);
		label2.setText(R.string.label);
		label2.setTextColor(Color.BLACK);
		label2.setTextSize(TypedValue.COMPLEX_UNIT_PX, 3* widthDp/100);
		label2.setPadding(dp25, dp80, dp25, 0);
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp2.setMargins(0, dp80, 0, 0);
		content.addView(label2, lp2);
		
		///SEEKBAR VIEW 2
		labelSize = SettingsPrefs.getLabelSize(context) - 2.5f;
		labelSeekBar = new ColorSeekBar(context);
		// Any id other than 123 is treated as the label bar, so this only needs to differ from
		// 123.
		labelSeekBar.setId(124);
		labelSeekBar.setMax(100);
		labelSeekBar.setProgress((long) (labelSize * 100));
		labelSeekBar.updateProgress();
		labelSeekBar.setOnSeekBarChange(this);
		content.addView(labelSeekBar, LinearLayout.LayoutParams.MATCH_PARENT, height1);
		
		///CHON MAU 
		LinearLayout colorFr = new LinearLayout(context);
		colorFr.setOrientation(LinearLayout.HORIZONTAL);
		colorFr.setGravity(Gravity.CENTER_VERTICAL);
		// 14% of the width (151 px at 1080 px), shared by the color row and every switch row.
		int height2 = (int)(14*widthDp/100);
		LinearLayout.LayoutParams lp_colorFr = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height2);
		lp_colorFr.setMargins(0, 0, dp50, dp50);
		content.addView(colorFr, lp_colorFr);
		
		//LABEL 3
		ios_TextM label_color = new ios_TextM(context);
		label_color.setText(R.string.color_label);
		label_color.setTextColor(Color.BLACK);
		label_color.setTextSize(TypedValue.COMPLEX_UNIT_PX, 3* widthDp/100);
		label_color.setPadding(dp25, dp80, dp25, 0);
		// Weight 1 lets the label fill all the width left beside the fixed-size color circle.
		colorFr.addView(label_color, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		
		this.colorView = new ShadowCircleView(context);
		// The circle's width equals the row height, giving it a square slot.
		colorFr.addView(colorView, height2, LinearLayout.LayoutParams.MATCH_PARENT);
		colorView.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View p1)
				{
					onColorClick(p1);
				}
		});
		
		// The ad container is added to the page itself through addView, not into the section's
		// LinearLayout.
		FrameLayout fakeAds = new FrameLayout(context);
		FrameLayout.LayoutParams lp_fakeAds = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		lp_fakeAds.setMargins(dp25, 0, dp25, dp25);
		addView(fakeAds, lp_fakeAds);
		
		InterstitialAds.showAdInLayout(getContext(), null, fakeAds, true);
		
		///////
		//OTHER
		//////
		content = addSection(0);
		addHeader(content, R.string.other, themeLight);
		
		////NAV BAR
		SwitchRowView navBar = new SwitchRowView(context);
		// Each switch starts from its stored preference value.
		navBar.setTitleAndStatus(R.string.show_navigation_bar, SettingsPrefs.isNavigationBarShown(context));
		navBar.setStatusResult(new ios_ViewSwitch.OnStatusChangeListener(){

				@Override
				public void onStatusChanged(boolean p1)
				{
					onNavBarChanged(p1);
				}

		});
		
		LinearLayout.LayoutParams lp_nabBar = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height2);
		lp_nabBar.setMargins(0, 0, dp50, dp50);
		content.addView(navBar, lp_nabBar);
		
		addDivider(content, themeLight);
		///PHONE 8 STYLE
		SwitchRowView phoneStyle = new SwitchRowView(context);
		phoneStyle.setTitleAndStatus(R.string.style_phone_8, SettingsPrefs.isStylePhone8(context));
		phoneStyle.setStatusResult(new ios_ViewSwitch.OnStatusChangeListener(){

				@Override
				public void onStatusChanged(boolean p1)
				{
					onPhoneStyleChanged(p1);
				}

		});
		
		LinearLayout.LayoutParams lp_phone8 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height2);
		lp_phone8.setMargins(0, 0, dp50, dp50);
		content.addView(phoneStyle, lp_phone8);
		
		addDivider(content, themeLight);
		///NOTCH
		this.notchSwitch = new SwitchRowView(context);
		notchSwitch.setTitleAndStatus(R.string.notch, SettingsPrefs.isViewNotch(context));
		notchSwitch.setStatusResult(new ios_ViewSwitch.OnStatusChangeListener(){

				@Override
				public void onStatusChanged(boolean p1)
				{
					onNotchChanged(p1);
				}

		});
		
		LinearLayout.LayoutParams lp_notch = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height2);
		lp_notch.setMargins(0, 0, dp50, dp50);
		content.addView(notchSwitch, lp_notch);
		
		// A new container is needed for each section, since a view can have only one parent.
		fakeAds = new FrameLayout(context);
		lp_fakeAds = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		lp_fakeAds.setMargins(dp25, 0, dp25, dp25);
		addView(fakeAds, lp_fakeAds);
		
		InterstitialAds.showAdInLayout(getContext(), null, fakeAds, true);
		
		///////
		//THEME
		//////
		LinearLayout theme = addSection(0);
		addHeader(theme, R.string.theme, themeLight);
		
		LinearLayout	llThemes	= new LinearLayout(context);
		llThemes.setOrientation(LinearLayout.HORIZONTAL);
		theme.addView(llThemes, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		// Dark styling is applied here, after all three labels and both bars exist, turning their
		// text and bar colour white.
		if (!themeLight) {
			label1.setTextColor(0xFFFFFFFF);
			label2.setTextColor(0xFFFFFFFF);
			label_color.setTextColor(0xFFFFFFFF);
			iconSeekBar.applyDarkStyle();
			labelSeekBar.applyDarkStyle();
			iconSeekBar.setColorSeekbar(0xFFFFFFFF);
			labelSeekBar.setColorSeekbar(0xFFFFFFFF);
		}
		
		this.lightTheme = new ThemeItemView(context);
		lightTheme.setTheme(R.string.light, R.drawable.ios_im_theme_light);
		// Exactly one of the two items is marked chosen, decided by themeLight.
		lightTheme.setImChoose(themeLight);
		// Zero width with weight 1 splits the row evenly between the two theme items.
		llThemes.addView(lightTheme, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		
		this.darkTheme = new ThemeItemView(context);
		darkTheme.setTheme(R.string.dark, R.drawable.ios_im_theme_dark);
		darkTheme.setImChoose(!themeLight);
		llThemes.addView(darkTheme, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		
		lightTheme.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View p1)
				{
					onLightClick(p1);
				}
		});
		
		
		darkTheme.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onDarkClick(v);
			}
		});
		
		addDivider(theme, themeLight);
		///AUTO
		autoTheme = SettingsPrefs.isAutoTheme(context);
		SwitchRowView autoSwitch = new SwitchRowView(context);
		autoSwitch.setTitleAndStatus(R.string.auto, autoTheme);
		autoSwitch.setStatusResult(new ios_ViewSwitch.OnStatusChangeListener(){

				@Override
				public void onStatusChanged(boolean p1)
				{
					setAutoTheme(p1);
				}
		});
		LinearLayout.LayoutParams lp_auto = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height2);
		lp_auto.setMargins(0, 0, dp50, dp50);
		theme.addView(autoSwitch, lp_auto);
		
		fakeAds = new FrameLayout(context);
		lp_fakeAds = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		lp_fakeAds.setMargins(dp25, 0, dp25, dp25);
		addView(fakeAds, lp_fakeAds);
		
		InterstitialAds.showAdInLayout(getContext(), fakeAds, null, true);
		
		// Runs once at the end, so the theme items start dimmed when auto theme is already on.
		updateThemeAlpha();
	}

	/**
	 * Animates both theme items over 300 ms: to half opacity while auto theme is on, matching
	 * onLightClick and onDarkClick ignoring clicks, and back to full opacity otherwise.
	 */
	public final void updateThemeAlpha() {
		if (autoTheme) {
			lightTheme.animate().alpha(0.5f).setDuration(300).start();
			darkTheme.animate().alpha(0.5f).setDuration(300).start();

		} else {
			lightTheme.animate().alpha(1f).setDuration(300).start();
			darkTheme.animate().alpha(1f).setDuration(300).start();
		}
	}

	/**
	 * Adds a 2 px tall line inset by a 25th of the screen width on each side (43 px at 1080 px).
	 * It is light grey on the light theme and dark grey otherwise.
	 */
	public final void addDivider(LinearLayout content, boolean isLight) {
		float widthDp = getContext().getResources().getDisplayMetrics().widthPixels;
		int dp25 = (int)(widthDp / 25);
		
		View divider = new View(getContext());
		if (isLight) {
			divider.setBackgroundColor(Color.parseColor("#eeeeee"));
		} else {
			divider.setBackgroundColor(Color.parseColor("#333333"));
		}
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2);
		lp.setMargins(dp25, 0, dp25, 0);
		content.addView(divider, lp);
	}
	
	
	/**
	 * Adds a section title at 4.4% of the screen width (47.5 px at 1080 px), black on light and
	 * white on dark, with margins of a 50th of the width above and below.
	 */
	public final void addHeader(LinearLayout content, int res, boolean isLight) {
		float widthDp = getContext().getResources().getDisplayMetrics().widthPixels;
		int dp25 = (int)(widthDp/25);
		int dp80 =(int)(widthDp/80);
		int dp50 =(int)(widthDp/50);
		ios_TextB label = new ios_TextB(getContext());
		label.setText(res);
		if (isLight) {
			label.setTextColor(0xFF000000);
		} else {
			label.setTextColor(0xFFFFFFFF);
		}
		label.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4.4f*widthDp/100);
		label.setPadding(dp25, dp80, dp25, 0);
		LinearLayout.LayoutParams lp_theme = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp_theme.setMargins(0, dp50, 0, dp50);
		content.addView(label, lp_theme);
	}
	
	/**
	 * Must be called before the notch switch or any theme change fires, since those paths call
	 * listener without a null check; it also hands the scroll view to both seek bars.
	 */
	public void bind(LockableScrollView view, SettingsListener listener) {
		this.listener = listener;
		labelSeekBar.setMyScrollView(view);
		iconSeekBar.setMyScrollView(view);
	}
	
	/**
	 * Persists and broadcasts once, when the touch ends, while onProgressChanged only updates the
	 * preview; the bar with id 123 is the icon bar and any other id goes to the else branch.
	 */
	@Override
	public void onStopTrackingTouch(ColorSeekBar seekBar) {
		if (seekBar.getId() == 123) {
			broadcastIconSize(iconSize);
			SettingsPrefs.setIconSize(getContext(), iconSize);
		} else {
			broadcastIconSize(labelSize);
			SettingsPrefs.setLabelSize(getContext(), labelSize);
		}

	}
	
	/**
	 * Turns hundredths back into a size and updates only the preview. Progress 150 on the icon bar
	 * gives 150/100 + 14 = 15.5, and progress 50 on the label bar gives 50/100 + 2.5 = 3.0.
	 */
	@Override
	public void onProgressChanged(View seekBarView, long progress) {
		if (seekBarView.getId() == 123) {
			this.iconSize = progress/100f + 14f;
			iconPreview.setIconSize(iconSize);
		} else {
			this.labelSize = progress/100f + 2.5f;
			iconPreview.setTextSize(labelSize);
		}
	}

	/**
	 * Opens a flower-style color wheel with density 12. OK routes to onColorPicked, each wheel
	 * selection to ColorSelectListener, and Cancel to CancelClickListener.
	 */
	public void onColorClick(View properties) {
		com.flask.colorpicker.builder.ColorPickerDialogBuilder.with(getContext()).setTitle(getContext().getString(R.string.choose_color)).wheelType(com.flask.colorpicker.ColorPickerView.WHEEL_TYPE.FLOWER).density(12)
		.setOnColorSelectedListener(ColorSelectListener.INSTANCE)
		.setPositiveButton(getContext().getString(R.string.ok_pre), new com.flask.colorpicker.builder.ColorPickerClickListener() {

				@Override
				public final void onClick(DialogInterface p1, int p2, Integer[] p3)
				{
					SettingsDialog.this.onColorPicked(p1, p2, p3);
				}


		}).setNegativeButton(getContext().getString(R.string.cancel), CancelClickListener.INSTANCE)
				.build().show();
	}
	
		/**
		 * Takes the second callback argument as the chosen color, shows it in the circle, stores
		 * it and broadcasts code 6.
		 */
		public void onColorPicked(DialogInterface p1, int p2, Integer[]p3)
		{
			int color = p2;
			colorView.setColor(color);
			SettingsPrefs.setColorLabel(getContext(), color);
			Intent in = new Intent("ios.laucherforandroid.ioslauncherforandroid.setting_change");
			in.putExtra("data_id_notification", 6);
			getContext().sendBroadcast(in);
		}
	public static void onColorSelected(int color) {
	}
	
	public static void onCancel(DialogInterface dialog, int i) {
	}


	/**
	 * Stores the switch state and broadcasts code 7; there is no permission check and the listener
	 * is not called.
	 */
	public void onNavBarChanged(final boolean status) {
		SettingsPrefs.setNavigationBarShown(getContext(), status);
		Intent i = new Intent("ios.laucherforandroid.ioslauncherforandroid.setting_change");
		i.putExtra("data_id_notification", 7);
		getContext().sendBroadcast(i);
	}
	
	/**
	 * Turning the notch on needs both overlay permission and accessibility enabled; if either is
	 * missing, it reports denial, flips the switch back off and stores nothing. Turning it off is
	 * always stored and reported as applied.
	 */
	public void onNotchChanged(boolean status) {
		if (status && !(PermissionChecks.hasOverlayPermission(getContext()) && PermissionChecks.isAccessibilityEnabled(getContext()))) {
			listener.onPermissionDenied();
			notchSwitch.setStatus(false);
			return;

		}
		SettingsPrefs.setViewNotch(getContext(), status);
		listener.onSettingApplied();
	}
	
	/**
	 * Stores the switch state and broadcasts code 8.
	 */
	public void onPhoneStyleChanged(boolean status){
		SettingsPrefs.setStylePhone8(getContext(), status);
		Intent i = new Intent("ios.laucherforandroid.ioslauncherforandroid.setting_change");
		i.putExtra("data_id_notification", 8);
		getContext().sendBroadcast(i);
	}


	/**
	 * Ignored while auto theme is on. Otherwise it marks light as chosen, stores true as the theme
	 * flag and goes through broadcastSettingChange.
	 */
	public void onLightClick(View p1)
	{
		if (autoTheme) {
			return;
		}
		darkTheme.setImChoose(false);
		lightTheme.setImChoose(true);
		SettingsPrefs.setLauncherThemeEnabled(getContext(), true);
		broadcastSettingChange();
	}

	/**
	 * Mirror of onLightClick that marks dark as chosen and stores false.
	 */
	public void onDarkClick(View p1)
	{
		if (autoTheme) {
			return;
		}
		lightTheme.setImChoose(false);
		darkTheme.setImChoose(true);
		SettingsPrefs.setLauncherThemeEnabled(getContext(), false);
		broadcastSettingChange();
	}
	
	/**
	 * Stores the flag and refreshes the dimming. When auto is turned on, it compares
	 * LauncherUtils.isDaytime with the stored light flag and, only if they differ, switches to
	 * match and broadcasts; e.g. enabling auto at night while light is stored switches to dark.
	 * Turning auto off leaves the current theme as it is.
	 */
	public void setAutoTheme(boolean b)
	{
		autoTheme = b;
		updateThemeAlpha();
		SettingsPrefs.setAutoTheme(getContext(), b);
		if (autoTheme) {
			boolean isDay = LauncherUtils.isDaytime();
			if (isDay != SettingsPrefs.isLauncherThemeEnabled(getContext())) {
				SettingsPrefs.setLauncherThemeEnabled(getContext(), isDay);
				lightTheme.setImChoose(isDay);
				darkTheme.setImChoose(!isDay);
				broadcastSettingChange();
			}
		}
	}

	
	/**
	 * Sends code 4 with the size as a float extra under data_show_app; unlike
	 * broadcastSettingChange, it does not call the listener.
	 */
	public final void broadcastIconSize(float iconSize) {
		Intent reloadIntent = new Intent("ios.laucherforandroid.ioslauncherforandroid.setting_change");
		reloadIntent.putExtra("data_id_notification", 4);
		reloadIntent.putExtra("data_show_app", iconSize);
		getContext().sendBroadcast(reloadIntent);
	}
	
	/**
	 * Sends code 5 and then calls listener.onIconChanged, so bind must already have run.
	 */
	public final void broadcastSettingChange() {
		Intent reloadIntent = new Intent("ios.laucherforandroid.ioslauncherforandroid.setting_change");
		reloadIntent.putExtra("data_id_notification", 5);
		getContext().sendBroadcast(reloadIntent);
		listener.onIconChanged();
	}
	
}

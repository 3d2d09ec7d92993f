/*
 * Adds background-color controls to the base card: a horizontal strip of color swatches, a
 * ColorSlider for single-color backgrounds and an AngleSelector for gradients. Both pickers share
 * one slot below the strip. A swatch writes its colors to the setting's item background. A null
 * swatch opens a color-wheel dialog, and its OK result takes the same path through applyColor.
 * After each change, updateWallpaper() on the activity redraws the preview, and refreshPickers()
 * shows the picker that matches the number of stored colors.
 */
package app.theme.setting;

import android.animation.LayoutTransition;
import android.content.DialogInterface;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_item.ios_ItemColorDefault;
import ios.laucherforandroid.ioslauncherforandroid.ios16_item.ios_ItemSetting;
import ios.laucherforandroid.ioslauncherforandroid.ios16_ui.theme_setting.ios_ActivityEditTheme;

import app.adapter.CategoryListener;
import app.adapter.ColorSwatchAdapter;
import app.picker2.AngleSelector;
import app.picker2.ColorSlider;
import app.prefs.LauncherUtils;

public class ColorSettingPanel extends BlurCardPanel implements ColorSwatchAdapter.OnSwatchSelectedListener, AngleSelector.AngleListener {
    public final ColorSlider colorPicker;
    public final AngleSelector orientationPicker;

    public ColorSettingPanel(ios_ActivityEditTheme launcherActivity, ios_ItemSetting settingItem, RelativeLayout parentView, View rootView) {
        super(launcherActivity, settingItem, parentView, rootView, R.string.bg);

        int minDim = LauncherUtils.getMinScreenDimension(launcherActivity);
        int margin = minDim / 30;

        RelativeLayout layout = new RelativeLayout(launcherActivity);
        // Same value as panelId, so the base card's blur backdrop stretches to this container's
        // bottom.
        layout.setId(969694);
        layout.setPadding(0, 0, 0, minDim * 16 / 100);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
        layoutParams.addRule(RelativeLayout.BELOW, titleId);
        cardContent.addView(layout, layoutParams);

        LayoutTransition layoutTransition = new LayoutTransition();
        // CHANGING is off by default in LayoutTransition; enabling it animates changes to this
        // container's bounds over 550 ms.
        layoutTransition.enableTransitionType(LayoutTransition.CHANGING);
        layoutTransition.setDuration(550L);
        layout.setLayoutTransition(layoutTransition);

        RecyclerView rv = new RecyclerView(launcherActivity);
        rv.setId(98999);
        rv.setAdapter(new ColorSwatchAdapter(launcherActivity, this));
        rv.setLayoutManager(new LinearLayoutManager(launcherActivity, RecyclerView.HORIZONTAL, false));
        layout.addView(rv, -1, -2);

        // The slider and the angle selector use identical params under the swatch strip;
        // refreshPickers() keeps only one of them visible.
        colorPicker = new ColorSlider(launcherActivity);
        colorPicker.setResultWhenTouchUp(true);
        colorPicker.setColorResult(new CategoryListener() {
            @Override
            public void onCategorySelected(int color) {
                // A slider result adds one color and redraws the wallpaper, without calling
                // refreshPickers().
                addColorToSetting(settingItem, color);
            }
        });
        colorPicker.setColor(settingItem.getColor());
        RelativeLayout.LayoutParams sliderParams = new RelativeLayout.LayoutParams(-1, minDim / 10);
        sliderParams.addRule(RelativeLayout.BELOW, rv.getId());
        sliderParams.setMargins(0, minDim / 100, 0, 0);
        layout.addView(colorPicker, sliderParams);

        orientationPicker = new AngleSelector(launcherActivity);
        orientationPicker.setOrientationResult(this);
        RelativeLayout.LayoutParams orientationParams = new RelativeLayout.LayoutParams(-1, minDim / 10);
        orientationParams.addRule(RelativeLayout.BELOW, rv.getId());
        orientationParams.setMargins(0, minDim / 100, 0, 0);
        layout.addView(orientationPicker, orientationParams);
        // Must run after both pickers are assigned, because it sets the visibility of each one.
        refreshPickers();
    }

    public void addColorToSetting(ios_ItemSetting setting, int color) {
        setting.getItemBackground().addColor(color);
        this.activity.updateWallpaper();
    }

    @Override
    public void onSwatchSelected(ios_ItemColorDefault iicd) {
        if (iicd == null) {
            com.flask.colorpicker.builder.ColorPickerDialogBuilder.with(activity)
                    .setTitle(activity.getString(R.string.choose_color))
                    .wheelType(com.flask.colorpicker.ColorPickerView.WHEEL_TYPE.FLOWER)
                    .density(12)
                    .showAlphaSlider(false)
                    .setOnColorSelectedListener(ColorSelectListener.INSTANCE)
                    .setPositiveButton(activity.getString(R.string.ok_pre), new com.flask.colorpicker.builder.ColorPickerClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int color, Integer[] numArr) {
                            onColorDialogOk(dialogInterface, color, numArr);
                        }
                    }).setNegativeButton(activity.getString(R.string.cancel), EmptyDialogClickListener.INSTANCE).build().show();
        } else
            applyColor(iicd);

    }

    /**
     * Order matters here. The colors are stored first, so refreshPickers() reads the updated
     * arrColor size. The slider is synced only for a one-color swatch, so a two-color swatch shows
     * the angle selector and leaves the slider as it was.
     */
    public final void applyColor(ios_ItemColorDefault iicd) {
        setting.getItemBackground().addColor(iicd.getColors());
        activity.updateWallpaper();
        refreshPickers();
        if (iicd.getColors().length == 1) {
            colorPicker.setColor(iicd.getColors()[0]);
        }
    }

    /**
     * Exactly one stored color shows the slider. Zero colors, or two or more, show the angle
     * selector, so a three-color gradient hides the slider.
     */
    public final void refreshPickers() {
        if (setting.getItemBackground().arrColor.size() == 1) {
            colorPicker.setVisibility(View.VISIBLE);
            orientationPicker.setVisibility(View.GONE);
        } else {
            colorPicker.setVisibility(View.GONE);
            orientationPicker.setVisibility(View.VISIBLE);
        }
    }

    public static void ignoreColorSelect(int i) {
    }

    public static void ignoreDialogCancel(DialogInterface dialogInterface, int i) {
    }

    /**
     * Wraps the dialog's chosen color in a single-color ios_ItemColorDefault, so it follows the
     * same path as a swatch tap.
     */
    public void onColorDialogOk(DialogInterface dialogInterface, int i, Integer[] numArr) {
        applyColor( new ios_ItemColorDefault(i));
    }

    @Override
    public void onAngleSelected(int angle) {
        // Called by the AngleSelector registered in the constructor; the angle is stored before
        // the wallpaper redraws so the redraw uses it.
        setting.getItemBackground().setAngle(angle);
        this.activity.updateWallpaper();
    }
}

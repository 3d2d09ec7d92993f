/*
 * Builds the font-and-color card of the theme editor: eight sample labels in two rows of four,
 * each drawn in one bundled font, followed by a horizontal list of preset colors and a color
 * slider. fontViews and fontFiles are parallel arrays, so one index picks both a label and its
 * asset name, and highlightFont and onClick rely on that pairing. Picking a font or a color writes
 * it into the shared ios_ItemSetting, then calls activity.colorChange() so the editor can redraw.
 * The preset list and the slider both write the same color field, and picking a preset also moves
 * the slider.
 */
package app.theme.setting;

import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_item.ios_ItemSetting;
import ios.laucherforandroid.ioslauncherforandroid.ios16_ui.theme_setting.ios_ActivityEditTheme;

import app.adapter.ColorPickerAdapter;
import app.picker2.ColorSlider;

import app.prefs.LauncherUtils;

public class FontSettingPanel extends BlurCardPanel implements View.OnClickListener {
    /**
     * The constructor loops fill each slot at the same index as its file in fontFiles;
     * highlightFont dereferences every slot, so it must not run before both rows are built.
     */
    public final TextView[] fontViews = new TextView[8];
    /**
     * Asset names under fonts/; setFont stores one of these strings, and highlightFont compares
     * with equals, so a saved font not in this list leaves no label highlighted.
     */
    public final String[] fontFiles = {
            "font4.otf", "font5.otf", "font6.ttf", "font7.ttf",
            "font8.ttf", "font9.otf", "font10.otf", "IOS_2.ttf"
    };
    public final ColorSlider colorPicker;

    public FontSettingPanel(final ios_ActivityEditTheme activity, final ios_ItemSetting setting, RelativeLayout baseLayout, View bg) {
        super(activity, setting, baseLayout, bg, R.string.font_color);

        int minWidth = LauncherUtils.getMinScreenDimension(activity);
        // Each cell takes 17% of the short screen side, and the leftover 32% is cut into five
        // gaps; for example, minWidth 1000 gives cellSize 170, total 320 and space 64.
        int cellSize = minWidth * 17 / 100;
        int total = minWidth - (cellSize * 4);
        int space = total / 5;

        RelativeLayout fontSection = new RelativeLayout(activity);
        fontSection.setId(969694);
        fontSection.setPadding(0, 0, 0, minWidth * 16 / 100);

        RelativeLayout.LayoutParams sectionP = new RelativeLayout.LayoutParams(-1, -2);
        sectionP.addRule(RelativeLayout.BELOW, titleId);
        cardContent.addView(fontSection, sectionP);


        LinearLayout row1 = new LinearLayout(activity);
        row1.setId(54654);
        row1.setOrientation(LinearLayout.HORIZONTAL);
        row1.setGravity(Gravity.CENTER_HORIZONTAL);

        fontSection.addView(row1, -1, cellSize);

        for (int i = 0; i < 4; i++) {
            TextView fontText = new TextView(activity);
            // Text size is in raw pixels scaled to the screen, about 99 px when minWidth is 1000.
            fontText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 9.9f * minWidth / 100);
            fontText.setTextColor(0xFF000000);
            fontText.setGravity(Gravity.CENTER);
            fontText.setText("12");
            fontText.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/" + fontFiles[i]));
            fontText.setOnClickListener(this);

            LinearLayout.LayoutParams fontP = new LinearLayout.LayoutParams(cellSize, -1);
            // Margins of space/space/2 on the second cell and space/2/space on the third give an
            // equal gap of space between all four cells; at minWidth 1000 the row is 4*170+3*64 =
            // 872 px, centred by the row gravity, which leaves 64 px on each side.
            if (i == 1) {
                fontP.setMargins(space, 0, space / 2, 0);
            } else if (i == 2) {
                fontP.setMargins(space / 2, 0, space, 0);
            }

            row1.addView(fontText, fontP);
            fontViews[i] = fontText;
        }

        LinearLayout row2 = new LinearLayout(activity);
        row2.setId(54655);
        row2.setOrientation(LinearLayout.HORIZONTAL);
        row2.setGravity(Gravity.CENTER_HORIZONTAL);

        RelativeLayout.LayoutParams row2P = new RelativeLayout.LayoutParams(-1, cellSize);
        row2P.addRule(RelativeLayout.BELOW, row1.getId());
        row2P.setMargins(0, minWidth / 50, 0, 0);

        fontSection.addView(row2, row2P);
        for (int i = 4; i < 8; i++) {
            TextView fontText = new TextView(activity);
            fontText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 9.9f * minWidth / 100);
            fontText.setTextColor(0xFF000000);
            fontText.setGravity(Gravity.CENTER);
            fontText.setText("12");
            fontText.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/" + fontFiles[i]));
            fontText.setOnClickListener(this);

            LinearLayout.LayoutParams fontP = new LinearLayout.LayoutParams(cellSize, -1);
            if (i == 5) {
                fontP.setMargins(space, 0, space / 2, 0);
            } else if (i == 6) {
                fontP.setMargins(space / 2, 0, space, 0);
            }

            row2.addView(fontText, fontP);
            fontViews[i] = fontText;
        }

        // Runs only after both loops, so every fontViews slot is set.
        highlightFont(setting.getFont());

        View dividerLine = new View(activity);
        dividerLine.setBackgroundColor(Color.parseColor("#30121212"));

        // The divider and the list both hang below row2; the list's larger top margin (minWidth/25
        // against minWidth/70, or 40 against 14 at 1000) places the one-pixel divider in the gap
        // above the list.
        RelativeLayout.LayoutParams dividerP = new RelativeLayout.LayoutParams(-1, 1);
        dividerP.addRule(RelativeLayout.BELOW, row2.getId());
        dividerP.setMargins(0, minWidth / 70, 0, 0);
        fontSection.addView(dividerLine, dividerP);

        RecyclerView colorList = new RecyclerView(activity);
        // This id anchors the slider's BELOW rule, so it must be set before pickerP is built.
        colorList.setId(998);

        colorList.setAdapter(new ColorPickerAdapter(activity, (cat) -> {
            applyFontColor(setting, cat);
        }));

        colorList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        RelativeLayout.LayoutParams listP = new RelativeLayout.LayoutParams(-1, -2);
        listP.addRule(RelativeLayout.BELOW, row2.getId());
        listP.setMargins(0, minWidth / 25, 0, 0);
        fontSection.addView(colorList, listP);

        colorPicker = new ColorSlider(activity);
        colorPicker.setColorResult((color) -> {
            applyPickedColor(setting, color);
        });

        // Starts the slider at the saved color so it matches the setting.
        colorPicker.setColor(setting.getColor());

        RelativeLayout.LayoutParams pickerP = new RelativeLayout.LayoutParams(-1, minWidth / 10);
        pickerP.addRule(RelativeLayout.BELOW, colorList.getId());
        pickerP.setMargins(0, minWidth / 100, 0, 0);
        fontSection.addView(colorPicker, pickerP);
    }

    /**
     * Called from the preset list: stores the color, refreshes the editor, then moves the slider
     * to the preset so both controls agree.
     */
    public void applyFontColor(ios_ItemSetting setting, int cat) {
        setting.setColor(cat);
        activity.colorChange();
        colorPicker.setColor(cat);
    }

    /**
     * Called from the slider itself, so unlike applyFontColor it does not push the color back into
     * colorPicker.
     */
    public void applyPickedColor(ios_ItemSetting setting, int color) {
        setting.setColor(color);
        activity.colorChange();
    }

    /**
     * Clears every label's background, then gives the first label whose file name equals
     * selectedFont the chosen-font drawable; a null or unknown name leaves all labels cleared.
     */
    public final void highlightFont(String selectedFont) {
        for (TextView view : fontViews) {
            view.setBackgroundColor(0);
        }

        for (int i = 0; i < fontFiles.length; i++) {
            if (fontFiles[i].equals(selectedFont)) {
                fontViews[i].setBackgroundResource(R.drawable.ios_bg_font_choose);
                return;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Finds the clicked view's index by identity; the setting and the highlight change only on
        // a match, but colorChange runs either way.
        for (int i = 0; i < fontViews.length; i++) {
            if (v == fontViews[i]) {
                setting.setFont(fontFiles[i]);
                highlightFont(fontFiles[i]);
                break;
            }
        }

        activity.colorChange();
    }
}

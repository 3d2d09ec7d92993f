/*
 * Shows a settings page that previews the home assistive menu's color and lets the user pick a new
 * color from a four-column grid. The constructor builds a shadowed card that holds a CircleMenu
 * preview, then a RecyclerView fed by ColorAdapter. Each pick goes through onColorSelected, which
 * repaints the preview, stores the choice in SettingsPrefs and starts a service with the intent
 * from createIntent(20). The constructor and the callback both use showColors, so the preview is
 * painted the same way for the stored color and for a new pick.
 */
package app.colorpicker;

import android.content.Context;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.circlemenu.CircleMenu;

import app.colors.ColorAdapter;

import app.ios.view.SettingsPage;

import app.prefs.LauncherUtils;
import app.prefs.SettingsPrefs;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_item.ios_ItemColorDefault;

public class ColorSettingPage extends SettingsPage {
    public final CircleMenu colorPreview;

    public ColorSettingPage(Context context) {
        super(context);
        setTitle(R.string.color);
        setTitleSize(5.0f);
        // All sizes come from the screen width. For example, a width of 1080 gives newTop 43, a
        // card radius of about 77, an elevation of 32.4, and a 777-pixel square preview with a
        // 108-pixel left margin.
        int newLeft = getResources().getDisplayMetrics().widthPixels;
        int newTop = newLeft / 25;
        LinearLayout previewRow = addSection(4);
        CardView bg_menu_shadow = new CardView(getContext());
        // The transparent card background means only the shadow and the preview's own colors show.
        bg_menu_shadow.setCardBackgroundColor(0);
        bg_menu_shadow.setRadius(((float) newLeft) / 14.0f);
        bg_menu_shadow.setCardElevation((((float) newLeft) * 3.0f) / 100.0f);
        int wMenu = (newLeft * 72) / 100;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(wMenu, wMenu);
        layoutParams.setMargins((newLeft * 10) / 100, newTop, 0, newTop);
        previewRow.addView(bg_menu_shadow, layoutParams);
        this.colorPreview = new CircleMenu(context);
        this.colorPreview.setItemTypes(SettingsPrefs.getHomeAssistiveIds(getContext()));
        // This must come after colorPreview is created, because showColors paints it.
        showColors(SettingsPrefs.getAssistiveColorHome(getContext()));
        bg_menu_shadow.addView(this.colorPreview, -1, -1);
        LinearLayout colorRow = addSection(1);
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setAdapter(new ColorAdapter(context, this::onColorSelected));
        // Four columns, orientation 1 (vertical), not reversed.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4, 1, false));
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, -1);
        // The grid gets half the preview's vertical spacing above and below it, for example 21
        // pixels for a width of 1080.
        int newLeft2 = newTop / 2;
        layoutParams2.setMargins(0, newLeft2, 0, newLeft2);
        colorRow.addView(recyclerView, layoutParams2);
    }

    /**
     * The preview is repainted first, then the choice is saved, and only after that is the service
     * started.
     */
    public void onColorSelected(ios_ItemColorDefault colorDefault) {
        showColors(colorDefault);
        SettingsPrefs.setAssistiveColorHome(getContext(), colorDefault);
        getContext().startService(createIntent(20));
    }

    /**
     * A single color becomes a flat background. Two or more colors become a diagonal gradient
     * built by LauncherUtils.
     */
    public final void showColors(ios_ItemColorDefault colorDefault) {
        int[] colors = colorDefault.getColors();
        if (colors.length == 1) {
            this.colorPreview.setBackgroundColor(colors[0]);
        } else {
            this.colorPreview.setBackground(LauncherUtils.diagonalGradientFromArray(colors));
        }
    }
}

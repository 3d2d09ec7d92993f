/*
 * Builds one settings-list row in code: an app icon at the start, a category label pinned to the
 * end, the app name filling the space between, and a one-pixel separator underneath. All sizes are
 * fractions of the screen width, so rows scale with the display. bindItem fills the three views
 * from an app item and a category list. Taps are handled only on the category text and are
 * forwarded to the listener set through setLayoutClick, which must be called before the first tap.
 */
package app.ios.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import clock.render.ClockBitmaps;
import app.prefs.LauncherUtils;
import app.prefs.SettingsPrefs;
import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextB;
import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextM;
import ios.laucherforandroid.ioslauncherforandroid.ios16_item.ios_ItemCategory;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemApplicationIos;

import java.util.ArrayList;

public class AppListItem extends RelativeLayout {

    public final ImageView iconView;
    public final ios_TextB categoryView;
    public final ios_TextM labelView;
    public AppClickListener clickListener;

    public AppListItem(Context context) {
        super(context);

        // ================= SIZE BASED =================
        int width = getResources().getDisplayMetrics().widthPixels;

        // The multiplication happens before the integer division. On a 1080-pixel-wide screen this
        // gives padding 43 (43.2 truncated), iconSize 162 and a text size of 37.8 px.
        int padding = width * 4 / 100;   // padding.
        int iconSize = width * 15 / 100; // icon.
        float textSize2 = width * 3.5F / 100.0F;   // text.

        // ================= 1. ICON =================
        iconView = new ImageView(context);
        // The fixed ids let the RelativeLayout rules below refer to the icon and the category. The
        // two ids must differ, or the label's START_OF and END_OF rules would point at the same
        // view.
        iconView.setId(124);
        // Half the padding is applied on every side, so with padding 43 the icon image is inset by
        // 21 px inside its 162 px box.
        iconView.setPadding(padding / 2, padding / 2, padding / 2, padding / 2);

        LayoutParams iconParams =
                new LayoutParams(iconSize, iconSize);

        iconParams.setMargins(padding / 2, 0, padding / 2, 0);

        addView(iconView, iconParams);

        // ================= 2. CATEGORY =================
        categoryView = new ios_TextB(context);
        categoryView.setId(123);

        categoryView.setPadding(0, 0, padding, 0);
        categoryView.setGravity(android.view.Gravity.CENTER_VERTICAL);
        categoryView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize2);
        categoryView.setTextColor(getResources().getColor(R.color.tv_cancel));
        categoryView.setSingleLine();

        // The category is given the icon's height. The label is aligned to the category's top and
        // bottom, so this height also sets the label's vertical extent.
        LayoutParams categoryParams =
                new LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        iconSize
                );

        // Pinning the category to the end lets the label take whatever width remains between the
        // icon and the category.
        categoryParams.addRule(ALIGN_PARENT_END);
        addView(categoryView, categoryParams);

        categoryView.setOnClickListener(this::handleClick);


        // ================= 3. TITLE =================
        labelView = new ios_TextM(context);

        labelView.setPadding(0, 0, padding, 0);
        labelView.setGravity(Gravity.CENTER_VERTICAL);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize2);
        // With the launcher theme enabled the label text is dark; otherwise it is light.
        if (SettingsPrefs.isLauncherThemeEnabled(context)) {
            labelView.setTextColor(Color.parseColor("#17222a"));
        } else {
            labelView.setTextColor(Color.parseColor("#fafafa"));
        }
        labelView.setSingleLine();
        labelView.setEllipsize(TextUtils.TruncateAt.END);

        LayoutParams labelParams =
                new LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT
                );

        // Align same as category
        labelParams.addRule(ALIGN_TOP, categoryView.getId());
        // MATCH_PARENT is only the starting size. The alignment rules clip the label vertically to
        // the category and horizontally to the space between the icon and the category.
        labelParams.addRule(ALIGN_BOTTOM, categoryView.getId());

        // before category (start side)
        labelParams.addRule(START_OF, categoryView.getId());

        // after icon (end side)
        labelParams.addRule(END_OF, iconView.getId());

        addView(labelView, labelParams);


        // ================= 4. SEPARATOR =================
        View separator = new View(context);
        // The separator is 1 px tall, sits below the category, and is inset by the full padding on
        // both sides.
        separator.setBackgroundColor(Color.parseColor("#40555555"));

        LayoutParams separatorParams =
                new LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        1
                );

        // đặt dưới category
        separatorParams.addRule(BELOW, categoryView.getId());

        // margin trái phải giống padding
        separatorParams.setMargins(padding, 0, padding, 0);

        addView(separator, separatorParams);
    }

    public void handleClick(View view) {
        // This dereferences clickListener directly, so a tap on the category before setLayoutClick
        // has been called would fail.
        clickListener.onClick(); // khi click vào Category
    }

    public void bindItem(ios_ItemApplicationIos item, ArrayList<ios_ItemCategory> listCategory) {

        int width = getResources().getDisplayMetrics().widthPixels;
        // Binding uses 10% of the width, smaller than the 15% icon box. On a 1080 px screen that
        // is 108 px, with a corner radius of 108*42/180 = 25.2.
        int iconSize = width * 10 / 100;

        float radius = iconSize * 42f / 180f;
        int app_icon_change = item.getAppIconChange();
        // Icon mode 1 draws a clock bitmap and mode 2 draws a day icon. Any other value loads the
        // app's own icon.
        if (app_icon_change == 1) {
            Bitmap clockIcon = ClockBitmaps.createClockBitmap(getContext(), iconSize,radius);
            iconView.setImageBitmap(clockIcon);
        } else if (app_icon_change == 2) {
            Bitmap dayIcon = LauncherUtils.makeDayIcon(getContext(), iconSize);
            iconView.setImageBitmap(dayIcon);
        } else {
            LauncherUtils.loadAppIcon(iconView, item, iconSize);
        }
        // Text label
        String labelChanged = item.getLabelChange();
        // A null or empty custom label falls back to the original label.
        if (labelChanged == null || labelChanged.isEmpty()) {
            labelView.setText(item.getLabel());
        } else {
            labelView.setText(labelChanged);
        }

        // The first category whose id matches wins. If none matches, the category text is left
        // unchanged, so a reused row keeps its previous text.
        for (ios_ItemCategory category : listCategory) {
            if (category.getCategory() == item.getCategory()) {
                categoryView.setText(category.getName());
                break;
            }
        }
    }

    public void setLayoutClick(AppClickListener clickListener) {
        this.clickListener = clickListener;
    }
}

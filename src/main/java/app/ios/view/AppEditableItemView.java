/*
 * A settings row for one app: its icon, its label, a pick-photo button and a reset button, with a
 * thin divider below. The constructor sizes every child from the screen width and links them by
 * view ids, so the label fills the space between the icon and the reset button. setApp fills the
 * icon and text from an app item. Taps on the two buttons go to the ItemActionListener given to
 * setLayoutClick, which must be set before the row can be tapped.
 */
package app.ios.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.prefs.LauncherUtils;
import app.prefs.SettingsPrefs;
import clock.render.ClockBitmaps;
import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextM;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemApplicationIos;

public class AppEditableItemView extends RelativeLayout {
    public final ImageView iconView;
    public final ios_TextM labelView;
    public ItemActionListener actionListener;

    public AppEditableItemView(Context context) {
        super(context);
        int width = getResources().getDisplayMetrics().widthPixels;
        // Sizes are percentages of screen width, e.g. 1080 px gives padding 43 and imageSize 162.
        int padding = 4 * width / 100;
        int imageSize = 15 * width / 100;

        iconView = new ImageView(context);
        // The ids 123, 124 and 125 must stay distinct within this layout, because the later rules
        // find siblings by these ids.
        iconView.setId(124);
        iconView.setPadding(padding / 2, padding / 2, padding / 2, padding / 2);
        LayoutParams paramIV = new LayoutParams(imageSize, imageSize);
        paramIV.setMargins(padding / 2, 0, padding / 2, 0);
        addView(iconView, paramIV);


        ImageView imageRename = new ImageView(context);
        imageRename.setId(123);
        imageRename.setImageResource(R.drawable.ios_ic_pick_photo);
        imageRename.setPadding(5 * padding / 8, 5 * padding / 4, 5 * padding / 4, 5 * padding / 4);
        // Trimmed by 5/8 of the padding so the two buttons sit closer together; at 1080 px each is
        // 136 px wide and 162 px tall.
        LayoutParams layoutParams = new LayoutParams(imageSize - (5 * padding / 8), imageSize);
        layoutParams.addRule(21);
        addView(imageRename, layoutParams);
        imageRename.setOnClickListener(v -> onPickPhotoClick(v));

        ImageView reset = new ImageView(context);
        reset.setId(125);
        reset.setImageResource(R.drawable.ios_ic_reset_icon);
        reset.setPadding(5 * padding / 4, 5 * padding / 4, 5 * padding / 8, 5 * padding / 4);
        LayoutParams paramsRS = new LayoutParams(imageSize - (5 * padding / 8), imageSize);
        // Reset sits just before the pick-photo button, and the label and divider are anchored to
        // reset, so reset must be added before them.
        paramsRS.addRule(START_OF, imageRename.getId());
        addView(reset, paramsRS);
        reset.setOnClickListener(v -> onResetClick(v));

        labelView = new ios_TextM(context);
        labelView.setPadding(0, 0, padding, 0);
        labelView.setGravity(Gravity.CENTER_VERTICAL);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 3.5f / 100.0f);

        // With the theme on, the label uses dark text and the buttons keep their own colours;
        // otherwise the label and both buttons are tinted light.
        if (SettingsPrefs.isLauncherThemeEnabled(getContext())) {
            labelView.setTextColor(Color.parseColor("#17222a"));
        } else {
            labelView.setTextColor(Color.parseColor("#fafafa"));
            imageRename.setColorFilter(Color.parseColor("#fafafa"));
            reset.setColorFilter(Color.parseColor("#fafafa"));
        }
        labelView.setSingleLine();
        labelView.setEllipsize(TextUtils.TruncateAt.END);

        // The ALIGN_TOP and ALIGN_BOTTOM rules limit the height to the reset button's row, and
        // START_OF and END_OF limit the width to the gap after the icon.
        LayoutParams paramTV = new LayoutParams(-1,-1);
        paramTV.addRule(ALIGN_TOP, reset.getId());
        paramTV.addRule(ALIGN_BOTTOM, reset.getId());
        paramTV.addRule(START_OF, reset.getId());
        paramTV.addRule(END_OF, iconView.getId());
        addView(labelView, paramTV);

        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#40555555"));
        LayoutParams lineLayout = new LayoutParams(-1,1);
        // The 1 px divider sits under the button row and is inset by the padding on both sides.
        lineLayout.addRule(BELOW, reset.getId());
        lineLayout.setMargins(padding, 0, padding, 0);
        addView(line, lineLayout);
    }


    public void onPickPhotoClick(View v) {
        actionListener.onPickPhoto();
    }

    public void onResetClick(View v) {
        actionListener.onReset();
    }

    public void setApp(ios_ItemApplicationIos item) {
        int width = getResources().getDisplayMetrics().widthPixels;
        // The icon is drawn at 10% of screen width (108 px at 1080), smaller than the 15% view, so
        // the bitmap is scaled to fit the view.
        int imageSize = 10 * width / 100;
        // An icon-change value of 1 draws a clock face with a corner size of 42/180 of the icon
        // (about 25 px at 108), 2 draws a day icon, and any other value loads the app's own icon.
        if (item.getAppIconChange() == 1) {
            iconView.setImageBitmap(ClockBitmaps.createClockBitmap(getContext(), imageSize, 42.f * imageSize / 180.0f));
        } else if (item.getAppIconChange() == 2) {
            iconView.setImageBitmap(LauncherUtils.makeDayIcon(getContext(), imageSize));
        } else {
            LauncherUtils.loadAppIcon(iconView, item, imageSize);
        }
        // A custom label is used only when it is non-null and non-empty; otherwise the app's label
        // is shown.
        if (item.getLabelChange() != null && !item.getLabelChange().isEmpty()) {
            labelView.setText(item.getLabelChange());
        } else {
            labelView.setText(item.getLabel());
        }
    }

    public void setLayoutClick(ItemActionListener listener) {
        this.actionListener = listener;
    }

    public interface ItemActionListener {
        void onPickPhoto();

        void onReset();
    }

}

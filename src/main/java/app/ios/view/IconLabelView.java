/*
 * A preview of a home-screen icon cell: a rounded phone icon with the "phone" label under it. Its
 * sizes come from the saved icon-size and label-size settings, which are percentages of screen
 * width. setIconSize and setTextSize let a settings screen resize the preview live without
 * rebuilding it.
 */
package app.ios.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.prefs.SettingsPrefs;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextM;

public class IconLabelView extends RelativeLayout {
    public final ImageView iconView;
    public final ios_TextM labelView;

    public IconLabelView(Context context) {
        super(context);
        int width = getResources().getDisplayMetrics().widthPixels;
        iconView = new ImageView(context);
        iconView.setId(12);
        // Glide decodes the image at a fixed 15% of width and rounds its corners by 42/180 of that
        // size, e.g. 162 px and 37 px at 1080. The view's own size comes from the icon-size
        // setting.
        int size = 15 * width / 100;
        RequestOptions options = ((RequestOptions) new RequestOptions().override(size, size))
                .transform(new CenterCrop(), new RoundedCorners(size * 42 / 180));
        com.bumptech.glide.Glide.with(iconView)
                .load(R.drawable.ios_ic_phone)
                .apply(options)
                .into(iconView);
        float iconSize = SettingsPrefs.getIconSize(context);
        int iconSizeChange = (int) (iconSize * width / 100.0f);
        LayoutParams layoutParamsIV = com.applovin.impl.adview.RelativeParams.withRule(iconSizeChange, iconSizeChange, RelativeLayout.CENTER_HORIZONTAL);
        // Top margin is (2.7 - (size - 15) / 2) percent of width: size 15 gives 29 px at 1080, and
        // size 17 gives 18 px.
        layoutParamsIV.setMargins(0, (int) (width * (2.7f - (iconSize - 15f) / 2) / 100.0f), 0, 0);
        addView(iconView, layoutParamsIV);

        labelView = new ios_TextM(context);
        if (SettingsPrefs.isLauncherThemeEnabled(getContext())) {
            labelView.setTextColor(Color.BLACK);
        } else {
            labelView.setTextColor(Color.WHITE);
        }
        labelView.setText(R.string.phone);
        labelView.setSingleLine();
        labelView.setGravity(Gravity.CENTER);
        // The side padding is 0.4% of width (4 px at 1080), so long labels ellipsize just short of
        // the edges.
        int i3 = (int) ((0.4f * width) / 100.0f);
        labelView.setPadding(i3, 0, i3, 0);
        float labelSize = SettingsPrefs.getLabelSize(context);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (width * labelSize) / 100.0f);
        labelView.setEllipsize(TextUtils.TruncateAt.END);

        LayoutParams layoutParamsTV = new LayoutParams(-1, -1);
        // The label fills the space below the icon.
        layoutParamsTV.addRule(BELOW, iconView.getId());
        addView(labelView, layoutParamsTV);
    }

    public void setIconSize(float scaleSize) {
        int width = getResources().getDisplayMetrics().widthPixels;
        int s = (int) (width * scaleSize / 100.0f);
        // This reuses the params set in the constructor, so it only works once the icon has been
        // added to this layout.
        LayoutParams layoutParams = (LayoutParams) iconView.getLayoutParams();
        layoutParams.height = s;
        layoutParams.width = s;
        // top offset shrinks as the icon grows
        layoutParams.setMargins(0, (int) (width * (2.7f - (scaleSize - 15.f) / 2) / 100.0f), 0, 0);
        iconView.setLayoutParams(layoutParams);
    }

    public void setTextSize(float sizeText) {
        int width = getResources().getDisplayMetrics().widthPixels;
        // The label size is a percentage of screen width, e.g. 3.5 gives 37.8 px at 1080.
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (width * sizeText) / 100.0f);
    }
}

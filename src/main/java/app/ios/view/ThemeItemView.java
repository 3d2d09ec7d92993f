/*
 * Vertical tile for a theme picker: a 9:16 preview image, a grey theme name, and a
 * chosen/not-chosen mark. The constructor shows a default preview, setTheme replaces the name and
 * loads the preview drawable through Glide at the tile's size, and setImChoose switches the mark.
 * The mark starts in the chosen state, so callers must call setImChoose(false) for tiles that are
 * not selected.
 */
package app.ios.view;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextM;

public class ThemeItemView extends LinearLayout {

    public final ImageView imageView;
    public final ios_TextM themeName;
    public final ImageView imChoose;

    public ThemeItemView(Context context) {
        super(context);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        int w = dm.widthPixels;
        int p = w / 30;
        setPadding(0, p, 0, p);

        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.ios_im_bg_def);
        // At 1080 px the preview is 324 by 576, and the outer padding and text margins are 36 px.
        int z = w * 3 / 10;
        addView(imageView, z, z * 16 / 9);

        themeName = new ios_TextM(context);
        themeName.setTextSize(TypedValue.COMPLEX_UNIT_PX, w * 3.4f / 100);
        themeName.setTextColor(Color.parseColor("#ababab"));
        int pad = w / 30;
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, pad, 0, 0);
        addView(themeName, layoutParams);

        imChoose = new ImageView(context);
        // The mark starts as chosen, the same image setImChoose(true) sets.
        imChoose.setImageResource(R.drawable.ios_ic_choose_theme);
        int x = w / 20;
        layoutParams = new LayoutParams(x, x);
        layoutParams.setMargins(0, pad, 0, pad);
        addView(imChoose, layoutParams);
    }

    public void setTheme(int name, int resId) {
        themeName.setText(name);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int w = dm.widthPixels;
        // Must match the preview size set in the constructor so that Glide's override decodes at
        // the displayed size.
        int z = w * 3 / 10;

        // The image is centre-cropped to fill 324 by 576, then given corners of radius z / 6,
        // which is 54 px at 1080.
        Glide.with(imageView)
                .load(resId)
                .apply(((com.bumptech.glide.request.RequestOptions) new com.bumptech.glide.request.RequestOptions().override(z, z * 16 / 9)).transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new com.bumptech.glide.load.resource.bitmap.RoundedCorners(z * 30 / 180)))
                .into(imageView);
    }

    public void setImChoose(boolean isChoose) {
        if (isChoose) {
            imChoose.setImageResource(R.drawable.ios_ic_choose_theme);
        } else {
            imChoose.setImageResource(R.drawable.ios_bg_not_choose_theme);
        }
    }

}

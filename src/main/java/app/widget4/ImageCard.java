/*
 * White rounded card holding a single center-cropped image, sized from the screen width. Every
 * constructor runs initView, so the image view exists however the card is created. setImage then
 * loads a file from the app assets into it with Glide.
 */
package app.widget4;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;

public class ImageCard extends CardView {
    public ImageView image;

    public ImageCard(Context context) {
        super(context);
        initView();
    }


    public ImageCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ImageCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public final void initView() {
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        setCardBackgroundColor(Color.WHITE);
        // The radius is width/18 and the elevation is 3% of the width, which gives 60 and 32.4 px
        // on a 1080 px screen.
        setRadius((float) widthPixels / 18);
        setCardElevation((float) widthPixels * 3 / 100);

        image = new ImageView(getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(image, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

    }

    public void setImage(String name) {
        // The name is a path relative to the pro folder under assets. Glide loads it
        // asynchronously into image, which initView has already created.
        Glide.with(getContext()).load("file:///android_asset/pro/" + name).into(image);
    }
}

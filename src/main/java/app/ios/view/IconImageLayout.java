/*
 * Wraps a single ImageView whose side is 3/20 of the screen width, with a margin of width/25 on
 * all four sides. setIm either loads a resource through Glide, center-cropped and rounded, or
 * shows a bitmap as given.
 */
package app.ios.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

public class IconImageLayout extends LinearLayout
{
    public final ImageView imageView;

    public IconImageLayout(Context context)
    {
        super(context);

        // ===== WIDTH =====
        int width = getResources().getDisplayMetrics().widthPixels;

        // On a 1080 px screen this gives a margin of 43 and an image side of 162.
        int padding = width / 25;                 // padding = width/25
        int image = width * 3 / 20;              // image = width*3/20

        // ===== Inner ImageView =====
        imageView = new ImageView(context);

        LinearLayout.LayoutParams imageParams =
                new LinearLayout.LayoutParams(image, image);

        imageParams.setMargins(padding, padding, padding, padding);

        addView(imageView, imageParams);
    }

    public void setIm(int res)
    {
        int width = getResources().getDisplayMetrics().widthPixels;
        int image = width * 3 / 20;
        // The radius uses integer math: for a 162 px image, 162*42/180 = 37 px. CenterCrop runs
        // first, so the rounding is applied to the already-cropped square.
        RequestOptions options = ((RequestOptions) new RequestOptions()
                .override(image, image))
                .transform(
                        new CenterCrop(),
                        new RoundedCorners(image * 42 / 180)
                );

        Glide.with(imageView)
                .load(res)
                .apply(options)
                .into(imageView);
    }

    public void setIm(Bitmap bitmap)
    {
        // The bitmap is shown as it is, with no crop, rounding or resizing applied.
        imageView.setImageBitmap(bitmap);
    }

}

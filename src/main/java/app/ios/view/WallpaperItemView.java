/*
 * A wallpaper thumbnail tile with a small delete button in its top-end corner. The constructor
 * sets a fixed 9:16 size from screen width. setPathImage loads either a placeholder, a thumbnail
 * or the full link into the tile. The caller gets the delete button through getImDel to attach its
 * own handler.
 */
package app.ios.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_ui.wallpaper.item.ios_ItemWallpaper;

public class WallpaperItemView extends RelativeLayout {
    public final ImageView wallpaperView;
    public final ImageView deleteView;

    public WallpaperItemView(Context context) {
        super(context);
        int width = getResources().getDisplayMetrics().widthPixels;
        // The image is 22.66% of width with a 1080:1920 shape: at 1080 px that is about 244 x 435,
        // or 330 x 521 including the 43 px padding on each side.
        float imageWidth = 22.66f * width / 100;
        int padding = width / 25;
        wallpaperView = new ImageView(context);
        wallpaperView.setId(123);
        wallpaperView.setPadding(padding, padding, padding, padding);
        addView(wallpaperView, new LayoutParams((int) imageWidth + padding * 2, (int) (imageWidth * 1920f / 1080.0f) + padding * 2));
        // The delete button is 6 times width/50 square (126 px at 1080) with a 21 px inset, and it
        // is aligned to the end of the wallpaper view by that view's id.
        int  imageSize = width/ 50;
        deleteView = new ImageView(context);
        deleteView.setImageResource(R.drawable.ios_ic_remove_app_hide);
        deleteView.setPadding(imageSize,imageSize, imageSize, imageSize);
        LayoutParams layoutParams = new LayoutParams(6 * imageSize, 6 * imageSize);
        layoutParams.addRule(ALIGN_END, wallpaperView.getId());
        addView(deleteView, layoutParams);

    }

    public ImageView getImDel(){
        return deleteView;
    }

    public void setPathImage(ios_ItemWallpaper wallpaper) {
        int width = getResources().getDisplayMetrics().widthPixels;
        float imageWidth = 22.66f * width / 100;
        // The load size matches the tile without its padding, and the corner radius is
        // width*42/1800, e.g. 25 px at 1080.
        RequestOptions requestOptions = ((RequestOptions) new RequestOptions().override((int) imageWidth, (int) (imageWidth * 1920f / 1080.0f)))
                .transform(new CenterCrop(), new RoundedCorners((width * 42) / 1800));

        // A null wallpaper shows the add-wallpaper placeholder, so the same tile can serve as an
        // "add" entry.
        if (wallpaper == null) {
            com.bumptech.glide.Glide.with(wallpaperView)
                    .load(R.drawable.ios_im_add_wallpaper)
                    .apply(requestOptions)
                    .into(wallpaperView);

        } else if (wallpaper.thumb != null) {
            com.bumptech.glide.Glide.with(wallpaperView)
                    .load(wallpaper.thumb.replace("www.dropbox", "dl.dropboxusercontent"))
                    .apply(requestOptions)
                    .into(wallpaperView);
        } else {
            com.bumptech.glide.Glide.with(wallpaperView)
                    .load(wallpaper.link)
                    .apply(requestOptions)
                    .into(wallpaperView);
        }

    }
}

package photo;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import app.widget.container.WidgetContainer;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget.ios_ios_ItemWidgetPhotoIos;

import java.util.ArrayList;

/**
 * Photo widget preview. The gear, and Add while no photo is chosen, ask the host for a photo cropped
 * for the current page's size; the host hands the file back through addPhoto.
 */
public class PhotoPage extends WidgetContainer {
    public final ImageView leftImage;
    public final ImageView middleImage;
    public final ImageView rightImage;

    public PhotoPage(Context context) {
        super(context);
        setTitle(getResources().getString(R.string.photo), R.drawable.ios_sel_add_widget_blue);
        appIcon.setImageResource(R.drawable.ios_photos_icon);
        setTextIds(new int[]{R.string.photo}, new int[]{R.string.content_setting_photo});

        widgetItem = new ios_ios_ItemWidgetPhotoIos(2, 2, context.getString(R.string.photo));

        leftImage = new ImageView(context);
        leftImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        getCard(0).addView(leftImage, -1, -1);
        middleImage = new ImageView(context);
        middleImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        getCard(1).addView(middleImage, -1, -1);
        rightImage = new ImageView(context);
        rightImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        getCard(2).addView(rightImage, -1, -1);
        refreshWidgets();
    }

    /**
     * Called by the host with the cropped file. The photo joins the item's list and the cards show
     * it.
     */
    public void addPhoto(String path) {
        ios_ios_ItemWidgetPhotoIos photoItem = (ios_ios_ItemWidgetPhotoIos) widgetItem;
        ArrayList<String> photos = new ArrayList<>(photoItem.getPhotos());
        photos.add(path);
        photoItem.setPhotos(photos);
        refreshWidgets();
    }

    @Override
    public void refreshWidgets() {
        ArrayList<String> photos = ((ios_ios_ItemWidgetPhotoIos) widgetItem).getPhotos();
        if (photos.isEmpty()) {
            // Without a photo the bundled preview is shown, as on a placed photo widget.
            leftImage.setImageResource(R.drawable.ios_im_preview_photo);
            middleImage.setImageResource(R.drawable.ios_im_preview_photo);
            rightImage.setImageResource(R.drawable.ios_im_preview_photo);
        } else {
            String last = photos.get(photos.size() - 1);
            Glide.with(getContext().getApplicationContext()).load(last).into(leftImage);
            Glide.with(getContext().getApplicationContext()).load(last).into(middleImage);
            Glide.with(getContext().getApplicationContext()).load(last).into(rightImage);
        }
    }

    @Override
    public void addWidget() {
        // A photo widget needs at least one photo.
        if (((ios_ios_ItemWidgetPhotoIos) widgetItem).getPhotos().isEmpty()) {
            openSettings();
        } else {
            super.addWidget();
        }
    }

    @Override
    public void openSettings() {
        launcherHost.requestPhotos(widgetItem.getSizeView());
    }
}

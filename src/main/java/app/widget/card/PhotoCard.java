/*
 * Settings card for a photo widget: it edits a list of image file paths shown in a two-row
 * horizontal grid, with an add button in the top row. setViewWidget copies the widget's photos
 * into photoPaths, the add button asks the host for a photo picker whose result arrives through
 * addPhoto, a delete removes a path and deletes its file on a background thread, and reset writes
 * the list back to the widget and refreshes its preview. photoPaths is the adapter's backing list,
 * so each change to it here is followed by the matching adapter notification.
 */
package app.widget.card;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.launcher.icon.ItemCardView;
import app.launcher.icon.PreviewItemView;
import app.launcher.picker.PhotoAdapter;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextM;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget.ios_ios_ItemWidgetPhotoIos;

import java.io.File;
import java.util.ArrayList;

public class PhotoCard extends AppCard {
    public final ArrayList<String> photoPaths = new ArrayList<>();
    public final PhotoAdapter adapter;
    public final RecyclerView photoList;

    public PhotoCard(Context context) {
        super(context);
        setCardBackgroundColor(-1);
        titleView.setTextColor(Color.BLACK);

        int widthScreen = getResources().getDisplayMetrics().widthPixels;
        // Padding is a fiftieth of the width, 21 px at 1080 px, shrinking the add glyph inside its
        // 7.7% button.
        int addPadding = widthScreen / 50;
        ImageView imadd = new ImageView(context);
        imadd.setOnClickListener(this::onAddClicked);
        imadd.setImageResource(R.drawable.ios_ic_add_photo);


        imadd.setBackgroundResource(R.drawable.ios_sel_add_photo);
        imadd.setPadding(addPadding, addPadding, addPadding, addPadding);
        int iconSize = (int) (7.7f * widthScreen / 100);
        iconRow.addView(imadd, iconSize, iconSize);


        int margin = (int) (3.7f * widthScreen / 100);


        photoList = new RecyclerView(context);
        photoList.setHasFixedSize(true);

        photoList.setId(332);
        // Integer math: 1080 * 48 / 100 = 518 px tall, pinned to the card bottom with 3.7% side
        // and bottom margins.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, widthScreen * 48 / 100);
        params.setMargins(margin,  0, margin, margin);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        container.addView(photoList, params);

        adapter = new PhotoAdapter(photoPaths, new PhotoAdapter.PhotoListener() {
            @Override
            public void onPhotoClick(final int position) {
            }

            @Override
            public void onPhotoDelete(final int position) {
                // keep at least one photo
                if (photoPaths.size() > 1) {
                    // The path is read before the list removal, so the thread deletes the file of
                    // the removed entry.
                    new Thread(new DeletePhotoTask(photoPaths.get(position))).start();
                    photoPaths.remove(position);
                    // Only the adapter is told here; the widget gets the new list when reset runs.
                    adapter.notifyItemRemoved(position);
                }
            }
        });

        photoList.setAdapter(adapter);
        // Two rows, scrolling sideways.
        photoList.setLayoutManager(new GridLayoutManager(getContext(), 2, RecyclerView.HORIZONTAL, false));

        ios_TextM textPhoto = new ios_TextM(context);
        textPhoto.setGravity(Gravity.CENTER_VERTICAL);
        textPhoto.setText(R.string.content_setting_photo);
        textPhoto.setId(122);
        textPhoto.setTextSize(TypedValue.COMPLEX_UNIT_PX, 2.8f * widthScreen / 100);
        textPhoto.setTextColor(Color.parseColor("#8e8e8f"));

        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(-2, -1);
        // The help text sits between the top row, id 121, and the grid.
        params2.addRule(RelativeLayout.BELOW, 121);
        params2.addRule(RelativeLayout.ABOVE, photoList.getId());
        params2.setMargins(margin, 0, margin, 0);
        container.addView(textPhoto, params2);



    }

    public static void deleteFile(String path) {
        File file = new File(path);
        // A missing file is skipped, and the result of delete is not checked.
        if (file.exists()) {
            file.delete();
        }
    }

    @Override
    public void reset() {
        super.reset();
        ((ios_ios_ItemWidgetPhotoIos) viewWidget.getApps()).setPhotos(photoPaths);
        ((PreviewItemView) viewWidget).refreshPreview();
    }

    public void addPhoto(String path) {
        photoPaths.add(path);
        // Notifies the new last index, e.g. 3 after a fourth path is added.
        adapter.notifyItemInserted(photoPaths.size() - 1);

        // Scrolls 500 ms later through a Handler bound to the calling thread's looper, so this
        // must be called on a thread that has one.
        new Handler().postDelayed(this::scrollToLast, 500);
    }

    public void scrollToLast() {
        // Always follows an add in this class, so the index is at least 0.
        photoList.smoothScrollToPosition(photoPaths.size() - 1);
    }

    public void onAddClicked(View view) {
        openPicker();
    }

    public final void openPicker() {
        // Passes the widget's view size on to the picker; needs both bind and setViewWidget.
        controller.openPhotoPicker(this, viewWidget.getApps().getSizeView());
    }

    @Override
    public void setViewWidget(ItemCardView viewWidget) {
        super.setViewWidget(viewWidget);
        showIcon(R.drawable.ios_photos_icon,viewWidget.getApps().getLabel(),R.string.photo);
        // Appends to whatever photoPaths already holds, then redraws the whole grid.
        photoPaths.addAll(((ios_ios_ItemWidgetPhotoIos) viewWidget.getApps()).getPhotos());
        adapter.notifyDataSetChanged();
    }
}

/*
 * Shows a strip of photo thumbnails from a caller-owned list of paths, preceded by one slot that
 * shows an add-photo image. Adapter position p shows photos.get(p - 1). Tapping the first slot,
 * whose delete button is hidden, asks the listener to pick a photo. A delete tap removes the path
 * from the shared list, reports the removal to RecyclerView and then passes the path to the
 * listener. The first slot is padded on the leading side and the last photo on the trailing side.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.prefs.LauncherUtils;
import ios.laucherforandroid.ioslauncherforandroid.R;

import java.util.ArrayList;

public class PhotoStripAdapter extends RecyclerView.Adapter<PhotoStripAdapter.PhotoViewHolder> {
    public final ArrayList<String> photos;
    public final PhotoStripListener listener;


    public PhotoStripAdapter(ArrayList<String> photos, PhotoStripListener listener) {
        this.photos = photos;
        this.listener = listener;
    }

    // One extra item at the start for adding a photo
    @Override
    public int getItemCount() {
        // The list is not copied, so changes the caller makes to it must be followed by notify
        // calls.
        return photos.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) return 0;
        // Position 0 gets type 0, the last photo gets type 1, and every other photo gets type 2.
        // With no photos, position 0 matches the first test and stays type 0.
        return position == photos.size() ? 1 : 2;
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        // Branches on the holder's class rather than the position. This matches because only
        // position 0 gets view type 0.
        if (holder instanceof BlankPhotoViewHolder) {
            holder.photoItem.setVisibilityViewDel(View.GONE);
            holder.photoItem.setPhoto(null);
        } else {
            holder.photoItem.setVisibilityViewDel(View.VISIBLE);
            holder.photoItem.setPhoto(photos.get(position - 1));
        }
    }

    @NonNull
    @Override
    public PhotoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new BlankPhotoViewHolder(new PhotoItemView(parent.getContext()));
        } else if (viewType == 1) {
            return new AddPhotoViewHolder(new PhotoItemView(parent.getContext()));
        }
        return new PhotoViewHolder(new PhotoItemView(parent.getContext()));
    }

    public interface PhotoStripListener {
        void onPickPhoto();

        void onDel(String path);
    }

    public class PhotoItemView extends RelativeLayout {
        public final ImageView photoView;
        public final ImageView deleteButton;
        public final int margin;

        public PhotoItemView(Context context) {
            super(context);
            int minScreenDim = LauncherUtils.getMinScreenDimension(context);
            // With a 1080 px smaller side, the card is 120 by 213 (120 * 192 / 108) and the margin
            // is 32. The delete button is 90 px square with 10 px padding.
            int x = minScreenDim / 9;
            this.margin = minScreenDim * 3 / 100;
            LinearLayout linear = new LinearLayout(context);
            addView(linear, -2, -2);
            CardView card = new CardView(context);
            card.setRadius(minScreenDim / 50f);
            card.setCardElevation(minScreenDim / 80f);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(x, x * 192 / 108);
            params.setMargins(margin, margin, margin, margin);
            linear.addView(card, params);
            photoView = new ImageView(context);
            photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            card.addView(photoView, -1, -1);
            int pad = minScreenDim / 100;
            int x2 = minScreenDim / 12;
            deleteButton = new ImageView(context);
            deleteButton.setImageResource(R.drawable.ios_ic_remove_widget);
            deleteButton.setPadding(pad, pad, pad, pad);
            // Added to the RelativeLayout after the card's container and given no position rules,
            // so it sits at the top-left corner and draws over the card.
            addView(deleteButton, x2, x2);
        }

        public boolean isDeleteHidden() {
            return deleteButton.getVisibility() == View.GONE;
        }

        public void padEnd() {
            setPadding(0, 0, margin, 0);
        }

        public void setOnDeleteClickListener(OnClickListener listener) {
            deleteButton.setOnClickListener(listener);
        }

        public void padStart() {
            setPadding(margin, 0, 0, 0);
        }

        public void setPhoto(String path) {
            if (path == null) {
                photoView.setImageResource(R.drawable.ios_im_add_wallpaper);
            } else {
                try {
                    // An IllegalArgumentException from Glide is caught and ignored, leaving this
                    // load undone.
                    Glide.with(getContext()).load(path).into(photoView);
                } catch (IllegalArgumentException ignored) {
                }
            }
        }

        public void setVisibilityViewDel(int visibility) {
            deleteButton.setVisibility(visibility);
        }
    }

    public class BlankPhotoViewHolder extends PhotoViewHolder {

        public BlankPhotoViewHolder(PhotoItemView itemView) {
            super(itemView);
            itemView.padStart();
        }
    }

    public class AddPhotoViewHolder extends PhotoViewHolder {

        public AddPhotoViewHolder(PhotoItemView itemView) {
            super(itemView);
            itemView.padEnd();
        }
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder {
        public PhotoItemView photoItem;

        public PhotoViewHolder(PhotoItemView photoItem) {
            super(photoItem);
            this.photoItem = photoItem;
            photoItem.setOnDeleteClickListener(new PhotoClickListener(this));
            photoItem.setOnClickListener(new TargetClickListener(this, photoItem));
        }

        /**
         * Subtracts 1 for the add slot. The range check rejects the first slot and an unbound
         * holder, since NO_POSITION of -1 gives -2. For example, deleting at position 3 removes
         * photos[2] and then reports removal of item 3. The list must shrink before the notify so
         * that the count agrees.
         */
        public void onDeleteClick(View v) {
            int layoutPosition = getAdapterPosition();
            int i = layoutPosition - 1;
            if (i < 0 || i >= photos.size()) return;
            String removed = photos.remove(i);
            notifyItemRemoved(layoutPosition);
            listener.onDel(removed);
        }

        public void onPickClick(PhotoItemView photoItemView, View v) {
            // Only the first slot has its delete button set to GONE, so taps on photo items are
            // ignored.
            if (photoItemView.isDeleteHidden()) {
                listener.onPickPhoto();
            }
        }
    }
}

/*
 * Full-screen overlay with a translucent dark background around a centered rounded panel. The
 * panel holds a 3-column grid of preset icons above two side-by-side buttons, Cancel and Gallery.
 * Every user action is forwarded to the IconPickListener given to setPickIconResult: a grid pick
 * calls onPresetPicked, Cancel calls onDismiss and Gallery calls onGalleryRequested. Each forward
 * dereferences the listener, so it must be set before the view can be clicked.
 */
package launcher.icons;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.prefs.LauncherUtils;

import com.applovin.impl.adview.RelativeParams;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextB;

import launcher.adapter.IconListAdapter;

public class IconPickerView extends RelativeLayout implements IconListAdapter.IconSelectListener {
    public IconPickListener listener;

    public void onCancelClick(View v) {
        dismiss();
    }

    public void onGalleryClick(View v) {
        openGallery();
    }

    public final void dismiss() {
        this.listener.onDismiss();
    }

    public final void openGallery() {
        this.listener.onGalleryRequested();
    }

    public void setPickIconResult(IconPickListener listener) {
        this.listener = listener;
    }

    @Override // launcher.adapter.IconListAdapter.IconSelectListener
    public void onIconSelected(int path) {
        // The int from the icon grid is passed through unchanged.
        this.listener.onPresetPicked(path);
    }

    /**
     * Receives the picker's outcomes; the picker itself never removes or hides itself.
     */
    public interface IconPickListener {
        void onDismiss();

        void onGalleryRequested();

        void onPresetPicked(int i);
    }

    /**
     * Intentionally empty target of NoOpClickListener.
     */
    public static void ignoreClick(View v) {
    }

    public IconPickerView(Context context) {
        super(context);
        // A click listener makes the root consume taps on the dim background, so they neither
        // reach views underneath nor close the picker.
        setOnClickListener(NoOpClickListener.INSTANCE);
        // ARGB black at alpha 0x40, about 25% opacity.
        setBackgroundColor(Color.parseColor("#40000000"));
        int i = getResources().getDisplayMetrics().widthPixels;
        RelativeLayout relativeLayout = new RelativeLayout(context);
        // Corner radius is one tenth of the screen width.
        relativeLayout.setBackground(LauncherUtils.roundedDrawable(Color.parseColor("#eeeeee"), i / 10));
        // The panel is 77% of the screen width wide and 7/6 of the width tall, centered by rule 13
        // (CENTER_IN_PARENT). On a 1080 px screen that is 831 by 1260 px.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(((i * 77) / 100) + 0, (i * 7) / 6);
        layoutParams.addRule(13);
        addView(relativeLayout, layoutParams);
        // Invisible 1x1 anchor at the horizontal center with id 1. Cancel is laid to its start
        // (rule 16) and Gallery to its end (rule 17), splitting the bottom row into halves.
        View view = new View(context);
        view.setId(1);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(1, 1);
        layoutParams2.addRule(14);
        relativeLayout.addView(view, layoutParams2);
        // Vertical button padding is 3% of the width, 32 px on a 1080 px screen.
        int i2 = (i * 3) / 100;
        TextView ios_textb = new ios_TextB(context);
        ios_textb.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view2) {
                IconPickerView.this.onCancelClick(view2);
            }
        });
        ios_textb.setText(R.string.cancel);
        ios_textb.setTextColor(getResources().getColor(R.color.tv_cancel));
        // Integer division happens before the float conversion, so 1080 / 28 gives 38. Unit 0
        // passed to setTextSize means the size is in raw pixels.
        float textSize = i / 28;
        ios_textb.setTextSize(0, textSize);
        ios_textb.setGravity(1);
        ios_textb.setPadding(0, i2, 0, i2);
        RelativeLayout.LayoutParams cancelParams = RelativeParams.withRule(-1, -2, RelativeLayout.ALIGN_PARENT_BOTTOM);
        cancelParams.addRule(16, view.getId());
        relativeLayout.addView(ios_textb, cancelParams);
        TextView ios_textb2 = new ios_TextB(context);
        // The id lets the grid be placed above this button with rule 2 (ABOVE).
        ios_textb2.setId(12);
        ios_textb2.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view2) {
                IconPickerView.this.onGalleryClick(view2);
            }
        });
        ios_textb2.setText(R.string.gallery);
        ios_textb2.setTextColor(getResources().getColor(R.color.tv_cancel));
        ios_textb2.setTextSize(0, textSize);
        ios_textb2.setGravity(1);
        ios_textb2.setPadding(0, i2, 0, i2);
        RelativeLayout.LayoutParams galleryParams = RelativeParams.withRule(-1, -2, RelativeLayout.ALIGN_PARENT_BOTTOM);
        galleryParams.addRule(17, view.getId());
        relativeLayout.addView(ios_textb2, galleryParams);
        // Grid padding is width/25, 43 px on a 1080 px screen.
        int i3 = i / 25;
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setPadding(i3, i3, i3, i3);
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(-1, -1);
        layoutParams3.addRule(2, ios_textb2.getId());
        relativeLayout.addView(recyclerView, layoutParams3);
        recyclerView.setAdapter(new IconListAdapter(this));
        // Three columns in a vertical grid (orientation 1), not reversed.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3, 1, false));
    }
}

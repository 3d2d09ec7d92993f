/*
 * Offers a fixed set of icon choices in a RecyclerView and reports the chosen id to a listener.
 * The id list is filled once by the constructor. Two small marker values stand for icons drawn at
 * runtime, a clock bitmap for 1 and a day icon for 2. Every other value is a drawable resource id,
 * and Android resource ids are far larger, so the markers cannot clash with them. onBindViewHolder
 * picks the drawing path from the id. A tap goes through ViewClickForwarder to onIconClick, which
 * reads the id at the holder's position and passes that same value, marker or resource, to the
 * listener.
 */
package launcher.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ios.laucherforandroid.ioslauncherforandroid.R;

import java.util.ArrayList;

import clock.render.ClockBitmaps;

import app.ios.view.IconImageLayout;

import app.prefs.LauncherUtils;

public class IconListAdapter extends RecyclerView.Adapter<IconListAdapter.IconViewHolder> {
    /**
     * List order is display order: position n shows iconIds.get(n), and a tap on it reports that
     * value.
     */
    public final ArrayList<Integer> iconIds = new ArrayList<>();
    public final IconSelectListener listener;

    public interface IconSelectListener {
        void onIconSelected(int iconId);
    }

    public class IconViewHolder extends RecyclerView.ViewHolder {
        public IconImageLayout view;

        public IconViewHolder(IconImageLayout view) {
            super(view);
            this.view = view;
            // Clicks go through a separate forwarder object, which calls back into onIconClick on
            // this holder.
            view.setOnClickListener(new ViewClickForwarder(this));
        }

        public void onIconClick(View view) {
            // getLayoutPosition gives the row's position as currently laid out, and the boxed
            // Integer is unboxed before it is handed to the listener.
            IconListAdapter.this.listener.onIconSelected(((Integer) IconListAdapter.this.iconIds.get(getLayoutPosition())).intValue());
        }
    }

    public IconListAdapter(IconSelectListener listener) {
        this.listener = listener;
        // populateIcons appends and does not clear, so each extra call adds the whole set again
        // after the existing entries.
        populateIcons();
    }

    @Override
    public IconViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new IconViewHolder(new IconImageLayout(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(IconViewHolder holder, int position) {
        int iconId = ((Integer) this.iconIds.get(position)).intValue();
        // Marker 1 draws a clock. For a screen 1080 px wide, size = 1080 × 15 / 100 = 162 px, and
        // the second argument is 162 × 42 / 180 = 37.8.
        if (iconId == 1) {
            int size = (holder.view.getResources().getDisplayMetrics().widthPixels * 15) / 100;
            holder.view.setIm(ClockBitmaps.createClockBitmap(holder.view.getContext(), size, (((float) size) * 42.0f) / 180.0f));
        } else if (iconId == 2) {
            // Marker 2 draws a day icon at the same 15%-of-width size; the integer division rounds
            // down.
            holder.view.setIm(LauncherUtils.makeDayIcon(holder.view.getContext(), (holder.view.getResources().getDisplayMetrics().widthPixels * 15) / 100));
        } else {
            // Every other id is a drawable resource and goes to setIm's int overload.
            holder.view.setIm(iconId);
        }
    }

    @Override
    public int getItemCount() {
        return this.iconIds.size();
    }

    /**
     * The two markers come first, so positions 0 and 1 are the runtime-drawn icons; the resource
     * icons follow in the order listed.
     */
    public final void populateIcons() {
        this.iconIds.add(Integer.valueOf(1));
        this.iconIds.add(Integer.valueOf(2));
        this.iconIds.add(Integer.valueOf(R.drawable.ios_icon_app_launcher));
        this.iconIds.add(Integer.valueOf(R.drawable.ios_calculator_icon));
        this.iconIds.add(Integer.valueOf(R.drawable.ios_camera_icon));
        this.iconIds.add(Integer.valueOf(R.drawable.ios_chrome_icon));
        this.iconIds.add(Integer.valueOf(R.drawable.ios_compass_icon));
        this.iconIds.add(Integer.valueOf(R.drawable.ios_contact_icon));
        this.iconIds.add(Integer.valueOf(R.drawable.ios_drive_icon));
        this.iconIds.add(Integer.valueOf(R.drawable.ios_dropbox_icon));
        this.iconIds.add(Integer.valueOf(R.drawable.ios_facebook_icon));
        this.iconIds.add(Integer.valueOf(R.drawable.ios_flipboard_icon));
        this.iconIds.add(Integer.valueOf(R.drawable.ios_game_icon));
        this.iconIds.add(Integer.valueOf(R.drawable.ios_gmail_icon));
        this.iconIds.add(Integer.valueOf(R.drawable.ios_google_icon));
        this.iconIds.add(Integer.valueOf(R.drawable.ios_google_maps_icon));
        this.iconIds.add(Integer.valueOf(R.drawable.ios_google_photos_icon));
        this.iconIds.add(Integer.valueOf(R.drawable.ios_health_icon));
        this.iconIds.add(Integer.valueOf(R.drawable.ios_ic_ap_maps));
        this.iconIds.add(Integer.valueOf(R.drawable.ios_ic_book));
        this.iconIds.add(Integer.valueOf(R.drawable.ios_ic_deezer));
        this.iconIds.add(Integer.valueOf(R.drawable.ios_ic_discord));
        this.iconIds.add(Integer.valueOf(R.drawable.ios_ic_facetime));
        this.iconIds.add(Integer.valueOf(R.drawable.ios_ic_files));
        this.iconIds.add(Integer.valueOf(R.drawable.ios_ic_home));
        this.iconIds.add(Integer.valueOf(R.drawable.ios_ic_message));
        this.iconIds.add(Integer.valueOf(R.drawable.ios_ic_messenger));
        this.iconIds.add(Integer.valueOf(R.drawable.ios_ic_mifit));
        this.iconIds.add(Integer.valueOf(R.drawable.ios_ic_netflix));
        this.iconIds.add(Integer.valueOf(R.drawable.ios_ic_news));
        this.iconIds.add(Integer.valueOf(R.drawable.ios_ic_phone));
        this.iconIds.add(Integer.valueOf(R.drawable.ios_ic_pinterest));
        this.iconIds.add(Integer.valueOf(R.drawable.ios_ic_podcasts));
        this.iconIds.add(Integer.valueOf(R.drawable.ios_ic_radio));
        this.iconIds.add(Integer.valueOf(R.drawable.ios_ic_shazam));
        this.iconIds.add(Integer.valueOf(R.drawable.ios_ic_stocks));
        this.iconIds.add(Integer.valueOf(R.drawable.ios_ic_telegram));
        this.iconIds.add(Integer.valueOf(R.drawable.ios_ic_tik_tok));
        this.iconIds.add(Integer.valueOf(R.drawable.ios_ic_tips));
        this.iconIds.add(Integer.valueOf(R.drawable.ios_ic_tv));
        this.iconIds.add(Integer.valueOf(R.drawable.ios_ic_videos));
        this.iconIds.add(Integer.valueOf(R.drawable.ios_instagram_icon));
        this.iconIds.add(Integer.valueOf(R.drawable.ios_keep_icon));
        this.iconIds.add(Integer.valueOf(R.drawable.ios_line_icon));
        this.iconIds.add(Integer.valueOf(R.drawable.ios_music_icon));
        this.iconIds.add(Integer.valueOf(R.drawable.ios_notes_icon));
        this.iconIds.add(Integer.valueOf(R.drawable.ios_photos_icon));
        this.iconIds.add(Integer.valueOf(R.drawable.ios_safari_icon));
        this.iconIds.add(Integer.valueOf(R.drawable.ios_settings_icon));
        this.iconIds.add(Integer.valueOf(R.drawable.ios_snapchat_icon));
        this.iconIds.add(Integer.valueOf(R.drawable.ios_spotify_icon));
        this.iconIds.add(Integer.valueOf(R.drawable.ios_store_icon));
        this.iconIds.add(Integer.valueOf(R.drawable.ios_translate_icon));
        this.iconIds.add(Integer.valueOf(R.drawable.ios_twitter_icon));
        this.iconIds.add(Integer.valueOf(R.drawable.ios_uber_icon));
        this.iconIds.add(Integer.valueOf(R.drawable.ios_viber_icon));
        this.iconIds.add(Integer.valueOf(R.drawable.ios_voice_memos_icon));
        this.iconIds.add(Integer.valueOf(R.drawable.ios_whatsapp_icon));
        this.iconIds.add(Integer.valueOf(R.drawable.ios_youtube_icon));
    }
}

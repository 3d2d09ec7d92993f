/*
 * Keeps two caller-owned lists of ios_ItemIcon and maps every adapter position either to a heading
 * or to an element of one list, using the same offset rule in getItemCount, getItemViewType and
 * onBindViewHolder. Row views are built in code rather than inflated, with every size taken as a
 * percentage of the screen width. The action button reports the holder's current adapter position
 * to ItemListener. Nothing in this class changes the lists, so whoever changes them must also call
 * the matching notify method.
 */
package adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ios.view.ContentHeaderView;
import app.prefs.SettingsPrefs;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextM;
import ios.laucherforandroid.ioslauncherforandroid.ios16_ui.controlcenter.item.ios_ItemIcon;

import java.util.ArrayList;

/**
 * The control-center customisation list: an "Included" heading, the enabled controls (each with a
 * remove button), a "More controls" heading, then the available ones (each with an add button).
 * Enabled controls sit at positions 1..enabled.size(), available ones start at enabled.size() + 2.
 * Taps on a button are reported with the row's position; the listener moves the item and
 * notifies. Shows the caller's own lists.
 */
public class IconAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These lists are read on every count, view-type and bind call, so changing either one without
     * a notify call leaves positions out of step with the rows on screen.
     */
    public final ArrayList<ios_ItemIcon> enabled;
    public final ArrayList<ios_ItemIcon> available;
    public final ItemListener listener;

    /**
     * onItemTapped receives an adapter position, not a list index, so the receiver must subtract
     * the same offsets that onBindViewHolder uses; onListChanged is called by IconTouchCallback
     * when a drag ends.
     */
    public interface ItemListener {
        void onItemTapped(int index);

        void onListChanged();
    }

    public IconAdapter(ArrayList<ios_ItemIcon> enabled, ArrayList<ios_ItemIcon> available, ItemListener listener) {
        this.enabled = enabled;
        this.available = available;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // The two extra rows are the headings; with both lists empty the count is 2 and only the
        // headings appear.
        return enabled.size() + available.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is a heading and type 1 an item; with 3 enabled items, positions 0 and 4 are
        // headings, 1 to 3 are enabled and 5 onward are available.
        return position == 0 || position == enabled.size() + 1 ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderHolder) {
            ((HeaderHolder) holder).header.setTitle(position == 0 ? R.string.include : R.string.more_controls);
            return;
        }
        IconHolder iconHolder = (IconHolder) holder;
        // Headings returned above, so any position up to enabled.size() here is an enabled row.
        boolean isEnabled = position <= enabled.size();
        // With 3 enabled items, position 2 reads enabled index 1 and position 5 reads available
        // index 0 (5 - 3 - 2).
        ios_ItemIcon item = isEnabled ? enabled.get(position - 1) : available.get(position - enabled.size() - 2);
        // A drawable icon wins; otherwise item.image is used as a drawable resource id.
        if (item.icon != null) {
            iconHolder.icon.setImageDrawable(item.icon);
        } else {
            iconHolder.icon.setImageResource(item.image);
        }
        iconHolder.label.setText(item.label);
        iconHolder.action.setImageResource(isEnabled ? R.drawable.ios_ic_remove_app_hide : R.drawable.ios_ic_add_round);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 0 must match the heading type returned by getItemViewType.
        if (viewType == 0) {
            return new HeaderHolder(new ContentHeaderView(parent.getContext()));
        }
        return new IconHolder(new LinearLayout(parent.getContext()));
    }

    public class HeaderHolder extends RecyclerView.ViewHolder {
        public final ContentHeaderView header;

        public HeaderHolder(ContentHeaderView header) {
            super(header);
            this.header = header;
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
            header.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        }
    }

    /**
     * Row: add/remove button, icon and label, sized from the screen width.
     */
    public class IconHolder extends RecyclerView.ViewHolder {
        public final ImageView action;
        public final ImageView icon;
        public final ios_TextM label;

        public IconHolder(LinearLayout row) {
            super(row);
            // On a 1080-pixel-wide screen this gives p = 43, a row height and action square of
            // 162, an icon of 108 and text of 37.8 pixels.
            int w = row.getResources().getDisplayMetrics().widthPixels;
            int p = w * 4 / 100;
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setLayoutParams(new RecyclerView.LayoutParams(-1, w * 15 / 100));
            action = new ImageView(row.getContext());
            action.setPadding(p, p, p, p);
            // The position is looked up at click time, not bind time, so a row moved by a drag
            // since its bind still reports where it is now.
            action.setOnClickListener(v -> onActionClick());
            row.addView(action, w * 15 / 100, w * 15 / 100);
            icon = new ImageView(row.getContext());
            row.addView(icon, w * 10 / 100, w * 10 / 100);
            label = new ios_TextM(row.getContext());
            label.setPadding(p, 0, p, 0);
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, w * 3.5f / 100);
            // The theme preference is read once per holder, so a holder created before the setting
            // changes keeps its old colour until it is recreated.
            label.setTextColor(SettingsPrefs.isLauncherThemeEnabled(row.getContext()) ? Color.parseColor("#17222a") : Color.parseColor("#fafafa"));
            label.setSingleLine();
            label.setEllipsize(TextUtils.TruncateAt.END);
            row.addView(label, -2, -2);
        }

        public void onActionClick() {
            // The position is NO_POSITION while the row is being removed or a layout is pending;
            // such taps are dropped.
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                listener.onItemTapped(position);
            }
        }
    }
}

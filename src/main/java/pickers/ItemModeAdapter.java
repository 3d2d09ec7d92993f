package pickers;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.prefs.SettingsPrefs;

import dialogs.IntListener;

import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextM;
import ios.laucherforandroid.ioslauncherforandroid.ios16_ui.assistivetouch.item.ItemMode;

import java.util.ArrayList;

/**
 * Grid of assistive-touch actions, each an icon over its name. A tap reports the position in the
 * list it was given.
 */
public class ItemModeAdapter extends RecyclerView.Adapter<ItemModeAdapter.ModeHolder> {
    public final ArrayList<ItemMode> items;
    public final IntListener listener;

    public ItemModeAdapter(ArrayList<ItemMode> items, IntListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ModeHolder holder, int position) {
        holder.icon.setImageResource(items.get(position).getImage());
        holder.label.setText(items.get(position).getText());
    }

    @NonNull
    @Override
    public ModeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ModeHolder(new LinearLayout(parent.getContext()));
    }

    public class ModeHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final ios_TextM label;

        public ModeHolder(LinearLayout cell) {
            super(cell);
            int w = cell.getResources().getDisplayMetrics().widthPixels;
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            cell.setPadding(0, w / 50, 0, w / 50);
            cell.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
            icon = new ImageView(cell.getContext());
            cell.addView(icon, w * 10 / 100, w * 10 / 100);
            label = new ios_TextM(cell.getContext());
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, w * 2.6f / 100);
            label.setTextColor(SettingsPrefs.isLauncherThemeEnabled(cell.getContext()) ? Color.BLACK : Color.WHITE);
            label.setGravity(Gravity.CENTER_HORIZONTAL);
            label.setSingleLine();
            label.setEllipsize(TextUtils.TruncateAt.END);
            label.setPadding(w / 100, w / 100, w / 100, 0);
            cell.addView(label, -1, -2);
            cell.setOnClickListener(v -> onCellClick());
        }

        public void onCellClick() {
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                listener.onSelected(position);
            }
        }
    }
}

package adapters;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ios.view.AppItemView;
import app.ios.view.TitleTextView;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemApplicationIos;

import java.util.ArrayList;

/**
 * The hidden-apps list: a "Hidden apps" heading, the hidden apps (each with a show button), an
 * "Apps" heading, then the visible apps (each with a hide button). Positions are adapter
 * positions: hidden apps sit at 1..hidden.size(), visible apps start at hidden.size() + 2. The
 * adapter shows the caller's own lists; the listener changes them and notifies.
 */
public class HiddenAppsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ArrayList<ios_ItemApplicationIos> hidden;
    public final ArrayList<ios_ItemApplicationIos> visible;
    public final AdapterListener listener;

    public interface AdapterListener {
        void onAppHidden(int position, ios_ItemApplicationIos app);

        void onAppShown(int position, ios_ItemApplicationIos app);
    }

    public HiddenAppsAdapter(ArrayList<ios_ItemApplicationIos> hidden, ArrayList<ios_ItemApplicationIos> visible, AdapterListener listener) {
        this.hidden = hidden;
        this.visible = visible;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return hidden.size() + visible.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 || position == hidden.size() + 1 ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderHolder) {
            ((HeaderHolder) holder).title.setTitle(position == 0 ? R.string.hidden_apps : R.string.apps);
            return;
        }
        AppItemView row = ((AppHolder) holder).row;
        boolean isHidden = position <= hidden.size();
        row.setApp(isHidden ? hidden.get(position - 1) : visible.get(position - hidden.size() - 2));
        // A hidden app offers the add (show) button, a visible one the remove (hide) button.
        row.setImAction(isHidden);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new HeaderHolder(new TitleTextView(parent.getContext()));
        }
        return new AppHolder(new AppItemView(parent.getContext()));
    }

    public class HeaderHolder extends RecyclerView.ViewHolder {
        public final TitleTextView title;

        public HeaderHolder(TitleTextView title) {
            super(title);
            this.title = title;
        }
    }

    public class AppHolder extends RecyclerView.ViewHolder {
        public final AppItemView row;

        public AppHolder(AppItemView row) {
            super(row);
            this.row = row;
            int width = row.getResources().getDisplayMetrics().widthPixels;
            row.setLayoutParams(new RecyclerView.LayoutParams(-1, width * 15 / 100));
            row.setLayoutClick(() -> onActionClick());
        }

        public void onActionClick() {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            if (position <= hidden.size()) {
                listener.onAppShown(position, hidden.get(position - 1));
            } else {
                listener.onAppHidden(position, visible.get(position - hidden.size() - 2));
            }
        }
    }
}

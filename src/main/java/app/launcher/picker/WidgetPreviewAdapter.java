/*
 * Shows the preview image of each given app widget provider in a list and reports the index of the
 * one tapped. Each preview is fetched from its AppWidgetProviderInfo at the screen's density and
 * handed to Glide to display in the row's image view.
 */
package app.launcher.picker;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import ios.laucherforandroid.ioslauncherforandroid.R;

import java.util.ArrayList;

public class WidgetPreviewAdapter extends RecyclerView.Adapter<WidgetPreviewAdapter.WidgetPreviewHolder> {

    public final WidgetPreviewListener listener;

    public final ArrayList<AppWidgetProviderInfo> providers;

    public interface WidgetPreviewListener {
        void onItemSelected(int position);
    }

    public WidgetPreviewAdapter(ArrayList<AppWidgetProviderInfo> providers, WidgetPreviewListener listener) {
        this.providers = providers;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return providers.size();
    }

    @Override
    public void onBindViewHolder(@NonNull WidgetPreviewHolder holder, int position) {
        Context context = holder.preview.getContext();
        // The preview is requested at the device's own densityDpi, so the drawable matches the
        // current screen. Glide then loads it into the row's view, replacing whatever image the
        // recycled row showed before.
        Glide.with(holder.preview)
                .load(providers.get(position).loadPreviewImage(context, context.getResources().getDisplayMetrics().densityDpi))
                .into(holder.preview);
    }

    @NonNull
    @Override
    public WidgetPreviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new WidgetPreviewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ios_item_preview_widget, parent, false));
    }

    public class WidgetPreviewHolder extends RecyclerView.ViewHolder {

        public ImageView preview;

        public WidgetPreviewHolder(@NonNull View itemView) {
            super(itemView);
            this.preview = itemView.findViewById(R.id.im_preview);
            this.preview.setOnClickListener(v -> onItemClick(v));
        }

        public void onItemClick(View v) {
            // The position indexes providers, so the listener can look up the chosen
            // AppWidgetProviderInfo in that list.
            listener.onItemSelected(getLayoutPosition());
        }

    }

}

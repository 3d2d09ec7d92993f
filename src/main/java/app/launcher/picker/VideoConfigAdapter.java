/*
 * Lists named integer options as radio buttons, checks each one whose value equals the selected
 * value, and reports the value of the option tapped.
 */
package app.launcher.picker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_item.ios_ItemInt;

import java.util.ArrayList;

public class VideoConfigAdapter extends RecyclerView.Adapter<VideoConfigAdapter.ConfigHolder> {

    /**
     * Fixed at construction; each bind compares an option's value against it to decide the checked
     * state.
     */
    public final int selected;
    public final ArrayList<ios_ItemInt> options;
    public final ConfigListener listener;

    public interface ConfigListener {
        void onValueSelected(int value);
    }

    public VideoConfigAdapter(int selected, ArrayList<ios_ItemInt> options, ConfigListener configListener) {
        this.selected = selected;
        this.options = options;
        this.listener = configListener;
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ConfigHolder holder, int position) {
        holder.radio.setText(options.get(position).getName());
        // The checked state is set on every bind, true or false, because a recycled button keeps
        // its state from its previous row. Several options sharing the selected value would all
        // show as checked.
        holder.radio.setChecked(options.get(position).getValue() == selected);
    }

    @NonNull
    @Override
    public ConfigHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ConfigHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ios_item_video_config, parent, false));
    }

    public class ConfigHolder extends RecyclerView.ViewHolder {

        public RadioButton radio;

        public ConfigHolder(@NonNull View itemView) {
            super(itemView);
            this.radio = itemView.findViewById(R.id.rb);
            this.radio.setOnClickListener(v -> onItemClick(v));
        }

        public void onItemClick(View v) {
            // Sends the option's value rather than its position, so callers need not look it up in
            // options.
            listener.onValueSelected(options.get(getLayoutPosition()).getValue());
        }

    }

}

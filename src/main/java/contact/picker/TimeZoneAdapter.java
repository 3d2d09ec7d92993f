/*
 * A time zone list that can be searched. It starts empty and is filled with addZones. allZones
 * holds every zone and filteredZones holds the ones shown, which filter rebuilds by matching the
 * query against four fields of each zone. Rows are CityRowView, and a tap sends the zone at that
 * row's position in filteredZones to the listener.
 */
package contact.picker;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ios.laucherforandroid.ioslauncherforandroid.widget.W_clock.item.ItemTimeShow;

import java.util.ArrayList;
import java.util.Iterator;

public class TimeZoneAdapter extends RecyclerView.Adapter<TimeZoneAdapter.TimeZoneViewHolder> {
    public final ArrayList<ItemTimeShow> allZones = new ArrayList<>();
    public final ArrayList<ItemTimeShow> filteredZones = new ArrayList<>();
    public final TimeZoneSelectListener listener;

    public interface TimeZoneSelectListener {
        void onZoneSelected(ItemTimeShow zone);
    }

    public TimeZoneAdapter(TimeZoneSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.filteredZones.size();
    }

    @Override
    public void onBindViewHolder(TimeZoneViewHolder viewHolder, int i) {
        ItemTimeShow zone = this.filteredZones.get(i);
        // The row shows the short name, a comma, then the country, for example "ABC, Country".
        viewHolder.rowView.setTextCity(zone.shortname + ", " + zone.nameCountry);
    }

    @Override
    public TimeZoneViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new TimeZoneViewHolder(new CityRowView(viewGroup.getContext()));
    }

    public void filter(String query) {
        this.filteredZones.clear();
        Iterator<ItemTimeShow> it = this.allZones.iterator();
        while (it.hasNext()) {
            ItemTimeShow zone = it.next();
            // A zone matches if any of its four lowercased fields contains the query, which is not
            // lowercased and so must already be lowercase. Each field must be non-null, or
            // toLowerCase throws.
            if (zone.nameCountry.toLowerCase().contains(query) || zone.name.toLowerCase().contains(query) || zone.alpha3.toLowerCase().contains(query) || zone.shortname.toLowerCase().contains(query)) {
                this.filteredZones.add(zone);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Zones are added to both lists with no query applied, so they all show until filter runs.
     */
    public void addZones(ArrayList<ItemTimeShow> zones) {
        this.allZones.addAll(zones);
        this.filteredZones.addAll(zones);
        notifyDataSetChanged();
    }

    public class TimeZoneViewHolder extends RecyclerView.ViewHolder {
        public CityRowView rowView;

        public TimeZoneViewHolder(View itemView) {
            super(itemView);
            this.rowView = (CityRowView) itemView;
            this.rowView.setOnClickListener(new TimeZoneHolderClickListener(this));
        }

        public void onItemClick(View view) {
            // The layout position indexes filteredZones, so the zone reported is the one shown.
            TimeZoneAdapter.this.listener.onZoneSelected((ItemTimeShow) TimeZoneAdapter.this.filteredZones.get(getLayoutPosition()));
        }
    }
}

/*
 * Keeps one list of four cities that the adapter draws, the drag helper reorders and applyCity
 * edits, so a row's position is always its index in that list. setCities must fill the list first;
 * until it holds four entries no change is reported. A tap stores its row in tappedSlot and only
 * asks the listener for a city; the later applyCity call writes into that stored row.
 */
package app.widget.card;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.prefs.LauncherUtils;
import contact.picker.CityRowView;

import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget.ios_ios_ItemWidgetClockIos;
import ios.laucherforandroid.ioslauncherforandroid.widget.W_clock.item.ItemTimeShow;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The four cities of a world clock widget as rows. A long press drags a row to a new place; a tap
 * marks the row and asks for a new city, which applyCity then puts there. Both report the four
 * cities in their new order.
 */
public class FourCitiesView extends RecyclerView {

    public interface CitiesListener {
        void onCitiesReordered(ItemTimeShow first, ItemTimeShow second, ItemTimeShow third, ItemTimeShow fourth);

        void onCityTapped();
    }

    public final ArrayList<ItemTimeShow> cities = new ArrayList<>();
    public final CityAdapter adapter = new CityAdapter();
    public CitiesListener listener;
    /**
     * Set by onRowClicked and read by applyCity; it starts at 0, so applyCity before any tap
     * replaces the first city.
     */
    public int tappedSlot;

    public FourCitiesView(Context context) {
        super(context);
        int widthScreen = getResources().getDisplayMetrics().widthPixels;
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The corner radius is 12.4% of the screen width, about 134 px at 1080 px.
        setBackground(LauncherUtils.roundedDrawable(Color.parseColor("#2c2c2e"), 12.4f * widthScreen / 100));
        setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        setAdapter(adapter);
        new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull ViewHolder viewHolder) {
                // Swipe flags are 0, so rows can only be dragged up or down and onSwiped has
                // nothing to do.
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull ViewHolder source, @NonNull ViewHolder target) {
                // The list is swapped as the dragged row passes each neighbour: dragging A down
                // two rows from A,B,C,D gives B,A,C,D and then B,C,A,D.
                int from = source.getLayoutPosition();
                int to = target.getLayoutPosition();
                Collections.swap(cities, from, to);
                adapter.notifyItemMoved(from, to);
                return true;
            }

            @Override
            public void onSwiped(@NonNull ViewHolder viewHolder, int direction) {
            }

            @Override
            public void clearView(@NonNull RecyclerView recyclerView, @NonNull ViewHolder viewHolder) {
                // The base call resets the dragged row's view before the order is sent.
                super.clearView(recyclerView, viewHolder);
                // The drag has ended, so the new order is reported once.
                reportCities();
            }
        }).attachToRecyclerView(this);
    }

    public void setViewFourCitiesResult(CitiesListener listener) {
        this.listener = listener;
    }

    /**
     * The four zones go in first to fourth, matching the order onCitiesReordered reports.
     */
    public void setCities(ios_ios_ItemWidgetClockIos clock) {
        cities.clear();
        cities.add(clock.getFirstZone());
        cities.add(clock.getSecondZone());
        cities.add(clock.getThirdZone());
        cities.add(clock.getFourthZone());
        adapter.notifyDataSetChanged();
    }

    /**
     * Puts the chosen city in the row tapped last.
     */
    public void applyCity(ItemTimeShow city) {
        // set keeps the size at four so reportCities still fires; a slot outside 0 to 3 would
        // throw.
        cities.set(tappedSlot, city);
        adapter.notifyItemChanged(tappedSlot);
        reportCities();
    }

    public final void reportCities() {
        // Without a listener, or before setCities has filled the list, nothing is reported.
        if (listener != null && cities.size() == 4) {
            listener.onCitiesReordered(cities.get(0), cities.get(1), cities.get(2), cities.get(3));
        }
    }

    public void onRowClicked(int position) {
        tappedSlot = position;
        if (listener != null) {
            listener.onCityTapped();
        }
    }

    public class CityAdapter extends RecyclerView.Adapter<CityHolder> {

        @Override
        public int getItemCount() {
            return cities.size();
        }

        @Override
        public void onBindViewHolder(@NonNull CityHolder holder, int position) {
            ItemTimeShow city = cities.get(position);
            // A city with shortname "Paris" and country "France" shows as "Paris, France".
            holder.rowView.setTextCity(city.shortname + ", " + city.nameCountry);
        }

        @NonNull
        @Override
        public CityHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CityHolder(new CityRowView(parent.getContext()));
        }
    }

    public class CityHolder extends RecyclerView.ViewHolder {
        public final CityRowView rowView;

        public CityHolder(@NonNull CityRowView itemView) {
            super(itemView);
            rowView = itemView;
            rowView.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
            // The position is read at click time, so after a drag it still names the row's current
            // index in cities.
            rowView.setOnClickListener(v -> onRowClicked(getLayoutPosition()));
        }
    }
}

/*
 * Sends a click on a time zone row to its TimeZoneViewHolder, which looks up the zone at the row's
 * layout position in the filtered list.
 */
package contact.picker;

import android.view.View;

public final class TimeZoneHolderClickListener implements View.OnClickListener {
    public final TimeZoneAdapter.TimeZoneViewHolder viewHolder;

    public TimeZoneHolderClickListener(TimeZoneAdapter.TimeZoneViewHolder timeZoneViewHolder) {
        this.viewHolder = timeZoneViewHolder;
    }

    @Override
    public final void onClick(View view) {
        this.viewHolder.onItemClick(view);
    }
}

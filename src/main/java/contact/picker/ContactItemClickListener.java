/*
 * Sends a click on a contact slot to its ContactViewHolder, which reports the slot's layout
 * position to the adapter's listener.
 */
package contact.picker;

import android.view.View;

public final class ContactItemClickListener implements View.OnClickListener {
    public final ContactAdapter.ContactViewHolder viewHolder;

    public ContactItemClickListener(ContactAdapter.ContactViewHolder contactViewHolder) {
        this.viewHolder = contactViewHolder;
    }

    @Override
    public final void onClick(View view) {
        this.viewHolder.onItemClick(view);
    }
}

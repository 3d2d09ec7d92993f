/*
 * Sends a click on a contact search row to its ContactRowHolder, which looks up the contact at the
 * row's layout position in the filtered list.
 */
package contact.picker;

import android.view.View;

public final class ContactHolderClickListener implements View.OnClickListener {
    public final ContactSearchAdapter.ContactRowHolder viewHolder;

    public ContactHolderClickListener(ContactSearchAdapter.ContactRowHolder contactRowHolder) {
        this.viewHolder = contactRowHolder;
    }

    @Override
    public final void onClick(View view) {
        this.viewHolder.onItemClick(view);
    }
}

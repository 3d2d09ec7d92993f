/*
 * A contact list that can be searched. The constructor starts an asynchronous load through
 * ContactLoader, and each loaded batch is added with addContacts. allContacts holds every loaded
 * contact, and filteredContacts holds the ones shown, which filter rebuilds from allContacts. Each
 * row is a CityRowView showing the name. A tap sends the contact at that row's position in
 * filteredContacts to the listener.
 */
package contact.picker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_item.ios_ItemContact;

import java.util.ArrayList;
import java.util.Iterator;

import app.prefs.ContactLoader;

public class ContactSearchAdapter extends RecyclerView.Adapter<ContactSearchAdapter.ContactRowHolder> {
    public final ArrayList<ios_ItemContact> allContacts = new ArrayList<>();
    public final ArrayList<ios_ItemContact> filteredContacts = new ArrayList<>();
    public final ContactSelectListener listener;

    public interface ContactSelectListener {
        void onContactSelected(ios_ItemContact contact);
    }

    public ContactSearchAdapter(Context context, ContactSelectListener listener) {
        this.listener = listener;
        ContactLoader.loadContactsAsync(context, new ContactLoader.ContactOrder() {
            public final boolean onContactsLoaded(ArrayList list) {
                ContactSearchAdapter.this.addContacts(list);
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.filteredContacts.size();
    }

    /**
     * The batch goes into both lists without the current query being applied, so every added
     * contact shows until filter runs again.
     */
    public void addContacts(ArrayList<ios_ItemContact> contacts) {
        this.allContacts.addAll(contacts);
        this.filteredContacts.addAll(contacts);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ContactRowHolder holder, int i) {
        ios_ItemContact contact = (ios_ItemContact) this.filteredContacts.get(i);
        // A contact whose name is null or empty is shown with the R.string.unknown text.
        if (contact.getName() == null || contact.getName().isEmpty()){
            holder.rowView.setTextCity(holder.rowView.getContext().getString(R.string.unknown));
        }else {
            holder.rowView.setTextCity(contact.getName());
        }
    }

    @Override
    public ContactRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ContactRowHolder(new CityRowView(viewGroup.getContext()));
    }

    /**
     * Only the name is lowercased; the query is not. The caller must pass a lowercase query, or
     * "Ann" will not match "Anna". Contacts whose name is null are never included, even for an
     * empty query, though addContacts does show them.
     */
    public void filter(String query) {
        this.filteredContacts.clear();
        Iterator<ios_ItemContact> it = this.allContacts.iterator();
        while (it.hasNext()) {
            ios_ItemContact contact = (ios_ItemContact) it.next();
            if (contact.getName() != null && contact.getName().toLowerCase().contains(query)) {
                this.filteredContacts.add(contact);
            }
        }
        notifyDataSetChanged();
    }

    public class ContactRowHolder extends RecyclerView.ViewHolder {
        public CityRowView rowView;

        public ContactRowHolder(View itemView) {
            super(itemView);
            this.rowView = (CityRowView) itemView;
            this.rowView.setOnClickListener(new ContactHolderClickListener(this));
        }

        public void onItemClick(View view) {
            // The layout position indexes filteredContacts, so the contact reported is the one
            // shown, even after filtering.
            ContactSearchAdapter.this.listener.onContactSelected((ios_ItemContact) ContactSearchAdapter.this.filteredContacts.get(getLayoutPosition()));
        }
    }
}

/*
 * Holds a fixed number of contact slots (maxCount), with null in each empty slot. Rows can be
 * replaced, moved by drag through ReorderTouchCallback, or tapped, and a tap reports the slot
 * index to the listener. Each move changes the list and animates just that row. Because the
 * divider shows on every row except the last slot, flushMoves rebinds all rows once the finger
 * lifts. getContacts returns the filled slots in slot order.
 */
package contact.picker;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_item.ios_ItemContact;
import ios.laucherforandroid.ioslauncherforandroid.widget.editwidget.edit.ViewItemContact;

import java.util.ArrayList;
import java.util.Collections;

import app.prefs.LauncherUtils;

public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ContactViewHolder> {
    /**
     * The constructor fills this with exactly maxCount entries. setContactAt and moveItem keep the
     * size unchanged, so position i always means slot i.
     */
    public final ArrayList<ios_ItemContact> contacts = new ArrayList<>();
    /**
     * moveItem sets this and flushMoves clears it, so a full rebind happens only after at least
     * one move.
     */
    public boolean dirty;
    public final OnContactPositionListener listener;
    public final int maxCount;

    public interface OnContactPositionListener {
        void onPositionClick(int pos);
    }

    /**
     * Entries are copied into the adapter's own list. Given [a, b] and maxCount 4, the slots are
     * [a, b, null, null]. Given six contacts and maxCount 4, only the first four are kept.
     */
    public ContactAdapter(ArrayList<ios_ItemContact> contacts, int maxCount, OnContactPositionListener l) {
        this.maxCount = maxCount;
        // Empty slots are filled with null up to maxCount
        for (int s = 0; s < maxCount; s++) {
            if (s < contacts.size()) {
                this.contacts.add(contacts.get(s));
            } else {
                this.contacts.add(null);
            }
        }
        this.listener = l;
    }

    @Override 
    public int getItemCount() {
        return this.maxCount;
    }

    /**
     * Replaces one slot in place, so the size stays the same; passing null empties the slot.
     * ArrayList.remove throws if pos is outside 0..maxCount-1.
     */
    public void setContactAt(int pos, ios_ItemContact contact) {
        this.contacts.remove(pos);
        this.contacts.add(pos, contact);
        notifyItemChanged(pos);
    }

    /**
     * Empty slots are skipped, so [a, null, b] comes back as [a, b].
     */
    public ArrayList<ios_ItemContact> getContacts() {
        ArrayList<ios_ItemContact> list=new ArrayList<>();
        for (ios_ItemContact contact: contacts){
            if (contact!=null){
                list.add(contact);
            }
        }
        return list;
    }

    @SuppressLint("WrongConstant")
    @Override 
    public void onBindViewHolder(ContactViewHolder viewHolder, int pos) {
        viewHolder.contactView.setItemContact(this.contacts.get(pos));
        // Only the last slot, maxCount - 1, hides its divider. That is why rows have to be rebound
        // after their order changes.
        if (pos >= this.maxCount -1) {
            viewHolder.divider.setVisibility(View.GONE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }
    }

    @Override 
    public ContactViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        return new ContactViewHolder(LayoutInflater.from(group.getContext()).inflate(R.layout.ios_item_contact, group, false));
    }

    /**
     * Swapping neighbours one step at a time moves one item and shifts the ones between. Moving 0
     * to 2 in [a, b, c, d] gives [b, a, c, d] and then [b, c, a, d].
     */
    public void moveItem(int fromPosition, int toPosition) {
        this.dirty = true;
        if (fromPosition < toPosition) {
            int index = fromPosition;
            while (index < toPosition) {
                int next = index + 1;
                Collections.swap(this.contacts, index, next);
                index = next;
            }
        } else {
            int index = fromPosition;
            while (index > toPosition) {
                Collections.swap(this.contacts, index, index - 1);
                index--;
            }
        }
        // This only animates the moved row and does not rebind the others, so their dividers can
        // be wrong until flushMoves runs.
        notifyItemMoved(fromPosition, toPosition);
    }

    // Rebinds all rows after a drag so the dividers follow the new order
    public void flushMoves() {
        if (this.dirty) {
            this.dirty = false;
            // contacts.size() is always maxCount, so every slot is rebound.
            notifyItemRangeChanged(0, this.contacts.size());
        }
    }

    public class ContactViewHolder extends RecyclerView.ViewHolder {
        public View divider;
        public ViewItemContact contactView;

        public ContactViewHolder(View itemView) {
            super(itemView);
            int widthPixels = itemView.getResources().getDisplayMetrics().widthPixels;
            this.divider = itemView.findViewById(R.id.v_divider);
            this.contactView = (ViewItemContact) itemView.findViewById(R.id.v_contact);
            // Each row is 12.3% of the screen width tall, 132 px at 1080 px.
            this.contactView.setLayoutParams(new LinearLayout.LayoutParams(-1, (int) ((((float) widthPixels) * 12.3f) / 100.0f)));
            // With only one slot, the row gets a rounded dark background from
            // LauncherUtils.roundedDrawable, sized from 12.4% of the width, and hideMenu is called
            // on the contact view.
            if (ContactAdapter.this.maxCount == 1) {
                this.contactView.setBackground(LauncherUtils.roundedDrawable(Color.parseColor("#2c2c2e"), (((float) widthPixels) * 12.4f) / 100.0f));
                this.contactView.hideMenu();
            }
            this.contactView.setOnClickListener(new ContactItemClickListener(this));
        }

        public void onItemClick(View view) {
            // The layout position is the slot as it is shown now, which also holds after a drag.
            ContactAdapter.this.listener.onPositionClick(getLayoutPosition());
        }
    }
}

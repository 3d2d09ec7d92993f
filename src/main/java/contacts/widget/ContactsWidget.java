/*
 * Builds a contacts widget with three cards, each holding a different contact view, and fills all
 * three from one shared widget item once contacts load in the background. The constructor sets the
 * title, icon, texts and the 2-by-2 widget item, attaches the views to cards 0 to 2 and starts
 * loading. It also sets a fixed background colour on the cards when the launcher theme setting is
 * off. When loading finishes, showContacts shuffles the list, adds up to six contacts to the
 * widget item and hands that same item to every card view.
 */
package contacts.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_item.ios_ItemContact;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget.ios_ios_ItemWidgetContactIos;

import java.util.ArrayList;
import java.util.Collections;

import app.contact.ContactCardView;
import app.contact.ContactGridView;
import app.contact.ContactListView;

import app.prefs.ContactLoader;
import app.prefs.SettingsPrefs;

import app.widget.container.WidgetContainer;

public class ContactsWidget extends WidgetContainer {
    public final ContactListView favoriteCard;
    public final ContactGridView frequentCard;
    public final ContactCardView recentCard;

    @SuppressLint("WrongConstant")
    public ContactsWidget(Context context) {
        super(context);

        setTitle(getResources().getString(R.string.contacts), R.drawable.ios_sel_add_widget_blue);

        appIcon.setImageResource(R.drawable.ios_contact_icon);

        setTextIds(new int[]{R.string.contacts}, new int[]{R.string.content_contact});

        // widgetItem must be set before loadContacts, since showContacts casts it and adds
        // contacts to it.
        widgetItem = new ios_ios_ItemWidgetContactIos(
                2,
                2,
                context.getString(R.string.contacts));

        recentCard = new ContactCardView(context);
        getCard(0).addView(recentCard, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        frequentCard = new ContactGridView(context);
        getCard(1).addView(frequentCard, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        favoriteCard = new ContactListView(context);
        getCard(2).addView(favoriteCard, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Called only after all three card fields are assigned, because showContacts calls setData
        // on each of them.
        loadContacts();
        if (!SettingsPrefs.isLauncherThemeEnabled(context)) {
            getCard(0).setCardBackgroundColor(Color.parseColor("#f9000000"));
            getCard(1).setCardBackgroundColor(Color.parseColor("#f9000000"));
            getCard(2).setCardBackgroundColor(Color.parseColor("#f9000000"));
        }
        settingsButton.setVisibility(View.GONE);
    }

    public final void loadContacts() {
        ContactLoader.ContactOrder order = new ContactLoader.ContactOrder() {
            @Override
            public boolean onContactsLoaded(ArrayList contacts) {
                showContacts(contacts);
                return false;
            }
        };
        ContactLoader.loadContactsAsync(getContext() , order);
    }

    /**
     * An empty list returns early, leaving the cards without data. Shuffling makes the chosen
     * contacts random on each load: with ten contacts only the first six after shuffling are
     * added, and with four contacts all four are added.
     */
    public void showContacts(ArrayList contacts) {
        if (contacts.size() == 0) {
            return;
        }
        Collections.shuffle(contacts);

        for (int i = 0; i < 6; i++) {
            if (i < contacts.size()) {
                ((ios_ios_ItemWidgetContactIos)widgetItem).addContact((ios_ItemContact) contacts.get(i));
            }
        }
        recentCard.setData(((ios_ios_ItemWidgetContactIos)widgetItem));
        frequentCard.setData(((ios_ios_ItemWidgetContactIos)widgetItem));
        favoriteCard.setData(((ios_ios_ItemWidgetContactIos)widgetItem));
    }
}

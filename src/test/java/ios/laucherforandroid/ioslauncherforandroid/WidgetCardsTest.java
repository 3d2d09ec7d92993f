/*
 * Tests of the cards that Edit Widget opens on placed widgets, and of another app's widget added
 * from the gallery. Each test places a widget through the WidgetTestBase helpers and edits it
 * through the card inside the WidgetExpandOverlay. closeCard then clicks the overlay and settles
 * for a second. The change is checked on the live item and again, after restart(), on the item
 * found by label.
 */
package ios.laucherforandroid.ioslauncherforandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.provider.ContactsContract;
import app.grid.LauncherGrid;
import app.launcher.icon.AppWidgetItemView;
import app.launcher.icon.LauncherItemView;
import app.picker.ContactsSearchView;
import app.widget.card.ContactsCard;
import app.widget.card.PhotoCard;
import app.widget.card.SettingsCard;
import app.widget.card.WidgetExpandOverlay;
import app.widget2.TouchWidgetView;
import app.widget.container.WidgetContainer;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget.ios_ios_ItemWidgetContactIos;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget.ios_ios_ItemWidgetPhotoIos;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget.ios_ios_ItemWidgetSystemIos;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The editing cards of placed widgets (long press, Edit Widget), and another app's widget added from the gallery. */
public class WidgetCardsTest extends WidgetTestBase {

    private void closeCard() throws Exception {
        overlay(WidgetExpandOverlay.class).performClick();
        AppRunner.settle(1000);
    }

    @Test
    public void contactsCardSwapsInTheContactPickedFromTheList() throws Exception {
        shadowOf(app).grantPermissions("android.permission.READ_CONTACTS");
        // The gallery tests' contacts provider is registered under the Contacts authority, so the
        // widget's queries reach it.
        Robolectric.setupContentProvider(WidgetGalleryTest.Contacts.class, ContactsContract.AUTHORITY);
        WidgetContainer sheet = openFromGallery("Contacts");
        // The sheet is dragged 300 px right before the widget is added.
        touch(sheet, 0, 300, 0);
        LauncherItemView placed = add(sheet, "Contacts");
        String shown = ((ios_ios_ItemWidgetContactIos) placed.getApps()).getContacts().get(0).getName();
        // Picks whichever of the two test contacts is not shown first, so the swap shows whatever
        // order the widget chose.
        String other = shown.equals("Ada Lovelace") ? "Alan Turing" : "Ada Lovelace";
        edit(placed);
        ContactsCard card = (ContactsCard) overlay(WidgetExpandOverlay.class).card;
        // Clicking the first row's contact view opens the contact search list.
        card.contactList.getChildAt(0).findViewById(R.id.v_contact).performClick();
        AppRunner.settle(1500);
        AppRunner.find(overlay(ContactsSearchView.class), other).performClick();
        AppRunner.settle(1000);
        closeCard();
        assertEquals(other, ((ios_ios_ItemWidgetContactIos) placed.getApps()).getContacts().get(0).getName());

        restart();
        // Read from the rebuilt item, so this checks the saved data rather than the live object.
        assertEquals(other, ((ios_ios_ItemWidgetContactIos) item("Contacts").getApps()).getContacts().get(0).getName());
    }

    @Test
    public void photoCardAddsASecondPhotoThatIsKeptAfterARestart() throws Exception {
        WidgetContainer sheet = openFromGallery("Photos");
        // The sheet's add button asks for a first picture before the widget is placed.
        sheet.addButton.performClick();
        pickImage("first.png");
        LauncherItemView placed = add(sheet, "Photos");
        edit(placed);
        PhotoCard card = (PhotoCard) overlay(WidgetExpandOverlay.class).card;
        // The card is passed as the clicked view.
        card.onAddClicked(card);
        pickImage("second.png");
        closeCard();
        // Two photos: the one picked in the sheet and the one added on the card.
        assertEquals(2, ((ios_ios_ItemWidgetPhotoIos) placed.getApps()).getPhotos().size());

        restart();
        assertEquals(2, ((ios_ios_ItemWidgetPhotoIos) item("Photos").getApps()).getPhotos().size());
    }

    private AppWidgetItemView systemWidget() {
        // Returns the first AppWidgetItemView on the page being shown, or null.
        for (LauncherItemView view : ((LauncherGrid) home.pages.get(home.pageShow)).getArrLauncher()) {
            if (view instanceof AppWidgetItemView) return (AppWidgetItemView) view;
        }
        return null;
    }

    @Test
    public void anInstalledAppsWidgetsBackgroundSwitchIsKeptAndItIsHostedAgainAfterARestart() throws Exception {
        installWidget("com.example.notes");
        shadowOf(AppWidgetManager.getInstance(app)).setAllowedToBindAppWidgets(true);
        // With binding allowed, the add button places the widget without a bind prompt.
        openFromGallery("Notes").addButton.performClick();
        AppRunner.settle(1500);
        AppWidgetItemView placed = systemWidget();
        edit(placed);
        ((SettingsCard) overlay(WidgetExpandOverlay.class).card).backgroundSwitch.performClick();
        closeCard();
        home.doneButton.performClick();
        AppRunner.settle(1000);

        restart();
        // The switch was clicked once from its starting state, so after the restart the stored
        // flag must read off.
        assertFalse("the background switched off is back", ((ios_ios_ItemWidgetSystemIos) systemWidget().getApps()).isShowBackground());
        // The message names the failure when the host view after the restart is not a
        // TouchWidgetView.
        assertTrue("the widget is not hosted again", systemWidget().getAppWidgetHostView() instanceof TouchWidgetView);
    }
}

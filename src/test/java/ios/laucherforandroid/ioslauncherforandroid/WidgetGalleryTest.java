/*
 * Robolectric tests that place widgets from the home screen's widget gallery and check what each
 * placed widget shows or keeps. They use helpers from WidgetTestBase and HomeTestBase (start,
 * restart, touch, swipe, item, home). Several tests place a widget, call restart() and look it up
 * again, so they pass only if the placement was saved before the restart. The calendar and
 * contacts tests register the nested Events and Contacts providers under the platform authorities,
 * so the widgets read rows built here. The battery test feeds the sticky battery broadcast.
 */
package ios.laucherforandroid.ioslauncherforandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.BatteryManager;
import android.provider.CalendarContract;
import android.provider.ContactsContract;
import app.batteryicon.BatteryBitmapRenderer;
import app.calendar.widget.CalendarWidgetRenderer;
import app.launcher.icon.LauncherItemView;
import app.widget.container.WidgetContainer;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget.ios_ios_ItemWidgetBatteryIos;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget.ios_ios_ItemWidgetCalendarIos;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget.ios_ios_ItemWidgetPhotoIos;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The widget gallery, its preview sheet's sizes, and each kind placed from it drawing the input made for it. */
public class WidgetGalleryTest extends WidgetTestBase {

    @Test
    public void theSheetsPagesSetTheSizeAndThePlacedWidgetKeepsItAfterARestart() throws Exception {
        WidgetContainer sheet = openFromGallery("Countdown");
        // The sheet opens on page index 1, the 4x2 page according to the assertion message.
        assertEquals("the countdown sheet opens on its 4x2 page", 1, sheet.pageIndex);
        // A gesture with offset 300 leaves a 2x2 span. Two gestures with -300 then reach 4x4, so
        // each gesture moves one page and its sign sets the direction.
        touch(sheet, 0, 300, 0);
        assertEquals(2, sheet.widgetItem.getSpanX());
        assertEquals(2, sheet.widgetItem.getSpanY());
        touch(sheet, 0, -300, 0);
        touch(sheet, 0, -300, 0);
        assertEquals(4, sheet.widgetItem.getSpanX());
        assertEquals(4, sheet.widgetItem.getSpanY());
        // Done closes edit mode, and the settle lets that finish before the restart reads the
        // saved layout.
        add(sheet, "Countdown");
        home.doneButton.performClick();
        AppRunner.settle(1000);

        restart();
        LauncherItemView placed = item("Countdown");
        assertNotNull("the countdown widget is gone after a restart", placed);
        // The 16 checked here is the product of the 4x4 span chosen above, so the size picked on
        // the sheet survived the restart.
        assertEquals(16, placed.getApps().getSizeView());
    }

    @Test
    public void theWidgetPageTakesTheWidgetAndKeepsItAfterARestart() throws Exception {
        // A third-party app widget is installed so the gallery has one it could list; the
        // assertion below expects it to be left out.
        installWidget("com.example.notes");
        start();
        swipe(400);
        // A 400 swipe from the start page lands on page 0, the page that holds widgets.
        assertEquals(0, home.pageShow);
        home.firstPage.editButton.performClick();
        home.firstPage.addButton.performClick();
        AppRunner.settle(1000);
        assertEquals("the widget page offers only the built-in kinds", 1, home.spotlightView.widgetEntries.size());
        AppRunner.find(home.spotlightView, "Battery").performClick();
        AppRunner.settle(1500);
        // The sheet's add button places the Battery widget on that page.
        overlay(WidgetContainer.class).addButton.performClick();
        AppRunner.settle(1000);

        restart();
        assertTrue(home.firstPage.getArrWidget().get(0).getApps() instanceof ios_ios_ItemWidgetBatteryIos);
        // Removing the page's last widget leaves it empty after the next restart.
        swipe(400);
        // Removal takes two steps: "Remove Widget" in the long-press menu, then "Remove" in the
        // confirmation dialog.
        longPress(home.firstPage.getArrWidget().get(0));
        AppRunner.find(controller.get().getWindow().getDecorView(), "Remove Widget").performClick();
        AppRunner.settle(500);
        AppRunner.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Remove").performClick();
        AppRunner.settle(1000);
        restart();
        assertEquals(0, home.firstPage.getArrWidget().size());
    }

    @Test
    public void batteryWidgetDrawsTheLevelTheSystemReports() throws Exception {
        // The sticky broadcast is sent before placing, so the first drawing already sees level 42.
        app.sendStickyBroadcast(battery(42));
        LauncherItemView placed = addFromGallery("Battery");
        ios_ios_ItemWidgetBatteryIos item = (ios_ios_ItemWidgetBatteryIos) placed.getApps();
        Bitmap at42 = image(placed.icon);
        // The placed icon must match a fresh render at 42. After level 100 is broadcast, a fresh
        // render must differ, so the drawing depends on the reported level.
        assertTrue(at42.sameAs(BatteryBitmapRenderer.renderBatteryIcon(app, item)));
        app.sendStickyBroadcast(battery(100));
        assertFalse(at42.sameAs(BatteryBitmapRenderer.renderBatteryIcon(app, item)));
    }

    /**
     * Scale 100 makes the level a percentage; for example, level 42 with scale 100 is 42 percent.
     */
    private static Intent battery(int level) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING);
    }

    @Test
    public void calendarWidgetListsTodaysEvent() throws Exception {
        // The permission is granted before the provider is set up, because loadTodayEvents reads
        // the calendar at once as a sanity check of the provider.
        shadowOf(app).grantPermissions("android.permission.READ_CALENDAR");
        Robolectric.setupContentProvider(Events.class, CalendarContract.AUTHORITY);
        assertEquals("Dentist", CalendarWidgetRenderer.loadTodayEvents(app).get(0).getTitle());
        LauncherItemView placed = addFromGallery("Calendar");
        // The same month drawn with an empty event list is the baseline that the placed icon must
        // differ from.
        Bitmap withoutEvents = CalendarWidgetRenderer.drawMonthWidget(app, new ArrayList<>(), (ios_ios_ItemWidgetCalendarIos) placed.getApps());
        assertFalse("the placed calendar does not show the event", image(placed.icon).sameAs(withoutEvents));
        Bitmap month = image(placed.icon);
        int inked = 0;
        // Only the right half of the bitmap is scanned, counting pixels exactly equal to the
        // widget's other color, which stands for drawn day numbers.
        for (int x = month.getWidth() / 2; x < month.getWidth(); x++) {
            for (int y = 0; y < month.getHeight(); y++) {
                if (month.getPixel(x, y) == ((ios_ios_ItemWidgetCalendarIos) placed.getApps()).getOtherColor()) inked++;
            }
        }
        assertTrue("the month grid shows " + inked + " pixels of day numbers", inked > 1500);
    }

    /** The calendar provider with today's instances: one all day (stored at UTC midnight, as the platform stores them), one in an hour; it answers the query's selection. */
    public static class Events extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The provider answers only queries under the Instances URI, and any other URI fails
            // the test with that URI as the message.
            assertTrue(uri.toString(), uri.toString().startsWith(CalendarContract.Instances.CONTENT_URI.toString()));
            Calendar local = Calendar.getInstance();
            // The local year, month and day are set on a cleared UTC calendar, so the all-day
            // start is UTC midnight of today's local date. Without clear() the current hour and
            // minutes would remain.
            Calendar start = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            start.clear();
            start.set(local.get(Calendar.YEAR), local.get(Calendar.MONTH), local.get(Calendar.DAY_OF_MONTH));
            // 3600000 ms is one hour ahead, so the timed event is still upcoming today.
            long soon = System.currentTimeMillis() + 3600000;
            // A new in-memory database is built on every query, so each query sees the same two
            // rows.
            SQLiteDatabase db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE instances (title TEXT, description TEXT, begin INTEGER, end INTEGER, allDay INTEGER, displayColor INTEGER)");
            // The all-day row spans 86400000 ms (24 h) and the timed row 1800000 ms (30 min).
            for (Object[] row : new Object[][] {{"Dentist", "check-up", start.getTimeInMillis(), start.getTimeInMillis() + 86400000, 1, Color.RED},
                    {"Standup", "room 4", soon, soon + 1800000, 0, Color.BLUE}}) {
                db.execSQL("INSERT INTO instances VALUES (?, ?, ?, ?, ?, ?)", row);
            }
            // The caller's projection, selection, arguments and order go straight to SQLite, so
            // the widget's own filter decides which rows come back.
            return db.query("instances", projection, selection, args, null, null, order);
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void contactsWidgetShowsTheTwoContacts() throws Exception {
        shadowOf(app).grantPermissions("android.permission.READ_CONTACTS");
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        // A dialer activity is registered for ACTION_DIAL with the tel scheme, so the tap below
        // resolves to an activity that can be recorded.
        IntentFilter dial = new IntentFilter(Intent.ACTION_DIAL);
        dial.addDataScheme("tel");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(new ComponentName("com.android.dialer", "com.android.dialer.Main"), dial);
        addFromGallery("Contacts");
        String screen = AppRunner.texts(home, new StringBuilder()).toString();
        assertTrue(screen, screen.contains("Ada Lovelace") && screen.contains("Alan Turing"));
        tap(AppRunner.find(home, "Alan Turing"));
        // Alan Turing has id 2, so the phones query builds "555-01" + "2".
        assertEquals("tel:555-012", shadowOf(app).getNextStartedActivity().getData().toString());
    }

    /** The contacts provider with two people, one phone number each. */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Any path containing "phones" is taken as a phone lookup; args[0] is the contact id
            // from the caller's selection.
            if (uri.getPath().contains("phones")) {
                MatrixCursor phones = new MatrixCursor(new String[] {ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.TYPE});
                phones.addRow(new Object[] {"555-01" + args[0], ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE});
                return phones;
            }
            // Two people with ids 1 and 2 and no photo; every other query returns these rows.
            MatrixCursor people = new MatrixCursor(new String[] {ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.PHOTO_URI});
            people.addRow(new Object[] {"1", "Ada Lovelace", null});
            people.addRow(new Object[] {"2", "Alan Turing", null});
            return people;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void photoWidgetShowsTheCropOfThePickedImage() throws Exception {
        WidgetContainer sheet = openFromGallery("Photos");
        // The first add on the Photos sheet opens the image chooser that pickImage answers, and
        // only the second add places the widget.
        sheet.addButton.performClick();
        pickImage("beach.png");
        LauncherItemView placed = add(sheet, "Photos");
        String photo = ((ios_ios_ItemWidgetPhotoIos) placed.getApps()).getPhotos().get(0);
        // A non-empty file at the stored path shows that the cropped image was written.
        assertTrue(photo, new File(photo).length() > 0);
    }
}

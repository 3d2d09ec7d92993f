/*
 * Tests of other apps' widgets on the home screen. offerNoteWidget registers one provider for the
 * Notes package, starts the activity and swaps in a CustomWidgetHost that records each id it
 * deletes. The picker path is a long press on the screen, the add button, the last entry of the
 * widget list, then Add Widget. With binding allowed, the widget is placed at once. Without it,
 * the activity starts the bind prompt and then the provider's configure screen for results, which
 * the tests answer through the shadow activity.
 */
package ios.laucherforandroid.ioslauncherforandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.view.MotionEvent;
import androidx.recyclerview.widget.RecyclerView;
import app.grid.LauncherGrid;
import app.launcher.icon.AppWidgetItemView;
import app.launcher.icon.LauncherItemView;
import app.widget2.CustomWidgetHost;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget.ios_ios_ItemWidgetSystemIos;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Other apps' widgets on the home screen, hosted through CustomWidgetHost: bind, configure, place, remove. */
public class HomeWidgetHostTest extends HomeTestBase {
    /**
     * Ids passed to deleteAppWidgetId on the replaced host, in call order. JUnit builds a new
     * instance for each test method, so every test starts with this list empty.
     */
    private final List<Integer> freed = new ArrayList<>();

    private void offerNoteWidget(ComponentName configure) throws InterruptedException {
        // A provider with a 200x100 minimum size under the Notes package, which installApps has
        // already registered. configure is null for a widget with no configure screen.
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName("com.example.notes", "com.example.notes.NoteWidget");
        info.providerInfo = new ActivityInfo();
        info.providerInfo.packageName = "com.example.notes";
        info.providerInfo.applicationInfo = new ApplicationInfo();
        info.providerInfo.applicationInfo.packageName = "com.example.notes";
        info.minWidth = 200;
        info.minHeight = 100;
        info.configure = configure;
        shadowOf(AppWidgetManager.getInstance(app)).addInstalledProvider(info);
        // The provider is registered before the activity starts.
        start();
        // The host is replaced only after start(), so only deletions made from here on reach
        // freed.
        controller.get().appWidgetHost = new CustomWidgetHost(app, 111) {
            @Override
            public void deleteAppWidgetId(int id) {
                freed.add(id);
                super.deleteAppWidgetId(id);
            }
        };
    }

    /** Edit mode, the + button, the Notes entry of the picker (below the built-in kinds), Add Widget. */
    private void addNoteWidget() throws InterruptedException {
        pickNoteWidget();
        tap(AppRunner.find(home.dragController, "Add Widget"));
    }

    private void pickNoteWidget() throws InterruptedException {
        // An 800 ms hold at window point 360, 800 with no movement, the long press that opens edit
        // mode.
        touchAt(360, 800, 800, 0, 0, MotionEvent.ACTION_UP);
        tap(home.addButton);
        RecyclerView list = (RecyclerView) home.spotlightView.panel.getChildAt(1);
        // Provider entries follow the built-in kinds, so the list is scrolled to its last position
        // to bring Notes on screen before it is searched for.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppRunner.settle(500);
        tap(AppRunner.find(list, "Notes"));
    }

    private AppWidgetItemView placedWidget() {
        // Looks only at the page being shown. Returns the first AppWidgetItemView there, or null.
        for (LauncherItemView v : ((app.grid.LauncherGrid) home.pages.get(home.pageShow)).getArrLauncher()) {
            if (v instanceof AppWidgetItemView) return (AppWidgetItemView) v;
        }
        return null;
    }

    @Test
    public void aBoundWidgetIsPlacedHostedAndItsIdFreedWhenRemoved() throws Exception {
        offerNoteWidget(null);
        shadowOf(AppWidgetManager.getInstance(app)).setAllowedToBindAppWidgets(true);
        swipe(-500); // the last grid: it holds an icon, and a newly installed app goes there
        addNoteWidget();
        AppWidgetItemView widget = placedWidget();
        // The item stores its id in a type that is narrowed here to the int AppWidgetManager uses.
        int id = (int) ((ios_ios_ItemWidgetSystemIos) widget.getApps()).getId();
        assertEquals("com.example.notes", AppWidgetManager.getInstance(app).getAppWidgetInfo(id).provider.getPackageName());
        // The host view must carry the same id that was bound to the provider.
        assertEquals(id, widget.getAppWidgetHostView().getAppWidgetId());

        // Edit mode is left first, so the long press below acts on the placed widget.
        tap(home.doneButton);
        longPress(widget);
        tap(AppRunner.find(home.actionMenu, "Remove Widget"));
        // The confirmation dialog's Remove button is clicked directly rather than touched.
        AppRunner.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Remove").performClick();
        AppRunner.settle(1000);
        assertNull(widget.getParent());
        // Exactly one deletion, of this id. Freeing it twice or not at all fails the check.
        assertEquals(List.of(id), freed);

        // the icons beside the removed widget keep their cells: an app installed now takes a free one
        install("com.example.chat", "Chat");
        // install() sends no broadcast, so PACKAGE_ADDED is sent by hand for the running launcher
        // to place Chat.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.chat")));
        AppRunner.settle(500);
        LauncherItemView chat = item("Chat");
        // Every other item on Chat's grid must differ from Chat in x or y translation, so no two
        // items share a cell.
        for (LauncherItemView other : ((LauncherGrid) chat.getParent()).getArrLauncher()) {
            assertTrue("Chat covers " + other.getApps().getLabel(), other == chat
                    || other.getTranX() != chat.getTranX() || other.getTranY() != chat.getTranY());
        }
    }

    @Test
    public void withoutBindPermissionTheSystemPromptAndTheConfigureScreenComeFirst() throws Exception {
        ComponentName configure = new ComponentName("com.example.notes", "com.example.notes.Configure");
        offerNoteWidget(configure);
        addNoteWidget();
        assertNull(placedWidget());
        Activity home = controller.get();
        // Binding is not allowed here, so the launcher must have started the bind request for a
        // result.
        ShadowActivity.IntentForResult bind = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_BIND, bind.intent.getAction());
        assertEquals(50, bind.requestCode);
        int id = bind.intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        // The bind the prompt would perform is done on the shadow manager before OK is delivered,
        // so the launcher finds the id already bound.
        shadowOf(AppWidgetManager.getInstance(app)).bindAppWidgetId(id, bind.intent.getParcelableExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER));
        shadowOf(home).receiveResult(bind.intent, Activity.RESULT_OK, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));

        // Only after the bind result does the configure screen start. The widget appears only
        // after that result returns OK, as the null check earlier and the check below show.
        ShadowActivity.IntentForResult configuring = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(configure, configuring.intent.getComponent());
        assertEquals(51, configuring.requestCode);
        shadowOf(home).receiveResult(configuring.intent, Activity.RESULT_OK, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        AppRunner.settle(500);
        assertNotNull(placedWidget());
        assertEquals(id, ((ios_ios_ItemWidgetSystemIos) placedWidget().getApps()).getId());
    }

    @Test
    public void aHomePressClosesThePickerAndThePreview() throws Exception {
        offerNoteWidget(null);
        pickNoteWidget();
        // A new HOME intent to the running activity is what a home-button press delivers.
        controller.newIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
        AppRunner.settle(1000);
        // An index of -1 means the view is no longer a child of rlAll.
        assertEquals(-1, home.rlAll.indexOfChild(home.spotlightView));
        assertEquals(-1, home.rlAll.indexOfChild(home.dragController));
    }

    @Test
    public void aCancelledBindPromptFreesTheIdItAllocated() throws Exception {
        offerNoteWidget(null);
        addNoteWidget();
        ShadowActivity.IntentForResult bind = shadowOf(controller.get()).getNextStartedActivityForResult();
        int id = bind.intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        // A cancelled bind must return the allocated id through deleteAppWidgetId and place
        // nothing.
        shadowOf(controller.get()).receiveResult(bind.intent, Activity.RESULT_CANCELED, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        assertEquals(List.of(id), freed);
        assertNull(placedWidget());
    }
}

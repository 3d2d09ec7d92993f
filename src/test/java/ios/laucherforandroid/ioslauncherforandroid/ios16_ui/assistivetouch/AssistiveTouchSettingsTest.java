/*
 * Drives the assistive-touch settings activities and checks what the running ios_ServiceControl
 * does with them. Each settings change saves to SettingsPrefs and starts the service with a
 * command intent. Robolectric only records that start, so deliver() passes it to the service that
 * AssistiveTouchTest.startService created. Checks read the saved prefs, the overlay views and the
 * ball's drawn bitmap. Dialog choices go through pick(), and colour grids go through findGrid()
 * and chooseColour(), since the pickers are a dialog or a RecyclerView.
 */
package ios.laucherforandroid.ioslauncherforandroid.ios16_ui.assistivetouch;

import static ios.laucherforandroid.ioslauncherforandroid.ios16_service.AssistiveTouchTest.gestures;
import static ios.laucherforandroid.ioslauncherforandroid.ios16_service.AssistiveTouchTest.globalActions;
import static ios.laucherforandroid.ioslauncherforandroid.ios16_service.AssistiveTouchTest.overlays;
import static ios.laucherforandroid.ioslauncherforandroid.ios16_service.AssistiveTouchTest.startService;
import static ios.laucherforandroid.ioslauncherforandroid.ios16_service.AssistiveTouchTest.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import app.colors.ColorAdapter;
import app.floatball.FloatingBallView;
import app.ios.view.SettingItem;
import app.prefs.LauncherUtils;
import app.prefs.SettingsPrefs;
import com.yalantis.ucrop.UCropActivity;
import custommenu.CustomMenuView;
import ios.laucherforandroid.ioslauncherforandroid.AppRunner;
import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_item.ios_ItemColorDefault;
import ios.laucherforandroid.ioslauncherforandroid.ios16_service.AssistiveTouchTest;
import ios.laucherforandroid.ioslauncherforandroid.ios16_service.ios_ServiceControl;
import ios.laucherforandroid.ioslauncherforandroid.ios16_ui.assistivetouch.ios_color.ios_ActivityColorChange;
import ios.laucherforandroid.ioslauncherforandroid.ios16_ui.assistivetouch.ios_displasy.ios_ActivityDisplay;
import ios.laucherforandroid.ioslauncherforandroid.ios16_ui.assistivetouch.ios_menu.ios_ActivityCustomMenu;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import launcher.view.AppItemView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import zenvebex.render.WidgetPainter;

/** The assistive-touch settings screens and what the overlay service makes of them. */
@RunWith(RobolectricTestRunner.class)
public class AssistiveTouchSettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Hands the command the settings screen sent on to the running service, as Android would. */
    private void deliver(ios_ServiceControl service) {
        // Takes the oldest recorded service start off the queue; a test calls this once for each
        // command it expects after a change.
        Intent sent = shadowOf(app).getNextStartedService();
        assertEquals(ios_ServiceControl.class.getName(), sent.getComponent().getClassName());
        // Replays the command on the live service as a fresh start with startId 1.
        service.onStartCommand(sent, 0, 1);
    }

    /**
     * Settles before picking so the dialog is up, and after picking so the choice is applied.
     */
    private static void pick(String action) throws Exception {
        AppRunner.settle(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        AppRunner.find(dialog.getWindow().getDecorView(), action).performClick();
        AppRunner.settle(100);
    }

    @Test
    public void ballEnabledOnItsScreenRunsTheActionPickedForEachGesture() throws Exception {
        ios_ServiceControl service = startService(app);
        View page = Robolectric.buildActivity(iosActivityAssistiveTouch.class).setup().get().getWindow().getDecorView();
        ((SettingItem) page.findViewById(R.string.enable_assistive)).switchView.performClick();
        deliver(service);
        assertTrue(overlays(service).contains(service.controlCenter.getPanel()));

        page.findViewById(R.string.single_tap).performClick();
        pick("Home");
        page.findViewById(R.string.double_tap).performClick();
        pick("Back");
        page.findViewById(R.string.long_press).performClick();
        pick("Lock Screen");
        // Each gesture row shows the action picked for it.
        assertEquals("Home|Back|Lock Screen", ((SettingItem) page.findViewById(R.string.single_tap)).value.getText()
                + "|" + ((SettingItem) page.findViewById(R.string.double_tap)).value.getText()
                + "|" + ((SettingItem) page.findViewById(R.string.long_press)).value.getText());

        // gestures() plays the gestures on the ball; the recorded global actions must follow the
        // picked order: home, back, then lock screen.
        gestures(service.controlCenter.getPanel());
        assertEquals(Arrays.asList(AccessibilityService.GLOBAL_ACTION_HOME, AccessibilityService.GLOBAL_ACTION_BACK,
                AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN), globalActions(service));
    }

    @Test
    public void withoutTheServiceEnabledThePageDropsItsClicksAndKeepsTheBallOff() throws Exception {
        // The pref is already on, but no service has been started, so the page shows its
        // permission request.
        SettingsPrefs.setAssistiveTouch(app, true);
        View page = Robolectric.buildActivity(iosActivityAssistiveTouch.class).setup().get().getWindow().getDecorView();
        assertTrue(AppRunner.texts(page, new StringBuilder()).toString().contains(app.getString(R.string.permission_request)));

        ((SettingItem) page.findViewById(R.string.enable_assistive)).switchView.performClick();
        page.findViewById(R.string.single_tap).performClick();
        page.findViewById(R.string.custom_menu).performClick();

        // The pref reads false afterwards, even though it was set to true before the page opened.
        assertFalse(SettingsPrefs.isAssistiveTouch(app));
        // None of the three clicks started a service, opened a dialog or started an activity.
        assertNull(shadowOf(app).getNextStartedService());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void customMenuOfThreeItemsIsSavedAndShownWhenTheBallOpensIt() throws Exception {
        SettingsPrefs.setAssistiveTouch(app, true);
        ios_ServiceControl service = startService(app);
        ActivityController<iosActivityAssistiveTouch> settings = Robolectric.buildActivity(iosActivityAssistiveTouch.class).setup();
        settings.get().findViewById(R.string.custom_menu).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        // The editor is told which item opened it through the string resource id in "data_pkg".
        assertEquals(R.string.custom_menu, open.getIntExtra("data_pkg", 0));

        ActivityController<ios_ActivityCustomMenu> editor = Robolectric.buildActivity(ios_ActivityCustomMenu.class, open).setup();
        CustomMenuView menu = editor.get().menuView;
        // Finds the button whose text is the Unicode minus sign.
        View minus = AppRunner.find(menu, "\u2212");
        for (int i = 0; i < 3; i++) {
            minus.performClick();
            // Each removal waits 400 ms so its animation finishes before the next click.
            AppRunner.settle(400);
        }
        // Tapping the first dock item opens the action dialog, and "Flashlight" is picked from it.
        tap(menu.dock.items.get(0));
        AppRunner.settle(200);
        pick("Flashlight");
        // The editor is stopped before the saved ids are read.
        editor.pause().stop();
        assertEquals(Arrays.asList(9, 18, 8), SettingsPrefs.getHomeAssistiveIds(app));

        // The command queued by the editor is delivered before the ball is tapped.
        deliver(service);
        // A tap on the ball opens the menu overlay; its item types must match the saved ids in the
        // same order.
        tap(service.controlCenter.getPanel());
        AppRunner.settle(800);
        assertTrue(overlays(service).contains(service.controlCenter.getOverlay()));
        ArrayList<Integer> shown = new ArrayList<>();
        for (AppItemView item : service.controlCenter.getOverlay().mainButton.items) shown.add(item.getType());
        assertEquals(Arrays.asList(9, 18, 8), shown);

        // The settings page goes through pause and resume before its custom-device row is clicked.
        settings.pause().resume();
        settings.get().findViewById(R.string.custom_device).performClick();
        assertEquals(R.string.custom_device, shadowOf(app).getNextStartedActivity().getIntExtra("data_pkg", 0));
    }

    private static RecyclerView findGrid(View v) {
        // A depth-first search in child order that returns the first RecyclerView it finds, or
        // null if there is none.
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView found = findGrid(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the swatch of these colours in a colour page's grid, scrolling to it first. */
    private static void chooseColour(Activity page, int... colours) throws Exception {
        RecyclerView grid = findGrid(page.getWindow().getDecorView());
        ArrayList<ios_ItemColorDefault> swatches = ((ColorAdapter) grid.getAdapter()).swatches;
        int position = 0;
        while (!Arrays.equals(colours, swatches.get(position).getColors())) position++;
        // RecyclerView only holds view holders near the visible range, so the grid is scrolled
        // before the holder is looked up.
        grid.scrollToPosition(position);
        AppRunner.settle(100);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static Bitmap drawn(FloatingBallView ball) {
        // The ball draws through a BitmapDrawable; the bitmap object is compared by identity to
        // detect a redraw.
        return ((BitmapDrawable) ball.getDrawable()).getBitmap();
    }

    @Test
    public void colourSizeAndShapeChangesRedrawTheBallAndItsMenu() throws Exception {
        SettingsPrefs.setAssistiveTouch(app, true);
        ios_ServiceControl service = startService(app);
        FloatingBallView ball = service.controlCenter.getPanel();

        // The first palette that WidgetPainter offers, used as the menu background colours.
        int[] palette = WidgetPainter.getColorPalettes().get(0).getColors();
        chooseColour(Robolectric.buildActivity(ios_ActivityColorChange.class).setup().get(), palette);
        deliver(service);
        // After delivery, the menu content's gradient uses exactly the chosen palette.
        assertArrayEquals(palette, ((GradientDrawable) service.controlCenter.getOverlay().content.getBackground()).getColors());

        Activity display = Robolectric.buildActivity(ios_ActivityDisplay.class).setup().get();
        View sizeBar = display.findViewById(123);
        // Pressing and releasing at the bar's right edge, x equal to its width and y 5, sets the
        // largest size.
        AssistiveTouchTest.touch(sizeBar, MotionEvent.ACTION_DOWN, sizeBar.getWidth(), 5);
        AssistiveTouchTest.touch(sizeBar, MotionEvent.ACTION_UP, sizeBar.getWidth(), 5);
        deliver(service);
        // 320 / 10 = 32 and 320 × 13 / 100 = 4160 / 100 = 41 in integer arithmetic, so the ball is
        // 73 px wide.
        int size = 320 / 10 + 320 * 13 / 100;
        assertEquals(size, ball.getLayoutParams().width);

        Bitmap before = drawn(ball);
        // A one-colour swatch chosen on the display page.
        chooseColour(display, Color.parseColor("#EC1313"));
        deliver(service);
        AppRunner.settle(200);
        assertArrayEquals(new int[] {Color.parseColor("#EC1313")}, SettingsPrefs.getAssistiveColor(app).getColors());
        // assertNotSame checks identity: the ball has been given a new bitmap.
        assertNotSame(before, drawn(ball));
        // The redrawn bitmap keeps the 73 px width set by the size change.
        assertEquals(size, drawn(ball).getWidth());

        before = drawn(ball);
        iosActivityAssistiveTouch settings = Robolectric.buildActivity(iosActivityAssistiveTouch.class).setup().get();
        settings.findViewById(R.string.icon).performClick();
        AppRunner.settle(100);
        // Picking grid position 1 in the icon dialog makes the ball circular, as the pref check
        // below confirms.
        findGrid(ShadowDialog.getLatestDialog().getWindow().getDecorView()).findViewHolderForAdapterPosition(1).itemView.performClick();
        deliver(service);
        AppRunner.settle(200);
        assertTrue(SettingsPrefs.isAssistiveCircle(app));
        assertNotSame(before, drawn(ball));
    }

    @Test
    public void photoPickedForTheIconIsCroppedAndDrawnOnTheBall() throws Exception {
        SettingsPrefs.setAssistiveTouch(app, true);
        ios_ServiceControl service = startService(app);
        Bitmap rendered = drawn(service.controlCenter.getPanel());
        File photo = new File(app.getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A blank 400 × 300 PNG in the files directory stands as the gallery photo.
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        iosActivityAssistiveTouch settings = Robolectric.buildActivity(iosActivityAssistiveTouch.class).setup().get();
        settings.findViewById(R.string.icon).performClick();
        AppRunner.settle(100);
        AppRunner.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.gallery)).performClick();
        Intent chooser = shadowOf(settings).getNextStartedActivityForResult().intent;
        // Answers the gallery chooser with the photo's file URI, after which the page asks for a
        // crop.
        shadowOf(settings).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadowOf(settings).getNextStartedActivityForResult().intent;
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        AppRunner.find(cropper.getWindow().getDecorView(), app.getString(android.R.string.ok)).performClick();
        // The cropper's own result code and intent are handed back to the settings page.
        shadowOf(settings).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        deliver(service);
        // Waits 1.5 s so the cropped icon is saved and the ball is redrawn.
        AppRunner.settle(1500);

        File icon = new File(SettingsPrefs.getCustomAssistive(app));
        // The cropped icon is written as a non-empty file in the assistive-icon folder, and the
        // ball's bitmap changes.
        assertEquals(LauncherUtils.getIconAssistDir(app), icon.getParent());
        assertTrue(icon.length() > 0);
        assertNotSame(rendered, drawn(service.controlCenter.getPanel()));
    }
}

/*
 * Tests of the WidgetEditor sheet that Edit Widget opens on a placed countdown, analog clock or
 * battery widget. Each test changes a setting through the sheet's own views and applies it with
 * the sheet's edit button through changeWidget. Where the drawing matters, it compares the icon's
 * bitmap with one taken before the edit. restart() then rebuilds the activity, and the item found
 * by label must carry the edited data.
 */
package ios.laucherforandroid.ioslauncherforandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import androidx.fragment.app.FragmentManager;
import app.launcher.icon.LauncherItemView;
import app.widget3.WidgetEditor;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.wdullaer.materialdatetimepicker.time.Timepoint;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget.ios_ios_ItemWidgetAnalogIos;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget.ios_ios_ItemWidgetBatteryIos;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget.ios_ios_ItemWidgetCountdownIos;
import java.io.File;
import java.util.Calendar;
import org.junit.Test;

/** A placed widget's settings sheet (long press, Edit Widget): the edit is drawn and kept across a restart. */
public class WidgetEditTest extends WidgetTestBase {

    private void changeWidget(WidgetEditor editor) throws Exception {
        editor.editButton.performClick();
        // A second and a half lets the change be applied and redrawn before the icon is captured.
        AppRunner.settle(1500);
    }

    @Test
    public void countdownDateAndTimePickedInItsSheetAreDrawnAndKeptAfterARestart() throws Exception {
        LauncherItemView placed = addFromGallery("Countdown");
        Bitmap before = image(placed.icon);
        edit(placed);
        WidgetEditor editor = overlay(WidgetEditor.class);
        // The view with id 5445 is the sheet control that leads to the date picker found below.
        editor.findViewById(5445).performClick();
        AppRunner.settle(500);
        FragmentManager fragments = controller.get().getSupportFragmentManager();
        DatePickerDialog date = (DatePickerDialog) fragments.findFragmentByTag("Datepickerdialog");
        Calendar day = Calendar.getInstance();
        // Forty days ahead keeps the date in the future whatever today is.
        day.add(Calendar.DAY_OF_YEAR, 40);
        // The day is selected on the picker as if tapped, then confirmed through its mdtp_ok view.
        date.onDayOfMonthSelected(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        AppRunner.find(date.getView(), "mdtp_ok").performClick();
        AppRunner.settle(1000);
        // Confirming the date opens the time picker. Its preselected time is confirmed unchanged
        // and taken as the picked time.
        TimePickerDialog time = (TimePickerDialog) fragments.findFragmentByTag("Timepickerdialog");
        Timepoint picked = time.getSelectedTime();
        AppRunner.find(time.getView(), "mdtp_ok").performClick();
        AppRunner.settle(500);
        changeWidget(editor);
        assertFalse("the placed countdown still draws the old date", image(placed.icon).sameAs(before));

        restart();
        Calendar kept = Calendar.getInstance();
        kept.setTimeInMillis(((ios_ios_ItemWidgetCountdownIos) item("Countdown").getApps()).getTime());
        // Only day of year, hour and minute are compared, so the year and seconds are not checked.
        assertEquals(day.get(Calendar.DAY_OF_YEAR), kept.get(Calendar.DAY_OF_YEAR));
        assertEquals(picked.getHour(), kept.get(Calendar.HOUR_OF_DAY));
        assertEquals(picked.getMinute(), kept.get(Calendar.MINUTE));
    }

    @Test
    public void analogClockCirclesTickedInItsSheetAreKeptAfterARestart() throws Exception {
        LauncherItemView placed = addFromGallery("Analog Clock");
        edit(placed);
        // Circles is ticked before the edit is applied.
        AppRunner.find(overlay(WidgetEditor.class), "Circles").performClick();
        changeWidget(overlay(WidgetEditor.class));
        assertTrue(((ios_ios_ItemWidgetAnalogIos) placed.getApps()).isCircle());

        restart();
        assertTrue(((ios_ios_ItemWidgetAnalogIos) item("Analog Clock").getApps()).isCircle());
    }

    @Test
    public void batteryColourCellPickedInItsSheetIsDrawnAndKeptAfterARestart() throws Exception {
        LauncherItemView placed = addFromGallery("Battery");
        Bitmap before = image(placed.icon);
        int colour = ((ios_ios_ItemWidgetBatteryIos) placed.getApps()).getPrimaryColor();
        edit(placed);
        WidgetEditor editor = overlay(WidgetEditor.class);
        ((ViewGroup) ((ViewGroup) editor.recyclerView.getChildAt(3)).getChildAt(0)).getChildAt(0).performClick();
        changeWidget(editor);
        assertFalse(image(placed.icon).sameAs(before));

        restart();
        int kept = ((ios_ios_ItemWidgetBatteryIos) item("Battery").getApps()).getPrimaryColor();
        // The check passes when the colour kept after the restart differs from the colour before
        // the edit.
        assertTrue("the colour picked is lost after a restart", kept != colour);
    }

    /** The first cell of the open tab's grid: the one that asks for a picture. */
    private static void firstCell(WidgetEditor editor) {
        ((ViewGroup) ((ViewGroup) editor.recyclerView.getChildAt(0)).getChildAt(0)).getChildAt(0).performClick();
    }

    @Test
    public void batteryBackgroundAndAvatarPicturesPickedAndCroppedInItsSheetAreKeptAfterARestart() throws Exception {
        LauncherItemView placed = addFromGallery("Battery");
        edit(placed);
        WidgetEditor editor = overlay(WidgetEditor.class);
        firstCell(editor);
        pickImage("sky.png");
        // Switches to the avatar tab, so the same first cell now asks for the avatar picture.
        AppRunner.find(editor, app.getString(R.string.avatar)).performClick();
        AppRunner.settle(500);
        firstCell(editor);
        pickImage("face.png");
        changeWidget(editor);

        restart();
        ios_ios_ItemWidgetBatteryIos kept = (ios_ios_ItemWidgetBatteryIos) item("Battery").getApps();
        // Each kept path must name a non-empty file. File.length gives 0 for a missing file, and
        // the path serves as the failure message.
        assertTrue(kept.getBackgroundImage(), new File(kept.getBackgroundImage()).length() > 0);
        assertTrue(kept.getAvatar(), new File(kept.getAvatar()).length() > 0);
    }
}

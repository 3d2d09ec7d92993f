/*
 * Builds the Night Shift sheet inside BaseDialogView's container as one vertical stack: a Done
 * line, a title, the Scheduled switch, the From and To time rows, and the manual switch. Each
 * control reads its starting state from SettingsPrefs and writes back to it on change, then calls
 * notifyChanged. notifyChanged tells the ResultListener set through setNightShiftSettingResult, if
 * one has been set. Times are stored as millisecond timestamps, and only their hour and minute are
 * read back for display and for the picker. The shown code only stores settings and signals
 * listeners.
 */
package settings;

import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.Calendar;

import app.ios.view.BaseDialogView;
import app.ios.view.SwitchRowView;
import app.prefs.SettingsPrefs;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextB;
import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextM;

/**
 * Night Shift sheet of the control-center settings: a Scheduled switch with From and To times
 * (picked with a time dialog) and a switch that turns Night Shift on by hand. Every change is
 * saved in SettingsPrefs at once and reported through onChanged.
 */
public class NightShiftSettings extends BaseDialogView {
    public final SwitchRowView scheduledRow;
    public final SwitchRowView manualRow;
    public final ios_TextM fromText;
    public final ios_TextM toText;
    /**
     * Stays null until setNightShiftSettingResult is called. Changes made before then are saved
     * but not reported.
     */
    public ResultListener listener;

    public interface ResultListener {
        void onChanged();
    }

    public NightShiftSettings(Context context) {
        super(context);
        // Every size scales with the screen width. p20 is 54 px on a 1080 px screen.
        int w = getResources().getDisplayMetrics().widthPixels;
        int p20 = w / 20;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        container.addView(content, new RelativeLayout.LayoutParams(-1, -2));

        ios_TextB done = new ios_TextB(context);
        done.setText(R.string.done);
        done.setTextSize(TypedValue.COMPLEX_UNIT_PX, w * 3.5f / 100f);
        done.setTextColor(Color.parseColor("#3478f6"));
        done.setGravity(Gravity.END);
        done.setPadding(p20, p20, p20, p20 / 2);
        // Done only dismisses the sheet. Each change was already stored when it was made.
        done.setOnClickListener(v -> dismiss());
        content.addView(done, -1, -2);

        ios_TextB title = new ios_TextB(context);
        title.setText(R.string.night_shift);
        title.setTextColor(Color.BLACK);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, w * 4.5f / 100f);
        title.setPadding(p20, 0, p20, p20 / 2);
        content.addView(title, -1, -2);

        // Each row is a seventh of the width, which is 154 px on a 1080 px screen.
        int rowHeight = w / 7;
        scheduledRow = new SwitchRowView(context);
        scheduledRow.titleView.setTextColor(Color.BLACK);
        scheduledRow.setTitleAndStatus(R.string.scheduled, SettingsPrefs.isScheduled(context));
        // Toggling the switch calls onScheduledChanged, which stores the flag and notifies.
        scheduledRow.setStatusResult(this::onScheduledChanged);
        content.addView(scheduledRow, -1, rowHeight);

        // fromText and toText must both be assigned before showTimes runs, because it writes to
        // both. The lambdas pass true for the start time and false for the end time.
        fromText = addTimeRow(content, R.string.from, rowHeight, v -> pickTime(true));
        toText = addTimeRow(content, R.string.to, rowHeight, v -> pickTime(false));
        showTimes();

        manualRow = new SwitchRowView(context);
        manualRow.titleView.setTextColor(Color.BLACK);
        manualRow.setTitleAndStatus(R.string.manually_enable, SettingsPrefs.isNightShift(context));
        manualRow.setStatusResult(this::onManualChanged);
        content.addView(manualRow, -1, rowHeight);
    }

    /**
     * A row with a label at the start and the time at the end; a tap on it opens the picker.
     */
    public final ios_TextM addTimeRow(LinearLayout content, int labelRes, int height, View.OnClickListener onClick) {
        int w = getResources().getDisplayMetrics().widthPixels;
        LinearLayout row = new LinearLayout(getContext());
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setOnClickListener(onClick);
        ios_TextM label = new ios_TextM(getContext());
        label.setText(labelRes);
        label.setTextColor(Color.BLACK);
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, 3.f * w / 100f);
        label.setPadding(w / 25, 0, w / 25, 0);
        // With width 0 and weight 1, the label takes all the free width. This pushes the time text
        // to the end of the row.
        row.addView(label, new LinearLayout.LayoutParams(0, -2, 1.0f));
        ios_TextM time = new ios_TextM(getContext());
        time.setTextColor(Color.parseColor("#3478f6"));
        time.setTextSize(TypedValue.COMPLEX_UNIT_PX, 3.f * w / 100f);
        time.setPadding(w / 25, 0, w / 25, 0);
        row.addView(time, -2, -2);
        // The whole row is clickable, not only the time text.
        content.addView(row, -1, height);
        return time;
    }

    public final void showTimes() {
        // The format follows the device's 12-hour or 24-hour setting, so the same stored time can
        // display differently on different devices.
        java.text.DateFormat format = DateFormat.getTimeFormat(getContext());
        fromText.setText(format.format(SettingsPrefs.getScheduleStart(getContext())));
        toText.setText(format.format(SettingsPrefs.getScheduleEnd(getContext())));
    }

    public void pickTime(boolean start) {
        Calendar calendar = Calendar.getInstance();
        // The picker opens on the hour and minute of the stored start or end time, read in the
        // default time zone.
        calendar.setTimeInMillis(start ? SettingsPrefs.getScheduleStart(getContext()) : SettingsPrefs.getScheduleEnd(getContext()));
        new TimePickerDialog(getContext(), (view, hour, minute) -> onTimePicked(start, hour, minute),
                calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), DateFormat.is24HourFormat(getContext())).show();
    }

    /**
     * Only the hour and minute of the stored time count.
     */
    public void onTimePicked(boolean start, int hour, int minute) {
        // The calendar starts at the current moment, so the stored value is today's date with the
        // picked hour and minute. Seconds and milliseconds are kept from now. For example, picking
        // 22:30 at 09:15:42 stores today at 22:30:42.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        if (start) {
            SettingsPrefs.setScheduleStart(getContext(), calendar.getTimeInMillis());
        } else {
            SettingsPrefs.setScheduleEnd(getContext(), calendar.getTimeInMillis());
        }
        // Both time labels are redrawn from SettingsPrefs before the listener is told.
        showTimes();
        notifyChanged();
    }

    public void onManualChanged(boolean status) {
        SettingsPrefs.setNightShift(getContext(), status);
        notifyChanged();
    }

    public void onScheduledChanged(boolean status) {
        SettingsPrefs.setScheduled(getContext(), status);
        notifyChanged();
    }

    /**
     * This is the single exit through which every change is reported to the listener.
     */
    public final void notifyChanged() {
        if (listener != null) {
            listener.onChanged();
        }
    }

    public void setNightShiftSettingResult(ResultListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the manual switch off, after Night Shift was turned off elsewhere.
     */
    public void turnOff() {
        // Only the manual switch's shown state is set to off. This method writes nothing to
        // SettingsPrefs itself.
        manualRow.setStatus(false);
    }
}

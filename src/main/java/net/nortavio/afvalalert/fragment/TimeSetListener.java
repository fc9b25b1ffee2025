/*
 * Receives the time chosen in the picker, saves it as hour "nh" and minute "nm", shows it on the
 * label and reschedules the notification. It reaches the settings fragment and label through the
 * TimePickerClickListener that created it.
 */
package net.nortavio.afvalalert.fragment;

import android.app.TimePickerDialog;
import android.content.SharedPreferences;
import android.widget.TimePicker;

import net.nortavio.afvalalert.R;

final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final TimePickerClickListener parent;

    TimeSetListener(final TimePickerClickListener parent) {
        super();

        this.parent = parent;
    }

    @Override
    public final void onTimeSet(final TimePicker view, final int hour, final int minute) {
        final SharedPreferences.Editor editor = parent.fragment.settings.preferences.edit();

        // hour comes from the picker in 0 to 23 regardless of the 12 or 24-hour display.
        editor.putInt("nh", hour);
        editor.putInt("nm", minute);
        // commit() writes synchronously, so both values are stored before the reschedule below
        // runs.
        editor.commit();

        // Minutes are zero-padded: hour 7, minute 5 becomes "7:05" followed by the hour word.
        parent.label.setText(String.format(
                        "%d:%02d %s",
                        hour,
                        minute,
                        parent.fragment.getResources().getString(R.string.hour)
                )
        );
        parent.fragment.settings.scheduleNotification();
    }
}

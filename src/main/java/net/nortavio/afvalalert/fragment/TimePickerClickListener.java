/*
 * Click handler that opens a time picker preset to the current notification hour and minute, using
 * the device's 24-hour setting. It hands itself to TimeSetListener, which then reaches the
 * fragment and the label to update.
 */
package net.nortavio.afvalalert.fragment;

import android.app.TimePickerDialog;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

final class TimePickerClickListener implements View.OnClickListener {
    final SettingsFragment fragment;
    final TextView label;

    TimePickerClickListener(final SettingsFragment fragment, final TextView label) {
        super();

        this.fragment = fragment;
        this.label = label;
    }

    /**
     * A new dialog is created on every click, so its starting time always comes from the settings
     * at that moment.
     */
    @Override
    public final void onClick(final View v) {
        (new TimePickerDialog(
                fragment.getActivity(),
                new TimeSetListener(this),
                fragment.settings.getNotifyHour(),
                fragment.settings.getNotifyMinute(),
                DateFormat.is24HourFormat(fragment.getActivity())
        )).show();
    }
}

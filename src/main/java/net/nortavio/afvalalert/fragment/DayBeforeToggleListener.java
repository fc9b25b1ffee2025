/*
 * Click handler that flips whether the reminder fires the day before or on the same day, saves the
 * choice under "ndb", relabels the row and asks the fragment's settings to reschedule the
 * notification.
 */
package net.nortavio.afvalalert.fragment;

import android.view.View;
import android.widget.TextView;

import net.nortavio.afvalalert.R;

final class DayBeforeToggleListener implements View.OnClickListener {
    final SettingsFragment fragment;
    final TextView label;

    DayBeforeToggleListener(final SettingsFragment fragment, final TextView label) {
        super();

        this.fragment = fragment;
        this.label = label;
    }

    @Override
    public final void onClick(final View v) {
        // The new value is the inverse of what settings reports now, so each click toggles between
        // day before and same day.
        final boolean notifyDayBefore = !fragment.settings.isNotifyDayBefore();

        // apply() updates the in-memory preferences at once, so later reads in this handler
        // already see the new value.
        fragment.settings.preferences.edit().putBoolean("ndb", notifyDayBefore).apply();

        if (notifyDayBefore)
            label.setText(fragment.getResources().getString(R.string.day_before));
        else
            label.setText(fragment.getResources().getString(R.string.same_day));

        // Rescheduling comes last, after the preference and label are updated, so the alarm is
        // rebuilt for the new choice.
        fragment.settings.scheduleNotification();
    }
}

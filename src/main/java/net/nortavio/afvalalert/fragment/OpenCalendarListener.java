/*
 * Opens CalendarActivity when clicked.
 */
package net.nortavio.afvalalert.fragment;

import android.content.Intent;
import android.view.View;

import net.nortavio.afvalalert.activity.CalendarActivity;

final class OpenCalendarListener implements View.OnClickListener {

    final AfvalAlertFragment fragment;

    OpenCalendarListener(AfvalAlertFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Without a stored postal code, a click does nothing.
        if (fragment.hasPostalCode()) {
            Intent intent = new Intent(fragment.getActivity(), CalendarActivity.class);
            fragment.startActivity(intent);
        }
    }
}

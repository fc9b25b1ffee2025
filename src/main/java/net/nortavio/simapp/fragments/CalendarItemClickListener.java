/*
 * Forwards a tap on a calendar list row to CalendarFragment.openCalendarItem, passing the fragment
 * it was built with and the tapped row position.
 */
package net.nortavio.simapp.fragments;

import android.view.View;
import android.widget.AdapterView;

final class CalendarItemClickListener implements AdapterView.OnItemClickListener {

    final CalendarFragment calendar;

    CalendarItemClickListener(CalendarFragment calendar) {

        this.calendar = calendar;
    }

    @Override public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CalendarFragment.openCalendarItem(calendar, position);
    }

}

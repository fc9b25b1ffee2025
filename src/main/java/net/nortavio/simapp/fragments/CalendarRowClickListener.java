/*
 * Click handler for one adapter row: it keeps the row position given at creation and opens that
 * calendar item through the adapter's fragment.
 */
package net.nortavio.simapp.fragments;

import android.view.View;

final class CalendarRowClickListener implements View.OnClickListener {

    final CalendarFragment.CalendarAdapter adapter;
    final int position;

    CalendarRowClickListener(CalendarFragment.CalendarAdapter adapter, int position) {

        this.adapter = adapter;
        this.position = position;
    }

    @Override public final void onClick(View v) {
        CalendarFragment.openCalendarItem(adapter.getFragment(), position);
    }

}

package net.nortavio.afvalalert.fragment;

import net.nortavio.afvalalert.api.CalendarItem;

final class CalendarLoadCallback extends CalendarFragment.CalendarCallback.ItemsCallback {

    final CalendarFragment fragment;

    CalendarLoadCallback(CalendarFragment fragment) {
        this.fragment = fragment;
    }


    /**
     * The selected day, or today when none is selected, is shown again on both success and
     * failure. On failure the previous items stay in place.
     */
    @Override
    public final void onCompleted(Exception e, CalendarItem[] result) {
        if (e == null) {
            fragment.items = result;
            fragment.adapter.notifyDataSetChanged();
            CalendarFragment.displayDay(fragment, fragment.adapter.selectedDate != null ? fragment.adapter.selectedDate : fragment.adapter.today);
        } else {
            e.printStackTrace();
            CalendarFragment.displayDay(fragment, fragment.adapter.selectedDate != null ? fragment.adapter.selectedDate : fragment.adapter.today);
        }
    }
}

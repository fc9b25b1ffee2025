/*
 * Receives the result of a calendar load, casts it to a CalendarListResponse and hands its
 * calendars to the fragment; a failed request puts the fragment in the error state instead.
 */
package net.nortavio.simapp.fragments;

import java.util.ArrayList;

import net.nortavio.simapp.SIMFragment;
import net.nortavio.simapp.model.recieve.Calendar;
import net.nortavio.simapp.model.recieve.CalendarListResponse;
import net.nortavio.simapp.tools.ApiClient;

final class CalendarLoadCallback implements ApiClient.ResultListener {

    final CalendarFragment fragment;

    CalendarLoadCallback(CalendarFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Object result) {
        CalendarListResponse data = (CalendarListResponse) result;
        // A missing list is replaced by an empty one, so setCalendars is never passed null.
        if (data.calendars == null) {
            data.calendars = new ArrayList<Calendar>();
        }

        CalendarFragment.setCalendars(fragment, data.calendars);
    }

    @Override
    public final void onError(Throwable error) {
        fragment.setState(SIMFragment.ViewState.ERROR);
    }

}

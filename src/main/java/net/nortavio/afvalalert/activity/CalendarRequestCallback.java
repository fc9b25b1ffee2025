/*
 * Adapts Ion's untyped completion to the fragment's ItemsCallback. It casts the result to
 * CalendarItemResult and reports either the error or the parsed item array, and does nothing when
 * no ItemsCallback was given.
 */
package net.nortavio.afvalalert.activity;

import com.koushikdutta.async.future.FutureCallback;

import net.nortavio.afvalalert.api.CalendarItem;
import net.nortavio.afvalalert.api.results.CalendarItemResult;
import net.nortavio.afvalalert.fragment.CalendarFragment;

final class CalendarRequestCallback implements FutureCallback {

    final CalendarActivity activity;
    final CalendarFragment.CalendarCallback.ItemsCallback callback;

    CalendarRequestCallback(CalendarActivity activity, CalendarFragment.CalendarCallback.ItemsCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }


    @Override
    public final void onCompleted(Exception e, Object result) {
        CalendarItemResult results = (CalendarItemResult) result;
        if (callback != null) {
            if (e != null) {
                // An IllegalStateException cause is treated as an empty result: show no date items
                if (e.getCause() != null && e.getCause() instanceof IllegalStateException) {
                    callback.onCompleted(null, new CalendarItem[0]);
                } else {
                    callback.onCompleted(e, null);
                }
            } else {
                // On success the items array is passed as parsed, so it is null if the response
                // had no items field.
                callback.onCompleted(null, results.items);
            }
        }
    }
}

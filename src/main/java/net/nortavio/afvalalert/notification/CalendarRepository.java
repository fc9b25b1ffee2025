/*
 * Holds the collection calendar for the saved address for use by notifications. The constructor
 * takes the lock and starts an asynchronous Ion request for the calendar. CalendarLoadCallback
 * then fills items and itemsByDate and unlocks. getGarbageTypesForDate looks up one day in
 * itemsByDate and returns its garbage types.
 */
package net.nortavio.afvalalert.notification;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.koushikdutta.ion.Ion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.locks.ReentrantLock;

import net.nortavio.afvalalert.R;
import net.nortavio.afvalalert.api.CalendarItem;
import net.nortavio.afvalalert.api.GarbageType;
import net.nortavio.afvalalert.api.results.CalendarItemResult;

public final class CalendarRepository {
    /**
     * Context
     */
    Context context;

    AlarmScheduler alarmScheduler;
    private SharedPreferences preferences;
    /**
     * Guards items and itemsByDate while loading. The constructor acquires it,
     * CalendarLoadCallback releases it, and NotificationTask.run acquires it before reading.
     */
    final ReentrantLock lock = new ReentrantLock();
    CalendarItem[] items;
    /**
     * Keys are the items' date strings, matched against the year-month-day form that
     * getGarbageTypesForDate builds.
     */
    HashMap<String, ArrayList<CalendarItem>> itemsByDate;


    public CalendarRepository(Context context) {
        this.context = context;

        this.alarmScheduler = new AlarmScheduler(context);
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);

        lock.lock();
        String postalCode = preferences.getString("postalCode", "");
        String houseNumber = preferences.getString("houseNumber", "");
        String addition = preferences.getString("addition", "");
        // Load calendar data
        if (this.context != null) {
            Ion.with(this.context)
                    .load(this.context.getString(R.string.afvalalert_calendar_url) + postalCode + "/" + houseNumber + addition)
                    .setHeader("Accept", "application/json")
                    .as(CalendarItemResult.class)
                    .setCallback(new CalendarLoadCallback(this));
        }
    }

    final GarbageType[] getGarbageTypesForDate(int year, int month, int day) {
        // Month is zero-based as it comes from Calendar.MONTH, so month 2 becomes 3 and is
        // formatted as 03, while day 7 is formatted as 07.
        month = month + 1;

        if (itemsByDate != null) {
            String.format("%d-%02d-%02d", year, month, day);
            ArrayList<CalendarItem> itemsForDate = itemsByDate.get(String.format("%d-%02d-%02d", year, month, day));
            if (itemsForDate != null) {
                ArrayList<GarbageType> typesForDate = new ArrayList<>();
                for (CalendarItem item : itemsForDate) {
                    new StringBuilder("Add item: ").append(item.type);
                    typesForDate.add(item.getGarbageType());
                }

                return typesForDate.toArray(new GarbageType[typesForDate.size()]);
            } else {
                new StringBuilder("itemsForDate == null ").append(itemsByDate.keySet());
            }
        }

        // Before loading completes, or for a day with no items, the result is an empty array,
        // never null.
        return new GarbageType[0];
    }
}

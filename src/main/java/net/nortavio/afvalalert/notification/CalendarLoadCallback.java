/*
 * Finishes the calendar load that CalendarRepository starts. On success it stores the items in the
 * repository and writes them as a JSON backup to private storage; on failure it reads that backup
 * instead. It then groups the items by date string into itemsByDate. Last, it releases the
 * repository lock that the constructor took and that NotificationTask.run also acquires.
 */
package net.nortavio.afvalalert.notification;

import android.content.Context;

import com.koushikdutta.async.future.FutureCallback;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;

import net.nortavio.afvalalert.api.CalendarItem;
import net.nortavio.afvalalert.api.results.CalendarItemResult;

final class CalendarLoadCallback implements FutureCallback {
    final CalendarRepository repository;

    CalendarLoadCallback(CalendarRepository repository) {
        this.repository = repository;
    }


    @Override
    public final void onCompleted(Exception e, Object result) {
        CalendarItemResult calendarItemResult = (CalendarItemResult) result;
        if (e != null) {
            this.toString();

            // Load backup if possible
            try {
                // If no backup exists yet, opening it throws FileNotFoundException, which is
                // caught below, and repository.items keeps its earlier value.
                FileInputStream fis = repository.context.openFileInput("calendarItems.json");
                BufferedReader isr = new BufferedReader(new InputStreamReader(fis));

                repository.items = new Gson().fromJson(isr, CalendarItem[].class);
                isr.close();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        } else {
            // A response without items leaves the previous items and the backup file untouched.
            if (calendarItemResult != null && calendarItemResult.items != null) {
                repository.items = calendarItemResult.items;

                // Store backup

                repository.toString();
                // Write files
                repository.context.deleteFile("calendarItems.json");
                try {
                    FileOutputStream fos = repository.context.openFileOutput("calendarItems.json", Context.MODE_PRIVATE);
                    BufferedWriter osw = new BufferedWriter(new OutputStreamWriter(fos));

                    new Gson().toJson(repository.items, osw);
                    osw.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            } else {
                this.toString();
            }
        }

        // Put items in HashMap
        repository.itemsByDate = new HashMap<>();
        if (repository.items != null) {
            for (CalendarItem item : repository.items) {
                ArrayList<CalendarItem> itemsForDate;
                if (!repository.itemsByDate.containsKey(item.date)) {
                    itemsForDate = new ArrayList<>();
                    repository.itemsByDate.put(item.date, itemsForDate);
                } else {
                    itemsForDate = repository.itemsByDate.get(item.date);
                }
                itemsForDate.add(item);
            }
        } else {
            repository.toString();
        }
        // Reached after both the success and the failure branches, so readers find an empty map
        // rather than a missing one when nothing loaded.
        repository.lock.unlock();
    }
}

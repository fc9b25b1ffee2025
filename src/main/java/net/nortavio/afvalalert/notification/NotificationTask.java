/*
 * Builds and posts the garbage reminder. run takes the repository lock before reading the loaded
 * calendar. It looks up the garbage types for today, or for tomorrow when the day-before setting
 * is on, using CET, and keeps only the types enabled in settings. It then shows a single
 * notification naming them, and tapping it opens CalendarActivity on top of MapActivity in a fresh
 * task. Nothing is posted when no enabled type falls on that day.
 */
package net.nortavio.afvalalert.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import net.nortavio.afvalalert.R;
import net.nortavio.afvalalert.activity.CalendarActivity;
import net.nortavio.afvalalert.activity.MapActivity;
import net.nortavio.afvalalert.api.GarbageType;

public final class NotificationTask implements Runnable {
    final CalendarRepository repository;
    final Context context;

    public NotificationTask(CalendarRepository repository, Context context) {
        this.repository = repository;
        this.context = context;
    }

    @Override
    public final void run() {
        repository.lock.lock();
        Intent showMapIntent = new Intent(repository.context, MapActivity.class);
        Intent showCalIntent = new Intent(repository.context, CalendarActivity.class);
        // The intent array becomes the back stack, with MapActivity at the bottom and
        // CalendarActivity shown, so pressing back from the calendar lands on the map.
        Intent[] intentStack = new Intent[]{showMapIntent, showCalIntent};
        // The flags go on before the pending intent copies the intents.
        showMapIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // FLAG_ONE_SHOT means this pending intent can be sent only once.
        PendingIntent mapPendingIntent = PendingIntent.getActivities(repository.context, 0, intentStack, PendingIntent.FLAG_ONE_SHOT);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(repository.context)
                .setContentTitle(repository.context.getString(R.string.notification_title))
                .setContentText(repository.context.getString(R.string.gt_unknown_notification_text));

        // Customize the builder
        notificationBuilder.setColor(android.support.v4.content.ContextCompat.getColor(context, R.color.afvalalert_primary));
        notificationBuilder.setContentIntent(mapPendingIntent);
        notificationBuilder.setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND);

        // Auto-cancel removes the notification once it is tapped.
        notificationBuilder.setAutoCancel(true);

        Calendar today = Calendar.getInstance(TimeZone.getTimeZone("CET"));
        boolean dayBefore = repository.alarmScheduler.isNotifyDayBefore();
        // With the day-before setting on, which is the default, the lookup date moves one day
        // ahead, and Calendar.add rolls over month and year ends.
        if (dayBefore) {
            today.add(Calendar.DATE, 1);
        }
        int year = today.get(Calendar.YEAR);
        int month = today.get(Calendar.MONTH);
        int day = today.get(Calendar.DAY_OF_MONTH);
        GarbageType[] garbageTypes = repository.getGarbageTypesForDate(year, month, day);

        // Filter out all garbage types that are not enabled in the settings
        ArrayList<GarbageType> garbageTypesFiltered = new ArrayList<>();
        for (GarbageType gt : garbageTypes) {
            // A type passes only if both the global switch and its own prefName switch are on.
            // Both default to true, so unset preferences keep every type.
            if (repository.alarmScheduler.isGlobalEnabled() && repository.alarmScheduler.isTypeEnabled(gt)) {
                garbageTypesFiltered.add(gt);
            }
        }

        // Replace original array with filtered results
        garbageTypes = garbageTypesFiltered.toArray(new GarbageType[garbageTypesFiltered.size()]);

        // Build notification message (bundle all the types of garbage for the given period together)
        if (garbageTypes.length == 0) {
            this.toString();
        } else if (garbageTypes.length == 1) {
            // A single type uses its own notification text rather than its title.
            GarbageType garbageType = garbageTypes[0];
            notificationBuilder.setContentText(repository.context.getString(garbageType.notificationMessageId));
            notificationBuilder.setSmallIcon(R.drawable.ic_afvalalert_delete);
        } else {
            // Multiple garbage types, join them
            StringBuilder notificationText = new StringBuilder();
            for (GarbageType garbageType : garbageTypes) {
                // Titles are joined with a comma and a space in array order, so two types give
                // "title1, title2".
                if (notificationText.length() == 0) {
                    notificationText.append(repository.context.getString(garbageType.titleId));
                } else {
                    notificationText.append(", " + repository.context.getString(garbageType.titleId));
                }
            }
            // And show notification with joined types
            notificationBuilder.setContentText(notificationText.toString());
            notificationBuilder.setSmallIcon(R.drawable.ic_afvalalert_delete);
        }

        // Using notification id 0 every time means a new reminder replaces any earlier one still
        // shown.
        if (garbageTypes.length > 0) {
            ((NotificationManager) repository.context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(0, notificationBuilder.build());
        }

        // The lock is released only here, after posting, so any change that returns early from run
        // must release it first.
        repository.lock.unlock();
    }
}

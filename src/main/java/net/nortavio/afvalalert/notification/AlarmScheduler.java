/*
 * Schedules the daily collection reminder and reads the notification settings from default shared
 * preferences. scheduleNotification sets a one-shot wakeup alarm that broadcasts to
 * GarbageBroadcastReceiver at the configured hour and minute in CET. The alarm is set for today if
 * that time is still ahead and for tomorrow otherwise. The getters supply the settings
 * NotificationTask uses to choose what to show.
 */
package net.nortavio.afvalalert.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Calendar;
import java.util.TimeZone;

import net.nortavio.afvalalert.api.GarbageType;
import net.nortavio.afvalalert.broadcastreceiver.GarbageBroadcastReceiver;

public final class AlarmScheduler {
	/**
	 * Context
	 */
	public Context context;
	public SharedPreferences preferences;
	private AlarmManager alarmManager;

	public AlarmScheduler(Context context) {
		this.context = context;
		this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
		this.alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	}

	public final void scheduleNotification() {
		// Create an Intent to broadcast to the GarbageBroadcastReceiver
		Intent mNotificationReceiverIntent = new Intent(context, GarbageBroadcastReceiver.class);

		// Create an PendingIntent that holds the NotificationReceiverIntent
		PendingIntent mNotificationReceiverPendingIntent = PendingIntent.getBroadcast(
				context, 0, mNotificationReceiverIntent, PendingIntent.FLAG_ONE_SHOT);

		// The time is pinned to CET regardless of the device zone, and seconds and milliseconds
		// are zeroed so the alarm lands on the exact minute.
		Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("CET"));
		calendar.set(Calendar.HOUR_OF_DAY, getNotifyHour());
		calendar.set(Calendar.MINUTE, getNotifyMinute());
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);

		// If notification time has passed, schedule for the next day (tomorrow)
		if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
			calendar.add(Calendar.DAY_OF_MONTH, 1);
		}

		String.format("Current: %d, cal: %d", System.currentTimeMillis(), calendar.getTimeInMillis());

		alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), mNotificationReceiverPendingIntent);
	}


	/**
	 * Convenience methods to retrieve notification settings
	 */

	public final boolean isGlobalEnabled() {
		return preferences.getBoolean("pref_global", true);
	}

	public final boolean isTypeEnabled(GarbageType type) {
		// Keyed by the type's prefName; like the other settings here, an unset type counts as
		// enabled.
		return preferences.getBoolean(type.prefName, true);
	}

	public final boolean isNotifyDayBefore() {
		return preferences.getBoolean("ndb", true);
	}

	public final int getNotifyHour() {
		return preferences.getInt("nh", 9);
	}

	public final int getNotifyMinute() {
		return preferences.getInt("nm", 0);
	}
}

/*
 * Reacts to any broadcast it receives by building an AlarmScheduler and asking it to schedule the
 * notification alarm again, without reading the intent.
 */
package net.nortavio.afvalalert.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.nortavio.afvalalert.notification.AlarmScheduler;

public class BootBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        toString();
        AlarmScheduler scheduler = new AlarmScheduler(context);
        scheduler.scheduleNotification();
    }
}

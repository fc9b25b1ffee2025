package net.nortavio.afvalalert.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.nortavio.afvalalert.b.AlarmScheduler;
import net.nortavio.afvalalert.b.CalendarRepository;
import net.nortavio.afvalalert.b.NotificationTask;

public class GarbageBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        toString();

        CalendarRepository repository = new CalendarRepository(context);
        // NotificationTask runs on its own thread so onReceive returns without waiting for it to
        // finish.
        new Thread(new NotificationTask(repository, context)).start();

        // Re-schedule
        AlarmScheduler scheduler = new AlarmScheduler(context);
        scheduler.scheduleNotification();
    }
}

package net.nortavio.afvalalert.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.nortavio.afvalalert.notification.AlarmScheduler;
import net.nortavio.afvalalert.notification.CalendarRepository;
import net.nortavio.afvalalert.notification.NotificationTask;

public class GarbageBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        toString();

        CalendarRepository repository = new CalendarRepository(context);
        // NotificationTask runs on its own thread so onReceive returns without waiting for it to
        // finish; the broadcast is held open (goAsync) until the task is done.
        final PendingResult pendingResult = goAsync();
        final NotificationTask task = new NotificationTask(repository, context);
        new Thread(new Runnable() {
            @Override
            public void run() {
                task.run();
                pendingResult.finish();
            }
        }).start();

        // Re-schedule
        AlarmScheduler scheduler = new AlarmScheduler(context);
        scheduler.scheduleNotification();
    }
}

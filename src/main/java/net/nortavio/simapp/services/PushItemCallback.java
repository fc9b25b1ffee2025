/*
 * Finishes an item push. It receives ApiClient's response for the page and item ids, takes the
 * first returned item and posts a notification that opens ItemDetailActivity for it, with the
 * payload's alert as the text. The alert is read without a null check because MyGcmListenerService
 * starts the request only after confirming that the alert is non-empty. An empty response is
 * routed to onError.
 */
package net.nortavio.simapp.services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;

import net.nortavio.simapp.activities.ItemDetailActivity;
import net.nortavio.simapp.model.recieve.Item;
import net.nortavio.simapp.model.recieve.ItemsResponse;
import net.nortavio.simapp.model.recieve.PushPayload;
import net.nortavio.simapp.tools.ApiClient;

import nl.simgroep.SIMApp.Dronten.R;

final class PushItemCallback implements ApiClient.ResultListener {
    final MyGcmListenerService service;
    final PushPayload pushMessage;

    PushItemCallback(MyGcmListenerService service, PushPayload pushMessage) {
        this.service = service;
        this.pushMessage = pushMessage;
    }

    @Override
    public final void onSuccess(Object items) {
        // Assumes the listener is only given an ItemsResponse; any other object throws
        // ClassCastException.
        ItemsResponse response = (ItemsResponse) items;
        // A null list is swapped for an empty one so that null and empty both reach onError
        // instead of throwing.
        if (response.items == null) {
            response.items = new ArrayList<>();
        }

        ArrayList<Item> itemList = response.items;
        if (itemList.size() == 0) {
            onError(new Exception(service.getString(R.string.error_no_module_data)));
        } else {

            Item item = itemList.get(0);

            Intent contentIntent = ItemDetailActivity.createIntent(service, "", "Push", item);

            // The activity is started from a service context rather than from an activity, which
            // needs a new task.
            contentIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // The notification it belongs to replaces the previous one, so it takes the new item.
            PendingIntent pendingIntent = PendingIntent.getActivity(service, 0, contentIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

            android.net.Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(service)
                    .setSmallIcon(R.drawable.ic_notification);

            builder.setColor(ContextCompat.getColor(service, R.color.toolbarColor));

            builder = builder
                    .setContentTitle(service.getString(R.string.app_name))
                    .setContentText(pushMessage.aps.alert)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri);
            builder.setContentIntent(pendingIntent);
            NotificationManager notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(0, builder.build());
        }
    }

    /**
     * Reached from ApiClient failures and from onSuccess on an empty list; no notification is
     * posted in either case.
     */
    @Override
    public final void onError(Throwable e) {
        new StringBuilder().append("Unable to get PushItem: ").append(e.getLocalizedMessage());
    }
}

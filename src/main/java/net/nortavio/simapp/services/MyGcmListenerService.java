/*
 * Turns incoming GCM messages into notifications. The JSON in the "content" extra is parsed into a
 * PushPayload unless the ignoresPushMessages resource is true. A reporting-type payload posts a
 * notification straight away that reopens the app at SplashActivity. Any other complete payload
 * asks ApiClient.pushItems for the item and leaves the notification to PushItemCallback. Any
 * exception during parsing or handling ends in the catch block, and this method then shows
 * nothing; for example, a missing content string leaves the payload null, and reading its fields
 * throws.
 */
package net.nortavio.simapp.services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import com.google.android.gms.gcm.GcmListenerService;

import com.google.gson.Gson;

import net.nortavio.simapp.activities.SplashActivity;
import net.nortavio.simapp.model.recieve.ModuleType;
import net.nortavio.simapp.model.recieve.PushPayload;
import net.nortavio.simapp.tools.ApiClient;

import nl.simgroep.SIMApp.Dronten.R;

public class MyGcmListenerService extends GcmListenerService {
    @Override
    public final void onMessageReceived(String from, Bundle data) {

        String stringContent = data.getString("content");
        boolean ignored = this.getResources().getBoolean(R.bool.ignoresPushMessages);
        try {

            if (!ignored) {
                PushPayload pushPayload = new Gson().fromJson(stringContent, PushPayload.class);
                // A payload without meta is not a reporting update, so it goes to the item path,
                // where it fails the completeness check.
                boolean isReportingUpdate = pushPayload.meta == null ? false : ModuleType.reporting.equals(pushPayload.meta.type);

                if (isReportingUpdate) {
                    Intent splash = SplashActivity.createIntent(this);
                    // Requests that the existing task be cleared so the splash screen starts the
                    // app afresh. FLAG_ONE_SHOT below lets the PendingIntent fire only once.
                    splash.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    PendingIntent contentIntent = PendingIntent.getActivity(this, 0, splash, PendingIntent.FLAG_ONE_SHOT);
                    Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                    NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                            .setSmallIcon(R.drawable.ic_report_notification);

                    builder.setColor(ContextCompat.getColor(this, R.color.toolbarColor));
                    builder = builder
                            .setContentTitle(this.getString(R.string.app_name))
                            .setContentText(this.getString(R.string.reporting_updates_available))
                            .setAutoCancel(true)
                            .setSound(defaultSoundUri);
                    builder.setContentIntent(contentIntent);
                    NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
                    // Id 0 is shared with PushItemCallback, so each new notice replaces whatever
                    // either path posted last.
                    notificationManager.notify(0, builder.build());
                } else {
                    // Zero ids count as absent, so an item push needs non-empty alert text, two
                    // non-zero ids and a type.
                    boolean sendPush = pushPayload.aps != null &&
                            pushPayload.aps.alert != null &&
                            pushPayload.aps.alert.length() != 0 &&
                            pushPayload.meta != null &&
                            pushPayload.meta.itemId != 0 &&
                            pushPayload.meta.paginaId != 0 &&
                            pushPayload.meta.type != null;

                    if (sendPush) {
                        ApiClient.pushItems(this, pushPayload.meta.paginaId, pushPayload.meta.itemId, new PushItemCallback(this, pushPayload));
                    }
                }
            }
        } catch (Exception e) {
            new StringBuilder().append("PushcontentParseExeption: ").append(e.getLocalizedMessage());
        }
    }
}

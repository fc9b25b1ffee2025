package net.nortavio.simapp.services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.aq;

import com.google.gson.Gson;

import net.nortavio.simapp.activities.SplashActivity;
import net.nortavio.simapp.model.recieve.ModuleType;
import net.nortavio.simapp.model.recieve.PushPayload;
import net.nortavio.simapp.tools.ApiClient;

import nl.simgroep.SIMApp.Dronten.R;

/**
 * Turns incoming push data into notifications. Reporting updates are shown at once; other items
 * are fetched first.
 */
public class MyGcmListenerService extends com.google.android.gms.gcm.a_2 {
    @Override
    public final void a(Bundle data) {

        // The payload is JSON under the "content" key. The ignoresPushMessages resource turns off
        // all handling.
        String stringContent = data.getString("content");
        boolean ignored = this.getResources().getBoolean(R.bool.ignoresPushMessages);
        try {

            if (!ignored) {
                // A parse failure, or any later exception, ends up in the catch below, so that
                // message produces no notification.
                PushPayload pushPayload = new Gson().fromJson(stringContent, PushPayload.class);
                // Only a payload with meta whose module type is reporting takes this branch. A
                // payload with no meta goes to the item path.
                boolean isReportingUpdate = pushPayload.meta == null ? false : ModuleType.reporting.equals(pushPayload.meta.moduleType);

                if (isReportingUpdate) {
                    // Opens the app at the splash screen and clears the existing task.
                    // FLAG_ONE_SHOT lets the pending intent be used only once.
                    Intent splash = SplashActivity.createIntent(this);
                    splash.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    PendingIntent contentIntent = PendingIntent.getActivity(this, 0, splash, PendingIntent.FLAG_ONE_SHOT);
                    Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                    aq.d_2 builder = new aq.d_2(this)
                            .a(R.drawable.ic_report_notification);

                    builder.y = android.support.v4.b.b_2.b(this, R.color.toolbarColor);
                    builder = builder
                            .a(this.getString(R.string.app_name))
                            .b(this.getString(R.string.reporting_updates_available))
                            .a()
                            .a(defaultSoundUri);
                    builder.d = contentIntent;
                    NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
                    // Id 0 is also used by PushItemCallback, so a newer notification replaces
                    // whichever one is showing.
                    notificationManager.notify(0, builder.b());
                } else {
                    // Every field that the item request and the notification text rely on must be
                    // present: a non-empty alert, non-zero ids and a module type. Otherwise
                    // nothing is shown.
                    boolean sendPush = pushPayload.aps != null &&
                            pushPayload.aps.alert != null &&
                            pushPayload.aps.alert.length() != 0 &&
                            pushPayload.meta != null &&
                            pushPayload.meta.itemId != 0 &&
                            pushPayload.meta.moduleId != 0 &&
                            pushPayload.meta.moduleType != null;

                    if (sendPush) {
                        // The notification is posted by the callback after the item has been
                        // fetched.
                        ApiClient.pushItems(this, pushPayload.meta.moduleId, pushPayload.meta.itemId, new PushItemCallback(this, pushPayload));
                    }
                }
            }
        } catch (Exception e) {
            new StringBuilder().append("PushcontentParseExeption: ").append(e.getLocalizedMessage());
        }
    }
}

/*
 * Tests push-token registration and the handling of incoming push messages under Robolectric. The
 * registration tests run the registration service or launch the app, then read the stored tokens
 * back from the "prefs" preferences and check that a local server accepts the stored application
 * token. The push tests start MyGcmListenerService with a JSON "content" extra. They then inspect
 * the notification posted under id 0 and the intent held by its content PendingIntent.
 */
package net.nortavio.simapp.services;

import static net.nortavio.simapp.AppTestSupport.launchMain;
import static net.nortavio.simapp.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;

import java.net.HttpURLConnection;
import java.net.URL;

import net.nortavio.simapp.AppTestSupport;
import net.nortavio.simapp.activities.ItemDetailActivity;
import net.nortavio.simapp.activities.SplashActivity;
import net.nortavio.simapp.tools.PrefsHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PushJobsTest extends AppTestSupport {

    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("prefs", Context.MODE_PRIVATE);
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /** What the server answers for this device token on a call that needs a registered device. */
    private static int reportsStatus(String token) throws Exception {
        // The request goes to a local server on port 8765. getResponseCode sends it and returns
        // the HTTP status, so 200 means the server accepted the token.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:8765/reports").openConnection();
        connection.setRequestProperty("X-Municipality-Id", "1234");
        connection.setRequestProperty("X-Device-Token", token);
        return connection.getResponseCode();
    }

    @Test
    public void registrationServiceRegistersAndStoresTokens() throws Exception {
        Robolectric.buildIntentService(RegistrationIntentService.class, new Intent(app, RegistrationIntentService.class)).handleIntent();
        // The application token can be stored after handleIntent returns, so the test polls for it
        // instead of asserting at once.
        waitFor("the app token", () -> PrefsHelper.hasValidToken(app));

        // InstanceID keeps one token per install in its own preferences, so this call returns the
        // same token the service obtained.
        String gcmToken = InstanceID.getInstance(app).getToken("000000000000", GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);
        assertEquals(gcmToken, PrefsHelper.getGcmToken(app));
        // The expiration is stored as a date string, and only its GMT suffix is checked.
        assertTrue(prefs.getString("application_token_expiration", "").endsWith("GMT"));
        assertEquals(200, reportsStatus(PrefsHelper.getApplicationToken(app)));
    }

    @Test
    public void splashSendsAnUnsentTokenFirst() throws Exception {
        // A push token stored without an application token lets the splash path send the pending
        // token before anything else.
        prefs.edit().putString("gcm_token", "unsent-push-token").apply();
        launchMain();
        assertTrue(PrefsHelper.hasValidToken(app));
        assertEquals(200, reportsStatus(PrefsHelper.getApplicationToken(app)));
    }

    private void push(String content) {
        Intent message = new Intent(app, MyGcmListenerService.class).putExtra("content", content);
        // startCommand runs onStartCommand, which copies the intent extras into the message
        // bundle. The "content" extra therefore reaches onMessageReceived as the push payload.
        Robolectric.buildService(MyGcmListenerService.class, message).create().startCommand(0, 1);
    }

    @Test
    public void reportingPushOpensTheAppOnReporting() {
        push("{\"aps\":{\"alert\":\"Uw melding is bijgewerkt\"},\"meta\":{\"type\":\"reporting\"}}");
        // The reporting notification is read without waiting, so it must already be posted when
        // push returns.
        Notification notification = shadowOf(notifications).getNotification(0);
        assertEquals("Er is nieuws over uw melding.", shadowOf(notification).getContentText().toString());
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("reporting", opens.getStringExtra("ModuleTypeToStartInMain"));
    }

    @Test
    public void itemPushFetchesTheItemAndOpensItsDetail() {
        push("{\"aps\":{\"alert\":\"Nieuw bericht\"},\"meta\":{\"type\":\"itemlist\",\"item_id\":3004,\"pagina_id\":102}}");
        // Item pushes fetch the item before posting, so the test waits for the notification to
        // appear.
        waitFor("the item notification", () -> shadowOf(notifications).getNotification(0) != null);
        Notification notification = shadowOf(notifications).getNotification(0);
        assertEquals("Nieuw bericht", shadowOf(notification).getContentText().toString());
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ItemDetailActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("3004", opens.getStringExtra("KEY_item_id"));

        // A second push before the first was tapped: its notification opens the new item.
        push("{\"aps\":{\"alert\":\"Speeltuin open\"},\"meta\":{\"type\":\"itemlist\",\"item_id\":3001,\"pagina_id\":102}}");
        // The second notification reuses id 0 and replaces the first, so its intent must carry the
        // new item id.
        waitFor("the second notification", () -> "Speeltuin open".equals(shadowOf(shadowOf(notifications).getNotification(0)).getContentText().toString()));
        assertEquals("3001", shadowOf(shadowOf(notifications).getNotification(0).contentIntent).getSavedIntent().getStringExtra("KEY_item_id"));
    }

    @Test
    public void incompletePushPostsNothing() {
        // One push has an empty alert and the other is not JSON, and neither may produce a
        // notification.
        push("{\"aps\":{\"alert\":\"\"},\"meta\":{\"type\":\"item\",\"item_id\":3004,\"pagina_id\":102}}");
        push("not json");
        // Idling for a while gives any background work time to post something before the count is
        // checked.
        AppTestSupport.idle(1000);
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
    }
}

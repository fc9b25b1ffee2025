/*
 * Registers the device for push messages on a worker thread. It fetches a GCM token for the
 * configured sender id, hands the token to ApiClient.registerDevice, then subscribes it to each
 * topic in TOPICS. If getToken throws, the exception is caught and neither registration nor
 * subscription happens.
 */
package net.nortavio.simapp.services;

import android.app.IntentService;
import android.content.Intent;

import com.google.android.gms.gcm.GcmPubSub;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;

import net.nortavio.simapp.tools.ApiClient;

import nl.simgroep.SIMApp.Dronten.R;

public class RegistrationIntentService extends IntentService {

    /**
     * Topic names without the /topics/ prefix, which the loop adds.
     */
    private static final String[] TOPICS = new String[]{"global"};

    public RegistrationIntentService() {
        super("RegIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            InstanceID instanceID = InstanceID.getInstance(this);
            // getToken blocks on the network, which is allowed here because onHandleIntent runs
            // off the main thread.
            String token = instanceID.getToken(this.getString(R.string.gcm_defaultSenderId), GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);

            ApiClient.registerDevice(this.getApplication(), token, new RegistrationCallback(this));

            String[] topics = RegistrationIntentService.TOPICS;
            GcmPubSub pubSub = GcmPubSub.getInstance(this);
            int i = 0;
            for (int len = topics.length; i < len; ++i) {
                // Each topic name gets the /topics/ prefix.
                String topic = "/topics/" + topics[i];

                pubSub.subscribe(token, topic, null);
            }

        } catch (Exception e) {
        }
    }
}

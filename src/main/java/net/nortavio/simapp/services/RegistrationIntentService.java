package net.nortavio.simapp.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.gcm.d_2;
import com.google.android.gms.gcm.e;

import net.nortavio.simapp.tools.ApiClient;

import nl.simgroep.SIMApp.Dronten.R;

/**
 * The token is passed to ApiClient.registerDevice and is then used once for each entry in TOPICS.
 */
public class RegistrationIntentService extends IntentService {

    private static final String[] TOPICS = new String[]{"global"};

    public RegistrationIntentService() {
        super("RegIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            e instanceID = e.a(this);
            String token = instanceID.a(this.getString(R.string.gcm_defaultSenderId));

            ApiClient.registerDevice(this.getApplication(), token, new RegistrationCallback(this));

            String[] topics = RegistrationIntentService.TOPICS;
            d_2 pubSub = d_2.a(this);
            int i = 0;
            for (int len = topics.length; i < len; ++i) {
                // Each topic name gets the /topics/ prefix, and the pattern check below must
                // accept the result.
                String topic = "/topics/" + topics[i];

                // The token is checked inside the loop, after registerDevice has already been
                // called. A thrown exception is caught below and skips the remaining topics.
                if (token == null || token.isEmpty()) {
                    throw new IllegalArgumentException("Invalid appInstanceToken: " + token);
                }
                if (topic == null || !d_2.b.matcher(topic).matches()) {
                    throw new IllegalArgumentException("Invalid topic name: " + topic);
                }
                Bundle extras = new Bundle();
                extras.putString("gcm.topic", topic);
                pubSub.a.a(token, topic, extras);
            }

        } catch (Exception e) {
        }
    }
}

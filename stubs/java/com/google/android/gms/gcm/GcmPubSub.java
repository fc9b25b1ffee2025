// Stand-in for Google Play services' GcmPubSub (not served): subscribe checks the token and the
// topic name and records the topic in the shared preferences "gcm_standin" (string set "topics").
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

public class GcmPubSub {
    private static final Pattern TOPIC = Pattern.compile("/topics/[a-zA-Z0-9_.~%-]{1,900}");
    private static final Object LOCK = new Object();

    private final SharedPreferences prefs;

    private GcmPubSub(Context appContext) {
        prefs = appContext.getSharedPreferences("gcm_standin", Context.MODE_PRIVATE);
    }

    /** Light: reads the preferences of the context's application on every call. */
    public static GcmPubSub getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return new GcmPubSub(app);
    }

    /** token: from InstanceID.getToken; topic: "/topics/NAME"; extras may be null. */
    public void subscribe(String registrationToken, String topic, Bundle extras) throws IOException {
        if (registrationToken == null || registrationToken.isEmpty())
            throw new IllegalArgumentException("Invalid appInstanceToken: " + registrationToken);
        if (topic == null || !TOPIC.matcher(topic).matches())
            throw new IllegalArgumentException("Invalid topic name: " + topic);
        synchronized (LOCK) {
            Set<String> topics = new HashSet<>(prefs.getStringSet("topics", new HashSet<String>()));
            if (topics.add(topic)) prefs.edit().putStringSet("topics", topics).commit();
        }
    }
}

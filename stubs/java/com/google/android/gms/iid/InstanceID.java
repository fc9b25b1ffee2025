// Stand-in for Google Play services' InstanceID (GCM; not served, and the host has no Play
// services): getToken answers this install's token, made at random on first use and kept in the
// shared preferences "gcm_standin" (key "token"), so it stays the same until the app data is cleared.
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.io.IOException;
import java.security.SecureRandom;

public class InstanceID {
    private static final Object LOCK = new Object();

    private final SharedPreferences prefs;

    private InstanceID(Context appContext) {
        prefs = appContext.getSharedPreferences("gcm_standin", Context.MODE_PRIVATE);
    }

    /** Light: reads the preferences of the context's application on every call. */
    public static InstanceID getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return new InstanceID(app);
    }

    /** authorizedEntity is the sender id, scope e.g. GoogleCloudMessaging.INSTANCE_ID_SCOPE; extras may be null. */
    public String getToken(String authorizedEntity, String scope, Bundle extras) throws IOException {
        synchronized (LOCK) {
            String token = prefs.getString("token", null);
            if (token == null) {
                byte[] bytes = new byte[24];
                new SecureRandom().nextBytes(bytes);
                StringBuilder sb = new StringBuilder();
                for (byte b : bytes) sb.append(String.format("%02x", b));
                token = sb.toString();
                prefs.edit().putString("token", token).commit();
            }
            return token;
        }
    }
}

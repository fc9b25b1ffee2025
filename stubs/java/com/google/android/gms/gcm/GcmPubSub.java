// Stand-in for Google Play services' GcmPubSub (not served): subscribe takes the token and the
// topic name and keeps nothing (the stand-in has no push server to subscribe with).
package com.google.android.gms.gcm;

import android.content.Context;
import android.os.Bundle;

import java.io.IOException;

public class GcmPubSub {

    private GcmPubSub() {
    }

    public static GcmPubSub getInstance(Context context) {
        return new GcmPubSub();
    }

    /** token: from InstanceID.getToken; topic: "/topics/NAME"; extras may be null. */
    public void subscribe(String registrationToken, String topic, Bundle extras) throws IOException {
    }
}

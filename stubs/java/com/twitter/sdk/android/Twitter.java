// Stand-in for Twitter Kit's Twitter kit (not served): started by SIMApplication through
// Fabric.with with the app's consumer key and secret. The stand-in timelines need no sign-in.
package com.twitter.sdk.android;

import com.twitter.sdk.android.core.TwitterAuthConfig;

import io.fabric.sdk.android.Kit;

public class Twitter extends Kit {

    public Twitter(TwitterAuthConfig authConfig) {
    }
}

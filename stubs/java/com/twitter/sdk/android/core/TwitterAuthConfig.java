// Stand-in for Twitter Kit's TwitterAuthConfig (not served): takes the app's consumer key and
// secret and keeps neither (the stand-in timelines need no sign-in).
package com.twitter.sdk.android.core;

public class TwitterAuthConfig {

    public TwitterAuthConfig(String consumerKey, String consumerSecret) {
    }
}

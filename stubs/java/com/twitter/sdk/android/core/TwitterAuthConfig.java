// Stand-in for Twitter Kit's TwitterAuthConfig (not served): the app's consumer key and secret.
package com.twitter.sdk.android.core;

public class TwitterAuthConfig {
    private final String consumerKey, consumerSecret;

    public TwitterAuthConfig(String consumerKey, String consumerSecret) {
        if (consumerKey == null || consumerSecret == null)
            throw new IllegalArgumentException("TwitterAuthConfig must not be created with null consumer key or secret.");
        this.consumerKey = consumerKey.trim();
        this.consumerSecret = consumerSecret.trim();
    }
}

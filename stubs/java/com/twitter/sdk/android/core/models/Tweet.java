// Stand-in for Twitter Kit's Tweet model (not served): one tweet as the stand-in server sends it
// ({id, text, createdAt, user:{name, screenName}}), read with Gson.
package com.twitter.sdk.android.core.models;

public class Tweet {
    public long id;
    public String text;
    public String createdAt;
    public User user;
}

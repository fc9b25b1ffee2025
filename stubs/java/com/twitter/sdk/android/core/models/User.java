// Stand-in for Twitter Kit's User model (not served): the author of a Tweet, as the stand-in server
// sends it ({name, screenName}).
package com.twitter.sdk.android.core.models;

public class User {
    public String name;
    public String screenName;
}

package net.nortavio.simapp.model.recieve;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The Twitter settings of a module: a user whose timeline is shown, or hashtags to search for.
 */
public final class TwitterModuleData {
    /**
     * The name of the Twitter user whose timeline is shown.
     */
    @SerializedName("username")
    String username;

    /**
     * The hashtags to search for.
     */
    @SerializedName("hashtags")
    ArrayList<String> hashtags;

    /**
     * Gets the name of the Twitter user whose timeline is shown.
     */
    public final String getUsername() {
        // A null username, such as one absent from the JSON, becomes an empty string, so this
        // getter never returns null.
        if (username == null)
            username = "";
        return username;
    }

    /**
     * Gets the hashtags to search for.
     */
    public final ArrayList<String> getHashtags() {
        // The empty list is stored in the field, so items callers add to it stay on this entry.
        if (hashtags == null)
            hashtags = new ArrayList<>();
        return hashtags;
    }

    /**
     * Returns {@code true} if the username is not blank.
     */
    public final boolean hasUsername() {
        // Reads the field directly, so calling it does not set the empty default; whitespace-only
        // names count as missing.
        return username != null && username.trim().length() > 0;
    }

    /**
     * Returns {@code true} if there is at least one hashtag that is not blank.
     */
    public final boolean hasHashtags() {
        // A null list, null entries and whitespace-only tags all count as no hashtag.
        if(hashtags != null) for (String hashtag : hashtags)
            if (hashtag != null && hashtag.trim().length() > 0)
                return true;
        return false;
    }
}

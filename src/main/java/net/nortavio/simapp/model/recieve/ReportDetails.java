package net.nortavio.simapp.model.recieve;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The details on a single report.
 */
public final class ReportDetails {
    /**
     * The name of the user who has submitted the report.
     */
    @SerializedName("username")
    String username;

    /**
     * The hashtags that accompany this report.
     */
    @SerializedName("hashtags")
    ArrayList<String> hashtags;

    /**
     * Gets the name of the user who has submitted the report.
     */
    public final String getUsername() {
        // A null username, such as one absent from the JSON, becomes an empty string, so this
        // getter never returns null.
        if (username == null)
            username = "";
        return username;
    }

    /**
     * Gets the hashtags that accompany this report.
     */
    public final ArrayList<String> getHashtags() {
        // The empty list is stored in the field, so items callers add to it stay on this report.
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

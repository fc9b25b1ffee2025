/*
 * Carries an auth token and its expiry text as Gson reads them, and turns the expiry into a Date
 * or an expired check through HttpDateFormat.
 */
package net.nortavio.simapp.model.recieve;

import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.util.Date;

import net.nortavio.simapp.tools.HttpDateFormat;

public final class AuthToken {

    @SerializedName("token")
    String token;

    public final String getToken() {
        // Null becomes an empty string that is kept, so callers never get null.
        if (token == null) {
            token = "";
        }
        return token;
    }


    @SerializedName("expiresAt")
    String expiresAt;

    public final Date getExpiresDate() {
        Date date;
        try {
            date = new HttpDateFormat().parse(getExpiresAt());
        } catch (ParseException e) {
            // Unreadable or empty expiry text falls back to time 0, the epoch.
            date = new Date();
            date.setTime(0L);
        }

        return date;
    }

    public static boolean isExpired(String expires) {
        boolean isExpired;
        try {
            // Expired when the parsed time lies before now; text that does not parse counts as
            // expired.
            isExpired = new HttpDateFormat().parse(expires).before(new Date());
        }
        catch (ParseException e) {
            isExpired = true;
        }

        return isExpired;
    }

    public final String getExpiresAt() {
        if (expiresAt == null) {
            expiresAt = "";
        }
        return expiresAt;
    }

}

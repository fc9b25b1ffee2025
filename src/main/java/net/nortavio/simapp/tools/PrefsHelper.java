/*
 * Reads and writes app settings in the private "prefs" shared preferences file, which every method
 * here opens by that name, so values written through getPrefsEditor are the ones the getters read.
 * A null context gives a null editor, an empty string or false, or makes the setters write
 * nothing.
 */
package net.nortavio.simapp.tools;

import android.content.Context;
import android.content.SharedPreferences;

import net.nortavio.simapp.model.recieve.AuthToken;

/**
 * Helper class for easy access to shared preferences
 */
public final class PrefsHelper {

    /**
     * Create a shared preference editor, or null without a context
     */
    public static SharedPreferences.Editor getPrefsEditor(Context context) {
        if (context == null)
            return null;

        SharedPreferences settings = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        return settings.edit();
    }

    public static String getGcmToken(Context context) {
        if (context == null)
            return "";

        SharedPreferences prefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        return prefs.getString("gcm_token", "");
    }

    public static String getApplicationToken(Context context) {
        if (context == null)
            return "";

        SharedPreferences prefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        return prefs.getString("application_token", "");
    }

    /**
     * Valid means a non-empty token whose stored expiry AuthToken.isExpired does not report as
     * expired; a missing expiry is passed to it as an empty string.
     */
    public static boolean hasValidToken(Context context) {
        boolean validToken;

        if (context == null)
            return false;

        String appToken = getApplicationToken(context);
        String appTokenExpiry = null;
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);

            appTokenExpiry = prefs.getString("application_token_expiration", "");
        }
        validToken = appToken.length() > 0 && !AuthToken.isExpired(appTokenExpiry);

        // A failed check also deletes the token and its expiry, so getApplicationToken then
        // returns "" until a new token is stored.
        if (!validToken) {
            getPrefsEditor(context).remove("application_token")
                    .remove("application_token_expiration").apply();
            validToken = false;
        }
        return validToken;
    }

    /**
     * This class only ever sets these flags to true; apply writes them in the background.
     */
    public static void setUserLearnedNav(Context context) {
        if (context != null) {
            getPrefsEditor(context).putBoolean("user_learned_nav", true)
                    .apply();
        }
    }

    public static void setReportingTutorialShown(Context context) {
        if (context != null) {
            getPrefsEditor(context).putBoolean("reporting_tutorial1", true)
                    .apply();
        }
    }
}

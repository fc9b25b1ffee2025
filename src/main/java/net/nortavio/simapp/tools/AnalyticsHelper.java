/*
 * Sends analytics events through the Tracker of the activity's Application, which must be a
 * PiwikApplication. trackScreen and trackNotification each do nothing for a null activity;
 * otherwise they fetch the tracker through getTracker and record one event with a fixed first
 * argument.
 */
package net.nortavio.simapp.tools;

import android.app.Activity;

import org.piwik.sdk.PiwikApplication;
import org.piwik.sdk.Tracker;

public final class AnalyticsHelper {

    /**
     * Returns null for a null activity. Otherwise the Application must be a PiwikApplication, or the cast
     * throws ClassCastException.
     */
    public static Tracker getTracker(Activity activity) {
        if (activity == null) {
            return null;
        }
        else {
            return ((PiwikApplication) activity.getApplication()).getTracker();
        }
    }

    /**
     * The third event argument is "screenview_" followed by the activity's getLocalClassName(), so
     * each activity class gets its own label.
     */
    public static void trackScreen(Activity activity) {
        if (activity != null) {
            getTracker(activity).trackEvent(
                    "screen",
                    "screenview",
                    "screenview_" + activity.getLocalClassName()
            );
        }
    }

    /**
     * Both later arguments get the "notificationOpen_" prefix: category "news", action "open" and
     * label "42" give "notificationOpen_news" and "notificationOpen_open:42".
     */
    public static void trackNotification(Activity activity, String category, String action, String label) {
        if (activity != null) {
            getTracker(activity).trackEvent(
                    "notification",
                    "notificationOpen_" + category,
                    "notificationOpen_" + action + ":" + label
            );
        }
    }

}

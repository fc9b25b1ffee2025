package net.nortavio.simapp.tools;

import android.app.Activity;

public final class AnalyticsHelper {

    /**
     * Returns null for a null activity. Otherwise the Application must be a c.a.a.e, or the cast
     * throws ClassCastException.
     */
    public static c.a.a.h getTracker(Activity activity) {
        if (activity == null) {
            return null;
        }
        else {
            return ((c.a.a.e) activity.getApplication()).d();
        }
    }

    /**
     * Does nothing for a null activity. Example label: "screenview_" plus the activity's local
     * class name.
     */
    public static void trackScreen(Activity activity) {
        if (activity != null) {
            getTracker(activity).a(
                    "screen",
                    "screenview",
                    "screenview_" + activity.getLocalClassName()
            );
        }
    }

    /**
     * With category "news", action "open" and label "7", this sends "notificationOpen_news" and
     * "notificationOpen_open:7".
     */
    public static void trackNotification(Activity activity, String category, String action, String label) {
        if (activity != null) {
            getTracker(activity).a(
                    "notification",
                    "notificationOpen_" + category,
                    "notificationOpen_" + action + ":" + label
            );
        }
    }

}

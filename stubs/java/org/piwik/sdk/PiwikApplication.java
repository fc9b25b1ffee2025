// Stand-in for the Piwik Android SDK's PiwikApplication (not served): SIMApplication extends it and
// names the tracker's address and site id; getTracker() hands out one Tracker (it sends nothing, so it needs neither).
package org.piwik.sdk;

import android.app.Application;

public abstract class PiwikApplication extends Application {
    private Tracker tracker;

    /** Address of the Piwik server (the app reads it from the string resource piwikUrl). */
    public abstract String getTrackerUrl();

    /** Piwik site id (the app reads it from the integer resource piwikId). */
    public abstract Integer getSiteId();

    /** The application's one tracker, created on first use. */
    public synchronized Tracker getTracker() {
        if (tracker == null) {
            tracker = new Tracker();
        }
        return tracker;
    }
}

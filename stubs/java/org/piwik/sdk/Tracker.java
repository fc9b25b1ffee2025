// Stand-in for the Piwik Android SDK's Tracker (not served): it keeps every event the app gives it,
// in order, and sends nothing. Tests read them back through getEvents().
package org.piwik.sdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Tracker {
    /** One tracked event as the app gave it. */
    public static final class Event {
        public final String category, action, label;

        Event(String category, String action, String label) {
            this.category = category;
            this.action = action;
            this.label = label;
        }
    }

    private final List<Event> events = new ArrayList<>();

    /** Records an event. */
    public Tracker trackEvent(String category, String action, String label) {
        synchronized (events) {
            events.add(new Event(category, action, label));
        }
        return this;
    }

    /** The events tracked so far, oldest first (a copy). */
    public List<Event> getEvents() {
        synchronized (events) {
            return Collections.unmodifiableList(new ArrayList<>(events));
        }
    }
}

/*
 * Deferred task that opens the main screen's navigation panel, posted one second after first
 * start.
 */
package net.nortavio.simapp.activities;

final class ShowNavRunnable implements Runnable {

    final MainActivity activity;

    ShowNavRunnable(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.openNavigation();
    }

}

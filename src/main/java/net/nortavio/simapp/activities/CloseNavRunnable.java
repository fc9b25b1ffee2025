/*
 * Deferred task that closes the main screen's navigation panel when a posted handler runs it.
 */
package net.nortavio.simapp.activities;

final class CloseNavRunnable implements Runnable {

    final MainActivity activity;

    CloseNavRunnable(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.closeNavigation();
    }

}

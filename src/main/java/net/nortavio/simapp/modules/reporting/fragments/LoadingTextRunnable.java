/*
 * Puts the loading text in the location fragment's preview unless the owning location task has
 * been cancelled, so a cancelled lookup leaves the preview unchanged.
 */
package net.nortavio.simapp.modules.reporting.fragments;

import nl.simgroep.SIMApp.Dronten.R;

final class LoadingTextRunnable implements Runnable {
    final ReportLocationFragment.LocationGrabber task;

    LoadingTextRunnable(ReportLocationFragment.LocationGrabber task) {
        this.task = task;
    }

    @Override
    public final void run() {
        if (!this.task.isCancelled()) {
            this.task.fragment.locationPreview.setText(R.string.report_location_loading);
        }
    }
}

/*
 * Makes the reporting fragment refresh its reports once its request succeeds.
 */
package net.nortavio.simapp.fragments;

import net.nortavio.simapp.tools.ApiClient;

final class ReportingReloadCallback implements ApiClient.ResultListener {

    final ReportingFragment fragment;

    ReportingReloadCallback(ReportingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object result) {
        // Reload the reports
        fragment.refreshReports();
    }

    /**
     * Failures are ignored, so the reports shown stay as they were.
     */
    @Override
    public void onError(Throwable error) {
        // Do nothing
    }

}

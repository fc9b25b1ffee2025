package net.nortavio.simapp.fragments;

import net.nortavio.simapp.model.recieve.ReportListResponse;
import net.nortavio.simapp.tools.ApiClient;

/**
 * Handles reports loaded by pull-to-refresh. Unlike the first load, a failure keeps the current
 * list and only stops the spinner.
 */
final class ReportingRefreshLoadCallback implements ApiClient.ResultListener {

    final ReportingFragment fragment;

    ReportingRefreshLoadCallback(ReportingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object result) {
        // Show the reports from a list response
        final ReportListResponse reportResponse = (ReportListResponse) result;
        // The spinner is stopped on both paths, so it does not stay visible once a response
        // arrives.
        fragment.showReports(reportResponse.getReports());

        // Stop the refresh layout loading spinner
        fragment.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onError(Throwable error) {
        // Stop the refresh layout loading spinner
        fragment.refreshLayout.setRefreshing(false);
    }

}

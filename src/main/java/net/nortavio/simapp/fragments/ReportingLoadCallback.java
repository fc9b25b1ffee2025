/*
 * Handles the result of the first reports request. On success the response is cast to
 * ReportListResponse and its reports go to the fragment's showReports.
 */
package net.nortavio.simapp.fragments;

import net.nortavio.simapp.SIMFragment;
import net.nortavio.simapp.model.recieve.ReportListResponse;
import net.nortavio.simapp.tools.ApiClient;

final class ReportingLoadCallback implements ApiClient.ResultListener {

    final ReportingFragment fragment;

    ReportingLoadCallback(ReportingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object result) {
        // Show the reports from a list response
        final ReportListResponse reportResponse = (ReportListResponse) result;
        fragment.showReports(reportResponse.getReports());
    }

    /**
     * The error is not inspected; every failure leads to the same error view.
     */
    @Override
    public void onError(Throwable error) {
        // Show the error view
        fragment.setState(SIMFragment.ViewState.ERROR);
    }

}

/*
 * Handles pull-to-refresh on the reporting list, letting the fragment refresh its reports once its
 * adapter exists.
 */
package net.nortavio.simapp.fragments;

import android.support.v4.widget.SwipeRefreshLayout;

final class ReportingRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final ReportingFragment fragment;

    ReportingRefreshListener(ReportingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // Reload the data
        if (fragment.adapter != null) {
            fragment.refreshReports();
        } else {
            // Without an adapter there is nothing to refresh, so the spinner stops at once.
            fragment.refreshLayout.setRefreshing(false);
        }
    }

}

/*
 * Reacts to the outcome of loading the report photo into the summary: success hides the
 * empty-photo placeholder, while failure shows it and labels it from the message captured when the
 * load began.
 */
package net.nortavio.simapp.modules.reporting.fragments;

import android.view.View;

import com.squareup.picasso.Callback;

import nl.simgroep.SIMApp.Dronten.R;

final class PhotoLoadCallback implements Callback {
    final ReportSummaryFragment fragment;
    /**
     * This is the report's message at load time. An empty message gives the red "missing" label;
     * any other value gives the grey one.
     */
    final String description;

    PhotoLoadCallback(ReportSummaryFragment fragment, String description) {
        this.fragment = fragment;
        this.description = description;
    }

    @Override
    public final void onSuccess() {
        // Views may already be unbound and null when the load finishes after the view is gone.
        if (fragment.photoEmpty != null) {
            fragment.photoEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onError() {
        if (fragment.photoEmpty != null) {
            fragment.photoEmpty.setVisibility(View.VISIBLE);
        }
        if (fragment.photoEmptyLabel != null) {
            // Uses the same strings and colours as updateViews does for a report without a photo,
            // so a broken image looks like an absent one.
            fragment.photoEmptyLabel.setText(description.length() == 0 ? R.string.report_summary_missing_image : R.string.report_summary_empty_image);
            fragment.photoEmptyLabel.setTextColor(android.support.v4.content.ContextCompat.getColor(fragment.getActivity(), description.length() == 0 ? R.color.reportHeaderRed : R.color.genericGrey));
        }
    }
}

/*
 * Calls the location fragment's zoomToHolland with true each time its view is clicked.
 */
package net.nortavio.simapp.modules.reporting.fragments;

import android.view.View;

final class LocationRetryClickListener implements View.OnClickListener {
    final ReportLocationFragment fragment;

    LocationRetryClickListener(ReportLocationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.zoomToHolland(true);
    }
}

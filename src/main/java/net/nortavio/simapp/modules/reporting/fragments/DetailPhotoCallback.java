/*
 * Reacts to the Picasso load of the report detail photo. Success changes nothing, and failure
 * shows the detail fragment's empty placeholder.
 */
package net.nortavio.simapp.modules.reporting.fragments;

import android.view.View;

import com.squareup.picasso.Callback;

final class DetailPhotoCallback implements Callback {
    final ReportDetailFragment fragment;

    DetailPhotoCallback(ReportDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess() {
    }

    @Override
    public final void onError() {
        // A failed photo load reveals the empty placeholder.
        this.fragment.photoEmpty.setVisibility(View.VISIBLE);
    }
}

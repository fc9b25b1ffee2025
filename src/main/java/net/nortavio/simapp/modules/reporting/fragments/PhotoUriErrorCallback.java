/*
 * Reacts to a Picasso load of a photo URI for the photo fragment. On failure it shows the empty
 * placeholder and clears the shared report's image URI. Unlike the camera and gallery callbacks,
 * it never shows an error dialog, never refreshes the report and never stores the URI on success.
 */
package net.nortavio.simapp.modules.reporting.fragments;

import android.net.Uri;
import android.view.View;

import com.squareup.picasso.Callback;

final class PhotoUriErrorCallback implements Callback {
    final ReportPhotoFragment fragment;
    final Uri uri;

    PhotoUriErrorCallback(ReportPhotoFragment fragment, Uri uri) {
        this.fragment = fragment;
        this.uri = uri;
    }

    @Override
    public final void onSuccess() {
        // The empty placeholder is hidden once the image loads.
        this.fragment.emptyBox.setVisibility(View.GONE);
    }

    @Override
    public final void onError() {
        this.fragment.emptyBox.setVisibility(View.VISIBLE);
        StringBuilder stringBuilder = new StringBuilder("savedInstanceState: Picasso Error: ");
        stringBuilder.append(this.uri.toString());
        if (this.fragment.getTempReport() != null) {
            this.fragment.getTempReport().imageUri = null;
        }
    }
}

/*
 * Receives the result of a Picasso load for a picture picked from the gallery. On success it hides
 * the placeholder and stores the URI in the shared report. On failure it shows the placeholder,
 * clears the URI and raises an error dialog.
 */
package net.nortavio.simapp.modules.reporting.fragments;

import android.net.Uri;
import android.view.View;

import com.squareup.picasso.Callback;

import nl.simgroep.SIMApp.Dronten.R;

final class GalleryPhotoCallback implements Callback {
    final ReportPhotoFragment fragment;
    final Uri uri;

    GalleryPhotoCallback(ReportPhotoFragment fragment, Uri uri) {
        this.fragment = fragment;
        this.uri = uri;
    }

    @Override
    public final void onSuccess() {
        this.fragment.emptyBox.setVisibility(View.GONE);
        if (this.fragment.getTempReport() != null) {
            this.fragment.getTempReport().imageUri = this.uri;
        }
        // Refreshing in both branches lets the report view reflect whether a picture is now set.
        this.fragment.refreshReport();
    }

    @Override
    public final void onError() {
        this.fragment.emptyBox.setVisibility(View.VISIBLE);
        if (this.fragment.getTempReport() != null) {
            this.fragment.getTempReport().imageUri = null;
        }
        this.fragment.showErrorDialog(R.string.photo_message_unable_to_use_picture);
        StringBuilder stringBuilder = new StringBuilder("REQUEST_IMAGE_GALLERY: Picasso Error: ");
        stringBuilder.append(this.uri);
        this.fragment.refreshReport();
    }
}

/*
 * Receives the result of a Picasso load for a camera picture. It keeps the photo fragment's
 * placeholder, the shared report's image URI and the report view in step with that result.
 */
package net.nortavio.simapp.modules.reporting.fragments;

import android.net.Uri;
import android.view.View;

import com.squareup.picasso.Callback;

import nl.simgroep.SIMApp.Dronten.R;

final class CameraPhotoCallback implements Callback {
    final ReportPhotoFragment fragment;
    final Uri uri;

    CameraPhotoCallback(ReportPhotoFragment fragment, Uri uri) {
        this.fragment = fragment;
        this.uri = uri;
    }

    @Override
    public final void onSuccess() {
        this.fragment.emptyBox.setVisibility(View.GONE);
        if (this.fragment.getTempReport() != null) {
            this.fragment.getTempReport().imageUri = this.uri;
        }
        // Only the camera path adds the picture to the gallery; the gallery callback skips this
        // step.
        this.fragment.addPictureToGallery();
        this.fragment.refreshReport();
    }

    @Override
    public final void onError() {
        this.fragment.emptyBox.setVisibility(View.VISIBLE);
        // Clearing the URI stops the report from pointing at a picture that failed to load.
        if (this.fragment.getTempReport() != null) {
            this.fragment.getTempReport().imageUri = null;
        }
        this.fragment.showErrorDialog(R.string.photo_message_unable_to_use_picture);
        StringBuilder stringBuilder = new StringBuilder("REQUEST_IMAGE_CAPTURE: Picasso Error: ");
        stringBuilder.append(this.uri == null ? "null" : this.uri.toString());
        this.fragment.refreshReport();
    }
}

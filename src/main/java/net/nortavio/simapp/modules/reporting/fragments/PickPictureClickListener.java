/*
 * Forwards every click on its view to the photo fragment's pickPicture and holds no state beyond
 * that fragment.
 */
package net.nortavio.simapp.modules.reporting.fragments;

import android.view.View;

final class PickPictureClickListener implements View.OnClickListener {
    final ReportPhotoFragment fragment;

    PickPictureClickListener(ReportPhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.pickPicture();
    }
}

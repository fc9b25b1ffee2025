package net.nortavio.simapp.fragments;

import android.view.View;

/**
 * Click handler that asks the fragment to redraw its notice markers.
 */
final class MarkersClickListener implements View.OnClickListener {

    final NoticesFragment fragment;

    MarkersClickListener(NoticesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.updateMarkers();
    }

}

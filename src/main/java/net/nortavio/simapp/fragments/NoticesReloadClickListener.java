package net.nortavio.simapp.fragments;

import android.view.View;

/**
 * Click handler that asks the fragment to reload its notices.
 */
final class NoticesReloadClickListener implements View.OnClickListener {

    final NoticesFragment fragment;

    NoticesReloadClickListener(NoticesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.updateMarkers();
    }

}

package net.nortavio.simapp.fragments;

import android.view.View;

/**
 * Click handler that moves the camera to the notice markers. true marks this as a user
 * interaction, unlike the false passed when the map first loads.
 */
final class NoticesToggleClickListener implements View.OnClickListener {

    final NoticesFragment fragment;

    NoticesToggleClickListener(NoticesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Move the camera to the notice markers on user interaction
        NoticesFragment.showHolland(fragment, true);
    }

}

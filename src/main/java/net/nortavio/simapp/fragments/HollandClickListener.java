package net.nortavio.simapp.fragments;

import android.view.View;

/**
 * Click handler that moves the camera to the fixed box over the Netherlands. true marks this as
 * a user interaction, unlike the false passed when the map first loads.
 */
final class HollandClickListener implements View.OnClickListener {

    final NoticesFragment fragment;

    HollandClickListener(NoticesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Move the camera to the Netherlands on user interaction
        NoticesFragment.showHolland(fragment, true);
    }

}

/*
 * Passes each click on its view to showDisclaimer of the NoticesFragment it was built with.
 */
package net.nortavio.simapp.fragments;

import android.view.View;

/**
 * Click handler that shows the notices disclaimer.
 */
final class DisclaimerClickListener implements View.OnClickListener {

    final NoticesFragment fragment;

    DisclaimerClickListener(NoticesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showDisclaimer();
    }

}

/*
 * Click handler on a module's error view that asks the fragment to show its loading state.
 */
package net.nortavio.simapp;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
    final SIMFragment fragment;

    RetryClickListener(final SIMFragment simFragment) {
        super();

        fragment = simFragment;
    }

    @Override
    public final void onClick(final View v) {
        // Goes through showLoadingState, so a subclass override that also reloads content is used.
        fragment.showLoadingState();
    }
}

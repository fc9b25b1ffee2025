/*
 * Starts a new calendar item request from the fragment and disables the given view.
 */
package net.nortavio.afvalalert.fragment;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {

    final View view;
    final CalendarFragment fragment;


    RefreshClickListener(CalendarFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final void onClick(View clickedView) {
        fragment.requestItems();
        // The view stays disabled after the click, which prevents repeated requests from further
        // taps.
        view.setEnabled(false);
    }
}

/*
 * Handles a tap on one cell of a navigation page grid. It records that the user has learned the
 * navigation, then asks MainActivity to open the module for that cell and refreshes the grid.
 */
package net.nortavio.simapp.fragments;

import android.view.View;

import net.nortavio.simapp.activities.MainActivity;
import net.nortavio.simapp.tools.PrefsHelper;

final class NavPageClickListener implements View.OnClickListener {

    final NavPageFragment.NavPageGridAdapter adapter;
    final int position;

    NavPageClickListener(NavPageFragment.NavPageGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Set user learned navigation to true
        PrefsHelper.setUserLearnedNav(adapter.fragment.getActivity());

        // Open the module at the given position
        NavPageFragment fragment = adapter.fragment;
        // Cell positions count from the start of the page, so the page's start index is added; for
        // example cell 2 on a page starting at 8 opens module 10.
        int modulePosition = position + fragment.startIndex;
        // Only a MainActivity host can open modules; when detached or hosted elsewhere, nothing
        // opens and the grid is not refreshed.
        if (fragment.getActivity() != null && fragment.getActivity() instanceof MainActivity) {
            ((MainActivity) fragment.getActivity()).openModule(modulePosition);

            // Refresh the adapter
            if (fragment.adapter != null) {
                fragment.adapter.notifyDataSetChanged();
            }
        }
    }

}

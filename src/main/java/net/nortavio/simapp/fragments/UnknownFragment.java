/*
 * Shows a fixed layout and loads nothing: a request for the loading state is answered by setting
 * the error state directly, without calling the base showLoadingState.
 */
package net.nortavio.simapp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.nortavio.simapp.SIMFragment;

import nl.simgroep.SIMApp.Dronten.R;

public final class UnknownFragment extends SIMFragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate
        return inflater.inflate(R.layout.fragment_unknown, container, false);
    }

    @Override
    public final void showLoadingState() {
        setState(ViewState.ERROR);
    }

}

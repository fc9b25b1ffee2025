/*
 * Receives the Twitter module entries for a fragment: a null list is treated as empty, an empty
 * list becomes an error with a message, and otherwise the entries are stored on the fragment
 * before loadTimeline picks one.
 */
package net.nortavio.simapp.fragments;

import java.util.ArrayList;

import net.nortavio.simapp.SIMFragment;
import net.nortavio.simapp.model.recieve.EntryListResponse;
import net.nortavio.simapp.model.recieve.TwitterModuleData;
import net.nortavio.simapp.tools.ApiClient;

import nl.simgroep.SIMApp.Dronten.R;

final class TwitterLoadCallback implements ApiClient.ResultListener {

    final TwitterFragment fragment;

    TwitterLoadCallback(TwitterFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Object result) {
        EntryListResponse data = (EntryListResponse) result;
        if (data.entries == null) {
            data.entries = new ArrayList<TwitterModuleData>();
        }

        ArrayList<TwitterModuleData> modules = data.entries;
        if (modules.size() == 0) {
            onError(new Exception(fragment.getString(R.string.error_no_module_data)));
        } else {
            // modules must be set before loadTimeline, which reads it to choose a username or
            // hashtags.
            fragment.modules = modules;
            fragment.loadTimeline();
        }
    }

    @Override
    public final void onError(Throwable error) {
        fragment.setState(SIMFragment.ViewState.ERROR);
    }

}

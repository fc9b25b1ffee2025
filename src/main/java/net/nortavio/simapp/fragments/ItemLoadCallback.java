/*
 * Turns an item-load result into the item screen: a null item list counts as empty, the first item
 * goes to showItem, and failures set the error state.
 */
package net.nortavio.simapp.fragments;

import java.util.ArrayList;

import net.nortavio.simapp.SIMFragment;
import net.nortavio.simapp.model.recieve.Item;
import net.nortavio.simapp.model.recieve.ItemListResponse;
import net.nortavio.simapp.tools.ApiClient;

import nl.simgroep.SIMApp.Dronten.R;

final class ItemLoadCallback implements ApiClient.ResultListener {

    final ItemFragment fragment;

    ItemLoadCallback(ItemFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Object result) {
        ItemListResponse data = (ItemListResponse) result;
        if (data.items == null) {
            data.items = new ArrayList<Item>();
        }

        ArrayList<Item> items = data.items;
        // An empty list is routed through onError, so it ends in the same error state as a failed
        // request.
        if (items.size() == 0) {
            onError(new Exception(fragment.getString(R.string.error_no_module_data)));
        } else {
            ItemFragment.showItem(fragment, items.get(0));
        }
    }

    @Override
    public final void onError(Throwable error) {
        fragment.setState(SIMFragment.ViewState.ERROR);
    }

}

/*
 * Handles the result of the item list request. On success the response is cast to ItemResponse,
 * its items are converted with Item.fromItems and handed to ItemListFragment.showItem. On any
 * error the fragment switches to its error view.
 */
package net.nortavio.simapp.fragments;

import java.util.ArrayList;

import net.nortavio.simapp.SIMFragment;
import net.nortavio.simapp.model.recieve.Item;
import net.nortavio.simapp.model.recieve.ItemResponse;
import net.nortavio.simapp.tools.ApiClient;

final class ItemListLoadCallback implements ApiClient.ResultListener {

    final ItemListFragment fragment;

    ItemListLoadCallback(ItemListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object result) {
        // The request must have been made for an ItemResponse, or this cast throws.
        ItemResponse categoriesResponse = (ItemResponse) result;
        // A response without items is treated as an empty list, so Item.fromItems never receives
        // null.
        if (categoriesResponse.items == null) {
            categoriesResponse.items = new ArrayList<>();
        }
        ItemListFragment.showItem(fragment, Item.fromItems(categoriesResponse.items));
    }

    @Override
    public void onError(Throwable error) {
        // Show the error view
        fragment.setState(SIMFragment.ViewState.ERROR);
    }

}

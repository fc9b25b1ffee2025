package net.nortavio.simapp.fragments;

import android.view.View;

import net.nortavio.simapp.model.recieve.Item;

/**
 * Switches the fragment to the given item and redraws the list. Data is reloaded only when no list
 * is stored for that item.
 */
final class ItemSelectRunnable implements Runnable {

    final ItemListFragment fragment;
    final Item item;

    ItemSelectRunnable(ItemListFragment fragment, Item item) {
        this.fragment = fragment;
        this.item = item;
    }

    /**
     * Both a missing entry and a stored null in parentItems trigger a reload. The list is made
     * visible whether or not a reload starts.
     */
    @Override
    public void run() {
        // Set the current item that we should show items for
        fragment.currentItem = item;

        // Redraw the list
        if (fragment.adapter != null)
            fragment.adapter.notifyDataSetInvalidated();

        // Reload data if we don't have a list for this parent
        if (fragment.parentItems.get(fragment.currentItem) == null)
            fragment.reload();

        // Make sure to show the list
        if (fragment.list != null)
            fragment.list.setVisibility(View.VISIBLE);

        // Update the visibility state of the view
        fragment.updateVisibility();
    }
}

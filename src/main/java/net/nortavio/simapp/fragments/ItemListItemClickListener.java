/*
 * Forwards a tap on an item list row to ItemListFragment.openItemAt, with the tapped position and
 * the fragment given at construction.
 */
package net.nortavio.simapp.fragments;

import android.view.View;
import android.widget.AdapterView;

final class ItemListItemClickListener implements AdapterView.OnItemClickListener {

    final ItemListFragment fragment;

    ItemListItemClickListener(ItemListFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ItemListFragment.openItemAt(fragment, position);
    }

}

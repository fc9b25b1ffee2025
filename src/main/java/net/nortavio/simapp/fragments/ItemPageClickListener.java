/*
 * Opens the item in one adapter row: it keeps the row position given at construction and passes
 * it, with the adapter's fragment, to ItemListFragment.openItemAt on click.
 */
package net.nortavio.simapp.fragments;

import android.view.View;

final class ItemPageClickListener implements View.OnClickListener {

    final ItemListFragment.ItemAdapter parent;
    final int position;

    ItemPageClickListener(ItemListFragment.ItemAdapter parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override public void onClick(View view) {
        ItemListFragment.openItemAt(parent.getFragment(), position);
    }
}

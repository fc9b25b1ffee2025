/*
 * Finds the grid and the empty view of an ItemListFragment in its layout and stores them on the
 * fragment, after the superclass binder has bound its own fields; unbind clears both again.
 */
package net.nortavio.simapp.fragments;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import net.nortavio.simapp.SIMFragment$$ViewBinder;

import nl.simgroep.SIMApp.Dronten.R;

public class ItemListFragment$$ViewBinder<T extends net.nortavio.simapp.fragments.ItemListFragment> extends SIMFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.itemlist_list, "field 'list'");
    target.list = finder.castView(view, R.id.itemlist_list, "field 'list'");
    view = finder.findRequiredView(source, R.id.itemlist_empty, "field 'empty'");
    // The empty view is stored as a plain View, so it needs no cast, unlike the grid.
    target.empty = view;
  }

  /**
   * The superclass unbind runs first, then this binder clears its own two fields.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.list = null;
    target.empty = null;
  }
}

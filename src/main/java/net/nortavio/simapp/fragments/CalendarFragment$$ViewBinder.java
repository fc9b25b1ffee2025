/*
 * Binds CalendarFragment's list, grid and empty view after the superclass binds its own. Each view
 * is required by id. List and grid are cast to their field types, empty is kept as a plain View,
 * and unbind sets all three to null.
 */
package net.nortavio.simapp.fragments;

import android.view.View;

import butterknife.ButterKnife;

import net.nortavio.simapp.SIMFragment$$ViewBinder;

import nl.simgroep.SIMApp.Dronten.R;

public class CalendarFragment$$ViewBinder<T extends CalendarFragment> extends SIMFragment$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.calendar_list, "field 'list'");
    target.list = finder.castView(view, R.id.calendar_list, "field 'list'");
    view = finder.findRequiredView(source, R.id.calendar_grid, "field 'grid'");
    target.grid = finder.castView(view, R.id.calendar_grid, "field 'grid'");
    view = finder.findRequiredView(source, R.id.calendar_empty, "field 'empty'");
    target.empty = view;
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.list = null;
    target.grid = null;
    target.empty = null;
  }
}

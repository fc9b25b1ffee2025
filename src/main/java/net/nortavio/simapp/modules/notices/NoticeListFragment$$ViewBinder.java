/*
 * Binds NoticeListFragment's list and empty fields to the notices_sort_list and notices_empty
 * views inside a given source, failing when either view is absent, and unbind sets both fields to
 * null again.
 */
package net.nortavio.simapp.modules.notices;

import android.view.View;

import butterknife.ButterKnife;

import nl.simgroep.SIMApp.Dronten.R;

public class NoticeListFragment$$ViewBinder<T extends net.nortavio.simapp.modules.notices.NoticeListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.notices_sort_list, "field 'list'");
    target.list = finder.castView(view, R.id.notices_sort_list, "field 'list'");
    view = finder.findRequiredView(source, R.id.notices_empty, "field 'empty'");
    target.empty = view;
  }

  @Override
  public void unbind(T target) {
    target.list = null;
    target.empty = null;
  }
}

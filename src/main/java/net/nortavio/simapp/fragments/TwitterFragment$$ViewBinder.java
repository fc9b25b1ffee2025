/*
 * Binds TwitterFragment's list and refresh layout from the inflated view after the base binder has
 * run, and nulls both on unbind. findRequiredView throws when an id is missing, naming the field
 * in its message.
 */
package net.nortavio.simapp.fragments;

import butterknife.ButterKnife;

import net.nortavio.simapp.SIMFragment$$ViewBinder;

import nl.simgroep.SIMApp.Dronten.R;

public class TwitterFragment$$ViewBinder<T extends TwitterFragment> extends SIMFragment$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    target.list = finder.castView(finder.findRequiredView(source, R.id.twitter_list, "field 'list'"), R.id.twitter_list, "field 'list'");
    target.refreshLayout = finder.castView(finder.findRequiredView(source, R.id.twitter_refresh, "field 'refreshLayout'"), R.id.twitter_refresh, "field 'refreshLayout'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.list = null;
    target.refreshLayout = null;
  }
}

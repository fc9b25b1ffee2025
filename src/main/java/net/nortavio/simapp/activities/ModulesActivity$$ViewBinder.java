/*
 * Finds the toolbar and the module list in the given source by resource id and casts them into
 * ModulesActivity's fields; unbind clears both fields.
 */
package net.nortavio.simapp.activities;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import nl.simgroep.SIMApp.Dronten.R;

/**
 * Used by {@link ButterKnife} to bind the views of {@link ModulesActivity} instances.
 *
 * @param <T> Activity class
 */
public class ModulesActivity$$ViewBinder<T extends ModulesActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error when the id is absent, so bind only works once the
    // activity_modules layout is set.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.modules_list, "field 'list'");
    target.list = finder.castView(view, R.id.modules_list, "field 'list'");
  }

  @Override public void unbind(final T target) {
    target.toolbar = null;
    target.list = null;
  }
}

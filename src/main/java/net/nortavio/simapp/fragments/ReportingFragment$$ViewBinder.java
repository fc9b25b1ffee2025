/*
 * Binds the reporting layout's views to ReportingFragment's fields after the base binder has bound
 * its own, and clears them again on unbind. findRequiredView throws when an id is absent from the
 * layout, naming the field in its message; castView converts the found view to the field's type.
 */
package net.nortavio.simapp.fragments;

import butterknife.ButterKnife;

import net.nortavio.simapp.SIMFragment$$ViewBinder;

import nl.simgroep.SIMApp.Dronten.R;

public class ReportingFragment$$ViewBinder<T extends ReportingFragment> extends SIMFragment$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    target.list = finder.castView(finder.findRequiredView(source, R.id.reporting_list, "field 'list'"), R.id.reporting_list, "field 'list'");
    target.empty = finder.findRequiredView(source, R.id.reporting_empty, "field 'empty'");
    target.tutorial = finder.findRequiredView(source, R.id.reporting_tutorial_add, "field 'tutorial'");
    target.addBtnBox = finder.findRequiredView(source, R.id.reporting_btn_add_box, "field 'addBtnBox'");
    target.addBtn = finder.findRequiredView(source, R.id.reporting_btn_add, "field 'addBtn'");
    target.refreshLayout = finder.castView(finder.findRequiredView(source, R.id.reporting_refresh, "field 'refreshLayout'"), R.id.reporting_refresh, "field 'refreshLayout'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    // Nulling each field drops the references to the old views, so the fragment must not touch
    // them after unbind.
    target.list = null;
    target.empty = null;
    target.tutorial = null;
    target.addBtnBox = null;
    target.addBtn = null;
    target.refreshLayout = null;
  }
}

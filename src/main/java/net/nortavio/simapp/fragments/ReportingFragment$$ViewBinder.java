package net.nortavio.simapp.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import net.nortavio.simapp.SIMFragment$$ViewBinder;

import nl.simgroep.SIMApp.Dronten.R;

/**
 * Binds the six reporting views by id after the superclass binds its own. Each view is required,
 * so a layout missing any of these ids fails at bind time.
 */
public class ReportingFragment$$ViewBinder<T extends ReportingFragment> extends SIMFragment$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    target.list = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.reporting_list, "field 'list'"), R.id.reporting_list, "field 'list'");
    target.empty = (View) finder.findRequiredView(source, R.id.reporting_empty, "field 'empty'");
    target.tutorial = (View) finder.findRequiredView(source, R.id.reporting_tutorial_add, "field 'tutorial'");
    target.addBtnBox = (View) finder.findRequiredView(source, R.id.reporting_btn_add_box, "field 'addBtnBox'");
    target.addBtn = (View) finder.findRequiredView(source, R.id.reporting_btn_add, "field 'addBtn'");
    target.refreshLayout = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.reporting_refresh, "field 'refreshLayout'"), R.id.reporting_refresh, "field 'refreshLayout'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    // After unbind these fields are null, so code that runs later must check for null, as
    // updateVisibility does.
    target.list = null;
    target.empty = null;
    target.tutorial = null;
    target.addBtnBox = null;
    target.addBtn = null;
    target.refreshLayout = null;
  }
}

/*
 * Wires the NoticesFragment view fields to the views in its layout, after the base SIMFragment
 * binder has handled the inherited fields. bind looks each field up by id and casts the typed
 * ones; unbind clears them again.
 */
package net.nortavio.simapp.fragments;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import net.nortavio.simapp.SIMFragment$$ViewBinder;

import nl.simgroep.SIMApp.Dronten.R;

public class NoticesFragment$$ViewBinder<T extends NoticesFragment> extends SIMFragment$$ViewBinder<T> {
  /**
   * The parent binder runs first so the inherited fields are set before these. findRequiredView
   * fails with the quoted field description when the id is absent from the inflated layout.
   * castView converts the view to the field's declared type (TabLayout, ViewPager, ListView) for
   * the fields that are not plain View.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.notice_content, "field 'content'");
    target.content = view;
    view = finder.findRequiredView(source, R.id.notices_tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.notices_tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.notices_viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.notices_viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.notices_lists_layout, "field 'lists'");
    target.lists = view;
    view = finder.findRequiredView(source, R.id.notices_maps_layout, "field 'maps'");
    target.maps = view;
    view = finder.findRequiredView(source, R.id.notices_filter_layout, "field 'filter'");
    target.filter = view;
    view = finder.findRequiredView(source, R.id.notices_filter_list, "field 'filterList'");
    target.filterList = finder.castView(view, R.id.notices_filter_list, "field 'filterList'");
    view = finder.findRequiredView(source, R.id.notices_maps_btn_markers, "field 'markersBtn'");
    target.markersBtn = view;
    view = finder.findRequiredView(source, R.id.notices_maps_btn_holland, "field 'hollandBtn'");
    target.hollandBtn = view;
    view = finder.findRequiredView(source, R.id.notices_maps_btn_permissions, "field 'permissionsBtn'");
    target.permissionsBtn = view;
    view = finder.findRequiredView(source, R.id.notice_disclaimer, "field 'disclaimer'");
    target.disclaimer = view;
  }

  @Override public void unbind(T target) {
    // Parent fields are cleared first. Then every field set in bind is nulled, so the fragment
    // keeps no view references after unbind.
    super.unbind(target);

    target.content = null;
    target.tabs = null;
    target.viewPager = null;
    target.lists = null;
    target.maps = null;
    target.filter = null;
    target.filterList = null;
    target.markersBtn = null;
    target.hollandBtn = null;
    target.permissionsBtn = null;
    target.disclaimer = null;
  }
}

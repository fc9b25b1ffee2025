/*
 * Binds the layout's views into the four view fields of ReportLocationFragment. bind looks each
 * view up by id as a required view; the string names the field, so a missing view is reported
 * against it. Only locationPreview is cast to its TextView type, since the three buttons are held
 * as plain Views. unbind clears the same four fields so the fragment keeps no views after
 * teardown.
 */
package net.nortavio.simapp.modules.reporting.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import nl.simgroep.SIMApp.Dronten.R;

public class ReportLocationFragment$$ViewBinder<T extends ReportLocationFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.location_maps_btn_holland, "field 'hollandBtn'");
    target.hollandBtn = view;
    view = finder.findRequiredView(source, R.id.location_maps_btn_permissions, "field 'permissionsBtn'");
    target.permissionsBtn = view;
    view = finder.findRequiredView(source, R.id.location_btn_address, "field 'editLocationBtn'");
    target.editLocationBtn = view;
    view = finder.findRequiredView(source, R.id.location_address, "field 'locationPreview'");
    target.locationPreview = finder.castView(view, R.id.location_address, "field 'locationPreview'");
  }

  /**
   * Must null exactly the fields bind set; a field added to one method needs adding to the other.
   */
  @Override public void unbind(T target) {
    target.hollandBtn = null;
    target.permissionsBtn = null;
    target.editLocationBtn = null;
    target.locationPreview = null;
  }
}

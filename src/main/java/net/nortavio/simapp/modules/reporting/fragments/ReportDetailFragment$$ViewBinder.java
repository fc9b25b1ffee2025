/*
 * Binds the eight views of the report detail layout into a ReportDetailFragment and releases them
 * in unbind. Every id is required, so a layout lacking any one of them fails at bind time with the
 * quoted field name. Fields typed as TextView, ImageView or LinearLayout are cast. The three
 * placeholder fields typed as plain View (photo, location and no-updates) are assigned directly.
 */
package net.nortavio.simapp.modules.reporting.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import nl.simgroep.SIMApp.Dronten.R;

public class ReportDetailFragment$$ViewBinder<T extends net.nortavio.simapp.modules.reporting.fragments.ReportDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.report_detail_title, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.report_detail_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.report_detail_date, "field 'date'");
    target.date = (TextView) finder.castView(view, R.id.report_detail_date, "field 'date'");
    view = finder.findRequiredView(source, R.id.report_detail_photo, "field 'image'");
    target.image = (ImageView) finder.castView(view, R.id.report_detail_photo, "field 'image'");
    view = finder.findRequiredView(source, R.id.report_detail_photo_empty, "field 'photoEmpty'");
    // No cast is needed because the field is a plain View, so whatever widget sits at this id is
    // accepted.
    target.photoEmpty = view;
    view = finder.findRequiredView(source, R.id.report_detail_location_empty, "field 'locationEmpty'");
    target.locationEmpty = view;
    view = finder.findRequiredView(source, R.id.report_detail_update_layout, "field 'reportUpdateLayout'");
    target.reportUpdateLayout = (LinearLayout) finder.castView(view, R.id.report_detail_update_layout, "field 'reportUpdateLayout'");
    view = finder.findRequiredView(source, R.id.report_detail_no_updates, "field 'updatesEmpty'");
    target.updatesEmpty = view;
    view = finder.findRequiredView(source, R.id.report_detail_description, "field 'description'");
    target.description = (TextView) finder.castView(view, R.id.report_detail_description, "field 'description'");
  }

  /**
   * Clears all eight fields set in bind. The target retains its instance across recreation, so
   * without this step it would keep holding views of a discarded layout.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.date = null;
    target.image = null;
    target.photoEmpty = null;
    target.locationEmpty = null;
    target.reportUpdateLayout = null;
    target.updatesEmpty = null;
    target.description = null;
  }
}

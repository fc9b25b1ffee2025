/*
 * Binds the six views of the address-entry dialog layout into LocationChangeFragmentDialog. There
 * are three label TextViews and three EditTexts for city, street and house number. Every lookup is
 * required and goes through castView, so the found view must match the field's declared type. The
 * field name in each message points at the binding that failed. unbind nulls all six so the dialog
 * holds no view references once it is torn down.
 */
package net.nortavio.simapp.modules.reporting.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import nl.simgroep.SIMApp.Dronten.R;

public class ReportLocationFragment$LocationChangeFragmentDialog$$ViewBinder<T extends ReportLocationFragment.LocationChangeFragmentDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Labels are bound first, then the matching input fields; the order has no effect beyond which
    // missing view is reported first.
    view = finder.findRequiredView(source, R.id.location_city_label, "field 'cityLabel'");
    target.cityLabel = finder.castView(view, R.id.location_city_label, "field 'cityLabel'");
    view = finder.findRequiredView(source, R.id.location_street_label, "field 'streetLabel'");
    target.streetLabel = finder.castView(view, R.id.location_street_label, "field 'streetLabel'");
    view = finder.findRequiredView(source, R.id.location_number_label, "field 'numberLabel'");
    target.numberLabel = finder.castView(view, R.id.location_number_label, "field 'numberLabel'");
    view = finder.findRequiredView(source, R.id.location_city, "field 'city'");
    target.city = finder.castView(view, R.id.location_city, "field 'city'");
    view = finder.findRequiredView(source, R.id.location_street, "field 'street'");
    target.street = finder.castView(view, R.id.location_street, "field 'street'");
    view = finder.findRequiredView(source, R.id.location_number, "field 'number'");
    target.number = finder.castView(view, R.id.location_number, "field 'number'");
  }

  /**
   * Clears the same six fields bind set.
   */
  @Override public void unbind(T target) {
    target.cityLabel = null;
    target.streetLabel = null;
    target.numberLabel = null;
    target.city = null;
    target.street = null;
    target.number = null;
  }
}

/*
 * Binds the description form's label and text input into a ReportDescriptionFragment. bind looks
 * up each id as required and casts it to the field's type. unbind clears them again and must null
 * the same two fields that bind sets, or a view stays referenced after the layout is gone.
 */
package net.nortavio.simapp.modules.reporting.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import nl.simgroep.SIMApp.Dronten.R;

public class ReportDescriptionFragment$$ViewBinder<T extends net.nortavio.simapp.modules.reporting.fragments.ReportDescriptionFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.description_text_label, "field 'label'");
    target.label = (TextView) finder.castView(view, R.id.description_text_label, "field 'label'");
    view = finder.findRequiredView(source, R.id.description_text, "field 'description'");
    target.description = (EditText) finder.castView(view, R.id.description_text, "field 'description'");
  }

  @Override public void unbind(T target) {
    target.label = null;
    target.description = null;
  }
}

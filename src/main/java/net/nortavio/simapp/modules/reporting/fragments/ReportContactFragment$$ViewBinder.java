/*
 * Wires the six views of the contact form layout into a ReportContactFragment's fields, and clears
 * them again in unbind. bind looks up each id with findRequiredView, which treats the view as
 * mandatory and passes the quoted field name for its error message. It then casts the view to the
 * field's widget type. unbind nulls the same six fields, so the fragment holds no views once its
 * layout is gone.
 */
package net.nortavio.simapp.modules.reporting.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import nl.simgroep.SIMApp.Dronten.R;

public class ReportContactFragment$$ViewBinder<T extends net.nortavio.simapp.modules.reporting.fragments.ReportContactFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The lookup and the cast are separate steps, so a missing id and a view of the wrong widget
   * type each fail on their own and name the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.contact_name_label, "field 'nameLabel'");
    target.nameLabel = (TextView) finder.castView(view, R.id.contact_name_label, "field 'nameLabel'");
    view = finder.findRequiredView(source, R.id.contact_email_label, "field 'emailLabel'");
    target.emailLabel = (TextView) finder.castView(view, R.id.contact_email_label, "field 'emailLabel'");
    view = finder.findRequiredView(source, R.id.contact_phone_label, "field 'phoneLabel'");
    target.phoneLabel = (TextView) finder.castView(view, R.id.contact_phone_label, "field 'phoneLabel'");
    view = finder.findRequiredView(source, R.id.contact_name, "field 'name'");
    target.name = (EditText) finder.castView(view, R.id.contact_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.contact_email, "field 'email'");
    target.email = (EditText) finder.castView(view, R.id.contact_email, "field 'email'");
    view = finder.findRequiredView(source, R.id.contact_phone, "field 'phone'");
    target.phone = (EditText) finder.castView(view, R.id.contact_phone, "field 'phone'");
  }

  /**
   * Must clear exactly the fields that bind sets; a field added to bind but left out here keeps
   * its view reachable after unbind.
   */
  @Override public void unbind(T target) {
    target.nameLabel = null;
    target.emailLabel = null;
    target.phoneLabel = null;
    target.name = null;
    target.email = null;
    target.phone = null;
  }
}

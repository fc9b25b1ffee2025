/*
 * Connects ReportSummaryFragment's view fields to the views of an inflated layout and disconnects
 * them again. bind looks up each view by its id in the source through the finder and assigns it to
 * the matching field, and unbind sets the same sixteen fields back to null. Callbacks that can run
 * after unbind therefore have to null-check these fields.
 */
package net.nortavio.simapp.modules.reporting.fragments;

import butterknife.ButterKnife;

import nl.simgroep.SIMApp.Dronten.R;

public class ReportSummaryFragment$$ViewBinder<T extends ReportSummaryFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from the source, naming the field in its message;
   * castView also converts the view to the field's declared type, as used for the TextView and
   * ImageView fields.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.photoClicker = finder.findRequiredView(source, R.id.summary_photo_clicker, "field 'photoClicker'");
    target.locationClicker = finder.findRequiredView(source, R.id.summary_location_clicker, "field 'locationClicker'");
    target.contactClicker = finder.findRequiredView(source, R.id.summary_contact_clicker, "field 'contactClicker'");
    target.descriptionClicker = finder.findRequiredView(source, R.id.summary_description_clicker, "field 'descriptionClicker'");
    target.photoEmpty = finder.findRequiredView(source, R.id.summary_photo_empty, "field 'photoEmpty'");
    target.photoEmptyLabel = finder.castView(finder.findRequiredView(source, R.id.summary_photo_empty_label, "field 'photoEmptyLabel'"), R.id.summary_photo_empty_label, "field 'photoEmptyLabel'");
    target.photo = finder.castView(finder.findRequiredView(source, R.id.summary_photo, "field 'photo'"), R.id.summary_photo, "field 'photo'");
    target.locationEmpty = finder.findRequiredView(source, R.id.summary_location_empty, "field 'locationEmpty'");
    target.locationBox = finder.findRequiredView(source, R.id.summary_location_box, "field 'locationBox'");
    target.contactName = finder.castView(finder.findRequiredView(source, R.id.summary_name, "field 'contactName'"), R.id.summary_name, "field 'contactName'");
    target.contactEmail = finder.castView(finder.findRequiredView(source, R.id.summary_email, "field 'contactEmail'"), R.id.summary_email, "field 'contactEmail'");
    target.contactPhone = finder.castView(finder.findRequiredView(source, R.id.summary_phone, "field 'contactPhone'"), R.id.summary_phone, "field 'contactPhone'");
    target.description = finder.castView(finder.findRequiredView(source, R.id.summary_description, "field 'description'"), R.id.summary_description, "field 'description'");
    target.sendBtnBox = finder.findRequiredView(source, R.id.summary_btn_send_box, "field 'sendBtnBox'");
    target.sendBtn = finder.castView(finder.findRequiredView(source, R.id.summary_btn_send, "field 'sendBtn'"), R.id.summary_btn_send, "field 'sendBtn'");
    target.sendingOverlay = finder.findRequiredView(source, R.id.summary_sending, "field 'sendingOverlay'");
  }

  /**
   * A newly bound field needs a line both here and in bind, or it keeps a stale view after unbind.
   */
  @Override public void unbind(T target) {
    target.photoClicker = null;
    target.locationClicker = null;
    target.contactClicker = null;
    target.descriptionClicker = null;
    target.photoEmpty = null;
    target.photoEmptyLabel = null;
    target.photo = null;
    target.locationEmpty = null;
    target.locationBox = null;
    target.contactName = null;
    target.contactEmail = null;
    target.contactPhone = null;
    target.description = null;
    target.sendBtnBox = null;
    target.sendBtn = null;
    target.sendingOverlay = null;
  }
}

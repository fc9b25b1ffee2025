/*
 * Wires ReportingActivity's view fields to its layout for Butter Knife. bind looks up each view by
 * resource id and stores it on the target, and unbind sets the same fields back to null. Each
 * lookup goes through findRequiredView, whose description string names the field, so a layout
 * without one of these ids fails during bind instead of leaving a null field.
 */
package net.nortavio.simapp.modules.reporting.activities;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import nl.simgroep.SIMApp.Dronten.R;

// Generated code from Butter Knife. Do not modify!
public class ReportingActivity$$ViewBinder<T extends net.nortavio.simapp.modules.reporting.activities.ReportingActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Runs from ButterKnife.bind(this) in ReportingActivity.onCreate after setContentView, so source
   * is the activity and its content view is already inflated.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Typed fields go through castView, which casts the found view to the field's type (Toolbar
    // here) and names the field if the cast fails.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.reporting_header_photo, "field 'photoBtn'");
    // Plain View fields, such as each step's tappable container, are assigned without a cast.
    target.photoBtn = view;
    view = finder.findRequiredView(source, R.id.reporting_header_photo_image, "field 'photoIcon'");
    target.photoIcon = finder.castView(view, R.id.reporting_header_photo_image, "field 'photoIcon'");
    view = finder.findRequiredView(source, R.id.reporting_header_photo_text, "field 'photoText'");
    target.photoText = finder.castView(view, R.id.reporting_header_photo_text, "field 'photoText'");
    view = finder.findRequiredView(source, R.id.reporting_header_location, "field 'locationBtn'");
    target.locationBtn = view;
    view = finder.findRequiredView(source, R.id.reporting_header_location_image, "field 'locationIcon'");
    target.locationIcon = finder.castView(view, R.id.reporting_header_location_image, "field 'locationIcon'");
    view = finder.findRequiredView(source, R.id.reporting_header_location_text, "field 'locationText'");
    target.locationText = finder.castView(view, R.id.reporting_header_location_text, "field 'locationText'");
    view = finder.findRequiredView(source, R.id.reporting_header_description, "field 'descriptionBtn'");
    target.descriptionBtn = view;
    view = finder.findRequiredView(source, R.id.reporting_header_description_image, "field 'descriptionIcon'");
    target.descriptionIcon = finder.castView(view, R.id.reporting_header_description_image, "field 'descriptionIcon'");
    view = finder.findRequiredView(source, R.id.reporting_header_description_text, "field 'descriptionText'");
    target.descriptionText = finder.castView(view, R.id.reporting_header_description_text, "field 'descriptionText'");
    view = finder.findRequiredView(source, R.id.reporting_header_contact, "field 'contactBtn'");
    target.contactBtn = view;
    view = finder.findRequiredView(source, R.id.reporting_header_contact_image, "field 'contactIcon'");
    target.contactIcon = finder.castView(view, R.id.reporting_header_contact_image, "field 'contactIcon'");
    view = finder.findRequiredView(source, R.id.reporting_header_contact_text, "field 'contactText'");
    target.contactText = finder.castView(view, R.id.reporting_header_contact_text, "field 'contactText'");
    view = finder.findRequiredView(source, R.id.reporting_header_summary, "field 'summaryBtn'");
    target.summaryBtn = view;
    view = finder.findRequiredView(source, R.id.reporting_header_summary_image, "field 'summaryIcon'");
    target.summaryIcon = finder.castView(view, R.id.reporting_header_summary_image, "field 'summaryIcon'");
    view = finder.findRequiredView(source, R.id.reporting_header_summary_text, "field 'summaryText'");
    target.summaryText = finder.castView(view, R.id.reporting_header_summary_text, "field 'summaryText'");
    // The four progress views sit between the five steps; updateProgress colours them from
    // currentStep.
    view = finder.findRequiredView(source, R.id.reporting_header_progress1, "field 'progress1'");
    target.progress1 = view;
    view = finder.findRequiredView(source, R.id.reporting_header_progress2, "field 'progress2'");
    target.progress2 = view;
    view = finder.findRequiredView(source, R.id.reporting_header_progress3, "field 'progress3'");
    target.progress3 = view;
    view = finder.findRequiredView(source, R.id.reporting_header_progress4, "field 'progress4'");
    target.progress4 = view;
    // tutorial is the overlay that onCreate shows or hides from a stored preference.
    view = finder.findRequiredView(source, R.id.reporting_tutorial_nav, "field 'tutorial'");
    target.tutorial = view;
  }

  /**
   * Clears every field that bind sets. A new binding added above needs its reset here too, or the
   * activity keeps that view after unbinding.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.photoBtn = null;
    target.photoIcon = null;
    target.photoText = null;
    target.locationBtn = null;
    target.locationIcon = null;
    target.locationText = null;
    target.descriptionBtn = null;
    target.descriptionIcon = null;
    target.descriptionText = null;
    target.contactBtn = null;
    target.contactIcon = null;
    target.contactText = null;
    target.summaryBtn = null;
    target.summaryIcon = null;
    target.summaryText = null;
    target.progress1 = null;
    target.progress2 = null;
    target.progress3 = null;
    target.progress4 = null;
    target.tutorial = null;
  }
}

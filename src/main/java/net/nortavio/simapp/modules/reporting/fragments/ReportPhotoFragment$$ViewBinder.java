/*
 * Binds the photo step's layout into ReportPhotoFragment: an empty placeholder, the ImageView and
 * two buttons. Each view is required by id; only photo is cast, to ImageView, and the others stay
 * plain Views. unbind nulls the same four fields.
 */
package net.nortavio.simapp.modules.reporting.fragments;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import nl.simgroep.SIMApp.Dronten.R;

public class ReportPhotoFragment$$ViewBinder<T extends ReportPhotoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.photo_empty_box, "field 'emptyBox'");
    target.emptyBox = view;
    view = finder.findRequiredView(source, R.id.photo_box, "field 'photo'");
    target.photo = finder.castView(view, R.id.photo_box, "field 'photo'");
    view = finder.findRequiredView(source, R.id.photo_btn_camera, "field 'cameraBtn'");
    target.cameraBtn = view;
    view = finder.findRequiredView(source, R.id.photo_btn_gallery, "field 'galleryBtn'");
    target.galleryBtn = view;
  }

  @Override public void unbind(T target) {
    target.emptyBox = null;
    target.photo = null;
    target.cameraBtn = null;
    target.galleryBtn = null;
  }
}

/*
 * Finds the image and title views of a nav grid holder in an inflated item layout and stores them
 * on the holder; findRequiredView fails when either view is absent, and unbind sets both fields
 * back to null.
 */
package net.nortavio.simapp.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import nl.simgroep.SIMApp.Dronten.R;

public class NavPageFragment$NavPageGridAdapter$ViewHolder$$ViewBinder<T extends net.nortavio.simapp.fragments.NavPageFragment.NavPageGridAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * No superclass bind is called, because this binder implements ViewBinder directly instead of
   * extending another binder.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nav_image, "field 'image'");
    target.image = finder.castView(view, R.id.nav_image, "field 'image'");
    view = finder.findRequiredView(source, R.id.nav_title, "field 'title'");
    target.title = finder.castView(view, R.id.nav_title, "field 'title'");
  }

  @Override public void unbind(T target) {
    target.image = null;
    target.title = null;
  }
}

/*
 * Finds the splash text and the error view in the given source by resource id and stores them on
 * SplashActivity; unbind sets both fields back to null.
 */
package net.nortavio.simapp.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import nl.simgroep.SIMApp.Dronten.R;

/**
 * Used by {@link ButterKnife} to bind the views of {@link SplashActivity} instances.
 *
 * @param <T> Activity class
 */
public class SplashActivity$$ViewBinder<T extends SplashActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.splash_text, "field 'splashText'");
    target.splashText = finder.castView(view, R.id.splash_text, "field 'splashText'");
    view = finder.findRequiredView(source, R.id.splash_error, "field 'error'");
    // The error field is typed as plain View, so the found view is stored without a cast.
    target.error = view;
  }

  @Override public void unbind(final T target) {
    target.splashText = null;
    target.error = null;
  }
}

/*
 * Looks up each view MainActivity needs in the given source by resource id and stores it in the
 * activity's matching field; unbind sets those same six fields back to null. bind only works once
 * the layout holding these ids is in place, because findRequiredView raises an error when an id is
 * absent, and castView converts the found view to the field's declared type.
 */
package net.nortavio.simapp.activities;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.viewpagerindicator.CirclePageIndicator;

import net.nortavio.simapp.views.WrappedViewPager;

import nl.simgroep.SIMApp.Dronten.R;

/**
 * Used by {@link ButterKnife} to bind the views of {@link MainActivity} instances.
 *
 * @param <T> Activity class
 */
public class MainActivity$$ViewBinder<T extends MainActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.main_nav_toolbar_text_hider, "field 'toolbarTextHider'");
    // Fields typed as plain View take the found view directly, with no cast step.
    target.toolbarTextHider = view;
    view = finder.findRequiredView(source, R.id.main_nav, "field 'nav'");
    target.nav = view;
    view = finder.findRequiredView(source, R.id.main_pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.main_pager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.main_indicator, "field 'pageIndicator'");
    target.pageIndicator = finder.castView(view, R.id.main_indicator, "field 'pageIndicator'");
    view = finder.findRequiredView(source, R.id.main_shadow, "field 'navShadow'");
    target.navShadow = view;
  }

  /**
   * Clearing the fields lets the activity drop its references to the views of a layout it no
   * longer shows.
   */
  @Override public void unbind(final T target) {
    target.toolbar = null;
    target.toolbarTextHider = null;
    target.nav = null;
    target.pager = null;
    target.pageIndicator = null;
    target.navShadow = null;
  }
}

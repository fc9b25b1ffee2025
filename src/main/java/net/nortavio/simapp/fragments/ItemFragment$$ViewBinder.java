/*
 * Binds ItemFragment's web view. After the superclass binds, the required item_webview is looked
 * up and cast into webview; unbind clears it after the superclass unbinds.
 */
package net.nortavio.simapp.fragments;

import android.view.View;

import butterknife.ButterKnife;

import net.nortavio.simapp.SIMFragment$$ViewBinder;

import nl.simgroep.SIMApp.Dronten.R;

public class ItemFragment$$ViewBinder<T extends ItemFragment> extends SIMFragment$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.item_webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.item_webview, "field 'webview'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.webview = null;
  }
}

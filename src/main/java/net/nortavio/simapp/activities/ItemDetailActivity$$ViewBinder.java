/*
 * Copies views from the bound layout into the activity's fields in bind, and clears them again in
 * unbind. Each id is looked up through the Finder and then cast to the field's type by castView.
 * The toolbar and webview use required lookups, which ButterKnife reports as an error when the
 * view is absent. The other four use optional lookups, so those fields can stay null.
 */
package net.nortavio.simapp.activities;

import android.view.View;

import butterknife.ButterKnife;

import nl.simgroep.SIMApp.Dronten.R;

public class ItemDetailActivity$$ViewBinder<T extends net.nortavio.simapp.activities.ItemDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // An optional lookup passes no description and yields null when the layout lacks the id,
        // which is why ItemDetailActivity null-checks these four fields.
        view = finder.findOptionalView(source, R.id.toolbar_layout, null);
        target.collapsingToolbarLayout = finder.castView(view, R.id.toolbar_layout, "field 'collapsingToolbarLayout'");
        view = finder.findOptionalView(source, R.id.nested_scrollview, null);
        target.nestedScrollView = finder.castView(view, R.id.nested_scrollview, "field 'nestedScrollView'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findOptionalView(source, R.id.listitem_hero_image, null);
        target.heroImage = finder.castView(view, R.id.listitem_hero_image, "field 'heroImage'");
        view = finder.findOptionalView(source, R.id.listitem_hero_text, null);
        target.heroOverlay = finder.castView(view, R.id.listitem_hero_text, "field 'heroOverlay'");
        view = finder.findRequiredView(source, R.id.itemdetail_webview, "field 'webview'");
        target.webview = finder.castView(view, R.id.itemdetail_webview, "field 'webview'");
    }

    /**
     * Nulls every field that bind set, so the activity keeps no view references after unbinding.
     */
    @Override public void unbind(T target) {
        target.collapsingToolbarLayout = null;
        target.nestedScrollView = null;
        target.toolbar = null;
        target.heroImage = null;
        target.heroOverlay = null;
        target.webview = null;
    }
}

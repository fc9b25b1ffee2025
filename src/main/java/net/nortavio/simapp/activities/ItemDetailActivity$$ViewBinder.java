package net.nortavio.simapp.activities;

import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import nl.simgroep.SIMApp.Dronten.R;

public class ItemDetailActivity$$ViewBinder<T extends net.nortavio.simapp.activities.ItemDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findOptionalView returns null when the id is absent, and that null ends up in the field.
        // ItemDetailActivity checks these for null.
        view = (View) finder.findOptionalView(source, R.id.toolbar_layout, null);
        target.collapsingToolbarLayout = (CollapsingToolbarLayout) finder.castView(view, R.id.toolbar_layout, "field 'collapsingToolbarLayout'");
        view = (View) finder.findOptionalView(source, R.id.nested_scrollview, null);
        target.nestedScrollView = (NestedScrollView) finder.castView(view, R.id.nested_scrollview, "field 'nestedScrollView'");
        // findRequiredView throws if the layout lacks the id, so every layout used must contain
        // toolbar and itemdetail_webview.
        view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = (View) finder.findOptionalView(source, R.id.listitem_hero_image, null);
        target.heroImage = (ImageView) finder.castView(view, R.id.listitem_hero_image, "field 'heroImage'");
        view = (View) finder.findOptionalView(source, R.id.listitem_hero_text, null);
        target.heroOverlay = (TextView) finder.castView(view, R.id.listitem_hero_text, "field 'heroOverlay'");
        view = (View) finder.findRequiredView(source, R.id.itemdetail_webview, "field 'webview'");
        target.webview = (WebView) finder.castView(view, R.id.itemdetail_webview, "field 'webview'");
    }

    /**
     * Clears all six references so the target no longer holds the views after unbinding.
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

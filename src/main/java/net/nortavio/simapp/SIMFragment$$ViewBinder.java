/*
 * ButterKnife view binder for SIMFragment that looks up the loading and error views in the given
 * source and assigns them to the fragment. Both are looked up as optional, so a layout without
 * either id leaves that field null. unbind clears both fields.
 */
package net.nortavio.simapp;

import android.view.View;

import butterknife.ButterKnife;

import nl.simgroep.SIMApp.Dronten.R;

public class SIMFragment$$ViewBinder<T extends SIMFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findOptionalView returns null instead of throwing when the id is absent, which is why
        // SIMFragment null-checks these views.
        view = finder.findOptionalView(source, R.id.module_loading, null);
        target.loading = view;

        view = finder.findOptionalView(source, R.id.module_error, null);
        target.error = view;
    }

    @Override
    public void unbind(final T target) {
        // Clearing both fields stops the fragment from holding views after they are released.
        target.loading = null;
        target.error = null;
    }
}

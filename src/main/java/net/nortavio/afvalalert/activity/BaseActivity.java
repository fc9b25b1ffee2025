package net.nortavio.afvalalert.activity;

import android.support.v7.a.n;
import android.support.v7.widget.Toolbar;

import net.nortavio.afvalalert.AppResources;

/**
 * Base for the app's screens. Subclasses call setupToolbar after setContentView so the toolbar
 * view can be found.
 */
public class BaseActivity extends n {

    private Toolbar toolbar;

    /**
     * Looks up the toolbar in the current layout and sets it as the support action bar.
     */
    public final void setupToolbar() {
        toolbar = (Toolbar) findViewById(AppResources.id.toolbar);
        // A layout without a toolbar view leaves the action bar as it was.
        if (toolbar != null) {
            a(toolbar);
        } else {
            new StringBuilder("No afvalalert_toolbar found in layout of: ").append(toString());
        }
    }

}

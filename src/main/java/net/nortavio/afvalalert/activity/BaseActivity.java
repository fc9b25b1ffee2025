package net.nortavio.afvalalert.activity;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import net.nortavio.afvalalert.R;

/**
 * Base for the app's screens. Subclasses call setupToolbar after setContentView so the toolbar
 * view can be found.
 */
public class BaseActivity extends AppCompatActivity {

    private Toolbar toolbar;

    /**
     * Looks up the toolbar in the current layout and sets it as the support action bar.
     */
    public final void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // A layout without a toolbar view leaves the action bar as it was.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        } else {
            new StringBuilder("No afvalalert_toolbar found in layout of: ").append(toString());
        }
    }

}

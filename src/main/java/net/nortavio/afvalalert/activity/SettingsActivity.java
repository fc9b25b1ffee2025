/*
 * Hosts the settings layout under the shared toolbar; the up arrow finishes it so control returns
 * to the screen that opened it, such as the calendar.
 */
package net.nortavio.afvalalert.activity;

import android.os.Bundle;
import android.view.MenuItem;

import net.nortavio.afvalalert.R;

public class SettingsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.afvalalert_activity_settings);
        super.setupToolbar();

        // Set up the action bar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        int id = item.getItemId();
        // Only the home item is handled here; anything else falls through to the default handling.
        if (id == android.R.id.home) {
            finish();
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }
}

/*
 * Shows the map layout under the shared toolbar with an up arrow that finishes the activity. On
 * creation it assigns the fixed module id DEBUG_MODULE_ID to the embedded AfvalAlertFragment and
 * to its locationFragment.
 */
package net.nortavio.afvalalert.activity;

import android.os.Bundle;
import android.view.MenuItem;

import net.nortavio.afvalalert.R;
import net.nortavio.afvalalert.fragment.AfvalAlertFragment;

public class MapActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.afvalalert_activity_map);
        super.setupToolbar();

        // Set up the action bar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The fragment comes from the layout, so it is looked up only after setContentView. If the
        // lookup returns null, neither id is set; if only locationFragment is missing, the outer
        // fragment alone gets the id.
        AfvalAlertFragment fragment = (AfvalAlertFragment) getSupportFragmentManager().findFragmentById(R.id.afvalalert_map_fragment);
        if (fragment != null) {
            fragment.moduleId = "DEBUG_MODULE_ID";
            if (fragment.locationFragment != null) {
                fragment.locationFragment.moduleId = "DEBUG_MODULE_ID";
            } else {
                new StringBuilder("Can not set tag '").append("DEBUG_MODULE_ID").append("' on locationFragment!");
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }
}

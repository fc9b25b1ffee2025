/*
 * Shows the collection calendar for the address saved in default shared preferences. onCreate sets
 * the layout and the toolbar with an up arrow, and builds a title from the saved postal code,
 * house number and addition. loadItems requests the calendar JSON for that address through Ion. It
 * hands the parsed CalendarItemResult to a CalendarRequestCallback, which passes it on to the
 * fragment's ItemsCallback. The menu offers settings and up navigation.
 */
package net.nortavio.afvalalert.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;

import com.koushikdutta.ion.Ion;

import net.nortavio.afvalalert.R;
import net.nortavio.afvalalert.api.results.CalendarItemResult;
import net.nortavio.afvalalert.fragment.CalendarFragment;

public class CalendarActivity extends BaseActivity implements CalendarFragment.CalendarCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.afvalalert_activity_calendar);
        super.setupToolbar();

        // Set up the action bar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        String postalCode = preferences.getString("postalCode", null);
        String houseNumber = preferences.getString("houseNumber", null);
        String addition = preferences.getString("addition", null);
        // Without a saved postal code the title stays unchanged. House number and addition are
        // added only when non-empty, so an addition without a house number is dropped.
        if (postalCode != null) {
            // Location address fields are set up
            // Build address to show in title
            String address = postalCode;
            if (houseNumber != null && houseNumber.length() > 0) {
                if (addition != null && addition.length() > 0) {
                    // With house number 12 and addition a, the title reads the postal code, the
                    // R.string.number text, 12 and a, separated by spaces.
                    address = String.format("%s %s %s %s", postalCode, getString(R.string.number), houseNumber, addition);
                } else {
                    address = String.format("%s %s %s", postalCode, getString(R.string.number), houseNumber);
                }
            }
            getSupportActionBar().setTitle(address);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.afvalalert_menu_calendar, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
        } else if (id == android.R.id.home) {
            finish();
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public final void loadItems(ItemsCallback callback) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        String postalCode = preferences.getString("postalCode", "");
        String houseNumber = preferences.getString("houseNumber", "");
        String addition = preferences.getString("addition", "");
        // The URL ends in postalCode/houseNumber+addition with no separator before the addition,
        // so house number 12 with addition a requests .../12a. Missing preferences default to
        // empty strings here, unlike in onCreate.
        Ion.with(this)
                .load(getString(R.string.afvalalert_calendar_url) + postalCode + "/" + houseNumber + addition)
                .setLogging("Ion", android.util.Log.DEBUG)
                .setHeader("Accept", "application/json")
                .as(CalendarItemResult.class)
                .setCallback(new CalendarRequestCallback(this, callback));
    }
}

/*
 * Screen that shows a single report: createIntent packs the Report into the launching Intent, and
 * onCreate sets up the layout and a toolbar with an up button.
 */
package net.nortavio.simapp.modules.reporting.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import net.nortavio.simapp.BaseActivity;
import net.nortavio.simapp.model.recieve.Report;

import nl.simgroep.SIMApp.Dronten.R;

public class ReportDetailActivity extends BaseActivity {

    /**
     * Key under which createIntent stores the report; any code reading the report back must use
     * this same key.
     */
    public static String EXTRA_REPORT = "report";

    @Override
    protected final int getCoordinatorId() {
        return R.id.reportdetail_coordinator;
    }

    public static Intent createIntent(Context context, Report report) {
        Intent intent = new Intent(context, ReportDetailActivity.class);

        intent.putExtra(EXTRA_REPORT, report);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reportdetail);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar must be installed as the action bar before getSupportActionBar can return it
        // for the up button setting below.
        setSupportActionBar(toolbar);

        // getSupportActionBar() can be null, and then the call on it is skipped.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // No items are handled here; every selection goes to the BaseActivity handling.
        return super.onOptionsItemSelected(item);
    }
}

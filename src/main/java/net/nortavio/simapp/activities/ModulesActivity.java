/*
 * Shows all modules in a full-screen list, with a ModuleClickListener attached to taps, and
 * returns to the parent screen from the toolbar's up button. With five or fewer modules it
 * finishes immediately, without ever setting a layout.
 */
package net.nortavio.simapp.activities;

import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;

import net.nortavio.simapp.BaseActivity;
import net.nortavio.simapp.model.recieve.ModuleInfo;
import net.nortavio.simapp.tools.AnalyticsHelper;

import nl.simgroep.SIMApp.Dronten.R;

public class ModulesActivity extends BaseActivity {

    @Bind(R.id.toolbar) Toolbar toolbar;
    @Bind(R.id.modules_list) ListView list;

    @Override
    protected final int getCoordinatorId() {
        return R.id.modules_coordinator;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final ArrayList<ModuleInfo> modules = getModules();
        // The list is shown only above five modules: 5 modules gives 0 and closes, 6 gives 1 and
        // continues.
        if (modules.size() - 5 <= 0) {
            finish();
            // Returning here keeps the code below from binding views that were never inflated.
            return;
        }

        AnalyticsHelper.trackScreen(this);

        setContentView(R.layout.activity_modules);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        // The up arrow is enabled only when an action bar exists.
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The adapter receives the same list object that getModules returned.
        list.setAdapter(new ModulesAdapter(this, modules));
        list.setOnItemClickListener(new ModuleClickListener(this));

    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean result = false;

        final int id = item.getItemId();
        if (id == android.R.id.home) {
            // Up navigation returns to the parent activity declared for this screen.
            NavUtils.navigateUpFromSameTask(this);
            result = true;
        }

        // Any item not handled above falls through to the base class handling.
        if (!result) result = super.onOptionsItemSelected(item);

        return result;
    }

}

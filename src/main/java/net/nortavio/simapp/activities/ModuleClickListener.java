/*
 * Returns the tapped module to the caller as the activity result, then closes the activity.
 */
package net.nortavio.simapp.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class ModuleClickListener implements AdapterView.OnItemClickListener {
    final ModulesActivity activity;
    
    ModuleClickListener(ModulesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final Intent intent = new Intent();
        // Adding 5 undoes ModulesAdapter's offset, which hides the first five modules, so row 0 is
        // module 5.
        intent.putExtra(MainActivity.selectedModulePositionKey, position + 5);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

}

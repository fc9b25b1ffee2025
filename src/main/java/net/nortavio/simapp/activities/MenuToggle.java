/*
 * Toolbar menu icon that morphs between its states, and also keeps a reference to its
 * MainActivity.
 */
package net.nortavio.simapp.activities;

import android.app.Activity;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.balysv.materialmenu.extras.toolbar.MaterialMenuIconToolbar;

final class MenuToggle extends MaterialMenuIconToolbar {

    final MainActivity activity;

    MenuToggle(final MainActivity activity, final Activity toolbarActivity, final int color, final MaterialMenuDrawable.Stroke stroke) {
        // MainActivity passes itself as both activity arguments.
        super(toolbarActivity, color, stroke);
        this.activity = activity;
    }

}

package net.nortavio.simapp.activities;

import android.app.Activity;

/**
 * The toolbar menu icon, created with the activity's stroke and colour settings.
 */
final class MenuToggle extends com.a.a.a.a.a_2 {

    final MainActivity activity;

    /**
     * The same activity is passed twice, once as MainActivity and once as Activity for the
     * superclass.
     */
    MenuToggle(final MainActivity activity, final Activity activity2, final int color, final com.a.a.b_2.d_2 stroke) {
        super(activity2, color, stroke);
        this.activity = activity;
    }

}

/*
 * Tells whether April-fool behaviour applies: only when the isMatureEnoughForAprilFools resource
 * is true and the device's local date is the first of April.
 */
package net.nortavio.simapp.tools;

import android.content.Context;

import java.util.Calendar;

import nl.simgroep.SIMApp.Dronten.R;

public final class AprilFoolsHelper {

    public static boolean isAprilFools(Context context) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so 3 is April; the null checks come first so a null
        // context yields false instead of throwing.
        return context != null &&
                context.getResources() != null &&
                context.getResources().getBoolean(R.bool.isMatureEnoughForAprilFools) &&
                calendar.get(Calendar.DAY_OF_MONTH) == 1 &&
                calendar.get(Calendar.MONTH) == 3;
    }

}

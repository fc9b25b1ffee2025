/*
 * Click handler for the master notification switch: it copies the switch state into the fragment,
 * persists it as "pref_global" and redraws the garbage list.
 */
package net.nortavio.afvalalert.fragment;

import android.view.View;
import android.widget.Switch;

final class GlobalSwitchListener implements View.OnClickListener {
    final SettingsFragment fragment;

    GlobalSwitchListener(final SettingsFragment fragment) {
        super();

        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        // The fragment field is set before the adapter refresh so rows redrawn below can read the
        // new value.
        fragment.notificationsEnabled = ((Switch) v).isChecked();
        fragment.settings.preferences.edit().putBoolean("pref_global", fragment.notificationsEnabled).apply();
        // notifyDataSetChanged makes every row rebind.
        fragment.adapter.notifyDataSetChanged();
    }
}

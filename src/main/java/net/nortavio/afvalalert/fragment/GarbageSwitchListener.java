/*
 * Click handler for one garbage type's switch that stores the switch's checked state under that
 * type's preference name. It reaches the shared preferences through the parent adapter's fragment
 * and its settings. Nothing is rescheduled and the list is not refreshed here.
 */
package net.nortavio.afvalalert.fragment;

import android.view.View;
import android.widget.Switch;

import net.nortavio.afvalalert.api.GarbageType;

final class GarbageSwitchListener implements View.OnClickListener {
    final SettingsFragment.GarbageAdapter parentAdapter;
    final GarbageType type;

    GarbageSwitchListener(final SettingsFragment.GarbageAdapter parentAdapter, final GarbageType type) {
        super();

        this.parentAdapter = parentAdapter;
        this.type = type;
    }

    @Override
    public final void onClick(final View v) {
        // The view is cast to Switch, so this listener must only be attached to Switch widgets;
        // isChecked() already reflects the state after the click.
        if ((((Switch) v).isChecked())) {
            new StringBuilder("enableNotifications ").append(
                    this.parentAdapter.fragment.settings.context.getResources().getString(this.type.titleId));
            // The key is type.prefName, so each garbage type keeps its own on or off flag.
            this.parentAdapter.fragment.settings.preferences.edit().putBoolean(this.type.prefName, true).apply();
        } else {
            new StringBuilder("disableNotifications ").append(
                    this.parentAdapter.fragment.settings.context.getResources().getString(this.type.titleId));
            // Unchecking stores false explicitly rather than removing the key.
            this.parentAdapter.fragment.settings.preferences.edit().putBoolean(this.type.prefName, false).apply();
        }
    }
}

/*
 * Lists notification settings in two header rows, followed by one switch row per garbage type. All
 * values are read from and changed through an AlarmScheduler created in onCreate. The first header
 * holds the global switch. The second shows the notify day and time, and clicking it opens a
 * toggle or a time picker. Each row switch is enabled only when notificationsEnabled is true; its
 * listeners are shown with the other helper classes.
 */
package net.nortavio.afvalalert.fragment;

import android.app.ListFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import net.nortavio.afvalalert.R;
import net.nortavio.afvalalert.notification.AlarmScheduler;
import net.nortavio.afvalalert.api.GarbageType;

public class SettingsFragment extends ListFragment {

    GarbageAdapter adapter;
    AlarmScheduler settings;

    /**
     * Taken from the scheduler in onCreate. GarbageAdapter reads it to enable or disable every
     * type switch.
     */
    boolean notificationsEnabled;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        settings = new AlarmScheduler(getActivity());
        notificationsEnabled = settings.isGlobalEnabled();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The global switch header reuses the row layout of the type list.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.afvalalert_list_item_settings, getListView(), false);
        TextView titleView = (TextView) headerView.findViewById(R.id.text_title);
        titleView.setText(R.string.notification_set_global_notifications);
        Switch notificationSwitch = (Switch) headerView.findViewById(R.id.switch_notification);
        notificationSwitch.setChecked(settings.isGlobalEnabled());
        notificationSwitch.setOnClickListener(new GlobalSwitchListener(this));
        // Headers are added before setListAdapter, as older ListView versions need headers before
        // the adapter.
        getListView().addHeaderView(headerView);

        View settingsView = LayoutInflater.from(getActivity()).inflate(R.layout.afvalalert_settings_header, getListView(), false);
        TextView dayButton = (TextView) settingsView.findViewById(R.id.button_day);
        TextView timeButton = (TextView) settingsView.findViewById(R.id.button_time);
        RelativeLayout dayLayout = (RelativeLayout) settingsView.findViewById(R.id.layout_day);
        LinearLayout timeLayout = (LinearLayout) settingsView.findViewById(R.id.layout_time);

        if (settings.isNotifyDayBefore()) {
            dayButton.setText(getResources().getString(R.string.day_before));
        } else {
            dayButton.setText(getResources().getString(R.string.same_day));
        }
        // Shows the hour unpadded and the minute padded to two digits, so 7 and 5 display as
        // "7:05" followed by the hour label.
        timeButton.setText(String.format("%d:%02d %s", settings.getNotifyHour(), settings.getNotifyMinute(), getResources().getString(R.string.hour)));

        dayLayout.setOnClickListener(new DayBeforeToggleListener(this, dayButton));
        timeLayout.setOnClickListener(new TimePickerClickListener(this, timeButton));

        getListView().addHeaderView(settingsView);

        adapter = new GarbageAdapter();
        setListAdapter(adapter);
    }

    /**
     * Gives one row per GarbageType in declaration order. The ListView offsets positions past the
     * two headers itself, so position 0 here is the first type.
     */
    final class GarbageAdapter extends BaseAdapter {
        final SettingsFragment fragment = SettingsFragment.this;

        @Override
        public final int getCount() {
            return GarbageType.values().length;
        }

        @Override
        public final Object getItem(int position) {
            return GarbageType.values()[position];
        }

        @Override
        public final long getItemId(int position) {
            // Every row reports id 0, so row ids cannot tell the types apart.
            return 0;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row keeps its ViewHolder tag. Only new rows are inflated and tagged.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.afvalalert_list_item_settings, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }

            GarbageType type = GarbageType.values()[position];
            ViewHolder holder = (ViewHolder) convertView.getTag();
            holder.titleView.setText(type.titleId);
            holder.iconView.setImageResource(type.imageId);
            // A new listener is set on every bind, so a recycled switch always acts on the type it
            // now shows.
            holder.switchView.setEnabled(notificationsEnabled);
            holder.switchView.setChecked(settings.isTypeEnabled(type));
            holder.switchView.setOnClickListener(new GarbageSwitchListener(this, type));
            return convertView;
        }
    }

    /**
     * Caches the row's child views so rebinding a recycled row skips the findViewById lookups.
     */
    static final class ViewHolder {
        ImageView iconView;
        TextView titleView;
        Switch switchView;

        ViewHolder(View root) {
            this.titleView = (TextView) root.findViewById(R.id.text_title);
            this.iconView = (ImageView) root.findViewById(R.id.imageView);
            this.switchView = (Switch) root.findViewById(R.id.switch_notification);
        }
    }
}

/*
 * Robolectric tests that drive the garbage module through the container map opened from
 * MainActivity, the address dialog, CalendarActivity, SettingsActivity with its alarm, the
 * reminder broadcast and InfoActivity. The private helpers do the UI work: openGarbage opens the
 * module and waits for clusters, tap touches a marker's screen point, storeAddress writes the
 * address preferences, legend flattens the calendar legend and remind fires the reminder receiver.
 * The tests share the default shared preferences and the server that server() returns. Several
 * stop it with StandInServer.start().stop() and call server() again before a load that must
 * succeed.
 */
package net.nortavio.afvalalert.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.location.Location;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonArray;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import net.nortavio.afvalalert.R;
import net.nortavio.afvalalert.activity.CalendarActivity;
import net.nortavio.afvalalert.activity.InfoActivity;
import net.nortavio.afvalalert.activity.SettingsActivity;
import net.nortavio.afvalalert.api.GarbageType;
import net.nortavio.afvalalert.api.LocationItem;
import net.nortavio.afvalalert.broadcastreceiver.GarbageBroadcastReceiver;
import net.nortavio.afvalalert.map.LocationCluster;
import net.nortavio.simapp.AppTestSupport;
import net.nortavio.simapp.activities.MainActivity;
import net.nortavio.simapp.model.recieve.ModuleType;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/**
 * launchMain, openModule, waitFor, idle and server are called unqualified and are not statically
 * imported, so they come from AppTestSupport.
 */
public class GarbageJobsTest extends AppTestSupport {

    /**
     * Launches a fresh MainActivity each time, waits until markerItems is set and then idles
     * another second before handing the fragment to the assertions.
     */
    private static AfvalAlertFragment openGarbage() {
        AfvalAlertFragment fragment = (AfvalAlertFragment) openModule(launchMain(), ModuleType.garbage);
        waitFor("the clusters", () -> fragment.markerItems != null);
        idle(1000);
        return fragment;
    }

    private static void tap(AfvalAlertFragment fragment, Marker marker) {
        // The marker's LatLng is turned into screen pixels through the map's current projection,
        // so a tap after a zoom still lands on the marker.
        Point p = fragment.map.getProjection().toScreenLocation(marker.getPosition());
        // The event goes to the map child fragment's view, not to the module fragment's root view.
        View view = fragment.getChildFragmentManager().findFragmentById(R.id.afvalalert_main_map_layout).getView();
        // Only a single ACTION_UP is sent, with no ACTION_DOWN before it; the zoom and
        // marker-count assertions after each tap show that this one event is handled as a marker
        // click.
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, p.x, p.y, 0));
        idle(1000);
    }

    /**
     * Uses commit, which writes synchronously, so the address is already stored when the next
     * activity or receiver reads it; visitedApp is set to true along with it.
     */
    private static void storeAddress(String postalCode, String houseNumber, String addition) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("postalCode", postalCode).putString("houseNumber", houseNumber)
                .putString("addition", addition).putBoolean("visitedApp", true).commit();
    }

    private static CalendarFragment calendar(CalendarActivity activity) {
        return (CalendarFragment) activity.getSupportFragmentManager().findFragmentById(R.id.afvalalert_calendar_fragment);
    }

    /**
     * Appends each legend row's text followed by ';', so rows "Restafval" and "Plastic" give
     * "Restafval;Plastic;" and an empty legend gives "".
     */
    private static String legend(CalendarFragment fragment) {
        LinearLayout legend = fragment.getView().findViewById(R.id.legend_container);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < legend.getChildCount(); i++) {
            text.append(((TextView) legend.getChildAt(i).findViewById(R.id.textView)).getText()).append(';');
        }
        return text.toString();
    }

    /** Fires the reminder alarm's receiver, waits until its work is finished and returns the notification's text (null: none). */
    private static String remind() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // Clearing first means the notification read at the end can only come from this broadcast.
        notifications.cancelAll();
        Intent alarm = new Intent(app, GarbageBroadcastReceiver.class);
        // Takes the GarbageBroadcastReceiver instance registered with the application; if none is
        // registered, get() throws and the test fails there.
        BroadcastReceiver receiver = shadowOf(app).getRegisteredReceivers().stream().map(wrapper -> wrapper.broadcastReceiver)
                .filter(GarbageBroadcastReceiver.class::isInstance).findFirst().get();
        // Kept so the wait below can tell the result of this broadcast from one left by an earlier
        // remind call.
        BroadcastReceiver.PendingResult previous = shadowOf(receiver).getOriginalPendingResult();
        // The alarm's broadcast, as the system delivers it. The receiver goes async and finishes this
        // broadcast's result once its task is done, however soon the calendar's answer comes.
        app.sendBroadcast(alarm);
        // Both parts are needed: a new pending result shows this broadcast arrived, and its future
        // being done shows the receiver's async work has finished.
        waitFor("the reminder task", () -> shadowOf(receiver).getOriginalPendingResult() != previous
                && shadowOf(shadowOf(receiver).getOriginalPendingResult()).getFuture().isDone());
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        // With several notifications only the first one's text is returned.
        return posted.isEmpty() ? null : posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    @Test
    public void moduleShowsClustersThatZoomAndExpand() throws Exception {
        // One container comes without its type.
        Field locations = StandInServer.class.getDeclaredField("locations");
        locations.setAccessible(true);
        ((JsonArray) locations.get(server())).get(4).getAsJsonObject().remove("type");
        AfvalAlertFragment fragment = openGarbage();
        // No address stored: the municipality's 13 containers, those within 20 m merged.
        assertEquals(6, fragment.markerItems.size());
        // Counts items across all clusters; exactly one being UNKNOWN shows the container without
        // a type is kept and mapped to GarbageType.UNKNOWN rather than dropped.
        int unknown = 0;
        for (LocationCluster cluster : fragment.markerItems) {
            for (LocationItem item : cluster.items) if (item.getGarbageType() == GarbageType.UNKNOWN) unknown++;
        }
        assertEquals(1, unknown);
        // Tapping a cluster marker must leave the camera strictly more zoomed in than before.
        float zoom = fragment.map.getCameraPosition().zoom;
        tap(fragment, fragment.clusterManager.getClusterMarkerCollection().getMarkers().iterator().next());
        assertTrue(fragment.map.getCameraPosition().zoom > zoom);

        // Looks for an individual marker standing at a cluster of several items; tapping it must
        // show one marker per item, so a cluster of 3 items gives markers.size() == 3.
        for (Marker marker : fragment.clusterManager.getMarkerCollection().getMarkers()) {
            for (LocationCluster cluster : fragment.markerItems) {
                if (cluster.items.size() > 1 && cluster.getPosition().equals(marker.getPosition())) {
                    tap(fragment, marker);
                    assertEquals(cluster.items.size(), fragment.markers.size());
                    return;
                }
            }
        }
        // Reached only if no such marker was on the map.
        throw new AssertionError("no marker of several items shown");
    }

    @Test
    public void nearestContainerFollowsTheOwnLocationAndTheAddress() {
        // The permission is granted before the module opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AfvalAlertFragment fragment = openGarbage();
        // The user stands at the container in the north-east.
        fragment.map.setMyLocation(at(52.5410, 5.7520));
        idle(500);
        // A tolerance of 1e-4 degrees of latitude is roughly 11 m.
        assertEquals(52.5410, fragment.nearestPosition.latitude, 1e-4);

        // With the address, the containers near it load (not that one): the nearest of them is searched.
        EditLocationFragment dialog = (EditLocationFragment) fragment.getActivity().getSupportFragmentManager().findFragmentByTag("editlocation");
        ((EditText) dialog.getView().findViewById(R.id.etext_postalcode)).setText("8261AB");
        ((EditText) dialog.getView().findViewById(R.id.etext_housenumber)).setText("12");
        dialog.getView().findViewById(R.id.button_edit).performClick();
        // Waiting for exactly 4 clusters ensures markerItems holds the address results and not the
        // earlier 6 of the whole municipality.
        waitFor("the locations near the address", () -> fragment.markerItems != null && fragment.markerItems.size() == 4);
        // The nearest position moves to 52.5224 even though the user's own location is unchanged.
        assertEquals(52.5224, fragment.nearestPosition.latitude, 1e-4);
    }

    private static Location at(double latitude, double longitude) {
        // Only latitude and longitude are set; the provider name is "network".
        Location location = new Location("network");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    @Test
    public void addressDialogRejectsInvalidAndStoresValidAddress() {
        MainActivity main = launchMain();
        // The server is down when the module opens: the load fails (and its one retry); the module stays up.
        StandInServer.start().stop();
        AfvalAlertFragment fragment = (AfvalAlertFragment) openModule(main, ModuleType.garbage);
        // waitFor is used as a plain 2-second wall-clock sleep here: its condition only turns true
        // after the deadline.
        long end = System.currentTimeMillis() + 2000;
        waitFor("the failed loads", () -> System.currentTimeMillis() > end);
        assertNull(fragment.markerItems);
        // The server returns before the address is submitted, so the lookup that follows can load.
        server();
        // The first start opens the address dialog.
        EditLocationFragment dialog = (EditLocationFragment) fragment.getActivity().getSupportFragmentManager().findFragmentByTag("editlocation");
        View view = dialog.getView();
        EditText postalCode = view.findViewById(R.id.etext_postalcode);
        EditText houseNumber = view.findViewById(R.id.etext_housenumber);
        // Both values are rejected: each field shows the R.string.error text and the floating
        // button stays INVISIBLE.
        postalCode.setText("0261AB");
        houseNumber.setText("12b");
        view.findViewById(R.id.button_edit).performClick();
        assertEquals(dialog.getString(R.string.error), postalCode.getError().toString());
        assertEquals(dialog.getString(R.string.error), houseNumber.getError().toString());
        assertEquals(View.INVISIBLE, fragment.fab.getVisibility());

        // The assertions show that "8261 ab" is accepted and stored, and shown, as "8261AB",
        // without the space and in upper case.
        postalCode.setText("8261 ab");
        houseNumber.setText("12");
        view.findViewById(R.id.button_edit).performClick();
        waitFor("the locations near the address", () -> fragment.markerItems != null && fragment.markerItems.size() == 4);
        assertEquals("8261AB", PreferenceManager.getDefaultSharedPreferences(fragment.getActivity()).getString("postalCode", null));
        TextView shown = fragment.locationFragment.getView().findViewById(R.id.text_postalcode);
        assertEquals("8261AB", shown.getText().toString());
        assertEquals(View.VISIBLE, fragment.fab.getVisibility());
        // Either state counts as the dialog having been closed.
        assertTrue(dialog.isRemoving() || !dialog.isAdded());
    }

    @Test
    public void calendarShowsIconsLegendAndMonths() {
        // The address is stored before MainActivity starts, so the calendar can load without the
        // dialog.
        storeAddress("8261AB", "12", "");
        MainActivity main = launchMain();
        AfvalAlertFragment map = (AfvalAlertFragment) openModule(main, ModuleType.garbage);
        // The floating button starts the calendar; its intent is taken from the shadow and used to
        // build CalendarActivity by hand.
        map.fab.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        CalendarActivity activity = Robolectric.buildActivity(CalendarActivity.class, intent).setup().get();
        CalendarFragment fragment = calendar(activity);
        waitFor("the calendar", () -> fragment.items != null);

        // Today: restafval and plastic, shown in the grid and (selected at load) in the legend.
        int today = fragment.adapter.leadingDays + fragment.adapter.today.get(Calendar.DAY_OF_MONTH) - 1;
        GridView grid = fragment.getView().findViewById(R.id.grid_calendar);
        // 42 cells, six rows of seven days.
        assertEquals(42, grid.getChildCount());
        // Today's cell shows two icons and tomorrow's one; with leadingDays 3 and day 5, today is
        // cell 3 + 5 - 1 = 7 and tomorrow cell 8.
        assertEquals(2, ((LinearLayout) grid.getChildAt(today).findViewById(R.id.imageContainer)).getChildCount());
        assertEquals(1, ((LinearLayout) grid.getChildAt(today + 1).findViewById(R.id.imageContainer)).getChildCount());
        assertEquals("Restafval;Plastic;", legend(fragment));
        // Selecting another cell replaces the legend with that day's types.
        grid.performItemClick(grid.getChildAt(today + 1), today + 1, 0);
        assertEquals("Papier;", legend(fragment));

        TextView month = fragment.getView().findViewById(R.id.text_month_year);
        String shown = month.getText().toString();
        fragment.getView().findViewById(R.id.button_next).performClick();
        Calendar next = Calendar.getInstance();
        next.set(Calendar.DAY_OF_MONTH, 1);
        next.add(Calendar.MONTH, 1);
        // The expected label is built with Locale.ENGLISH, a short month name, a space and the
        // year, so the test expects English month names.
        assertEquals(next.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.ENGLISH) + " " + next.get(Calendar.YEAR), month.getText().toString());
        fragment.getView().findViewById(R.id.button_previous).performClick();
        // Going back one month restores the exact label shown before.
        assertEquals(shown, month.getText().toString());
    }

    @Test
    public void calendarFallbacksForUnknownAddressAndFailedLoad() {
        // The calendar activity is built without an intent; it finds the address in the
        // preferences.
        storeAddress("9999ZZ", "1", "");
        CalendarFragment unknown = calendar(Robolectric.buildActivity(CalendarActivity.class).setup().get());
        waitFor("the calendar", () -> unknown.items != null);
        // For an address the server doesn't know, the legend holds only the unknown-postal-code
        // text.
        assertEquals(unknown.getString(R.string.calendar_unknown_postal_code) + ";", legend(unknown));

        storeAddress("8261AB", "12", "");
        StandInServer.start().stop();
        CalendarFragment failed = calendar(Robolectric.buildActivity(CalendarActivity.class).setup().get());
        // With the server stopped, the legend ends up holding only the connection-failed text.
        waitFor("the retry text", () -> legend(failed).equals(failed.getString(R.string.calendar_connection_failed) + ";"));
        server();
        // After server() is called again, a click on the legend retries the load, which then shows
        // today's types.
        failed.getView().findViewById(R.id.legend_container).performClick();
        waitFor("the calendar", () -> failed.items != null);
        assertEquals("Restafval;Plastic;", legend(failed));
    }

    @Test
    public void settingsAreStoredAndRescheduleTheAlarm() {
        CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class).setup().get();
        // The settings menu item starts SettingsActivity; its intent is taken from the shadow.
        shadowOf(calendar).clickMenuItem(R.id.action_settings);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, shadowOf(calendar).getNextStartedActivity()).setup().get();
        idle(500);
        // The settings fragment is looked up through the platform getFragmentManager, not the
        // support one.
        SettingsFragment fragment = (SettingsFragment) activity.getFragmentManager().findFragmentById(R.id.afvalalert_settings_fragment);
        ListView list = fragment.getListView();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        AlarmManager alarms = activity.getSystemService(AlarmManager.class);

        // The global switch and a type's switch (rows follow the two header rows).
        Switch global = list.getChildAt(0).findViewById(R.id.switch_notification);
        global.performClick();
        // The switch writes false under pref_global; the default passed to getBoolean is true, so
        // only a stored false passes.
        assertFalse(preferences.getBoolean("pref_global", true));
        idle(100);
        // Type rows start after the global row and a header row, so REST is row 2 + its ordinal;
        // the type switches are disabled once the global one is off.
        Switch rest = list.getChildAt(2 + GarbageType.REST.ordinal()).findViewById(R.id.switch_notification);
        assertFalse(rest.isEnabled());
        // The click on the disabled switch still stores restafval as false.
        rest.performClick();
        assertFalse(preferences.getBoolean("restafval", true));

        // Day-before off: stored, shown and the alarm set again.
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
        list.findViewById(R.id.layout_day).performClick();
        assertFalse(preferences.getBoolean("ndb", true));
        assertEquals(activity.getString(R.string.same_day), ((TextView) list.findViewById(R.id.button_day)).getText().toString());
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());

        // A time picked in the dialog: stored, shown, and the alarm moves to it.
        list.findViewById(R.id.layout_time).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Picking 7:05 and confirming stores nh=7 and nm=5; the defaults 9 and 0 only apply when
        // the keys are missing.
        picker.updateTime(7, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(7, preferences.getInt("nh", 9));
        assertEquals(5, preferences.getInt("nm", 0));
        // The minutes are zero-padded to two digits, so 5 shows as "05".
        assertEquals("7:05 " + activity.getString(R.string.hour), ((TextView) list.findViewById(R.id.button_time)).getText().toString());
        // The trigger time is read in CET, so the alarm must fall at 7:05 there, whatever the
        // device's zone.
        Calendar alarm = Calendar.getInstance(TimeZone.getTimeZone("CET"));
        alarm.setTimeInMillis(shadowOf(alarms).getNextScheduledAlarm().triggerAtTime);
        assertEquals(7, alarm.get(Calendar.HOUR_OF_DAY));
        assertEquals(5, alarm.get(Calendar.MINUTE));
    }

    @Test
    public void reminderNamesTheEnabledTypesOfTheDay() {
        // The reminder's day is CET's; the in-process server's day is the default zone's.
        TimeZone zone = TimeZone.getDefault();
        // Set for the whole test and restored in finally, so later tests keep the original default
        // zone.
        TimeZone.setDefault(TimeZone.getTimeZone("CET"));
        try {
            Application app = RuntimeEnvironment.getApplication();
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
            storeAddress("8261AB", "12", "");
            // ndb=false means the same day and plastic is switched off, so only the rest text
            // remains for this address.
            preferences.edit().putBoolean("ndb", false).putBoolean("plastic", false).commit();
            assertEquals(app.getString(R.string.gt_rest_notification_text), remind());

            // The day before (the default): tomorrow's types, several joined by their titles.
            storeAddress("8261AB", "14a", "");
            // Removing the keys brings back their defaults: the day before, with plastic enabled
            // again.
            preferences.edit().remove("ndb").remove("plastic").commit();
            // Several types are joined by their titles with ", ".
            assertEquals("GFT, Plastic", remind());
            // A reminder run leaves an alarm scheduled.
            assertNotNull(shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm());

            // Server down: the copy saved by the last load.
            StandInServer.start().stop();
            // With the server stopped, the text still comes from the copy saved by the previous
            // load.
            assertEquals("GFT, Plastic", remind());

            server();
            storeAddress("8263CD", "3", "");
            // At this address no notification is posted.
            assertNull(remind());
            // The global switch off: none, even on a collection day.
            storeAddress("8261AB", "12", "");
            preferences.edit().putBoolean("pref_global", false).commit();
            assertNull(remind());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void infoPageShowsTheMunicipalityInfo() {
        MainActivity main = launchMain();
        openModule(main, ModuleType.garbage);
        // The info menu item only works after the garbage module has been opened; it starts
        // InfoActivity, whose fragment view is a WebView.
        shadowOf(main).clickMenuItem(R.id.action_info);
        InfoActivity activity = Robolectric.buildActivity(InfoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        WebView page = (WebView) activity.getSupportFragmentManager().findFragmentById(R.id.afvalalert_info_fragment).getView();
        // The WebView must have loaded the exact info address on the local server, ending in the
        // municipality code.
        assertEquals("http://127.0.0.1:8765/afvalalert/info/0995", shadowOf(page).getLastLoadedUrl());
    }
}

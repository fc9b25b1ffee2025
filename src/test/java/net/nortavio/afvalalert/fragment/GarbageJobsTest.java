package net.nortavio.afvalalert.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Point;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;

import java.util.Calendar;
import java.util.Locale;

import net.nortavio.afvalalert.R;
import net.nortavio.afvalalert.activity.CalendarActivity;
import net.nortavio.afvalalert.map.LocationCluster;
import net.nortavio.simapp.AppTestSupport;
import net.nortavio.simapp.activities.MainActivity;
import net.nortavio.simapp.model.recieve.ModuleType;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

public class GarbageJobsTest extends AppTestSupport {

    private static AfvalAlertFragment openGarbage() {
        AfvalAlertFragment fragment = (AfvalAlertFragment) openModule(launchMain(), ModuleType.garbage);
        waitFor("the clusters", () -> fragment.markerItems != null);
        idle(1000);
        return fragment;
    }

    private static void tap(AfvalAlertFragment fragment, Marker marker) {
        Point p = fragment.map.getProjection().toScreenLocation(marker.getPosition());
        View view = fragment.getChildFragmentManager().findFragmentById(R.id.afvalalert_main_map_layout).getView();
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, p.x, p.y, 0));
        idle(1000);
    }

    @Test
    public void moduleShowsClustersThatZoomAndExpand() {
        AfvalAlertFragment fragment = openGarbage();
        // No address stored: the municipality's 13 containers, those within 20 m merged.
        assertEquals(6, fragment.markerItems.size());
        float zoom = fragment.map.getCameraPosition().zoom;
        tap(fragment, fragment.clusterManager.getClusterMarkerCollection().getMarkers().iterator().next());
        assertTrue(fragment.map.getCameraPosition().zoom > zoom);

        for (Marker marker : fragment.clusterManager.getMarkerCollection().getMarkers()) {
            for (LocationCluster cluster : fragment.markerItems) {
                if (cluster.items.size() > 1 && cluster.getPosition().equals(marker.getPosition())) {
                    tap(fragment, marker);
                    assertEquals(cluster.items.size(), fragment.markers.size());
                    return;
                }
            }
        }
        throw new AssertionError("no marker of several items shown");
    }

    @Test
    public void addressDialogRejectsInvalidAndStoresValidAddress() {
        AfvalAlertFragment fragment = openGarbage();
        // The first start opens the address dialog.
        EditLocationFragment dialog = (EditLocationFragment) fragment.getActivity().getSupportFragmentManager().findFragmentByTag("editlocation");
        View view = dialog.getView();
        EditText postalCode = view.findViewById(R.id.etext_postalcode);
        EditText houseNumber = view.findViewById(R.id.etext_housenumber);
        postalCode.setText("0261AB");
        houseNumber.setText("12b");
        view.findViewById(R.id.button_edit).performClick();
        assertEquals(dialog.getString(R.string.error), postalCode.getError().toString());
        assertEquals(dialog.getString(R.string.error), houseNumber.getError().toString());
        assertEquals(View.INVISIBLE, fragment.fab.getVisibility());

        postalCode.setText("8261 ab");
        houseNumber.setText("12");
        view.findViewById(R.id.button_edit).performClick();
        waitFor("the locations near the address", () -> fragment.markerItems.size() == 4);
        assertEquals("8261AB", PreferenceManager.getDefaultSharedPreferences(fragment.getActivity()).getString("postalCode", null));
        TextView shown = fragment.locationFragment.getView().findViewById(R.id.text_postalcode);
        assertEquals("8261AB", shown.getText().toString());
        assertEquals(View.VISIBLE, fragment.fab.getVisibility());
        assertTrue(dialog.isRemoving() || !dialog.isAdded());
    }

    private static void storeAddress(String postalCode, String houseNumber, String addition) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("postalCode", postalCode).putString("houseNumber", houseNumber)
                .putString("addition", addition).putBoolean("visitedApp", true).commit();
    }

    private static CalendarFragment calendar(CalendarActivity activity) {
        return (CalendarFragment) activity.getSupportFragmentManager().findFragmentById(R.id.afvalalert_calendar_fragment);
    }

    private static String legend(CalendarFragment fragment) {
        LinearLayout legend = fragment.getView().findViewById(R.id.legend_container);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < legend.getChildCount(); i++) {
            text.append(((TextView) legend.getChildAt(i).findViewById(R.id.textView)).getText()).append(';');
        }
        return text.toString();
    }

    @Test
    public void calendarShowsIconsLegendAndMonths() {
        storeAddress("8261AB", "12", "");
        MainActivity main = launchMain();
        AfvalAlertFragment map = (AfvalAlertFragment) openModule(main, ModuleType.garbage);
        map.fab.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        CalendarActivity activity = Robolectric.buildActivity(CalendarActivity.class, intent).setup().get();
        CalendarFragment fragment = calendar(activity);
        waitFor("the calendar", () -> fragment.items != null);

        // Today: restafval and plastic, shown in the grid and (selected at load) in the legend.
        int today = fragment.adapter.leadingDays + fragment.adapter.today.get(Calendar.DAY_OF_MONTH) - 1;
        GridView grid = fragment.getView().findViewById(R.id.grid_calendar);
        assertEquals(42, grid.getChildCount());
        assertEquals(2, ((LinearLayout) grid.getChildAt(today).findViewById(R.id.imageContainer)).getChildCount());
        assertEquals(1, ((LinearLayout) grid.getChildAt(today + 1).findViewById(R.id.imageContainer)).getChildCount());
        assertEquals("Restafval;Plastic;", legend(fragment));
        grid.performItemClick(grid.getChildAt(today + 1), today + 1, 0);
        assertEquals("Papier;", legend(fragment));

        TextView month = fragment.getView().findViewById(R.id.text_month_year);
        String shown = month.getText().toString();
        fragment.getView().findViewById(R.id.button_next).performClick();
        Calendar next = Calendar.getInstance();
        next.set(Calendar.DAY_OF_MONTH, 1);
        next.add(Calendar.MONTH, 1);
        assertEquals(next.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.ENGLISH) + " " + next.get(Calendar.YEAR), month.getText().toString());
        fragment.getView().findViewById(R.id.button_previous).performClick();
        assertEquals(shown, month.getText().toString());
    }

    @Test
    public void calendarFallbacksForUnknownAddressAndFailedLoad() {
        storeAddress("9999ZZ", "1", "");
        CalendarFragment unknown = calendar(Robolectric.buildActivity(CalendarActivity.class).setup().get());
        waitFor("the calendar", () -> unknown.items != null);
        assertEquals(unknown.getString(R.string.calendar_unknown_postal_code) + ";", legend(unknown));

        storeAddress("8261AB", "12", "");
        StandInServer.start().stop();
        CalendarFragment failed = calendar(Robolectric.buildActivity(CalendarActivity.class).setup().get());
        waitFor("the retry text", () -> legend(failed).equals(failed.getString(R.string.calendar_connection_failed) + ";"));
        server();
        failed.getView().findViewById(R.id.legend_container).performClick();
        waitFor("the calendar", () -> failed.items != null);
        assertEquals("Restafval;Plastic;", legend(failed));
    }
}

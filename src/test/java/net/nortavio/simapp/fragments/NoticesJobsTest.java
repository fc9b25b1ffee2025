/*
 * Robolectric tests of the notices module in the main screen. Each test opens the module, waits on
 * the fragment's view state, then drives the toolbar menu, the filter list, the sort tabs and the
 * map, and checks the fragment's fields and views. The helpers share the field main, which open()
 * or the test sets, so menu() works only after a launch. Some tests reach into StandInServer's
 * private fields by reflection to change what it answers before a load or a retry. The same data
 * runs through every test: nine notices, seven of them with a place on the map, and nine filter
 * types.
 */
package net.nortavio.simapp.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Point;
import android.location.Location;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import net.nortavio.simapp.AppTestSupport;
import net.nortavio.simapp.SIMFragment.ViewState;
import net.nortavio.simapp.activities.MainActivity;
import net.nortavio.simapp.activities.SplashActivity;
import net.nortavio.simapp.model.recieve.ModuleType;
import net.nortavio.simapp.modules.notices.NoticeDetailActivity;
import net.nortavio.simapp.modules.notices.NoticeListFragment;
import net.nortavio.simapp.modules.notices.model.receive.Notice;
import net.nortavio.simapp.modules.notices.model.receive.NoticeType;

import nl.simgroep.SIMApp.Dronten.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import standin.StandInServer;

public class NoticesJobsTest extends AppTestSupport {

    /**
     * Title of the notice whose filter type is "Kapvergunning"; the tests use it to find that
     * notice among markers, list rows and the detail screen.
     */
    private static final String KAP = "Kapvergunning verleend voor 2 eiken";

    /**
     * Set by open() or directly by a test, and read by menu(), so it must be set before the menu
     * is used; after a recreate the test assigns the new instance.
     */
    private MainActivity main;

    /**
     * Waits only until the state leaves LOADING, so the result can be content or error; the first
     * test relies on getting the error view.
     */
    private NoticesFragment open() {
        main = launchMain();
        NoticesFragment notices = (NoticesFragment) openModule(main, ModuleType.notices);
        waitFor("the notices", () -> notices.getState() != ViewState.LOADING);
        return notices;
    }

    /** The toolbar's menu, where the fragment's options items show. */
    private android.view.Menu menu() {
        // The fragment's options items are added to this toolbar's menu, so the tests look for
        // them here rather than in an options menu of the activity.
        return ((android.support.v7.widget.Toolbar) main.findViewById(R.id.toolbar)).getMenu();
    }

    /**
     * Builds a fresh row from the adapter (no convertView) and reads its name, so it reports what
     * the adapter holds at that position, not the row drawn on screen.
     */
    private static String filterName(ListView filters, int position) {
        return ((TextView) filters.getAdapter().getView(position, null, filters).findViewById(R.id.filter_name)).getText().toString();
    }

    /** Taps the filter row of the type with this name. */
    private static void toggleFilter(NoticesFragment notices, String type) {
        // The loop clicks every row with a matching name, not only the first; the position is
        // passed as both position and id.
        ListView filters = notices.filterList;
        for (int i = 0; i < filters.getAdapter().getCount(); i++) {
            if (filterName(filters, i).equals(type)) filters.performItemClick(filters.getAdapter().getView(i, null, filters), i, i);
        }
        // Gives the fragment time to apply the changed filter before the caller checks the lists
        // or the map.
        idle(500);
    }

    /** A tap on the map where it draws this point. */
    private static void tap(ViewGroup mapView, Point point) {
        // Down and up share one timestamp and one point, with no meta state, so the map gets a tap
        // at that point with no movement and no delay between the two events.
        long now = SystemClock.uptimeMillis();
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, point.x, point.y, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, point.x, point.y, 0));
        idle(500);
    }

    /**
     * A TreeSet sorts the titles and keeps equal ones once, so the comparisons with expected sets
     * do not depend on marker order.
     */
    private static TreeSet<String> markerTitles(NoticesFragment notices) {
        TreeSet<String> titles = new TreeSet<>();
        for (Marker marker : notices.markerNotices.keySet()) titles.add(marker.getTitle());
        return titles;
    }

    @Test
    public void openLoadsLicensesThenNotificationsAsMarkersAndErrorRetriesOnTap() throws Exception {
        // The server's private config gets another privateKey, so the first load ends in the
        // module's error view, as asserted below.
        Field config = StandInServer.class.getDeclaredField("config");
        config.setAccessible(true);
        ((JsonObject) config.get(server())).addProperty("privateKey", "another-key");
        NoticesFragment notices = open();
        View error = notices.getView().findViewById(R.id.module_error);
        assertEquals(View.VISIBLE, error.getVisibility());

        server();
        // One notice comes without its type.
        Field notifications = StandInServer.class.getDeclaredField("notifications");
        notifications.setAccessible(true);
        // Drops the type of notice 5006 only, so the check on index 8 below shows how a notice
        // without a type is read.
        for (JsonElement notice : (JsonArray) notifications.get(StandInServer.start())) {
            if (notice.getAsJsonObject().get("id").getAsInt() == 5006) notice.getAsJsonObject().remove("type");
        }
        // A click on the error view starts the retry; the wait then needs CONTENT, not merely an
        // end to LOADING.
        error.performClick();
        waitFor("the notices after a retry", () -> notices.getState() == ViewState.CONTENT);
        assertEquals(View.GONE, error.getVisibility());
        List<Integer> ids = new ArrayList<>();
        for (Notice notice : notices.allNotices) ids.add(notice.noticeId);
        // The 6000 ids come before the 5000 ids: the first kind of data is loaded, then the second
        // is appended. Within each kind, server order is kept.
        assertEquals(Arrays.asList(6001, 6002, 6003, 5001, 5002, 5003, 5004, 5005, 5006), ids);
        // Index 8 is notice 5006, whose type was removed; it is read as NoticeType.overig.
        assertEquals(NoticeType.overig, notices.allNotices.get(8).getType());
        // Seven have a place: not the council agenda (none) nor the town hall notice (0, 0).
        assertEquals(new TreeSet<>(Arrays.asList("Evenementenvergunning kerstmarkt", "Drank- en horecavergunning Eetcafe De Linde",
                "Standplaatsvergunning viskraam", KAP, "Afsluiting Stationsweg", "Ontwerpbestemmingsplan Zuiderhaven-Zuid",
                "Aanvraag omgevingsvergunning dakkapel")), markerTitles(notices));
    }

    @Test
    public void answerArrivingWhileTheNavClosesStillGivesListAndFilter() {
        main = launchMain();
        // Frames come only when time is let pass, so the answer can arrive before the nav closes.
        ShadowChoreographer.setPaused(true);
        String id = tapModule(main, ModuleType.notices).getId();
        // The server answers before the nav (open by itself) starts closing: 1 ms passes at each look.
        waitFor("the notices", 1, () -> {
            // Until the fragment is added, the lookup by tag gives null, hence the check before
            // reading its state.
            NoticesFragment notices = (NoticesFragment) main.getSupportFragmentManager().findFragmentByTag(id);
            return notices != null && notices.getState() == ViewState.CONTENT;
        });
        // While frames are paused, the nav stays open even though the content has already arrived.
        assertTrue(main.isNavVisible());
        ShadowChoreographer.setPaused(false);
        // Unpausing lets frames run, so the nav animation can finish within this idle.
        idle(1000);
        assertFalse(main.isNavVisible());
        // An answer that came while the nav was still open still set up the menu: list and filter
        // are offered, map is not.
        assertFalse(menu().findItem(R.id.action_map).isVisible());
        assertTrue(menu().findItem(R.id.action_list).isVisible());
        assertTrue(menu().findItem(R.id.action_filter).isVisible());
    }

    @Test
    public void listPanelShowsFourSortTabsWithHeadersAndRowOpensDetail() {
        NoticesFragment notices = open();
        // The menu action switches the fragment to its list panel, which holds the tab pager.
        menu().performIdentifierAction(R.id.action_list, 0);
        idle(500);
        assertEquals(View.VISIBLE, notices.getView().findViewById(R.id.notices_lists_layout).getVisibility());
        // Both arrays line up with the tab index: tab 0 sorts by date, 1 by type, 2 by title, 3 by
        // distance, each with its expected first header.
        String[] tabs = {"Datum", "Soort", "Titel", "Afstand"};
        String[] firstHeaders = {"December", "Agenda & notulen", "A", "Dichtstbijzijnd eerst"};
        for (int i = 0; i < 4; i++) {
            // The noticeListFragments array uses the same index as the tabs, so tab i's list is
            // read from noticeListFragments[i].
            notices.tabs.getTabAt(i).select();
            idle(500);
            assertEquals(tabs[i], notices.tabs.getTabAt(i).getText().toString());
            StickyListHeadersListView list = notices.noticeListFragments[i].getView().findViewById(R.id.notices_sort_list);
            View header = list.getAdapter().getHeaderView(0, null, list);
            assertEquals(firstHeaders[i], ((TextView) header.findViewById(R.id.notice_header_title)).getText().toString());
            // Every sort lists all nine notices, including the distance sort, which also lists the
            // two that have no place.
            assertEquals(9, list.getAdapter().getCount());
        }
        // Titel: the first row opens its detail screen.
        StickyListHeadersListView byTitle = notices.noticeListFragments[2].getView().findViewById(R.id.notices_sort_list);
        // The click goes to the wrapped ListView so that it reaches the item click listener the
        // list fragment set.
        ListView rows = byTitle.getWrappedList();
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        // The shadow records the started intent instead of launching it, so the test reads the
        // intent's target and its parcelable "notice" extra.
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(NoticeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Aanvraag omgevingsvergunning dakkapel", ((Notice) detail.getParcelableExtra("notice")).getTitle());
    }

    @Test
    public void deselectingATypeRemovesItsNoticesFromListsAndMap() {
        NoticesFragment notices = open();
        menu().performIdentifierAction(R.id.action_list, 0);
        // The list is opened first, so filtering is checked against the list panel and the map
        // together.
        menu().performIdentifierAction(R.id.action_filter, 0);
        idle(500);
        ListView filters = notices.filterList;
        assertEquals(View.VISIBLE, notices.getView().findViewById(R.id.notices_filter_layout).getVisibility());
        assertEquals(9, filters.getAdapter().getCount());
        toggleFilter(notices, "Kapvergunning");
        // Counts the types switched off, shown by a hidden selector; after one toggle exactly one
        // row shows as off.
        int off = 0;
        for (int i = 0; i < filters.getAdapter().getCount(); i++) {
            if (filters.getAdapter().getView(i, null, filters).findViewById(R.id.filter_selector).getVisibility() == View.GONE) off++;
        }
        assertEquals(1, off);
        for (NoticeListFragment list : notices.noticeListFragments) {
            // Each of the four sorted lists drops the same notice: 9 − 1 = 8.
            assertEquals(8, list.notices.size());
            for (Notice notice : list.notices) assertFalse(KAP.equals(notice.getTitle()));
        }
        assertEquals(8, notices.noticeListFragments[0].adapter.getCount());
        // The removed notice had a place, so the map keeps 6 of its 7 markers.
        assertEquals(6, markerTitles(notices).size());
        assertFalse(markerTitles(notices).contains(KAP));

        // Every type off: no notice listed, and no marker left where the last one was.
        for (int i = 0; i < filters.getAdapter().getCount() - 1; i++) {
            if (!"Kapvergunning".equals(filterName(filters, i))) toggleFilter(notices, filterName(filters, i));
        }
        // Only markers of the last type remain here; the test relies on that type having at least
        // one.
        Marker last = notices.markerNotices.keySet().iterator().next();
        // The screen point is taken before the last toggle, because the marker and its position
        // are gone afterwards.
        Point point = notices.googleMap.getProjection().toScreenLocation(last.getPosition());
        toggleFilter(notices, filterName(filters, filters.getAdapter().getCount() - 1));
        assertEquals(0, notices.noticeListFragments[0].notices.size());
        ViewGroup mapView = (ViewGroup) notices.getChildFragmentManager().findFragmentById(R.id.notices_maps_layout).getView();
        // If the marker were still on the map, a tap on its point would add an info window as a
        // child; an equal child count shows that none was added.
        int children = mapView.getChildCount();
        tap(mapView, point);
        assertEquals(children, mapView.getChildCount());
    }

    @Test
    public void afterRotationTheNoticesLoadAndTheShownListsFollowTheFilter() {
        // The controller is kept so the same screen can be recreated twice; the launch goes
        // through the splash intent.
        ActivityController<MainActivity> screen = launchMainScreen(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        main = screen.get();
        // With the server stopped, the first load can only fail, so the rotation below happens
        // while the module is in its error state.
        StandInServer.start().stop();
        NoticesFragment notices = (NoticesFragment) openModule(main, ModuleType.notices);
        waitFor("the failed load", () -> notices.getState() == ViewState.ERROR);
        // Turned before the notices came: once the server answers they load.
        server();
        // recreate returns a new activity, so main is reassigned; the notices reference taken
        // before the rotation is still the one polled.
        main = screen.recreate().get();
        waitFor("the notices after turning", () -> notices.getState() == ViewState.CONTENT);

        // Turned again with the lists open: the lists the pager shows take a filter change.
        menu().performIdentifierAction(R.id.action_list, 0);
        idle(500);
        main = screen.recreate().get();
        idle(500);
        menu().performIdentifierAction(R.id.action_filter, 0);
        idle(500);
        toggleFilter(notices, "Kapvergunning");
        // findViewById returns the first matching list in the fragment's view tree; after the
        // filter change it must show 9 − 1 = 8 rows.
        StickyListHeadersListView shown = notices.getView().findViewById(R.id.notices_sort_list);
        assertEquals(8, shown.getAdapter().getCount());
    }

    @Test
    public void markerInfoWindowOpensDetailWithTypeAddressDatesAndWebsite() {
        NoticesFragment notices = open();
        // Tap the marker where the map draws it; its info window shows the title and opens the detail.
        ViewGroup mapView = (ViewGroup) notices.getChildFragmentManager().findFragmentById(R.id.notices_maps_layout).getView();
        Marker kap = null;
        // Scans all markers and keeps the last one with this title.
        for (Marker marker : notices.markerNotices.keySet()) if (KAP.equals(marker.getTitle())) kap = marker;
        tap(mapView, notices.googleMap.getProjection().toScreenLocation(kap.getPosition()));
        // The info window is expected as the map view's last child once the tap has opened it.
        View window = mapView.getChildAt(mapView.getChildCount() - 1);
        assertEquals(KAP, ((TextView) window.findViewById(R.id.notice_title)).getText().toString());
        window.performClick();

        // The user granted the location the notices screen asked for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The detail screen is built from the intent the info window click recorded; the title
        // checked next is the notice's type name.
        NoticeDetailActivity detail = Robolectric.buildActivity(NoticeDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("Kapvergunning", detail.getTitle().toString());
        // The view ids are stored as strings so that one String[][] holds id and text pairs; they
        // are parsed back to ints in the loop.
        String[][] texts = {{"" + R.id.notice_title, KAP}, {"" + R.id.notice_street, "Kerkstraat 8"}, {"" + R.id.notice_city, "Lindewaard"},
                {"" + R.id.notice_date_start, "01/12/2026"}, {"" + R.id.notice_date_end, "12/01/2027"},
                {"" + R.id.notice_date_modified, "01/12/2026"}};
        for (String[] text : texts) {
            assertEquals(text[1], ((TextView) detail.findViewById(Integer.parseInt(text[0]))).getText().toString());
        }
        assertTrue(((TextView) detail.findViewById(R.id.notice_description)).getText().length() > 0);
        detail.findViewById(R.id.notice_website).performClick();
        Intent browser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.example.org/lindewaard/bekendmakingen/5001", browser.getDataString());
    }

    @Test
    public void firstOwnLocationFixZoomsToItAndSortsLocationTabNearestFirst() {
        // Permissions are granted before the module opens, so the fragment can use the own
        // location from the start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        NoticesFragment notices = open();
        Location here = new Location("gps");
        here.setLatitude(52.5410);
        here.setLongitude(5.7520);
        notices.googleMap.setMyLocation(here);
        idle(500);
        // The first fix moves the camera to zoom 15, centred on the fix.
        assertEquals(15f, notices.googleMap.getCameraPosition().zoom, 0f);
        assertEquals(52.5410, notices.googleMap.getCameraPosition().target.latitude, 1e-6);
        // Index 3 is the "Afstand" tab, sorted nearest first.
        List<Notice> byDistance = notices.noticeListFragments[3].notices;
        // Oosterbroek first, then the nearest of the rest; the two without a place come last.
        assertEquals("Aanvraag omgevingsvergunning dakkapel", byDistance.get(0).getTitle());
        assertEquals("Afsluiting Stationsweg", byDistance.get(1).getTitle());
        // The two notices without a place fill positions 7 and 8; their order between themselves
        // is not fixed, so they are compared as a set.
        assertEquals(new TreeSet<>(Arrays.asList("Agenda gemeenteraad 17 december", "Raadhuis gesloten tussen kerst en oud en nieuw")),
                new TreeSet<>(Arrays.asList(byDistance.get(7).getTitle(), byDistance.get(8).getTitle())));
    }

    @Test
    public void disclaimerShowsUntilAcceptedThenOnlyFromItsLink() {
        open();
        // The disclaimer is the latest dialog right after the first open.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Disclaimer", dialog.getTitleView().getText().toString());
        // The positive button accepts the disclaimer, which closes it.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        idle(500);
        assertFalse(dialog.isShowing());

        // Opened again (after another module), the notices load without it; its link still shows it.
        openModule(main, ModuleType.item);
        NoticesFragment again = (NoticesFragment) openModule(main, ModuleType.notices);
        waitFor("the notices again", () -> again.getState() == ViewState.CONTENT);
        // The latest dialog is still the same object, so reopening the module showed no new
        // disclaimer.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
        again.getView().findViewById(R.id.notice_disclaimer).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The link shows a new dialog instance rather than reshowing the old one.
        assertFalse(dialog == ShadowDialog.getLatestDialog());
    }
}

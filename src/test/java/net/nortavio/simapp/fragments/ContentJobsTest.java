/*
 * Exercises the content fragments against StandInServer's data. The areas covered are item pages
 * and their link handling, item list drill-down and its parcelled saved state, calendar month
 * headers, and the event detail screen with its calendar and map intents. The Twitter modules are
 * also tested, with pull-to-refresh and with a missing configuration. Tests reach a module either
 * with a nav grid tap through AppTestSupport or by id through open. They then wait on the
 * fragment's view state or adapter counts while the main looper runs. The static helpers at the
 * end read rows, titles, headers, menus, HTML and tracker events.
 */
package net.nortavio.simapp.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.provider.CalendarContract;
import android.support.v4.app.NavUtils;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;
import java.util.List;

import net.nortavio.simapp.AppTestSupport;
import net.nortavio.simapp.SIMApplication;
import net.nortavio.simapp.SIMFragment;
import net.nortavio.simapp.activities.ItemDetailActivity;
import net.nortavio.simapp.activities.MainActivity;
import net.nortavio.simapp.model.recieve.ModuleType;
import net.nortavio.simapp.tools.HttpDateFormat;

import nl.simgroep.SIMApp.Dronten.R;

import org.junit.Test;
import org.piwik.sdk.Tracker;
import org.robolectric.Robolectric;

import standin.StandInServer;

public class ContentJobsTest extends AppTestSupport {

    @Test
    public void itemModuleShowsItsHtmlAndEmptyModuleRetriesFromErrorView() {
        MainActivity main = launchMain();
        ItemFragment item = (ItemFragment) openModule(main, ModuleType.item);
        // Waiting for the CONTENT state covers the network load; the HTML is then taken from the
        // web view's last loadDataWithBaseURL call.
        waitFor("the item", () -> item.getState() == SIMFragment.ViewState.CONTENT);
        String html = shadowOf(item.webview).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<h2>Welkom in Lindewaard</h2>") && html.contains("Meer over de gemeente"));
        // The image tag must match exactly, including the double spaces and the src built against
        // the local server's address.
        assertTrue(html, html.contains("<img data-id=\"img-raadhuis\"  alt=\"Het raadhuis aan het Marktplein\"  src=\"http://127.0.0.1:8765/images/img-raadhuis/s/640\" >"));
        // A link tap (as the web view reports it) is counted and goes out as a view intent to the app that handles it.
        String link = "https://www.example.org/lindewaard";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "Browser";
        // The resolve entry gives the package manager an app for this view intent, as a device
        // with a browser would have.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), browser);
        // A true return means the web view does not load the link itself. The fragment starts the
        // view intent and logs a tracker event whose label is itemOpenLink_ followed by the link.
        assertTrue(shadowOf(item.webview).getWebViewClient().shouldOverrideUrlLoading(item.webview, link));
        assertEquals(link, shadowOf(main).getNextStartedActivity().getDataString());
        assertEquals("itemOpenLink_" + link, lastEvent(main).label);

        // Module 111 gets no content from the server, so its item fragment ends in the error view.
        ItemFragment empty = (ItemFragment) open(main, "111");
        View error = empty.getView().findViewById(R.id.module_error);
        waitFor("the error view", () -> error.getVisibility() == View.VISIBLE);
        // The failure count is taken before the tap because every failed load adds a moduleFailed_
        // event; a retry shows as exactly one more.
        int failures = failures(main);
        error.performClick();
        waitFor("the retry", () -> failures(main) == failures + 1);
        // The retry fails in the same way, so the error view is still shown afterwards.
        assertEquals(View.VISIBLE, error.getVisibility());
    }

    @Test
    public void itemListDrillsDownClimbsBackAndOpensItems() {
        MainActivity main = launchMain();
        ItemListFragment list = (ItemListFragment) openModule(main, ModuleType.itemlist);
        // The top level has 4 rows. Row 0 is a leaf with no drill-down indicator, and row 1 has
        // children, so it shows the indicator.
        waitFor("the list", () -> list.adapter.getCount() == 4);
        assertEquals("Afval en milieu", title(list.list.getAdapter(), 1));
        assertEquals(View.GONE, row(list.list.getAdapter(), 0).findViewById(R.id.item_list_indicator).getVisibility());
        assertEquals(View.VISIBLE, row(list.list.getAdapter(), 1).findViewById(R.id.item_list_indicator).getVisibility());

        // Clicking the parent row swaps the adapter's rows for its 2 children and switches main
        // into arrow mode.
        click(list.list, 1);
        waitFor("the children", () -> list.adapter.getCount() == 2 && list.list.getVisibility() == View.VISIBLE);
        assertEquals("Milieustraat ruimer open", title(list.list.getAdapter(), 0));
        assertTrue(main.isArrowMode());

        // In arrow mode, back climbs one level: the 4 top rows load again and arrow mode ends.
        main.onBackPressed();
        waitFor("the top level", () -> list.adapter.getCount() == 4 && list.list.getVisibility() == View.VISIBLE);
        assertFalse(main.isArrowMode());

        click(list.list, 0);
        // A leaf row starts ItemDetailActivity and puts the item's title in the KEY_item_title
        // extra.
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ItemDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Nieuwe speeltuin in Oosterbroek geopend", detail.getStringExtra("KEY_item_title"));
        // With no date and no location, neither "add to calendar" nor "search on map" is offered.
        Menu menu = menu(Robolectric.buildActivity(ItemDetailActivity.class, detail).setup().get());
        assertFalse(menu.findItem(R.id.action_calendar_add).isVisible() || menu.findItem(R.id.action_maps_search).isVisible());

        click(list.list, 2);
        // Row 2 has nothing to show, so the tap only raises a snackbar with the empty item
        // message.
        idle(500);
        assertEquals(main.getString(R.string.itemlist_error_empty_item),
                ((TextView) main.findViewById(R.id.snackbar_text)).getText().toString());
    }

    @Test
    public void itemListDrillDownSurvivesItsSavedStateBeingParcelled() {
        MainActivity main = launchMain();
        ItemListFragment list = (ItemListFragment) openModule(main, ModuleType.itemlist);
        waitFor("the list", () -> list.adapter.getCount() == 4);
        click(list.list, 1);
        waitFor("the children", () -> list.adapter.getCount() == 2);

        // The host parcels the saved state when the activity stops, and recreates the activity from it.
        Bundle state = new Bundle();
        // Writing the Bundle into a Parcel and reading it back sends every saved value through
        // real parcelling. That catches state that works only while the Bundle still holds live
        // objects.
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(main, state);
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        MainActivity again = Robolectric.buildActivity(MainActivity.class, main.getIntent())
                .setup(parcel.readBundle(getClass().getClassLoader())).get();
        // Fragments are tagged by module id, so the item list module 102 is found in the new
        // activity with its child level of 2 rows restored.
        ItemListFragment restored = (ItemListFragment) again.getSupportFragmentManager().findFragmentByTag("102");
        assertEquals(2, restored.adapter.getCount());
        // Back (what MainActivity asks the fragment in arrow mode) still finds the parent.
        assertTrue(restored.handleBack(again));
        waitFor("the top level", () -> restored.adapter.getCount() == 4);
    }

    @Test
    public void calendarGroupsByMonthAndEmptyEventShowsSnackbar() {
        MainActivity main = launchMain();
        CalendarFragment calendar = (CalendarFragment) openModule(main, ModuleType.calendar);
        // The 5 events are grouped by month. Rows 1 and 2 share a header id and row 0's differs,
        // so the header text for row 0 is December 2026 and for row 1 is January 2027.
        waitFor("the events", () -> calendar.adapter.getCount() == 5);
        assertEquals("December 2026", header(calendar, 0));
        assertEquals("January 2027", header(calendar, 1));
        assertEquals(calendar.adapter.getHeaderId(1), calendar.adapter.getHeaderId(2));
        assertNotEquals(calendar.adapter.getHeaderId(0), calendar.adapter.getHeaderId(1));

        // 4005 has no date, image or text.
        click(calendar.list.getWrappedList(), 4);
        assertEquals(main.getString(R.string.calendar_error_empty_item),
                ((TextView) main.findViewById(R.id.snackbar_text)).getText().toString());
    }

    @Test
    public void itemDetailShowsEventAndSendsCalendarAndMapIntentsAndGoesUp() throws Exception {
        MainActivity main = launchMain();
        CalendarFragment calendar = (CalendarFragment) openModule(main, ModuleType.calendar);
        waitFor("the events", () -> calendar.adapter.getCount() == 5);
        ItemDetailActivity detail = openDetail(main, calendar, 0);
        Menu menu = menu(detail);
        // Event 0 has both a date and a location, so both the calendar and the map actions are
        // visible.
        assertTrue(menu.findItem(R.id.action_calendar_add).isVisible() && menu.findItem(R.id.action_maps_search).isVisible());
        String html = html(detail);
        assertTrue(html, html.contains("<h1> Kerstmarkt op het Marktplein</h1>") && html.contains("Saturday 19 December 2026")
                && html.contains("12:00 tot 20:00") && html.contains("het kinderkoor van De Linde"));

        // clickMenuItem returns true when the activity handled the item, and the insert intent is
        // then the next started activity.
        assertTrue(shadowOf(detail).clickMenuItem(R.id.action_calendar_add));
        Intent insert = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        // The calendar title is the app name, a separator and the event title.
        assertEquals(main.getString(R.string.app_name) + " - Kerstmarkt op het Marktplein", insert.getStringExtra(CalendarContract.Events.TITLE));
        // The expected start is parsed with the app's own HttpDateFormat. The end is 8 * 3600000
        // ms later, which matches the 12:00 to 20:00 time shown in the HTML.
        long start = new HttpDateFormat().parse("Sat, 19 Dec 2026 12:00:00 GMT").getTime();
        assertEquals(start, insert.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        assertEquals(start + 8 * 3600000, insert.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0));

        assertTrue(shadowOf(detail).clickMenuItem(R.id.action_maps_search));
        Intent map = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The map search carries the event's location text percent-encoded, with the comma as %2C
        // and the space as %20.
        assertEquals("https://www.google.nl/maps/search/Marktplein%2C%20Lindewaard", map.getDataString());

        // Up goes to the parent the manifest names (the host then brings it to the front).
        assertTrue(shadowOf(detail).clickMenuItem(android.R.id.home));
        // getParentActivityIntent reads the parent that the manifest declares, which must be
        // MainActivity.
        assertEquals(MainActivity.class.getName(), NavUtils.getParentActivityIntent(detail).getComponent().getClassName());
    }

    @Test
    public void twitterShowsUserAndHashtagTweetsAndPullToRefreshReloads() throws Exception {
        // The hashtag module's list ends with an empty entry.
        Field twitter = StandInServer.class.getDeclaredField("twitter");
        // The server keeps its Twitter settings per module id in the twitter JsonObject; add()
        // under 105 replaces that module's entry before the app loads it.
        twitter.setAccessible(true);
        ((JsonObject) twitter.get(StandInServer.start())).add("105", JsonParser.parseString("[{\"username\":\"\",\"hashtags\":[\"#lindewaard\",\"#weekmarkt\",\"\"]}]"));
        MainActivity main = launchMain();
        TwitterFragment user = (TwitterFragment) open(main, "104");
        waitFor("the user's tweets", () -> user.getState() == SIMFragment.ViewState.CONTENT);
        // The user module gets 3 tweets, and the first row's text contains the account handle.
        assertEquals(3, user.list.getAdapter().getCount());
        assertTrue(tweet(user, 0), tweet(user, 0).contains("@GemLindewaard"));

        // A pull calls the layout's refresh listener, as the layout does at the end of the gesture.
        ListAdapter before = user.list.getAdapter();
        // setRefreshing(true) and the private mListener copy the layout's own steps. before holds
        // the old adapter so that the wait can tell a reload, which brings a new adapter object,
        // and the spinner must be off afterwards.
        user.refreshLayout.setRefreshing(true);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(user.refreshLayout)).onRefresh();
        waitFor("the reload", () -> user.list.getAdapter() != before && !user.refreshLayout.isRefreshing());
        assertEquals(3, user.list.getAdapter().getCount());

        TwitterFragment tags = (TwitterFragment) open(main, "105");
        waitFor("the hashtag tweets", () -> tags.getState() == SIMFragment.ViewState.CONTENT);
        // The empty tag is dropped and the other tags are joined with OR into the search query.
        assertEquals("#lindewaard OR #weekmarkt", tags.query);
        // Four tweets match the query, and the last row holds the #weekmarkt text.
        assertEquals(4, tags.list.getAdapter().getCount());
        assertTrue(tweet(tags, 3), tweet(tags, 3).contains("#weekmarkt"));
    }

    @Test
    public void twitterWithoutConfigurationShowsErrorView() throws Exception {
        Field twitter = StandInServer.class.getDeclaredField("twitter");
        twitter.setAccessible(true);
        ((JsonObject) twitter.get(StandInServer.start())).add("104", JsonParser.parseString("[{\"username\":\"\",\"hashtags\":[]}]"));
        MainActivity main = launchMain();
        TwitterFragment fragment = (TwitterFragment) open(main, "104");
        View error = fragment.getView().findViewById(R.id.module_error);
        waitFor("the error view", () -> error.getVisibility() == View.VISIBLE);
    }

    /** Opens the module with the given id, as a tap in the nav grid does. */
    static SIMFragment open(MainActivity main, String id) {
        // Each module whose id matches is opened in list order. With no match nothing opens, and
        // findFragmentByTag returns null.
        for (int i = 0; i < main.getModules().size(); i++) {
            if (main.getModules().get(i).getId().equals(id)) main.openModule(i);
        }
        // 500 ms of looper time lets the fragment transaction commit before the lookup by tag.
        idle(500);
        return (SIMFragment) main.getSupportFragmentManager().findFragmentByTag(id);
    }

    static Tracker.Event lastEvent(MainActivity main) {
        // Takes the last entry of the tracker's event list; with no events, get(-1) throws.
        List<Tracker.Event> events = ((SIMApplication) main.getApplication()).getTracker().getEvents();
        return events.get(events.size() - 1);
    }

    static Menu menu(ItemDetailActivity detail) {
        // 100 ms of main looper time lets the detail screen build its toolbar menu before it is
        // read.
        idle(100);
        return ((Toolbar) detail.findViewById(R.id.toolbar)).getMenu();
    }

    static int failures(MainActivity main) {
        // Counts the tracker events whose action starts with moduleFailed_; the retry check
        // compares this count before and after a tap.
        return (int) ((SIMApplication) main.getApplication()).getTracker().getEvents().stream()
                .filter(e -> e.action.startsWith("moduleFailed_")).count();
    }

    static View row(ListAdapter adapter, int position) {
        // A null convertView and a null parent make the adapter inflate a fresh row on each call.
        return adapter.getView(position, null, null);
    }

    static String title(ListAdapter adapter, int position) {
        return ((TextView) row(adapter, position).findViewById(R.id.item_title)).getText().toString();
    }

    static void click(AdapterView<?> view, int position) {
        // The click passes no view and uses the position as the row id; 500 ms of looper time then
        // lets its effects run.
        view.performItemClick(null, position, position);
        idle(500);
    }

    static String header(CalendarFragment calendar, int position) {
        // The header is built fresh by the calendar adapter for that row's position, and its title
        // view holds the month and year text.
        View header = calendar.adapter.getHeaderView(position, null, null);
        return ((TextView) header.findViewById(R.id.calendar_header_title)).getText().toString();
    }

    /** Taps the event and starts the detail screen from the intent the tap sends. */
    static ItemDetailActivity openDetail(MainActivity main, CalendarFragment calendar, int position) {
        // The tap only records the started intent; the detail activity is then built from that
        // intent, as the host would do.
        click(calendar.list.getWrappedList(), position);
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(ItemDetailActivity.class, intent).setup().get();
    }

    static String html(ItemDetailActivity detail) {
        // The detail screen loads its HTML as data, so the shadow's last loadDataWithBaseURL call
        // holds it.
        return shadowOf((WebView) detail.findViewById(R.id.itemdetail_webview)).getLastLoadDataWithBaseURL().data;
    }

    static String tweet(TwitterFragment fragment, int position) {
        ViewGroup row = (ViewGroup) fragment.list.getAdapter().getView(position, null, fragment.list);
        // Each row is a ViewGroup whose first two children are text views. Their texts joined by a
        // space let a test search the whole row, for example for a handle or a hashtag.
        return ((TextView) row.getChildAt(0)).getText() + " " + ((TextView) row.getChildAt(1)).getText();
    }
}

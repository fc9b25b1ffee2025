/*
 * Checks the app shell around the modules. The tests cover how a launch loads, sorts and pages the
 * module list, and how the splash screen copes with an unreachable server and with being
 * recreated. They also cover how the toolbar toggle, grid taps and back move between the nav and
 * the modules, and how a start extra, the module list screen, the about and unknown modules and
 * the configured font behave. Each test launches through AppTestSupport against StandInServer's
 * fixed data and reads MainActivity's module list, pager and current fragment.
 */
package net.nortavio.simapp.activities;

import static net.nortavio.simapp.AppTestSupport.idle;
import static net.nortavio.simapp.AppTestSupport.launchMain;
import static net.nortavio.simapp.AppTestSupport.openModule;
import static net.nortavio.simapp.AppTestSupport.server;
import static net.nortavio.simapp.AppTestSupport.toggle;
import static net.nortavio.simapp.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.NavUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import net.nortavio.simapp.AppTestSupport;
import net.nortavio.simapp.SIMApplication;
import net.nortavio.simapp.fragments.AboutFragment;
import net.nortavio.simapp.fragments.NavPageFragment;
import net.nortavio.simapp.fragments.UnknownFragment;
import net.nortavio.simapp.model.recieve.ModuleInfo;
import net.nortavio.simapp.model.recieve.ModuleType;

import nl.simgroep.SIMApp.Dronten.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.StandInServer;
import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;
import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public class ShellJobsTest extends AppTestSupport {

    @Test
    public void startLoadsSortedModulesIntoPagedNavGrid() {
        MainActivity main = launchMain();
        List<ModuleInfo> modules = main.getModules();
        // The server's resident scores run 1..11; the about module the app adds comes last.
        assertEquals(12, modules.size());
        // The last entry, the about module, is left out of the order check; each neighbouring pair
        // before it must have non-decreasing resident scores.
        for (int i = 1; i < modules.size() - 1; i++) {
            assertTrue(modules.get(i - 1).getInitialScore().resident <= modules.get(i).getInitialScore().resident);
        }
        assertEquals(ModuleType.nortavio_about_module, modules.get(11).getType());
        // 3 x 3 per page: 12 modules make 2 pages, and the first module is open.
        assertEquals(2, main.pager.getAdapter().getCount());
        // With two pages, the page indicator must be visible.
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_indicator).getVisibility());
        assertEquals(modules.get(0).getId(), main.getCurrentFragment().getTag());
        // Page 1 holds module indexes 9 to 11, so its grid adapter has 12 - 9 = 3 cells.
        NavPageFragment secondPage = (NavPageFragment) main.pager.getAdapter().instantiateItem(main.pager, 1);
        assertEquals(3, secondPage.adapter.getCount());
    }

    @Test
    public void splashErrorRetriesOnTapOnceServerAnswers() {
        // start().stop() leaves no server listening, so the splash's module load fails and shows
        // the error view in place of the loading text.
        StandInServer.start().stop();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View error = splash.findViewById(R.id.splash_error);
        waitFor("the splash error", () -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, splash.findViewById(R.id.splash_text).getVisibility());

        // server() starts the server again and resets it, so the tap on the error view retries
        // against a live server and all 12 modules reach the application.
        server();
        error.performClick();
        waitFor("main to start", () -> shadowOf(splash).getNextStartedActivity() != null);
        assertEquals(12, ((SIMApplication) splash.getApplication()).getModules().size());
    }

    @Test
    public void splashTurnedWhileLoadingStillStartsMain() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // recreate() replaces the splash activity while its module load may still be running; the
        // wait passes only if a next activity is still started afterwards.
        splash.recreate();
        waitFor("main to start", () -> shadowOf(splash.get()).getNextStartedActivity() != null);
    }

    @Test
    public void navigationTogglesNavAndOpensModulesAndBack() {
        MainActivity main = launchMain();
        View nav = main.findViewById(R.id.main_nav);
        // The nav opened itself after 1 s (not learned yet); the toolbar toggle closes it.
        assertTrue(main.isNavVisible());
        toggle(main).performClick();
        // 1000 ms of looper time lets the close finish before the nav state is read.
        idle(1000);
        assertFalse(main.isNavVisible());

        // A tap on the second grid item opens that module, tagged by its id, and closes the nav.
        toggle(main).performClick();
        idle(500);
        // instantiateItem returns the page fragment already created for position 0, and its view
        // is the grid; getView(1, ...) builds the second cell, whose own click listener does what
        // a tap does.
        GridView grid = (GridView) ((NavPageFragment) main.pager.getAdapter().instantiateItem(main.pager, 0)).getView();
        grid.getAdapter().getView(1, null, grid).performClick();
        idle(1000);
        assertEquals(main.getModules().get(1).getId(), main.getCurrentFragment().getTag());
        assertEquals(View.GONE, nav.getVisibility());

        // Back in burger state opens the nav instead of leaving.
        main.onBackPressed();
        // In burger state (not arrow mode), back opens the nav, so the activity must not be
        // finishing.
        idle(500);
        assertTrue(main.isNavVisible());
        assertFalse(main.isFinishing());
    }

    @Test
    public void startExtraOpensFirstModuleOfThatType() {
        // createIntent adds an extra that the splash passes on to main; the assertion expects
        // module 107, the first of that type in StandInServer's list.
        Intent intent = SplashActivity.createIntent(RuntimeEnvironment.getApplication());
        MainActivity main = launchMain(intent);
        Fragment current = main.getCurrentFragment();
        assertEquals("107", current.getTag());
    }

    @Test
    public void aboutShowsVersionAndUnknownTypeShowsError() {
        MainActivity main = launchMain();
        AboutFragment about = (AboutFragment) openModule(main, ModuleType.nortavio_about_module);
        WebView webView = about.getView().findViewById(R.id.about_webview);
        // The about page is loaded as a data string, so the shadow's last loadDataWithBaseURL call
        // holds the HTML that is checked.
        String html = shadowOf(webView).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("Over deze app") && html.contains("Versie 2.0.1 (77)"));

        // A module of type unknown gets UnknownFragment, which must show the module error view.
        UnknownFragment unknown = (UnknownFragment) openModule(main, ModuleType.unknown);
        assertEquals(View.VISIBLE, unknown.getView().findViewById(R.id.module_error).getVisibility());
    }

    @Test
    public void moduleListPickOpensModuleInMain() {
        MainActivity main = launchMain();
        // The nav opened itself; its menu offers the module list.
        main.toolbar.getMenu().performIdentifierAction(R.id.action_modules, 0);
        // performIdentifierAction runs the menu item as if it were chosen. This starts
        // ModulesActivity for a result, and the started intent is then used to build that
        // activity.
        Intent started = shadowOf(main).getNextStartedActivity();
        ModulesActivity modules = Robolectric.buildActivity(ModulesActivity.class, started).setup().get();
        ListView list = modules.findViewById(R.id.modules_list);
        // From the sixth module on.
        assertEquals(main.getModules().size() - 5, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals(main.getModules().get(6).getTitle(), ((TextView) row.findViewById(R.id.module_title)).getText().toString());

        shadowOf(list).performItemClick(1);
        assertTrue(modules.isFinishing());
        // The pick sets a result and finishes the list screen; receiveResult hands that result
        // intent back to main as onActivityResult, and main then opens module index 6.
        shadowOf(main).receiveResult(started, Activity.RESULT_OK, shadowOf(modules).getResultIntent());
        idle(500);
        assertEquals(main.getModules().get(6).getId(), main.getCurrentFragment().getTag());

        // Up leads to the main screen (it crashed without a parent).
        ModulesActivity again = Robolectric.buildActivity(ModulesActivity.class, started).setup().get();
        // Clicking home must not throw, and the parent declared in the manifest must be
        // MainActivity.
        shadowOf(again).clickMenuItem(android.R.id.home);
        assertEquals(MainActivity.class.getName(), NavUtils.getParentActivityName(again));
    }

    @Test
    public void activitiesApplyTheConfiguredFont() {
        // What SIMApplication configures on 1 April.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder().setDefaultFontPath("fonts/ComicSans.ttf").setFontAttrId(R.attr.fontPath).build());
        // initDefault sets a process-wide default, so the finally block puts back a plain config
        // for the later tests in the same JVM.
        try {
            MainActivity main = launchMain();
            // The activity's base context must be Calligraphy's wrapper, which is what applies the
            // default font to inflated text views.
            assertTrue(main.getBaseContext() instanceof CalligraphyContextWrapper);
            TextView title = (TextView) main.getLayoutInflater().inflate(R.layout.list_item_nav, null).findViewById(R.id.nav_title);
            // The Typeface loaded from the same asset path must equal the one set on a freshly
            // inflated title.
            assertEquals(TypefaceUtils.load(main.getAssets(), "fonts/ComicSans.ttf"), title.getTypeface());
        } finally {
            CalligraphyConfig.initDefault(new CalligraphyConfig.Builder().build());
        }
    }
}

package net.nortavio.simapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;

import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import net.nortavio.simapp.activities.MainActivity;
import net.nortavio.simapp.activities.SplashActivity;
import net.nortavio.simapp.model.recieve.ModuleInfo;
import net.nortavio.simapp.model.recieve.ModuleType;

import nl.simgroep.SIMApp.Dronten.R;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.StandInServer;

/**
 * Base of the app's tests: the stand-in server in process, the host's part (Play services present)
 * and a launch of the app from its launcher activity, as the host does it. Each test is one run of
 * the app's process, so the process-wide singletons it sets up are cleared after it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

    @Before
    public void startServer() {
        server();
    }

    @After
    public void endProcess() throws Exception {
        Field picasso = Picasso.class.getDeclaredField("singleton");
        picasso.setAccessible(true);
        picasso.set(null, null);
    }

    /** Starts the stand-in server once per JVM and clears what earlier tests sent it. */
    public static StandInServer server() {
        StandInServer server = StandInServer.start();
        server.reset();
        return server;
    }

    /** Runs the main looper, letting time pass, until the condition holds; fails after 20 s. */
    public static void waitFor(String what, BooleanSupplier condition) {
        waitFor(what, 50, condition);
    }

    /** As waitFor, letting only stepMillis of the main looper's time pass at each look. */
    public static void waitFor(String what, long stepMillis, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("Timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMillis));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper run for the given time. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts the launcher activity with the given intent extras and waits for the intent it starts next. */
    public static Intent launchSplash(Intent intent) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        Intent[] next = new Intent[1];
        waitFor("the splash screen to start the next screen", () -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Launches the app from SplashActivity and returns the MainActivity it opens. */
    public static MainActivity launchMain() {
        return launchMain(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
    }

    public static MainActivity launchMain(Intent splashIntent) {
        return launchMainScreen(splashIntent).get();
    }

    /** As launchMain, giving the MainActivity's controller (to turn the screen). */
    public static ActivityController<MainActivity> launchMainScreen(Intent splashIntent) {
        Intent next = launchSplash(splashIntent);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        idle(2000);
        return main;
    }

    /** The toolbar's navigation button, which shows the burger / arrow / X icon. */
    public static View toggle(MainActivity main) {
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) return toolbar.getChildAt(i);
        }
        throw new AssertionError("no navigation button");
    }

    /** Taps the cell of the first module of the type in the nav grid, as the user does, and returns that module. */
    public static ModuleInfo tapModule(MainActivity main, ModuleType type) {
        if (!main.isNavVisible()) {
            toggle(main).performClick();
            idle(500);
        }
        for (int i = 0; i < main.getModules().size(); i++) {
            if (main.getModules().get(i).getType() == type) {
                ViewPager pager = main.findViewById(R.id.main_pager);
                GridView grid = (GridView) ((Fragment) pager.getAdapter().instantiateItem(pager, i / main.getPageSize())).getView();
                grid.getAdapter().getView(i % main.getPageSize(), null, grid).performClick();
                return main.getModules().get(i);
            }
        }
        throw new AssertionError("No module of type " + type);
    }

    /** Opens the first module of the type with a tap in the nav grid and returns its fragment. */
    public static Fragment openModule(MainActivity main, ModuleType type) {
        ModuleInfo module = tapModule(main, type);
        idle(500);
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(module.getId());
        assertNotNull(fragment);
        return fragment;
    }
}

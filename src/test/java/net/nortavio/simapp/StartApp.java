/*
 * Drives one full start of the app and reports on it. It launches from the launch intent that the
 * package manager resolves, runs each service that the launch queued, and waits until a device
 * token is stored. It then prints the toolbar title, the nav grid pages, the registration state
 * and the open module, and draws the window's decor view into a PNG. The server and the singleton
 * reset come from AppTestSupport's per-test setup, and native graphics mode is needed so that the
 * drawing produces real pixels.
 */
package net.nortavio.simapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import net.nortavio.simapp.activities.MainActivity;
import net.nortavio.simapp.model.recieve.ModuleInfo;
import net.nortavio.simapp.tools.PrefsHelper;

import nl.simgroep.SIMApp.Dronten.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): starts the stand-in server, launches the app from the launcher
 * activity the manifest names, waits for the main screen, prints what it shows and saves a
 * screenshot to target/screenshot.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestSupport {

    @Test
    public void start() throws Exception {
        // The launch intent is resolved through the package manager, so whatever activity the
        // manifest marks as launcher is used. launchMain then asserts that this activity leads to
        // MainActivity.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        MainActivity main = AppTestSupport.launchMain(launcher);
        // The host runs the services the app started (the device registration).
        for (Intent service; (service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            // Each queued service intent is built as its IntentService class, looked up by name,
            // and handled synchronously. The loop checks the queue again after each one, so
            // services started while handling are drained too.
            Robolectric.buildIntentService(Class.forName(service.getComponent().getClassName()).asSubclass(IntentService.class), service).handleIntent();
        }
        // Registration counts as done only when PrefsHelper reports a valid token. waitFor keeps
        // the main looper running so that callbacks posted back from the registration can run.
        AppTestSupport.waitFor("the device registration", () -> PrefsHelper.hasValidToken(main));

        StringBuilder out = new StringBuilder("\n=== Screen ===\n");
        out.append("Activity: ").append(main.getClass().getSimpleName()).append('\n');
        out.append("Toolbar title: ").append(((Toolbar) main.findViewById(R.id.toolbar)).getTitle()).append('\n');
        out.append("Nav grid (").append(main.getPageSize()).append(" per page, nav ")
                .append(main.isNavVisible() ? "open" : "closed").append("):\n");
        for (int i = 0; i < main.getModules().size(); i++) {
            ModuleInfo module = main.getModules().get(i);
            // Page numbers are 1-based: if getPageSize() is 9, module index 9 prints as page 9 / 9
            // + 1 = 2.
            out.append("  page ").append(i / main.getPageSize() + 1).append(": ").append(module.getTitle())
                    .append(" [").append(module.getType()).append("]\n");
        }
        Fragment open = main.getCurrentFragment();
        out.append("Device registered: ").append(PrefsHelper.hasValidToken(main)).append('\n');
        out.append("Open module: ").append(open == null ? "none" : open.getClass().getSimpleName() + " (module id " + open.getTag() + ")").append('\n');
        System.out.println(out);

        View view = main.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which setup has already measured;
        // ARGB_8888 keeps full colour for the PNG.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target/screenshot.png");
        try (FileOutputStream stream = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}

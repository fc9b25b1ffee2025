/*
 * Splash screen that loads the module list before moving on to MainActivity. onCreate posts a
 * SplashRunnable 100 ms later. checkRegistration and loadModules start network calls whose
 * callbacks continue the flow, and storeModules sorts the result and appends the about entry.
 * MainActivity starts only when startMainReady is set and the activity is visible, and both flags
 * are saved across recreation. A resolvable Play services problem shows an error dialog, and the
 * screen finishes if services still fail when that flow returns.
 */
package net.nortavio.simapp.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.util.ArrayList;
import java.util.Collections;

import net.nortavio.simapp.BaseActivity;
import net.nortavio.simapp.ModuleOrderComparator;
import net.nortavio.simapp.SIMApplication;
import net.nortavio.simapp.model.recieve.ModuleInfo;
import net.nortavio.simapp.model.recieve.ModuleScore;
import net.nortavio.simapp.model.recieve.ModuleType;
import net.nortavio.simapp.services.RegistrationIntentService;
import net.nortavio.simapp.tools.ApiClient;
import net.nortavio.simapp.tools.PrefsHelper;

import nl.simgroep.SIMApp.Dronten.R;

public class SplashActivity extends BaseActivity {

    @Bind(R.id.splash_text) TextView splashText;
    @Bind(R.id.splash_error) View error;

    /**
     * True between onResume and onPause; startMainIfReady waits on it so that MainActivity is
     * never started while the splash is in the background.
     */
    boolean activityVisible = false;
    /**
     * Second condition checked by startMainIfReady; it is saved alongside activityVisible in
     * onSaveInstanceState.
     */
    boolean startMainReady = false;

    private final String activityVisibleKey = "activityIsVisible";
    private final String canStartMainKey = "canStartMain";

    // Registers the device when there is no token yet, sends an unsent token, then loads the modules
    final void checkRegistration() {
        // A non-empty stored token means registration already produced one, and hasValidToken then
        // decides whether it still has to be sent to the server.
        if (PrefsHelper.getGcmToken(this).length() > 0) {
            if (PrefsHelper.hasValidToken(this)) {
                loadModules();
            } else {
                error.setVisibility(View.GONE);
                splashText.setVisibility(View.VISIBLE);
                // SplashLoadCallback continues the flow once the server answers.
                ApiClient.registerDevice(this, PrefsHelper.getGcmToken(this), new SplashLoadCallback(this));
            }
        } else {
            // Without a token, the registration service is started and the modules load without
            // waiting for it.
            startService(new Intent(this, RegistrationIntentService.class));
            loadModules();
        }
    }

    // Stores the sorted modules and appends the about module at the end
    final void storeModules(final ArrayList<ModuleInfo> modules) {
        final SIMApplication app = (SIMApplication) getApplication();
        // The list is stored first and then sorted in place, so app.modules ends up sorted;
        // storedModules refers to that same list.
        app.modules = modules;
        Collections.sort(modules, new ModuleOrderComparator(app));
        final ArrayList<ModuleInfo> storedModules = app.modules;
        final ModuleInfo aboutModule = new ModuleInfo();
        aboutModule.type = ModuleType.nortavio_about_module.name();
        aboutModule.title = app.getString(R.string.about_title);
        aboutModule.icon = "info";
        final ModuleScore order = new ModuleScore();
        // Both scores are set to Integer.MAX_VALUE; because the entry is appended after sorting,
        // it ends up last in the list.
        order.resident = Integer.MAX_VALUE;
        order.tourist = Integer.MAX_VALUE;
        aboutModule.initialScore = order;
        storedModules.add(aboutModule);
    }

    @Override
    protected final int getCoordinatorId() {
        return R.id.splash_coordinator;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);

        // Startup work begins 100 ms after onCreate, and the saved state is handed to
        // SplashRunnable.
        new Handler().postDelayed(new SplashRunnable(this, savedInstanceState), 100);
    }

    final void loadModules() {
        // Hides any earlier error and shows the loading text before each fetch starts.
        error.setVisibility(View.GONE);
        splashText.setVisibility(View.VISIBLE);
        ApiClient.fetchModules(this, new ModulesLoadCallback(this));
    }

    /**
     * Builds an intent whose extra makes MainActivity open the reporting module, since
     * startMainIfReady forwards that extra.
     */
    public static Intent createIntent(final Context context) {
        final Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra("ModuleTypeToStartInMain", ModuleType.reporting.name());
        return intent;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(activityVisibleKey, activityVisible);
        outState.putBoolean(canStartMainKey, startMainReady);
    }

    @Override
    protected void onPause() {
        super.onPause();
        activityVisible = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resuming is one of the two points that can start MainActivity.
        activityVisible = true;
        startMainIfReady();
    }

    final void startMainIfReady() {
        if (activityVisible && startMainReady) {

            Intent intent = new Intent(this, MainActivity.class);

            // Pass additional info if provided
            if (getIntent() != null){
                Bundle extraBundle = getIntent().getExtras();
                // Only the module type extra is forwarded, and MainActivity reads it as a
                // ModuleType name.
                if (extraBundle != null && (extraBundle.containsKey("ModuleTypeToStartInMain"))){
                    intent.putExtra("ModuleTypeToStartInMain", extraBundle.getString("ModuleTypeToStartInMain"));
                }
            }

            startActivity(intent);
            // Finishing removes the splash from the back stack, so pressing back in MainActivity
            // does not return here.
            finish();
        }
    }

    /**
     * Returns true only when Play services report SUCCESS. For a resolvable error it shows the
     * platform error dialog under request code 123 and returns false; any other error just returns
     * false.
     */
    protected final boolean checkPlayServices() {
        boolean result = false;
        final GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        final int resultCode = googleAPI.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(resultCode)) {
                Dialog dialog = googleAPI.getErrorDialog(this, resultCode, 123);
                if (dialog != null) {
                    dialog.show();
                    // The dismiss listener receives the failing result code.
                    dialog.setOnDismissListener(new SplashDismissListener(this, resultCode));
                }
            }
        } else {
            result = true;
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Must match the request code that checkPlayServices passes to getErrorDialog.
        final int PLAY_SERVICES_RESOLUTION_REQUEST = 123;
        if (requestCode == PLAY_SERVICES_RESOLUTION_REQUEST) {
            // A failing recheck closes the splash, possibly after showing the dialog again.
            if (!checkPlayServices()) finish();
        }
    }

}

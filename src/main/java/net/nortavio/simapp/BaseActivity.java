package net.nortavio.simapp;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;

import net.nortavio.simapp.model.recieve.ModuleInfo;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Base of the app's activities: the application's module list, the coordinator that snackbars
 * attach to, the toolbar's arrow/burger mode and a reload of the shown module fragments.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private boolean arrowMode;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Applies the font that SIMApplication configured with Calligraphy.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    public final ArrayList<ModuleInfo> getModules() {
        return ((SIMApplication) getApplication()).getModules();
    }

    /**
     * The view that snackbars are shown in.
     */
    protected abstract int getCoordinatorId();

    /**
     * Back at a module's top level (its callers): the toolbar shows the burger again, and every
     * module fragment on screen shows the loading state again, which loads its data.
     */
    public void refresh() {
        onBurgerStateEnabled();
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SIMFragment && fragment.isAdded()) {
                ((SIMFragment) fragment).showLoadingState();
            }
        }
    }

    public boolean isArrowMode() {
        return arrowMode;
    }

    public void onArrowStateEnabled() {
        arrowMode = true;
    }

    public void onBurgerStateEnabled() {
        arrowMode = false;
    }

    /**
     * Activities with text input override this.
     */
    public void hideKeyboard() {
    }
}

/*
 * Base fragment for one app module: it resolves its module by id, tracks a view state and toggles
 * the loading and error views to match. onCreate finds the module in the application's list or
 * falls into ERROR. onViewCreated binds views, animates the error image, wires retry and sets the
 * start state. The state is saved as an index into ViewState.getStates() and restored from it. A
 * restored ERROR turns into LOADING.
 */
package net.nortavio.simapp;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.animation.Animation;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.Random;

import net.nortavio.simapp.activities.MainActivity;
import net.nortavio.simapp.model.recieve.ModuleInfo;
import net.nortavio.simapp.tools.AnalyticsHelper;
import net.nortavio.simapp.tools.Flip3DAnimation;

import nl.simgroep.SIMApp.Dronten.R;

public abstract class SIMFragment extends Fragment {
    /**
     * Argument key that callers use to pass the module id.
     */
    public static String ARG_MODULE_ID = "id_module";

    /**
     * Bundle key holding the saved state as a zero-based index.
     */
    private static String STATE_KEY = "state_ordinal";
    /**
     * Both views are optional in the layout and stay null until onViewCreated binds them.
     */
    @Bind(R.id.module_loading)
    View loading;
    @Bind(R.id.module_error)
    View error;
    /**
     * 0 means never set, which getState reports as ERROR.
     */
    private int state;
    private ModuleInfo module;

    /**
     * Does nothing when detached; when attached, the activity must be a BaseActivity so the
     * snackbar can be anchored on its coordinator view.
     */
    public final void showSnackbar(int stringRes) {
        if (getActivity() != null) {
            final BaseActivity baseActivity = (BaseActivity) getActivity();

            String label = baseActivity.getString(stringRes);

            Snackbar.make(baseActivity.findViewById(baseActivity.getCoordinatorId()), label, Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained across configuration changes, so module and state survive an activity rebuild.
        setRetainInstance(true);

        // Without an id argument there is no module to show, so the fragment goes straight to
        // ERROR, which also logs an analytics event.
        if (getArguments() == null || !getArguments().containsKey(ARG_MODULE_ID)) {
            setState(ViewState.ERROR);

            return;
        }

        String targetId = getArguments().getString(ARG_MODULE_ID);
        SIMApplication application = (SIMApplication) getActivity().getApplication();

        module = null;

        // Linear search by id; the first match wins.
        for (ModuleInfo m : application.getModules()) {
            if (m.getId().equals(targetId)) {
                module = m;
                break;
            }
        }

        if (module == null) {
            setState(ViewState.ERROR);

            return;
        }

        getActivity().setTitle(module.getTitle());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);

        // The error image rocks on random angles from -20 to 19 on each axis, since nextInt(40) -
        // 20 spans that range.
        if (error != null) {
            View errorImage = error.findViewById(R.id.error_image);
            if (errorImage != null) {
                final int angle = 20;
                // range is 40, the width of the span from -20 to 20.
                final int range = Math.abs(-angle) + Math.abs(angle);

                Random random = new Random(System.currentTimeMillis());
                int xa = random.nextInt(range) - angle, xb = random.nextInt(range) - angle;
                int ya = random.nextInt(range) - angle, yb = random.nextInt(range) - angle;
                int za = random.nextInt(range) - angle, zb = random.nextInt(range) - angle;

                final Flip3DAnimation animation = new Flip3DAnimation(xa, xb, ya, yb, za, zb);
                // Repeats forever; ShakeRepeatListener picks new end angles and a duration at each
                // repeat.
                animation.setRepeatCount(Animation.INFINITE);
                animation.setDuration(3000);
                errorImage.startAnimation(animation);
                // The listener is set after the start, which is fine because it only acts on
                // repeats.
                animation.setAnimationListener(new ShakeRepeatListener(this, random, range, animation));
            }
        }
        if (error != null) {
            error.setOnClickListener(new RetryClickListener(this));
        }
        // A fresh creation starts loading; a restore reads the saved index back.
        if (savedInstanceState == null) {
            showLoadingState();
        } else {
            // The saved index maps back to a state: index 0 is LOADING, 1 ERROR, 2 CONTENT.
            setState(ViewState.getStates()[savedInstanceState.getInt(STATE_KEY)]);

            // A restored error state is not shown again; loading restarts instead.
            if (getState() == ViewState.ERROR) {
                showLoadingState();
            }
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        // States 1 to 3 are stored as 0 to 2, so onViewCreated can index getStates() directly.
        outState.putInt(STATE_KEY, getState() - 1);
    }

    /**
     * An unset state reads as ERROR and is stored as such.
     */
    public final int getState() {
        if (state == 0)
            state = ViewState.ERROR;

        return state;
    }

    /**
     * Visibility is updated on every call, even before views exist; updateVisibility skips null
     * views.
     */
    public void setState(int state) {
        this.state = state;
        updateVisibility();

        if (state == ViewState.ERROR) {
            FragmentActivity activity = getActivity();
            String moduleName = getModuleTitle();
            String moduleId = getModuleId();
            // Empty strings stand in for a missing module, so the event name is just
            // "moduleFailed_".
            String moduleType = module == null ? "" : module.type;

            if (activity != null) {
                // Event action is "moduleFailed_" plus the title; the label adds type and id, e.g.
                // "moduleFailed_news_News:7".
                AnalyticsHelper.getTracker(activity).trackEvent("module",
                        "moduleFailed_" + moduleName,
                        "moduleFailed_" + moduleType + "_" + moduleName + ":" + moduleId);
            }
        }
    }

    public final String getModuleId() {
        return module == null ? "" : module.getId();
    }

    public final String getModuleTitle() {
        return module == null ? "" : module.getTitle();
    }

    public final SIMApplication getSimApp() {
        return (SIMApplication) getActivity().getApplication();
    }

    /**
     * Base implementation returns false; subclasses override to act on back presses.
     */
    public boolean handleBack(MainActivity activity) {
        return false;
    }

    /**
     * Needs an attached BaseActivity; it delegates the whole refresh to the activity.
     */
    public final void reload() {
        ((BaseActivity) getActivity()).refresh();
    }

    /**
     * Subclasses can override to start loading their content as well.
     */
    public void showLoadingState() {
        this.setState(ViewState.LOADING);
    }

    protected void updateVisibility() {
        int state = getState();

        // Only the view matching the state is visible; CONTENT hides both.
        if (error != null) {
            error.setVisibility(state == ViewState.ERROR ? View.VISIBLE : View.GONE);
        }
        if (loading != null) {
            loading.setVisibility(state == ViewState.LOADING ? View.VISIBLE : View.GONE);
        }
    }

    public static void noop() {
    }

    /**
     * Integer states start at 1, so the unset default 0 can be told apart.
     */
    public static final class ViewState {
        protected ViewState() {
        }

        public static final int LOADING = 1;
        public static final int ERROR = 2;
        public static final int CONTENT = 3;

        private static final int[] STATES = new int[]{LOADING, ERROR, CONTENT};

        /**
         * Returns a copy so callers cannot change STATES.
         */
        public static int[] getStates() {
            return STATES.clone();
        }
    }
}

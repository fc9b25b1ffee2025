/*
 * Hosts the main screen: a content area that shows one module fragment at a time, and a
 * collapsible navigation panel whose pager holds getPageSize modules per page. onCreate binds the
 * views, sizes the pager from the module list, and opens either the saved position or the first
 * module matching a ModuleType name passed as an intent extra. onPostCreate restores or hides the
 * panel and preloads data for the first page of modules. The toolbar icon state held in menuToggle
 * steers toolbar taps and back presses, and openModule swaps the fragment, records
 * selectedPosition and schedules the panel to close.
 */
package net.nortavio.simapp.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.balysv.materialmenu.MaterialMenuDrawable;

import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

import net.nortavio.afvalalert.fragment.AfvalAlertFragment;
import net.nortavio.simapp.BaseActivity;
import net.nortavio.simapp.SIMApplication;
import net.nortavio.simapp.SIMFragment;
import net.nortavio.simapp.fragments.AboutFragment;
import net.nortavio.simapp.fragments.CalendarFragment;
import net.nortavio.simapp.fragments.ItemFragment;
import net.nortavio.simapp.fragments.ItemListFragment;
import net.nortavio.simapp.fragments.NavPageFragment;
import net.nortavio.simapp.fragments.NoticesFragment;
import net.nortavio.simapp.fragments.ReportingFragment;
import net.nortavio.simapp.fragments.TwitterFragment;
import net.nortavio.simapp.fragments.UnknownFragment;
import net.nortavio.simapp.model.recieve.ModuleInfo;
import net.nortavio.simapp.model.recieve.ModuleType;
import net.nortavio.simapp.tools.AnalyticsHelper;
import net.nortavio.simapp.views.WrappedViewPager;

import nl.simgroep.SIMApp.Dronten.R;

public class MainActivity extends BaseActivity {

    /**
     * Bundle and intent-extra key for the selected module index, used both in saved state and in
     * the result read by onActivityResult.
     */
    public static String selectedModulePositionKey = "selectedModulePosition";

    /**
     * Index into getModules() of the module last opened by openModule; openNavigation divides it
     * by getPageSize to show the page that holds it.
     */
    public int selectedPosition;
    /**
     * Request code for the module list activity, checked again in onActivityResult.
     */
    private final int requestCode = 1000;

    NavPagerAdapter pagerAdapter;

    @Bind(R.id.toolbar) Toolbar toolbar;
    @Bind(R.id.main_nav_toolbar_text_hider) View toolbarTextHider;
    @Bind(R.id.main_nav) View nav;
    @Bind(R.id.main_pager) WrappedViewPager pager;
    @Bind(R.id.main_indicator) CirclePageIndicator pageIndicator;
    @Bind(R.id.main_shadow) View navShadow;

    MenuToggle menuToggle;

    /**
     * Supplies one NavPageFragment per page of modules and caches each in fragments, so that
     * openModule can refresh their adapters.
     */
    private final class NavPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Sized once at construction from getCount, so its length follows the module count at that
         * moment.
         */
        NavPageFragment[] fragments = new NavPageFragment[getCount()];

        public NavPagerAdapter(final FragmentManager fm) {
            super(fm);
        }

        @Override
        public final Fragment getItem(final int position) {
            // Creates a page lazily on first request and returns the same instance for later calls
            // with that position.
            if (fragments[position] == null) fragments[position] = NavPageFragment.newInstance(position);
            return fragments[position];
        }

        @Override
        public final int getCount() {
            if (getModules().size() == 0) return 0;
            // Ceiling division: 13 modules with a page size of 6 give (13 - 1) / 6 + 1 = 3 pages;
            // without the zero check an empty list would give (0 - 1) / 6 + 1 = 1 page.
            return ((getModules().size() - 1) / getPageSize()) + 1;
        }

    }

    @Override
    protected final int getCoordinatorId() {
        return R.id.main_coordinator;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnalyticsHelper.trackScreen(this);

        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        final int moduleCount = getModules().size();

        pagerAdapter = new NavPagerAdapter(getSupportFragmentManager());
        pager.itemCount = moduleCount;
        pager.inflater = getLayoutInflater();
        pager.setAdapter(pagerAdapter);
        pageIndicator.setViewPager(pager);
        // The dot indicator is shown only when there is more than one page.
        pageIndicator.setVisibility(pagerAdapter.getCount() > 1 ? View.VISIBLE : View.GONE);

        // With no modules, the splash screen is started to load them and this activity finishes.
        if (moduleCount == 0) {
            startActivity(new Intent(this, SplashActivity.class));
            finish();
        }

        toolbar.setNavigationOnClickListener(new NavigationClickListener(this));

        final TypedValue outValue = new TypedValue();
        // Resolves the theme's toolbar action item color so that the menu icon is drawn in it.
        getTheme().resolveAttribute(R.attr.toolbarActionItemColor, outValue, true);
        menuToggle = new MenuToggle(this, this, outValue.data, MaterialMenuDrawable.Stroke.THIN);
        // The morph between the burger, X and arrow icons lasts the platform's short animation
        // time.
        menuToggle.getDrawable().setTransformationDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));

        navShadow.setOnClickListener(new ShadowClickListener(this));

        // A fresh start picks the module from the intent; a recreation reopens the saved position.
        if (savedInstanceState == null) {
            int moduleToStart = 0;
            final Bundle extras = getIntent().getExtras();
            if (extras != null) {
                if ( extras.containsKey("ModuleTypeToStartInMain") ) {
                    final String moduleTypeName = extras.getString("ModuleTypeToStartInMain");
                    try {
                        // valueOf throws on a null or unknown name, and the catch below then
                        // leaves moduleToStart at 0.
                        final ModuleType moduleType = ModuleType.valueOf(moduleTypeName);
                        AnalyticsHelper.trackNotification(this, moduleType.name(), "unknown", "unknown");
                        // The first module whose type matches wins; with no match the index stays
                        // at 0.
                        for (int index = 0; index < getModules().size(); index++) {
                            if (moduleType == getModules().get(index).getType()){
                                moduleToStart = index;
                                break;
                            }
                        }
                    } catch (Exception e) {
                        // Its fine if this fails. Just show the first module
                    }
                }
            }
            openModule(moduleToStart);
        } else {
            openModule(savedInstanceState.getInt(selectedModulePositionKey));
        }
    }

    /**
     * Returns the fragment currently held by the main content container, or null if none has been
     * added.
     */
    public final Fragment getCurrentFragment(){
        return getSupportFragmentManager().findFragmentById(R.id.main_content);
    }

    /**
     * True only when the current fragment is a SIMFragment and its handleBack reports that it
     * consumed the back action.
     */
    final boolean handleFragmentBack(){
        final Fragment fragment = getCurrentFragment();
        SIMFragment currentFragment = fragment instanceof SIMFragment ? (SIMFragment) fragment : null;
        return currentFragment != null && currentFragment.handleBack(this);
    }

    @Override
    protected void onPostCreate(final Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        if (savedInstanceState != null) {
            final String iconState = savedInstanceState.getString("material_menu_icon_state");
            // Restores the icon saved in onSaveInstanceState, falling back to BURGER when no name
            // was stored.
            menuToggle.setState(MaterialMenuDrawable.IconState.valueOf(iconState == null ? MaterialMenuDrawable.IconState.BURGER.name() : iconState));
        }

        if (savedInstanceState == null) {
            // On first creation the panel starts collapsed.
            setNavVisible(false);

            // Preload first items of module fragments

            final ArrayList<ModuleInfo> modules = getModules();
            // Only modules on the first navigation page are preloaded: with a page size of 6 and 4
            // modules, all 4 are. Types without a case, such as garbage or notices, load nothing
            // here.
            for (int i = 0; i < Math.min(getPageSize(), modules.size()); i++) {
                final ModuleInfo module = modules.get(i);
                final SIMApplication app = (SIMApplication)getApplication();
                switch (module.getType()){
                    case reporting:
                        app.loadReports(true, module.getId(), null);
                        break;
                    case twitter:
                        app.loadTwitters(module.getId(), null);
                        break;
                    case itemlist:
                        app.loadItemLists(module.getId(), null);
                        break;
                    case calendar:
                        app.loadCalendars(module.getId(), null);
                        break;
                    case item:
                        app.loadItems(module.getId(), null);
                        break;
                }
            }

            //Show nav if the user hasn't learned it yet
            if (!getSharedPreferences("prefs", Context.MODE_PRIVATE).getBoolean("user_learned_nav", false)) {
                // The panel opens by itself 1000 ms later; both click listeners call
                // PrefsHelper.setUserLearnedNav when the user closes it.
                new Handler().postDelayed(new ShowNavRunnable(this), 1000);
            }

        } else {
            // After recreation the panel's visibility follows the restored icon, where X means the
            // panel was open.
            if (menuToggle.getState() == MaterialMenuDrawable.IconState.X) {
                setNavVisible(true);
            } else {
                setNavVisible(false);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Stored as the enum name so that onPostCreate can rebuild it with valueOf.
        outState.putString("material_menu_icon_state", menuToggle.getState().name());
        outState.putInt(selectedModulePositionKey, this.selectedPosition);
    }

    @Override
    public void onBackPressed() {
        // Back in the BURGER state opens the panel instead of leaving. In the X or ARROW state the
        // current fragment gets the first chance, and only then the default back handling.
        if (menuToggle.getState() == MaterialMenuDrawable.IconState.BURGER){
            openNavigation();
        } else {
            if (!handleFragmentBack()) {
                super.onBackPressed();
            }
        }
    }

    /**
     * Modules per navigation page, computed as resource columns times rows; for example, 3 columns
     * by 2 rows gives 6.
     */
    public final int getPageSize() {
        return  getResources().getInteger(R.integer.app_bar_nav_columns) *
                getResources().getInteger(R.integer.app_bar_nav_rows);
    }

    final void openNavigation() {
        menuToggle.animateState(MaterialMenuDrawable.IconState.X);
        // Jumps to the page holding the selected module: position 7 with a page size of 6 lands on
        // page 1.
        pager.setCurrentItem(selectedPosition / getPageSize());
        setNavVisible(true);
    }

    final void closeNavigation() {
        menuToggle.animateState(MaterialMenuDrawable.IconState.BURGER);
        setNavVisible(false);
    }

    /**
     * Shows or hides the panel with a height animation, sets the toolbar text cover and the shadow
     * to match, and rebuilds the options menu, whose items depend on isNavVisible. Each view is
     * null-checked before use.
     */
    private void setNavVisible(final boolean visible) {
        if (toolbarTextHider != null) toolbarTextHider.setVisibility(visible ? View.VISIBLE : View.GONE);

        if (visible) {
            if (nav != null) {
                // Measuring first gives the height the expansion grows to.
                nav.measure(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                final int initialHeight = nav.getMeasuredHeight();

                // The panel is shrunk to 1 px before being made visible, so the first frame is
                // nearly flat.
                nav.getLayoutParams().height = 1;
                nav.setVisibility(View.VISIBLE);

                final Animation animation = new ExpandNavAnimation(this, initialHeight);
                // Duration in ms is half the height in dp: 600 px at density 2 is 300 dp, giving
                // 150 ms.
                animation.setDuration((int) (initialHeight / getResources().getDisplayMetrics().density) / 2);
                nav.setVisibility(View.VISIBLE);
                nav.startAnimation(animation);
            }
        } else {
            if (nav != null) {
                // Uses the last measured height; a panel measured at 0 is hidden at once without
                // animation.
                final int initialHeight = nav.getMeasuredHeight();
                if (initialHeight == 0) {
                    nav.setVisibility(View.GONE);
                } else {
                    final Animation animation = new CollapseNavAnimation(this, initialHeight);
                    animation.setDuration((int) (initialHeight / getResources().getDisplayMetrics().density) / 2);
                    // NavHideListener receives the collapse animation's start, end and repeat
                    // events.
                    animation.setAnimationListener(new NavHideListener(this));
                    nav.startAnimation(animation);
                }
            }
        }

        if (navShadow != null) navShadow.setVisibility(visible ? View.VISIBLE : View.GONE);
        getDelegate().invalidateOptionsMenu();
    }

    /**
     * Still reports visible while a collapse runs, because the panel only becomes GONE on that
     * animation's last frame.
     */
    public final boolean isNavVisible() {
        return nav.getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Menu items are inflated only while the panel is visible; returning true still lets the
        // menu be shown.
        if (isNavVisible()) {
            getMenuInflater().inflate(R.menu.menu_main, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int id = item.getItemId();
        // The settings item is consumed without any further action.
        if (id == R.id.action_settings) {
            return true;
        }
        if (id == R.id.action_modules) {
            // The chosen module comes back through onActivityResult under requestCode.
            startActivityForResult(new Intent(this, ModulesActivity.class), requestCode);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the module at position. It reuses a fragment already registered with the module id as
     * its tag, or otherwise builds one by type, then records the position and closes the panel
     * after 100 ms.
     */
    public final void openModule(final int position) {
        // Out-of-range positions, including the -1 from a result with no index, return early, so
        // the selection and the panel stay unchanged.
        if (position == -1 || position < 0 || position >= getModules().size()) return;
        final ModuleInfo module = getModules().get(position);
        // Fragments are tagged with their module id when added, which is how one shown earlier is
        // found again.
        Fragment currentFragment = getSupportFragmentManager().findFragmentByTag(module.getId());
        if (currentFragment == null) {

            // Notify the navigation pages that their data may have changed.

            for (NavPageFragment pageFragment : pagerAdapter.fragments) {
                // Pages not created yet, or without an adapter, are skipped.
                if (pageFragment != null && pageFragment.adapter != null) {
                    pageFragment.adapter.notifyDataSetChanged();
                }
            }

            // Any type without a case of its own gets an UnknownFragment.
            switch (module.getType()){
                case reporting:
                    currentFragment = new ReportingFragment();
                    break;
                case twitter:
                    currentFragment = new TwitterFragment();
                    break;
                case garbage:
                    // This fragment receives the module id and title through its factory.
                    currentFragment = AfvalAlertFragment.newInstance(module.getId(), module.getTitle());
                    break;
                case notices:
                    currentFragment = new NoticesFragment();
                    break;
                case calendar:
                    currentFragment = new CalendarFragment();
                    break;
                case itemlist:
                    currentFragment = new ItemListFragment();
                    break;
                case item:
                    currentFragment = new ItemFragment();
                    break;
                case nortavio_about_module:
                    currentFragment = new AboutFragment();
                    break;
                default:
                    currentFragment = new UnknownFragment();
                    break;
            }

            // Init this fragment
            if (currentFragment instanceof SIMFragment) {
                final SIMFragment fragment = (SIMFragment) currentFragment;
                final Bundle arguments = new Bundle();
                // A SIMFragment learns which module to show from ARG_MODULE_ID in its arguments.
                arguments.putString(SIMFragment.ARG_MODULE_ID, module.getId());
                fragment.setArguments(arguments);
            }
        }

        // If the fragment is not already added, we add it
        if (!currentFragment.isAdded()){
            final String moduleTitle = module.getTitle();
            final String moduleId = module.getId();
            final String moduleType = module.type;
            // Logs one analytics event per open, labelled with the module's title, type and id.
            AnalyticsHelper.getTracker(this).trackEvent("module", "moduleOpen_" + moduleTitle, "moduleOpen_" + moduleType + "_" + moduleTitle + ":" + moduleId);
            // replace removes whatever fragment held main_content and tags the new one with the
            // module id, which the lookup above relies on; commit runs the transaction later, not
            // immediately.
            getSupportFragmentManager().beginTransaction().replace(R.id.main_content, currentFragment, module.getId()).commit();
        } else {
            // If it is already added, we manually call the noop methods.
            if (currentFragment instanceof SIMFragment) {
                SIMFragment.noop();
            }
        }

        // Set even when the fragment was already showing, so that openNavigation pages to it.
        selectedPosition = position;
        // The panel closes through CloseNavRunnable 100 ms later, including after the first
        // openModule call made from onCreate.
        new Handler().postDelayed(new CloseNavRunnable(this), 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for this activity's own request opens a module; a missing index
        // arrives as -1, which openModule ignores.
        if (requestCode == this.requestCode && resultCode == RESULT_OK){
            openModule(data.getIntExtra(selectedModulePositionKey, -1));
        }
    }

    @Override
    public final boolean isArrowMode() {
        // In the ARROW state, NavigationClickListener sends toolbar taps to handleFragmentBack.
        return menuToggle.getState() == MaterialMenuDrawable.IconState.ARROW;
    }

    @Override
    public final void onArrowStateEnabled() {
        super.onArrowStateEnabled();
        // Only the icon changes here; the panel's visibility is left as it is.
        menuToggle.animateState(MaterialMenuDrawable.IconState.ARROW);
    }

    @Override
    public final void onBurgerStateEnabled() {
        super.onBurgerStateEnabled();
        menuToggle.animateState(MaterialMenuDrawable.IconState.BURGER);
    }

}

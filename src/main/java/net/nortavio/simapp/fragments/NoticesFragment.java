/*
 * Shows notices fetched through NoticeConnection as tabbed, sorted lists and as markers on a map,
 * with a panel that filters them by notice type. Entering the loading state starts a fetch, and
 * fillFragment takes a loaded list into allNotices. From there rebuildFilters marks every present
 * type as selected, applyFilters derives filteredNotices, and refreshNotices copies those into
 * each NoticeListFragment and redraws the map through updateMarkers. The list/map/filter flags and
 * both notice lists are saved in the instance bundle and restored in onCreateView. The map arrives
 * asynchronously from onResume, and the location permission and location fixes drive the
 * my-location layer, the camera and the location-sorted list.
 */
package net.nortavio.simapp.fragments;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import net.nortavio.simapp.SIMFragment;
import net.nortavio.simapp.activities.MainActivity;
import net.nortavio.simapp.modules.notices.NoticeListFragment;
import net.nortavio.simapp.modules.notices.NoticeSortType;
import net.nortavio.simapp.modules.notices.connection.NoticeConnection;
import net.nortavio.simapp.modules.notices.model.receive.Notice;
import net.nortavio.simapp.modules.notices.model.receive.NoticeType;
import net.nortavio.simapp.tools.DialogUtil;
import net.nortavio.simapp.tools.SparseBooleanArrayParcelable;
import net.nortavio.simapp.tools.StringUtils;

import nl.simgroep.SIMApp.Dronten.R;

/**
 * Implements OnMyLocationChangeListener so location fixes can reach onMyLocationChange.
 */
public class NoticesFragment extends SIMFragment implements com.google.android.gms.maps.GoogleMap.OnMyLocationChangeListener {

    /**
     * Bundle keys shared by onSaveInstanceState and the restore branch of the view setup; a key changed on
     * one side only loses that value on restore.
     */
    private static final String KEY_FILTERS = "selectedFilters";
    private static final String KEY_NOTICES = "allNotices";
    private static final String KEY_LIST_NOTICES = "filteredNotices";
    private static final String KEY_LIST = "showingList";
    private static final String KEY_FILTER = "showingFilter";
    private static final String KEY_LOCATION = "myLocationIsFound";

    /**
     * Holds one list fragment per sort type. Index i matches NoticeSortType.values()[i] and the
     * pager position; the entries are filled in onCreateView.
     */
    NoticeListFragment[] noticeListFragments = new NoticeListFragment[NoticeSortType.values().length];

    /**
     * Keyed by NoticeType ordinal. A true entry lets notices of that type through applyFilters and
     * shows the tick on its filter row.
     */
    SparseBooleanArrayParcelable selectedFilters;
    private SupportMapFragment mapFragment;
    com.google.android.gms.maps.GoogleMap googleMap;
    ArrayList<Notice> allNotices;
    /**
     * The subset of allNotices that passes the filters, in the same order. applyFilters reuses
     * this list object rather than replacing it.
     */
    ArrayList<Notice> filteredNotices;
    /**
     * Rebuilt on each updateMarkers pass that has notices, mapping every marker added in that pass
     * to the notice it was built from.
     */
    HashMap<com.google.android.gms.maps.model.Marker, Notice> markerNotices;

    MenuItem mapMenuItem;
    MenuItem listMenuItem;
    MenuItem filterMenuItem;

    FilterAdapter filterAdapter;
    NoticePagerAdapter pagerAdapter;

    // UI
    @Bind(R.id.notice_content)
    View content;
    @Bind(R.id.notices_tabs)
    TabLayout tabs;
    @Bind(R.id.notices_viewpager)
    ViewPager viewPager;
    @Bind(R.id.notices_lists_layout)
    View lists;
    @Bind(R.id.notices_maps_layout)
    View maps;
    @Bind(R.id.notices_filter_layout)
    View filter;
    @Bind(R.id.notices_filter_list)
    ListView filterList;
    @Bind(R.id.notices_maps_btn_markers)
    View markersBtn;
    @Bind(R.id.notices_maps_btn_holland)
    View hollandBtn;
    @Bind(R.id.notices_maps_btn_permissions)
    View permissionsBtn;
    @Bind(R.id.notice_disclaimer)
    View disclaimer;

    /**
     * showingList chooses list over map, and showingFilter shows the filter panel. myLocationFound
     * makes the camera jump to the user only on the first fix. All three are saved in the bundle.
     */
    boolean showingList;
    boolean showingFilter;
    boolean myLocationFound;

    /**
     * Copies the raw list into a fresh allNotices, casting each element to Notice. An empty list
     * shows a snackbar and skips rebuildFilters, but applyFilters still runs, so filteredNotices
     * becomes empty and the map is cleared. The activity must be attached, because getActivity is
     * dereferenced.
     */
    static void fillFragment(NoticesFragment fragment, ArrayList list) {
        fragment.allNotices = new ArrayList<>();
        if (list.size() > 0) {
            for (Notice notice : (ArrayList<Notice>) list) {
                fragment.allNotices.add(notice);
            }
            fragment.rebuildFilters();
        } else {
            fragment.showSnackbar(R.string.notices_empty);
        }
        fragment.getActivity().supportInvalidateOptionsMenu();
        fragment.applyFilters();
    }

    /**
     * Does nothing until googleMap is set.
     */
    static void showHolland(NoticesFragment fragment, boolean animated) {
        fragment.moveCameraToHolland(animated);
    }

    static void showPermissionsDialog(NoticesFragment fragment) {
        // Any earlier fragment tagged "dialog" is removed in the same transaction, so only one
        // such dialog shows at a time. addToBackStack lets Back pop it, and show commits the
        // transaction.
        android.support.v4.app.FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
        Fragment previous = fragment.getFragmentManager().findFragmentByTag("dialog");
        if (previous != null) {
            transaction.remove(previous);
        }
        transaction.addToBackStack(null);
        new PermissionRationaleDialog().show(transaction, "dialog");
    }

    /**
     * Sets the adapter that draws the info windows of the notice markers.
     */
    static void setMapListener(NoticesFragment fragment) {
        // googleMap must already be non-null here.
        fragment.googleMap.setInfoWindowAdapter(new NoticeInfoWindowAdapter(fragment));
    }

    /**
     * Drives the tabs: one page per NoticeSortType, in enum order, each titled from its
     * stringResId.
     */
    final class NoticePagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

        public NoticePagerAdapter(android.support.v4.app.FragmentManager fm) {
            super(fm);
        }

        @Override
        public final Fragment getItem(int position) {
            // Hands out the prebuilt fragment for that position instead of creating one. As a
            // result, the instances in noticeListFragments are the ones the pager shows when it
            // has none stored.
            return getNoticeListFragment(position);
        }

        @Override
        public final int getCount() {
            return NoticeSortType.values().length;
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            return NoticesFragment.this.getString(NoticeSortType.values()[position].stringResId);
        }

        public final NoticeListFragment getNoticeListFragment(int position) {
            return noticeListFragments[position];
        }
    }

    public static final class PermissionRationaleDialog extends android.support.v4.app.DialogFragment {
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            return DialogUtil.buildDialog(getActivity(),
                    R.string.report_location_permissions_dialog_title,
                    R.string.report_location_permissions_dialog_message,
                    R.string.report_location_dialog_button_settings,
                    R.string.report_location_dialog_button_cancel,
                    new LocationSettingsDialogCallback(this));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        getString(R.string.sim_gemeenteOmgeving).length();
        getString(R.string.sim_publicKey).length();
        getString(R.string.sim_privateKey).length();
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // The menu is only inflated while the navigation is hidden. Otherwise the three item
        // fields keep whatever they referenced before.
        if (!((MainActivity) getActivity()).isNavVisible()) {

            inflater.inflate(R.menu.menu_notices, menu);

            mapMenuItem = menu.findItem(R.id.action_map);
            listMenuItem = menu.findItem(R.id.action_list);
            filterMenuItem = menu.findItem(R.id.action_filter);

            // Map and List act as a switch: while the list shows only Map is offered, and the
            // reverse. The filter item needs at least one entry in selectedFilters, which
            // rebuildFilters adds for each type present.
            if (getState() == ViewState.CONTENT && allNotices != null && allNotices.size() > 0) {
                mapMenuItem.setVisible(showingList);
                listMenuItem.setVisible(!showingList);
                filterMenuItem.setVisible(selectedFilters.size() > 0);
            } else {
                mapMenuItem.setVisible(false);
                listMenuItem.setVisible(false);
                filterMenuItem.setVisible(false);
            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        boolean handled = false;

        int id = item.getItemId();

        // Switching between map and list always closes the filter panel. The filter item only
        // toggles the panel and leaves the current view as it is.
        if (id == R.id.action_map) {
            showingList = false;
            showingFilter = false;
            handled = true;
        } else if (id == R.id.action_list) {
            showingList = true;
            showingFilter = false;
            handled = true;
        } else if (id == R.id.action_filter) {
            showingFilter = !showingFilter;
            handled = true;
        }

        // Recomputing visibility and the menu here is what flips the Map/List items after a tap.
        if (handled) {
            updateVisibility();
            getActivity().supportInvalidateOptionsMenu();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notices, container, false);
        ButterKnife.bind(this, view);

        // Kept hidden until updateVisibility below decides from the current state.
        content.setVisibility(View.GONE);

        // The list fragments the pager restored are kept, others are new; refreshNotices writes
        // into the ones the pager shows.
        for (int i = 0; i < NoticeSortType.values().length; i++) {
            // This is the tag FragmentPagerAdapter gives its fragments (view id plus position). It
            // finds the list fragments the child manager kept across recreation.
            Fragment restored = getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.notices_viewpager + ":" + i);
            noticeListFragments[i] = restored != null ? (NoticeListFragment) restored : NoticeListFragment.newInstance(NoticeSortType.values()[i]);
        }

        pagerAdapter = new NoticePagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabs.setupWithViewPager(viewPager);

        permissionsBtn.setOnClickListener(new LocationPermissionClickListener(this));
        hollandBtn.setOnClickListener(new HollandClickListener(this));
        markersBtn.setOnClickListener(new MarkersClickListener(this));

        // The disclaimer link is shown only when the notices_disclaimer string is non-empty.
        disclaimer.setVisibility(getString(R.string.notices_disclaimer).length() > 0 ? View.VISIBLE : View.GONE);
        disclaimer.setOnClickListener(new DisclaimerClickListener(this));

        // On a fresh start there are no notices and no filter entries. The markers button stays
        // hidden until refreshNotices sees loaded notices.
        if (savedInstanceState == null) {
            showingList = false;
            showingFilter = false;
            myLocationFound = false;
            selectedFilters = new SparseBooleanArrayParcelable();
            allNotices = null;
            filteredNotices = null;
            markersBtn.setVisibility(View.GONE);
        } else {
            showingList = savedInstanceState.getBoolean(KEY_LIST);
            showingFilter = savedInstanceState.getBoolean(KEY_FILTER);
            myLocationFound = savedInstanceState.getBoolean(KEY_LOCATION);
            // Restore order matters: rebuildFilters needs selectedFilters and allNotices, and
            // refreshNotices needs filteredNotices, so both are read before either call. Notices
            // not loaded yet are shown when their load ends.
            selectedFilters = savedInstanceState.getParcelable(KEY_FILTERS);
            allNotices = savedInstanceState.getParcelableArrayList(KEY_NOTICES);
            filteredNotices = savedInstanceState.getParcelableArrayList(KEY_LIST_NOTICES);
            // When notices had been loaded before recreation, filters, lists and markers are
            // rebuilt from the saved data without a new fetch in this method.
            if (allNotices != null) {
                rebuildFilters();
                refreshNotices();
            }
        }
        updateVisibility();

        return view;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_LIST, showingList);
        outState.putBoolean(KEY_FILTER, showingFilter);
        outState.putBoolean(KEY_LOCATION, myLocationFound);
        // Both lists may be null when saved before the first load. The restore branch checks
        // allNotices for that case.
        outState.putParcelable(KEY_FILTERS, selectedFilters);
        outState.putParcelableArrayList(KEY_NOTICES, allNotices);
        outState.putParcelableArrayList(KEY_LIST_NOTICES, filteredNotices);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        android.support.v4.app.FragmentManager fragmentManager = getChildFragmentManager();

        // After recreation the child manager may already hold the map fragment in
        // notices_maps_layout; only when it does not is a new one added there. onResume relies on
        // mapFragment being set by this point.
        mapFragment = (SupportMapFragment) fragmentManager.findFragmentById(R.id.notices_maps_layout);

        if (mapFragment == null) {
            mapFragment = SupportMapFragment.newInstance();
            fragmentManager.beginTransaction().replace(R.id.notices_maps_layout, mapFragment).commit();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (googleMap == null) {
            // The map is requested again on every resume until googleMap is set.
            mapFragment.getMapAsync(new NoticesMapReadyCallback(this));
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        try {
            // Reflection on Fragment's declared field "mChildFragmentManager" for this instance. If the field name
            // does not exist, the NoSuchFieldException surfaces as a RuntimeException instead of
            // being ignored.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private void moveCameraToHolland(boolean animated) {
        if (googleMap != null) {
            // The two points are opposite corners of a fixed box. The camera fits that box into
            // the full display size in pixels, with zero padding.
            LatLngBounds.Builder builder = LatLngBounds.builder();
            builder.include(new LatLng(53.744921, 2.971802));
            builder.include(new LatLng(50.644816, 7.393799));
            DisplayMetrics displaymetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            int width = displaymetrics.widthPixels;
            int height = displaymetrics.heightPixels;
            com.google.android.gms.maps.CameraUpdate update = com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(builder.build(), width, height, 0);
            if (animated) {
                googleMap.animateCamera(update);
            } else {
                googleMap.moveCamera(update);
            }
        }
    }

    /**
     * With no map or no filtered notices this returns without touching the map, and an empty
     * filtered list only clears it. Otherwise markers are built only for notices with a location.
     */
    final void updateMarkers() {
        // For example, three filtered notices of which two have a location give two markers, and
        // the camera fits their box inset by notices_marker_padding. If none has a location, the
        // camera falls back to the fixed box, animated.
        if (googleMap != null && filteredNotices != null && filteredNotices.size() > 0) {
            googleMap.clear();
            // A new map is made each pass because clear has already removed the markers the old
            // keys pointed to.
            markerNotices = new HashMap<>();

            boolean hasMarkers = false;
            LatLngBounds.Builder builder = LatLngBounds.builder();

            for (Notice notice : filteredNotices) {
                if (notice.hasLocation()) {
                    LatLng latLng = notice.getLatLng();
                    MarkerOptions options = new MarkerOptions();
                    options.position(latLng);
                    options.title(notice.getTitle());
                    options.snippet(notice.description);
                    options.icon(notice.getType().createMarkerIcon(getActivity()));
                    com.google.android.gms.maps.model.Marker marker = googleMap.addMarker(options);
                    markerNotices.put(marker, notice);

                    builder.include(latLng);
                    hasMarkers = true;
                }
            }

            if (hasMarkers) {
                DisplayMetrics displaymetrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                int width = displaymetrics.widthPixels;
                int height = displaymetrics.heightPixels;

                int padding = getResources().getDimensionPixelSize(R.dimen.notices_marker_padding);
                com.google.android.gms.maps.CameraUpdate update = com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(builder.build(), width, height,
                        padding);
                googleMap.animateCamera(update);
            } else {
                moveCameraToHolland(true);
            }
        } else if (googleMap != null && filteredNotices != null) {
            googleMap.clear();
        }
    }

    @Override
    public final void onMyLocationChange(Location location) {
        // Only on the first fix does the camera zoom to level 15 on the user. Because
        // myLocationFound is saved, a recreated fragment does not jump again, and later fixes only
        // reach the lists. This step dereferences googleMap without a null check.
        if (!myLocationFound) {
            myLocationFound = true;
            com.google.android.gms.maps.CameraUpdate update = com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(
                    new LatLng(location.getLatitude(), location.getLongitude()), 15.0F);
            googleMap.animateCamera(update);
        }

        // Update lists
        for (int i = 0; i < NoticeSortType.values().length; i++) {
            NoticeListFragment fragment = pagerAdapter.getNoticeListFragment(i);
            fragment.userLocation = location;
            if (fragment.sortType == NoticeSortType.Location) {
                fragment.sortNotices();
                if (fragment.adapter != null) {
                    fragment.adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public final void showLoadingState() {
        super.showLoadingState();
        // Each entry into the loading state starts a new fetch, and its result comes back through
        // NoticesLoadCallback.
        NoticeConnection.fetchNotices(getActivity(), new NoticesLoadCallback(this));
    }

    final void rebuildFilters() {
        // Collects the distinct types in first-seen order; types A, B, A give [A, B]. Each type
        // present is put as selected on every call, while types absent from allNotices keep their
        // previous entry. The filter list gets a fresh adapter, which also handles its clicks.
        // allNotices and selectedFilters must be non-null.
        ArrayList<NoticeType> types = new ArrayList<>();
        for (Notice notice : allNotices) {
            NoticeType type = notice.getType();
            if (!types.contains(type)) {
                types.add(notice.getType());
            }
            selectedFilters.put(type.ordinal(), true);
        }

        filterAdapter = new FilterAdapter(types);
        filterList.setAdapter(filterAdapter);
        filterList.setOnItemClickListener(filterAdapter);
    }

    final void applyFilters() {
        // The same list instance is cleared and refilled. allNotices must be non-null. For
        // example, types A, A, B with B's entry false leave the two A notices, in their original
        // order.
        if (filteredNotices == null) {
            filteredNotices = new ArrayList<>();
        }
        filteredNotices.clear();
        for (Notice notice : allNotices) {
            boolean visible = selectedFilters.get(notice.getType().ordinal());
            if (visible) {
                filteredNotices.add(notice);
            }
        }

        refreshNotices();
    }

    private void refreshNotices() {
        setState(ViewState.CONTENT);
        // Every refresh marks the content as shown and re-evaluates the menu.
        getActivity().supportInvalidateOptionsMenu();

        final String PREFS_NAME = "prefs";
        final String KEY_DISCLAIMER_SHOWN = "disclaimer_shown";

        Context context = getActivity();
        // The disclaimer dialog appears on each refresh until the boolean "disclaimer_shown" in
        // the "prefs" preferences is true. This code only reads that flag.
        if (!(context != null
                && context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(KEY_DISCLAIMER_SHOWN, false))) {
            showDisclaimer();
        }

        if (filteredNotices != null) {
            for (int i = 0; i < NoticeSortType.values().length; i++) {
                NoticeListFragment fragment = noticeListFragments[i];
                // Each fragment fills its own list with the same notices, so sorting one fragment
                // leaves the others and filteredNotices in their order.
                ArrayList<Notice> notices = this.filteredNotices;
                if (fragment.notices == null) {
                    fragment.notices = new ArrayList<>();
                }
                fragment.notices.clear();
                if (notices != null) {
                    fragment.notices.addAll(notices);
                }
                fragment.sortNotices();
                if (fragment.adapter != null) {
                    fragment.adapter.notifyDataSetInvalidated();
                }
                if (fragment.empty != null) {
                    // The empty view shows when the filters leave no notices.
                    fragment.empty.setVisibility(fragment.notices.size() > 0 ? View.GONE : View.VISIBLE);
                }
            }
        }

        updateMarkers();

        // The markers button is only ever made visible, here, once any notice has been loaded.
        if (allNotices.size() > 0) {
            markersBtn.setVisibility(View.VISIBLE);
        }
    }

    final void showDisclaimer() {
        // The OK label is Android's standard string. The outcome is handled by
        // DisclaimerDialogCallback.
        DialogUtil.buildDialog(getActivity(),
                R.string.notices_disclaimer_title,
                R.string.notices_disclaimer,
                android.R.string.ok, 0, new DisclaimerDialogCallback(this));
    }

    @Override
    protected final void updateVisibility() {
        super.updateVisibility();
        // Everything hides outside CONTENT. Inside it the map layout is always visible, the lists
        // only when showingList is set and the filter panel only when showingFilter is set, so
        // both panels can show together.
        content.setVisibility(getState() == ViewState.CONTENT ? View.VISIBLE : View.GONE);
        maps.setVisibility(getState() == ViewState.CONTENT ? View.VISIBLE : View.GONE);
        lists.setVisibility(getState() == ViewState.CONTENT && showingList ? View.VISIBLE : View.GONE);
        filter.setVisibility(getState() != ViewState.CONTENT || !showingFilter ? View.GONE : View.VISIBLE);
        // getActivity() may be null here, so the call is guarded.
        if (getActivity() != null) {
            getActivity().supportInvalidateOptionsMenu();
        }
    }

    /**
     * Supplies one row per notice type present and also handles taps on the rows.
     */
    public final class FilterAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

        final class FilterViewHolder {
            ImageView icon;
            TextView name;
            ImageView selectorIcon;

            public FilterViewHolder(View view) {
                icon = (ImageView) view.findViewById(R.id.filter_icon);
                name = (TextView) view.findViewById(R.id.filter_name);
                selectorIcon = (ImageView) view.findViewById(R.id.filter_selector);
            }
        }

        private ArrayList<NoticeType> filters;

        public FilterAdapter(ArrayList<NoticeType> types) {
            // Sorts a copy, so the caller's list keeps its order; the order comes from
            // NoticeTitleComparator.
            filters = new ArrayList<>(types);
            Collections.sort(filters, new NoticeTitleComparator(this, NoticesFragment.this));
        }

        @Override
        public final int getCount() {
            return filters.size();
        }

        @Override
        public final Object getItem(int position) {
            return getFilterAt(position);
        }

        private NoticeType getFilterAt(int position) {
            return filters.get(position);
        }

        @Override
        public final long getItemId(int position) {
            // The position is used as the id, so ids change whenever the adapter is rebuilt.
            return position;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;

            // A holder is created once per inflated row and stored in its tag. Recycled rows reuse
            // that holder.
            if (row == null) {
                LayoutInflater inflater = getActivity().getLayoutInflater();
                row = inflater.inflate(R.layout.list_item_notice_filter, parent, false);
                FilterViewHolder holder = new FilterViewHolder(row);
                row.setTag(holder);
            }

            FilterViewHolder holder = (FilterViewHolder) row.getTag();
            NoticeType type = getFilterAt(position);

            holder.icon.setImageResource(type.resourceId);
            holder.name.setText(StringUtils.capitalizeFirst(type.getName()));
            // The tick is visible only while the type's entry in selectedFilters is true.
            boolean selected = selectedFilters.get(type.ordinal());
            holder.selectorIcon.setVisibility(selected ? View.VISIBLE : View.GONE);

            return row;
        }

        @Override
        public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            NoticeType type = getFilterAt(position);
            boolean selected = selectedFilters.get(type.ordinal());
            // Tapping a selected type sets its entry to false, and applyFilters drops its notices
            // from the lists and the map. notifyDataSetChanged then redraws the tick.
            selectedFilters.put(type.ordinal(), !selected);
            applyFilters();
            notifyDataSetChanged();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for this request code re-run the permission check with the current button and
        // map.
        if (requestCode == PERMISSION_REQUEST_LOCATION) {
            setupLocationPermission(permissionsBtn, googleMap);
        }
    }

    /**
     * The request code both onActivityResult and onRequestPermissionsResult compare against.
     */
    protected static final int PERMISSION_REQUEST_LOCATION = 152;

    protected final void setupLocationPermission(View permissionsButton, com.google.android.gms.maps.GoogleMap googleMap) {
        // Both arguments are stored in the fields, so passing a map here is one way googleMap gets
        // set.
        this.permissionsBtn = permissionsButton;
        this.googleMap = googleMap;

        try {
            // Both fine and coarse location must be granted before the button hides and the
            // my-location layer is enabled.
            if (android.support.v4.content.ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    android.support.v4.content.ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // Permission already granted
                if (permissionsButton != null) {
                    permissionsButton.setVisibility(View.GONE);
                }
                if (googleMap != null) {
                    googleMap.setMyLocationEnabled(true);
                }
            } else if (android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                // Rationale needed, only show the button
                if (permissionsButton != null) {
                    permissionsButton.setVisibility(View.VISIBLE);
                }
            } else {
                // Request permission
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, PERMISSION_REQUEST_LOCATION);
                if (permissionsButton != null) {
                    permissionsButton.setVisibility(View.VISIBLE);
                }
            }
        } catch (NullPointerException e) {
            // A NullPointerException during the checks leaves the button visible instead of
            // propagating.
            if (permissionsButton != null) {
                permissionsButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_LOCATION:
                // Only the first result is checked, which is fine location, the first permission
                // requested. An empty result array counts as denied.
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    if (permissionsBtn != null) {
                        permissionsBtn.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (googleMap != null) {
                        googleMap.setMyLocationEnabled(true);
                    }
                    if (permissionsBtn != null) {
                        permissionsBtn.setVisibility(View.GONE);
                    }
                }
                break;
            default:
                break;
        }
    }

}

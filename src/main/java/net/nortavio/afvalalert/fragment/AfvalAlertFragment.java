package net.nortavio.afvalalert.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.ListIterator;

import net.nortavio.afvalalert.R;
import net.nortavio.afvalalert.map.CameraAwareClusterManager;
import net.nortavio.afvalalert.map.GarbageClusterRenderer;
import net.nortavio.afvalalert.map.GarbageMarkerAlgorithm;
import net.nortavio.afvalalert.map.LocationCluster;
import net.nortavio.afvalalert.activity.InfoActivity;
import net.nortavio.afvalalert.api.LocationItem;
import net.nortavio.afvalalert.api.results.LocationItemResult;
import net.nortavio.afvalalert.notification.AlarmScheduler;

/**
 * Fragment showing the garbage collection locations on a map. The locations are loaded from the
 * server, merged when they lie close together and shown as clustered markers.
 */
public class AfvalAlertFragment extends Fragment {

    /**
     * Static method to create a new instance of this Fragment, including some parameters
     */
    public static AfvalAlertFragment newInstance(String moduleId, String moduleTitle) {
        Bundle args = new Bundle();
        args.putString("moduleId", moduleId);
        args.putString("moduleTitle", moduleTitle);

        AfvalAlertFragment fragment = new AfvalAlertFragment();
        fragment.setArguments(args);

        return fragment;
    }

    private static final LatLng DEFAULT_CENTER = new LatLng(52.18336321713507, 5.2569580078125);

    FloatingActionButton fab;

    com.google.maps.android.clustering.ClusterManager<LocationCluster> clusterManager;

    // Container Fragment for the Map
    private SupportMapFragment mapFragment;
    // Known clusters, used to find the nearest one
    ArrayList<LocationCluster> markerItems;
    // Markers on the map
    ArrayList<com.google.android.gms.maps.model.Marker> markers;
    // Google Maps API variable
    com.google.android.gms.maps.GoogleMap map;
    // Fragment showing the selected location
    public LocationFragment locationFragment;

    Location currentLocation;
    LatLng nearestPosition;

    public String moduleId;

    /**
     * Sorts the clusters by latitude and merges each cluster into a following one that lies less
     * than 20 metres away. Merged clusters are removed from the list.
     */
    static ArrayList mergeNearbyClusters(AfvalAlertFragment fragment, ArrayList list) {
        // Sorting by latitude lets the inner loop stop at the first cluster more than
        // MIN_DISTANCE_FOR_NEXT degrees away.
        Collections.sort(list, new LatitudeComparator());
        ArrayList mergedClusters = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            LocationCluster cluster = (LocationCluster) list.get(i);
            for (int j = i + 1; j < list.size(); j++) {
                LocationCluster other = (LocationCluster) list.get(j);
                // The list is sorted by latitude, so no further cluster can be close enough
                if (LatitudeComparator.isFarApart(cluster, other)) {
                    break;
                }
                // distanceBetween writes the distance in metres into results[0].
                float[] results = new float[1];
                Location.distanceBetween(cluster.getPosition().latitude, cluster.getPosition().longitude,
                        other.getPosition().latitude, other.getPosition().longitude, results);
                if (results[0] < 20.0F) {
                    // A cluster merges into at most one later cluster, the first one found within
                    // 20 m. The break stops it matching any others.
                    other.merge(cluster);
                    mergedClusters.add(cluster);
                    break;
                }
            }
        }
        // Removal waits until both loops finish so the indices stay valid while merging. Only
        // clusters whose merged flag is set are dropped, and the list is changed in place.
        ListIterator iterator = list.listIterator();
        while (iterator.hasNext()) {
            if (((LocationCluster) iterator.next()).merged) {
                iterator.remove();
            }
        }
        for (LocationCluster cluster : (ArrayList<LocationCluster>) list) {
            cluster.items.size();
        }
        fragment.toString();
        return list;
    }

    /**
     * Stores the position of the cluster nearest to the current location
     */
    static void findNearestPosition(AfvalAlertFragment fragment) {
        // Copies currentLocation once and reuses it as the probe point, changing only its
        // coordinates for each cluster.
        Location location = new Location(fragment.currentLocation);
        double nearestDistance = -1.0;
        for (LocationCluster cluster : fragment.markerItems) {
            location.setLongitude(cluster.position.longitude);
            location.setLatitude(cluster.position.latitude);
            double distance = fragment.currentLocation.distanceTo(location);
            // The first cluster is taken, replacing a position stored by an earlier search. After
            // that a cluster replaces it only when strictly closer than nearestDistance, so ties
            // keep the earlier one. An empty markerItems changes nothing.
            if (nearestDistance >= 0 && !(distance < nearestDistance)) {
                continue;
            }
            fragment.nearestPosition = cluster.position;
            nearestDistance = distance;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
    }

    /**
     * Return this fragment's module identifier from the fragment's arguments or from its moduleId
     * field
     */
    private String getModuleId() {
        // When the arguments are set the moduleId field is ignored, even if the key is missing. The result is
        // never null and is empty when nothing is found.
        if (getArguments() != null) {
            return getArguments().getString("moduleId", "");
        }

        if (moduleId != null) {
            return moduleId;
        }

        return "";
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate main layout, which holds the map fragment
        View view = inflater.inflate(R.layout.afvalalert_fragment_main, container, false);

        fab = (FloatingActionButton) view.findViewById(R.id.afvalalert_floating_action_button);
        // The listener is attached even while the button is hidden. INVISIBLE, unlike GONE, keeps
        // the button's space in the layout.
        fab.setOnClickListener(new OpenCalendarListener(this));
        // Hide this button if the user doesn't have a location selected yet
        fab.setVisibility(hasPostalCode() ? View.VISIBLE : View.INVISIBLE);

        return view;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Load the map
        final FragmentManager fm = getChildFragmentManager();
        mapFragment = (SupportMapFragment) fm.findFragmentById(R.id.afvalalert_main_map_layout);
        // Children are looked up by container id first, so a recreated fragment reuses them
        // instead of adding duplicates.
        if (mapFragment == null) {
            mapFragment = SupportMapFragment.newInstance();
            fm.beginTransaction()
                .replace(R.id.afvalalert_main_map_layout, mapFragment)
                .commit();
        }

        // Load the location fragment
        locationFragment = (LocationFragment) fm.findFragmentById(R.id.afvalalert_main_location_layout);
        if (locationFragment == null) {
            locationFragment = new LocationFragment();
            // moduleId is set only on a newly created LocationFragment; one that is found keeps
            // its own value.
            locationFragment.moduleId = getModuleId();
            fm.beginTransaction()
                .replace(R.id.afvalalert_main_location_layout, locationFragment)
                .commit();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        String moduleId = getModuleId();
        // The title is changed only when a module id is present, and moduleTitle falls back to an
        // empty string.
        if (moduleId.length() > 0) {
            String moduleTitle = getArguments() != null ? getArguments().getString("moduleTitle", "") : "";
            getActivity().setTitle(moduleTitle);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        setupMap();
    }

    @Override
    public final void onDetach() {
        super.onDetach();

        // Clear the child fragment manager field by reflection
        try {
            // If the field cannot be found or written, the error is rethrown unchecked and
            // crashes.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Request the locations for the stored address, or else for this municipality, from the server
     */
    final void loadLocations() {
        String identifier;

        if (hasPostalCode()) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
            String postalCode = preferences.getString("postalCode", null);

            String houseNumber = preferences.getString("houseNumber", "");
            String addition = preferences.getString("addition", "");

            // Builds postalCode/houseNumber followed by the addition with no separator. Both
            // houseNumber and addition default to empty.
            identifier = postalCode + "/" + houseNumber + addition;
        } else {
            // Without a stored postal code, the municipality id resource is used instead.
            identifier = getString(R.string.afvalalert_municipality_id);
        }

        final String baseURL = getString(R.string.afvalalert_locations_url);
        String locationsURL = baseURL + identifier;

        Context context = getActivity();
        // Without a context no request is made and LocationLoadCallback never runs.
        if (context != null) {
            com.koushikdutta.ion.Ion.with(getActivity())
                    .load(locationsURL)
                    .setHeader("Accept", "application/json")
                    .as(LocationItemResult.class)
                    .withResponse()
                    .setCallback(new LocationLoadCallback(this, locationsURL));
        }
    }

    /**
     * Launch the async ClusterTask to process the given LocationItem objects in the background. The
     * parameter 'items' may be null.
     */
    public final void showLocations(LocationItem[] items) {
        ClusterTask task = new ClusterTask(this);
        new StringBuilder("doTurboClustering ").append(items == null ? -1 : items.length);
        // Passing items directly would hand execute a null array when items is null. Wrapping it
        // always gives one element, which may be null.
        task.execute(new LocationItem[][]{items});
    }

    /**
     * Option menu setup
     */
    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.afvalalert_menu_map, menu);
    }

    /**
     * Option menu response handler
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_info) {
            startActivity(new Intent(getActivity(), InfoActivity.class));
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Setup the Google Maps fragment, if necessary, and register all types of callbacks and handlers
     * to load and show all garbage collection positions.
     */
    final void setupMap() {
        // Everything in the else branch needs map, so it runs only once map has been assigned.
        if (map == null) {
            // Setup the listener, which will trigger the code below once Google Maps is initialized
            mapFragment.getMapAsync(new MapReadyListener(this));
        } else {
            // The camera starts at DEFAULT_CENTER before any location is known.
            map.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(DEFAULT_CENTER, 6.805352f));

            // Set up external listener for location changes
            map.setOnMyLocationChangeListener(new LocationChangeListener(this));

            // Request the location permission, or use the location right away if it is granted
            int checkSelfPermission = android.support.v4.content.ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
            // Request code 101 must match the case handled in onRequestPermissionsResult.
            if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
                if (android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                    String[] permissions = new String[] { Manifest.permission.ACCESS_FINE_LOCATION };
                    requestPermissions(permissions, 101);
                } else {
                    String[] permissions = new String[] { Manifest.permission.ACCESS_FINE_LOCATION };
                    requestPermissions(permissions, 101);
                }
            } else {
                map.setMyLocationEnabled(true);
            }

            // Pass a stored address to the location fragment
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
            // The address is passed only when both postalCode and houseNumber are stored. A
            // missing addition becomes empty.
            if (locationFragment != null
                    && preferences.contains("postalCode")
                    && preferences.contains("houseNumber")) {
                String postcode = preferences.getString("postalCode", "");
                String housenumber = preferences.getString("houseNumber", "");
                String addition = preferences.getString("addition", "");
                locationFragment.setLocation(postcode, housenumber, addition);
            }

            // Marker setup
            markers = new ArrayList<>();
            clusterManager = new CameraAwareClusterManager<>(getActivity(), map);
            GarbageClusterRenderer renderer = new GarbageClusterRenderer(getActivity(), map, clusterManager);
            clusterManager.setRenderer(renderer);
            ClusterClickListener clusterClickListener = new ClusterClickListener(this);
            clusterManager.setOnClusterClickListener(clusterClickListener);
            ClusterMarkerClickListener clusterMarkerClickListener = new ClusterMarkerClickListener(this);
            clusterManager.setOnClusterItemClickListener(clusterMarkerClickListener);
            clusterManager.setAlgorithm(new com.google.maps.android.clustering.algo.PreCachingAlgorithmDecorator(new GarbageMarkerAlgorithm<LocationCluster>(getActivity())));
            map.setOnCameraChangeListener(clusterManager);
            map.setOnMarkerClickListener(clusterManager);

            // Now its safe to load all the markers
            loadLocations();

            // Schedule new alarms for notifications
            AlarmScheduler scheduler = new AlarmScheduler(getActivity());
            scheduler.scheduleNotification();

            // Remember the very first launch
            final SharedPreferences defaultSharedPreferences = PreferenceManager.
                    getDefaultSharedPreferences(getActivity());
            // visitedApp is written before the dialog opens. The dialog is offered on the first
            // run only, even if locationFragment is null at that point.
            final boolean firstStart = !defaultSharedPreferences.contains("visitedApp");
            if (firstStart) {
                defaultSharedPreferences.edit().putBoolean("visitedApp", true).apply();
            }

            // On the very first start, open the location dialog
            if (firstStart && locationFragment != null) {
                locationFragment.openEditDialog();
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 101: {
                // An empty grantResults, as when the request is cancelled, counts as denied.
                // Nothing happens if map is still null.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (map != null) {
                        map.setMyLocationEnabled(true);
                    }
                }
                return;
            }
        }
    }

    /**
     * Returns true if the user has stored a postal code
     */
    final boolean hasPostalCode() {
        // Any stored postalCode counts, including an empty one.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String postalCode = preferences.getString("postalCode", null);

        return postalCode != null;
    }

    private static final class LatitudeComparator implements Comparator {

        /**
         * This is in degrees of latitude: 0.0005 × about 111 km ≈ 55 m. That is above the 20 m
         * merge radius, so the early break never skips a candidate.
         */
        public static final double MIN_DISTANCE_FOR_NEXT = 0.0005;

        @Override
        public final int compare(Object lhs, Object rhs) {
            LocationCluster l = (LocationCluster) lhs;
            LocationCluster r = (LocationCluster) rhs;
            // signum maps the double difference to -1, 0 or 1. Casting the raw difference would
            // truncate it, for example 0.0003 to 0, and call distinct latitudes equal.
            return (int) Math.signum(l.position.latitude - r.position.latitude);
        }

        public static boolean isFarApart(LocationCluster a, LocationCluster b) {
            return Math.abs(a.position.latitude - b.position.latitude) > MIN_DISTANCE_FOR_NEXT;
        }
    }
}

// Stand-in for the Google Maps client (Play services), written for this project: the served client is
// androidx-based (it can't live in a support-28 FragmentManager) and needs Play services on the device.
// A support-v4 Fragment whose view is a plain light FrameLayout with its GoogleMap, both made on the first
// onCreateView and kept for the fragment's life (given again when the view is rebuilt, as the real client does);
// getMap is null only before that first view, getMapAsync hands the map to the callback on the main thread.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<OnMapReadyCallback> waiting = new ArrayList<>();
    private FrameLayout view;
    private GoogleMap map;

    public SupportMapFragment() {
    }

    public static SupportMapFragment newInstance() {
        return new SupportMapFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (map == null) {
            view = new FrameLayout(inflater.getContext());
            view.setBackgroundColor(0xFFEAE6DF);
            map = new GoogleMap(view);
            deliver();
        } else if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    public GoogleMap getMap() {
        return map;
    }

    /** Must be called on the main thread; the callback runs there, once the map's view exists. */
    public void getMapAsync(OnMapReadyCallback callback) {
        waiting.add(callback);
        deliver();
    }

    private void deliver() {
        final GoogleMap ready = map;
        if (ready == null || waiting.isEmpty()) {
            return;
        }
        final List<OnMapReadyCallback> callbacks = new ArrayList<>(waiting);
        waiting.clear();
        handler.post(() -> {
            for (OnMapReadyCallback callback : callbacks) {
                callback.onMapReady(ready);
            }
        });
    }
}

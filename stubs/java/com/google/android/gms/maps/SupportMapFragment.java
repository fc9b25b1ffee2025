// Stand-in for the Google Maps client (Play services), written for this project: the served client is
// androidx-based (it can't live in a support-28 FragmentManager) and needs Play services on the device.
// A support-v4 Fragment whose view is a plain light FrameLayout; getMap gives the view's GoogleMap once the view
// exists (else null), getMapAsync hands it to the callback on the main thread then.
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
    private GoogleMap map;

    public SupportMapFragment() {
    }

    public static SupportMapFragment newInstance() {
        return new SupportMapFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(inflater.getContext());
        view.setBackgroundColor(0xFFEAE6DF);
        map = new GoogleMap(view);
        deliver();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        map = null;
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
            if (ready != map) { // the view went away meanwhile: wait for the next one
                waiting.addAll(callbacks);
                return;
            }
            for (OnMapReadyCallback callback : callbacks) {
                callback.onMapReady(ready);
            }
        });
    }
}

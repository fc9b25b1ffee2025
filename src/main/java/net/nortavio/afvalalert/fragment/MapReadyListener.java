package net.nortavio.afvalalert.fragment;

final class MapReadyListener implements com.google.android.gms.maps.j {

    final AfvalAlertFragment fragment;

    MapReadyListener(AfvalAlertFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public final void a(com.google.android.gms.maps.c_2 map) {
        // Only the first map delivered is kept, so setupMap runs once per fragment.
        if (fragment.map == null) {

            fragment.map = map;

            fragment.setupMap();

        }
    }
}

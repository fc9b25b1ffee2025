// Stand-in for the Google Maps client (Play services), written for this project: the served client is
// androidx-based and needs Play services on the device. A camera move made by CameraUpdateFactory; the map
// applies it to its current camera and view size.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {

    interface Move {
        CameraPosition apply(CameraPosition current, int viewWidth, int viewHeight);
    }

    final Move move;

    CameraUpdate(Move move) {
        this.move = move;
    }
}

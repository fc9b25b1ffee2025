// Stand-in for the Google Maps client (Play services), written for this project: the served client is
// androidx-based and needs Play services on the device. newLatLngBounds centres the bounds and picks the
// largest zoom at which they fit the view (less padding) on the Web-Mercator world of 256 * 2^zoom pixels.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLng(final LatLng latLng) {
        return new CameraUpdate((c, w, h) -> new CameraPosition(latLng, c.zoom));
    }

    public static CameraUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
        return new CameraUpdate((c, w, h) -> new CameraPosition(latLng, zoom));
    }

    /** Fits the bounds in the map view's size. */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate((c, w, h) -> fit(bounds, w, h, padding));
    }

    /** Fits the bounds in a box of the given size (the map view may not be laid out yet). */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int width, final int height,
            final int padding) {
        return new CameraUpdate((c, w, h) -> fit(bounds, width, height, padding));
    }

    private static CameraPosition fit(LatLngBounds bounds, int width, int height, int padding) {
        double west = Projection.x(bounds.southwest.longitude);
        double spanX = Projection.x(bounds.northeast.longitude) - west;
        if (spanX < 0) { // the bounds cross the 180th meridian
            spanX += 1;
        }
        double top = Projection.y(bounds.northeast.latitude);
        double bottom = Projection.y(bounds.southwest.latitude);
        double fitWidth = Math.max(1, width - 2 * padding);
        double fitHeight = Math.max(1, height - 2 * padding);
        double zoom = Math.min(log2(fitWidth / (256 * spanX)), log2(fitHeight / (256 * (bottom - top))));
        LatLng centre = new LatLng(Projection.lat((top + bottom) / 2), Projection.lng(west + spanX / 2));
        return new CameraPosition(centre, (float) zoom); // a single point gives infinity: the map clamps it
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }
}

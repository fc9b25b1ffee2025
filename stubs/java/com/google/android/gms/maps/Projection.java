// Stand-in for the Google Maps client (Play services), written for this project: the served client is
// androidx-based and needs Play services on the device. A snapshot of the camera and view size: LatLng <-> screen
// Point on the Web-Mercator world of 256 * 2^zoom pixels, the camera target at the view's centre (no tilt/bearing).
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {

    private final double centreX;
    private final double centreY;
    private final double scale;
    private final int width;
    private final int height;

    Projection(CameraPosition camera, int width, int height) {
        this.centreX = x(camera.target.longitude);
        this.centreY = y(camera.target.latitude);
        this.scale = 256 * Math.pow(2, camera.zoom);
        this.width = width;
        this.height = height;
    }

    public Point toScreenLocation(LatLng location) {
        double dx = x(location.longitude) - centreX;
        dx -= Math.floor(dx + 0.5); // the nearest copy of the world
        return new Point((int) Math.round(width / 2.0 + dx * scale),
                (int) Math.round(height / 2.0 + (y(location.latitude) - centreY) * scale));
    }

    public LatLng fromScreenLocation(Point point) {
        double worldY = centreY + (point.y - height / 2.0) / scale;
        return new LatLng(lat(Math.max(0, Math.min(1, worldY))), lng(centreX + (point.x - width / 2.0) / scale));
    }

    public VisibleRegion getVisibleRegion() {
        LatLng farRight = fromScreenLocation(new Point(width, 0));
        LatLng nearLeft = fromScreenLocation(new Point(0, height));
        boolean wholeWorld = width / scale >= 1;
        LatLngBounds bounds = new LatLngBounds(
                new LatLng(nearLeft.latitude, wholeWorld ? -180 : nearLeft.longitude),
                new LatLng(farRight.latitude, wholeWorld ? 179.999999 : farRight.longitude));
        return new VisibleRegion(bounds);
    }

    // Web Mercator on the unit square: x and y in [0, 1] from the west and from the north.
    static double x(double longitude) {
        return (longitude + 180) / 360;
    }

    static double y(double latitude) {
        double sin = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static double lng(double x) {
        return x * 360 - 180;
    }

    static double lat(double y) {
        return 90 - Math.toDegrees(2 * Math.atan(Math.exp((y - 0.5) * 2 * Math.PI)));
    }
}

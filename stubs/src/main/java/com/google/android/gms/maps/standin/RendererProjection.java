// Stand-in for the projection of the Google Maps renderer that Google Play services provides at run time (not
// present here): Web Mercator with 256 dp tiles, the camera target at the centre of the padded map view.
package com.google.android.gms.maps.standin;

import android.graphics.Point;
import android.os.Binder;
import android.os.IBinder;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.internal.IProjectionDelegate;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

final class RendererProjection extends Binder implements IProjectionDelegate {
    private static final double MAX_LATITUDE = 85.05112878;

    private final RendererMap map;

    RendererProjection(RendererMap map) {
        this.map = map;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    /** Width of the whole world in pixels at a zoom level. */
    private double worldSize(double zoom) {
        return 256.0 * map.density() * Math.pow(2.0, zoom);
    }

    /** Mercator x and y in the range 0..1 (x eastwards from 180°W, y southwards from the top). */
    private static double unitX(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    private static double unitY(double latitude) {
        double lat = Math.toRadians(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude)));
        return (1.0 - Math.log(Math.tan(lat) + 1.0 / Math.cos(lat)) / Math.PI) / 2.0;
    }

    private static double longitude(double unitX) {
        double lng = unitX * 360.0 - 180.0;
        return ((lng + 180.0) % 360.0 + 360.0) % 360.0 - 180.0;
    }

    private static double latitude(double unitY) {
        double n = Math.PI * (1.0 - 2.0 * unitY);
        return Math.toDegrees(Math.atan(Math.sinh(n)));
    }

    private double centerX() {
        int[] padding = map.padding();
        return (map.width() + padding[0] - padding[2]) / 2.0;
    }

    private double centerY() {
        int[] padding = map.padding();
        return (map.height() + padding[1] - padding[3]) / 2.0;
    }

    Point toScreen(LatLng latLng) {
        CameraPosition camera = map.camera();
        double size = worldSize(camera.zoom);
        double dx = (unitX(latLng.longitude) - unitX(camera.target.longitude)) * size;
        double dy = (unitY(latLng.latitude) - unitY(camera.target.latitude)) * size;
        return new Point((int) Math.round(centerX() + dx), (int) Math.round(centerY() + dy));
    }

    LatLng fromScreen(double x, double y) {
        CameraPosition camera = map.camera();
        double size = worldSize(camera.zoom);
        double ux = unitX(camera.target.longitude) + (x - centerX()) / size;
        double uy = unitY(camera.target.latitude) + (y - centerY()) / size;
        return new LatLng(latitude(Math.max(0.0, Math.min(1.0, uy))), longitude(ux));
    }

    /** The camera that shows the bounds in a width x height area (0: the map's own size) less padding. */
    CameraPosition fit(LatLngBounds bounds, int width, int height, int padding, CameraPosition current) {
        double w = (width > 0 ? width : map.width()) - 2.0 * padding;
        double h = (height > 0 ? height : map.height()) - 2.0 * padding;
        double west = unitX(bounds.southwest.longitude);
        double east = unitX(bounds.northeast.longitude);
        if (east < west) {
            east += 1.0;
        }
        double north = unitY(bounds.northeast.latitude);
        double south = unitY(bounds.southwest.latitude);
        double spanX = Math.max(east - west, 1e-9);
        double spanY = Math.max(south - north, 1e-9);
        double base = 256.0 * map.density();
        double zoom = Math.min(Math.log(Math.max(w, 1.0) / (base * spanX)), Math.log(Math.max(h, 1.0) / (base * spanY)))
                / Math.log(2.0);
        LatLng center = new LatLng(latitude((north + south) / 2.0), longitude((west + east) / 2.0));
        return new CameraPosition(center, (float) zoom, current.tilt, current.bearing);
    }

    CameraPosition scrollBy(CameraPosition current, float x, float y) {
        LatLng target = fromScreen(centerX() + x, centerY() + y);
        return new CameraPosition(target, current.zoom, current.tilt, current.bearing);
    }

    @Override
    public IObjectWrapper toScreenLocation(LatLng latLng) {
        return ObjectWrapper.wrap(toScreen(latLng));
    }

    @Override
    public IObjectWrapper toScreenLocationWithAltitude(LatLng latLng, float altitude) {
        return toScreenLocation(latLng);
    }

    @Override
    public LatLng fromScreenLocation(IObjectWrapper point) {
        Point p = ObjectWrapper.unwrap(point);
        return fromScreen(p.x, p.y);
    }

    @Override
    public VisibleRegion getVisibleRegion() {
        int w = map.width();
        int h = map.height();
        LatLng nearLeft = fromScreen(0, h);
        LatLng nearRight = fromScreen(w, h);
        LatLng farLeft = fromScreen(0, 0);
        LatLng farRight = fromScreen(w, 0);
        LatLngBounds bounds = new LatLngBounds(
                new LatLng(nearLeft.latitude, farLeft.longitude), new LatLng(farRight.latitude, nearRight.longitude));
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, bounds);
    }
}

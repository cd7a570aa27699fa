// Stand-in for the camera update factory of the Google Maps renderer that Google Play services provides at run
// time (not present here): each CameraUpdate wraps an Op that RendererMap applies to its camera.
package com.google.android.gms.maps.standin;

import android.os.Binder;
import android.os.IBinder;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

final class RendererCameraUpdates extends Binder implements ICameraUpdateFactoryDelegate {

    /** One camera change, applied against the camera and the view size of a map. */
    static final class Op {
        enum Kind { POSITION, LATLNG, LATLNG_ZOOM, BOUNDS, SCROLL_BY, ZOOM_BY, ZOOM_TO }

        final Kind kind;
        CameraPosition position;
        LatLng target;
        LatLngBounds bounds;
        float zoom;
        float x;
        float y;
        int width;
        int height;
        int padding;

        Op(Kind kind) {
            this.kind = kind;
        }

        CameraPosition apply(CameraPosition current, RendererMap map) {
            switch (kind) {
                case POSITION:
                    return position;
                case LATLNG:
                    return new CameraPosition(target, current.zoom, current.tilt, current.bearing);
                case LATLNG_ZOOM:
                    return new CameraPosition(target, zoom, current.tilt, current.bearing);
                case BOUNDS:
                    return map.projection().fit(bounds, width, height, padding, current);
                case SCROLL_BY:
                    return map.projection().scrollBy(current, x, y);
                case ZOOM_BY:
                    return new CameraPosition(current.target, current.zoom + zoom, current.tilt, current.bearing);
                case ZOOM_TO:
                default:
                    return new CameraPosition(current.target, zoom, current.tilt, current.bearing);
            }
        }
    }

    private static IObjectWrapper wrap(Op op) {
        return ObjectWrapper.wrap(op);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public IObjectWrapper newCameraPosition(CameraPosition position) {
        Op op = new Op(Op.Kind.POSITION);
        op.position = position;
        return wrap(op);
    }

    @Override
    public IObjectWrapper newLatLng(LatLng latLng) {
        Op op = new Op(Op.Kind.LATLNG);
        op.target = latLng;
        return wrap(op);
    }

    @Override
    public IObjectWrapper newLatLngZoom(LatLng latLng, float zoom) {
        Op op = new Op(Op.Kind.LATLNG_ZOOM);
        op.target = latLng;
        op.zoom = zoom;
        return wrap(op);
    }

    @Override
    public IObjectWrapper newLatLngBounds(LatLngBounds bounds, int padding) {
        return newLatLngBoundsWithSize(bounds, 0, 0, padding);
    }

    /** A width or height of 0 means the map view's own size. */
    @Override
    public IObjectWrapper newLatLngBoundsWithSize(LatLngBounds bounds, int width, int height, int padding) {
        Op op = new Op(Op.Kind.BOUNDS);
        op.bounds = bounds;
        op.width = width;
        op.height = height;
        op.padding = padding;
        return wrap(op);
    }

    @Override
    public IObjectWrapper scrollBy(float x, float y) {
        Op op = new Op(Op.Kind.SCROLL_BY);
        op.x = x;
        op.y = y;
        return wrap(op);
    }

    @Override
    public IObjectWrapper zoomBy(float amount) {
        Op op = new Op(Op.Kind.ZOOM_BY);
        op.zoom = amount;
        return wrap(op);
    }

    @Override
    public IObjectWrapper zoomByWithFocus(float amount, int x, int y) {
        return zoomBy(amount);
    }

    @Override
    public IObjectWrapper zoomIn() {
        return zoomBy(1f);
    }

    @Override
    public IObjectWrapper zoomOut() {
        return zoomBy(-1f);
    }

    @Override
    public IObjectWrapper zoomTo(float zoom) {
        Op op = new Op(Op.Kind.ZOOM_TO);
        op.zoom = zoom;
        return wrap(op);
    }
}

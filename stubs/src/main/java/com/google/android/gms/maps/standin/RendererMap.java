// Stand-in for the map of the Google Maps renderer that Google Play services provides at run time (not present
// here). It keeps the camera, markers, polylines, settings and listeners; camera changes are reported to the
// listeners on the main thread; a tap on the map view goes to the marker under it or to the map click listener.
// Drawing is plain: the view shows only the open info window.
package com.google.android.gms.maps.standin;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.ILocationSourceDelegate;
import com.google.android.gms.maps.internal.IProjectionDelegate;
import com.google.android.gms.maps.internal.IUiSettingsDelegate;
import com.google.android.gms.maps.internal.zzad;
import com.google.android.gms.maps.internal.zzaf;
import com.google.android.gms.maps.internal.zzan;
import com.google.android.gms.maps.internal.zzar;
import com.google.android.gms.maps.internal.zzat;
import com.google.android.gms.maps.internal.zzav;
import com.google.android.gms.maps.internal.zzbj;
import com.google.android.gms.maps.internal.zzd;
import com.google.android.gms.maps.internal.zzn;
import com.google.android.gms.maps.internal.zzp;
import com.google.android.gms.maps.internal.zzr;
import com.google.android.gms.maps.internal.zzt;
import com.google.android.gms.maps.internal.zzv;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

final class RendererMap extends Binder implements IGoogleMapDelegate {
    private static final float MIN_ZOOM = 2f;
    private static final float MAX_ZOOM = 21f;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final RendererProjection projection = new RendererProjection(this);
    private final RendererUiSettings uiSettings = new RendererUiSettings();
    private final List<RendererMarker> markers = new ArrayList<>();
    private final List<RendererPolyline> polylines = new ArrayList<>();
    private final int[] padding = new int[4];
    private int nextId;

    private MapSurface surface;
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM, 0, 0);
    private int mapType = GoogleMap.MAP_TYPE_NORMAL;
    private int mapColorScheme;
    private float minZoomPreference = MIN_ZOOM;
    private float maxZoomPreference = MAX_ZOOM;
    private LatLngBounds cameraTargetBounds;
    private MapStyleOptions mapStyle;
    private boolean buildingsEnabled = true;
    private boolean indoorEnabled = true;
    private boolean trafficEnabled;
    private boolean myLocationEnabled;
    private ILocationSourceDelegate locationSource;

    private com.google.android.gms.maps.internal.zzi infoWindowAdapter;
    private zzn cameraChangeListener;
    private zzp cameraIdleListener;
    private zzr cameraMoveCanceledListener;
    private zzt cameraMoveListener;
    private zzv cameraMoveStartedListener;
    private zzad infoWindowClickListener;
    private zzaf infoWindowCloseListener;
    private zzan mapClickListener;
    private zzar mapLongClickListener;
    private zzav markerClickListener;
    private zzbj polylineClickListener;

    private RendererMarker infoWindowMarker;
    private View infoWindowView;

    RendererMap(Context context) {
        this.context = context;
    }

    /** The map options of the fragment: start camera, map type, zoom limits, UI settings. */
    void applyOptions(GoogleMapOptions options) {
        if (options == null) {
            return;
        }
        if (options.getMapType() != -1) {
            mapType = options.getMapType();
        }
        if (options.getMinZoomPreference() != null) {
            minZoomPreference = options.getMinZoomPreference();
        }
        if (options.getMaxZoomPreference() != null) {
            maxZoomPreference = options.getMaxZoomPreference();
        }
        if (options.getLatLngBoundsForCameraTarget() != null) {
            cameraTargetBounds = options.getLatLngBoundsForCameraTarget();
        }
        if (options.getCamera() != null) {
            camera = clamp(options.getCamera());
        }
        if (options.getZoomControlsEnabled() != null) {
            uiSettings.setZoomControlsEnabled(options.getZoomControlsEnabled());
        }
        if (options.getCompassEnabled() != null) {
            uiSettings.setCompassEnabled(options.getCompassEnabled());
        }
        if (options.getMapToolbarEnabled() != null) {
            uiSettings.setMapToolbarEnabled(options.getMapToolbarEnabled());
        }
        if (options.getScrollGesturesEnabled() != null) {
            uiSettings.setScrollGesturesEnabled(options.getScrollGesturesEnabled());
        }
        if (options.getZoomGesturesEnabled() != null) {
            uiSettings.setZoomGesturesEnabled(options.getZoomGesturesEnabled());
        }
        if (options.getRotateGesturesEnabled() != null) {
            uiSettings.setRotateGesturesEnabled(options.getRotateGesturesEnabled());
        }
        if (options.getTiltGesturesEnabled() != null) {
            uiSettings.setTiltGesturesEnabled(options.getTiltGesturesEnabled());
        }
    }

    View createSurface() {
        if (surface != null && surface.getParent() instanceof ViewGroup) {
            ((ViewGroup) surface.getParent()).removeView(surface);
        }
        surface = new MapSurface(context);
        return surface;
    }

    float density() {
        return context.getResources().getDisplayMetrics().density;
    }

    /** The map view's size, or the screen's while the view has not been laid out. */
    int width() {
        return surface != null && surface.getWidth() > 0
                ? surface.getWidth() : context.getResources().getDisplayMetrics().widthPixels;
    }

    int height() {
        return surface != null && surface.getHeight() > 0
                ? surface.getHeight() : context.getResources().getDisplayMetrics().heightPixels;
    }

    int[] padding() {
        return padding;
    }

    CameraPosition camera() {
        return camera;
    }

    RendererProjection projection() {
        return projection;
    }

    private CameraPosition clamp(CameraPosition position) {
        float zoom = Math.max(Math.max(MIN_ZOOM, minZoomPreference), Math.min(Math.min(MAX_ZOOM, maxZoomPreference), position.zoom));
        LatLng target = position.target;
        if (cameraTargetBounds != null && !cameraTargetBounds.contains(target)) {
            double lat = Math.max(cameraTargetBounds.southwest.latitude,
                    Math.min(cameraTargetBounds.northeast.latitude, target.latitude));
            double lng = Math.max(cameraTargetBounds.southwest.longitude,
                    Math.min(cameraTargetBounds.northeast.longitude, target.longitude));
            target = new LatLng(lat, lng);
        }
        return new CameraPosition(target, zoom, position.tilt, position.bearing);
    }

    /** Moves the camera at once; the listeners hear of it on the main thread, ending with camera idle. */
    private void moveCameraTo(RendererCameraUpdates.Op op, final int reason, final zzd callback) {
        camera = clamp(op.apply(camera, this));
        final CameraPosition position = camera;
        handler.post(() -> {
            try {
                if (cameraMoveStartedListener != null) {
                    cameraMoveStartedListener.zzb(reason);
                }
                if (cameraMoveListener != null) {
                    cameraMoveListener.zzb();
                }
                if (cameraChangeListener != null) {
                    cameraChangeListener.zzb(position);
                }
                if (callback != null) {
                    callback.zzc();
                }
                if (cameraIdleListener != null) {
                    cameraIdleListener.zzb();
                }
            } catch (android.os.RemoteException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    void showInfoWindow(RendererMarker marker) {
        if (infoWindowMarker != null && infoWindowMarker != marker) {
            hideInfoWindow(infoWindowMarker);
        }
        View view = null;
        try {
            if (infoWindowAdapter != null) {
                view = unwrapView(infoWindowAdapter.zzc(marker));
                if (view == null) {
                    view = unwrapView(infoWindowAdapter.zzb(marker));
                }
            }
        } catch (android.os.RemoteException e) {
            throw new IllegalStateException(e);
        }
        if (view == null) {
            if (marker.title == null) {
                return;
            }
            TextView text = new TextView(context);
            text.setBackgroundColor(Color.WHITE);
            text.setText(marker.snippet == null ? marker.title : marker.title + "\n" + marker.snippet);
            view = text;
        }
        infoWindowMarker = marker;
        infoWindowView = view;
        view.setOnClickListener(v -> {
            if (infoWindowClickListener != null) {
                try {
                    infoWindowClickListener.zzb(marker);
                } catch (android.os.RemoteException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        if (surface != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            surface.addView(view, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    }

    void hideInfoWindow(RendererMarker marker) {
        if (infoWindowMarker != marker) {
            return;
        }
        if (surface != null && infoWindowView != null) {
            surface.removeView(infoWindowView);
        }
        infoWindowMarker = null;
        infoWindowView = null;
        if (infoWindowCloseListener != null) {
            try {
                infoWindowCloseListener.zzb(marker);
            } catch (android.os.RemoteException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    boolean isInfoWindowShown(RendererMarker marker) {
        return infoWindowMarker == marker;
    }

    void removeMarker(RendererMarker marker) {
        hideInfoWindow(marker);
        markers.remove(marker);
    }

    void removePolyline(RendererPolyline polyline) {
        polylines.remove(polyline);
    }

    private static View unwrapView(IObjectWrapper wrapper) {
        return wrapper == null ? null : ObjectWrapper.unwrap(wrapper);
    }

    /** The visible marker whose icon (about 32 x 40 dp above its position) covers the point, topmost first. */
    private RendererMarker markerAt(float x, float y) {
        float d = density();
        RendererMarker hit = null;
        for (RendererMarker marker : markers) {
            if (!marker.visible || marker.position == null) {
                continue;
            }
            Point p = projection.toScreen(marker.position);
            boolean inside = Math.abs(x - p.x) <= 16 * d && y <= p.y + 4 * d && y >= p.y - 40 * d;
            if (inside && (hit == null || marker.zIndex >= hit.zIndex)) {
                hit = marker;
            }
        }
        return hit;
    }

    private void onTap(float x, float y) throws android.os.RemoteException {
        RendererMarker marker = markerAt(x, y);
        if (marker != null) {
            boolean consumed = markerClickListener != null && markerClickListener.zzb(marker);
            if (!consumed) {
                showInfoWindow(marker);
                RendererCameraUpdates.Op op = new RendererCameraUpdates.Op(RendererCameraUpdates.Op.Kind.LATLNG);
                op.target = marker.position;
                moveCameraTo(op, GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE, null);
            }
            return;
        }
        if (infoWindowMarker != null) {
            hideInfoWindow(infoWindowMarker);
        }
        if (mapClickListener != null) {
            mapClickListener.zzb(projection.fromScreen(x, y));
        }
    }

    private void onLongPress(float x, float y) throws android.os.RemoteException {
        if (mapLongClickListener != null) {
            mapLongClickListener.zzb(projection.fromScreen(x, y));
        }
    }

    /** The map's view: takes taps and long presses; shows the open info window. */
    private final class MapSurface extends FrameLayout {
        private long downTime;

        MapSurface(Context context) {
            super(context);
            setClickable(true);
            setLongClickable(true);
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                downTime = event.getEventTime();
                return true;
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                try {
                    if (event.getEventTime() - downTime >= android.view.ViewConfiguration.getLongPressTimeout()) {
                        onLongPress(event.getX(), event.getY());
                    } else {
                        performClick();
                        onTap(event.getX(), event.getY());
                    }
                } catch (android.os.RemoteException e) {
                    throw new IllegalStateException(e);
                }
                return true;
            }
            return super.onTouchEvent(event);
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    @Override
    public float getMinZoomLevel() {
        return MIN_ZOOM;
    }

    @Override
    public int getMapColorScheme() {
        return mapColorScheme;
    }

    @Override
    public void setMapColorScheme(int scheme) {
        mapColorScheme = scheme;
    }

    @Override
    public int getMapType() {
        return mapType;
    }

    @Override
    public void setMapType(int type) {
        mapType = type;
    }

    @Override
    public IProjectionDelegate getProjection() {
        return projection;
    }

    @Override
    public IUiSettingsDelegate getUiSettings() {
        return uiSettings;
    }

    @Override
    public CameraPosition getCameraPosition() {
        return camera;
    }

    @Override
    public void moveCamera(IObjectWrapper update) {
        moveCameraTo(ObjectWrapper.unwrap(update), GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION, null);
    }

    @Override
    public void animateCamera(IObjectWrapper update) {
        moveCameraTo(ObjectWrapper.unwrap(update), GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION, null);
    }

    @Override
    public void animateCameraWithCallback(IObjectWrapper update, zzd callback) {
        moveCameraTo(ObjectWrapper.unwrap(update), GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION, callback);
    }

    @Override
    public void animateCameraWithDurationAndCallback(IObjectWrapper update, int durationMs, zzd callback) {
        moveCameraTo(ObjectWrapper.unwrap(update), GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION, callback);
    }

    /** Camera moves are applied at once, so there is never an animation to stop. */
    @Override
    public void stopAnimation() {
    }

    @Override
    public void clear() {
        if (infoWindowMarker != null) {
            hideInfoWindow(infoWindowMarker);
        }
        markers.clear();
        polylines.clear();
    }

    @Override
    public com.google.android.gms.internal.maps.zzah addMarker(MarkerOptions options) {
        RendererMarker marker = new RendererMarker(this, "m" + nextId++, options);
        markers.add(marker);
        return marker;
    }

    @Override
    public com.google.android.gms.internal.maps.zzap addPolyline(PolylineOptions options) {
        RendererPolyline polyline = new RendererPolyline(this, "pl" + nextId++, options);
        polylines.add(polyline);
        return polyline;
    }

    @Override
    public void getMapAsync(final zzat callback) {
        handler.post(() -> {
            try {
                callback.zzb(this);
            } catch (android.os.RemoteException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    @Override
    public void resetMinMaxZoomPreference() {
        minZoomPreference = MIN_ZOOM;
        maxZoomPreference = MAX_ZOOM;
    }

    @Override
    public void setMinZoomPreference(float zoom) {
        minZoomPreference = zoom;
    }

    @Override
    public void setMaxZoomPreference(float zoom) {
        maxZoomPreference = zoom;
    }

    @Override
    public void setLatLngBoundsForCameraTarget(LatLngBounds bounds) {
        cameraTargetBounds = bounds;
    }

    @Override
    public void setBuildingsEnabled(boolean enabled) {
        buildingsEnabled = enabled;
    }

    @Override
    public boolean isBuildingsEnabled() {
        return buildingsEnabled;
    }

    @Override
    public boolean setIndoorEnabled(boolean enabled) {
        indoorEnabled = enabled;
        return true;
    }

    @Override
    public boolean isIndoorEnabled() {
        return indoorEnabled;
    }

    @Override
    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    @Override
    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    /** As on a device, the my-location layer needs a location permission. */
    @Override
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled
                && context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("my location requires permission ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION");
        }
        myLocationEnabled = enabled;
    }

    @Override
    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    @Override
    public void setLocationSource(ILocationSourceDelegate source) {
        locationSource = source;
    }

    @Override
    public boolean setMapStyle(MapStyleOptions style) {
        mapStyle = style;
        return true;
    }

    @Override
    public void setContentDescription(String description) {
        if (surface != null) {
            surface.setContentDescription(description);
        }
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
    }

    @Override
    public void setInfoWindowAdapter(com.google.android.gms.maps.internal.zzi adapter) {
        infoWindowAdapter = adapter;
    }

    @Override
    public void setOnCameraChangeListener(zzn listener) {
        cameraChangeListener = listener;
    }

    @Override
    public void setOnCameraIdleListener(zzp listener) {
        cameraIdleListener = listener;
    }

    @Override
    public void setOnCameraMoveCanceledListener(zzr listener) {
        cameraMoveCanceledListener = listener;
    }

    @Override
    public void setOnCameraMoveListener(zzt listener) {
        cameraMoveListener = listener;
    }

    @Override
    public void setOnCameraMoveStartedListener(zzv listener) {
        cameraMoveStartedListener = listener;
    }

    @Override
    public void setOnInfoWindowClickListener(zzad listener) {
        infoWindowClickListener = listener;
    }

    @Override
    public void setOnInfoWindowCloseListener(zzaf listener) {
        infoWindowCloseListener = listener;
    }

    @Override
    public void setOnMapClickListener(zzan listener) {
        mapClickListener = listener;
    }

    @Override
    public void setOnMapLongClickListener(zzar listener) {
        mapLongClickListener = listener;
    }

    @Override
    public void setOnMarkerClickListener(zzav listener) {
        markerClickListener = listener;
    }

    @Override
    public void setOnPolylineClickListener(zzbj listener) {
        polylineClickListener = listener;
    }

    /** The map has nothing to load: the callback runs on the main thread right away. */
    @Override
    public void setOnMapLoadedCallback(final com.google.android.gms.maps.internal.zzap callback) {
        if (callback == null) {
            return;
        }
        handler.post(() -> {
            try {
                callback.zzb();
            } catch (android.os.RemoteException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    // Not used by the app: nothing to draw or report.
    @Override
    public android.location.Location getMyLocation() {
        return null;
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onEnterAmbient(android.os.Bundle ambientDetails) {
    }

    @Override
    public void onExitAmbient() {
    }

    @Override
    public void onLowMemory() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void setWatermarkEnabled(boolean enabled) {
    }

    @Override
    public boolean useViewLifecycleWhenInFragment() {
        return false;
    }

    @Override
    public com.google.android.gms.internal.maps.zzl addCircle(com.google.android.gms.maps.model.CircleOptions options) {
        return null;
    }

    @Override
    public com.google.android.gms.internal.maps.zzs getFeatureLayer(com.google.android.gms.maps.model.FeatureLayerOptions options) {
        return null;
    }

    @Override
    public com.google.android.gms.internal.maps.zzv addGroundOverlay(com.google.android.gms.maps.model.GroundOverlayOptions options) {
        return null;
    }

    @Override
    public com.google.android.gms.internal.maps.zzy getFocusedBuilding() {
        return null;
    }

    @Override
    public com.google.android.gms.internal.maps.zzae getMapCapabilities() {
        return null;
    }

    @Override
    public com.google.android.gms.internal.maps.zzam addPolygon(com.google.android.gms.maps.model.PolygonOptions options) {
        return null;
    }

    @Override
    public com.google.android.gms.internal.maps.zzau addTileOverlay(com.google.android.gms.maps.model.TileOverlayOptions options) {
        return null;
    }

    @Override
    public void addOnMapCapabilitiesChangedListener(com.google.android.gms.maps.internal.zzal listener) {
    }

    @Override
    public void removeOnMapCapabilitiesChangedListener(com.google.android.gms.maps.internal.zzal listener) {
    }

    @Override
    public void setOnCircleClickListener(com.google.android.gms.maps.internal.zzx listener) {
    }

    @Override
    public void setOnGroundOverlayClickListener(com.google.android.gms.maps.internal.zzz listener) {
    }

    @Override
    public void setOnIndoorStateChangeListener(com.google.android.gms.maps.internal.zzab listener) {
    }

    @Override
    public void setOnInfoWindowLongClickListener(com.google.android.gms.maps.internal.zzah listener) {
    }

    @Override
    public void setOnMarkerDragListener(com.google.android.gms.maps.internal.zzax listener) {
    }

    @Override
    public void setOnMyLocationButtonClickListener(com.google.android.gms.maps.internal.zzaz listener) {
    }

    @Override
    public void setOnMyLocationChangeListener(com.google.android.gms.maps.internal.zzbb listener) {
    }

    @Override
    public void setOnMyLocationClickListener(com.google.android.gms.maps.internal.zzbd listener) {
    }

    @Override
    public void setOnPoiClickListener(com.google.android.gms.maps.internal.zzbf listener) {
    }

    @Override
    public void setOnPolygonClickListener(com.google.android.gms.maps.internal.zzbh listener) {
    }

    @Override
    public void snapshot(com.google.android.gms.maps.internal.zzbw callback, com.google.android.gms.dynamic.IObjectWrapper bitmap) {
    }

    @Override
    public void snapshotForTest(com.google.android.gms.maps.internal.zzbw callback) {
    }
}

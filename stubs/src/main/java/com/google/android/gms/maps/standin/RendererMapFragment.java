// Stand-in for the map fragment delegate of the Google Maps renderer that Google Play services provides at run
// time (not present here): gives SupportMapFragment its view and its map.
package com.google.android.gms.maps.standin;

import android.content.Context;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcelable;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.IMapFragmentDelegate;
import com.google.android.gms.maps.internal.zzat;

final class RendererMapFragment extends Binder implements IMapFragmentDelegate {
    private final RendererMap map;

    RendererMapFragment(Context context) {
        map = new RendererMap(context);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public void onInflate(IObjectWrapper activity, GoogleMapOptions options, Bundle savedInstanceState) {
        map.applyOptions(options);
    }

    /** SupportMapFragment passes the options of newInstance(options) under map_state/MapOptions. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle state = savedInstanceState == null ? null : savedInstanceState.getBundle("map_state");
        if (state != null) {
            state.setClassLoader(GoogleMapOptions.class.getClassLoader());
            Parcelable options = state.getParcelable("MapOptions");
            if (options instanceof GoogleMapOptions) {
                map.applyOptions((GoogleMapOptions) options);
            }
        }
    }

    @Override
    public IObjectWrapper onCreateView(IObjectWrapper inflater, IObjectWrapper container, Bundle savedInstanceState) {
        return ObjectWrapper.wrap(map.createSurface());
    }

    @Override
    public IGoogleMapDelegate getMap() {
        return map;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void getMapAsync(zzat callback) {
        map.getMapAsync(callback);
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onDestroyView() {
    }

    @Override
    public void onEnterAmbient(Bundle bundle) {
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
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }
}

// Stand-in for the creator of the Google Maps renderer that Google Play services provides at run time (not present
// here): the entry point through which play-services-maps gets its map fragments and factories.
package com.google.android.gms.maps.standin;

import android.content.Context;
import android.os.Binder;
import android.os.IBinder;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zzi;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.StreetViewPanoramaOptions;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IMapFragmentDelegate;
import com.google.android.gms.maps.internal.IMapViewDelegate;
import com.google.android.gms.maps.internal.IStreetViewPanoramaFragmentDelegate;
import com.google.android.gms.maps.internal.IStreetViewPanoramaViewDelegate;
import com.google.android.gms.maps.internal.zzf;

final class RendererCreator extends Binder implements zzf {
    /** Renderer version: 2 is the LATEST renderer. */
    private static final int RENDERER_LATEST = 2;

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public int zzd() {
        return RENDERER_LATEST;
    }

    /** The camera update factory. */
    @Override
    public ICameraUpdateFactoryDelegate zze() {
        return new RendererCameraUpdates();
    }

    /** A map fragment for the activity. */
    @Override
    public IMapFragmentDelegate zzf(IObjectWrapper activity) {
        return new RendererMapFragment(ObjectWrapper.<Context>unwrap(activity));
    }

    /** MapView is not used by the app. */
    @Override
    public IMapViewDelegate zzg(IObjectWrapper context, GoogleMapOptions options) {
        throw new UnsupportedOperationException("MapView is not provided by this renderer stand-in");
    }

    /** Street View is not used by the app. */
    @Override
    public IStreetViewPanoramaFragmentDelegate zzh(IObjectWrapper activity) {
        throw new UnsupportedOperationException("Street View is not provided by this renderer stand-in");
    }

    @Override
    public IStreetViewPanoramaViewDelegate zzi(IObjectWrapper context, StreetViewPanoramaOptions options) {
        throw new UnsupportedOperationException("Street View is not provided by this renderer stand-in");
    }

    /** The bitmap descriptor factory. */
    @Override
    public zzi zzj() {
        return new RendererBitmapDescriptors();
    }

    /** Client resources and version: nothing to set up. */
    @Override
    public void zzk(IObjectWrapper resources, int version) {
    }

    /** Logging of the initialization: nothing to log. */
    @Override
    public void zzl(IObjectWrapper context, int preferredRenderer) {
    }

    /** Client context: nothing to set up. */
    @Override
    public void zzm(IObjectWrapper context) {
    }
}

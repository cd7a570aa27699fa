// Stand-in for the bitmap descriptor factory of the Google Maps renderer that Google Play services provides at
// run time (not present here): a descriptor records where its image comes from; markers keep it, nothing draws it.
package com.google.android.gms.maps.standin;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zzi;
import com.google.android.gms.maps.model.PinConfig;

final class RendererBitmapDescriptors extends Binder implements zzi {

    /** The source of a marker image: a default hue, an asset, file or path name, a resource id or a bitmap. */
    static final class Descriptor {
        final String kind;
        final Object source;

        Descriptor(String kind, Object source) {
            this.kind = kind;
            this.source = source;
        }

        @Override
        public String toString() {
            return kind + ":" + source;
        }
    }

    private static IObjectWrapper wrap(String kind, Object source) {
        return ObjectWrapper.wrap(new Descriptor(kind, source));
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    /** defaultMarker() */
    @Override
    public IObjectWrapper zzd() {
        return wrap("defaultMarker", 0f);
    }

    /** defaultMarker(hue) */
    @Override
    public IObjectWrapper zze(float hue) {
        return wrap("defaultMarker", hue);
    }

    /** fromAsset(name) */
    @Override
    public IObjectWrapper zzf(String assetName) {
        return wrap("asset", assetName);
    }

    /** fromBitmap(bitmap) */
    @Override
    public IObjectWrapper zzg(Bitmap bitmap) {
        return wrap("bitmap", bitmap);
    }

    /** fromFile(name) */
    @Override
    public IObjectWrapper zzh(String fileName) {
        return wrap("file", fileName);
    }

    /** fromPath(path) */
    @Override
    public IObjectWrapper zzi(String absolutePath) {
        return wrap("path", absolutePath);
    }

    /** fromPinConfig(config) */
    @Override
    public IObjectWrapper zzj(PinConfig pinConfig) {
        return wrap("pin", pinConfig);
    }

    /** fromResource(id) */
    @Override
    public IObjectWrapper zzk(int resourceId) {
        return wrap("resource", resourceId);
    }
}

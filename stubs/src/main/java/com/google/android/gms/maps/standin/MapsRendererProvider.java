// Stand-in for the Google Maps renderer that Google Play services provides at run time (not present here, and
// play-services-maps only loads it from a Google-signed Play services package): at app start this provider hands
// the served play-services-maps a RendererCreator in place of the one it would load, and initializes the map
// factories (CameraUpdateFactory, BitmapDescriptorFactory) as MapsInitializer does on a device. Robolectric
// creates no providers at start; there the test environment plugin in src/test calls install().
package com.google.android.gms.maps.standin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import java.lang.reflect.Field;

public final class MapsRendererProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        install();
        return true;
    }

    /**
     * Makes RendererCreator the renderer that play-services-maps uses from now on in this process, and sets up
     * CameraUpdateFactory and BitmapDescriptorFactory from it as MapsInitializer.initialize() would.
     */
    public static void install() {
        try {
            // play-services-maps keeps the loaded creator in this static field and reuses it once set.
            Field creator = com.google.android.gms.maps.internal.zzcc.class.getDeclaredField("zzc");
            creator.setAccessible(true);
            if (creator.get(null) == null) {
                creator.set(null, new RendererCreator());
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("play-services-maps has no renderer slot where this stand-in expects it", e);
        }
        CameraUpdateFactory.zza(new RendererCameraUpdates());
        BitmapDescriptorFactory.zza(new RendererBitmapDescriptors());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}

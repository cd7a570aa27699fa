/*
 * Base for location sources that saves the latest fix in the default shared preferences and reads
 * it back. Subclasses pass each new fix to locationUpdated and supply getLastLocation. Latitude
 * and longitude are stored as the raw bits of their doubles in long entries, so they come back
 * exactly as saved.
 */
package com.brarator.plugshare.common.location;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.preference.PreferenceManager;

public abstract class LocationSource {
    private final SharedPreferences preferences;

    private static final String KEY_PREF_LAST_LOCATION_PROVIDER = "PREF_LAST_LOCATION_PROVIDER";
    private static final String KEY_PREF_LAST_LOCATION_LAT = "PREF_LAST_LOCATION_LAT";
    private static final String KEY_PREF_LAST_LOCATION_LONG = "PREF_LAST_LOCATION_LONG";

    public LocationSource(Context ctx) {
        preferences = PreferenceManager.getDefaultSharedPreferences(ctx.getApplicationContext());
    }
    public abstract Location getLastLocation();

    /**
     * Static so it can run before any subclass instance is built, as the LocationProvider
     * constructor does.
     */
    public static Location getCachedLastLocation(Context ctx) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ctx.getApplicationContext());
        String locationProvider = preferences.getString(KEY_PREF_LAST_LOCATION_PROVIDER, null);
        Location result = new Location(locationProvider);

        // The bit round trip is exact: 37.5 is saved as its 64-bit pattern and read back as
        // exactly 37.5.
        result.setLatitude(Double.longBitsToDouble(preferences.getLong(KEY_PREF_LAST_LOCATION_LAT, 0)));
        result.setLongitude(Double.longBitsToDouble(preferences.getLong(KEY_PREF_LAST_LOCATION_LONG, 0)));

        return result;
    }

    protected void locationUpdated(Location location) {
        // A null fix leaves the stored values unchanged.
        if (location == null) return;
        preferences.edit()
                .putLong(KEY_PREF_LAST_LOCATION_LAT, Double.doubleToLongBits(location.getLatitude()))
                .putLong(KEY_PREF_LAST_LOCATION_LONG, Double.doubleToLongBits(location.getLongitude()))
                .putString(KEY_PREF_LAST_LOCATION_PROVIDER, location.getProvider())
                .apply();
    }
}

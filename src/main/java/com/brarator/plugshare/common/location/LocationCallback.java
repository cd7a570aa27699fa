/*
 * Hooks for a one-off location lookup; both default to doing nothing.
 */
package com.brarator.plugshare.common.location;

import android.location.Location;

public abstract class LocationCallback {
    public void onLocationUpdate(Location location) {}
    public void onFailure() {}
}

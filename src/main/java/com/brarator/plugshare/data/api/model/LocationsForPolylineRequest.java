/*
 * Request body holding an encoded polyline string. Every instance also carries the fixed values
 * 8000 for distance and 200 for count, taken from the class constants.
 */
package com.brarator.plugshare.data.api.model;

import androidx.annotation.NonNull;

public class LocationsForPolylineRequest {
    private final static float SEARCH_DISTANCE = 8000;
    private final static int MAX_LOCATIONS = 200;

    private final String polyline;
    private final float distance = SEARCH_DISTANCE;
    private final int count = MAX_LOCATIONS;

    public LocationsForPolylineRequest(@NonNull String polyline) {
        this.polyline = polyline;
    }
}

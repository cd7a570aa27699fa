/*
 * Request body for the polyline location search. It pairs the polyline with a search distance of
 * 8000 and a cap of 200 locations, and both values are constants, so every request sends the same
 * limits.
 */
package com.quaderix.plugshare.core.data.map.model;

import java.util.Objects;

public class LocationsForPolylineRequest {

    private static final float SEARCH_DISTANCE = 8000.0f;
    private static final int MAX_LOCATIONS = 200;
    private final String polyline;
    private final float distance = SEARCH_DISTANCE;
    private final int count = MAX_LOCATIONS;

    public LocationsForPolylineRequest(String polyline) {
        this.polyline = polyline;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LocationsForPolylineRequest request = (LocationsForPolylineRequest) o;
        // Only polyline is compared, since distance and count never differ between instances.
        return polyline.equals(request.polyline);
    }

    @Override
    public int hashCode() {
        return Objects.hash(polyline);
    }
}

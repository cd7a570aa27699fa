/*
 * Builds the request body for a polyline lookup, where only the polyline varies and the distance
 * is always 8000 and the count always 200. Equality and hashing use the polyline alone, which
 * holds up because the other two fields are the same constants in every instance.
 */
package com.quaderix.plugshare.core.data.api.model;

import java.util.Objects;

/**
 * A model matching the body of the request for getting locations along a polyline.
 */
public class LocationsForPolylineRequest {

    private static final int MAX_LOCATIONS = 200;
    private static final float SEARCH_DISTANCE = 8000;

    private final float distance;
    private final int count;
    private final String polyline;

    public LocationsForPolylineRequest(String polyline) {
        this.distance = SEARCH_DISTANCE;
        this.count = MAX_LOCATIONS;
        this.polyline = polyline;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LocationsForPolylineRequest that = (LocationsForPolylineRequest) o;
        return polyline.equals(that.polyline);
    }

    @Override
    public int hashCode() {
        return Objects.hash(polyline);
    }
}

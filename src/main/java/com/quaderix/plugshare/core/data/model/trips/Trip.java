/*
 * Trip model with a fluent Builder for trips created on the client. The builder copies name,
 * polyline, waypoints, distance and vehicle range into a new Trip in build, but never sets id or
 * warnings, so a freshly built trip reports id 0 and null warnings.
 */
package com.quaderix.plugshare.core.data.model.trips;

import com.quaderix.plugshare.core.data.model.geojson.GeoJsonPolyline;

import java.util.List;

public class Trip {
    private int id;
    private String name;
    /**
     * Starts at 1 for every instance, including built ones, because the builder never touches it.
     */
    int automate = 1;
    private GeoJsonPolyline polyline;
    private List<TripWaypoint> legs;
    public double distance;
    private double vehicleRange;
    private List<TripWarning> warnings;

    public static class Builder {
        private String name;
        private GeoJsonPolyline polyline;
        private List<TripWaypoint> legs;
        /**
         * Kept as int here while Trip holds a double, so build widens it: 1200 becomes 1200.0, and
         * a fractional distance cannot be passed through the builder.
         */
        private int distance;
        private double vehicleRange;

        public Builder(String name) {
            this.name = name;
        }

        public Builder setPolyline(GeoJsonPolyline polyline) {
            this.polyline = polyline;
            return this;
        }

        public Builder setWaypoints(List<TripWaypoint> legs) {
            this.legs = legs;
            return this;
        }

        public Builder setDistance(int distance) {
            this.distance = distance;
            return this;
        }

        public Builder setVehicleRange(double vehicleRange) {
            this.vehicleRange = vehicleRange;
            return this;
        }

        public Trip build() {
            Trip trip = new Trip();
            trip.name = this.name;
            trip.polyline = this.polyline;
            // Assigned by reference, so later changes to the caller's list also show up in the
            // trip.
            trip.legs = this.legs;
            trip.distance = this.distance;
            trip.vehicleRange = this.vehicleRange;
            return trip;
        }
    }

    public int getId() {
        return id;
    }

    public GeoJsonPolyline getPolyline() {
        return polyline;
    }

    public List<TripWaypoint> getLegs() {
        return legs;
    }

    public List<TripWarning> getWarnings() {
        return warnings;
    }
}

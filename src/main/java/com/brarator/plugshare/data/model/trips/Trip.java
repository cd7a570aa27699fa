/*
 * Describes a planned route: its polyline, waypoints, warnings, distance and vehicle range. Trip
 * exposes only getters, so the nested Builder is the only setter path shown here; build copies the
 * Builder's fields into a new Trip.
 */
package com.brarator.plugshare.data.model.trips;

import com.brarator.plugshare.data.model.geojson.GeoJsonPolyline;

import java.util.List;

public class Trip {
    private int id;
    private String name;
    private GeoJsonPolyline polyline;
    private List<TripWaypoint> legs;
    private List<TripWarning> warnings;
    public double distance;
    private double vehicleRange;

    int automate = 1;


    public int getId() {
        return id;
    }

    public List<TripWaypoint> getLegs() {
        return legs;
    }

    public GeoJsonPolyline getPolyline() {
        return polyline;
    }

    public List<TripWarning> getWarnings() {
        return warnings;
    }


    /**
     * Collects values and copies them into a fresh Trip on build. It never sets id or warnings, so
     * those stay at 0 and null.
     */
    public static class Builder {
        private String name;
        private GeoJsonPolyline polyline;
        /**
         * Held as an int and widened to the Trip's double on build, so only whole values such as
         * 12 can be passed, not 12.5.
         */
        private int distance;
        private double vehicleRange;
        private List<TripWaypoint> legs;

        public Builder(String name) {
            this.name = name;
        }

        public Trip build() {
            Trip trip = new Trip();
            trip.name = name;
            trip.polyline = polyline;
            // The list is assigned by reference, so later changes the caller makes to it also
            // appear in the built trip.
            trip.legs = legs;
            trip.distance = distance;
            trip.vehicleRange = vehicleRange;

            return trip;
        }

        public Builder setDistance(int distance) {
            this.distance = distance;
            return this;
        }

        public Builder setPolyline(GeoJsonPolyline polyline) {
            this.polyline = polyline;
            return this;
        }

        public Builder setVehicleRange(double vehicleRange) {
            this.vehicleRange = vehicleRange;
            return this;
        }

        /**
         * The method name differs from the field, but this is the same list that getLegs returns.
         */
        public Builder setWaypoints(List<TripWaypoint> legs) {
            this.legs = legs;
            return this;
        }
    }
}

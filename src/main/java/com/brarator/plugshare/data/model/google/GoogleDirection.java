/*
 * Holds a parsed directions response made of a status string and routes, of which only the first
 * is handed out. Route turns its raw bounds into a LatLngBounds, sums the leg distances and reads
 * the first leg's duration text. The nested classes only carry the raw values.
 */
package com.brarator.plugshare.data.model.google;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public class GoogleDirection {

    public static final String STATUS_OK = "OK";
    public static final String STATUS_ZERO_RESULTS = "ZERO_RESULTS";

    Route[] routes;
    String status;

    /**
     * Returns null for an empty routes array; routes itself must be non-null.
     */
    public Route getRoute() {
        if (routes.length == 0) {
            return null;
        } else {
            return routes[0];
        }
    }

    public String getStatus() {
        return status;
    }

    public static class Route {

        Bounds bounds;
        OverviewPolyline overviewPolyline;
        Leg[] legs;

        public LatLngBounds getBounds() {
            LatLng northeast = new LatLng(bounds.northeast.lat, bounds.northeast.lng);
            LatLng southwest = new LatLng(bounds.southwest.lat, bounds.southwest.lng);

            // LatLngBounds takes the southwest corner first and the northeast corner second.
            return new LatLngBounds(southwest, northeast);
        }

        /**
         * Adds the distance value of every leg, so legs of 1200 and 800 give 2000; null or empty
         * legs give 0.
         */
        public int getDistanceMeters() {
            int totalDistance = 0;

            if (legs == null || legs.length == 0) {
                return totalDistance;
            }

            for (Leg currentLeg : legs) {
                totalDistance += currentLeg.distance.value;
            }

            return totalDistance;
        }

        public OverviewPolyline getOverviewPolyline() {
            return overviewPolyline;
        }

        /**
         * Only the first leg's duration text is returned, and null when there are no legs.
         */
        public String getReadableDuration() {
            if (legs == null || legs.length == 0) {
                return null;
            }

            return legs[0].duration.text;
        }
    }

    public static class OverviewPolyline {

        String points;

        public String getPoints() {
            return points;
        }
    }

    public static class Bounds {

        Coord northeast;
        Coord southwest;
    }

    public static class Coord {

        double lat;
        double lng;
    }

    public static class Leg {

        Distance distance;
        Duration duration;

        public static class Distance {

            int value;
        }

        public static class Duration {

            String text;
        }
    }
}

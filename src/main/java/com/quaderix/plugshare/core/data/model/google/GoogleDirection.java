/*
 * Models a directions response as nested plain types: a status string and an array of routes, each
 * with bounds, legs and an overview polyline. Callers take the first route from getRoute and ask
 * it for map bounds, total leg distance, the first leg's duration text or the polyline points.
 */
package com.quaderix.plugshare.core.data.model.google;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public class GoogleDirection {

    /**
     * Status values a caller can compare against getStatus.
     */
    public static final String STATUS_OK = "OK";
    public static final String STATUS_ZERO_RESULTS = "ZERO_RESULTS";

    Route[] routes;
    String status;

    /**
     * Returns only the first route; an empty array gives null, so callers must check before using
     * it.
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
        Leg[] legs;
        OverviewPolyline overviewPolyline;

        /**
         * Converts the stored corner coordinates into a LatLngBounds, whose constructor takes the
         * southwest corner first.
         */
        public LatLngBounds getBounds() {
            LatLng northeast = new LatLng(bounds.northeast.lat, bounds.northeast.lng);
            LatLng southwest = new LatLng(bounds.southwest.lat, bounds.southwest.lng);

            return new LatLngBounds(southwest, northeast);
        }

        /**
         * Sums the distance value of every leg, so legs of 1200 and 800 give 2000; a null or empty
         * legs array gives 0.
         */
        public int getDistanceMeters() {
            if (legs == null || legs.length == 0) {
                return 0;
            }

            int distance = 0;
            for (Leg leg : legs) {
                distance += leg.distance.value;
            }

            return distance;
        }

        public OverviewPolyline getOverviewPolyline() {
            return overviewPolyline;
        }

        public String getReadableDuration() {
            if (legs == null || legs.length == 0) {
                return null;
            }

            return legs[0].duration.text;
        }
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

    public static class OverviewPolyline {
        String points;

        public String getPoints() {
            return points;
        }
    }

    public static class Coord {
        double lat;
        double lng;
    }

    public static class Bounds {
        Coord northeast;
        Coord southwest;
    }
}

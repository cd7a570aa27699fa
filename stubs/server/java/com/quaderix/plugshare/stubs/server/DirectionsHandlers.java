package com.quaderix.plugshare.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.quaderix.plugshare.stubs.server.ApiServer.ApiError;

/**
 * Stand-in for the Maps Directions web service (GoogleService, under maps/api/) and the Routes
 * API (RoutesService computeRoutes): the route is the straight line through the points asked
 * for, driven at {@link #SPEED_M_PER_S}.
 */
final class DirectionsHandlers {

    static final double SPEED_M_PER_S = 80 / 3.6;

    private DirectionsHandlers() {
    }

    static void register(ApiServer s) {
        s.route("GET", "maps/api/directions/json", r -> {
            List<double[]> points = new ArrayList<>();
            JsonObject answer = new JsonObject();
            answer.add("routes", new JsonArray());
            try {
                points.add(latLng(r.q("origin")));
                if (r.q("waypoints") != null) {
                    for (String w : r.q("waypoints").split("\\|")) {
                        if (!w.startsWith("optimize:")) points.add(latLng(w.replaceFirst("^via:", "")));
                    }
                }
                points.add(latLng(r.q("destination")));
            } catch (ApiError e) {
                answer.addProperty("status", "NOT_FOUND");
                return answer;
            }
            answer.addProperty("status", "OK");
            answer.getAsJsonArray("routes").add(directionsRoute(points));
            return answer;
        });
        s.route("POST", "directions/v2:computeRoutes", r -> {
            String mask = r.header("X-Goog-FieldMask");
            if (mask == null || mask.isEmpty()) throw new ApiError(400, "FieldMask is a required parameter");
            JsonObject body = r.json();
            List<double[]> points = new ArrayList<>();
            points.add(waypoint(body, "origin"));
            points.add(waypoint(body, "destination"));
            double meters = TripHandlers.length(points);
            JsonObject route = new JsonObject();
            route.addProperty("description", "Direct");
            route.addProperty("distanceMeters", Math.round(meters));
            route.addProperty("duration", Math.round(meters / SPEED_M_PER_S) + "s");
            JsonObject polyline = new JsonObject();
            polyline.addProperty("encodedPolyline", LocationHandlers.encodePolyline(points));
            route.add("polyline", polyline);
            JsonArray labels = new JsonArray();
            labels.add("DEFAULT_ROUTE");
            route.add("routeLabels", labels);
            JsonObject masked = new JsonObject();
            for (String field : mask.split(",")) {
                String name = field.trim().replaceFirst("^routes\\.", "").replaceFirst("\\..*", "");
                if (field.trim().equals("*") || field.trim().equals("routes")) masked = route;
                else if (route.has(name)) masked.add(name, route.get(name));
            }
            JsonArray routes = new JsonArray();
            routes.add(masked);
            JsonObject answer = new JsonObject();
            answer.add("routes", routes);
            return answer;
        });
    }

    private static double[] waypoint(JsonObject body, String key) throws ApiError {
        try {
            JsonObject latLng = body.getAsJsonObject(key).getAsJsonObject("location").getAsJsonObject("latLng");
            return new double[]{latLng.get("latitude").getAsDouble(), latLng.get("longitude").getAsDouble()};
        } catch (RuntimeException e) {
            throw new ApiError(400, "Invalid " + key + ": a location with a latLng is required");
        }
    }

    /** "lat,lng" as [lat, lng]; anything else (a place name) is not found here. */
    private static double[] latLng(String text) throws ApiError {
        String[] parts = text == null ? new String[0] : text.split(",");
        try {
            if (parts.length == 2) return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
        } catch (NumberFormatException ignored) {
            // a place name
        }
        throw new ApiError(404, "Not found: " + text);
    }

    /** GoogleDirection.Route: bounds, one leg per pair of points, the overview polyline. */
    private static JsonObject directionsRoute(List<double[]> points) {
        double north = -90, south = 90, east = -180, west = 180;
        JsonArray legs = new JsonArray();
        for (int i = 0; i < points.size(); i++) {
            double[] p = points.get(i);
            north = Math.max(north, p[0]);
            south = Math.min(south, p[0]);
            east = Math.max(east, p[1]);
            west = Math.min(west, p[1]);
            if (i == 0) continue;
            double meters = LocationHandlers.distance(points.get(i - 1)[0], points.get(i - 1)[1], p[0], p[1]);
            long seconds = Math.round(meters / SPEED_M_PER_S);
            JsonObject distance = new JsonObject();
            distance.addProperty("value", Math.round(meters));
            distance.addProperty("text", String.format(Locale.US, "%.1f km", meters / 1000));
            JsonObject duration = new JsonObject();
            duration.addProperty("value", seconds);
            duration.addProperty("text", seconds / 3600 > 0 ? seconds / 3600 + " hours " + (seconds % 3600) / 60 + " mins" : Math.max(1, seconds / 60) + " mins");
            JsonObject leg = new JsonObject();
            leg.add("distance", distance);
            leg.add("duration", duration);
            legs.add(leg);
        }
        JsonObject bounds = new JsonObject();
        bounds.add("northeast", coord(north, east));
        bounds.add("southwest", coord(south, west));
        JsonObject overview = new JsonObject();
        overview.addProperty("points", LocationHandlers.encodePolyline(points));
        JsonObject route = new JsonObject();
        route.add("bounds", bounds);
        route.add("legs", legs);
        route.add("overview_polyline", overview);
        return route;
    }

    private static JsonElement coord(double lat, double lng) {
        JsonObject o = new JsonObject();
        o.addProperty("lat", lat);
        o.addProperty("lng", lng);
        return o;
    }
}

package com.quaderix.plugshare.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import com.quaderix.plugshare.stubs.server.ApiServer.ApiError;
import com.quaderix.plugshare.stubs.server.ApiServer.Req;

/**
 * Stand-in endpoints of saved trips (TripsService): the signed-in user's trips and one trip with
 * its legs, route (straight lines between the legs), distance and the gaps in charging along it
 * that the vehicle's range cannot cross; saving, changing and deleting trips.
 */
final class TripHandlers {

    /** TripWarning.TYPE_TOTAL_GAP, TYPE_FAST_GAP. */
    static final int TOTAL_GAP = 1, FAST_GAP = 2;
    /** How far from the route a charging location still counts (as the polyline search). */
    static final double NEAR_ROUTE_M = 8000;

    private TripHandlers() {
    }

    static void register(ApiServer s) {
        Store store = s.store;
        s.route("GET", "v3/users/{user_id}/trips", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject trip : store.where("trips", "user_id", r.requireSelf("user_id"))) {
                JsonObject o = Store.pick(trip, "id", "name", "created_at", "updated_at");
                o.addProperty("trip_leg_count", Store.arr(trip, "legs").size());
                o.addProperty("distance", Math.round(length(points(store, trip))));
                out.add(o);
            }
            return out;
        });
        s.route("GET", "v3/users/{user_id}/trips/{trip_id}", r -> view(s, own(store, r)));
        s.route("POST", "v3/users/{user_id}/trips", r -> {
            JsonObject trip = new JsonObject();
            trip.addProperty("user_id", r.requireSelf("user_id"));
            trip.addProperty("created_at", Store.now());
            apply(store, trip, r.json());
            return view(s, store.insert("trips", trip));
        });
        s.route("PUT", "v3/users/{user_id}/trips/{trip_id}", r -> {
            JsonObject trip = own(store, r);
            apply(store, trip, r.json());
            return view(s, trip);
        });
        s.route("DELETE", "v3/users/{user_id}/trips/{trip_id}", r -> {
            store.table("trips").remove(own(store, r).get("id").getAsInt());
            return null;
        });
    }

    private static JsonObject own(Store store, Req r) throws ApiError {
        int user = r.requireSelf("user_id");
        JsonObject trip = store.get("trips", r.intParam("trip_id"));
        if (trip.get("user_id").getAsInt() != user) throw new ApiError(404, "Not found: trip");
        return trip;
    }

    /** Name, vehicle range and legs (each a location id or a coordinate) of a trip body. */
    private static void apply(Store store, JsonObject trip, JsonObject body) throws ApiError {
        if (body.has("name")) trip.add("name", body.get("name"));
        if (body.has("vehicle_range")) trip.add("vehicle_range", body.get("vehicle_range"));
        if (body.has("legs")) {
            JsonArray legs = new JsonArray();
            for (JsonElement e : body.getAsJsonArray("legs")) {
                JsonObject in = e.getAsJsonObject(), leg = Store.pick(in, "address", "title", "order_value");
                if (in.has("location") && in.get("location").isJsonObject()) {
                    leg.addProperty("location_id", store.get("locations", in.getAsJsonObject("location").get("id").getAsInt()).get("id").getAsInt());
                } else if (in.has("coordinate") && in.get("coordinate").isJsonObject()) {
                    JsonArray c = in.getAsJsonObject("coordinate").getAsJsonArray("coordinates");
                    leg.add("longitude", c.get(0));
                    leg.add("latitude", c.get(1));
                } else {
                    throw new ApiError(422, "A leg needs a location or a coordinate");
                }
                legs.add(leg);
            }
            trip.add("legs", legs);
        }
        if (Store.str(trip, "name") == null || Store.arr(trip, "legs").size() < 2) throw new ApiError(422, "A trip needs a name and two legs");
        trip.addProperty("updated_at", Store.now());
    }

    private static List<JsonObject> sortedLegs(JsonObject trip) {
        List<JsonObject> legs = new ArrayList<>();
        for (JsonElement e : Store.arr(trip, "legs")) legs.add(e.getAsJsonObject());
        legs.sort(Comparator.comparingDouble(l -> Store.num(l, "order_value", 0)));
        return legs;
    }

    /** The legs' positions in order ([lat, lng]); a leg at a location is at the location. */
    static List<double[]> points(Store store, JsonObject trip) {
        List<double[]> points = new ArrayList<>();
        for (JsonObject leg : sortedLegs(trip)) {
            JsonObject at = leg.has("location_id") ? store.table("locations").get(leg.get("location_id").getAsInt()) : leg;
            if (at != null) points.add(new double[]{Store.num(at, "latitude", 0), Store.num(at, "longitude", 0)});
        }
        return points;
    }

    static double length(List<double[]> points) {
        double total = 0;
        for (int i = 1; i < points.size(); i++) {
            total += LocationHandlers.distance(points.get(i - 1)[0], points.get(i - 1)[1], points.get(i)[0], points.get(i)[1]);
        }
        return total;
    }

    private static JsonObject lineString(List<double[]> points) {
        JsonArray coordinates = new JsonArray();
        for (double[] p : points) {
            JsonArray c = new JsonArray();
            c.add(p[1]);
            c.add(p[0]);
            coordinates.add(c);
        }
        JsonObject o = new JsonObject();
        o.addProperty("type", "LineString");
        o.add("coordinates", coordinates);
        return o;
    }

    /** A trip as the app reads it (Trip). */
    static JsonObject view(ApiServer s, JsonObject trip) {
        Store store = s.store;
        JsonObject o = Store.pick(trip, "id", "name", "vehicle_range");
        List<double[]> points = points(store, trip);
        JsonArray legs = new JsonArray();
        for (JsonObject leg : sortedLegs(trip)) {
            JsonObject w = Store.pick(leg, "address", "title", "order_value");
            JsonObject location = leg.has("location_id") ? store.table("locations").get(leg.get("location_id").getAsInt()) : null;
            JsonObject at = location != null ? location : leg;
            if (location != null) {
                w.add("location", chargingLocation(LocationHandlers.full(s, location)));
                if (!w.has("address")) w.add("address", location.get("address"));
            }
            JsonObject coordinate = new JsonObject();
            coordinate.addProperty("type", "Point");
            JsonArray c = new JsonArray();
            c.add(Store.num(at, "longitude", 0));
            c.add(Store.num(at, "latitude", 0));
            coordinate.add("coordinates", c);
            w.add("coordinate", coordinate);
            legs.add(w);
        }
        o.add("legs", legs);
        o.add("polyline", lineString(points));
        o.addProperty("distance", Math.round(length(points)));
        JsonArray warnings = new JsonArray();
        double range = Store.num(trip, "vehicle_range", 0);
        if (range > 0) {
            List<JsonObject> ends = sortedLegs(trip);
            JsonObject start = endpoint(ends.get(0), points.get(0));
            JsonObject end = endpoint(ends.get(ends.size() - 1), points.get(points.size() - 1));
            gaps(s, points, range, false, start, end, warnings);
            gaps(s, points, range, true, start, end, warnings);
        }
        o.add("warnings", warnings);
        return o;
    }

    /**
     * Adds a warning for each stretch of the route longer than the range between charging
     * locations near it (only fast chargers for FAST_GAP), from the start to the end.
     */
    private static void gaps(ApiServer s, List<double[]> route, double range, boolean fastOnly, JsonObject start, JsonObject end,
                             JsonArray warnings) {
        List<Object[]> stops = new ArrayList<>();
        stops.add(new Object[]{0.0, start});
        for (JsonObject l : s.store.table("locations").values()) {
            JsonObject full = LocationHandlers.full(s, l);
            if (fastOnly && !Store.bool(full, "is_fast_charger")) continue;
            if (LocationHandlers.distanceToRoute(l, route) <= NEAR_ROUTE_M) stops.add(new Object[]{along(route, l), chargingLocation(full)});
        }
        stops.add(new Object[]{length(route), end});
        stops.sort(Comparator.comparingDouble(x -> (Double) x[0]));
        for (int i = 1; i < stops.size(); i++) {
            if ((Double) stops.get(i)[0] - (Double) stops.get(i - 1)[0] <= range) continue;
            JsonObject w = new JsonObject();
            w.addProperty("id", warnings.size() + 1);
            w.addProperty("warning_type", fastOnly ? FAST_GAP : TOTAL_GAP);
            w.add("start_location", (JsonObject) stops.get(i - 1)[1]);
            w.add("end_location", (JsonObject) stops.get(i)[1]);
            List<double[]> part = new ArrayList<>();
            part.add(pointAt(route, (Double) stops.get(i - 1)[0]));
            part.add(pointAt(route, (Double) stops.get(i)[0]));
            w.add("polyline", lineString(part));
            warnings.add(w);
        }
    }

    /** DC connectors (CHAdeMO, CCS/SAE, CCS Combo 2). */
    private static final List<Integer> DC_CONNECTORS = List.of(2, 6, 13);

    /**
     * A location as a trip reads it (TripChargingLocation): stations with their network id and
     * outlets (AC or DC), the connector names.
     */
    static JsonObject chargingLocation(JsonObject full) {
        JsonObject o = Store.pick(full, "id", "name", "latitude", "longitude", "access", "address", "icon_type", "score",
                "coming_soon", "under_repair", "is_fast_charger", "station_count", "available_station_count",
                "in_use_station_count", "thumbnail_url", "map_card_logo_url", "url");
        JsonArray stations = new JsonArray(), connectorTypes = new JsonArray();
        for (JsonElement st : Store.arr(full, "stations")) {
            JsonObject station = Store.pick(st.getAsJsonObject(), "id", "network_id");
            JsonArray outlets = new JsonArray();
            for (JsonElement e : Store.arr(st.getAsJsonObject(), "outlets")) {
                JsonObject outlet = Store.pick(e.getAsJsonObject(), "id", "connector", "power", "kilowatts", "status");
                boolean dc = DC_CONNECTORS.contains((int) Store.num(outlet, "connector", 0));
                outlet.addProperty("is_dc", dc);
                outlet.addProperty("power_type", dc ? "DC" : "AC");
                outlets.add(outlet);
                if (!connectorTypes.contains(e.getAsJsonObject().get("short_name"))) connectorTypes.add(e.getAsJsonObject().get("short_name"));
            }
            station.add("outlets", outlets);
            stations.add(station);
        }
        o.add("stations", stations);
        o.add("connector_types", connectorTypes);
        return o;
    }

    /**
     * The start or end of a route where no charging location is, as a warning's end reads it: named as the
     * app named the leg, else as the place the app made it from (the place search's place at that point).
     */
    private static JsonObject endpoint(JsonObject leg, double[] point) {
        String name = Store.str(leg, "title");
        if (name == null) name = PlacesService.nameAt(point[0], point[1]);
        JsonObject o = new JsonObject();
        o.addProperty("id", 0);
        o.addProperty("name", name != null ? name : "");
        o.addProperty("latitude", point[0]);
        o.addProperty("longitude", point[1]);
        o.addProperty("access", 1);
        o.addProperty("icon_type", "");
        o.addProperty("score", -1);
        o.addProperty("station_count", 0);
        o.add("stations", new JsonArray());
        return o;
    }

    /** Distance along the route to the point of it nearest the location. */
    private static double along(List<double[]> route, JsonObject l) {
        double lat = Store.num(l, "latitude", 0), lng = Store.num(l, "longitude", 0);
        double mPerLat = Math.toRadians(LocationHandlers.EARTH_RADIUS_M), mPerLng = mPerLat * Math.cos(Math.toRadians(lat));
        double best = Double.MAX_VALUE, at = 0, travelled = 0;
        for (int i = 1; i < route.size(); i++) {
            double[] a = route.get(i - 1), b = route.get(i);
            double ax = (a[1] - lng) * mPerLng, ay = (a[0] - lat) * mPerLat, dx = (b[1] - lng) * mPerLng - ax, dy = (b[0] - lat) * mPerLat - ay;
            double len = dx * dx + dy * dy, t = len == 0 ? 0 : Math.max(0, Math.min(1, -(ax * dx + ay * dy) / len));
            double segment = LocationHandlers.distance(a[0], a[1], b[0], b[1]);
            if (Math.hypot(ax + t * dx, ay + t * dy) < best) {
                best = Math.hypot(ax + t * dx, ay + t * dy);
                at = travelled + t * segment;
            }
            travelled += segment;
        }
        return at;
    }

    /** The point the given distance along the route. */
    private static double[] pointAt(List<double[]> route, double meters) {
        for (int i = 1; i < route.size(); i++) {
            double[] a = route.get(i - 1), b = route.get(i);
            double d = LocationHandlers.distance(a[0], a[1], b[0], b[1]);
            if (meters <= d) {
                double t = d == 0 ? 0 : meters / d;
                return new double[]{a[0] + t * (b[0] - a[0]), a[1] + t * (b[1] - a[1])};
            }
            meters -= d;
        }
        return route.get(route.size() - 1);
    }
}

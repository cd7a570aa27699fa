package com.quaderix.plugshare.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.quaderix.plugshare.stubs.server.ApiServer.ApiError;
import com.quaderix.plugshare.stubs.server.ApiServer.Req;

/**
 * Stand-in endpoints of locations (MapLocationService, MapSearchService, AddEditLocationService,
 * PlugShareService counts): in a region, counts, nearby, along a route, text search, by id, and
 * adding, editing, deleting and suggesting locations. The filters the app's query helpers put in
 * the query (BasePlugShareQueryFilterHelper, MobilePlugShareQueryHelper,
 * AndroidAutoPlugShareQueryHelper) are applied to every list.
 */
final class LocationHandlers {

    private static final String[] MAP_LOCATION_KEYS = {"id", "name", "latitude", "longitude", "icon_type", "access",
            "score", "owner", "stations", "thumbnail_url", "map_card_logo_url", "under_repair", "coming_soon",
            "is_fast_charger", "station_count", "available_station_count", "in_use_station_count",
            "reverse_geocoded_address_components", "location_sponsor"};
    static final double EARTH_RADIUS_M = 6371000;
    private static final double FAST_CHARGER_KW = 50;

    private LocationHandlers() {
    }

    static void register(ApiServer s) {
        Store store = s.store;
        s.route("GET", "v3/locations/region/count", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("count", inRegion(store, r).size());
            return o;
        });
        s.route("GET", "v3/locations/region", r -> {
            List<JsonObject> found = inRegion(store, r);
            found.sort(Comparator.comparingDouble(l -> -Store.num(l, "score", -1)));
            return minimalList(s, found, r.qInt("count", 250));
        });
        s.route("GET", "v3/locations/nearby", r -> {
            double lat = r.qRequired("latitude"), lng = r.qRequired("longitude");
            List<JsonObject> found = filtered(store, r);
            found.sort(Comparator.comparingDouble(l -> distance(lat, lng, l)));
            JsonArray out = new JsonArray();
            for (JsonObject l : limit(found, r.qInt("count", 20))) out.add(full(s, l));
            return out;
        });
        s.route("POST", "v3/locations/polyline", r -> {
            JsonObject body = r.json();
            List<double[]> route = decodePolyline(Store.str(body, "polyline"));
            double within = Store.num(body, "distance", 8000);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject l : filtered(store, r)) {
                if (distanceToRoute(l, route) <= within) found.add(l);
            }
            return minimalList(s, found, (int) Store.num(body, "count", 200));
        });
        s.route("GET", "v3/locations/search", r -> search(s, r));
        s.route("GET", "v3/locations/allenabledids", r -> {
            JsonArray ids = new JsonArray();
            for (JsonObject l : store.table("locations").values()) ids.add(l.get("id"));
            return ids;
        });
        s.route("POST", "v3/locations/suggestions", r -> suggestion(store, r, null));
        s.route("PUT", "v3/locations/{location_id}/suggestions", r -> suggestion(store, r, r.intParam("location_id")));
        s.route("POST", "v3/locations", r -> {
            int user = r.requireUser();
            JsonObject form = r.json();
            requireName(form);
            JsonObject location = new JsonObject();
            location.addProperty("score", -1);
            location.addProperty("icon_type", "G");
            location.addProperty("owner_id", Store.num(form, "owner_id", user));
            location.addProperty("created_at", Store.now());
            apply(store, location, form);
            // The API always sends a cost description, an empty one where the form has none.
            if (!location.has("cost_description") || location.get("cost_description").isJsonNull()) location.addProperty("cost_description", "");
            return full(s, store.insert("locations", location));
        });
        s.route("GET", "v3/locations/{location_id}", r -> {
            JsonObject location = store.get("locations", r.intParam("location_id"));
            UserHandlers.viewed(store, r.user(), location.get("id").getAsInt());
            JsonObject out = full(s, location);
            if (r.q("latitude") != null && r.q("longitude") != null) {
                out.addProperty("distance_meters", distance(r.qDouble("latitude", 0), r.qDouble("longitude", 0), location));
            }
            return out;
        });
        s.route("PUT", "v3/locations/{location_id}", r -> {
            JsonObject location = editable(store, r);
            apply(store, location, r.json());
            return full(s, location);
        });
        s.route("DELETE", "v3/locations/{location_id}", r -> {
            JsonObject location = owned(store, r);
            store.table("locations").remove(location.get("id").getAsInt());
            return null;
        });
    }

    /** The location of the path, for its owner only (401 without a token, 403 for others). */
    private static JsonObject owned(Store store, Req r) throws ApiError {
        int user = r.requireUser();
        JsonObject location = store.get("locations", r.intParam("location_id"));
        if ((int) Store.num(location, "owner_id", -1) != user) throw new ApiError(403, "Only the owner can change this location");
        return location;
    }

    /** The location of the path, for any signed-in user when public, for its owner only when private (access 3). */
    private static JsonObject editable(Store store, Req r) throws ApiError {
        r.requireUser();
        JsonObject location = store.get("locations", r.intParam("location_id"));
        return (int) Store.num(location, "access", 1) == 3 ? owned(store, r) : location;
    }

    /** A new location needs a position, and a name unless it is a home location (access 3), which the app asks none for. */
    private static void requireName(JsonObject form) throws ApiError {
        String name = Store.str(form, "name");
        if ((name == null || name.trim().isEmpty()) && (int) Store.num(form, "access", 1) != 3) throw new ApiError(422, "A location needs a name");
        if (!form.has("latitude") || !form.has("longitude")) throw new ApiError(422, "A location needs a position");
    }

    /** A suggested new location or change, kept as a report for review. */
    private static Object suggestion(Store store, Req r, Integer locationId) throws ApiError {
        int user = r.requireUser();
        JsonObject form = r.json();
        if (locationId == null) requireName(form);
        else store.get("locations", locationId);
        JsonObject report = new JsonObject();
        report.addProperty("kind", locationId == null ? "location_suggestion" : "location_change");
        report.addProperty("user_id", user);
        if (locationId != null) report.addProperty("location_id", locationId);
        if (r.q("locale") != null) report.addProperty("locale", r.q("locale"));
        report.add("content", form);
        report.addProperty("created_at", Store.now());
        store.insert("reports", report);
        return null;
    }

    /** Writes the fields of a LocationForm (or a part of one) into the stored location. */
    private static void apply(Store store, JsonObject location, JsonObject form) {
        for (Map.Entry<String, JsonElement> e : form.entrySet()) {
            if (e.getKey().equals("id")) continue;
            if (e.getKey().equals("stations")) {
                location.add("stations", stations(store, e.getValue().getAsJsonArray()));
            } else if (e.getKey().equals("amenities")) {
                JsonArray amenities = new JsonArray();
                for (JsonElement a : e.getValue().getAsJsonArray()) amenities.add(Store.pick(a.getAsJsonObject(), "type"));
                location.add("amenities", amenities);
            } else {
                location.add(e.getKey(), e.getValue().deepCopy());
            }
        }
    }

    /** Stations of a form: new ones and new outlets get ids, outlets start with an unknown status. */
    private static JsonArray stations(Store store, JsonArray forms) {
        JsonArray out = new JsonArray();
        for (JsonElement f : forms) {
            JsonObject station = f.getAsJsonObject().deepCopy();
            if (!station.has("id") || station.get("id").isJsonNull()) station.addProperty("id", store.newId());
            if (!station.has("network_id") || station.get("network_id").isJsonNull()) station.addProperty("network_id", 0);
            for (JsonElement o : Store.arr(station, "outlets")) {
                JsonObject outlet = o.getAsJsonObject();
                if (!outlet.has("id") || outlet.get("id").isJsonNull()) outlet.addProperty("id", store.newId());
                if (!outlet.has("status")) outlet.addProperty("status", "UNKNOWN");
            }
            out.add(station);
        }
        return out;
    }

    /** Enabled locations inside the region of the query that pass its filters. */
    private static List<JsonObject> inRegion(Store store, Req r) throws ApiError {
        double lat = r.qRequired("latitude"), lng = r.qRequired("longitude");
        double halfLat = Math.abs(r.qRequired("spanLat")) / 2, halfLng = Math.abs(r.qRequired("spanLng")) / 2;
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject l : filtered(store, r)) {
            double dLng = Math.abs(((Store.num(l, "longitude", 0) - lng) % 360 + 540) % 360 - 180);
            if (Math.abs(Store.num(l, "latitude", 0) - lat) <= halfLat && dLng <= halfLng) found.add(l);
        }
        return found;
    }

    private static Object search(ApiServer s, Req r) throws ApiError {
        String query = r.q("query");
        if (query == null || query.trim().isEmpty()) throw new ApiError(400, "Missing query");
        String[] words = query.toLowerCase().trim().split("\\s+");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject l : filtered(s.store, r)) {
            StringBuilder text = new StringBuilder();
            for (String k : new String[]{"name", "address", "description", "poi_name"}) text.append(' ').append(Store.str(l, k));
            text.append(' ').append(textOf(l.get("reverse_geocoded_address_components")));
            for (JsonElement st : Store.arr(l, "stations")) {
                JsonObject network = s.store.table("networks").get((int) Store.num(st.getAsJsonObject(), "network_id", 0));
                if (network != null) text.append(' ').append(Store.str(network, "name"));
            }
            String haystack = text.toString().toLowerCase();
            if (Arrays.stream(words).allMatch(haystack::contains)) found.add(l);
        }
        found.sort(Comparator.comparingDouble(l -> -Store.num(l, "score", -1)));
        JsonArray out = new JsonArray();
        for (JsonObject l : limit(found, r.qInt("count", 20))) {
            JsonObject m = Store.pick(full(s, l), MAP_LOCATION_KEYS);
            m.add("address", l.get("address"));
            if (r.q("latitude") != null && r.q("longitude") != null) {
                m.addProperty("distance_meters", distance(r.qDouble("latitude", 0), r.qDouble("longitude", 0), l));
            }
            out.add(m);
        }
        return out;
    }

    /** The values of a JSON object as text. */
    private static String textOf(JsonElement e) {
        if (e == null || !e.isJsonObject()) return "";
        StringBuilder b = new StringBuilder();
        for (Map.Entry<String, JsonElement> v : e.getAsJsonObject().entrySet()) {
            if (v.getValue().isJsonPrimitive()) b.append(' ').append(v.getValue().getAsString());
        }
        return b.toString();
    }

    private static List<JsonObject> limit(List<JsonObject> rows, int count) {
        return rows.subList(0, Math.max(0, Math.min(count, rows.size())));
    }

    private static JsonArray minimalList(ApiServer s, List<JsonObject> rows, int count) {
        JsonArray out = new JsonArray();
        for (JsonObject l : limit(rows, count)) out.add(Store.pick(full(s, l), MAP_LOCATION_KEYS));
        return out;
    }

    /** All stored locations that pass the filters of the query. */
    static List<JsonObject> filtered(Store store, Req r) throws ApiError {
        List<JsonObject> found = new ArrayList<>();
        JsonArray outlets = r.q("outlets") == null ? null : JsonParser.parseString(r.q("outlets")).getAsJsonArray();
        for (JsonObject l : store.table("locations").values()) {
            if (passes(l, r, outlets)) found.add(l);
        }
        return found;
    }

    private static boolean passes(JsonObject l, Req r, JsonArray outletFilter) throws ApiError {
        JsonArray stations = Store.arr(l, "stations");
        if (r.q("access") != null && !list(r.q("access")).contains(String.valueOf((int) Store.num(l, "access", 1)))) return false;
        if (r.q("score") != null && Store.num(l, "score", -1) < r.qDouble("score", 0)) return false;
        if (r.q("station_count") != null && stations.size() < r.qInt("station_count", 0)) return false;
        if ("true".equals(r.q("coming_soon")) && !Store.bool(l, "coming_soon")) return false;
        if ("false".equals(r.q("include_coming_soon")) && Store.bool(l, "coming_soon")) return false;
        if (r.q("exclude_poi_names") != null && Store.str(l, "poi_name") != null
                && list(r.q("exclude_poi_names").toLowerCase()).contains(Store.str(l, "poi_name").toLowerCase())) return false;
        if (r.q("amenities") != null) {
            Set<String> has = new HashSet<>();
            for (JsonElement a : Store.arr(l, "amenities")) has.add(a.getAsJsonObject().get("type").getAsString());
            if (!has.containsAll(list(r.q("amenities")))) return false;
        }
        if (r.q("parking_attributes") != null) {
            Set<String> has = new HashSet<>();
            for (JsonElement a : Store.arr(l, "parking_attributes")) has.add(a.getAsString());
            if (list(r.q("parking_attributes")).stream().noneMatch(has::contains)) return false;
        }
        if (r.q("exclude_access_restrictions") != null) {
            for (JsonElement a : Store.arr(l, "access_restrictions")) {
                if (list(r.q("exclude_access_restrictions")).contains(a.getAsString())) return false;
            }
        }
        if (r.q("availability") != null && !list(r.q("availability")).contains(String.valueOf(availability(l)))) return false;
        boolean anyStation = false;
        for (JsonElement st : stations) {
            if (stationPasses(st.getAsJsonObject(), r, outletFilter)) anyStation = true;
        }
        return anyStation || stations.size() == 0 && outletFilter == null && r.q("networks") == null;
    }

    /** A station passes when its network, payment in the app and cost fit and one outlet fits. */
    private static boolean stationPasses(JsonObject st, Req r, JsonArray outletFilter) throws ApiError {
        String network = String.valueOf((int) Store.num(st, "network_id", 0));
        if (r.q("networks") != null && !list(r.q("networks")).contains(network)) return false;
        if (r.q("exclude_networks") != null && list(r.q("exclude_networks")).contains(network)) return false;
        // Paying in the app: the station takes it (version above 0) in a version the app knows.
        if (r.q("max_pwps_version") != null && (Store.num(st, "pwps_version", 0) <= 0
                || Store.num(st, "pwps_version", 0) > r.qDouble("max_pwps_version", 0))) return false;
        if (r.q("cost") != null && !list(r.q("cost")).contains(String.valueOf((int) Store.num(st, "cost", 0)))) return false;
        for (JsonElement o : Store.arr(st, "outlets")) {
            JsonObject outlet = o.getAsJsonObject();
            double kw = Store.num(outlet, "kilowatts", 0);
            if (r.q("minimum_power") != null && kw < r.qDouble("minimum_power", 0)) continue;
            if (r.q("maximum_power") != null && r.qDouble("maximum_power", 0) > 0 && kw > r.qDouble("maximum_power", 0)) continue;
            if (outletFilter != null && !matchesOutlet(outlet, outletFilter)) continue;
            return true;
        }
        return false;
    }

    private static boolean matchesOutlet(JsonObject outlet, JsonArray filter) {
        for (JsonElement f : filter) {
            JsonObject o = f.getAsJsonObject();
            if (Store.num(o, "connector", -1) == Store.num(outlet, "connector", -2)
                    && Store.num(o, "power", 0) == Store.num(outlet, "power", 0)) return true;
        }
        return false;
    }

    private static List<String> list(String csv) {
        List<String> out = new ArrayList<>();
        for (String p : csv.split(",")) if (!p.trim().isEmpty()) out.add(p.trim());
        return out;
    }

    /** 1 when a station is available, 2 when all known ones are in use, 0 when unknown. */
    private static int availability(JsonObject l) {
        int[] counts = stationCounts(l);
        return counts[0] > 0 ? 1 : counts[1] > 0 ? 2 : 0;
    }

    /** Stations with an available outlet, and stations whose outlets are all in use. */
    private static int[] stationCounts(JsonObject l) {
        int available = 0, inUse = 0;
        for (JsonElement st : Store.arr(l, "stations")) {
            boolean anyAvailable = false, allInUse = true;
            for (JsonElement o : Store.arr(st.getAsJsonObject(), "outlets")) {
                String status = Store.str(o.getAsJsonObject(), "status");
                anyAvailable |= "AVAILABLE".equals(status);
                allInUse &= "IN_USE".equals(status);
            }
            if (anyAvailable) available++;
            else if (allInUse && Store.arr(st.getAsJsonObject(), "outlets").size() > 0) inUse++;
        }
        return new int[]{available, inUse};
    }

    static String countryOf(JsonObject l) {
        JsonElement a = l.get("reverse_geocoded_address_components");
        return a != null && a.isJsonObject() ? Store.str(a.getAsJsonObject(), "country_code") : null;
    }

    /**
     * The location as the app reads it (PSLocation; MapLocation and SearchLocation read a part):
     * stations with their networks and outlet names, counts, owner, amenities, reviews, photos.
     */
    static JsonObject full(ApiServer s, JsonObject stored) {
        Store store = s.store;
        JsonObject l = stored.deepCopy();
        JsonArray stations = Store.arr(l, "stations");
        boolean fast = false;
        for (JsonElement st : stations) {
            JsonObject station = st.getAsJsonObject();
            JsonObject network = store.table("networks").get((int) Store.num(station, "network_id", 0));
            if (network != null) station.add("network", ConfigHandlers.network(network));
            for (JsonElement o : Store.arr(station, "outlets")) {
                JsonObject outlet = o.getAsJsonObject();
                fast |= Store.num(outlet, "kilowatts", 0) >= FAST_CHARGER_KW;
                for (JsonElement ref : Store.arr(store.config, "outlets_all")) {
                    JsonObject reference = ref.getAsJsonObject();
                    if (Store.num(reference, "connector", -1) == Store.num(outlet, "connector", -2)) {
                        if (!outlet.has("name")) outlet.add("name", reference.get("name"));
                        if (!outlet.has("short_name")) outlet.add("short_name", reference.get("short_name"));
                    }
                }
            }
        }
        int[] counts = stationCounts(stored);
        l.addProperty("station_count", stations.size());
        l.addProperty("available_station_count", counts[0]);
        l.addProperty("in_use_station_count", counts[1]);
        l.addProperty("is_fast_charger", fast);
        JsonArray amenities = new JsonArray();
        for (JsonElement a : Store.arr(l, "amenities")) {
            JsonObject amenity = store.table("amenities").get(a.getAsJsonObject().get("type").getAsInt());
            amenities.add(amenity != null ? amenity.deepCopy() : a);
        }
        l.add("amenities", amenities);
        // The detail form lists each access restriction as an item with its description.
        JsonArray restrictionItems = new JsonArray();
        for (JsonElement a : Store.arr(l, "access_restrictions")) {
            JsonObject item = new JsonObject();
            item.add("description", a);
            restrictionItems.add(item);
        }
        l.add("access_restriction_items", restrictionItems);
        JsonObject owner = store.table("users").get((int) Store.num(stored, "owner_id", -1));
        if (owner != null) l.add("owner", UserHandlers.publicUser(owner));
        int id = stored.get("id").getAsInt();
        // The location's web page (shares, the ongoing check-in notification).
        if (!l.has("url")) l.addProperty("url", "https://www.evstations.example/location/" + id);
        JsonArray reviews = new JsonArray();
        for (JsonObject review : ReviewHandlers.newestFirst(store.where("reviews", "location_id", id))) reviews.add(ReviewHandlers.view(s, review));
        l.add("reviews", reviews);
        l.addProperty("total_reviews", reviews.size());
        JsonArray photos = new JsonArray();
        for (JsonObject photo : store.where("photos", "location_id", id)) photos.add(PhotoHandlers.view(s, photo));
        l.add("photos", photos);
        if (photos.size() > 0 && !l.has("thumbnail_url")) {
            l.add("thumbnail_url", photos.get(0).getAsJsonObject().get("thumbnail"));
        }
        return l;
    }

    static double distance(double lat, double lng, JsonObject l) {
        return distance(lat, lng, Store.num(l, "latitude", 0), Store.num(l, "longitude", 0));
    }

    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    /** Shortest distance in meters from the location to the route (flat projection per segment). */
    static double distanceToRoute(JsonObject l, List<double[]> route) {
        double lat = Store.num(l, "latitude", 0), lng = Store.num(l, "longitude", 0);
        if (route.size() == 1) return distance(lat, lng, route.get(0)[0], route.get(0)[1]);
        double best = Double.MAX_VALUE;
        double mPerLat = Math.toRadians(EARTH_RADIUS_M), mPerLng = mPerLat * Math.cos(Math.toRadians(lat));
        for (int i = 1; i < route.size(); i++) {
            double ax = (route.get(i - 1)[1] - lng) * mPerLng, ay = (route.get(i - 1)[0] - lat) * mPerLat;
            double bx = (route.get(i)[1] - lng) * mPerLng, by = (route.get(i)[0] - lat) * mPerLat;
            double dx = bx - ax, dy = by - ay, len = dx * dx + dy * dy;
            double t = len == 0 ? 0 : Math.max(0, Math.min(1, -(ax * dx + ay * dy) / len));
            best = Math.min(best, Math.hypot(ax + t * dx, ay + t * dy));
        }
        return best;
    }

    /** Decodes an encoded polyline (the format of Google's polylines), or a flat lat,lng list, into lat/lng pairs. */
    static List<double[]> decodePolyline(String encoded) throws ApiError {
        if (encoded == null || encoded.isEmpty()) throw new ApiError(400, "Missing polyline");
        List<double[]> points = new ArrayList<>();
        // The map's route search sends the points as a flat "lat,lng,lat,lng" list
        if (encoded.matches("-?[0-9.]+(,-?[0-9.]+)+")) {
            String[] v = encoded.split(",");
            if (v.length % 2 != 0) throw new ApiError(400, "Invalid polyline");
            for (int i = 0; i < v.length; i += 2) points.add(new double[]{Double.parseDouble(v[i]), Double.parseDouble(v[i + 1])});
            return points;
        }
        int index = 0, lat = 0, lng = 0;
        try {
            while (index < encoded.length()) {
                int[] v = new int[2];
                for (int k = 0; k < 2; k++) {
                    int result = 0, shift = 0, b;
                    do {
                        b = encoded.charAt(index++) - 63;
                        result |= (b & 0x1f) << shift;
                        shift += 5;
                    } while (b >= 0x20);
                    v[k] = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
                }
                lat += v[0];
                lng += v[1];
                points.add(new double[]{lat / 1e5, lng / 1e5});
            }
        } catch (StringIndexOutOfBoundsException e) {
            throw new ApiError(400, "Invalid polyline");
        }
        return points;
    }

    /** Encodes lat/lng pairs as an encoded polyline. */
    static String encodePolyline(List<double[]> points) {
        StringBuilder out = new StringBuilder();
        long lastLat = 0, lastLng = 0;
        for (double[] p : points) {
            long lat = Math.round(p[0] * 1e5), lng = Math.round(p[1] * 1e5);
            for (long d : new long[]{lat - lastLat, lng - lastLng}) {
                long v = d < 0 ? ~(d << 1) : d << 1;
                while (v >= 0x20) {
                    out.append((char) ((0x20 | (v & 0x1f)) + 63));
                    v >>= 5;
                }
                out.append((char) (v + 63));
            }
            lastLat = lat;
            lastLng = lng;
        }
        return out.toString();
    }
}

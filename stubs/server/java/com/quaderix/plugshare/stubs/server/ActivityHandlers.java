package com.quaderix.plugshare.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.quaderix.plugshare.stubs.server.ApiServer.ApiError;
import com.quaderix.plugshare.stubs.server.ApiServer.Req;

/**
 * Stand-in endpoints of activity (PlugShareService "Nearby Screen" and usage calls): the feed of
 * locations added, check-ins and photos near a point, at the user's bookmarks or by the user;
 * and what the app reports (push registration, searches, appearances, directions requests).
 */
final class ActivityHandlers {

    /** PSActivity.TYPE_CREATION, TYPE_CHECKIN, TYPE_PHOTO. */
    static final int CREATION = 1, CHECKIN = 2, PHOTO = 3;
    static final double METERS_PER_MILE = 1609.344;

    private ActivityHandlers() {
    }

    static void register(ApiServer s) {
        Store store = s.store;
        s.route("GET", "v3/activity/nearby", r -> {
            // The feed's radius is in miles.
            double lat = r.qRequired("latitude"), lng = r.qRequired("longitude"), radius = r.qDouble("radius", 15) * METERS_PER_MILE;
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject a : activities(s, r)) {
                JsonObject location = a.getAsJsonObject("location");
                if (LocationHandlers.distance(lat, lng, location) <= radius) found.add(a);
            }
            return first(found, r.qInt("count", 20), 0);
        });
        s.route("GET", "v3/activity/user", r -> {
            int user = r.requireUser();
            if (r.q("user_id") != null && r.qInt("user_id", 0) != user) throw new ApiError(403, "Forbidden");
            Set<Integer> bookmarked = new HashSet<>();
            for (JsonObject b : store.where("bookmarks", "user_id", user)) bookmarked.add(b.get("location_id").getAsInt());
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject a : activities(s, r)) {
                if (bookmarked.contains(a.getAsJsonObject("location").get("id").getAsInt())) found.add(a);
            }
            return first(found, r.qInt("count", 20), 0);
        });
        s.route("GET", "v3/users/activity", r -> {
            int user = r.requireUser();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject a : activities(s, r)) {
                if (a.has("user") && a.getAsJsonObject("user").get("id").getAsInt() == user) found.add(a);
            }
            int count = r.qInt("count", 20);
            return first(found, count, Math.max(0, r.qInt("page", 1) - 1) * count);
        });

        s.route("POST", "v3/device/register", r -> {
            JsonObject registration = registration(r);
            store.table("devices").values().removeIf(d -> Store.str(d, "device_token").equals(Store.str(registration, "device_token")));
            store.insert("devices", registration);
            return null;
        });
        s.route("POST", "v3/device/unregister", r -> {
            JsonObject registration = registration(r);
            if (!store.table("devices").values().removeIf(d -> Store.str(d, "device_token").equals(Store.str(registration, "device_token")))) {
                throw new ApiError(404, "Device not registered");
            }
            return null;
        });
        s.route("POST", "v3/usage/location_searches", r -> record(store, "search_usage", r.json(), r.user()));
        s.route("POST", "v3/users/{user_id}/appearances", r -> record(store, "appearances", r.json(), r.requireSelf("user_id")));
        s.route("POST", "v3/locations/{location_id}/directions_request", r -> {
            JsonObject request = r.json();
            request.addProperty("location_id", store.get("locations", r.intParam("location_id")).get("id").getAsInt());
            return record(store, "directions_requests", request, r.user());
        });
        // A problem with a location (report_type, comment) and whether its pin is where the
        // charger is (is_accurate, with the reported coordinates when it is not).
        s.route("POST", "v3/locations/{location_id}/report", r -> {
            JsonObject report = r.json();
            if (Store.str(report, "comment") == null) throw new ApiError(422, "Missing comment");
            report.addProperty("kind", "location_problem");
            report.addProperty("location_id", store.get("locations", r.intParam("location_id")).get("id").getAsInt());
            return record(store, "reports", report, r.user());
        });
        s.route("POST", "v3/locations/{location_id}/coordinate_report", r -> {
            JsonObject report = r.json();
            report.addProperty("location_id", store.get("locations", r.intParam("location_id")).get("id").getAsInt());
            return record(store, "coordinate_reports", report, r.user());
        });
    }

    private static JsonObject registration(Req r) throws ApiError {
        JsonObject registration = r.json();
        if (Store.str(registration, "device_token") == null) throw new ApiError(422, "Missing device_token");
        return registration;
    }

    private static Object record(Store store, String table, JsonObject row, Integer user) {
        if (user != null) row.addProperty("user_id", user);
        row.addProperty("received_at", Store.now());
        store.insert(table, row);
        return null;
    }

    private static JsonArray first(List<JsonObject> rows, int count, int from) {
        JsonArray out = new JsonArray();
        for (int i = from; i < Math.min(rows.size(), from + count); i++) out.add(rows.get(i));
        return out;
    }

    /** Every activity of the types and after the date of the query, newest first (PSActivity). */
    static List<JsonObject> activities(ApiServer s, Req r) {
        Store store = s.store;
        Set<String> types = new HashSet<>(Arrays.asList((r.q("types") == null ? "1,2,3" : r.q("types")).split(",")));
        String after = r.q("after_date") == null ? "" : r.q("after_date").replace(' ', 'T');
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : store.table("locations").values()) {
            if (types.contains("" + CREATION) && l.has("created_at")) out.add(activity(s, CREATION, l, l, "owner_id"));
        }
        for (JsonObject review : store.table("reviews").values()) {
            if (types.contains("" + CHECKIN)) out.add(activity(s, CHECKIN, review, store.table("locations").get(review.get("location_id").getAsInt()), "user_id"));
        }
        for (JsonObject photo : store.table("photos").values()) {
            if (types.contains("" + PHOTO) && photo.has("location_id")) {
                out.add(activity(s, PHOTO, photo, store.table("locations").get(photo.get("location_id").getAsInt()), "user_id"));
            }
        }
        out.removeIf(a -> !a.has("location") || cut(Store.str(a, "happened_at")).compareTo(cut(after)) <= 0 && !after.isEmpty());
        out.sort(Comparator.comparing((JsonObject a) -> Store.str(a, "happened_at")).reversed());
        return out;
    }

    private static String cut(String date) {
        return date.length() > 19 ? date.substring(0, 19) : date;
    }

    private static JsonObject activity(ApiServer s, int type, JsonObject row, JsonObject location, String userField) {
        JsonObject a = new JsonObject();
        a.add("id", row.get("id"));
        a.addProperty("type", type);
        a.add("happened_at", row.get("created_at"));
        if (location == null) return a;
        a.add("location", Store.pick(location, "id", "name", "address", "latitude", "longitude", "icon_type", "access"));
        JsonObject user = s.store.table("users").get((int) Store.num(row, userField, -1));
        if (user != null) a.add("user", UserHandlers.publicUser(user));
        if (type == CHECKIN) a.add("review", ReviewHandlers.view(s, row));
        if (type == PHOTO) a.add("photo", PhotoHandlers.view(s, row));
        return a;
    }
}

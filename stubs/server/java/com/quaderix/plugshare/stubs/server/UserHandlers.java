package com.quaderix.plugshare.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import com.quaderix.plugshare.stubs.server.ApiServer.ApiError;

/**
 * Stand-in endpoints of users (UsersService, ProfileMeService, PlugShareService account calls,
 * ProfileNotificationsAlertsService contact preferences): the profile (the signed-in user sees
 * the private fields), its update and deletion, statistics, recently viewed locations.
 */
final class UserHandlers {

    /** Fields of a user that only its owner reads. */
    private static final String[] PRIVATE = {"email", "zip_code", "last_login", "notify_nearby", "notify_nearby_radius",
            "allow_promo_email", "has_accepted_current_privacy_policy", "setup_complete", "is_first_login",
            "ad_attribution_data", "contact_preferences"};
    /** Fields a ProfileUpdate (or the ad attribution and purchase maps) may change. */
    private static final String[] EDITABLE = {"about", "allow_promo_email", "country_code", "display_name",
            "has_accepted_current_privacy_policy", "language_code", "last_known_latitude", "last_known_longitude",
            "setup_complete", "zip_code", "notify_nearby", "notify_nearby_radius"};

    private UserHandlers() {
    }

    static void register(ApiServer s) {
        Store store = s.store;
        s.route("GET", "v3/users/recent-locations", r -> {
            int user = r.requireUser();
            List<JsonObject> views = store.where("location_views", "user_id", user);
            JsonArray out = new JsonArray();
            for (int i = views.size() - 1; i >= 0 && out.size() < r.qInt("count", 10); i--) {
                JsonObject location = store.table("locations").get(views.get(i).get("location_id").getAsInt());
                if (location == null) continue;
                out.add(Store.pick(LocationHandlers.full(s, location), "id", "name", "address", "available_station_count",
                        "in_use_station_count", "is_fast_charger", "station_count", "under_repair", "icon_type"));
            }
            return out;
        });
        s.route("DELETE", "v3/users/me", r -> {
            int user = r.requireUser();
            store.table("users").remove(user);
            for (String table : new String[]{"bookmarks", "user_vehicles", "trips", "alerts", "location_views"}) {
                store.table(table).values().removeIf(row -> (int) Store.num(row, "user_id", -1) == user);
            }
            return null;
        });
        s.route("GET", "v3/users/{user_id}/statistics", r -> statistics(store, store.get("users", r.intParam("user_id"))));
        s.route("GET", "v3/users/{user_id}", r -> {
            JsonObject user = store.get("users", r.intParam("user_id"));
            Integer viewer = r.user();
            return viewer != null && viewer == r.intParam("user_id") ? ownUser(s, user) : publicUser(user);
        });
        s.route("PUT", "v3/users/{user_id}", r -> {
            int id = r.requireSelf("user_id");
            JsonObject user = store.get("users", id);
            JsonObject body = r.json();
            for (String k : EDITABLE) {
                if (body.has(k) && !body.get(k).isJsonNull()) user.add(k, body.get(k).deepCopy());
            }
            mergeObject(user, body, "ad_attribution_data");
            mergeObject(user, body, "in_app_purchase_data");
            String name = Store.str(user, "display_name");
            if (name == null || name.trim().isEmpty()) throw new ApiError(422, "A display name is required");
            user.addProperty("is_first_login", false);
            return ownUser(s, user);
        });
        s.route("PUT", "v3/contact-preferences", r -> {
            JsonObject user = store.get("users", r.requireUser());
            mergeObject(user, wrap("contact_preferences", r.json()), "contact_preferences");
            return null;
        });
    }

    private static JsonObject wrap(String key, JsonObject value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    /** Merges the entries of body[key] (an object) into user[key]. */
    private static void mergeObject(JsonObject user, JsonObject body, String key) throws ApiError {
        if (!body.has(key)) return;
        if (!body.get(key).isJsonObject()) throw new ApiError(422, key + " must be an object");
        JsonObject into = user.has(key) ? user.getAsJsonObject(key) : new JsonObject();
        for (Map.Entry<String, JsonElement> e : body.getAsJsonObject(key).entrySet()) into.add(e.getKey(), e.getValue().deepCopy());
        user.add(key, into);
    }

    /** What anyone may read of a user. */
    static JsonObject publicUser(JsonObject user) {
        JsonObject o = user.deepCopy();
        o.remove("password");
        for (String k : PRIVATE) o.remove(k);
        return o;
    }

    /** The signed-in user's own record: everything but the password, with contact preferences, bookmarks and vehicles. */
    static JsonObject ownUser(ApiServer s, JsonObject user) {
        Store store = s.store;
        int id = user.get("id").getAsInt();
        JsonObject o = user.deepCopy();
        o.remove("password");
        o.remove("ad_attribution_data");
        o.remove("in_app_purchase_data");
        JsonArray bookmarks = new JsonArray();
        for (JsonObject b : store.where("bookmarks", "user_id", id)) bookmarks.add(Store.pick(b, "id", "location_id"));
        o.add("bookmarks", bookmarks);
        JsonArray vehicles = new JsonArray();
        for (JsonObject v : store.where("user_vehicles", "user_id", id)) vehicles.add(VehicleHandlers.view(store, v));
        o.add("vehicles", vehicles);
        o.addProperty("review_count", store.where("reviews", "user_id", id).size());
        return o;
    }

    static JsonObject statistics(Store store, JsonObject user) {
        int id = user.get("id").getAsInt();
        Calendar monthStart = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        monthStart.set(Calendar.DAY_OF_MONTH, 1);
        String month = Store.date(monthStart.getTime()).substring(0, 10);
        List<JsonObject> reviews = store.where("reviews", "user_id", id);
        int monthReviews = 0, helpful = 0;
        for (JsonObject review : reviews) {
            if (Store.str(review, "created_at").substring(0, 10).compareTo(month) >= 0) monthReviews++;
            helpful += store.where("review_reactions", "review_id", review.get("id").getAsInt()).size();
        }
        JsonObject o = new JsonObject();
        o.addProperty("total_reviews", reviews.size());
        o.addProperty("month_reviews", monthReviews);
        o.addProperty("total_photos", store.where("photos", "user_id", id).size());
        o.addProperty("total_locations_created", store.where("locations", "owner_id", id).size());
        o.addProperty("helpful_reactions_count", helpful);
        o.addProperty("computed_at", Store.now());
        return o;
    }

    /** Records that the signed-in user opened a location (for recent-locations). */
    static void viewed(Store store, Integer user, int locationId) {
        if (user == null) return;
        List<JsonObject> earlier = new ArrayList<>(store.where("location_views", "user_id", user));
        for (JsonObject v : earlier) {
            if (v.get("location_id").getAsInt() == locationId) store.table("location_views").remove(v.get("id").getAsInt());
        }
        JsonObject view = new JsonObject();
        view.addProperty("user_id", user);
        view.addProperty("location_id", locationId);
        store.insert("location_views", view);
    }
}

package com.quaderix.plugshare.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.quaderix.plugshare.stubs.server.ApiServer.ApiError;

/**
 * Stand-in endpoints of location alerts (PlugShareService "My Location Alerts",
 * ProfileNotificationsAlertsService): the signed-in user's alerts on a location or on all,
 * adding and deleting them.
 */
final class AlertHandlers {

    /** LocationAlert.TYPE_OFFLINE .. TYPE_AVAILABLE. */
    private static final int FIRST_TYPE = 1, LAST_TYPE = 4;

    private AlertHandlers() {
    }

    static void register(ApiServer s) {
        Store store = s.store;
        s.route("GET", "v3/locations/{location_id}/alerts", r -> {
            int user = r.requireUser();
            JsonArray out = new JsonArray();
            for (JsonObject a : store.where("alerts", "location_id", store.get("locations", r.intParam("location_id")).get("id").getAsInt())) {
                if (a.get("user_id").getAsInt() == user) out.add(view(store, a));
            }
            return out;
        });
        s.route("POST", "v3/locations/{location_id}/alerts", r -> {
            int user = r.requireUser();
            int locationId = store.get("locations", r.intParam("location_id")).get("id").getAsInt();
            int type = (int) Store.num(r.json(), "type", -1);
            if (type < FIRST_TYPE || type > LAST_TYPE) throw new ApiError(422, "Unknown alert type " + type);
            for (JsonObject a : store.where("alerts", "location_id", locationId)) {
                if (a.get("user_id").getAsInt() == user && a.get("type").getAsInt() == type) return view(store, a);
            }
            JsonObject alert = new JsonObject();
            alert.addProperty("user_id", user);
            alert.addProperty("location_id", locationId);
            alert.addProperty("type", type);
            return view(store, store.insert("alerts", alert));
        });
        s.route("DELETE", "v3/alerts/{alert_id}", r -> {
            int user = r.requireUser();
            JsonObject alert = store.get("alerts", r.intParam("alert_id"));
            if (alert.get("user_id").getAsInt() != user) throw new ApiError(404, "Not found: alert");
            store.table("alerts").remove(alert.get("id").getAsInt());
            return null;
        });
        s.route("GET", "v3/users/{user_id}/alerts", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject a : store.where("alerts", "user_id", r.requireSelf("user_id"))) {
                if (store.table("locations").containsKey(a.get("location_id").getAsInt())) out.add(view(store, a));
            }
            return out;
        });
    }

    /** An alert as the app reads it (LocationAlert): id, type and the location's name and address. */
    static JsonObject view(Store store, JsonObject alert) {
        JsonObject o = Store.pick(alert, "id", "type");
        JsonObject location = store.table("locations").get(alert.get("location_id").getAsInt());
        o.add("location", location == null ? null : Store.pick(location, "id", "name", "address"));
        return o;
    }
}

package com.quaderix.plugshare.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.quaderix.plugshare.stubs.server.ApiServer.ApiError;
import com.quaderix.plugshare.stubs.server.ApiServer.Req;

/**
 * Stand-in endpoints of vehicles (VehicleService): the vehicle catalogue, the signed-in user's
 * vehicles (add, remove, choose the outlets the map filters by) and vehicle suggestions.
 */
final class VehicleHandlers {

    private VehicleHandlers() {
    }

    static void register(ApiServer s) {
        Store store = s.store;
        s.route("GET", "v3/vehicles", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject v : store.table("vehicles").values()) {
                if (ConfigHandlers.servesCountry(v, r.q("country_code"))) {
                    out.add(Store.pick(v, "id", "name", "group", "make", "model", "subtypes", "variation_id"));
                }
            }
            return out;
        });
        s.route("POST", "v3/users/{user_id}/vehicles", r -> {
            int user = r.requireSelf("user_id");
            JsonObject body = r.json();
            JsonObject base = store.get("vehicles", (int) Store.num(body, "vehicle_base_id", -1));
            int variation = (int) Store.num(body, "vehicle_variation_id", base.get("variation_id").getAsInt());
            boolean known = false;
            for (JsonElement sub : Store.arr(base, "subtypes")) known |= sub.getAsJsonObject().get("id").getAsInt() == variation;
            if (!known) throw new ApiError(422, "Unknown variation " + variation);
            JsonObject vehicle = new JsonObject();
            vehicle.addProperty("user_id", user);
            vehicle.add("vehicle_base_id", base.get("id"));
            vehicle.addProperty("vehicle_variation_id", variation);
            vehicle.add("enabled_outlet_filters", Store.arr(base, "compatible_outlets").deepCopy());
            return view(store, store.insert("user_vehicles", vehicle));
        });
        s.route("DELETE", "v3/users/{user_id}/vehicles/{vehicle_id}", r -> {
            int user = r.requireSelf("user_id");
            store.table("user_vehicles").remove(own(store, r, user).get("id").getAsInt());
            JsonArray out = new JsonArray();
            for (JsonObject v : store.where("user_vehicles", "user_id", user)) out.add(view(store, v));
            return out;
        });
        s.route("PUT", "v3/users/{user_id}/vehicles/{vehicle_id}", r -> {
            JsonObject vehicle = own(store, r, r.requireSelf("user_id"));
            JsonArray enabled = new JsonArray();
            for (JsonElement o : Store.arr(r.json(), "enabled_outlet_filters")) {
                JsonObject outlet = Store.pick(o.getAsJsonObject(), "connector", "power");
                enabled.add(outlet);
            }
            vehicle.add("enabled_outlet_filters", enabled);
            return view(store, vehicle);
        });
        s.route("POST", "v3/users/{user_id}/vehicle-suggestions", r -> {
            JsonObject report = new JsonObject();
            report.addProperty("kind", "vehicle_suggestion");
            report.addProperty("user_id", r.requireSelf("user_id"));
            JsonObject content = r.json();
            // A suggestion names at least the year, make and model (trim and country are optional).
            for (String field : new String[]{"year", "make", "model"}) {
                if (Store.str(content, field) == null || Store.str(content, field).isBlank()) throw new ApiError(422, "Missing " + field);
            }
            report.add("content", content);
            report.addProperty("created_at", Store.now());
            store.insert("reports", report);
            return null;
        });
    }

    private static JsonObject own(Store store, Req r, int user) throws ApiError {
        JsonObject vehicle = store.get("user_vehicles", r.intParam("vehicle_id"));
        if (vehicle.get("user_id").getAsInt() != user) throw new ApiError(404, "Not found: vehicle");
        return vehicle;
    }

    /** A user's vehicle as the app reads it (UserVehicle), outlets named from the config. */
    static JsonObject view(Store store, JsonObject vehicle) {
        JsonObject base = store.table("vehicles").get(vehicle.get("vehicle_base_id").getAsInt());
        JsonObject o = new JsonObject();
        o.add("id", vehicle.get("id"));
        o.add("vehicle_base_id", vehicle.get("vehicle_base_id"));
        String variation = "";
        for (JsonElement sub : Store.arr(base, "subtypes")) {
            if (sub.getAsJsonObject().get("id").getAsInt() == vehicle.get("vehicle_variation_id").getAsInt()) {
                variation = " " + Store.str(sub.getAsJsonObject(), "name");
            }
        }
        o.addProperty("display_name", Store.str(base, "make") + " " + Store.str(base, "model") + variation);
        o.add("make", base.get("make"));
        o.add("model", base.get("model"));
        o.add("range", base.get("range"));
        o.add("photo_url", base.get("photo_url"));
        o.add("compatible_outlets", outlets(store, Store.arr(base, "compatible_outlets")));
        o.add("enabled_outlet_filters", outlets(store, Store.arr(vehicle, "enabled_outlet_filters")));
        return o;
    }

    private static JsonArray outlets(Store store, JsonArray connectorsAndPowers) {
        JsonArray out = new JsonArray();
        for (JsonElement e : connectorsAndPowers) {
            JsonObject wanted = e.getAsJsonObject();
            JsonObject outlet = wanted.deepCopy();
            for (JsonElement ref : Store.arr(store.config, "outlets_all")) {
                JsonObject reference = ref.getAsJsonObject();
                if (reference.get("connector").equals(wanted.get("connector")) && reference.get("power").equals(wanted.get("power"))) {
                    outlet = Store.pick(reference, "id", "connector", "power", "name", "short_name");
                }
            }
            out.add(outlet);
        }
        return out;
    }
}

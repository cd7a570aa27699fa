package com.quaderix.plugshare.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import com.quaderix.plugshare.stubs.server.ApiServer.ApiError;
import com.quaderix.plugshare.stubs.server.ApiServer.Req;

/**
 * Stand-in endpoints of paying for charging in the app (PlugShareService pwps/v1 and the
 * location's JIT status): payment sources and charging sessions, answered in the PwpsResponse
 * envelope. No payment processor stands behind this server: a card is set up only when the
 * client reports its setup intent succeeded, and no session is ever activated, because no payment
 * can be confirmed here (a purchase check stays in force).
 */
final class PwpsHandlers {

    private PwpsHandlers() {
    }

    static void register(ApiServer s) {
        Store store = s.store;
        s.route("GET", "v3/locations/{location_id}/jit", r -> {
            JsonObject location = store.get("locations", r.intParam("location_id"));
            JsonArray out = new JsonArray();
            for (JsonElement st : Store.arr(LocationHandlers.full(s, location), "stations")) {
                JsonObject station = st.getAsJsonObject();
                if (Store.num(station, "pwps_version", 0) > 0) out.add(jitStation(location, station));
            }
            return out;
        });
        s.route("GET", "pwps/v1/sources", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject source : store.where("payment_sources", "user_id", r.requireUser())) {
                if (Store.bool(source, "active")) out.add(sourceView(source));
            }
            return ok(out);
        });
        s.route("POST", "pwps/v1/sources", r -> {
            int user = r.requireUser();
            JsonObject body = r.json();
            if (!"card".equals(Store.str(body, "type"))) throw new ApiError(422, "Unsupported payment source type");
            JsonObject source = new JsonObject();
            source.addProperty("user_id", user);
            if (Store.str(body, "payment_method_id") != null) {
                throw new ApiError(402, "The payment method could not be verified");
            }
            source.addProperty("setup_intent_id", "seti_" + Store.Tokens.random());
            source.addProperty("setup_intent_client_secret", Store.str(source, "setup_intent_id") + "_secret_" + Store.Tokens.random());
            source.addProperty("active", false);
            return ok(sourceView(store.insert("payment_sources", source)));
        });
        s.route("PUT", "pwps/v1/sources/{source_id}", r -> {
            JsonObject source = ownSource(store, r);
            JsonObject body = r.json();
            if (!Store.str(source, "setup_intent_id").equals(Store.str(body, "setup_intent_id"))) {
                throw new ApiError(422, "The setup intent does not belong to this payment source");
            }
            if (!"succeeded".equals(Store.str(body, "setup_intent_status"))) {
                throw new ApiError(402, "The card could not be set up");
            }
            source.addProperty("active", true);
            return ok(sourceView(source));
        });
        s.route("DELETE", "pwps/v1/sources/{source_id}", r -> {
            store.table("payment_sources").remove(ownSource(store, r).get("id").getAsInt());
            return ok(null);
        });
        s.route("POST", "pwps/v1/sessions", r -> {
            int user = r.requireUser();
            JsonObject activation = r.json();
            JsonObject source = store.table("payment_sources").get((int) Store.num(activation, "source_id", -1));
            if (source == null || source.get("user_id").getAsInt() != user || !Store.bool(source, "active")) {
                throw new ApiError(402, "Add a payment method to charge with the app");
            }
            JsonObject location = store.get("locations", (int) Store.num(activation, "location_id", -1));
            JsonObject station = null;
            for (JsonElement st : Store.arr(location, "stations")) {
                if (st.getAsJsonObject().get("id").getAsInt() == (int) Store.num(activation, "station_id", -1)) station = st.getAsJsonObject();
            }
            if (station == null || Store.num(station, "pwps_version", 0) <= 0) throw new ApiError(422, "This station does not take payment in the app");
            JsonObject session = new JsonObject();
            session.addProperty("user_id", user);
            session.add("source_id", source.get("id"));
            session.add("location_id", location.get("id"));
            session.add("station_id", station.get("id"));
            session.add("outlet_id", activation.get("outlet_id"));
            session.addProperty("status", "AUTHORIZING");
            session.addProperty("payment_intent_client_secret", "pi_" + Store.Tokens.random() + "_secret_" + Store.Tokens.random());
            session.addProperty("should_confirm_payment_intent", true);
            session.addProperty("cost_currency", currency(location));
            session.addProperty("created_at", Store.now());
            session.addProperty("updated_at", Store.now());
            return ok(sessionView(s, store.insert("charging_sessions", session)));
        });
        s.route("PUT", "pwps/v1/sessions/{session_id}/activate", r -> {
            ownSession(store, r);
            throw new ApiError(402, "The payment was not confirmed");
        });
        s.route("GET", "pwps/v1/sessions/{session_id}", r -> ok(sessionView(s, ownSession(store, r))));
        s.route("GET", "pwps/v1/sessions", r -> {
            List<JsonObject> sessions = new ArrayList<>(store.where("charging_sessions", "user_id", r.requireUser()));
            sessions.sort((a, b) -> Store.str(b, "created_at").compareTo(Store.str(a, "created_at")));
            JsonArray out = new JsonArray();
            int from = Math.max(0, r.qInt("offset", 0)), count = r.qInt("count", 20);
            for (int i = from; i < Math.min(sessions.size(), from + count); i++) out.add(sessionView(s, sessions.get(i)));
            return ok(out);
        });
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.add("data", data);
        return o;
    }

    private static JsonObject ownSource(Store store, Req r) throws ApiError {
        int user = r.requireUser();
        JsonObject source = store.get("payment_sources", r.intParam("source_id"));
        if (source.get("user_id").getAsInt() != user) throw new ApiError(404, "Not found: payment source");
        return source;
    }

    private static JsonObject ownSession(Store store, Req r) throws ApiError {
        int user = r.requireUser();
        JsonObject session = store.get("charging_sessions", r.intParam("session_id"));
        if (session.get("user_id").getAsInt() != user) throw new ApiError(404, "Not found: session");
        return session;
    }

    private static String currency(JsonObject location) {
        return "US".equals(LocationHandlers.countryOf(location)) ? "USD" : "EUR";
    }

    private static JsonObject sourceView(JsonObject source) {
        JsonObject o = Store.pick(source, "id", "setup_intent_id", "setup_intent_client_secret", "payment_method_id");
        o.addProperty("expired", false);
        return o;
    }

    private static JsonObject sessionView(ApiServer s, JsonObject session) {
        JsonObject o = Store.pick(session, "id", "status", "payment_intent_client_secret", "should_confirm_payment_intent",
                "cost_currency", "created_at", "updated_at");
        o.addProperty("stoppable", false);
        o.addProperty("should_poll", "AUTHORIZING".equals(Store.str(session, "status")));
        o.addProperty("cost_total", 0);
        JsonObject location = s.store.table("locations").get(session.get("location_id").getAsInt());
        if (location != null) o.add("location", Store.pick(LocationHandlers.full(s, location), "id", "locale", "name", "address",
                "icon_type", "thumbnail_url", "latitude", "longitude", "access", "score", "stations"));
        JsonObject source = s.store.table("payment_sources").get(session.get("source_id").getAsInt());
        if (source != null) o.add("source", sourceView(source));
        return o;
    }

    /** A station that takes payment in the app (JitStation), each outlet with its activation data. */
    private static JsonObject jitStation(JsonObject location, JsonObject station) {
        JsonObject o = Store.pick(station, "id", "name", "network", "pwps_version");
        o.add("location_id", location.get("id"));
        JsonArray outlets = new JsonArray();
        boolean available = false;
        for (JsonElement e : Store.arr(station, "outlets")) {
            JsonObject outlet = e.getAsJsonObject().deepCopy();
            available |= "AVAILABLE".equals(Store.str(outlet, "status"));
            JsonObject activation = new JsonObject();
            activation.add("location_id", location.get("id"));
            activation.add("station_id", station.get("id"));
            activation.add("outlet_id", outlet.get("id"));
            activation.addProperty("network_id", (int) Store.num(station, "network_id", 0));
            activation.addProperty("station_ext_id", "st-" + station.get("id").getAsInt());
            activation.addProperty("outlet_ext_id", "out-" + outlet.get("id").getAsInt());
            activation.add("connector_name", outlet.get("name"));
            activation.add("connector_type", outlet.get("connector"));
            outlet.add("activation_data", activation);
            JsonObject payment = new JsonObject();
            payment.add("cost_description", location.get("cost_description"));
            payment.addProperty("currency", currency(location));
            payment.addProperty("stripe_connect_country_code", LocationHandlers.countryOf(location));
            payment.addProperty("is_flat_fee", false);
            payment.add("line_items", new JsonArray());
            outlet.add("payment_data", payment);
            outlets.add(outlet);
        }
        o.addProperty("available", available ? 1 : 0);
        o.add("outlets", outlets);
        return o;
    }
}

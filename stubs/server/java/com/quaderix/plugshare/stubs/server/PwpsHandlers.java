package com.quaderix.plugshare.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import com.quaderix.plugshare.stubs.server.ApiServer.ApiError;
import com.quaderix.plugshare.stubs.server.ApiServer.Req;

/**
 * Stand-in endpoints of paying for charging in the app (PlugShareService pwps/v1 and the
 * location's JIT status): payment sources and charging sessions, answered in the PwpsResponse
 * envelope. A card is saved through a Stripe setup intent: the server creates it on Stripe's API
 * ({@link StripeService} here) with its secret key, the app confirms it there with the card, and
 * when the app reports it succeeded the server takes the card (brand, last four, expiry, payment
 * method) from the setup intent Stripe holds. A Google Pay payment method is refused. A session
 * is prepared only against a card that was set up; the server places the hold on that saved card
 * itself (so the client is not asked to confirm a payment intent), and activation starts the
 * charger: it authorizes within a second, then charges at the outlet's power until the driver
 * unplugs ({@link #unplug}), which completes the session.
 */
public final class PwpsHandlers {

    /** This server's key for Stripe's API (test mode). */
    private static final String STRIPE_SECRET_KEY = "sk_test_plugshare";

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
            JsonObject intent = stripe("POST", "setup_intents", "usage=off_session&payment_method_types[]=card");
            source.add("setup_intent_id", intent.get("id"));
            source.add("setup_intent_client_secret", intent.get("client_secret"));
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
            JsonObject intent = stripe("GET", "setup_intents/" + Store.str(source, "setup_intent_id") + "?expand[]=payment_method", null);
            if (!"succeeded".equals(Store.str(intent, "status"))) throw new ApiError(402, "The card could not be set up");
            JsonObject method = intent.getAsJsonObject("payment_method");
            JsonObject card = method.getAsJsonObject("card");
            source.add("payment_method_id", method.get("id"));
            source.addProperty("card_type", Store.str(card, "brand").toUpperCase(java.util.Locale.ROOT));
            source.add("last_four", card.get("last4"));
            source.add("exp_month", card.get("exp_month"));
            source.add("exp_year", card.get("exp_year"));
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
            JsonObject outlet = null;
            for (JsonElement o : Store.arr(station, "outlets")) {
                if (o.getAsJsonObject().get("id").getAsInt() == (int) Store.num(activation, "outlet_id", -1)) outlet = o.getAsJsonObject();
            }
            if (outlet == null) throw new ApiError(422, "This outlet is not at the station");
            session.addProperty("status", "AUTHORIZING");
            session.addProperty("payment_intent_client_secret", "pi_" + Store.Tokens.random() + "_secret_" + Store.Tokens.random());
            // The hold is placed on the saved card here, off session.
            session.addProperty("should_confirm_payment_intent", false);
            session.addProperty("kilowatts", Store.num(outlet, "kilowatts", 7.2));
            session.addProperty("price_per_kwh", pricePerKwh(Store.str(location, "cost_description")));
            session.addProperty("partner_ext_id", "st-" + station.get("id").getAsInt() + "-" + Store.Tokens.random().substring(0, 8));
            session.addProperty("cost_currency", currency(location));
            session.addProperty("created_at", Store.now());
            session.addProperty("updated_at", Store.now());
            return ok(sessionView(s, store.insert("charging_sessions", session)));
        });
        s.route("PUT", "pwps/v1/sessions/{session_id}/activate", r -> {
            JsonObject session = ownSession(store, r);
            if (session.has("activated_at_ms")) throw new ApiError(409, "This session was already activated");
            session.addProperty("activated_at_ms", System.currentTimeMillis());
            session.addProperty("updated_at", Store.now());
            return ok(sessionView(s, session));
        });
        s.route("GET", "pwps/v1/sessions/{session_id}", r -> ok(sessionView(s, ownSession(store, r))));
        s.route("GET", "pwps/v1/sessions", r -> {
            List<JsonObject> sessions = new ArrayList<>(store.where("charging_sessions", "user_id", r.requireUser()));
            // Newest first; sessions of the same second by id.
            sessions.sort((a, b) -> {
                int byTime = Store.str(b, "created_at").compareTo(Store.str(a, "created_at"));
                return byTime != 0 ? byTime : Integer.compare(b.get("id").getAsInt(), a.get("id").getAsInt());
            });
            JsonArray out = new JsonArray();
            int from = Math.max(0, r.qInt("offset", 0)), count = r.qInt("count", 20);
            for (int i = from; i < Math.min(sessions.size(), from + count); i++) out.add(sessionView(s, sessions.get(i)));
            return ok(out);
        });
    }

    /** Stripe's API as a merchant's server calls it, with its secret key; Stripe's error message on a failure. */
    private static JsonObject stripe(String method, String path, String form) throws ApiError {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("https://" + StripeService.HOST + "/v1/" + path).openConnection();
            c.setRequestMethod(method);
            c.setRequestProperty("Authorization", "Bearer " + STRIPE_SECRET_KEY);
            if (form != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
            }
            boolean failed = c.getResponseCode() >= 400;
            try (InputStream in = failed ? c.getErrorStream() : c.getInputStream()) {
                JsonObject body = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                if (failed) throw new ApiError(502, Store.str(body.getAsJsonObject("error"), "message"));
                return body;
            }
        } catch (IOException e) {
            throw new ApiError(502, "Stripe could not be reached: " + e.getMessage());
        }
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
        JsonObject o = Store.pick(source, "id", "setup_intent_id", "setup_intent_client_secret", "payment_method_id",
                "card_type", "last_four", "exp_month", "exp_year");
        o.addProperty("expired", false);
        return o;
    }

    /**
     * The charger the driver plugged in and unplugs: ends an activated session that has not ended,
     * as the charging network reports it; false when there is none to end.
     */
    public static boolean unplug(ApiServer s, int sessionId) {
        synchronized (s.store) {
            JsonObject session = s.store.table("charging_sessions").get(sessionId);
            if (session == null || !session.has("activated_at_ms")) return false;
            advance(session);
            if (!"CHARGING".equals(Store.str(session, "status")) && !"AUTHORIZING".equals(Store.str(session, "status"))) return false;
            session.addProperty("ended_at_ms", System.currentTimeMillis());
            session.addProperty("status", "SESSION_COMPLETE");
            session.addProperty("ended_at", Store.now());
            session.addProperty("updated_at", Store.now());
            return true;
        }
    }

    /** Moves an activated session on with the time: authorized after a second, then charging. */
    private static void advance(JsonObject session) {
        if (!session.has("activated_at_ms")) return;
        long activated = session.get("activated_at_ms").getAsLong();
        long now = session.has("ended_at_ms") ? session.get("ended_at_ms").getAsLong() : System.currentTimeMillis();
        if ("AUTHORIZING".equals(Store.str(session, "status")) && now - activated >= 1000) {
            session.addProperty("status", "CHARGING");
            session.addProperty("started_at", Store.date(new java.util.Date(activated + 1000)));
            session.addProperty("updated_at", Store.now());
        }
        if (session.has("started_at")) {
            double kw = Store.num(session, "kilowatts", 7.2);
            double hours = Math.max(0, now - activated - 1000) / 3_600_000.0;
            int wattHours = (int) Math.round(kw * 1000 * hours);
            session.addProperty("watts", "CHARGING".equals(Store.str(session, "status")) ? (int) Math.round(kw * 1000) : 0);
            session.addProperty("watt_hours", wattHours);
            session.addProperty("cost_total", (int) Math.round(wattHours / 1000.0 * Store.num(session, "price_per_kwh", 0) * 100));
        }
    }

    /** The first number in a cost description such as "$0.48/kWh" or "0,69 EUR/kWh"; 0 without one. */
    private static double pricePerKwh(String costDescription) {
        if (costDescription == null) return 0;
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d+)[.,](\\d+)").matcher(costDescription);
        return m.find() ? Double.parseDouble(m.group(1) + "." + m.group(2)) : 0;
    }

    private static JsonObject sessionView(ApiServer s, JsonObject session) {
        advance(session);
        JsonObject o = Store.pick(session, "id", "status", "payment_intent_client_secret", "should_confirm_payment_intent",
                "cost_currency", "cost_total", "watts", "watt_hours", "partner_ext_id", "created_at", "started_at", "updated_at", "ended_at");
        String status = Store.str(session, "status");
        boolean ended = "SESSION_COMPLETE".equals(status) || "FAULT".equals(status) || "TIMEOUT".equals(status);
        o.addProperty("stoppable", false);
        o.addProperty("should_poll", !ended);
        int cents = (int) Store.num(session, "cost_total", 0);
        o.addProperty("cost_total", cents);
        o.addProperty("formatted_cost", "USD".equals(Store.str(session, "cost_currency"))
                ? String.format(java.util.Locale.US, "$%.2f", cents / 100.0)
                : String.format(java.util.Locale.GERMANY, "%.2f \u20ac", cents / 100.0));
        o.add("useless_keys", new JsonArray());
        JsonObject location = s.store.table("locations").get(session.get("location_id").getAsInt());
        if (location != null) {
            JsonObject full = LocationHandlers.full(s, location);
            JsonObject minimal = Store.pick(full, "id", "locale", "name", "address", "icon_type", "thumbnail_url", "latitude",
                    "longitude", "access", "score");
            // The station and outlet of the session, the outlet alone.
            JsonArray stations = new JsonArray();
            for (JsonElement st : Store.arr(full, "stations")) {
                JsonObject station = st.getAsJsonObject();
                if (station.get("id").getAsInt() != session.get("station_id").getAsInt()) continue;
                JsonObject copy = station.deepCopy();
                JsonArray outlets = new JsonArray();
                for (JsonElement out : Store.arr(station, "outlets")) {
                    if (out.getAsJsonObject().get("id").equals(session.get("outlet_id"))) outlets.add(out.deepCopy());
                }
                copy.add("outlets", outlets);
                stations.add(copy);
                JsonObject network = station.has("network") ? station.getAsJsonObject("network") : null;
                if (network != null) {
                    JsonObject partner = new JsonObject();
                    partner.add("name", network.get("name"));
                    partner.addProperty("is_connect_account", false);
                    o.add("partner", partner);
                    if (network.has("formatted_phone_number")) o.add("customer_support_phone", network.get("formatted_phone_number"));
                }
            }
            minimal.add("stations", stations);
            o.add("location", minimal);
        }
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

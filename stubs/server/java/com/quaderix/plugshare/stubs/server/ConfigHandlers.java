package com.quaderix.plugshare.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in endpoints of the app configuration (AppConfigService, ProfileMeService statistics):
 * v3/config, v3/leaderboards, v3/statistics.
 */
final class ConfigHandlers {

    private ConfigHandlers() {
    }

    static void register(ApiServer s) {
        Store store = s.store;
        s.route("GET", "v3/config", r -> config(store, r.q("country_code")));
        s.route("GET", "v3/leaderboards", r -> leaderboards(store, r.q("country_code")));
        s.route("GET", "v3/statistics", r -> {
            int total = 0;
            for (JsonObject loc : store.table("locations").values()) total += Store.arr(loc, "stations").size();
            JsonObject o = new JsonObject();
            o.addProperty("total_stations", total);
            return o;
        });
    }

    /** A network as the app reads it (Network), without the server's country list. */
    static JsonObject network(JsonObject n) {
        JsonObject o = n.deepCopy();
        o.remove("countries");
        return o;
    }

    static boolean servesCountry(JsonObject network, String countryCode) {
        if (countryCode == null) return true;
        for (JsonElement c : Store.arr(network, "countries")) {
            if (c.getAsString().equalsIgnoreCase(countryCode)) return true;
        }
        return false;
    }

    /** The seed's config, with the amenities and the networks of the country (all without one). */
    static JsonObject config(Store store, String countryCode) {
        JsonObject config = store.config.deepCopy();
        config.add("amenities", Store.array(store.table("amenities").values()).deepCopy());
        JsonArray filterable = new JsonArray();
        JsonArray choosable = new JsonArray();
        for (JsonObject n : store.table("networks").values()) {
            if (!servesCountry(n, countryCode)) continue;
            filterable.add(network(n));
            choosable.add(Store.pick(n, "id", "name", "can_suggest", "editable"));
        }
        config.add("filterable_networks", filterable);
        config.add("choosable_networks", choosable);
        return config;
    }

    /** Users ranked by check-ins, locations added and photos shared (in the country, if given). */
    static JsonObject leaderboards(Store store, String countryCode) {
        JsonObject boards = new JsonObject();
        boards.add("checkins", board(store, "reviews", "user_id", countryCode));
        boards.add("contributers", board(store, "locations", "owner_id", countryCode));
        boards.add("sharing", board(store, "photos", "user_id", countryCode));
        return boards;
    }

    private static JsonArray board(Store store, String table, String userField, String countryCode) {
        Map<Integer, Integer> totals = new HashMap<>();
        for (JsonObject row : store.table(table).values()) {
            JsonObject location = table.equals("locations") ? row : store.table("locations").get((int) Store.num(row, "location_id", 0));
            if (location == null || !row.has(userField)) continue;
            if (countryCode != null && !countryCode.equalsIgnoreCase(LocationHandlers.countryOf(location))) continue;
            totals.merge(row.get(userField).getAsInt(), 1, Integer::sum);
        }
        List<Map.Entry<Integer, Integer>> ranked = new ArrayList<>(totals.entrySet());
        ranked.sort((a, b) -> b.getValue() - a.getValue());
        JsonArray entries = new JsonArray();
        for (Map.Entry<Integer, Integer> e : ranked) {
            JsonObject user = store.table("users").get(e.getKey());
            if (user == null) continue;
            JsonObject entry = new JsonObject();
            entry.addProperty("total", e.getValue());
            entry.addProperty("user_id", String.valueOf(e.getKey()));
            entry.addProperty("user_first_name", Store.str(user, "display_name"));
            entry.addProperty("user_last_name", "");
            entry.addProperty("user_thumb", Store.str(user, "photo_url"));
            entries.add(entry);
        }
        return entries;
    }
}

package com.quaderix.plugshare.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The stand-in server's data, kept in memory: one table (id to JSON object, in the snake_case
 * shape the app's model classes read) per kind, seeded from stub-server-seed.json.
 */
public final class Store {

    /** The seed file on the test class path (stubs/server/data is a test resource folder). */
    static final String SEED = "stub-server-seed.json";
    static final String SEED_PHOTO = "stub-server-photo.jpg";

    final JsonObject config;
    final Map<String, Map<Integer, JsonObject>> tables = new HashMap<>();
    final Tokens tokens = new Tokens(this);
    /** Uploaded photo bytes by photo id, served at photos/{id}.jpg. */
    final Map<Integer, byte[]> photoFiles = new HashMap<>();
    private int nextId = 100000;

    private Store(JsonObject seed, byte[] seedPhoto) {
        config = seed.getAsJsonObject("config");
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (e.getValue().isJsonArray()) {
                for (JsonElement row : e.getValue().getAsJsonArray()) {
                    JsonObject o = row.getAsJsonObject();
                    table(e.getKey()).put(o.get(idKey(e.getKey())).getAsInt(), o);
                }
            }
        }
        for (Integer photo : table("photos").keySet()) photoFiles.put(photo, seedPhoto);
    }

    /** Networks are keyed by id, amenities by type; everything else by id. */
    private static String idKey(String table) {
        return table.equals("amenities") ? "type" : "id";
    }

    /**
     * A store filled from the seed file on the class path, or from -Dplugshare.api.seed=PATH;
     * the seeded photos show {@value #SEED_PHOTO}.
     */
    public static Store seeded() throws IOException {
        String path = System.getProperty("plugshare.api.seed");
        try (InputStream in = path != null ? Files.newInputStream(Path.of(path)) : resource(SEED);
             InputStream photo = resource(SEED_PHOTO)) {
            return new Store(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject(),
                    photo.readAllBytes());
        }
    }

    private static InputStream resource(String name) throws IOException {
        InputStream in = Store.class.getClassLoader().getResourceAsStream(name);
        if (in == null) throw new IOException(name + " is not on the class path");
        return in;
    }

    Map<Integer, JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new LinkedHashMap<>());
    }

    JsonObject get(String table, int id) throws ApiServer.ApiError {
        JsonObject o = table(table).get(id);
        if (o == null) throw new ApiServer.ApiError(404, "Not found: " + table + " " + id);
        return o;
    }

    /** Stores a new row under a fresh id and returns it. */
    JsonObject insert(String table, JsonObject row) {
        int id = nextId++;
        row.addProperty("id", id);
        table(table).put(id, row);
        return row;
    }

    int newId() {
        return nextId++;
    }

    /** Rows of a table whose integer field equals the value. */
    List<JsonObject> where(String table, String field, int value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : table(table).values()) {
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsInt() == value) rows.add(o);
        }
        return rows;
    }

    static String now() {
        return date(new Date());
    }

    static String date(Date date) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(date);
    }

    /** A copy of the JSON object with only the given keys. */
    static JsonObject pick(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            if (from.has(k)) o.add(k, from.get(k).deepCopy());
        }
        return o;
    }

    static JsonArray array(Iterable<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject o : rows) a.add(o);
        return a;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static double num(JsonObject o, String key, double otherwise) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? otherwise : e.getAsDouble();
    }

    static boolean bool(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    static JsonArray arr(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || !e.isJsonArray() ? new JsonArray() : e.getAsJsonArray();
    }

    /**
     * Sign-in tokens: the id token is a JWT (HS256 with a per-server key) whose payload carries
     * the claims the app reads (custom:plugshare_id, email, email_verified); the refresh token
     * names a session. Revoking the session ends its id tokens.
     */
    static final class Tokens {
        static final int LIFETIME_SECONDS = 3600;
        private final Store store;
        private final byte[] key = new byte[32];
        private final Map<String, Integer> sessions = new HashMap<>();
        private final Set<String> revoked = new HashSet<>();

        Tokens(Store store) {
            this.store = store;
            new SecureRandom().nextBytes(key);
        }

        /** A new session for the user: the body of an OAuth2 token answer. */
        JsonObject issue(int userId) {
            String session = random();
            sessions.put(session, userId);
            return token(session, userId);
        }

        /** A fresh id token for the session of the refresh token, or null if it has ended. */
        JsonObject refresh(String refreshToken) {
            Integer user = sessions.get(refreshToken);
            if (user == null || revoked.contains(refreshToken) || !store.table("users").containsKey(user)) return null;
            return token(refreshToken, user);
        }

        void revoke(String refreshToken) {
            if (sessions.containsKey(refreshToken)) revoked.add(refreshToken);
        }

        private JsonObject token(String session, int userId) {
            JsonObject user = store.table("users").get(userId);
            JsonObject claims = new JsonObject();
            claims.addProperty("sub", String.valueOf(userId));
            claims.addProperty("custom:plugshare_id", String.valueOf(userId));
            claims.addProperty("email", str(user, "email"));
            claims.addProperty("email_verified", !user.has("email_verified") || user.get("email_verified").getAsBoolean());
            claims.addProperty("sid", session);
            claims.addProperty("exp", System.currentTimeMillis() / 1000 + LIFETIME_SECONDS);
            String jwt = sign(b64("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8))
                    + "." + b64(claims.toString().getBytes(StandardCharsets.UTF_8)));
            JsonObject t = new JsonObject();
            t.addProperty("access_token", jwt);
            t.addProperty("id_token", jwt);
            t.addProperty("refresh_token", session);
            t.addProperty("expires_in", LIFETIME_SECONDS);
            t.addProperty("token_type", "Bearer");
            return t;
        }

        /** The user a valid, unexpired id token of a live session names; null otherwise. */
        Integer userOf(String jwt) {
            if (jwt == null) return null;
            int dot = jwt.lastIndexOf('.');
            if (dot < 0 || !sign(jwt.substring(0, dot)).equals(jwt)) return null;
            String[] parts = jwt.split("\\.");
            JsonObject claims = JsonParser.parseString(
                    new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
            String session = claims.get("sid").getAsString();
            int user = Integer.parseInt(claims.get("custom:plugshare_id").getAsString());
            if (claims.get("exp").getAsLong() < System.currentTimeMillis() / 1000
                    || revoked.contains(session) || !store.table("users").containsKey(user)) {
                return null;
            }
            return user;
        }

        private String sign(String headerAndPayload) {
            try {
                Mac mac = Mac.getInstance("HmacSHA256");
                mac.init(new SecretKeySpec(key, "HmacSHA256"));
                return headerAndPayload + "." + b64(mac.doFinal(headerAndPayload.getBytes(StandardCharsets.UTF_8)));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        static String random() {
            byte[] b = new byte[18];
            new SecureRandom().nextBytes(b);
            return b64(b);
        }

        private static String b64(byte[] b) {
            return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
        }
    }
}

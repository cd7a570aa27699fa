package com.quaderix.plugshare.stubs.server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

import com.quaderix.plugshare.stubs.server.ApiServer.ApiError;
import com.quaderix.plugshare.stubs.server.ApiServer.Req;

/**
 * Stand-in endpoints of sign-in: the OAuth2 token service (PlugShareAuthRemoteDataSource:
 * oauth2/token with refresh_token, oauth2/revoke; password sign-in and sign-up for a sign-in
 * stand-in) and the device authorization of the car screen (PlugShareService v3/device-auth).
 */
final class AuthHandlers {

    static final int DEVICE_CODE_SECONDS = 600;
    static final String PAIRING_PAGE = "https://www.stationfinder.example/pair";

    private AuthHandlers() {
    }

    static void register(ApiServer s) {
        Store store = s.store;
        s.route("POST", "oauth2/token", r -> {
            Map<String, String> form = r.form();
            requireClient(r.header("Authorization"), form.get("client_id"));
            String grant = form.getOrDefault("grant_type", "");
            if (grant.equals("refresh_token")) {
                JsonObject token = store.tokens.refresh(form.getOrDefault("refresh_token", ""));
                if (token == null) throw new ApiError(400, "Refresh token is invalid or revoked");
                return token;
            } else if (grant.equals("password")) {
                return store.tokens.issue(signIn(store, form.get("username"), form.get("password")));
            }
            throw new ApiError(400, "Unsupported grant_type " + grant);
        });
        s.route("POST", "oauth2/revoke", r -> {
            Map<String, String> form = r.form();
            requireClient(r.header("Authorization"), form.get("client_id"));
            store.tokens.revoke(form.getOrDefault("token", ""));
            return null;
        });
        s.route("POST", "oauth2/signup", r -> {
            Map<String, String> form = r.form();
            String email = form.get("email"), password = form.get("password");
            if (email == null || !email.contains("@")) throw new ApiError(400, "A valid email is required");
            if (password == null || password.length() < 8) throw new ApiError(400, "The password is too short");
            for (JsonObject u : store.table("users").values()) {
                if (email.equalsIgnoreCase(Store.str(u, "email"))) throw new ApiError(400, "An account with this email exists");
            }
            JsonObject user = new JsonObject();
            user.addProperty("email", email);
            user.addProperty("password", password);
            user.addProperty("display_name", form.getOrDefault("display_name", email.substring(0, email.indexOf('@'))));
            user.addProperty("created_at", Store.now());
            user.addProperty("is_first_login", true);
            user.addProperty("setup_complete", false);
            return store.tokens.issue(store.insert("users", user).get("id").getAsInt());
        });

        // Device authorization: the car asks for a code, a signed-in phone confirms it, the car
        // polls the same endpoint with the device code until tokens come.
        s.route("POST", "v3/device-auth/token", r -> {
            JsonObject body = r.json();
            // The code request names its client; the token poll is known by its device code, with
            // the client's credentials.
            if (body.has("device_code")) {
                requireClient(r.header("device-authorization"), null);
                return deviceToken(store, Store.str(body, "device_code"));
            }
            requireClient(r.header("device-authorization"), Store.str(body, "client_id"));
            return deviceCode(s);
        });
        s.route("POST", "v3/device-auth/device-sign-in", r -> {
            int user = r.requireUser();
            JsonObject body = r.json();
            String code = Store.str(body, "code");
            for (JsonObject pending : store.table("device_codes").values()) {
                if (pending.get("user_code").getAsString().equalsIgnoreCase(code == null ? "" : code.trim())) {
                    if (expired(pending)) throw new ApiError(400, "The code has expired");
                    pending.addProperty("authorized", !body.has("authorize") || body.get("authorize").getAsBoolean());
                    pending.addProperty("user_id", user);
                    return null;
                }
            }
            throw new ApiError(404, "Unknown code");
        });
    }

    /** The Basic client credentials must name the client_id of the request, where it names one. */
    private static void requireClient(String authorization, String clientId) throws ApiError {
        if (authorization == null || !authorization.startsWith("Basic ")) throw new ApiError(401, "Client credentials required");
        String decoded = new String(Base64.getDecoder().decode(authorization.substring(6).trim()), StandardCharsets.UTF_8);
        if (clientId == null) {
            if (decoded.indexOf(':') < 1 || decoded.endsWith(":")) throw new ApiError(401, "Client credentials required");
        } else if (!decoded.startsWith(clientId + ":") || decoded.length() == clientId.length() + 1) {
            throw new ApiError(401, "Client credentials do not match client_id");
        }
    }

    static int signIn(Store store, String email, String password) throws ApiError {
        for (JsonObject u : store.table("users").values()) {
            if (email != null && email.equalsIgnoreCase(Store.str(u, "email")) && password != null && password.equals(Store.str(u, "password"))) {
                u.addProperty("last_login", Store.now());
                return u.get("id").getAsInt();
            }
        }
        throw new ApiError(400, "Incorrect username or password");
    }

    private static JsonObject deviceCode(ApiServer s) {
        String userCode = Store.Tokens.random().replaceAll("[^A-Za-z0-9]", "").substring(0, 8).toUpperCase();
        JsonObject pending = new JsonObject();
        pending.addProperty("device_code", Store.Tokens.random());
        pending.addProperty("user_code", userCode);
        pending.addProperty("expires_at", System.currentTimeMillis() + DEVICE_CODE_SECONDS * 1000L);
        s.store.insert("device_codes", pending);
        JsonObject o = new JsonObject();
        o.add("device_code", pending.get("device_code"));
        o.addProperty("user_code", userCode);
        // The website's pairing page, which the phone app opens (DeviceAuthLogInActivity).
        o.addProperty("verification_uri", PAIRING_PAGE);
        o.addProperty("verification_uri_complete", PAIRING_PAGE + "?code=" + userCode);
        o.addProperty("interval", 5);
        o.addProperty("expires_in", DEVICE_CODE_SECONDS);
        return o;
    }

    private static JsonObject deviceToken(Store store, String deviceCode) throws ApiError {
        for (JsonObject pending : store.table("device_codes").values()) {
            if (!pending.get("device_code").getAsString().equals(deviceCode)) continue;
            if (expired(pending)) throw new ApiError(400, "expired_token");
            if (!pending.has("user_id")) throw new ApiError(400, "authorization_pending");
            if (!pending.get("authorized").getAsBoolean()) throw new ApiError(400, "access_denied");
            store.table("device_codes").remove(pending.get("id").getAsInt());
            return store.tokens.issue(pending.get("user_id").getAsInt());
        }
        throw new ApiError(400, "invalid_grant");
    }

    private static boolean expired(JsonObject pending) {
        return pending.get("expires_at").getAsLong() < System.currentTimeMillis();
    }
}

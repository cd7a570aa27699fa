package com.quaderix.plugshare.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Stands in for Stripe's API (api.stripe.com), the payment service, for saving a card with a setup intent: the
 * merchant's server creates one with its secret key (POST /v1/setup_intents) and hands its client secret,
 * seti_ID_secret_SECRET as Stripe's client requires, to the app; Stripe's Android client confirms it with the typed
 * card (POST /v1/setup_intents/ID/confirm: payment_method_data, client_secret), which makes a card payment method
 * (pm_...) from the card's number and expiry and sets the intent up (status succeeded) when the number passes the
 * Luhn check, as Stripe does in test mode; both retrieve it (GET /v1/setup_intents/ID; the client with its client
 * secret), the payment method expanded on expand[]=payment_method. Errors come in Stripe's {"error": {...}} shape.
 * Keys are told apart by their prefix only (sk_ secret, others publishable); intents are kept for the process.
 *
 * Stripe's client has no setting for its host: it opens HttpsURLConnections to api.stripe.com, which
 * {@link PlacesService#install()} routes to its loopback server, and that server hands them here.
 */
public final class StripeService {

    static final String HOST = "api.stripe.com";
    private static final String ALPHANUMERIC = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Map<String, JsonObject> INTENTS = new ConcurrentHashMap<>();

    private StripeService() {
    }

    /** A Stripe API error: HTTP status, error type, code and message. */
    private static final class Fault extends Exception {
        final int status;
        final String type;
        final String code;

        Fault(int status, String type, String code, String message) {
            super(message);
            this.status = status;
            this.type = type;
            this.code = code;
        }
    }

    static MockResponse serve(RecordedRequest request) {
        String target = String.valueOf(request.getPath());
        String path = target.contains("?") ? target.substring(0, target.indexOf('?')) : target;
        Map<String, String> params = form(target.contains("?") ? target.substring(target.indexOf('?') + 1) : "");
        params.putAll(form(request.getBody().readUtf8()));
        boolean secretKey = String.valueOf(request.getHeader("Authorization")).startsWith("Bearer sk_");
        String[] parts = path.split("/");
        try {
            if ("POST".equals(request.getMethod()) && path.equals("/v1/setup_intents")) {
                if (!secretKey) throw new Fault(401, "invalid_request_error", null, "This API call cannot be made with a publishable API key.");
                return answer(200, view(create(), params));
            }
            if (parts.length >= 4 && parts[1].equals("v1") && parts[2].equals("setup_intents")) {
                JsonObject intent = INTENTS.get(parts[3]);
                if (intent == null) throw new Fault(404, "invalid_request_error", "resource_missing", "No such setupintent: '" + parts[3] + "'");
                if (!secretKey && !intent.get("client_secret").getAsString().equals(params.get("client_secret"))) {
                    throw new Fault(400, "invalid_request_error", null,
                            "The client_secret provided does not match the client_secret associated with the SetupIntent.");
                }
                if ("GET".equals(request.getMethod()) && parts.length == 4) return answer(200, view(intent, params));
                if ("POST".equals(request.getMethod()) && parts.length == 5 && parts[4].equals("confirm")) {
                    confirm(intent, params);
                    return answer(200, view(intent, params));
                }
            }
            throw new Fault(404, "invalid_request_error", null, "Unrecognized request URL (" + request.getMethod() + ": " + path + ")");
        } catch (Fault f) {
            JsonObject error = new JsonObject();
            error.addProperty("type", f.type);
            if (f.code != null) error.addProperty("code", f.code);
            error.addProperty("message", f.getMessage());
            JsonObject body = new JsonObject();
            body.add("error", error);
            return answer(f.status, body);
        }
    }

    private static JsonObject create() {
        String id = "seti_" + token();
        JsonObject intent = new JsonObject();
        intent.addProperty("id", id);
        intent.addProperty("object", "setup_intent");
        intent.addProperty("client_secret", id + "_secret_" + token());
        intent.addProperty("created", System.currentTimeMillis() / 1000);
        intent.addProperty("livemode", false);
        JsonArray types = new JsonArray();
        types.add("card");
        intent.add("payment_method_types", types);
        intent.addProperty("status", "requires_payment_method");
        intent.addProperty("usage", "off_session");
        INTENTS.put(id, intent);
        return intent;
    }

    /** Makes the card payment method of payment_method_data and attaches it: the intent has succeeded. */
    private static void confirm(JsonObject intent, Map<String, String> params) throws Fault {
        if ("succeeded".equals(intent.get("status").getAsString())) {
            throw new Fault(400, "invalid_request_error", "setup_intent_unexpected_state",
                    "You cannot confirm this SetupIntent because it has already succeeded.");
        }
        if (!"card".equals(params.get("payment_method_data[type]"))) {
            throw new Fault(400, "invalid_request_error", "parameter_missing", "Missing required param: payment_method_data[type].");
        }
        String number = params.getOrDefault("payment_method_data[card][number]", "").replace(" ", "");
        if (!luhn(number)) throw new Fault(402, "card_error", "incorrect_number", "Your card number is incorrect.");
        JsonObject card = new JsonObject();
        card.addProperty("brand", brand(number));
        card.addProperty("last4", number.substring(number.length() - 4));
        card.addProperty("exp_month", Integer.parseInt(params.get("payment_method_data[card][exp_month]")));
        int year = Integer.parseInt(params.get("payment_method_data[card][exp_year]"));
        card.addProperty("exp_year", year < 100 ? 2000 + year : year);
        JsonObject method = new JsonObject();
        method.addProperty("id", "pm_" + token());
        method.addProperty("object", "payment_method");
        method.addProperty("type", "card");
        method.addProperty("created", System.currentTimeMillis() / 1000);
        method.addProperty("livemode", false);
        method.add("card", card);
        intent.add("payment_method_object", method);
        intent.addProperty("status", "succeeded");
    }

    /** The intent as the API answers it: its payment method's id, or the payment method where expanded. */
    private static JsonObject view(JsonObject intent, Map<String, String> params) {
        JsonObject out = intent.deepCopy();
        JsonObject method = out.has("payment_method_object") ? out.remove("payment_method_object").getAsJsonObject() : null;
        boolean expand = params.entrySet().stream()
                .anyMatch(e -> e.getKey().startsWith("expand[") && e.getValue().contains("payment_method"));
        if (method == null) out.add("payment_method", null);
        else if (expand) out.add("payment_method", method);
        else out.add("payment_method", method.get("id"));
        return out;
    }

    private static boolean luhn(String number) {
        if (!number.matches("\\d{12,19}")) return false;
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            sum += digit;
        }
        return sum % 10 == 0;
    }

    /** The card network by the number's leading digits. */
    private static String brand(String number) {
        if (number.startsWith("4")) return "visa";
        if (number.matches("(5[1-5]|2[2-7]).*")) return "mastercard";
        if (number.matches("3[47].*")) return "amex";
        if (number.matches("(6011|64[4-9]|65).*")) return "discover";
        if (number.matches("35.*")) return "jcb";
        if (number.matches("3[068].*")) return "diners";
        if (number.startsWith("62")) return "unionpay";
        return "unknown";
    }

    /** Pairs of an x-www-form-urlencoded text; a repeated key's values joined by ",". */
    private static Map<String, String> form(String text) {
        Map<String, String> out = new HashMap<>();
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            out.merge(key, value, (a, b) -> a + "," + b);
        }
        return out;
    }

    /** Letters and digits only: Stripe's client splits its secrets at "_". */
    private static String token() {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < 24; i++) s.append(ALPHANUMERIC.charAt(RANDOM.nextInt(ALPHANUMERIC.length())));
        return s.toString();
    }

    private static MockResponse answer(int status, JsonObject body) {
        return new MockResponse().setResponseCode(status).setHeader("Content-Type", "application/json")
                .setBody(body.toString());
    }
}

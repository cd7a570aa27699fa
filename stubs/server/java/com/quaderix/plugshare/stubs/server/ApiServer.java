package com.quaderix.plugshare.stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the servers the app's Retrofit services call: the v3/pwps REST API (AppModule
 * BASE_URL_PROD), its oauth2 token endpoints (PlugShareAuthRemoteDataSource), the Maps
 * Directions web service (GoogleRemoteDataSource) and the Routes API (TripsDataModule).
 * One server on loopback answers all of them, kept in memory and seeded from
 * stubs/server/data/stub-server-seed.json. Setting the system property {@value #URL_PROPERTY} to
 * {@link #url()} ({@link #useForApp()}) points the app's base URLs at it, and starts the account service's and
 * the Places web service's stand-ins ({@link AccountService}, {@link PlacesService}).
 */
public final class ApiServer {

    /** Read where the app chooses each base URL; unset means the URLs written in the code. */
    public static final String URL_PROPERTY = "plugshare.api.url";

    /** Gson for the PlugShare API: snake_case keys, the date format GsonFactory reads. */
    static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssX").disableHtmlEscaping().create();

    /** A handler answers with a JSON tree, any object Gson writes, or null for an empty 200. */
    interface Handler {
        Object handle(Req req) throws ApiError;
    }

    /** Thrown by handlers; written in the error shape of the area (see {@link #writeError}). */
    static final class ApiError extends Exception {
        final int status;

        ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names;
        final Handler handler;

        Route(String method, Pattern pattern, List<String> names, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.names = names;
            this.handler = handler;
        }
    }

    final Store store;
    private final HttpServer http;
    private final ExecutorService executor;
    private final List<Route> routes = new ArrayList<>();

    private ApiServer(Store store, int port) throws IOException {
        this.store = store;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-api-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        ConfigHandlers.register(this);
        LocationHandlers.register(this);
        UserHandlers.register(this);
        AuthHandlers.register(this);
        ReviewHandlers.register(this);
        PhotoHandlers.register(this);
        VehicleHandlers.register(this);
        BookmarkHandlers.register(this);
        MessageHandlers.register(this);
        AlertHandlers.register(this);
        ActivityHandlers.register(this);
        TripHandlers.register(this);
        DirectionsHandlers.register(this);
        PwpsHandlers.register(this);
    }

    private static ApiServer shared;

    /**
     * The server of the whole test run, started on first use: the app keeps process-wide
     * repositories built on the URL it reads first, so every test that starts the app uses this one.
     */
    public static synchronized ApiServer shared() throws IOException {
        if (shared == null) shared = start();
        return shared;
    }

    /** Starts on a free loopback port with the seed data. */
    public static ApiServer start() throws IOException {
        return start(Store.seeded(), 0);
    }

    /** Starts on the given loopback port (0: a free one). */
    public static ApiServer start(Store store, int port) throws IOException {
        ApiServer server = new ApiServer(store, port);
        server.http.start();
        return server;
    }

    /** Root URL of the server, ending in '/'. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Sets {@value #URL_PROPERTY} so the app's base URLs point here. */
    public ApiServer useForApp() {
        System.setProperty(URL_PROPERTY, url());
        AccountService.use(this);
        PlacesService.install();
        return this;
    }

    public Store store() {
        return store;
    }

    /**
     * Signs a user in as POST oauth2/token with grant_type=password does (seed users:
     * ada@example.com / Charge2024 is user 1, bernd@example.com / Laden2024 user 2): the token
     * answer as JSON (access_token, id_token, refresh_token, expires_in), the id token being what
     * the app sends as Cognito-Authorization. Throws for wrong credentials.
     */
    public String signIn(String email, String password) {
        synchronized (store) {
            try {
                return store.tokens.issue(AuthHandlers.signIn(store, email, password)).toString();
            } catch (ApiError e) {
                throw new IllegalArgumentException(e.getMessage());
            }
        }
    }

    /**
     * The code the account service last sent to the email's account for the purpose
     * ("verify_email" after sign-up, "reset_password"), as the mail would bring it; null if none.
     */
    public String sentCode(String email, String purpose) {
        synchronized (store) {
            return AccountService.sentCode(store, email, purpose);
        }
    }

    /**
     * The link the account service's last mail for the purpose ("reset_password") brought to the
     * email's account: the reset page with the email and code; null if none.
     */
    public String sentLink(String email, String purpose) {
        synchronized (store) {
            return AccountService.sentLink(store, email, purpose);
        }
    }

    public void stop() {
        if (url().equals(System.getProperty(URL_PROPERTY))) {
            System.clearProperty(URL_PROPERTY);
        }
        http.stop(0);
        executor.shutdownNow();
    }

    /**
     * Runs the server until killed, on the port given as the argument (else a free one); prints
     * the URL to give as -Dplugshare.api.url.
     */
    public static void main(String[] args) throws Exception {
        ApiServer server = start(Store.seeded(), args.length > 0 ? Integer.parseInt(args[0]) : 0);
        // The pay endpoints call Stripe's API, whose stand-in is reached through this.
        PlacesService.install();
        System.out.println(server.url());
        Thread.currentThread().join();
    }

    /**
     * Adds a route; "{name}" in the pattern matches one path segment. Of the routes matching a
     * path, the one with the fewest parameters wins (v3/users/reviews before v3/users/{user_id}).
     */
    void route(String method, String pattern, Handler handler) {
        List<String> names = new ArrayList<>();
        Matcher m = Pattern.compile("\\{([a-z_]+)}").matcher(pattern);
        StringBuilder regex = new StringBuilder();
        int last = 0;
        while (m.find()) {
            regex.append(Pattern.quote(pattern.substring(last, m.start()))).append("([^/]+)");
            names.add(m.group(1));
            last = m.end();
        }
        regex.append(Pattern.quote(pattern.substring(last)));
        routes.add(new Route(method, Pattern.compile(regex.toString()), names, handler));
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath().replaceFirst("^/+", "");
        try {
            boolean pathKnown = false;
            Route best = null;
            Matcher bestMatch = null;
            for (Route route : routes) {
                Matcher m = route.pattern.matcher(path);
                if (!m.matches()) continue;
                pathKnown = true;
                if (!route.method.equals(exchange.getRequestMethod())) continue;
                if (best == null || route.names.size() < best.names.size()) {
                    best = route;
                    bestMatch = m;
                }
            }
            if (best != null) {
                Map<String, String> params = new HashMap<>();
                for (int i = 0; i < best.names.size(); i++) {
                    params.put(best.names.get(i), decode(bestMatch.group(i + 1)));
                }
                Req req = new Req(this, exchange, path, params);
                Object result;
                synchronized (store) {
                    result = best.handler.handle(req);
                }
                write(exchange, 200, result);
                return;
            }
            throw new ApiError(pathKnown ? 405 : 404, pathKnown ? "Method not allowed" : "Not found: " + path);
        } catch (ApiError e) {
            writeError(exchange, path, e.status, e.getMessage());
        } catch (RuntimeException e) {
            writeError(exchange, path, 400, "Bad request: " + e.getMessage());
        } finally {
            exchange.close();
        }
    }

    private static void write(HttpExchange exchange, int status, Object result) throws IOException {
        if (result instanceof Bytes) {
            Bytes b = (Bytes) result;
            send(exchange, status, b.contentType, b.data);
        } else if (result == null) {
            send(exchange, status, "application/json", new byte[0]);
        } else {
            JsonElement tree = result instanceof JsonElement ? (JsonElement) result : GSON.toJsonTree(result);
            send(exchange, status, "application/json; charset=utf-8", GSON.toJson(tree).getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * The errors each caller reads: pwps answers carry the PwpsResponse envelope (its public error
     * reaches the user), the token endpoints an OAuth2 error, Google's services their error; the v3
     * API's error body is read as the message text itself (ApiException, PlugShareRemoteDataSource).
     */
    private static void writeError(HttpExchange exchange, String path, int status, String message) throws IOException {
        if (path.startsWith("pwps/")) {
            JsonObject errors = new JsonObject();
            errors.addProperty("public", message);
            errors.addProperty("private", message);
            JsonObject body = new JsonObject();
            body.addProperty("success", false);
            body.add("errors", errors);
            write(exchange, status, body);
        } else if (path.startsWith("oauth2/")) {
            JsonObject body = new JsonObject();
            body.addProperty("error", status == 401 ? "invalid_client" : "invalid_grant");
            body.addProperty("error_description", message);
            write(exchange, status, body);
        } else if (path.startsWith("maps/")) {
            JsonObject body = new JsonObject();
            body.addProperty("status", "INVALID_REQUEST");
            body.addProperty("error_message", message);
            write(exchange, status, body);
        } else if (path.startsWith("directions/")) {
            JsonObject error = new JsonObject();
            error.addProperty("code", status);
            error.addProperty("message", message);
            error.addProperty("status", "INVALID_ARGUMENT");
            JsonObject body = new JsonObject();
            body.add("error", error);
            write(exchange, status, body);
        } else {
            send(exchange, status, "text/plain; charset=utf-8", message.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(data);
            }
        }
    }

    static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** A binary answer (served photos). */
    static final class Bytes {
        final String contentType;
        final byte[] data;

        Bytes(String contentType, byte[] data) {
            this.contentType = contentType;
            this.data = data;
        }
    }

    /** One request: path parameters, query, body, and the user its token names. */
    static final class Req {
        final ApiServer server;
        final HttpExchange exchange;
        final String path;
        final Map<String, String> params;
        final Map<String, String> query = new HashMap<>();
        final byte[] body;

        Req(ApiServer server, HttpExchange exchange, String path, Map<String, String> params) throws ApiError {
            this.server = server;
            this.exchange = exchange;
            this.path = path;
            this.params = params;
            parseForm(exchange.getRequestURI().getRawQuery(), query);
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                in.transferTo(buf);
                body = buf.toByteArray();
            } catch (IOException e) {
                throw new ApiError(400, "Unreadable body");
            }
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        int intParam(String name) throws ApiError {
            try {
                return Integer.parseInt(params.get(name));
            } catch (NumberFormatException e) {
                throw new ApiError(404, "Not found: " + path);
            }
        }

        String q(String name) {
            return query.get(name);
        }

        double qDouble(String name, double otherwise) throws ApiError {
            String v = query.get(name);
            if (v == null || v.isEmpty()) return otherwise;
            try {
                return Double.parseDouble(v);
            } catch (NumberFormatException e) {
                throw new ApiError(400, "Invalid " + name + ": " + v);
            }
        }

        double qRequired(String name) throws ApiError {
            if (query.get(name) == null) throw new ApiError(400, "Missing " + name);
            return qDouble(name, 0);
        }

        int qInt(String name, int otherwise) throws ApiError {
            return (int) qDouble(name, otherwise);
        }

        String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        JsonObject json() throws ApiError {
            try {
                JsonElement e = JsonParser.parseString(text());
                if (!e.isJsonObject()) throw new ApiError(400, "Expected a JSON object");
                return e.getAsJsonObject();
            } catch (RuntimeException e) {
                throw new ApiError(400, "Invalid JSON body");
            }
        }

        Map<String, String> form() {
            Map<String, String> form = new HashMap<>();
            parseForm(text(), form);
            return form;
        }

        /** The signed-in user the Cognito-Authorization token names, or null without a valid one. */
        Integer user() {
            return server.store.tokens.userOf(header("Cognito-Authorization"));
        }

        /** 401 without a valid token. */
        int requireUser() throws ApiError {
            Integer user = user();
            if (user == null) throw new ApiError(401, "Not authorized");
            return user;
        }

        /** 401 without a valid token, 403 when the path names another user. */
        int requireSelf(String param) throws ApiError {
            int user = requireUser();
            if (intParam(param) != user) throw new ApiError(403, "Forbidden");
            return user;
        }

        private static void parseForm(String raw, Map<String, String> into) {
            if (raw == null || raw.isEmpty()) return;
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = decode(eq < 0 ? pair : pair.substring(0, eq));
                into.putIfAbsent(key, eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
    }
}

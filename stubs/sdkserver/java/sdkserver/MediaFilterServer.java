package sdkserver;

// Stands in for the media-filter SDK's servers, which can't be had here: the script host
// (SdkState.baseUrl: "<base><token>.json" is the configuration, "<base><token>" the page script)
// and the event endpoint (app.data.EventReporter). Runs on the loopback interface at a free port;
// point the SDK at it with the system properties "mediafilter.baseUrl" and "mediafilter.reportUrl"
// (see baseUrl() and reportUrl()).

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MediaFilterServer implements AutoCloseable {

    private static final String SCRIPTS = "/scripts/";
    private static final String EVENTS = "/events/events";

    private final HttpServer server;
    private final Map<String, String> configurations = new ConcurrentHashMap<>();
    private final List<String> reports = new CopyOnWriteArrayList<>();
    private final List<String> requests = new CopyOnWriteArrayList<>();

    public MediaFilterServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(SCRIPTS, this::scripts);
        server.createContext(EVENTS, this::events);
        server.start();
    }

    /** Serves [configurationJson] as the configuration of [token] from now on. */
    public void putConfiguration(String token, String configurationJson) {
        configurations.put(token, configurationJson);
    }

    public String baseUrl() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + SCRIPTS;
    }

    public String reportUrl() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + EVENTS;
    }

    /** The bodies of the reports posted so far, in arrival order. */
    public List<String> reports() {
        return new ArrayList<>(reports);
    }

    /** The paths of the script-host requests so far. */
    public List<String> requests() {
        return new ArrayList<>(requests);
    }

    private void scripts(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(path);
        String name = path.substring(SCRIPTS.length());
        if (name.endsWith(".json")) {
            String configuration = configurations.get(name.substring(0, name.length() - ".json".length()));
            if (configuration == null) {
                reply(exchange, 404, "text/plain", "no configuration for this token");
            } else {
                reply(exchange, 200, "application/json", configuration);
            }
        } else if (configurations.containsKey(name)) {
            reply(exchange, 200, "application/javascript", pageScript(name));
        } else {
            reply(exchange, 404, "text/plain", "unknown token");
        }
    }

    private void events(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            reply(exchange, 405, "text/plain", "POST only");
            return;
        }
        reports.add(read(exchange.getRequestBody()));
        reply(exchange, 200, "application/json", "{}");
    }

    /**
     * The page script: loads the token's configuration, looks for each rule's text in the page and
     * reports the matches through the SDK's bridge (JsBridge.onEvent, else a bridge:// navigation).
     */
    private String pageScript(String token) {
        return "(function(){\n"
            + "  var session = window.__mediaFilterSession || '';\n"
            + "  function send(event) {\n"
            + "    var json = JSON.stringify(event);\n"
            + "    if (window.JsBridge && window.JsBridge.onEvent) { window.JsBridge.onEvent(json); }\n"
            + "    else { window.location.href = 'bridge://event/' + encodeURIComponent(json); }\n"
            + "  }\n"
            + "  var request = new XMLHttpRequest();\n"
            + "  request.open('GET', '" + baseUrl() + token + ".json');\n"
            + "  request.onload = function() {\n"
            + "    var config = JSON.parse(request.responseText);\n"
            + "    var page = document.documentElement.outerHTML;\n"
            + "    var rules = (config.blacklist || []).concat(config.custom || []);\n"
            + "    var matched = rules.filter(function(rule) { return page.indexOf(rule.d) >= 0; });\n"
            + "    if (matched.length === 0) return;\n"
            + "    var report = { 'session-id': session, 'bd': matched.map(function(rule) {\n"
            + "      return { 'd': rule.d, 't': rule.t, 'a': rule.a === 'b' ? 'blocked' : 'notified' }; }), 'adInfo': '' };\n"
            + "    send({ type: 'violation-data', code: 3, message: 'Event Created',\n"
            + "           dataset: { eventMessageJson: JSON.stringify(report) } });\n"
            + "  };\n"
            + "  request.send();\n"
            + "})();\n";
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    private static void reply(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}

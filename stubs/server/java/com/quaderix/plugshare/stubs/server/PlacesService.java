package com.quaderix.plugshare.stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import okhttp3.Headers;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okio.Buffer;

/**
 * Stands in for Google's Places web service (places.googleapis.com, gRPC service google.maps.places.v1.Places) that
 * the served Places SDK (6.x, new Places API) calls: AutocompletePlaces matches the input against the places of
 * {@value #PLACES} (each word of the input starts a word of a place's name or address; a location restriction keeps
 * only the places inside it, a location bias or origin puts the nearest first) and GetPlace answers, for a place id,
 * the fields its X-Goog-FieldMask header names. The API key is not checked.
 *
 * The SDK dials the fixed host on port 443 with its gRPC OkHttp transport, which asks java.net.ProxySelector for a
 * proxy: {@link #install()} starts one loopback server per process that takes the CONNECT tunnel and then speaks
 * TLS, HTTP/2 by ALPN, with a certificate for that host made by keytool; it puts that certificate beside the JDK's
 * certificate authorities in a trust store set for this process alone ({@link AccountService#trust}) and installs a
 * ProxySelector that sends only that host to the server. Stripe's API host ({@link StripeService#HOST}), whose
 * client has no host setting either, goes the same way: the server hands its requests (HTTP/1.1) to
 * {@link StripeService}.
 */
public final class PlacesService {

    static final String HOST = "places.googleapis.com";
    /** The places on the test class path (stubs/server/data is a test resource folder). */
    static final String PLACES = "stub-places.json";
    /** Set to the server's address once one runs in this process (another class loader's counts too). */
    static final String PROXY_PROPERTY = "plugshare.places.proxy";
    private static final String SERVICE = "/google.maps.places.v1.Places/";
    private static final double EARTH_RADIUS_M = 6_371_000;
    private static final int MAX_PREDICTIONS = 5;

    private static List<JsonObject> places;

    private PlacesService() {
    }

    /** Starts the server once per process, trusts its certificate and points the Places host at it. */
    public static synchronized void install() {
        if (System.getProperty(PROXY_PROPERTY) != null) return;
        try {
            places();
            File dir = Files.createTempDirectory("places-service").toFile();
            dir.deleteOnExit();
            KeyStore keys = AccountService.keytool(dir, "places", "SAN=dns:" + HOST + ",dns:" + StripeService.HOST);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, "places".toCharArray());
            SSLContext serverContext = SSLContext.getInstance("TLS", AccountService.tlsProvider());
            serverContext.init(kmf.getKeyManagers(), null, null);
            AccountService.trust(dir, "places-stand-in", keys.getCertificate("places"));

            MockWebServer server = new MockWebServer();
            server.useHttps(serverContext.getSocketFactory(), true);
            server.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    return serve(request);
                }

                /** Every connection opens with the client's CONNECT, after which TLS starts. */
                @Override
                public MockResponse peek() {
                    return tunnel();
                }
            });
            server.start(InetAddress.getLoopbackAddress(), 0);
            InetSocketAddress address = new InetSocketAddress(InetAddress.getLoopbackAddress(), server.getPort());

            ProxySelector previous = ProxySelector.getDefault();
            ProxySelector.setDefault(new ProxySelector() {
                @Override
                public List<Proxy> select(URI uri) {
                    if (HOST.equalsIgnoreCase(uri.getHost()) || StripeService.HOST.equalsIgnoreCase(uri.getHost())) {
                        return List.of(new Proxy(Proxy.Type.HTTP, address));
                    }
                    return previous != null ? previous.select(uri) : List.of(Proxy.NO_PROXY);
                }

                @Override
                public void connectFailed(URI uri, SocketAddress sa, IOException e) {
                    if (previous != null) previous.connectFailed(uri, sa, e);
                }
            });
            System.setProperty(PROXY_PROPERTY, "127.0.0.1:" + server.getPort());
        } catch (Exception e) {
            throw new IllegalStateException("places service stand-in did not start", e);
        }
    }

    private static MockResponse serve(RecordedRequest request) {
        if ("CONNECT".equals(request.getMethod())) {
            String target = request.getRequestLine().split(" ")[1];
            if (!target.equalsIgnoreCase(HOST + ":443") && !target.equalsIgnoreCase(StripeService.HOST + ":443")) {
                return new MockResponse().setResponseCode(403);
            }
            return tunnel();
        }
        if (StripeService.HOST.equalsIgnoreCase(request.getHeader("Host"))) return StripeService.serve(request);
        String path = String.valueOf(request.getPath());
        try {
            byte[] message = message(request.getBody());
            if (path.equals(SERVICE + "AutocompletePlaces")) return grpc(autocomplete(message));
            if (path.equals(SERVICE + "GetPlace")) return grpc(getPlace(message, request.getHeader("x-goog-fieldmask")));
            return failure(12, "Method not found: " + path);
        } catch (Fault f) {
            return failure(f.code, f.getMessage());
        } catch (IOException | RuntimeException e) {
            return failure(3, "Invalid request: " + e.getMessage());
        }
    }

    /** A gRPC error (its status code), as the status of the trailers after no message. */
    private static final class Fault extends Exception {
        final int code;

        Fault(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** The answer to CONNECT: 200, then TLS on the same connection. */
    private static MockResponse tunnel() {
        return new MockResponse().removeHeader("Content-Length").setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
    }

    /** The one message of a gRPC request: a flag byte (uncompressed), a 4-byte length and the message. */
    private static byte[] message(Buffer body) throws IOException {
        if (body.readByte() != 0) throw new IOException("compressed message");
        return body.readByteArray(body.readInt());
    }

    private static MockResponse grpc(byte[] message) {
        Buffer body = new Buffer().writeByte(0).writeInt(message.length).write(message);
        return new MockResponse().setHeader("content-type", "application/grpc").setBody(body)
                .setTrailers(Headers.of("grpc-status", "0"));
    }

    private static MockResponse failure(int code, String message) {
        return new MockResponse().setHeader("content-type", "application/grpc").setBody(new Buffer())
                .setTrailers(Headers.of("grpc-status", String.valueOf(code), "grpc-message", message.replaceAll("[^ -~]|%", "?")));
    }

    /** AutocompletePlacesRequest: input 1, location_bias 2, location_restriction 3, origin 8. */
    private static byte[] autocomplete(byte[] request) throws IOException, Fault {
        String input = "";
        Area bias = null;
        Area restriction = null;
        double[] origin = null;
        CodedInputStream in = CodedInputStream.newInstance(request);
        for (int tag; (tag = in.readTag()) != 0; ) {
            switch (tag >>> 3) {
                case 1: input = in.readStringRequireUtf8(); break;
                case 2: bias = Area.read(in.readBytes()); break;
                case 3: restriction = Area.read(in.readBytes()); break;
                case 8: origin = latLng(in.readBytes()); break;
                default: in.skipField(tag);
            }
        }
        List<String> words = words(input);
        if (words.isEmpty()) throw new Fault(3, "input is empty");

        List<JsonObject> found = new ArrayList<>();
        for (JsonObject place : places) {
            if (restriction != null && !restriction.contains(lat(place), lng(place))) continue;
            if (matches(text(place), words)) found.add(place);
        }
        double[] near = origin != null ? origin : bias != null ? bias.center() : null;
        if (near != null) found.sort(Comparator.comparingDouble(p -> distance(near, lat(p), lng(p))));

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        for (JsonObject place : found.subList(0, Math.min(MAX_PREDICTIONS, found.size()))) {
            // Suggestion.place_prediction 1: place 1, place_id 2, text 3, structured_format 4, types 5, distance_meters 6
            ByteArrayOutputStream p = new ByteArrayOutputStream();
            CodedOutputStream prediction = CodedOutputStream.newInstance(p);
            prediction.writeString(1, "places/" + str(place, "id"));
            prediction.writeString(2, str(place, "id"));
            prediction.writeBytes(3, formattable(text(place), words));
            ByteArrayOutputStream s = new ByteArrayOutputStream();
            CodedOutputStream structured = CodedOutputStream.newInstance(s);
            structured.writeBytes(1, formattable(str(place, "name"), words));
            structured.writeBytes(2, formattable(str(place, "address"), words));
            structured.flush();
            prediction.writeBytes(4, ByteString.copyFrom(s.toByteArray()));
            for (JsonElement type : place.getAsJsonArray("types")) prediction.writeString(5, type.getAsString());
            if (origin != null) prediction.writeInt32(6, (int) Math.round(distance(origin, lat(place), lng(place))));
            prediction.flush();
            out.writeBytes(1, message(1, p.toByteArray()));
        }
        out.flush();
        return bytes.toByteArray();
    }

    /** GetPlaceRequest: name 1 ("places/ID"). Place: name 1, id 2, types 5, formatted_address 9, location 12,
     * viewport 13, display_name 31, short_formatted_address 51; only the fields of the mask ("*": all). */
    private static byte[] getPlace(byte[] request, String fieldMask) throws IOException, Fault {
        String name = "";
        CodedInputStream in = CodedInputStream.newInstance(request);
        for (int tag; (tag = in.readTag()) != 0; ) {
            if (tag >>> 3 == 1) name = in.readStringRequireUtf8(); else in.skipField(tag);
        }
        if (fieldMask == null || fieldMask.isBlank()) throw new Fault(3, "FieldMask is a required parameter");
        String id = name.startsWith("places/") ? name.substring("places/".length()) : name;
        JsonObject place = null;
        for (JsonObject p : places) {
            if (str(p, "id").equals(id)) place = p;
        }
        if (place == null) throw new Fault(5, "Place not found: " + id);
        Set<String> fields = new HashSet<>(Arrays.asList(fieldMask.replace(" ", "").split(",")));
        boolean all = fields.contains("*");

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        if (all || fields.contains("name")) out.writeString(1, "places/" + id);
        if (all || fields.contains("id")) out.writeString(2, id);
        if (all || fields.contains("types")) {
            for (JsonElement type : place.getAsJsonArray("types")) out.writeString(5, type.getAsString());
        }
        if (all || fields.contains("formattedAddress")) out.writeString(9, str(place, "address"));
        if (all || fields.contains("location")) out.writeBytes(12, latLng(lat(place), lng(place)));
        if (all || fields.contains("viewport")) {
            // A square of span_m around the place: low 1, high 2.
            double dLat = Math.toDegrees(place.get("span_m").getAsDouble() / 2 / EARTH_RADIUS_M);
            double dLng = dLat / Math.cos(Math.toRadians(lat(place)));
            ByteArrayOutputStream v = new ByteArrayOutputStream();
            CodedOutputStream viewport = CodedOutputStream.newInstance(v);
            viewport.writeBytes(1, latLng(lat(place) - dLat, lng(place) - dLng));
            viewport.writeBytes(2, latLng(lat(place) + dLat, lng(place) + dLng));
            viewport.flush();
            out.writeBytes(13, ByteString.copyFrom(v.toByteArray()));
        }
        if (all || fields.contains("displayName")) {
            // LocalizedText: text 1, language_code 2
            ByteArrayOutputStream t = new ByteArrayOutputStream();
            CodedOutputStream text = CodedOutputStream.newInstance(t);
            text.writeString(1, str(place, "name"));
            text.writeString(2, "en");
            text.flush();
            out.writeBytes(31, ByteString.copyFrom(t.toByteArray()));
        }
        if (all || fields.contains("shortFormattedAddress")) {
            String address = str(place, "address");
            out.writeString(51, address.contains(",") ? address.substring(0, address.lastIndexOf(',')) : address);
        }
        out.flush();
        return bytes.toByteArray();
    }

    /** A location bias or restriction: rectangle 1 (Viewport: low 1, high 2) or circle 2 (center 1, radius 2 m). */
    private static final class Area {
        double[] low;
        double[] high;
        double[] center;
        double radius;

        static Area read(ByteString bytes) throws IOException {
            Area area = new Area();
            CodedInputStream in = bytes.newCodedInput();
            for (int tag; (tag = in.readTag()) != 0; ) {
                CodedInputStream shape = tag >>> 3 <= 2 ? in.readBytes().newCodedInput() : null;
                if (shape == null) {
                    in.skipField(tag);
                    continue;
                }
                for (int t; (t = shape.readTag()) != 0; ) {
                    if (tag >>> 3 == 1 && t >>> 3 == 1) area.low = latLng(shape.readBytes());
                    else if (tag >>> 3 == 1 && t >>> 3 == 2) area.high = latLng(shape.readBytes());
                    else if (tag >>> 3 == 2 && t >>> 3 == 1) area.center = latLng(shape.readBytes());
                    else if (tag >>> 3 == 2 && t >>> 3 == 2) area.radius = shape.readDouble();
                    else shape.skipField(t);
                }
            }
            return area;
        }

        double[] center() {
            if (center != null) return center;
            if (low == null || high == null) return null;
            return new double[] {(low[0] + high[0]) / 2, (low[1] + high[1]) / 2};
        }

        boolean contains(double lat, double lng) {
            if (center != null) return distance(center, lat, lng) <= radius;
            if (low == null || high == null) return true;
            boolean inLng = low[1] <= high[1] ? lng >= low[1] && lng <= high[1] : lng >= low[1] || lng <= high[1];
            return lat >= low[0] && lat <= high[0] && inLng;
        }
    }

    /** google.type.LatLng: latitude 1, longitude 2 (doubles). */
    private static double[] latLng(ByteString bytes) throws IOException {
        double[] point = new double[2];
        CodedInputStream in = bytes.newCodedInput();
        for (int tag; (tag = in.readTag()) != 0; ) {
            if (tag >>> 3 == 1) point[0] = in.readDouble();
            else if (tag >>> 3 == 2) point[1] = in.readDouble();
            else in.skipField(tag);
        }
        return point;
    }

    private static ByteString latLng(double lat, double lng) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        out.writeDouble(1, lat);
        out.writeDouble(2, lng);
        out.flush();
        return ByteString.copyFrom(bytes.toByteArray());
    }

    /** FormattableText: text 1, matches 2 (StringRange: start_offset 1, end_offset 2) where the input's words match. */
    private static ByteString formattable(String text, List<String> words) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        out.writeString(1, text);
        for (int[] range : ranges(text, words)) {
            ByteArrayOutputStream r = new ByteArrayOutputStream();
            CodedOutputStream match = CodedOutputStream.newInstance(r);
            match.writeInt32(1, range[0]);
            match.writeInt32(2, range[1]);
            match.flush();
            out.writeBytes(2, ByteString.copyFrom(r.toByteArray()));
        }
        out.flush();
        return ByteString.copyFrom(bytes.toByteArray());
    }

    private static ByteString message(int field, byte[] content) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        out.writeByteArray(field, content);
        out.flush();
        return ByteString.copyFrom(bytes.toByteArray());
    }

    /** Whether each of the words starts a word of the text. */
    private static boolean matches(String text, List<String> words) {
        for (String word : words) {
            if (ranges(text, List.of(word)).isEmpty()) return false;
        }
        return true;
    }

    /** The ranges, in order, of the text's words that start with one of the words. */
    private static List<int[]> ranges(String text, List<String> words) {
        List<int[]> ranges = new ArrayList<>();
        String lower = text.toLowerCase(Locale.ROOT);
        for (int i = 0; i < lower.length(); i++) {
            if (!Character.isLetterOrDigit(lower.charAt(i)) || (i > 0 && Character.isLetterOrDigit(lower.charAt(i - 1)))) continue;
            int longest = 0;
            for (String word : words) {
                if (lower.startsWith(word, i)) longest = Math.max(longest, word.length());
            }
            if (longest > 0) ranges.add(new int[] {i, i + longest});
        }
        return ranges;
    }

    private static List<String> words(String input) {
        List<String> words = new ArrayList<>();
        for (String w : input.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")) {
            if (!w.isEmpty()) words.add(w);
        }
        return words;
    }

    private static String text(JsonObject place) {
        return str(place, "name") + ", " + str(place, "address");
    }

    private static double lat(JsonObject place) {
        return place.get("lat").getAsDouble();
    }

    private static double lng(JsonObject place) {
        return place.get("lng").getAsDouble();
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    /** The places of the JSON file, read once. */
    private static synchronized List<JsonObject> places() throws IOException {
        if (places == null) {
            try (InputStream in = Store.class.getClassLoader().getResourceAsStream(PLACES)) {
                List<JsonObject> list = new ArrayList<>();
                for (JsonElement e : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonArray()) {
                    list.add(e.getAsJsonObject());
                }
                places = list;
            }
        }
        return places;
    }

    /** The name of the place at the point (where GetPlace puts it, as the app then sends it on), or null. */
    static String nameAt(double lat, double lng) {
        try {
            for (JsonObject place : places()) {
                if (distance(new double[]{lat, lng}, lat(place), lng(place)) < 1) return str(place, "name");
            }
            return null;
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** Great-circle distance in metres. */
    private static double distance(double[] from, double lat, double lng) {
        double dLat = Math.toRadians(lat - from[0]);
        double dLng = Math.toRadians(lng - from[1]);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(from[0])) * Math.cos(Math.toRadians(lat)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.sqrt(a));
    }
}

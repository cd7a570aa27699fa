package com.quaderix.plugshare.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Stands in for the account sign-in service: the user pool that res/raw/awsconfiguration.json names,
 * spoken to by the served AWS mobile client in its JSON protocol (X-Amz-Target
 * AWSCognitoIdentityProviderService.*). The accounts are the users of the current {@link ApiServer}
 * (the last one that called {@link ApiServer#useForApp()}), so the tokens it issues are the ones the
 * REST API accepts. Sign-in checks the password by the SRP exchange the client runs, or plainly for
 * USER_PASSWORD_AUTH. Sign-up confirms the account at once and sends an email verification code; codes
 * are kept instead of mailed ({@link ApiServer#sentCode}), and so is a forgotten password's link to
 * the reset page with the email and code ({@link ApiServer#sentLink}).
 *
 * The client only speaks HTTPS to the region's endpoint: {@link #install()} starts one HTTPS listener
 * on loopback per process, with a certificate made by keytool and trusted by this process alone
 * ({@link #trust}), and points the AWS region table (system property {@value #REGIONS_PROPERTY}) at it.
 */
public final class AccountService {

    static final String REGIONS_PROPERTY = "com.amazonaws.regions.RegionUtils.fileOverride";
    /** The pool of res/raw/awsconfiguration.json: its name (after '_') enters the SRP signature. */
    static final String POOL_ID = "us-east-1_plugshare";
    /** The website's page for a new password, on the host of the app's web links. */
    static final String RESET_PASSWORD_PAGE = "https://www.evstations.example/reset_password";

    private static final BigInteger N = new BigInteger("FFFFFFFFFFFFFFFFC90FDAA22168C234C4C6628B80DC1CD129024E088A67CC74"
            + "020BBEA63B139B22514A08798E3404DDEF9519B3CD3A431B302B0A6DF25F14374FE1356D6D51C245E485B576625E7EC6F44C42E9"
            + "A637ED6B0BFF5CB6F406B7EDEE386BFB5A899FA5AE9F24117C4B1FE649286651ECE45B3DC2007CB8A163BF0598DA48361C55D39A"
            + "69163FA8FD24CF5F83655D23DCA3AD961C62F356208552BB9ED529077096966D670C354E4ABC9804F1746C08CA18217C32905E46"
            + "2E36CE3BE39E772C180E86039B2783A2EC07A28FB5C55DF06F4C52C9DE2BCBF6955817183995497CEA956AE515D2261898FA0510"
            + "15728E5A8AAAC42DAD33170D04507A33A85521ABDF1CBA64ECFB850458DBEF0A8AEA71575D060C7DB3970F85A6E1E4C7ABF5AE8C"
            + "DB0933D71E8C94E04A25619DCEE3D2261AD2EE6BF12FFA06D98A0864D87602733EC86A64521F2B18177B200CBBE117577A615D6C"
            + "770988C0BAD946E208E24FA074E5AB3143DB5BFCE0FD108E4B82D120A93AD2CAFFFFFFFFFFFFFFFF", 16);
    private static final BigInteger G = BigInteger.valueOf(2);
    private static final BigInteger K = new BigInteger(1, sha256(N.toByteArray(), G.toByteArray()));
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String TRUST_PASSWORD = "stand-ins";

    private static volatile ApiServer current;
    private static boolean installed;

    private AccountService() {
    }

    /** Starts the HTTPS listener once per process and points the AWS client's region table at it. */
    public static synchronized void install() {
        if (installed) return;
        try {
            File dir = Files.createTempDirectory("account-service").toFile();
            dir.deleteOnExit();
            KeyStore store = keytool(dir, "account", "SAN=ip:127.0.0.1,dns:localhost");
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(store, "account".toCharArray());
            SSLContext serverContext = SSLContext.getInstance("TLS", tlsProvider());
            serverContext.init(kmf.getKeyManagers(), null, null);

            HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(serverContext));
            https.setExecutor(Executors.newFixedThreadPool(2, r -> {
                Thread t = new Thread(r, "stub-account-service");
                t.setDaemon(true);
                return t;
            }));
            https.createContext("/", AccountService::serve);
            https.start();
            trust(dir, "account-stand-in", store.getCertificate("account"));

            File regions = new File(dir, "regions.xml");
            Files.writeString(regions.toPath(), "<XmlFile><Regions><Region><Name>us-east-1</Name><Domain>amazonaws.com</Domain>"
                    + "<Endpoint><ServiceName>cognito-idp</ServiceName><Http>false</Http><Https>true</Https>"
                    + "<Hostname>127.0.0.1:" + https.getAddress().getPort() + "</Hostname></Endpoint></Region></Regions></XmlFile>");
            regions.deleteOnExit();
            System.setProperty(REGIONS_PROPERTY, regions.getPath());
            installed = true;
        } catch (Exception e) {
            throw new IllegalStateException("account service stand-in did not start", e);
        }
    }

    /**
     * A key pair and its self-signed certificate (CN=localhost, the given subject alternative names) made by the
     * JDK's keytool, as a PKCS12 store under alias whose store and key password is the alias.
     */
    static KeyStore keytool(File dir, String alias, String san) throws Exception {
        File keys = new File(dir, alias + ".p12");
        // The JDK's keytool: beside java.home's java, else beside the java binary this process runs.
        File keytoolFile = new File(System.getProperty("java.home"), "bin/keytool");
        if (!keytoolFile.canExecute()) {
            keytoolFile = new File(new File(ProcessHandle.current().info().command().orElse("java")).getParentFile(), "keytool");
        }
        Process keytool = new ProcessBuilder(keytoolFile.getPath(),
                "-genkeypair", "-alias", alias, "-keyalg", "RSA", "-keysize", "2048", "-validity", "7",
                "-dname", "CN=localhost", "-ext", san, "-storetype", "PKCS12",
                "-keystore", keys.getPath(), "-storepass", alias, "-keypass", alias)
                .redirectErrorStream(true).start();
        keytool.getInputStream().transferTo(OutputStream.nullOutputStream());
        if (keytool.waitFor() != 0) throw new IOException("keytool failed");
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keys)) {
            store.load(in, alias.toCharArray());
        }
        keys.delete();
        return store;
    }

    /**
     * Adds a stand-in's certificate to this process's trust store: the JDK's certificate authorities and the
     * stand-ins' certificates, in the file javax.net.ssl.trustStore names (read by clients that make their own TLS
     * context; kept there, the certificates of every class loader's stand-ins add up) and in HttpsURLConnection's
     * default socket factory.
     */
    static synchronized void trust(File dir, String alias, Certificate certificate) throws Exception {
        KeyStore trusted = KeyStore.getInstance("PKCS12");
        String current = System.getProperty("javax.net.ssl.trustStore");
        if (current != null && TRUST_PASSWORD.equals(System.getProperty("javax.net.ssl.trustStorePassword"))) {
            try (InputStream in = new FileInputStream(current)) {
                trusted.load(in, TRUST_PASSWORD.toCharArray());
            }
        } else {
            trusted.load(null, null);
            File cacerts = new File(System.getProperty("java.home"), "lib/security/cacerts");
            if (cacerts.isFile()) {
                KeyStore jdk = KeyStore.getInstance(cacerts, "changeit".toCharArray());
                for (String a : Collections.list(jdk.aliases())) {
                    if (jdk.isCertificateEntry(a)) trusted.setCertificateEntry(a, jdk.getCertificate(a));
                }
            }
        }
        trusted.setCertificateEntry(alias, certificate);
        File file = new File(dir, "trust.p12");
        try (OutputStream out = new FileOutputStream(file)) {
            trusted.store(out, TRUST_PASSWORD.toCharArray());
        }
        file.deleteOnExit();
        System.setProperty("javax.net.ssl.trustStore", file.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", TRUST_PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trusted);
        // Where Robolectric has installed Conscrypt, the JDK's own TLS cannot start in this process.
        SSLContext client = SSLContext.getInstance("TLS", tlsProvider());
        client.init(null, tmf.getTrustManagers(), null);
        HttpsURLConnection.setDefaultSSLSocketFactory(client.getSocketFactory());
    }

    /** Conscrypt where it runs here (Robolectric installs it, and the JDK's own TLS then fails), else the JDK's. */
    static Provider tlsProvider() throws Exception {
        try {
            return (Provider) Class.forName("org.conscrypt.Conscrypt").getMethod("newProvider").invoke(null);
        } catch (ReflectiveOperationException | LinkageError | RuntimeException e) {
            return SSLContext.getDefault().getProvider();
        }
    }

    static void use(ApiServer server) {
        install();
        current = server;
    }

    private static void serve(HttpExchange exchange) throws IOException {
        String target = exchange.getRequestHeaders().getFirst("X-Amz-Target");
        String operation = target == null ? "" : target.substring(target.indexOf('.') + 1);
        int status = 200;
        JsonObject answer;
        try (InputStream in = exchange.getRequestBody()) {
            JsonObject request = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            ApiServer server = current;
            if (server == null) throw new Fault("ResourceNotFoundException", "No user pool");
            synchronized (server.store) {
                answer = handle(server.store, operation, request);
            }
        } catch (Fault f) {
            status = 400;
            answer = new JsonObject();
            answer.addProperty("__type", f.type);
            answer.addProperty("message", f.getMessage());
            exchange.getResponseHeaders().set("x-amzn-ErrorType", f.type + ":");
        } catch (RuntimeException e) {
            status = 400;
            answer = new JsonObject();
            answer.addProperty("__type", "InvalidParameterException");
            answer.addProperty("message", String.valueOf(e.getMessage()));
            exchange.getResponseHeaders().set("x-amzn-ErrorType", "InvalidParameterException:");
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/x-amz-json-1.1");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** An error in the service's shape: its type names the client's exception. */
    private static final class Fault extends Exception {
        final String type;

        Fault(String type, String message) {
            super(message);
            this.type = type;
        }
    }

    private static JsonObject handle(Store store, String operation, JsonObject request) throws Fault {
        switch (operation) {
            case "InitiateAuth": {
                JsonObject parameters = request.getAsJsonObject("AuthParameters");
                String flow = str(request, "AuthFlow");
                if (flow.equals("USER_SRP_AUTH")) return srpChallenge(store, parameters);
                if (flow.equals("USER_PASSWORD_AUTH")) {
                    JsonObject user = user(store, str(parameters, "USERNAME"));
                    if (!str(parameters, "PASSWORD").equals(Store.str(user, "password"))) throw wrongCredentials();
                    return authenticated(store.tokens.issue(user.get("id").getAsInt()), true);
                }
                if (flow.equals("REFRESH_TOKEN_AUTH") || flow.equals("REFRESH_TOKEN")) {
                    JsonObject token = store.tokens.refresh(str(parameters, "REFRESH_TOKEN"));
                    if (token == null) throw new Fault("NotAuthorizedException", "Refresh Token has been revoked");
                    return authenticated(token, false);
                }
                throw new Fault("InvalidParameterException", "Unsupported AuthFlow " + flow);
            }
            case "RespondToAuthChallenge":
                return srpVerify(store, request.getAsJsonObject("ChallengeResponses"));
            case "SignUp": {
                String email = str(request, "Username");
                String password = str(request, "Password");
                for (JsonObject u : store.table("users").values()) {
                    if (email.equalsIgnoreCase(Store.str(u, "email"))) throw new Fault("UsernameExistsException", "An account with the given email already exists.");
                }
                if (password.length() < 8) throw new Fault("InvalidPasswordException", "Password did not conform with policy: Password not long enough");
                Map<String, String> attributes = attributes(request.getAsJsonArray("UserAttributes"));
                JsonObject user = new JsonObject();
                user.addProperty("email", email);
                user.addProperty("password", password);
                user.addProperty("display_name", attributes.getOrDefault("preferred_username", email.substring(0, email.indexOf('@'))));
                user.addProperty("locale", attributes.get("locale"));
                user.addProperty("created_at", Store.now());
                user.addProperty("is_first_login", true);
                user.addProperty("setup_complete", false);
                user.addProperty("email_verified", false);
                int id = store.insert("users", user).get("id").getAsInt();
                JsonObject answer = new JsonObject();
                answer.addProperty("UserConfirmed", true);
                answer.addProperty("UserSub", String.valueOf(id));
                answer.add("CodeDeliveryDetails", sendCode(store, user, "verify_email"));
                return answer;
            }
            case "GetUserAttributeVerificationCode": {
                JsonObject answer = new JsonObject();
                answer.add("CodeDeliveryDetails", sendCode(store, signedIn(store, request), "verify_email"));
                return answer;
            }
            case "VerifyUserAttribute": {
                JsonObject user = signedIn(store, request);
                useCode(user, "verify_email", str(request, "Code"));
                user.addProperty("email_verified", true);
                return new JsonObject();
            }
            case "ForgotPassword": {
                JsonObject user = user(store, str(request, "Username"));
                JsonObject answer = new JsonObject();
                answer.add("CodeDeliveryDetails", sendCode(store, user, "reset_password"));
                return answer;
            }
            case "ConfirmForgotPassword": {
                JsonObject user = user(store, str(request, "Username"));
                useCode(user, "reset_password", str(request, "ConfirmationCode"));
                user.addProperty("password", str(request, "Password"));
                return new JsonObject();
            }
            case "ChangePassword": {
                JsonObject user = signedIn(store, request);
                if (!str(request, "PreviousPassword").equals(Store.str(user, "password"))) throw wrongCredentials();
                user.addProperty("password", str(request, "ProposedPassword"));
                return new JsonObject();
            }
            case "GetUser": {
                JsonObject user = signedIn(store, request);
                JsonObject answer = new JsonObject();
                answer.addProperty("Username", Store.str(user, "email"));
                JsonArray list = new JsonArray();
                list.add(attribute("sub", user.get("id").getAsString()));
                list.add(attribute("email", Store.str(user, "email")));
                list.add(attribute("email_verified", String.valueOf(!user.has("email_verified") || user.get("email_verified").getAsBoolean())));
                answer.add("UserAttributes", list);
                return answer;
            }
            case "GlobalSignOut":
                store.tokens.revoke(session(str(request, "AccessToken")));
                return new JsonObject();
            case "RevokeToken":
                store.tokens.revoke(str(request, "Token"));
                return new JsonObject();
            default:
                throw new Fault("InvalidAction", "Unsupported operation " + operation);
        }
    }

    /** First step of the SRP exchange: B from the password verifier of a fresh salt, and a secret block naming the state. */
    private static JsonObject srpChallenge(Store store, JsonObject parameters) throws Fault {
        JsonObject user = user(store, str(parameters, "USERNAME"));
        BigInteger a = new BigInteger(str(parameters, "SRP_A"), 16);
        if (a.mod(N).signum() == 0) throw new Fault("InvalidParameterException", "SRP_A is invalid");
        String userId = Store.str(user, "email");
        BigInteger salt = new BigInteger(128, RANDOM);
        BigInteger v = G.modPow(x(salt, userId, Store.str(user, "password")), N);
        BigInteger b = new BigInteger(1024, RANDOM);
        BigInteger bb = K.multiply(v).add(G.modPow(b, N)).mod(N);
        byte[] block = new byte[64];
        RANDOM.nextBytes(block);
        String secretBlock = Base64.getEncoder().encodeToString(block);
        JsonObject state = new JsonObject();
        state.addProperty("secret_block", secretBlock);
        state.addProperty("user_id", user.get("id").getAsInt());
        state.addProperty("a", a.toString(16));
        state.addProperty("b", b.toString(16));
        state.addProperty("bb", bb.toString(16));
        state.addProperty("v", v.toString(16));
        store.insert("srp_exchanges", state);

        JsonObject challenge = new JsonObject();
        challenge.addProperty("SALT", salt.toString(16));
        challenge.addProperty("SECRET_BLOCK", secretBlock);
        challenge.addProperty("SRP_B", bb.toString(16));
        challenge.addProperty("USERNAME", userId);
        challenge.addProperty("USER_ID_FOR_SRP", userId);
        JsonObject answer = new JsonObject();
        answer.addProperty("ChallengeName", "PASSWORD_VERIFIER");
        answer.add("ChallengeParameters", challenge);
        return answer;
    }

    /** Second step: the client's signature must be the one the shared key gives, which only the right password yields. */
    private static JsonObject srpVerify(Store store, JsonObject responses) throws Fault {
        String secretBlock = str(responses, "PASSWORD_CLAIM_SECRET_BLOCK");
        JsonObject state = null;
        for (JsonObject s : store.table("srp_exchanges").values()) {
            if (secretBlock.equals(Store.str(s, "secret_block"))) state = s;
        }
        if (state == null) throw new Fault("NotAuthorizedException", "Invalid session for the user.");
        store.table("srp_exchanges").remove(state.get("id").getAsInt());
        JsonObject user = store.table("users").get(state.get("user_id").getAsInt());
        BigInteger a = new BigInteger(Store.str(state, "a"), 16);
        BigInteger bb = new BigInteger(Store.str(state, "bb"), 16);
        BigInteger u = new BigInteger(1, sha256(a.toByteArray(), bb.toByteArray()));
        BigInteger s = a.multiply(new BigInteger(Store.str(state, "v"), 16).modPow(u, N))
                .modPow(new BigInteger(Store.str(state, "b"), 16), N);
        byte[] key = Arrays.copyOf(hmac(hmac(u.toByteArray(), s.toByteArray()),
                "Caldera Derived Key".getBytes(StandardCharsets.UTF_8), new byte[] {1}), 16);
        byte[] expected = hmac(key, POOL_ID.split("_", 2)[1].getBytes(StandardCharsets.UTF_8),
                Store.str(user, "email").getBytes(StandardCharsets.UTF_8), Base64.getDecoder().decode(secretBlock),
                str(responses, "TIMESTAMP").getBytes(StandardCharsets.UTF_8));
        byte[] given = Base64.getDecoder().decode(str(responses, "PASSWORD_CLAIM_SIGNATURE"));
        if (!MessageDigest.isEqual(expected, given)) throw wrongCredentials();
        return authenticated(store.tokens.issue(user.get("id").getAsInt()), true);
    }

    private static BigInteger x(BigInteger salt, String userId, String password) {
        byte[] identity = sha256((POOL_ID.split("_", 2)[1] + userId + ":" + password).getBytes(StandardCharsets.UTF_8));
        return new BigInteger(1, sha256(salt.toByteArray(), identity));
    }

    private static JsonObject authenticated(JsonObject token, boolean withRefreshToken) {
        JsonObject result = new JsonObject();
        result.add("AccessToken", token.get("access_token"));
        result.add("IdToken", token.get("id_token"));
        if (withRefreshToken) result.add("RefreshToken", token.get("refresh_token"));
        result.add("ExpiresIn", token.get("expires_in"));
        result.addProperty("TokenType", "Bearer");
        JsonObject answer = new JsonObject();
        answer.add("AuthenticationResult", result);
        answer.add("ChallengeParameters", new JsonObject());
        return answer;
    }

    private static JsonObject sendCode(Store store, JsonObject user, String purpose) {
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        user.addProperty(purpose + "_code", code);
        JsonObject delivery = new JsonObject();
        delivery.addProperty("AttributeName", "email");
        delivery.addProperty("DeliveryMedium", "EMAIL");
        String email = Store.str(user, "email");
        if (purpose.equals("reset_password")) {
            // The mail's link to the website's reset page, which the app opens (ResetPasswordActivity).
            user.addProperty(purpose + "_link", RESET_PASSWORD_PAGE + "?email=" + URLEncoder.encode(email, StandardCharsets.UTF_8) + "&code=" + code);
        }
        delivery.addProperty("Destination", email.charAt(0) + "***" + email.substring(email.indexOf('@')));
        return delivery;
    }

    private static void useCode(JsonObject user, String purpose, String code) throws Fault {
        if (!user.has(purpose + "_code") || !user.get(purpose + "_code").getAsString().equals(code)) {
            throw new Fault("CodeMismatchException", "Invalid verification code provided, please try again.");
        }
        user.remove(purpose + "_code");
        user.remove(purpose + "_link");
    }

    /** The code last sent to the account of the email for the purpose ("verify_email", "reset_password"), or null. */
    static String sentCode(Store store, String email, String purpose) {
        return sent(store, email, purpose + "_code");
    }

    /** The link the last mail for the purpose ("reset_password") brought to the account of the email, or null. */
    static String sentLink(Store store, String email, String purpose) {
        return sent(store, email, purpose + "_link");
    }

    private static String sent(Store store, String email, String field) {
        for (JsonObject u : store.table("users").values()) {
            if (email.equalsIgnoreCase(Store.str(u, "email")) && u.has(field)) return u.get(field).getAsString();
        }
        return null;
    }

    private static JsonObject user(Store store, String username) throws Fault {
        for (JsonObject u : store.table("users").values()) {
            if (username != null && username.equalsIgnoreCase(Store.str(u, "email"))) return u;
        }
        throw new Fault("UserNotFoundException", "User does not exist.");
    }

    private static JsonObject signedIn(Store store, JsonObject request) throws Fault {
        Integer id = store.tokens.userOf(str(request, "AccessToken"));
        if (id == null) throw new Fault("NotAuthorizedException", "Access Token has been revoked");
        return store.table("users").get(id);
    }

    private static String session(String jwt) {
        try {
            String claims = new String(Base64.getUrlDecoder().decode(jwt.split("\\.")[1]), StandardCharsets.UTF_8);
            return Store.str(JsonParser.parseString(claims).getAsJsonObject(), "sid");
        } catch (RuntimeException e) {
            return "";
        }
    }

    private static Fault wrongCredentials() {
        return new Fault("NotAuthorizedException", "Incorrect username or password.");
    }

    private static Map<String, String> attributes(JsonArray list) {
        Map<String, String> map = new HashMap<>();
        if (list != null) {
            for (JsonElement e : list) map.put(str(e.getAsJsonObject(), "Name"), str(e.getAsJsonObject(), "Value"));
        }
        return map;
    }

    private static JsonObject attribute(String name, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("Name", name);
        o.addProperty("Value", value);
        return o;
    }

    private static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static byte[] sha256(byte[]... parts) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            for (byte[] p : parts) digest.update(p);
            return digest.digest();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] hmac(byte[] key, byte[]... parts) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            for (byte[] p : parts) mac.update(p);
            return mac.doFinal();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

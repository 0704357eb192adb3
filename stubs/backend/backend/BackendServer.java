/*
 * Stands in for the app's server, which can't be had. A small HTTP server on the JDK's
 * com.sun.net.httpserver: POST /<name>.php with form fields, answered in the JSON shape that the
 * app's models read: {"status":"success"|"error"|"noresult","message":...,"response":...}.
 * Its data lives in memory (State); tests reach it through BackendServer.state().
 *
 * To add an endpoint: write a method `String name(Map<String, String> p)` that answers with
 * ok(...), error(...) or noresult(...), and register it in registerEndpoints().
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BackendServer {

    /** Answers one request: p holds its form fields; the result is the JSON body. */
    public interface Handler {
        String handle(Map<String, String> p);
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static State state = new State();

    private final Map<String, Handler> endpoints = new HashMap<>();
    private HttpServer server;

    /** A new server with empty data. */
    public BackendServer() {
        state = new State();
        registerEndpoints();
    }

    /** The data of the server made last. */
    public static State state() {
        return state;
    }

    private void registerEndpoints() {
        // Start and log-in
        endpoints.put("getToken", this::getToken);
        endpoints.put("loginUser", this::loginUser);
        endpoints.put("addDeepLinkFriends", DeepLinkFriends::addDeepLinkFriends);
        endpoints.put("navigationDrawer", this::navigationDrawer);
        endpoints.put("updateUserActivityStatus", this::updateUserActivityStatus);
        endpoints.put("updateUserPrivacyStatus", this::updateUserPrivacyStatus);
        RunEndpoints.register(endpoints);
        HomeEndpoints.register(endpoints);
        RequestEndpoints.register(endpoints);
        ChallengeEndpoints.register(endpoints);
        ViewChallengeEndpoints.register(endpoints);
        FriendEndpoints.register(endpoints);
        FeedEndpoints.register(endpoints);
        TeamEndpoints.register(endpoints);
        ProfileEndpoints.register(endpoints);
        PaymentEndpoints.register(endpoints);
    }

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::route);
        ChallengeEndpoints.serve(server);
        ProfileEndpoints.serve(server);
        server.start();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private void route(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1).replaceFirst("\\.php$", "");
        Handler handler = endpoints.get(name);
        int code;
        String body;
        if (handler == null) {
            code = 404;
            body = error("No such endpoint: " + path);
        } else if (!"POST".equals(exchange.getRequestMethod())) {
            code = 405;
            body = error("POST only");
        } else {
            Map<String, String> p = parseForm(exchange.getRequestURI().getRawQuery());
            p.putAll(parseForm(readBody(exchange.getRequestBody())));
            try {
                synchronized (state) {
                    body = handler.handle(p);
                }
                code = 200;
            } catch (RuntimeException e) {
                e.printStackTrace();
                code = 500;
                body = error(String.valueOf(e));
            }
        }
        byte[] bytes = body.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int read;
        while ((read = in.read(chunk)) != -1) {
            bytes.write(chunk, 0, read);
        }
        return bytes.toString("UTF-8");
    }

    /** Form fields, UTF-8 url-decoded; a field sent without a value is "". */
    static Map<String, String> parseForm(String form) throws UnsupportedEncodingException {
        Map<String, String> fields = new LinkedHashMap<>();
        if (form == null || form.isEmpty()) {
            return fields;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return fields;
    }

    // Answers

    static String answer(String status, String message, Object response) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("status", status);
        json.put("message", message);
        json.put("response", response);
        return GSON.toJson(json);
    }

    static String ok(Object response) {
        return answer("success", "Success", response);
    }

    static String ok(String message, Object response) {
        return answer("success", message, response);
    }

    static String error(String message) {
        return answer("error", message, new ArrayList<>());
    }

    static String noresult(String message) {
        return answer("noresult", message, new ArrayList<>());
    }

    /** An ArrayList of the items (Gson on a newer JDK can't write the JDK's own immutable lists). */
    static List<Object> list(Object... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    /** The user named by the field "userId", or null. */
    static State.User user(Map<String, String> p) {
        String userId = p.get("userId");
        return userId == null ? null : state.users.get(userId);
    }

    /** The field's value, or "" when it was not sent. */
    static String field(Map<String, String> p, String name) {
        String value = p.get(name);
        return value == null ? "" : value;
    }

    static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    // Start and log-in

    private String getToken(Map<String, String> p) {
        String token = UUID.randomUUID().toString();
        state.tokens.add(token);
        State.User user = user(p);
        if (user != null) {
            user.token = token;
        }
        return ok(token);
    }

    /**
     * Logs in, or registers, a user. With a Facebook or Google id: finds the user by that id (or
     * by email, linking the id), else registers one. Otherwise email and password: emailLogin "1"
     * logs in an existing user, "0" signs up a new one.
     */
    private String loginUser(Map<String, String> p) {
        String email = field(p, "email").trim();
        String fbId = field(p, "fbId");
        String googleId = field(p, "googleId");
        String password = field(p, "password");
        boolean isNew = false;
        State.User user = null;
        if (!fbId.isEmpty() || !googleId.isEmpty()) {
            for (State.User u : state.users.values()) {
                if ((!fbId.isEmpty() && fbId.equals(u.fbId)) || (!googleId.isEmpty() && googleId.equals(u.googleId))) {
                    user = u;
                }
            }
            if (user == null) {
                user = state.userByEmail(email);
            }
            if (user == null) {
                user = newUser(email, p);
                isNew = true;
            }
            if (!fbId.isEmpty()) {
                user.fbId = fbId;
            }
            if (!googleId.isEmpty()) {
                user.googleId = googleId;
            }
            if (!field(p, "photoUrl").isEmpty()) {
                user.photoUrl = field(p, "photoUrl");
            }
        } else if (email.isEmpty() || password.isEmpty()) {
            return error("Please enter your email and password.");
        } else if ("1".equals(p.get("emailLogin"))) {
            user = state.userByEmail(email);
            if (user == null) {
                return error("No account exists for this email address.");
            }
            if (!password.equals(user.password)) {
                return error("Incorrect password.");
            }
        } else {
            if (state.userByEmail(email) != null) {
                return error("An account already exists for this email address.");
            }
            user = newUser(email, p);
            user.password = password;
            isNew = true;
        }
        user.token = UUID.randomUUID().toString();
        state.tokens.add(user.token);

        Map<String, Object> response = new LinkedHashMap<>();
        response.put("userId", user.userId);
        response.put("firstName", orEmpty(user.firstName));
        response.put("lastName", orEmpty(user.lastName));
        response.put("photoUrl", orEmpty(user.photoUrl));
        response.put("sentivToken", user.token);
        response.put("newUser", isNew ? "1" : "0");
        response.put("email", orEmpty(user.email));
        return ok(list(response));
    }

    private State.User newUser(String email, Map<String, String> p) {
        State.User user = new State.User();
        user.userId = state.newUserId();
        user.email = email;
        user.firstName = field(p, "firstName");
        user.lastName = field(p, "lastName");
        user.photoUrl = field(p, "photoUrl");
        state.users.put(user.userId, user);
        return user;
    }

    /** The drawer's header: the user's winnings, admin flag and connected devices. */
    private String navigationDrawer(Map<String, String> p) {
        State.User user = user(p);
        if (user == null) {
            return error("Unknown user.");
        }
        // Winnings: the balance that the winnings screen shows.
        BigDecimal winning = PaymentEndpoints.total(user.userId);
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("winning", winning.signum() == 0 ? "0" : winning.stripTrailingZeros().toPlainString());
        response.put("isAdmin", user.isAdmin);
        response.put("connectedDevice", user.connectedDevices);
        return ok(list(response));
    }

    private String updateUserActivityStatus(Map<String, String> p) {
        State.User user = user(p);
        if (user == null) {
            return error("Unknown user.");
        }
        user.activityStatus = field(p, "activityStatus");
        for (String name : new String[]{"distanceUpdates", "timeUpdates", "caloriesUpdates", "workoutUpdates"}) {
            user.activityUpdates.put(name, field(p, name));
        }
        return ok(list());
    }

    private String updateUserPrivacyStatus(Map<String, String> p) {
        State.User user = user(p);
        if (user == null) {
            return error("Unknown user.");
        }
        user.privacyStatus = field(p, "privacyStatus");
        return ok(list());
    }
}

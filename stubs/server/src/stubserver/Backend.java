package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend (the real one can't be reached from here): a small HTTP server on
 * 127.0.0.1 that serves the API paths the app calls under /mobile/, inside the envelope BaseBean
 * reads ("code" "0" success, "1" an error the user reads, "110" not logged in), keeps accounts,
 * sessions and each user's state in memory, seeded from data.json. Placeholder images for the CDN
 * paths under /images/. Run: java -cp ... stubserver.Backend PORT [data.json]
 */
public class Backend {
    public static final String API_PATH = "/mobile/";

    /** A handler of one path (script plus its act/step). */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** One area of the API registers its paths. */
    public interface Api {
        void register(Backend backend);
    }

    public final Gson gson = new Gson();
    public final JsonObject data;
    public final Map<String, User> usersByPhone = new ConcurrentHashMap<>();
    public final Map<String, User> sessions = new ConcurrentHashMap<>();
    public final Codes codes = new Codes();
    private final Map<String, Handler> handlers = new HashMap<>();
    private final HttpServer server;
    private int nextUserId = 1;

    public Backend(int port, JsonObject data) throws IOException {
        this.data = data;
        for (Api api : new Api[]{new AccountApi(), new ShopApi(), new CartApi(), new OrderApi(),
                new AddressApi(), new DeliveryApi(), new ProfileApi(), new WalletApi(), new ContentApi(), new UpdateApi()}) {
            api.register(this);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newFixedThreadPool(4));
    }

    public static Backend start(int port, Path dataFile) throws IOException {
        JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject();
        Backend backend = new Backend(port, data);
        backend.server.start();
        log("listening on http://127.0.0.1:" + backend.port() + "/");
        return backend;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        start(port, Paths.get(args.length > 1 ? args[1] : "stubs/server/data.json"));
    }

    public static void log(String line) {
        System.out.println("[backend] " + line);
    }

    /** Registers a handler: script is the path under /mobile/ ("user.php"), act the act or step value, or null. */
    public void on(String script, String act, Handler handler) {
        handlers.put(act == null ? script : script + "?" + act, handler);
    }

    public synchronized User newUser(String phone, String password) {
        User user = new User(nextUserId++, phone, password);
        usersByPhone.put(phone, user);
        return user;
    }

    public User findUser(String login) {
        User user = usersByPhone.get(login);
        if (user != null) return user;
        for (User u : usersByPhone.values()) {
            if (login.equals(u.email) || login.equals(u.name)) return u;
        }
        return null;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            // A web server reads repeated slashes as one.
            String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
            if (path.startsWith("/images/")) {
                send(ex, 200, "image/png", Images.placeholder(path));
                return;
            }
            Req req = new Req(this, ex);
            Handler handler = null;
            if (path.startsWith(API_PATH)) {
                String script = path.substring(API_PATH.length());
                String act = req.param("act") != null ? req.param("act") : req.param("step");
                handler = handlers.get(script + "?" + act);
                if (handler == null) handler = handlers.get(script);
            }
            log(ex.getRequestMethod() + " " + ex.getRequestURI() + (handler == null ? " -> 404" : ""));
            if (handler == null) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Object out;
            try {
                out = handler.handle(req);
            } catch (Reply r) {
                out = r.body;
            }
            byte[] body = (out instanceof byte[]) ? (byte[]) out : gson.toJson(out).getBytes(StandardCharsets.UTF_8);
            send(ex, 200, out instanceof byte[] ? "application/octet-stream" : "application/json; charset=utf-8", body);
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
        ex.close();
    }

    /** The envelope of a success. */
    public static Map<String, Object> ok(Object result) {
        return envelope("0", null, result);
    }

    /** The envelope of an error the user reads: the message stands in "message" (toasted) and "msg", and as the result. */
    public static Reply error(String message) {
        return new Reply(envelope("1", message, message));
    }

    public static Reply notLogin() {
        return new Reply(envelope("110", "请先登录", null));
    }

    public static Map<String, Object> envelope(String code, String message, Object result) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("status", "0".equals(code) || "200".equals(code) ? "success" : "failure");
        if (message != null) {
            m.put("msg", message);
            m.put("message", message);
        }
        m.put("result", result);
        return m;
    }

    /** Thrown by a handler to answer at once. */
    public static class Reply extends RuntimeException {
        final Object body;

        Reply(Object body) {
            super(null, null, false, false);
            this.body = body;
        }
    }

    /** One request: query and form (or multipart) values, the session's user. */
    public static class Req {
        public final Backend backend;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public final String token;
        /** The raw body, for the requests that post JSON (not parsed into params). */
        public final String body;

        Req(Backend backend, HttpExchange ex) throws IOException {
            this.backend = backend;
            parse(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            this.body = new String(body, StandardCharsets.UTF_8);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                Multipart.parse(body, type, params, files);
            } else if (body.length > 0 && (type == null || !type.contains("json"))) {
                parse(new String(body, StandardCharsets.UTF_8));
            }
            String cookie = ex.getRequestHeaders().getFirst("Cookie");
            String t = null;
            if (cookie != null) {
                String first = cookie.split(";")[0];
                int eq = first.indexOf('=');
                t = eq >= 0 ? first.substring(eq + 1).trim() : null;
            }
            token = t;
        }

        private void parse(String query) {
            if (query == null || query.isEmpty()) return;
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String k = decode(eq >= 0 ? pair.substring(0, eq) : pair);
                String v = eq >= 0 ? decode(pair.substring(eq + 1)) : "";
                params.put(k, v);
            }
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (Exception e) {
                return s;
            }
        }

        public String param(String name) {
            return params.get(name);
        }

        /** The value, or an error with the message when it is empty. */
        public String need(String name, String message) {
            String v = params.get(name);
            if (v == null || v.trim().isEmpty()) throw error(message);
            return v.trim();
        }

        public int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(params.get(name).trim());
            } catch (Exception e) {
                return fallback;
            }
        }

        /** The session's user, or null. */
        public User userOrNull() {
            return token == null ? null : backend.sessions.get(token);
        }

        /** The session's user; answers "110" when nobody is logged in. */
        public User user() {
            User u = userOrNull();
            if (u == null) throw notLogin();
            return u;
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }
}

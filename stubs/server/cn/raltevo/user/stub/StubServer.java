package cn.raltevo.user.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import cn.raltevo.user.contants.Url;

/**
 * Stand-in for the app's own HTTP server and what stands behind it (SMS codes, chat, remote app
 * config, uploaded images). Plain JDK HttpServer plus org.json, state in memory, seeded from
 * seed.json beside this file. It listens where {@link Url#HOST} points (this machine by default).
 * Each area registers its endpoints in {@link #registerAll()}. Run alone with its main method.
 */
public class StubServer {

    /** One endpoint: returns a JSONObject, JSONArray, String (sent as is) or byte[]; null answers 404. */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** Thrown by {@link Req#user()} when the token is missing or unknown. */
    public static class Expired extends RuntimeException {
    }

    private static StubServer instance;

    public final Store store;
    private final HttpServer http;
    private final Map<String, Handler> routes = new HashMap<>();
    private final List<String> prefixes = new ArrayList<>();

    private StubServer(int port) throws IOException {
        store = new Store();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        http.createContext("/", this::serve);
        // Requests are taken in parallel, as a real server does; the store lock orders the handlers.
        http.setExecutor(Executors.newCachedThreadPool());
        registerAll();
        http.start();
    }

    /** Starts the server once per class loader on the configured port and returns it. */
    public static synchronized StubServer start() {
        if (instance == null) {
            try {
                instance = new StubServer(URI.create(Url.HOST).getPort());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    public static void main(String[] args) {
        start();
        System.out.println("stub server listening on " + Url.HOST);
    }

    private void registerAll() {
        AppConfigApi.register(this);
        HomeApi.register(this);
        JobApi.register(this);
        AccountApi.register(this);
        ChatApi.register(this);
        PersonalApi.register(this);
        HeadsApi.register(this);
        WorkApi.register(this);
    }

    /** Registers a handler for the path of an app URL (query and host are ignored); returns the one it replaces. */
    public Handler route(String url, Handler h) {
        return routes.put(URI.create(url.replace(" ", "")).getPath(), h);
    }

    /** Registers a handler for every path below the path of an app URL, e.g. Url.JOB_DETAILS. */
    public void routePrefix(String url, Handler h) {
        String p = URI.create(url).getPath();
        routes.put(p + "*", h);
        prefixes.add(p);
    }

    private void serve(HttpExchange ex) throws IOException {
        Object out;
        int status = 200;
        try {
            Req req = new Req(ex, store);
            Handler h = routes.get(req.path);
            if (h == null) {
                for (String p : prefixes) {
                    if (req.path.startsWith(p)) {
                        h = routes.get(p + "*");
                        break;
                    }
                }
            }
            synchronized (store) {
                out = h == null ? null : h.handle(req);
            }
            if (out == null) {
                status = 404;
                out = fail("404", "not found: " + req.path);
            }
        } catch (Expired e) {
            out = fail("-1", "登录已过期，请重新登录");
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = fail("500", String.valueOf(e));
        }
        byte[] body = out instanceof byte[] ? (byte[]) out : String.valueOf(out).getBytes(StandardCharsets.UTF_8);
        String type = out instanceof byte[] ? "image/jpeg"
                : out instanceof String && ((String) out).startsWith("<") ? "text/html; charset=utf-8"
                : "application/json; charset=utf-8";
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    // ---- envelope ----

    public static JSONObject ok(Object data) {
        return ok("操作成功", data);
    }

    public static JSONObject ok(String message, Object data) {
        JSONObject o = new JSONObject();
        try {
            o.put("errorCode", "0").put("message", message).put("data", data == null ? "" : data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return o;
    }

    public static JSONObject fail(String code, String message) {
        JSONObject o = new JSONObject();
        try {
            o.put("errorCode", code).put("message", message).put("data", "");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return o;
    }

    /** A request: query and form (or multipart) parameters, uploaded files, the caller. */
    public static class Req {
        public final String method;
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        private final Store store;

        Req(HttpExchange ex, Store store) throws IOException {
            this.store = store;
            method = ex.getRequestMethod();
            URI uri = ex.getRequestURI();
            path = uri.getPath();
            parse(uri.getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9));
            } else if (body.length > 0) {
                parse(new String(body, StandardCharsets.UTF_8));
            }
        }

        /** The parameter, or "" when absent. */
        public String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        /** Path segment i (0-based) after the given URL's path, e.g. the id in Url.JOB_DETAILS + id. */
        public String after(String url) {
            return path.substring(URI.create(url).getPath().length()).split("/")[0];
        }

        /** The logged-in user of this request's token; {@link Expired} when there is none. */
        public JSONObject user() {
            JSONObject u = store.userByToken(p("token"));
            if (u == null) {
                throw new Expired();
            }
            return u;
        }

        /** The logged-in user, or null for an anonymous call. */
        public JSONObject userOrNull() {
            return store.userByToken(p("token"));
        }

        private void parse(String q) {
            if (q == null || q.isEmpty()) {
                return;
            }
            for (String kv : q.split("&")) {
                int i = kv.indexOf('=');
                String k = i < 0 ? kv : kv.substring(0, i);
                String v = i < 0 ? "" : kv.substring(i + 1);
                params.put(decode(k), decode(v));
            }
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
            } catch (Exception e) {
                return s;
            }
        }

        private void parseMultipart(byte[] body, String boundary) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split("--" + boundary)) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String head = part.substring(0, split);
                String content = part.substring(split + 4);
                if (content.endsWith("\r\n")) {
                    content = content.substring(0, content.length() - 2);
                }
                int n = head.indexOf("name=\"");
                if (n < 0) {
                    continue;
                }
                String name = head.substring(n + 6, head.indexOf('"', n + 6));
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                if (head.contains("filename=")) {
                    files.put(name, bytes);
                } else {
                    params.put(name, new String(bytes, StandardCharsets.UTF_8));
                }
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static JSONArray array(Object... items) {
        JSONArray a = new JSONArray();
        for (Object i : items) {
            a.put(i);
        }
        return a;
    }
}

package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;

/**
 * Stand-in for the app's backend (the server behind network/ApiServer.java), which can't be had
 * here. It serves, on 127.0.0.1, the api/... endpoints the app calls, with answers computed from
 * the request and an in-memory state seeded from /seed.json; the form upload the Qiniu SDK sends
 * (POST / with the fields token, key, file) and the uploaded files at files/&lt;key&gt;; and the
 * two things the training device would do: show a QR code (POST stub/qrcode) and report a workout
 * (POST stub/workout). SMS codes are printed on the console in place of the SMS gateway.
 *
 * Answers are {code, msg, data}. Codes: 200 success; 9901 no or unknown token; 9911 a token
 * replaced by a later login; 9903 the assessment comes first; 9904 the risk questionnaire comes
 * first; 9905 refused after the risk questionnaire; 9907 no such workout yet; 2004 assessed
 * already; 2021 questionnaire changed or answers invalid; 1001 bad parameter; 1002 wrong SMS code;
 * 1003 not found; 1004 not allowed or over a limit; 1005 banned words; 404 no such endpoint.
 *
 * Start: main [port] (8765 by default); tests: start(port) ... stop().
 */
public final class StubServer {
    static final int OK = 200;

    /** An answer with a code other than success. */
    static final class ApiError extends Exception {
        private static final long serialVersionUID = 1L;
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    interface Handler {
        Object handle(Req r) throws ApiError;
    }

    /** A successful answer whose msg the app shows (sendsms, suilogin). */
    static final class Reply {
        final String msg;
        final Object data;

        Reply(String msg, Object data) {
            this.msg = msg;
            this.data = data;
        }
    }

    /**
     * One request: query and form fields together, the signed-in user (header token) and the app's
     * version (header version). The headers did and plat name the phone and carry nothing used here.
     */
    static final class Req {
        final Map<String, String> p;
        final String base, version;
        final String token;
        Store.User user;

        Req(Map<String, String> p, String base, HttpExchange ex) {
            this.p = p;
            this.base = base;
            this.token = header(ex, "token");
            this.version = header(ex, "version");
        }

        private static String header(HttpExchange ex, String name) {
            String v = ex.getRequestHeaders().getFirst(name);
            return v == null ? "" : v.trim();
        }

        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        int i(String k, int def) throws ApiError {
            String v = s(k);
            if (v.isEmpty()) return def;
            try {
                return Integer.parseInt(v);
            } catch (NumberFormatException e) {
                throw new ApiError(1001, "参数错误：" + k);
            }
        }

        double d(String k) throws ApiError {
            try {
                return s(k).isEmpty() ? 0 : Double.parseDouble(s(k));
            } catch (NumberFormatException e) {
                throw new ApiError(1001, "参数错误：" + k);
            }
        }

        int need(String k) throws ApiError {
            if (s(k).isEmpty()) throw new ApiError(1001, "缺少参数：" + k);
            return i(k, 0);
        }
    }

    final Store store = new Store();
    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    private final String base;
    private final Map<String, Handler> open = new HashMap<>();
    private final Map<String, Handler> signedIn = new HashMap<>();

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        Accounts.register(this);
        Plans.register(this);
        Sport.register(this);
        Community.register(this);
        http.createContext("/", this::serve);
        http.setExecutor(pool);
    }

    /** Starts the server on 127.0.0.1:port (0 picks a free port). */
    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer(port);
        s.http.start();
        return s;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The code the last sendsms gave this phone for this type (what the console shows). */
    public String smsCode(String phone, int type) {
        synchronized (store) {
            return store.smsCodes.get(phone + "/" + type);
        }
    }

    /**
     * Sets a user's bind_device, the purchase gate (the user bought the training device). It is
     * false for every user, and no request, seed entry, system property or setting of this server
     * turns it on: only a test calls this method.
     */
    public void setBindDevice(String phone, boolean bound) {
        synchronized (store) {
            for (Store.User u : store.users.values()) {
                if (phone.equals(u.phone)) u.bindDevice = bound;
            }
        }
    }

    /** The push registration id last reported (api/index/jpushreport) for this phone's user. */
    public String registrationId(String phone) {
        synchronized (store) {
            for (Store.User u : store.users.values()) {
                if (phone.equals(u.phone)) return u.registrationId;
            }
            return null;
        }
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("stand-in backend listening on " + s.base
                + " (record a workout: POST " + s.base + "stub/workout)");
    }

    void route(String path, boolean needsLogin, Handler h) {
        (needsLogin ? signedIn : open).put(path, h);
    }

    static void console(String line) {
        System.out.println(line);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (path.equals("/") && "POST".equals(ex.getRequestMethod()) && type != null && type.startsWith("multipart/")) {
                upload(ex, type, body);
            } else if (path.startsWith("/files/") && "GET".equals(ex.getRequestMethod())) {
                byte[] f;
                synchronized (store) {
                    f = store.files.get(path.substring(7));
                }
                if (f == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, path.endsWith(".png") ? "image/png" : "application/octet-stream", f);
            } else {
                Map<String, String> p = new HashMap<>();
                parseForm(ex.getRequestURI().getRawQuery(), p);
                if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                    parseForm(new String(body, StandardCharsets.UTF_8), p);
                }
                json(ex, answer(path.startsWith("/") ? path.substring(1) : path, new Req(p, base, ex)));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            json(ex, Store.m("code", 500, "msg", "服务器错误"));
        } finally {
            ex.close();
        }
    }

    private Map<String, Object> answer(String path, Req r) {
        String api = path.startsWith("api/") ? path.substring(4) : path;
        Handler h = path.startsWith("api/") ? open.get(api) : null;
        Handler auth = path.startsWith("api/") ? signedIn.get(api) : null;
        if (path.startsWith("stub/")) h = open.get(path);
        if (h == null && auth == null) return Store.m("code", 404, "msg", "接口不存在：" + path);
        synchronized (store) {
            try {
                Store.Session session = r.token.isEmpty() ? null : store.sessions.get(r.token);
                if (session != null && !session.replaced) r.user = session.user;
                if (auth != null) {
                    if (session == null) throw new ApiError(9901, "请先登录");
                    if (session.replaced) throw new ApiError(9911, "您的账号已在其他设备登录");
                    h = auth;
                }
                Object data = h.handle(r);
                if (data instanceof Reply) return Store.m("code", OK, "msg", ((Reply) data).msg, "data", ((Reply) data).data);
                return Store.m("code", OK, "msg", "success", "data", data);
            } catch (ApiError e) {
                return Store.m("code", e.code, "msg", e.getMessage());
            }
        }
    }

    static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** A token the upload endpoint accepts: the Qiniu form "ak:sign:base64url({scope, deadline})". */
    String uploadToken(long deadline) {
        String policy = Base64.getUrlEncoder().encodeToString(
                Store.GSON.toJson(Store.m("scope", "splan", "deadline", deadline)).getBytes(StandardCharsets.UTF_8));
        String token = "stub:" + Store.random(10) + ":" + policy;
        store.uploadTokens.put(token, deadline);
        return token;
    }

    /** The Qiniu SDK's form upload: multipart fields token, key, crc32 and file. */
    private void upload(HttpExchange ex, String type, byte[] body) throws IOException {
        Map<String, String> fields = new HashMap<>();
        byte[] file = null;
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            String value = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            java.util.regex.Matcher n = FIELD.matcher(headers);
            if (!n.find()) continue;
            String name = n.group(1);
            if (name.equals("file")) file = value.getBytes(StandardCharsets.ISO_8859_1);
            else fields.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        int status;
        Map<String, Object> res;
        synchronized (store) {
            Long deadline = store.uploadTokens.get(fields.get("token"));
            String key = fields.get("key");
            if (deadline == null || deadline < Store.now()) {
                status = 401;
                res = Store.m("error", "bad token");
            } else if (file == null || key == null || key.isEmpty()) {
                status = 400;
                res = Store.m("error", "file or key missing");
            } else if (fields.containsKey("crc32") && !fields.get("crc32").equals(String.valueOf(crc32(file)))) {
                status = 406;
                res = Store.m("error", "crc32 not match");
            } else {
                store.files.put(key, file);
                status = 200;
                res = Store.m("key", key, "hash", Long.toHexString(crc32(file)));
            }
        }
        ex.getResponseHeaders().add("X-Reqid", Store.random(8));
        send(ex, status, "application/json", Store.GSON.toJson(res).getBytes(StandardCharsets.UTF_8));
    }

    private static final java.util.regex.Pattern FIELD = java.util.regex.Pattern.compile("[; ]name=\"([^\"]*)\"");

    private static long crc32(byte[] b) {
        CRC32 c = new CRC32();
        c.update(b);
        return c.getValue();
    }

    private static void json(HttpExchange ex, Object o) throws IOException {
        send(ex, 200, "application/json;charset=utf-8", Store.GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(b);
        }
    }

    /** Runs a handler that reads JSON the app sent; JSON of the wrong shape answers 1001. */
    static Handler json(String what, Handler h) {
        return r -> {
            try {
                return h.handle(r);
            } catch (IllegalStateException | NullPointerException | UnsupportedOperationException
                     | NumberFormatException | com.google.gson.JsonParseException e) {
                throw new ApiError(1001, what + "格式错误");
            }
        };
    }
}

// Stand-in for the app's backend (no registry serves it): a small HTTP server on this machine's loopback that
// answers the endpoints the app calls, in the envelope the app parses, from its own in-memory state.
package com.selvirix.stubserver;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubServer {

    public static final int DEFAULT_PORT = 18080;

    /** One request as the handlers see it: its path, the caller's token and every parameter. */
    public static class Req {
        public String path;
        public String token;
        public Map<String, String> params = new HashMap<>();
        /** A multipart request's file parts, byte for byte (params holds each one's file name). */
        public Map<String, byte[]> files = new HashMap<>();

        public String get(String key) {
            String value = params.get(key);
            return value == null ? "" : value;
        }
    }

    public interface Handler {
        Object handle(Req req);
    }

    private static StubServer running;

    private final HttpServer server;
    private final Map<String, Handler> routes = new java.util.concurrent.ConcurrentHashMap<>();
    public final String address;
    public final Accounts accounts = new Accounts();
    public final H5Api h5 = new H5Api();
    public final CoinApi coins = new CoinApi(this);
    /** The home feed, tasks and coins, and the mine page (a test may read or tune its state). */
    public final HomeApi home;
    public final ContactApi contacts = new ContactApi(this);
    public DomainApi domain;
    public SettingApi settings;
    public ChatGroupApi chatGroup;
    public ChatApi chats;
    public GroupAdminApi groupAdmin;
    public SocketApi socket;

    public StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        address = "http://127.0.0.1:" + server.getAddress().getPort();
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::serve);
        (domain = new DomainApi(this)).register(routes);
        new LoginApi(this).register(routes);
        h5.register(routes);
        coins.register(routes);
        (home = new HomeApi(this)).register(routes);
        contacts.register(routes);
        (settings = new SettingApi(this)).register(routes);
        new PicApi(this).register(routes);
        (chats = new ChatApi(this)).register(routes);
        new ShareApi(this).register(routes);
        (chatGroup = new ChatGroupApi(this)).register(routes);
        (groupAdmin = new GroupAdminApi(this)).register(routes);
        (socket = new SocketApi(this)).register(routes);
        new ChatMsgApi(this).register(routes);
        new GroupApi(this).register(routes);
    }

    /** The server of this JVM, started on first use (tests share it). */
    public static synchronized StubServer ensureStarted() throws IOException {
        if (running == null) {
            running = new StubServer(Integer.getInteger("selvirix.port", DEFAULT_PORT));
            running.server.start();
        }
        return running;
    }

    public static void main(String[] args) throws IOException {
        StubServer s = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        s.server.start();
        System.out.println("stub server listening on " + s.address);
    }

    public Accounts.Account caller(Req req) {
        return accounts.byToken(req.token);
    }

    // ---------------------------------------------------------------- envelopes

    /** {"status":1,"msg":"","data":data}: BaseResp / BaseSpecialResp success. */
    public static Map<String, Object> ok(Object data) {
        return reply(1, "success", data);
    }

    public static Map<String, Object> fail(String msg) {
        return reply(0, msg, null);
    }

    public static Map<String, Object> reply(int status, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        m.put("msg", msg);
        m.put("data", data);
        return m;
    }

    // ---------------------------------------------------------------- plumbing

    private void serve(HttpExchange ex) throws IOException {
        Req req = new Req();
        req.path = ex.getRequestURI().getPath();
        String token = ex.getRequestHeaders().getFirst("token");
        parseQuery(ex.getRequestURI().getRawQuery(), req.params);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), req);
        } else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(new String(body, StandardCharsets.UTF_8), req.params);
        }
        req.token = req.params.containsKey("token") ? req.params.get("token") : token;
        Handler handler = routes.get(req.path);
        Object result;
        int code = 200;
        if (handler == null) {
            code = 404;
            result = fail("not found: " + req.path);
        } else {
            try {
                result = handler.handle(req);
            } catch (RuntimeException e) {
                e.printStackTrace();
                code = 500;
                result = fail(String.valueOf(e));
            }
        }
        byte[] out = (result instanceof byte[]) ? (byte[]) result : (result instanceof String) ? ((String) result).getBytes(StandardCharsets.UTF_8)
                : JSON.toJSONString(result).getBytes(StandardCharsets.UTF_8);
        String kind = java.net.URLConnection.guessContentTypeFromName(req.path);
        ex.getResponseHeaders().set("Content-Type", result instanceof byte[] ? (kind != null ? kind : "application/octet-stream")
                : result instanceof String ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }

    static void parseQuery(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (IOException ignored) {
            }
        }
    }

    /** Text parts, and file parts byte for byte; a part sent as a JSON literal (Gson-converted) loses its quotes. */
    private static void parseMultipart(byte[] body, String boundary, Req req) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            int nameAt = head.indexOf("name=\"");
            if (nameAt < 0) {
                continue;
            }
            String name = head.substring(nameAt + 6, head.indexOf('"', nameAt + 6));
            String raw = part.substring(split + 4);
            if (raw.endsWith("\r\n")) {
                raw = raw.substring(0, raw.length() - 2);
            }
            int fileAt = head.indexOf("filename=\"");
            if (fileAt >= 0) {
                req.files.put(name, raw.getBytes(StandardCharsets.ISO_8859_1));
                raw = head.substring(fileAt + 10, head.indexOf('"', fileAt + 10));
            }
            String value = new String(raw.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            if (head.contains("application/json") && value.length() >= 2 && value.startsWith("\"")) {
                value = JSON.parseObject(value, String.class);
            }
            req.params.put(name, value);
        }
    }
}

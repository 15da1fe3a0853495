// Part of the stand-in backend: the socket side. The config call names the socket host, a port of its own on a
// plain ServerSocket: GET /auth there hands out a single-use key and sid for the token, and GET /io?sid&key
// upgrades to a WebSocket (RFC 6455, text frames only) that carries each new message and friend request to its
// online recipients as "4" + JSON, the frame SocketBroadcastReceiveActivity parses. A newer connection of the
// same account closes the older one with code 4001 (logged in on another device).
package com.selvirix.stubserver;

import com.alibaba.fastjson.JSON;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class SocketApi {

    /** Close code of a connection replaced by the same account's newer one. */
    public static final int OTHER_DEVICE = 4001;

    private final StubServer server;
    private final ServerSocket socketServer;
    /** host:port of the socket side, without a scheme, as the config reply gives it. */
    public final String host;
    /** Single-use key -> {account id, sid}. */
    private final Map<String, Object[]> keys = new HashMap<>();
    /** Account id -> its open WebSocket. */
    private final Map<Integer, Socket> online = new ConcurrentHashMap<>();

    SocketApi(StubServer server) throws IOException {
        this.server = server;
        socketServer = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        host = "127.0.0.1:" + socketServer.getLocalPort();
        Thread accept = new Thread(() -> {
            while (true) {
                try {
                    Socket s = socketServer.accept();
                    Thread conn = new Thread(() -> serve(s), "socket-conn");
                    conn.setDaemon(true);
                    conn.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "socket-accept");
        accept.setDaemon(true);
        accept.start();
    }

    void register(Map<String, StubServer.Handler> routes) {
        routes.put("/client_api/register/friend/config", this::config);
        routes.put("/client_api/register/friend/online", this::reportOnline);
    }

    private Object config(StubServer.Req req) {
        if (server.caller(req) == null) {
            return StubServer.reply(302, "请重新登录", null);
        }
        return StubServer.ok(Collections.singletonMap("host", host));
    }

    private Object reportOnline(StubServer.Req req) {
        Accounts.Account me = server.caller(req);
        if (me == null) {
            return StubServer.reply(302, "请重新登录", null);
        }
        if (!String.valueOf(me.id).equals(req.get("vid"))) {
            return StubServer.fail("参数错误");
        }
        return StubServer.reply(1, isOnline(me.id) ? "在线" : "离线", null);
    }

    /** Whether the account has an open socket. */
    public boolean isOnline(int accountId) {
        return online.containsKey(accountId);
    }

    /** Drops the account's connection without a close frame, as a lost network would. */
    public void drop(int accountId) throws IOException {
        Socket s = online.remove(accountId);
        if (s != null) {
            s.close();
        }
    }

    // ---------------------------------------------------------------- pushes

    /** A message just stored (ChatApi.notice's form) goes to every online recipient but its sender. */
    @SuppressWarnings("unchecked")
    void push(Map<String, Object> notice, int classType, String to) {
        Map<String, Object> data = new LinkedHashMap<>((Map<String, Object>) notice.get("data"));
        Map<String, Object> from = new LinkedHashMap<>((Map<String, Object>) data.get("from"));
        int sender = (Integer) from.get("id");
        Accounts.Group g = classType == 1002 ? server.accounts.group(to) : null;
        int lead = g != null && g.managerId == sender ? 1 : 0;
        from.put("is_bb", 0);
        from.put("is_leader", lead);
        from.put("is_manager", lead);
        from.put("time", new SimpleDateFormat("HH:mm").format(new Date((Long) from.get("timestamp") * 1000)));
        data.put("from", from);
        if (Integer.valueOf(103).equals(data.get("typ"))) {
            data.put("content", data.get("article_content"));
        }
        if (g != null) {
            data.put("group_id", String.valueOf(g.id));
            data.put("group_name", g.name);
        }
        Map<String, Object> frame = new LinkedHashMap<>();
        frame.put("from", g != null ? String.valueOf(sender) : notice.get("sid"));
        frame.put("to", Collections.singletonList(notice.get("sid")));
        frame.put("t", classType);
        frame.put("data", data);
        for (int id : g != null ? g.members : Collections.singleton(Integer.parseInt(to))) {
            if (id != sender) {
                send(id, frame);
            }
        }
    }

    /** An event about another account (typ 1: its friend request) to one online account. */
    void notify(int to, int typ, Accounts.Account about) {
        Map<String, Object> from = new LinkedHashMap<>();
        from.put("id", about.id);
        from.put("name", about.name);
        from.put("avatar", about.avatar);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("typ", typ);
        data.put("from", from);
        Map<String, Object> frame = new LinkedHashMap<>();
        frame.put("from", String.valueOf(about.id));
        frame.put("to", Collections.singletonList(String.valueOf(to)));
        frame.put("t", 1001);
        frame.put("data", data);
        send(to, frame);
    }

    private void send(int to, Map<String, Object> frame) {
        Socket s = online.get(to);
        if (s != null) {
            try {
                write(s, 1, ("4" + JSON.toJSONString(frame)).getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                online.remove(to, s);
            }
        }
    }

    // ---------------------------------------------------------------- the socket host: /auth and /io

    private void serve(Socket s) {
        try {
            InputStream in = s.getInputStream();
            String[] request = line(in).split(" ");
            Map<String, String> headers = new HashMap<>();
            for (String h = line(in); !h.isEmpty(); h = line(in)) {
                headers.put(h.substring(0, h.indexOf(':')).trim().toLowerCase(), h.substring(h.indexOf(':') + 1).trim());
            }
            String target = request.length > 1 ? request[1] : "/";
            StubServer.Req req = new StubServer.Req();
            req.path = target.contains("?") ? target.substring(0, target.indexOf('?')) : target;
            StubServer.parseQuery(target.contains("?") ? target.substring(target.indexOf('?') + 1) : null, req.params);
            req.token = req.get("token");
            if ("/auth".equals(req.path)) {
                auth(s, req);
            } else if ("/io".equals(req.path) && headers.containsKey("sec-websocket-key")) {
                Object[] pending;
                synchronized (keys) {
                    pending = keys.remove(req.get("key"));
                }
                if (pending == null || !pending[1].equals(req.get("sid"))) {
                    answer(s, "401 Unauthorized", "");
                    return;
                }
                open(s, (Integer) pending[0], headers.get("sec-websocket-key"));
            } else {
                answer(s, "404 Not Found", "");
            }
        } catch (Exception e) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** {"code":1,"message":"","data":{"key","sid"}}: BaseSocketResp. */
    private void auth(Socket s, StubServer.Req req) throws IOException {
        Accounts.Account me = server.caller(req);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", me == null ? 0 : 1);
        reply.put("message", me == null ? "请重新登录" : "");
        if (me != null) {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("key", UUID.randomUUID().toString().replace("-", ""));
            data.put("sid", "s" + me.id + "_" + req.get("timestamp"));
            synchronized (keys) {
                keys.put((String) data.get("key"), new Object[]{me.id, data.get("sid")});
            }
            reply.put("data", data);
        }
        answer(s, "200 OK", JSON.toJSONString(reply));
    }

    private void open(Socket s, int id, String key) throws Exception {
        String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                .digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.ISO_8859_1)));
        OutputStream out = s.getOutputStream();
        out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
        Socket older = online.put(id, s);
        if (older != null) {
            byte[] reason = "您的账号已在其他设备登录".getBytes(StandardCharsets.UTF_8);
            write(older, 8, ByteBuffer.allocate(2 + reason.length).putShort((short) OTHER_DEVICE).put(reason).array());
        }
        DataInputStream in = new DataInputStream(s.getInputStream());
        try {
            while (true) {
                // The FIN bit and the three reserved bits are masked away unread; under RFC 6455,
                // a reserved bit set without a negotiated extension fails the connection, and each
                // frame of a fragmented message would be read here as a frame of its own.
                int opcode = in.readUnsignedByte() & 0x0f;
                int len = in.readUnsignedByte() & 0x7f;
                long length = len == 126 ? in.readUnsignedShort() : len == 127 ? in.readLong() : len;
                // A four-byte mask key is read for every frame without looking at the mask bit;
                // RFC 6455 requires every client frame to be masked and has the server close the
                // connection on an unmasked one, which this stub does not check.
                byte[] mask = new byte[4];
                in.readFully(mask);
                byte[] payload = new byte[(int) length];
                in.readFully(payload);
                for (int i = 0; i < payload.length; i++) {
                    payload[i] ^= mask[i % 4];
                }
                if (opcode == 8) {
                    write(s, 8, payload);
                    break;
                } else if (opcode == 9) {
                    write(s, 10, payload);
                }
            }
        } finally {
            online.remove(id, s);
            s.close();
        }
    }

    /** One unmasked, unfragmented server frame. */
    private static void write(Socket s, int opcode, byte[] payload) throws IOException {
        ByteBuffer head = ByteBuffer.allocate(10).put((byte) (0x80 | opcode));
        if (payload.length < 126) {
            head.put((byte) payload.length);
        } else if (payload.length < 65536) {
            head.put((byte) 126).putShort((short) payload.length);
        } else {
            head.put((byte) 127).putLong(payload.length);
        }
        synchronized (s) {
            OutputStream out = s.getOutputStream();
            out.write(head.array(), 0, head.position());
            out.write(payload);
            out.flush();
        }
    }

    private static void answer(Socket s, String status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        OutputStream out = s.getOutputStream();
        out.write(("HTTP/1.1 " + status + "\r\nContent-Type: application/json; charset=utf-8\r\nContent-Length: "
                + body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.write(body);
        out.flush();
        s.close();
    }

    /** One header line, read byte by byte so nothing after the headers is taken. */
    private static String line(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (int c = in.read(); c != '\n'; c = in.read()) {
            if (c < 0) {
                throw new IOException("closed");
            }
            if (c != '\r') {
                sb.append((char) c);
            }
        }
        return sb.toString();
    }
}

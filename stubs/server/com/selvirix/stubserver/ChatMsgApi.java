// Part of the stand-in backend: what a conversation needs beside sending: forwarding to several chats, the
// friends and groups to forward to, pinning a message to groups, a profile by vid and the articles to send.
package com.selvirix.stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ChatMsgApi {

    private final StubServer server;
    /** The plain send of ChatApi; a forward is one send per chosen chat. */
    private StubServer.Handler send;
    /** Group id -> the pinned message (the JSON the app sends). */
    private final Map<Integer, String> topMessages = new HashMap<>();
    /** The articles one can send in a chat. */
    private final List<Map<String, Object>> articles = new ArrayList<>();

    ChatMsgApi(StubServer server) {
        this.server = server;
        String[] titles = {"春天的花", "夏天的海", "秋天的叶", "冬天的雪", "城市夜景", "山间小路"};
        for (int i = 0; i < titles.length; i++) {
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("id", String.valueOf(9001 + i));
            a.put("cid", String.valueOf(1 + i % 3));
            a.put("title", titles[i]);
            a.put("description", titles[i] + "的故事");
            a.put("cover", "");
            articles.add(a);
        }
    }

    void register(Map<String, StubServer.Handler> routes) {
        send = routes.get("/v3/client_api/friend/send_notice");
        routes.put("/v3/client_api/friend/send_notice_too", this::forward);
        routes.put("/client_api/getUserList", this::userList);
        routes.put("/client_api/normal/getAuthGroup", this::authGroups);
        routes.put("/client_api/normal/topGroupMessage", this::top);
        routes.put("/client_api/friend/userinfo", this::userInfo);
        routes.put("/api/v1/article/recommandlist", this::articles);
    }

    /** The message pinned in a group, or null. */
    public synchronized String topMessage(int groupId) {
        return topMessages.get(groupId);
    }

    /** toid: the chosen chats' sids, comma-separated; for groups group_id holds their ids the same way. */
    @SuppressWarnings("unchecked")
    private Object forward(StubServer.Req req) {
        Accounts.Account me = server.caller(req);
        if (me == null) {
            return StubServer.reply(302, "请重新登录", null);
        }
        boolean group = "1002".equals(req.get("class_type"));
        String[] targets = (group ? req.get("group_id") : req.get("toid")).split(",");
        List<Object> notices = new ArrayList<>();
        for (String target : targets) {
            StubServer.Req one = new StubServer.Req();
            one.token = req.token;
            one.params.putAll(req.params);
            one.params.put("group_id", group ? target.trim() : String.valueOf(peer(target.trim(), me.id)));
            one.params.put("toid", group ? "1002_" + target.trim() : target.trim());
            Map<String, Object> r = (Map<String, Object>) send.handle(one);
            if (!Integer.valueOf(1).equals(r.get("status"))) {
                return r;
            }
            notices.add(((Map<String, Object>) r.get("data")).get("notice"));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("notice", notices);
        return StubServer.ok(data);
    }

    /** The other account of a one-to-one sid "f_a_b". */
    private static int peer(String sid, int me) {
        String[] ids = sid.split("_");
        if (ids.length != 3) {
            return 0;
        }
        int a = Integer.parseInt(ids[1]);
        return a == me ? Integer.parseInt(ids[2]) : a;
    }

    /** mode "0": the caller's friends, "1": the caller's groups; keywords filters by name. */
    private synchronized Object userList(StubServer.Req req) {
        Accounts.Account me = server.caller(req);
        if (me == null) {
            return StubServer.reply(302, "请重新登录", null);
        }
        List<Map<String, Object>> all = new ArrayList<>();
        if ("1".equals(req.get("mode"))) {
            for (Accounts.Group g : server.accounts.groups.values()) {
                if (g.members.contains(me.id)) {
                    all.add(row(String.valueOf(g.id), "1002_" + g.id, g.name, g.headImg));
                }
            }
        } else {
            for (Accounts.Account a : server.accounts.all()) {
                if (server.contacts.areFriends(me.id, a.id)) {
                    all.add(row(String.valueOf(a.id), ChatApi.sid(me.id, a.id), a.name, a.avatar));
                }
            }
        }
        String keywords = req.get("keywords");
        all.removeIf(m -> !String.valueOf(m.get("name")).contains(keywords));
        return StubServer.ok(one("u_list", page(all, req.get("page"), req.get("limit"))));
    }

    private static Map<String, Object> row(String id, String sid, String name, String upic) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("sid", sid);
        m.put("name", name);
        m.put("upic", upic);
        return m;
    }

    /** The groups the caller leads: those it may pin a message to. */
    private synchronized Object authGroups(StubServer.Req req) {
        Accounts.Account me = server.caller(req);
        if (me == null) {
            return StubServer.reply(302, "请重新登录", null);
        }
        List<Map<String, Object>> all = new ArrayList<>();
        for (Accounts.Group g : server.accounts.groups.values()) {
            if (g.managerId == me.id) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", String.valueOf(g.id));
                m.put("name", g.name);
                m.put("head_img", g.headImg);
                all.add(m);
            }
        }
        return StubServer.ok(one("u_list", page(all, req.get("page"), req.get("limit"))));
    }

    /** group_id: one or more group ids, comma-separated; top_message: the pinned message. */
    private synchronized Object top(StubServer.Req req) {
        Accounts.Account me = server.caller(req);
        if (me == null) {
            return StubServer.reply(302, "请重新登录", null);
        }
        List<Accounts.Group> groups = new ArrayList<>();
        for (String id : req.get("group_id").split(",")) {
            Accounts.Group g = server.accounts.group(id.trim());
            if (g == null || g.managerId != me.id) {
                return StubServer.fail("无权置顶");
            }
            groups.add(g);
        }
        if (req.get("top_message").isEmpty()) {
            return StubServer.fail("参数错误");
        }
        for (Accounts.Group g : groups) {
            topMessages.put(g.id, req.get("top_message"));
        }
        return StubServer.reply(1, "置顶成功", null);
    }

    /** dynamic_id: the vid of the account to show. */
    private synchronized Object userInfo(StubServer.Req req) {
        Accounts.Account me = server.caller(req);
        if (me == null) {
            return StubServer.reply(302, "请重新登录", null);
        }
        Accounts.Account other;
        try {
            other = server.accounts.byId(Integer.parseInt(req.get("dynamic_id").trim()));
        } catch (NumberFormatException e) {
            other = null;
        }
        if (other == null) {
            return StubServer.fail("用户不存在");
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(other.id));
        m.put("vid", String.valueOf(other.id));
        m.put("name", other.name);
        m.put("avatar", other.avatar);
        m.put("sid", ChatApi.sid(me.id, other.id));
        m.put("is_my_friend", server.contacts.areFriends(me.id, other.id) ? 1 : 0);
        return StubServer.ok(m);
    }

    private synchronized Object articles(StubServer.Req req) {
        List<Map<String, Object>> all = new ArrayList<>(articles);
        String keyword = req.get("keyword");
        all.removeIf(a -> !String.valueOf(a.get("title")).contains(keyword));
        return StubServer.ok(one("list", page(all, req.get("page"), req.get("pageSize"))));
    }

    private static <T> List<T> page(List<T> all, String page, String limit) {
        int p = Math.max(1, parse(page, 1));
        int l = Math.max(1, parse(limit, 20));
        return new ArrayList<>(all.subList(Math.min(all.size(), (p - 1) * l), Math.min(all.size(), p * l)));
    }

    private static int parse(String s, int otherwise) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static Map<String, Object> one(String key, Object value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(key, value);
        return m;
    }
}

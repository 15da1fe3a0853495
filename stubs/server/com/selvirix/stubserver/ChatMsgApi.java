// Part of the stand-in backend: what a conversation needs beside sending (forwarding and its friend and group
// lists are ShareApi's): pinning a message to groups, a profile by vid and the articles to send.
package com.selvirix.stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves four routes. They list the groups the caller manages and pin one text to a
 * comma-separated list of such groups, but only after every id has passed the check. They also
 * show another account by numeric id, with its chat sid and friendship flag. The last filters six
 * fixed articles by a title keyword. Lists are cut by page and limit, and values that do not parse
 * fall back to page 1 and 20 rows.
 */
public class ChatMsgApi {

    private final StubServer server;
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
        routes.put("/client_api/normal/getAuthGroup", this::authGroups);
        routes.put("/client_api/normal/topGroupMessage", this::top);
        routes.put("/client_api/friend/userinfo", this::userInfo);
        routes.put("/api/v1/article/recommandlist", this::articles);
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
            g.topMessage = req.get("top_message");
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

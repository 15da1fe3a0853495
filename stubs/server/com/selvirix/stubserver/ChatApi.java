// Part of the stand-in backend: conversations and their messages (one-to-one and group), the chat list, recall,
// delete, clear, mute and blacklist.
package com.selvirix.stubserver;

import com.alibaba.fastjson.JSON;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ChatApi {

    static final int PAGE = 20;

    /** One message; key names its conversation ("f_a_b" for two accounts, as ContactApi names it, "1002_id" for a group). */
    static class Msg {
        int chatId;
        String key;
        String sid;
        int classType;
        int from;
        String to;
        int typ;
        int sysType;
        long time;
        String quote = "";
        Map<String, Object> content = new LinkedHashMap<>();
        Object articles;
        final Set<Integer> deletedFor = new HashSet<>();
    }

    private final StubServer server;
    private final List<Msg> messages = new ArrayList<>();
    /** Per account and conversation key: the last chat id cleared. */
    private final Map<String, Integer> cleared = new HashMap<>();
    /** Account id -> muted conversation keys / blacklisted account ids. */
    private final Map<Integer, Set<String>> muted = new HashMap<>();
    private final Map<Integer, Set<Integer>> blacks = new HashMap<>();
    private int nextChatId = 1;

    ChatApi(StubServer server) {
        this.server = server;
    }

    void register(Map<String, StubServer.Handler> routes) {
        routes.put("/v3/client_api/friend/notice_app_list_v6", this::chatList);
        routes.put("/v3/client_api/friend/chat_detail", this::history);
        routes.put("/v3/client_api/friend/send_notice", this::send);
        routes.put("/client_api/chat/revokeChatInfo", this::revoke);
        routes.put("/client_api/chat/delChatInfo", this::delete);
        routes.put("/client_api/normal/clearMsg", this::clear);
        routes.put("/v3/client_api/getBaseInfo", this::baseInfo);
        routes.put("/client_api/chat/setDisturb", this::disturb);
        routes.put("/client_api/getDisturbInfo", this::disturbList);
        routes.put("/v3/client_api/chat/setBlack", this::black);
    }

    /** The session id both sides of a one-to-one chat share. */
    public static String sid(int a, int b) {
        return "f_" + Math.min(a, b) + "_" + Math.max(a, b);
    }

    private static String key(String classType, int me, String id) {
        return "1002".equals(classType) ? "1002_" + id : sid(me, Integer.parseInt(id));
    }

    private static int peer(Msg m, int me) {
        return m.from == me ? Integer.parseInt(m.to) : m.from;
    }

    private boolean visible(Msg m, int me) {
        Integer upTo = cleared.get(me + ":" + m.key);
        return !m.deletedFor.contains(me) && (upTo == null || m.chatId > upTo)
                && (m.classType == 1002 ? server.accounts.group(m.to) != null && server.accounts.group(m.to).members.contains(me)
                : m.from == me || String.valueOf(me).equals(m.to));
    }

    private Set<String> mutedOf(int me) {
        return muted.computeIfAbsent(me, k -> new HashSet<>());
    }

    private Set<Integer> blacksOf(int me) {
        return blacks.computeIfAbsent(me, k -> new HashSet<>());
    }

    // ---------------------------------------------------------------- list and history

    private synchronized Object chatList(StubServer.Req req) {
        Accounts.Account me = server.caller(req);
        if (me == null) {
            return StubServer.reply(302, "请重新登录", null);
        }
        Map<String, Msg> last = new LinkedHashMap<>();
        for (int i = messages.size() - 1; i >= 0; i--) {
            Msg m = messages.get(i);
            if (visible(m, me.id) && !last.containsKey(m.key)) {
                last.put(m.key, m);
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Msg m : last.values()) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("sid", m.sid);
            row.put("class_type", m.classType);
            row.put("type", String.valueOf(m.typ));
            row.put("timestamp", m.time);
            row.put("add_time", new SimpleDateFormat("HH:mm").format(new Date(m.time * 1000)));
            if (m.classType == 1001) {
                Accounts.Account other = server.accounts.byId(peer(m, me.id));
                row.put("id", other.id);
                row.put("group_name", other.name);
                row.put("avatar", other.avatar);
            } else {
                Accounts.Group g = server.accounts.group(m.to);
                row.put("group_id", m.to);
                row.put("group_name", g == null ? "" : g.name);
                row.put("avatar", g == null ? "" : g.headImg);
                row.put("bid", "0");
            }
            Map<String, Object> show = new LinkedHashMap<>(m.content);
            show.put("info", m.content.get("txt"));
            row.put("show_content", show);
            list.add(row);
        }
        return StubServer.ok(one("list", list));
    }

    private synchronized Object history(StubServer.Req req) {
        Accounts.Account me = server.caller(req);
        if (me == null) {
            return StubServer.reply(302, "请重新登录", null);
        }
        String key = key(req.get("class_type"), me.id, req.get("id"));
        int lastid = req.get("lastid").isEmpty() ? 0 : Integer.parseInt(req.get("lastid"));
        List<Object> list = new ArrayList<>();
        int oldest = lastid;
        for (int i = messages.size() - 1; i >= 0 && list.size() < PAGE; i--) {
            Msg m = messages.get(i);
            if (m.key.equals(key) && visible(m, me.id) && (lastid == 0 || m.chatId < lastid)) {
                list.add(notice(m));
                oldest = m.chatId;
            }
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("is_illegal", 0);
        if ("1001".equals(req.get("class_type"))) {
            Accounts.Account other = server.accounts.byId(Integer.parseInt(req.get("id")));
            info.put("name", other == null ? "" : other.name);
        } else {
            Accounts.Group g = server.accounts.group(req.get("id"));
            info.put("name", g == null ? "" : g.name);
            info.put("current_peoples", g == null ? 0 : g.members.size());
            info.put("top_message", g == null ? "" : g.topMessage);
            info.put("annoucement", g == null ? "" : g.announcement);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("info", info);
        data.put("lastid", oldest);
        data.put("list", list);
        return StubServer.ok(data);
    }

    /** A message as the app's ChatDetailResp.ListDTO reads it. */
    private Map<String, Object> notice(Msg m) {
        Accounts.Account sender = server.accounts.byId(m.from);
        Map<String, Object> from = new LinkedHashMap<>();
        from.put("id", m.from);
        from.put("vid", String.valueOf(m.from));
        from.put("name", sender.name);
        from.put("avatar", sender.avatar);
        from.put("timestamp", m.time);
        from.put("chat_id", m.chatId);
        from.put("sys_type", m.sysType);
        from.put("quote_content", m.quote);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("from", from);
        data.put("typ", m.typ);
        data.put("content", m.content);
        data.put("article_content", m.articles);
        Map<String, Object> dto = new LinkedHashMap<>();
        dto.put("sid", m.sid);
        dto.put("from", String.valueOf(m.from));
        dto.put("to", java.util.Collections.singletonList(m.sid));
        dto.put("data", data);
        return dto;
    }

    // ---------------------------------------------------------------- sending

    private synchronized Object send(StubServer.Req req) {
        Accounts.Account me = server.caller(req);
        if (me == null) {
            return StubServer.reply(302, "请重新登录", null);
        }
        String classType = req.get("class_type");
        String to = req.get("group_id");
        if (to.isEmpty()) {
            return StubServer.fail("参数错误");
        }
        if ("1001".equals(classType)) {
            Accounts.Account other = server.accounts.byId(Integer.parseInt(to));
            if (other == null) {
                return StubServer.fail("用户不存在");
            }
            if (blacksOf(other.id).contains(me.id)) {
                return StubServer.fail("消息已发出，但被对方拒收了");
            }
            if (blacksOf(me.id).contains(other.id)) {
                return StubServer.fail("你已将对方拉黑");
            }
        }
        Accounts.Group g = "1002".equals(classType) ? server.accounts.group(to) : null;
        if (g != null && g.managerId != me.id && !g.managers.contains(me.id) && (g.allForbidden || g.muted.contains(me.id))) {
            return StubServer.fail(g.allForbidden ? "全员禁言中" : "禁言中");
        }
        Msg m = new Msg();
        m.chatId = nextChatId++;
        m.classType = Integer.parseInt(classType);
        m.key = key(classType, me.id, to);
        m.sid = "1001".equals(classType) ? m.key : req.get("toid");
        m.from = me.id;
        m.to = to;
        m.typ = Integer.parseInt(req.get("type"));
        m.time = System.currentTimeMillis() / 1000;
        m.quote = req.get("quote_content");
        String content = req.get("content");
        switch (m.typ) {
            case 100:
                if (content.trim().isEmpty()) {
                    return StubServer.fail("请输入内容");
                }
                m.content.put("txt", content);
                m.content.put("at_mid", req.get("at_mid"));
                break;
            case 104:
                m.content.put("img", content);
                m.content.put("img_w", req.get("img_w"));
                m.content.put("img_h", req.get("img_h"));
                break;
            case 101:
                m.content.put("audio", content);
                m.content.put("duration", req.get("duration"));
                break;
            case 102:
            case 112:
                for (String k : new String[]{"card_avatar", "card_brand", "card_id", "card_name", "card_vid"}) {
                    m.content.put(k, req.get(k));
                }
                break;
            case 103:
                m.articles = JSON.parse(req.get("article").isEmpty() ? "[]" : req.get("article"));
                break;
            case 105:
                m.content.putAll(JSON.parseObject(content.isEmpty() ? "{}" : content));
                break;
            default:
                if (content.trim().startsWith("{")) {
                    m.content.putAll(JSON.parseObject(content));
                    break;
                }
                m.content.put("url", content);
                m.content.put("title", content);
        }
        messages.add(m);
        server.socket.push(notice(m), m.classType, to);
        return StubServer.ok(one("notice", notice(m)));
    }

    // ---------------------------------------------------------------- recall, delete, clear

    private Msg find(int chatId) {
        for (Msg m : messages) {
            if (m.chatId == chatId) {
                return m;
            }
        }
        return null;
    }

    private synchronized Object revoke(StubServer.Req req) {
        Accounts.Account me = server.caller(req);
        if (me == null) {
            return StubServer.reply(302, "请重新登录", null);
        }
        Msg m = find(Integer.parseInt(req.get("chat_id")));
        if (m == null || !visible(m, me.id)) {
            return StubServer.fail("消息不存在");
        }
        if (m.from != me.id) {
            return StubServer.fail("只能撤回自己的消息");
        }
        m.typ = 110;
        m.sysType = 21000;
        m.content.clear();
        m.content.put("txt", me.name + "撤回了一条消息");
        return StubServer.reply(1, "撤回成功", null);
    }

    private synchronized Object delete(StubServer.Req req) {
        Accounts.Account me = server.caller(req);
        if (me == null) {
            return StubServer.reply(302, "请重新登录", null);
        }
        for (String id : req.get("chat_id").split(",")) {
            Msg m = id.trim().isEmpty() ? null : find(Integer.parseInt(id.trim()));
            if (m == null || !visible(m, me.id)) {
                return StubServer.fail("消息不存在");
            }
        }
        for (String id : req.get("chat_id").split(",")) {
            find(Integer.parseInt(id.trim())).deletedFor.add(me.id);
        }
        return StubServer.reply(1, "删除成功", null);
    }

    /** mode "1": a one-to-one chat with account group_id; otherwise the group group_id. */
    private synchronized Object clear(StubServer.Req req) {
        Accounts.Account me = server.caller(req);
        if (me == null) {
            return StubServer.reply(302, "请重新登录", null);
        }
        cleared.put(me.id + ":" + key("1".equals(req.get("mode")) ? "1001" : "1002", me.id, req.get("group_id")),
                nextChatId - 1);
        return StubServer.reply(1, "清空成功", null);
    }

    /** Deletes a group's messages for everyone: all of them (from null), or those these accounts sent. */
    synchronized void clearGroup(int groupId, Set<Integer> from) {
        messages.removeIf(m -> m.classType == 1002 && m.to.equals(String.valueOf(groupId)) && (from == null || from.contains(m.from)));
    }

    // ---------------------------------------------------------------- peer info, mute, blacklist

    private synchronized Object baseInfo(StubServer.Req req) {
        Accounts.Account me = server.caller(req);
        if (me == null) {
            return StubServer.reply(302, "请重新登录", null);
        }
        Accounts.Account other = server.accounts.byId(Integer.parseInt(req.get("id")));
        if (other == null) {
            return StubServer.fail("用户不存在");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", String.valueOf(other.id));
        data.put("name", other.name);
        data.put("upic", other.avatar);
        data.put("is_disturb", mutedOf(me.id).contains(sid(me.id, other.id)) ? 1 : 0);
        data.put("is_black", blacksOf(me.id).contains(other.id) ? 1 : 0);
        data.put("is_forbidden", 0);
        return StubServer.ok(data);
    }

    /** group_id: the chat's peer (mode "1") or group; type "1" mutes, "0" unmutes. */
    private synchronized Object disturb(StubServer.Req req) {
        Accounts.Account me = server.caller(req);
        if (me == null) {
            return StubServer.reply(302, "请重新登录", null);
        }
        String key = key("1".equals(req.get("mode")) ? "1001" : "1002", me.id, req.get("group_id"));
        if ("1".equals(req.get("type"))) {
            mutedOf(me.id).add(key);
            return StubServer.reply(1, "已开启免打扰", null);
        }
        mutedOf(me.id).remove(key);
        return StubServer.reply(1, "已关闭免打扰", null);
    }

    /** Whether the account muted the group. */
    public synchronized boolean groupMuted(int me, int groupId) {
        return mutedOf(me).contains("1002_" + groupId);
    }

    private synchronized Object disturbList(StubServer.Req req) {
        Accounts.Account me = server.caller(req);
        if (me == null) {
            return StubServer.reply(302, "请重新登录", null);
        }
        List<String> groups = new ArrayList<>();
        List<String> friends = new ArrayList<>();
        for (String key : mutedOf(me.id)) {
            // a group's chat is "g_" and its id in the app
            if (key.startsWith("f_")) {
                friends.add(key);
            } else {
                groups.add("g_" + key.substring("1002_".length()));
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("group_sid", groups);
        data.put("friend_sid", friends);
        return StubServer.ok(data);
    }

    private synchronized Object black(StubServer.Req req) {
        Accounts.Account me = server.caller(req);
        if (me == null) {
            return StubServer.reply(302, "请重新登录", null);
        }
        String to = req.get("to_vid");
        if (to.isEmpty() || server.accounts.byId(Integer.parseInt(to)) == null) {
            return StubServer.fail("用户不存在");
        }
        if ("1".equals(req.get("is_black"))) {
            blacksOf(me.id).add(Integer.parseInt(to));
            return StubServer.reply(1, "已加入黑名单", null);
        }
        blacksOf(me.id).remove(Integer.parseInt(to));
        return StubServer.reply(1, "已移出黑名单", null);
    }

    private static Map<String, Object> one(String key, Object value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(key, value);
        return m;
    }
}

// Part of the stand-in backend: sharing a copied link into chats. A link is read as an article of the feed, the
// picker lists the caller's friends or groups, and a share goes to each chosen chat (or to all of them) as a link
// message (typ 105), stored with the other messages (ChatApi) so it shows in the chat lists.
package com.selvirix.stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ShareApi {

    private final StubServer server;
    private Map<String, StubServer.Handler> routes;

    ShareApi(StubServer server) {
        this.server = server;
    }

    void register(Map<String, StubServer.Handler> routes) {
        this.routes = routes;
        routes.put("/client_api/getOutMedia", this::outMedia);
        routes.put("/client_api/getUserList", this::userList);
        routes.put("/v3/client_api/friend/send_notice_too", req -> share(req, false));
        routes.put("/client_api/out_group/batchBbGroup", req -> share(req, true));
    }

    /** A copied link: the feed's article at that address. */
    private Object outMedia(StubServer.Req req) {
        Map<String, Object> a = server.home.article(req.get("url"));
        if (a == null) {
            return StubServer.fail("暂不支持解析该链接");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("title", a.get("title"));
        data.put("desc", a.get("author"));
        data.put("description", a.get("author"));
        data.put("cover", a.get("cover"));
        data.put("url", a.get("url"));
        return StubServer.ok(data);
    }

    /** The caller's friends as chats (id, chat sid, name, picture). */
    private List<Map<String, Object>> friends(Accounts.Account me, String keywords) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Accounts.Account a : server.accounts.all()) {
            if (server.contacts.areFriends(me.id, a.id) && a.name.contains(keywords)) {
                list.add(row(a.id, ChatApi.sid(me.id, a.id), a.name, a.avatar));
            }
        }
        return list;
    }

    private List<Map<String, Object>> groups(Accounts.Account me, String keywords) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Accounts.Group g : new ArrayList<>(server.accounts.groups.values())) {
            if (g.members.contains(me.id) && g.name.contains(keywords)) {
                list.add(row(g.id, "g_" + g.id, g.name, g.headImg));
            }
        }
        return list;
    }

    private static Map<String, Object> row(int id, String sid, String name, String upic) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(id));
        m.put("sid", sid);
        m.put("name", name);
        m.put("upic", upic);
        return m;
    }

    /** mode "0": friends, otherwise groups; a page of them. */
    private Object userList(StubServer.Req req) {
        Accounts.Account me = server.caller(req);
        if (me == null) {
            return StubServer.reply(302, "请重新登录", null);
        }
        List<Map<String, Object>> all = "0".equals(req.get("mode")) ? friends(me, req.get("keywords")) : groups(me, req.get("keywords"));
        int page = Math.max(1, parse(req.get("page"), 1));
        int limit = Math.max(1, parse(req.get("limit"), 12));
        int from = Math.min(all.size(), (page - 1) * limit);
        return StubServer.ok(Collections.singletonMap("u_list", all.subList(from, Math.min(all.size(), from + limit))));
    }

    /**
     * One message per chosen chat (toid: their sids; group_id: the groups' ids), or, batch, per friend or group
     * of the caller. Each goes through the one-message send, so it is stored like any other.
     */
    private Object share(StubServer.Req req, boolean all) {
        Accounts.Account me = server.caller(req);
        if (me == null) {
            return StubServer.reply(302, "请重新登录", null);
        }
        boolean group = "1002".equals(req.get("class_type"));
        List<String[]> targets = new ArrayList<>();
        if (all) {
            for (Map<String, Object> m : group ? groups(me, "") : friends(me, "")) {
                targets.add(new String[]{(String) m.get("sid"), (String) m.get("id")});
            }
        } else {
            String[] sids = req.get("toid").split(",");
            String[] ids = req.get("group_id").split(",");
            for (int i = 0; i < sids.length; i++) {
                if (group) {
                    targets.add(new String[]{sids[i], i < ids.length ? ids[i] : ""});
                } else {
                    String[] pair = sids[i].split("_");
                    boolean mine = pair.length == 3 && String.valueOf(me.id).equals(pair[1]);
                    targets.add(new String[]{sids[i], pair.length == 3 ? (mine ? pair[2] : pair[1]) : ""});
                }
            }
        }
        List<Object> notices = new ArrayList<>();
        Object failed = StubServer.fail("请选择好友或群");
        for (String[] target : targets) {
            StubServer.Req one = new StubServer.Req();
            one.path = "/v3/client_api/friend/send_notice";
            one.token = req.token;
            one.params.putAll(req.params);
            one.params.put("toid", target[0]);
            one.params.put("group_id", target[1]);
            @SuppressWarnings("unchecked")
            Map<String, Object> reply = (Map<String, Object>) routes.get(one.path).handle(one);
            if (!Integer.valueOf(1).equals(reply.get("status"))) {
                failed = reply;
                continue;
            }
            @SuppressWarnings("unchecked")
            Map<String, Object> notice = (Map<String, Object>) ((Map<String, Object>) reply.get("data")).get("notice");
            // the app reads the chat of a sent one-to-one message from "from", of a group message from "to" (with the
            // group's name and picture)
            notice.put("to", Collections.singletonList(target[0]));
            if (group) {
                @SuppressWarnings("unchecked")
                Map<String, Object> from = (Map<String, Object>) ((Map<String, Object>) notice.get("data")).get("from");
                Accounts.Group g = server.accounts.group(target[1]);
                from.put("group_name", g == null ? "" : g.name);
                from.put("group_avatar", g == null ? "" : g.headImg);
            } else {
                notice.put("from", target[0]);
            }
            notices.add(notice);
        }
        return notices.isEmpty() ? failed : StubServer.ok(Collections.singletonMap("notice", notices));
    }

    private static int parse(String s, int otherwise) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}

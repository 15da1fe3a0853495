// Part of the stand-in backend: a group's detail and settings (name, cap, avatar, direct join, invite confirmation,
// mute all, members may see members), its members by status, muting, removing, managers and the leader's
// transfer, clearing its history, and complaints about it.
package com.selvirix.stubserver;

import com.selvirix.stubserver.Accounts.Group;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GroupAdminApi {

    private final StubServer server;
    /** Complaints as sent: from, id, type, content, pictures. */
    public final List<Map<String, String>> complaints = new ArrayList<>();
    /** How many setting changes (saveGroupInfo, the switch modes of operateGroup) were accepted. */
    public int writes;

    GroupAdminApi(StubServer server) {
        this.server = server;
    }

    void register(Map<String, StubServer.Handler> routes) {
        routes.put("/client_api/group/members", this::members);
        routes.put("/client_api/friend/saveGroupInfo", this::save);
        routes.put("/client_api/group/operateGroup", this::operate);
        routes.put("/client_api/group/auth", this::mute);
        routes.put("/client_api/group/removeMember", this::remove);
        routes.put("/client_api/chat/delChatGroupInfo", this::clear);
        routes.put("/client_api/group/suggest", this::suggest);
    }

    private static boolean isAdmin(Group g, int id) {
        return g.managerId == id || g.managers.contains(id);
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** The caller's group, or the reply that refuses the request. */
    private Object refuse(Accounts.Account me, Group g) {
        if (me == null) {
            return StubServer.reply(302, "请先登录", null);
        }
        if (g == null) {
            return StubServer.fail("群不存在");
        }
        return g.members.contains(me.id) ? null : StubServer.fail("你不在该群中");
    }

    private Map<String, Object> member(Group g, int id) {
        Accounts.Account a = server.accounts.byId(id);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(id));
        m.put("vid", String.valueOf(id));
        m.put("name", a.name);
        m.put("avatar", a.avatar);
        m.put("add_time", a.created);
        m.put("is_leader", g.managerId == id ? 1 : 0);
        m.put("is_manager", isAdmin(g, id) ? 1 : 0);
        return m;
    }

    /** Members whose name holds the keyword, leader first, one page (page, limit; 20 a page). */
    private List<Object> page(Group g, StubServer.Req req, Integer status) {
        List<Object> all = new ArrayList<>();
        for (int id : g.members) {
            boolean muted = g.muted.contains(id);
            if (server.accounts.byId(id).name.contains(req.get("keyword")) && (status == null || (status == 2) == muted)) {
                all.add(member(g, id));
            }
        }
        int limit = parse(req.get("limit")) > 0 ? parse(req.get("limit")) : 20;
        int from = (Math.max(1, parse(req.get("page"))) - 1) * limit;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + limit)));
    }

    /** Members by status for the managing tabs: "1" may speak, "2" muted. */
    private synchronized Object members(StubServer.Req req) {
        Accounts.Account me = server.caller(req);
        Group g = server.accounts.group(req.get("id"));
        Object no = refuse(me, g);
        if (no != null) {
            return no;
        }
        return StubServer.ok(Collections.singletonMap("list", page(g, req, "2".equals(req.get("status")) ? 2 : 1)));
    }

    /** Name, member cap (2 to 2000, not below the members there are), direct join and avatar; leader or manager. */
    private synchronized Object save(StubServer.Req req) {
        Accounts.Account me = server.caller(req);
        Group g = server.accounts.group(req.get("group_id"));
        Object no = refuse(me, g);
        if (no != null) {
            return no;
        }
        if (!isAdmin(g, me.id)) {
            return StubServer.fail("只有群主和管理员可以修改");
        }
        int peoples = req.params.containsKey("peoples") ? parse(req.get("peoples")) : g.peoples;
        if (peoples < 2 || peoples > 2000) {
            return StubServer.fail("群人数上限为2到2000");
        }
        if (peoples < g.members.size()) {
            return StubServer.fail("群人数上限不能少于当前群人数");
        }
        if (req.params.containsKey("name") && req.get("name").trim().isEmpty()) {
            return StubServer.fail("请输入群名称");
        }
        writes++;
        g.peoples = peoples;
        if (req.params.containsKey("name")) {
            g.name = req.get("name").trim();
        }
        if (req.params.containsKey("is_open")) {
            g.directJoin = "1".equals(req.get("is_open"));
        }
        if (!req.get("head_img").isEmpty()) {
            g.headImg = req.get("head_img");
        }
        return StubServer.reply(1, "保存成功", null);
    }

    /**
     * mode is_verify / is_all_forbidden / is_see_user: to_id "1" or "0" (leader or manager); leader: hand the
     * group to member to_id, manager / move: make or unmake member to_id a manager (leader only); agree /
     * disagree: the join request to_id (ContactApi), refused while the group is full.
     */
    private Object operate(StubServer.Req req) {
        String mode = req.get("mode");
        synchronized (this) {
            Accounts.Account me = server.caller(req);
            Group g = server.accounts.group(req.get("group_id"));
            Object no = refuse(me, g);
            if (no != null) {
                return no;
            }
            boolean on = "1".equals(req.get("to_id"));
            int to = parse(req.get("to_id"));
            switch (mode) {
                case "is_verify":
                case "is_all_forbidden":
                case "is_see_user":
                    if (!isAdmin(g, me.id)) {
                        return StubServer.fail("无权操作");
                    }
                    writes++;
                    if ("is_verify".equals(mode)) {
                        g.verify = on;
                    } else if ("is_all_forbidden".equals(mode)) {
                        g.allForbidden = on;
                    } else {
                        g.seeUser = on;
                    }
                    return StubServer.reply(1, "设置成功", null);
                case "leader":
                case "manager":
                case "move":
                    if (g.managerId != me.id) {
                        return StubServer.fail("只有群主可以操作");
                    }
                    if (!g.members.contains(to) || to == me.id) {
                        return StubServer.fail("该用户不在群中");
                    }
                    if ("leader".equals(mode)) {
                        g.managerId = to;
                        g.managers.remove(to);
                        g.muted.remove(to);
                    } else if ("manager".equals(mode)) {
                        g.managers.add(to);
                    } else {
                        g.managers.remove(to);
                    }
                    return StubServer.reply(1, "操作成功", null);
                case "agree":
                    if (g.members.size() >= g.peoples) {
                        return StubServer.fail("群人数已满");
                    }
                    break;
                case "disagree":
                    break;
                default:
                    return StubServer.fail("未知操作");
            }
        }
        return server.contacts.operateGroup(req);
    }

    /** Mutes (status "2") or unmutes ("1") member uid: a leader anyone, a manager plain members only. */
    private synchronized Object mute(StubServer.Req req) {
        Accounts.Account me = server.caller(req);
        Group g = server.accounts.group(req.get("id"));
        Object no = refuse(me, g);
        if (no != null) {
            return no;
        }
        int uid = parse(req.get("uid"));
        Object denied = mayHandle(g, me.id, uid);
        if (denied != null) {
            return denied;
        }
        if ("2".equals(req.get("status"))) {
            g.muted.add(uid);
        } else {
            g.muted.remove(uid);
        }
        return StubServer.reply(1, "操作成功", null);
    }

    private Object mayHandle(Group g, int me, int uid) {
        if (!isAdmin(g, me)) {
            return StubServer.fail("无权操作");
        }
        if (!g.members.contains(uid)) {
            return StubServer.fail("该用户不在群中");
        }
        if (uid == g.managerId || uid == me || (g.managerId != me && g.managers.contains(uid))) {
            return StubServer.fail("不能对该成员操作");
        }
        return null;
    }

    /** Removes the members remove_id ("12,34") of group_id. */
    private synchronized Object remove(StubServer.Req req) {
        Accounts.Account me = server.caller(req);
        Group g = server.accounts.group(req.get("group_id"));
        Object no = refuse(me, g);
        if (no != null) {
            return no;
        }
        Set<Integer> ids = new HashSet<>();
        for (String id : req.get("remove_id").split(",")) {
            int uid = parse(id);
            Object denied = mayHandle(g, me.id, uid);
            if (denied != null) {
                return denied;
            }
            ids.add(uid);
        }
        g.members.removeAll(ids);
        g.managers.removeAll(ids);
        g.muted.removeAll(ids);
        return StubServer.reply(1, "移除成功", null);
    }

    /** Deletes the group's messages: to_mid "-1" all of them, else those the members to_mid ("12,34") sent; one's own may always go. */
    private synchronized Object clear(StubServer.Req req) {
        Accounts.Account me = server.caller(req);
        Group g = server.accounts.group(req.get("group_id"));
        Object no = refuse(me, g);
        if (no != null) {
            return no;
        }
        Set<Integer> from = null;
        if (!"-1".equals(req.get("to_mid"))) {
            from = new HashSet<>();
            for (String id : req.get("to_mid").split(",")) {
                from.add(parse(id));
            }
        }
        if (!isAdmin(g, me.id) && !Collections.singleton(me.id).equals(from)) {
            return StubServer.fail("无权操作");
        }
        server.chats.clearGroup(g.id, from);
        return StubServer.reply(1, "清除成功", null);
    }

    /** A complaint (type "1": about account id, from a chat's settings; else about group id): content and pictures, a JSON array of URLs. */
    private synchronized Object suggest(StubServer.Req req) {
        Accounts.Account me = server.caller(req);
        if (me == null) {
            return StubServer.reply(302, "请先登录", null);
        }
        if ("1".equals(req.get("type")) ? server.accounts.byId(parse(req.get("id"))) == null : server.accounts.group(req.get("id")) == null) {
            return StubServer.fail("投诉对象不存在");
        }
        if (req.get("content").trim().isEmpty()) {
            return StubServer.fail("请输入您的投诉建议");
        }
        Map<String, String> c = new LinkedHashMap<>();
        c.put("from", String.valueOf(me.id));
        for (String key : new String[]{"id", "type", "content", "pictures"}) {
            c.put(key, req.get(key));
        }
        complaints.add(c);
        return StubServer.reply(1, "提交成功", null);
    }
}

// Part of the stand-in backend: friendships and friend requests, groups as the contacts screens list them,
// group join requests, system messages and official notices.
package com.selvirix.stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import com.selvirix.stubserver.Accounts.Group;

/**
 * Keeps friendships, friend requests, group join requests and two notice lists in memory; each
 * handler is synchronized on this object, and all but groupInfo demand a logged-in caller. Friend
 * requests move from status 0 to 1 or 2 through addFriend, and agreeing adds each side to the
 * other's set in friends, which delFriend clears again on both sides. applyGroup either adds the
 * caller straight to a directJoin group or appends a pending JoinRequest to joins; applyList shows
 * these to the group's manager and operateGroup settles them. publish appends to systemMessages or
 * officialNotices, taking ids from the same nextId as join requests. The list routes show notices
 * newest first, and the detail routes mark one read for the caller. Paging uses page and limit,
 * with limit 20 when it is not a positive number.
 */
public class ContactApi {

    /** A friend request; status 0 pending, 1 agreed, 2 refused. */
    static class FriendRequest {
        int from;
        int to;
        int status;
    }

    /** A request to join a group; status 0 pending, 1 agreed, 2 refused. */
    static class JoinRequest {
        int id;
        int groupId;
        int uid;
        int status;
    }

    /** A system message or an official notice, read per account. */
    static class Notice {
        int id;
        String title;
        String introduce;
        String content;
        long addTime;
        final Set<Integer> readBy = new HashSet<>();
    }

    private final StubServer server;
    private final Map<Integer, Set<Integer>> friends = new HashMap<>();
    private final List<FriendRequest> requests = new ArrayList<>();
    final List<JoinRequest> joins = new ArrayList<>();
    private final List<Notice> systemMessages = new ArrayList<>();
    private final List<Notice> officialNotices = new ArrayList<>();
    private int nextId = 1;

    ContactApi(StubServer server) {
        this.server = server;
    }

    void register(Map<String, StubServer.Handler> routes) {
        routes.put("/client_api/friend/group_new_list", this::contacts);
        routes.put("/client_api/friend/delFriend", this::delFriend);
        routes.put("/client_api/friend/searchFriends", this::search);
        routes.put("/client_api/friend/addFriend", this::addFriend);
        routes.put("/client_api/friend/newFriends", this::newFriends);
        routes.put("/client_api/normal/getFriendHistory", this::history);
        routes.put("/client_api/friend/myGroups", this::myGroups);
        routes.put("/client_api/group/info", this::groupInfo);
        routes.put("/client_api/register/friend/invite", this::applyGroup);
        routes.put("/client_api/out_group/getApplyGroup", this::applyList);
        routes.put("/client_api/normal/getSystemMessage", this::systemList);
        routes.put("/client_api/normal/getSystemMessageDetail", this::systemDetail);
        routes.put("/api/v1/noticeList", this::noticeList);
        routes.put("/api/v1/noticeDetail", this::noticeDetail);
    }

    // ---------------------------------------------------------------- what the back office does

    public synchronized Group createGroup(String name, int manager) {
        return server.accounts.createGroup(server.accounts.byId(manager), name);
    }

    /** A system message (source "system") or an official notice (source "official"). */
    public synchronized int publish(String source, String title, String introduce, String content) {
        Notice n = new Notice();
        n.id = nextId++;
        n.title = title;
        n.introduce = introduce;
        n.content = content;
        n.addTime = System.currentTimeMillis() / 1000;
        ("system".equals(source) ? systemMessages : officialNotices).add(n);
        return n.id;
    }

    public synchronized boolean areFriends(int a, int b) {
        return friendsOf(a).contains(b);
    }

    // ---------------------------------------------------------------- friends

    private Set<Integer> friendsOf(int id) {
        return friends.computeIfAbsent(id, k -> new LinkedHashSet<>());
    }

    private Accounts.Account account(int id) {
        return server.accounts.byId(id);
    }

    private Map<String, Object> person(Accounts.Account a) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", a.id);
        m.put("mid", a.id);
        m.put("vid", String.valueOf(a.id));
        m.put("name", a.name);
        m.put("upic", a.avatar);
        m.put("avatar", a.avatar);
        return m;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String letter(String name) {
        char c = name.isEmpty() ? '#' : Character.toUpperCase(name.charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    private static <T> List<T> page(List<T> all, StubServer.Req req) {
        int page = Math.max(1, parse(req.get("page")));
        int limit = parse(req.get("limit"));
        if (limit <= 0) {
            limit = 20;
        }
        int from = Math.min(all.size(), (page - 1) * limit);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + limit)));
    }

    private synchronized Object contacts(StubServer.Req req) {
        Accounts.Account me = server.caller(req);
        if (me == null) {
            return StubServer.reply(302, "请先登录", null);
        }
        String keyword = req.get("keyword");
        Map<String, List<Object>> byLetter = new TreeMap<>((a, b) -> "#".equals(a) ? ("#".equals(b) ? 0 : 1)
                : "#".equals(b) ? -1 : a.compareTo(b));
        for (int id : friendsOf(me.id)) {
            Accounts.Account f = account(id);
            if (f == null || !keyword.isEmpty() && !f.name.contains(keyword) && !String.valueOf(id).equals(keyword)) {
                continue;
            }
            Map<String, Object> item = person(f);
            item.put("is_group", 0);
            item.put("sid", "f_" + Math.min(me.id, id) + "_" + Math.max(me.id, id));
            byLetter.computeIfAbsent(letter(f.name), k -> new ArrayList<>()).add(item);
        }
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, List<Object>> e : byLetter.entrySet()) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("chr", e.getKey());
            row.put("data", e.getValue());
            list.add(row);
        }
        Map<String, Object> statistics = new LinkedHashMap<>();
        statistics.put("mid", me.id);
        statistics.put("friend_new_num", pendingTo(me.id).size());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("statistics", statistics);
        data.put("list", list);
        return StubServer.ok(data);
    }

    private synchronized Object delFriend(StubServer.Req req) {
        Accounts.Account me = server.caller(req);
        if (me == null) {
            return StubServer.reply(302, "请先登录", null);
        }
        int other = parse(req.get("to_id"));
        if (!friendsOf(me.id).remove(other)) {
            return StubServer.fail("对方不是你的好友");
        }
        friendsOf(other).remove(me.id);
        return StubServer.reply(1, "删除成功", null);
    }

    private synchronized Object search(StubServer.Req req) {
        Accounts.Account me = server.caller(req);
        if (me == null) {
            return StubServer.reply(302, "请先登录", null);
        }
        String code = req.get("ym_code").trim();
        List<Object> list = new ArrayList<>();
        Accounts.Account hit = server.accounts.byTel(code);
        if (hit == null) {
            hit = account(parse(code));
        }
        if (hit != null) {
            list.add(person(hit));
        }
        return StubServer.ok(Collections.singletonMap("list", list));
    }

    private List<FriendRequest> pendingTo(int id) {
        List<FriendRequest> list = new ArrayList<>();
        for (FriendRequest r : requests) {
            if (r.to == id && r.status == 0) {
                list.add(r);
            }
        }
        return list;
    }

    private FriendRequest pending(int from, int to) {
        for (FriendRequest r : requests) {
            if (r.from == from && r.to == to && r.status == 0) {
                return r;
            }
        }
        return null;
    }

    /** add_type 0 sends a request to uid; 1 agrees to and 2 refuses uid's request. */
    private synchronized Object addFriend(StubServer.Req req) {
        Accounts.Account me = server.caller(req);
        if (me == null) {
            return StubServer.reply(302, "请先登录", null);
        }
        int other = parse(req.get("uid"));
        String type = req.get("add_type");
        if ("0".equals(type)) {
            if (other == me.id) {
                return StubServer.fail("无法添加自己为好友");
            }
            if (account(other) == null) {
                return StubServer.fail("用户不存在");
            }
            if (areFriends(me.id, other)) {
                return StubServer.fail("对方已是你的好友");
            }
            if (pending(me.id, other) != null) {
                return StubServer.fail("已发送过申请，请等待对方同意");
            }
            FriendRequest r = new FriendRequest();
            r.from = me.id;
            r.to = other;
            requests.add(r);
            server.socket.notify(other, 1, me);
            return StubServer.reply(1, "发送成功", null);
        }
        FriendRequest r = pending(other, me.id);
        if (r == null || !"1".equals(type) && !"2".equals(type)) {
            return StubServer.fail("申请不存在");
        }
        r.status = Integer.parseInt(type);
        if (r.status == 1) {
            friendsOf(me.id).add(other);
            friendsOf(other).add(me.id);
            return StubServer.reply(1, "已同意", null);
        }
        return StubServer.reply(1, "已拒绝", null);
    }

    private synchronized Object newFriends(StubServer.Req req) {
        Accounts.Account me = server.caller(req);
        if (me == null) {
            return StubServer.reply(302, "请先登录", null);
        }
        List<Object> list = new ArrayList<>();
        for (FriendRequest r : page(pendingTo(me.id), req)) {
            list.add(person(account(r.from)));
        }
        return StubServer.ok(Collections.singletonMap("list", list));
    }

    /** type "1": requests I agreed to; "2": requests I refused. */
    private synchronized Object history(StubServer.Req req) {
        Accounts.Account me = server.caller(req);
        if (me == null) {
            return StubServer.reply(302, "请先登录", null);
        }
        int status = parse(req.get("type"));
        List<FriendRequest> done = new ArrayList<>();
        for (FriendRequest r : requests) {
            if (r.to == me.id && r.status == status) {
                done.add(r);
            }
        }
        List<Object> list = new ArrayList<>();
        for (FriendRequest r : page(done, req)) {
            list.add(person(account(r.from)));
        }
        return StubServer.ok(Collections.singletonMap("u_list", list));
    }

    // ---------------------------------------------------------------- groups

    private Map<String, Object> groupRow(Group g) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("group_id", g.id);
        m.put("id", g.id);
        m.put("group_name", g.name);
        m.put("name", g.name);
        m.put("avatar", g.headImg);
        m.put("is_auth", 0);
        m.put("sid", "g_" + g.id);
        m.put("bid", "0");
        m.put("manager_id", g.managerId);
        return m;
    }

    /** type "1": groups I manage; "2": groups I joined. */
    private synchronized Object myGroups(StubServer.Req req) {
        Accounts.Account me = server.caller(req);
        if (me == null) {
            return StubServer.reply(302, "请先登录", null);
        }
        boolean managed = "1".equals(req.get("type"));
        String keywords = req.get("keywords");
        List<Group> mine = new ArrayList<>();
        for (Group g : server.accounts.groups.values()) {
            if (g.members.contains(me.id) && (g.managerId == me.id) == managed && g.name.contains(keywords)) {
                mine.add(g);
            }
        }
        List<Object> list = new ArrayList<>();
        for (Group g : page(mine, req)) {
            list.add(groupRow(g));
        }
        return StubServer.ok(Collections.singletonMap("list", list));
    }

    private synchronized Object groupInfo(StubServer.Req req) {
        Group g = server.accounts.groups.get(parse(req.get("id")));
        if (g == null) {
            return StubServer.fail("群不存在");
        }
        Map<String, Object> m = groupRow(g);
        m.put("head_img", g.headImg);
        Accounts.Account me = server.caller(req);
        m.put("is_manager", me != null && g.isManager(me.id) ? 1 : 0);
        m.put("annoucement", g.announcement);
        m.put("sign", g.sign);
        m.put("invite_code", g.inviteCode);
        m.put("is_leader", me != null && me.id == g.managerId ? 1 : 0);
        m.put("is_member", me != null && g.members.contains(me.id) ? 1 : 0);
        m.put("members", g.members.size());
        m.put("current_peoples", g.members.size());
        return StubServer.ok(m);
    }

    /** Applies to join group_id (from a scanned card; pid is who shared it). */
    private synchronized Object applyGroup(StubServer.Req req) {
        Accounts.Account me = server.caller(req);
        if (me == null) {
            return StubServer.reply(302, "请先登录", null);
        }
        Group g = server.accounts.groups.get(parse(req.get("group_id")));
        if (g == null) {
            return StubServer.fail("群不存在");
        }
        if (g.members.contains(me.id)) {
            return StubServer.fail("你已在群中");
        }
        if (g.directJoin) {
            g.members.add(me.id);
            return StubServer.reply(1, "已加入群聊", null);
        }
        for (JoinRequest j : joins) {
            if (j.groupId == g.id && j.uid == me.id && j.status == 0) {
                return StubServer.fail("已申请，请等待群主同意");
            }
        }
        JoinRequest j = new JoinRequest();
        j.id = nextId++;
        j.groupId = g.id;
        j.uid = me.id;
        joins.add(j);
        return StubServer.reply(1, "申请已发送", null);
    }

    /** Pending join requests of the groups I manage (group_id "0": all of them). */
    private synchronized Object applyList(StubServer.Req req) {
        Accounts.Account me = server.caller(req);
        if (me == null) {
            return StubServer.reply(302, "请先登录", null);
        }
        int groupId = parse(req.get("group_id"));
        List<JoinRequest> mine = new ArrayList<>();
        for (JoinRequest j : joins) {
            Group g = server.accounts.groups.get(j.groupId);
            if (j.status == 0 && g.managerId == me.id && (groupId <= 0 || groupId == g.id)) {
                mine.add(j);
            }
        }
        List<Object> list = new ArrayList<>();
        for (JoinRequest j : page(mine, req)) {
            Accounts.Account a = account(j.uid);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", j.id);
            m.put("vid", j.uid);
            m.put("group_id", j.groupId);
            m.put("status", j.status);
            m.put("p_name", "");
            m.put("name", a.name);
            m.put("group_name", server.accounts.groups.get(j.groupId).name);
            m.put("upic", a.avatar);
            list.add(m);
        }
        return StubServer.ok(Collections.singletonMap("u_list", list));
    }

    /** The join-request modes only: agree / disagree the request to_id of group_id (GroupAdminApi routes them here). */
    synchronized Object operateGroup(StubServer.Req req) {
        Accounts.Account me = server.caller(req);
        if (me == null) {
            return StubServer.reply(302, "请先登录", null);
        }
        String mode = req.get("mode");
        Group g = server.accounts.groups.get(parse(req.get("group_id")));
        if (g == null || g.managerId != me.id) {
            return StubServer.fail("无权操作");
        }
        int id = parse(req.get("to_id"));
        for (JoinRequest j : joins) {
            if (j.id == id && j.groupId == g.id && j.status == 0 && ("agree".equals(mode) || "disagree".equals(mode))) {
                j.status = "agree".equals(mode) ? 1 : 2;
                if (j.status == 1) {
                    g.members.add(j.uid);
                }
                return StubServer.reply(1, j.status == 1 ? "已同意" : "已拒绝", null);
            }
        }
        return StubServer.fail("申请不存在");
    }

    // ---------------------------------------------------------------- messages

    private Map<String, Object> noticeRow(Notice n, int reader) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", n.id);
        m.put("title", n.title);
        m.put("introduce", n.introduce);
        m.put("description", n.introduce);
        m.put("add_time", n.addTime);
        m.put("is_read", n.readBy.contains(reader) ? 1 : 0);
        return m;
    }

    private Notice find(List<Notice> in, String id) {
        for (Notice n : in) {
            if (String.valueOf(n.id).equals(id)) {
                return n;
            }
        }
        return null;
    }

    private Object list(List<Notice> in, String key, StubServer.Req req) {
        Accounts.Account me = server.caller(req);
        if (me == null) {
            return StubServer.reply(302, "请先登录", null);
        }
        List<Notice> newest = new ArrayList<>(in);
        Collections.reverse(newest);
        List<Object> list = new ArrayList<>();
        for (Notice n : page(newest, req)) {
            list.add(noticeRow(n, me.id));
        }
        return StubServer.ok(Collections.singletonMap(key, list));
    }

    private Object detail(List<Notice> in, String id, StubServer.Req req) {
        Accounts.Account me = server.caller(req);
        if (me == null) {
            return StubServer.reply(302, "请先登录", null);
        }
        Notice n = find(in, id);
        if (n == null) {
            return StubServer.fail("消息不存在");
        }
        n.readBy.add(me.id);
        Map<String, Object> m = noticeRow(n, me.id);
        m.put("content", n.content);
        return StubServer.ok(m);
    }

    private synchronized Object systemList(StubServer.Req req) {
        return list(systemMessages, "u_list", req);
    }

    private synchronized Object systemDetail(StubServer.Req req) {
        return detail(systemMessages, req.get("message_id"), req);
    }

    private synchronized Object noticeList(StubServer.Req req) {
        return list(officialNotices, "list", req);
    }

    private synchronized Object noticeDetail(StubServer.Req req) {
        return detail(officialNotices, req.get("id"), req);
    }
}

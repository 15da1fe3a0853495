// Part of the stand-in backend: a group's details and members, creating and renaming, announcement and intro,
// adding, removing and quitting members, deleting members' messages, and the invite code.
package com.selvirix.stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import com.selvirix.stubserver.Accounts.Account;
import com.selvirix.stubserver.Accounts.Group;

public class GroupApi {

    private final StubServer server;

    GroupApi(StubServer server) {
        this.server = server;
    }

    void register(Map<String, StubServer.Handler> routes) {
        routes.put("/client_api/group/detailInfo", this::detailInfo);
        routes.put("/v3/client_api/group/detailInfo", this::detailInfo);
        routes.put("/client_api/group/members_new", this::members);
        routes.put("/client_api/group/editGroup", this::editGroup);
        routes.put("/client_api/group/announce_edit", this::announceEdit);
        routes.put("/client_api/group/sign_edit", this::signEdit);
        routes.put("/client_api/group/quit_group", this::quit);
        routes.put("/client_api/out_group/getMyUser", this::contacts);
        routes.put("/client_api/normal/getMyGroupNoFriend", this::friendsOutside);
        routes.put("/client_api/register/friend/invite_batch", this::addMembers);
        routes.put("/client_api/group/setInviteCode", this::setInviteCode);
        routes.put("/client_api/register/friend/addMemberByCode", this::joinByCode);
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static Set<Integer> ids(String list) {
        Set<Integer> ids = new java.util.LinkedHashSet<>();
        for (String s : list.split(",")) {
            if (parse(s) > 0) {
                ids.add(parse(s));
            }
        }
        return ids;
    }

    private static String letter(String name) {
        char c = name.isEmpty() ? '#' : Character.toUpperCase(name.charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    /** A member row (GroupDetailInfoResp.UListBean) as the caller sees it. */
    private Map<String, Object> member(Group g, Account a, Account me) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(a.id));
        m.put("vid", String.valueOf(a.id));
        m.put("name", a.name);
        m.put("avatar", a.avatar);
        m.put("is_manager", g.isManager(a.id) ? 1 : 0);
        m.put("is_leader", a.id == g.managerId ? 1 : 0);
        m.put("is_my_friend", a.id != me.id && server.contacts.areFriends(me.id, a.id) ? 1 : 0);
        m.put("sid", ChatApi.sid(me.id, a.id));
        m.put("add_time", "");
        return m;
    }

    /** The members matching the keyword (name or id), one page of them. */
    private List<Object> memberRows(Group g, Account me, String keyword, int page, int limit) {
        List<Object> all = new ArrayList<>();
        for (int id : g.members) {
            Account a = server.accounts.byId(id);
            if (keyword.isEmpty() || a.name.contains(keyword) || String.valueOf(id).equals(keyword)) {
                all.add(member(g, a, me));
            }
        }
        int from = Math.min(all.size(), (Math.max(1, page) - 1) * limit);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + limit)));
    }

    private synchronized Object detailInfo(StubServer.Req req) {
        Account me = server.caller(req);
        if (me == null) {
            return StubServer.reply(302, "请先登录", null);
        }
        Group g = server.accounts.group(req.get("id"));
        if (g == null || !g.members.contains(me.id)) {
            return StubServer.fail(g == null ? "群不存在" : "你不在该群中");
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(g.id));
        m.put("sid", "g_" + g.id);
        m.put("name", g.name);
        m.put("head_img", g.headImg);
        m.put("annoucement", g.announcement);
        m.put("sign", g.sign);
        m.put("invite_code", g.inviteCode);
        m.put("manager_id", String.valueOf(g.managerId));
        m.put("is_leader", me.id == g.managerId ? 1 : 0);
        m.put("is_manager", g.isManager(me.id) ? 1 : 0);
        m.put("is_member", 1);
        m.put("is_disturb", server.chats.groupMuted(me.id, g.id) ? 1 : 0);
        m.put("current_peoples", g.members.size());
        m.put("members", g.members.size());
        m.put("peoples", g.peoples);
        m.put("is_open", g.directJoin ? 1 : 0);
        m.put("is_verify", g.verify ? 1 : 0);
        m.put("is_all_forbidden", g.allForbidden ? 1 : 0);
        m.put("is_see_user", g.seeUser ? 1 : 0);
        boolean admin = g.isManager(me.id);
        m.put("is_verify_show", admin ? 1 : 0);
        m.put("is_all_forbidden_show", admin ? 1 : 0);
        m.put("is_see_user_show", admin ? 1 : 0);
        m.put("is_forbidden", !admin && (g.allForbidden || g.muted.contains(me.id)) ? 1 : 0);
        m.put("is_illegal", 0);
        m.put("apply_num", g.managerId == me.id ? String.valueOf(server.chatGroup.applies(g)) : "0");
        m.put("top_message", g.topMessage);
        m.put("u_list", "1".equals(req.get("is_show_member")) && (admin || g.seeUser)
                ? memberRows(g, me, "", 1, g.members.size()) : new ArrayList<>());
        return StubServer.ok(m);
    }

    private synchronized Object members(StubServer.Req req) {
        Account me = server.caller(req);
        if (me == null) {
            return StubServer.reply(302, "请先登录", null);
        }
        Group g = server.accounts.group(req.get("id"));
        if (g == null || !g.members.contains(me.id)) {
            return StubServer.fail(g == null ? "群不存在" : "你不在该群中");
        }
        if (!g.isManager(me.id) && !g.seeUser) {
            return StubServer.fail("群主已禁止查看群成员");
        }
        int limit = parse(req.get("limit"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("current_peoples", g.members.size());
        m.put("peoples", g.peoples);
        m.put("is_manager", g.isManager(me.id) ? 1 : 0);
        m.put("is_see_user", g.seeUser ? 1 : 0);
        m.put("u_list", memberRows(g, me, req.get("keyword"), parse(req.get("page")), limit > 0 ? limit : 20));
        return StubServer.ok(m);
    }

    /** Without group_id: a new group led by the caller with the uid members; with it: the leader renames it. */
    private synchronized Object editGroup(StubServer.Req req) {
        Account me = server.caller(req);
        if (me == null) {
            return StubServer.reply(302, "请先登录", null);
        }
        String name = req.get("name").trim();
        if (name.isEmpty()) {
            return StubServer.fail("请输入群聊名称");
        }
        if (!req.get("group_id").isEmpty()) {
            Group g = server.accounts.group(req.get("group_id"));
            if (g == null || g.managerId != me.id) {
                return StubServer.fail("只有群主可以修改群名称");
            }
            g.name = name;
            g.headImg = req.get("head_img");
            return StubServer.reply(1, "修改成功", null);
        }
        Group g = server.accounts.createGroup(me, name);
        g.headImg = req.get("head_img");
        for (int id : ids(req.get("uid"))) {
            if (server.accounts.byId(id) != null) {
                g.members.add(id);
            }
        }
        return StubServer.reply(1, "创建成功", Collections.singletonMap("id", g.id));
    }

    private Object edit(StubServer.Req req, boolean announcement, String text) {
        Account me = server.caller(req);
        if (me == null) {
            return StubServer.reply(302, "请先登录", null);
        }
        Group g = server.accounts.group(req.get("id"));
        if (g == null || !g.isManager(me.id)) {
            return StubServer.fail("只有群主和管理员可以修改");
        }
        if (announcement) {
            g.announcement = text;
        } else {
            g.sign = text;
        }
        return StubServer.reply(1, "修改成功", null);
    }

    private synchronized Object announceEdit(StubServer.Req req) {
        return edit(req, true, req.get("annoucement"));
    }

    private synchronized Object signEdit(StubServer.Req req) {
        return edit(req, false, req.get("sign"));
    }

    private synchronized Object quit(StubServer.Req req) {
        Account me = server.caller(req);
        if (me == null) {
            return StubServer.reply(302, "请先登录", null);
        }
        Group g = server.accounts.group(req.get("id"));
        if (g == null || !g.members.contains(me.id)) {
            return StubServer.fail("你不在该群中");
        }
        if (g.managerId == me.id) {
            return StubServer.fail("群主不能退出群聊，请先转让群主");
        }
        g.members.remove(me.id);
        g.managers.remove(me.id);
        return StubServer.reply(1, "已退出群聊", null);
    }

    /** The caller's friends by letter (is_group 1: already in the group), or the hits of keywords. */
    private synchronized Object contacts(StubServer.Req req) {
        Account me = server.caller(req);
        if (me == null) {
            return StubServer.reply(302, "请先登录", null);
        }
        Group g = server.accounts.group(req.get("group_id"));
        if (g == null) {
            return StubServer.fail("群不存在");
        }
        String keywords = req.get("keywords").trim();
        Map<String, List<Object>> byLetter = new TreeMap<>((a, b) -> "#".equals(a) ? ("#".equals(b) ? 0 : 1)
                : "#".equals(b) ? -1 : a.compareTo(b));
        List<Object> hits = new ArrayList<>();
        for (Account a : server.accounts.all()) {
            if (a.id == me.id || !server.contacts.areFriends(me.id, a.id)) {
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", a.id);
            row.put("mid", a.id);
            row.put("name", a.name);
            row.put("avatar", a.avatar);
            row.put("is_group", g.members.contains(a.id) ? 1 : 0);
            byLetter.computeIfAbsent(letter(a.name), k -> new ArrayList<>()).add(row);
            if (!keywords.isEmpty() && (a.name.contains(keywords) || String.valueOf(a.id).equals(keywords))) {
                hits.add(new LinkedHashMap<>(row));
            }
        }
        List<Object> letters = new ArrayList<>();
        for (Map.Entry<String, List<Object>> e : byLetter.entrySet()) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("chr", e.getKey());
            row.put("data", e.getValue());
            letters.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("u_list", letters);
        data.put("r_list", hits);
        return StubServer.ok(data);
    }

    private synchronized Object friendsOutside(StubServer.Req req) {
        Account me = server.caller(req);
        if (me == null) {
            return StubServer.reply(302, "请先登录", null);
        }
        Group g = server.accounts.group(req.get("group_id"));
        if (g == null) {
            return StubServer.fail("群不存在");
        }
        List<Object> all = new ArrayList<>();
        for (Account a : server.accounts.all()) {
            if (!g.members.contains(a.id) && server.contacts.areFriends(me.id, a.id)) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", String.valueOf(a.id));
                row.put("name", a.name);
                row.put("avatar", a.avatar);
                all.add(row);
            }
        }
        int limit = parse(req.get("limit")) > 0 ? parse(req.get("limit")) : 20;
        int from = Math.min(all.size(), (Math.max(1, parse(req.get("page"))) - 1) * limit);
        return StubServer.ok(Collections.singletonMap("u_list", all.subList(from, Math.min(all.size(), from + limit))));
    }

    /** Members add their friends; the group's cap holds. */
    private synchronized Object addMembers(StubServer.Req req) {
        Account me = server.caller(req);
        if (me == null) {
            return StubServer.reply(302, "请先登录", null);
        }
        Group g = server.accounts.group(req.get("group_id"));
        if (g == null || !g.members.contains(me.id)) {
            return StubServer.fail("你不在该群中");
        }
        Set<Integer> mids = ids(req.get("mids"));
        for (int id : mids) {
            if (!server.contacts.areFriends(me.id, id)) {
                return StubServer.fail("只能邀请好友进群");
            }
        }
        mids.removeAll(g.members);
        if (g.peoples != -1 && g.members.size() + mids.size() > g.peoples) {
            return StubServer.fail("群成员已达上限");
        }
        g.members.addAll(mids);
        return StubServer.reply(1, "邀请成功", null);
    }

    /** Managers set a code of 6-10 letters or digits, typed twice; no two groups share one. */
    private synchronized Object setInviteCode(StubServer.Req req) {
        Account me = server.caller(req);
        if (me == null) {
            return StubServer.reply(302, "请先登录", null);
        }
        Group g = server.accounts.group(req.get("group_id"));
        String code = req.get("invite_code");
        if (g == null || !g.isManager(me.id)) {
            return StubServer.fail("只有群主和管理员可以设置邀请码");
        }
        if (!code.matches("[A-Za-z0-9]{6,10}")) {
            return StubServer.fail("输入6-10位数字或字母邀请码");
        }
        if (!code.equals(req.get("confirm_code"))) {
            return StubServer.fail("两次输入的邀请码不一致");
        }
        for (Group other : server.accounts.groups.values()) {
            if (other != g && code.equalsIgnoreCase(other.inviteCode)) {
                return StubServer.fail("该邀请码已被使用");
            }
        }
        g.inviteCode = code;
        return StubServer.reply(1, "设置成功", null);
    }

    private synchronized Object joinByCode(StubServer.Req req) {
        Account me = server.caller(req);
        if (me == null) {
            return StubServer.reply(302, "请先登录", null);
        }
        String code = req.get("invite_code");
        for (Group g : server.accounts.groups.values()) {
            if (!g.inviteCode.isEmpty() && g.inviteCode.equalsIgnoreCase(code)) {
                if (g.members.contains(me.id)) {
                    return StubServer.fail("你已在群中");
                }
                if (g.peoples != -1 && g.members.size() >= g.peoples) {
                    return StubServer.fail("群成员已达上限");
                }
                g.members.add(me.id);
                return StubServer.reply(1, "已加入群聊：" + g.name, null);
            }
        }
        return StubServer.fail("邀请码不存在");
    }
}

// Part of the stand-in backend: what the chat screens show around a conversation: the newcomer's seven-day gift,
// group sign-in and its reward ranking, a group's details for its chat (join requests for the leader), and the
// security helper's inbox.
package com.selvirix.stubserver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Serves six chat-side routes set up by register, each handler synchronized on this object and
 * each rejecting, with code 302, a caller that server.caller cannot resolve. Group sign-in state
 * lives in signs (days per group and account) and groupCoins: sign adds today's date once and
 * credits SIGN_COIN through server.home.earn, while signInfo and coinList read those maps back and
 * rank members by streak or by coins. The seven-day gift counts days since the account's created
 * text, parsed as "yyyy-MM-dd HH:mm", and is offered at most once a day through sevenShown.
 * publishHelper appends helper messages with ids from nextId; helperList lists them newest first
 * by page and limit, and helperDetail marks one read for the caller when it is opened.
 */
public class ChatGroupApi {

    /** Coins one group sign-in earns. */
    static final int SIGN_COIN = 10;

    /** A message of the security helper, for every account, read per account. */
    static class HelperMsg {
        int id;
        String title;
        String description;
        String content;
        final Set<Integer> readBy = new HashSet<>();
    }

    private final StubServer server;
    /** group id -> account id -> the days it signed in. */
    private final Map<Integer, Map<Integer, TreeSet<LocalDate>>> signs = new HashMap<>();
    /** group id -> account id -> coins earned by signing in there. */
    private final Map<Integer, Map<Integer, Long>> groupCoins = new HashMap<>();
    /** account id -> the day the seven-day gift was last offered. */
    private final Map<Integer, LocalDate> sevenShown = new HashMap<>();
    private final List<HelperMsg> helper = new ArrayList<>();
    private int nextId = 1;

    ChatGroupApi(StubServer server) {
        this.server = server;
    }

    void register(Map<String, StubServer.Handler> routes) {
        routes.put("/api/v1/index/getSignInfo", this::sevenDays);
        routes.put("/client_api/getGroupSign", this::signInfo);
        routes.put("/client_api/groupSign", this::sign);
        routes.put("/client_api/task/getGroupCoinList", this::coinList);
        routes.put("/client_api/normal/getHelperMessage", this::helperList);
        routes.put("/client_api/normal/getHelperMessageDetail", this::helperDetail);
    }

    // ---------------------------------------------------------------- what the back office does

    /** A message of the security helper to every account. */
    public synchronized int publishHelper(String title, String description, String content) {
        HelperMsg m = new HelperMsg();
        m.id = nextId++;
        m.title = title;
        m.description = description;
        m.content = content;
        helper.add(m);
        return m.id;
    }

    // ---------------------------------------------------------------- seven-day gift

    /** Offered once a day in an account's first seven days. */
    private synchronized Object sevenDays(StubServer.Req req) {
        Accounts.Account me = server.caller(req);
        if (me == null) {
            return StubServer.reply(302, "请重新登录", null);
        }
        LocalDate today = LocalDate.now();
        long day;
        try {
            day = java.time.temporal.ChronoUnit.DAYS.between(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(me.created)
                    .toInstant().atZone(ZoneId.systemDefault()).toLocalDate(), today) + 1;
        } catch (ParseException e) {
            return StubServer.fail("数据错误");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        boolean show = day <= 7 && !today.equals(sevenShown.get(me.id));
        if (show) {
            sevenShown.put(me.id, today);
        }
        data.put("is_show", show ? 1 : 0);
        data.put("sign_url", server.address + "/h5/seven?day=" + day);
        data.put("content", "新人七天礼：第" + day + "天");
        return StubServer.ok(data);
    }

    // ---------------------------------------------------------------- group sign-in

    private Map<Integer, TreeSet<LocalDate>> signsOf(int group) {
        return signs.computeIfAbsent(group, k -> new HashMap<>());
    }

    /** Days in a row up to today (or up to yesterday when today is not signed yet). */
    private static int streak(TreeSet<LocalDate> days) {
        if (days == null) {
            return 0;
        }
        LocalDate d = days.contains(LocalDate.now()) ? LocalDate.now() : LocalDate.now().minusDays(1);
        int n = 0;
        while (days.contains(d)) {
            n++;
            d = d.minusDays(1);
        }
        return n;
    }

    private static String title(int streak) {
        return "已连续签到" + streak + "天";
    }

    private Object member(StubServer.Req req, String id) {
        Accounts.Account me = server.caller(req);
        if (me == null) {
            return StubServer.reply(302, "请重新登录", null);
        }
        Accounts.Group g = server.accounts.group(id);
        if (g == null) {
            return StubServer.fail("群不存在");
        }
        if (!g.members.contains(me.id)) {
            return StubServer.fail("你不是群成员");
        }
        return null;
    }

    private synchronized Object signInfo(StubServer.Req req) {
        Object refused = member(req, req.get("group_id"));
        if (refused != null) {
            return refused;
        }
        Accounts.Account me = server.caller(req);
        Accounts.Group g = server.accounts.group(req.get("group_id"));
        TreeSet<LocalDate> mine = signsOf(g.id).get(me.id);
        LocalDate today = LocalDate.now();
        List<Integer> month = new ArrayList<>();
        for (LocalDate d : mine == null ? new TreeSet<LocalDate>() : mine) {
            if (d.getYear() == today.getYear() && d.getMonth() == today.getMonth()) {
                month.add(d.getDayOfMonth());
            }
        }
        List<Object> rank = new ArrayList<>();
        List<Integer> ids = new ArrayList<>(g.members);
        ids.sort((x, y) -> Integer.compare(streak(signsOf(g.id).get(y)), streak(signsOf(g.id).get(x))));
        for (int id : ids) {
            int n = streak(signsOf(g.id).get(id));
            if (n > 0 && rank.size() < 3) {
                Accounts.Account a = server.accounts.byId(id);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("upic", a.avatar);
                row.put("name", a.name);
                row.put("serials_title", title(n));
                rank.add(row);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("upic", me.avatar);
        data.put("name", me.name);
        data.put("serials_title", title(streak(mine)));
        data.put("is_sign", mine != null && mine.contains(today) ? 1 : 0);
        data.put("month_list", month);
        data.put("rank_list", rank);
        return StubServer.ok(data);
    }

    private synchronized Object sign(StubServer.Req req) {
        Object refused = member(req, req.get("group_id"));
        if (refused != null) {
            return refused;
        }
        Accounts.Account me = server.caller(req);
        Accounts.Group g = server.accounts.group(req.get("group_id"));
        TreeSet<LocalDate> mine = signsOf(g.id).computeIfAbsent(me.id, k -> new TreeSet<>());
        if (!mine.add(LocalDate.now())) {
            return StubServer.fail("今日已签到");
        }
        groupCoins.computeIfAbsent(g.id, k -> new HashMap<>()).merge(me.id, (long) SIGN_COIN, Long::sum);
        server.home.earn(me, SIGN_COIN, "群签到奖励");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("upic", me.avatar);
        data.put("name", me.name);
        data.put("serials_title", title(streak(mine)));
        data.put("is_done", 1);
        data.put("coin", String.valueOf(SIGN_COIN));
        return StubServer.ok(data);
    }

    /** Members by the coins they earned in the group, most first; members with none are left out. */
    private synchronized Object coinList(StubServer.Req req) {
        Object refused = member(req, req.get("group_id"));
        if (refused != null) {
            return refused;
        }
        Map<Integer, Long> coins = groupCoins.computeIfAbsent(server.accounts.group(req.get("group_id")).id, k -> new HashMap<>());
        List<Integer> ids = new ArrayList<>(coins.keySet());
        ids.sort((x, y) -> Long.compare(coins.get(y), coins.get(x)));
        List<Object> list = new ArrayList<>();
        for (int id : ids) {
            Accounts.Account a = server.accounts.byId(id);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("upic", a.avatar);
            row.put("name", a.name);
            row.put("coin", String.valueOf(coins.get(id)));
            list.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("u_list", list);
        return StubServer.ok(data);
    }

    // ---------------------------------------------------------------- a group's details for its chat

    /** Join requests waiting on this group (the leader's bar in its chat; details come from GroupAdminApi). */
    synchronized int applies(Accounts.Group g) {
        int applies = 0;
        synchronized (server.contacts) {
            for (ContactApi.JoinRequest j : server.contacts.joins) {
                if (j.groupId == g.id && j.status == 0) {
                    applies++;
                }
            }
        }
        return applies;
    }

    // ---------------------------------------------------------------- security helper

    private synchronized Object helperList(StubServer.Req req) {
        Accounts.Account me = server.caller(req);
        if (me == null) {
            return StubServer.reply(302, "请重新登录", null);
        }
        int page = Math.max(1, parse(req.get("page")));
        int limit = Math.max(1, parse(req.get("limit")));
        List<Object> list = new ArrayList<>();
        for (int i = helper.size() - 1 - (page - 1) * limit; i >= 0 && list.size() < limit; i--) {
            HelperMsg m = helper.get(i);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", m.id);
            row.put("title", m.title);
            row.put("cover", "");
            row.put("description", m.description);
            row.put("is_read", m.readBy.contains(me.id) ? 1 : 0);
            list.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("u_list", list);
        return StubServer.ok(data);
    }

    /** Opening a message marks it read. */
    private synchronized Object helperDetail(StubServer.Req req) {
        Accounts.Account me = server.caller(req);
        if (me == null) {
            return StubServer.reply(302, "请重新登录", null);
        }
        for (HelperMsg m : helper) {
            if (m.id == parse(req.get("article_id"))) {
                m.readBy.add(me.id);
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("title", m.title);
                data.put("introduce", m.description);
                data.put("content", m.content);
                return StubServer.ok(data);
            }
        }
        return StubServer.fail("消息不存在");
    }

    /** Whether this account has opened the helper message. */
    public synchronized boolean helperRead(int id, int account) {
        for (HelperMsg m : helper) {
            if (m.id == id) {
                return m.readBy.contains(account);
            }
        }
        return false;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

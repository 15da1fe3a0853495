// Part of the stand-in backend: the home feed, the task list and coins (reward box, ad task, online time,
// coin rank), and the mine page (profile, redeem keys, coin details).
package com.selvirix.stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HomeApi {

    /** What each openCoin mode pays: 4 the timed box, 7 the "watch an ad" task. */
    public static final Map<String, Integer> REWARDS = new HashMap<>();
    static final int BOX_WAIT_SECONDS = 600;
    static final int AD_TASK_TIMES = 5;
    static final int ONLINE_COIN = 20;

    static {
        REWARDS.put("4", 10);
        REWARDS.put("7", 5);
    }

    /** One account's task progress and coin log. */
    static class Progress {
        long boxAt;
        int adTimes;
        int onlineSeconds;
        String cardCode = "";
        final List<Map<String, Object>> log = new ArrayList<>();
    }

    private final StubServer server;
    private final Map<Integer, Progress> progress = new HashMap<>();
    /** Seconds online the online-time task asks for (a test may shorten it). */
    public volatile int onlineTarget = 600;
    /** Redeem keys handed out and not yet used. */
    public final Set<String> keys = new HashSet<>();
    /** The feed: articles by category id (1 to 3, the tabs of BaseConstants.getIndexList plus one). */
    private final Map<Integer, List<Map<String, Object>>> articles = new HashMap<>();
    private final List<Map<String, Object>> banners = new ArrayList<>();
    private final List<String> announcements = new ArrayList<>();
    private final List<Map<String, Object>> notices = new ArrayList<>();

    HomeApi(StubServer server) {
        this.server = server;
        String[] names = {"推荐", "热门", "最新"};
        int id = 1;
        for (int bid = 1; bid <= names.length; bid++) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = 1; i <= 23; i++, id++) {
                Map<String, Object> a = new LinkedHashMap<>();
                a.put("type", 1 + i % 3);
                a.put("title", names[bid - 1] + "文章" + i);
                a.put("cover", "");
                a.put("avatar", "");
                a.put("author", "作者" + (i % 5 + 1));
                a.put("likes", String.valueOf(i * 7));
                a.put("publish_time", "2024-01-" + String.format("%02d", i));
                a.put("url", server.address + "/h5/article/" + id);
                list.add(a);
            }
            articles.put(bid, list);
        }
        banners.add(entry(101, "新手指南", "webview", server.address + "/h5/guide"));
        banners.add(entry(14, "实名认证", "native", ""));
        announcements.add("欢迎来到 Selvirix");
        announcements.add("完成每日任务领取金币");
        Map<String, Object> notice = new LinkedHashMap<>();
        notice.put("id", "1");
        notice.put("title", "系统公告");
        notice.put("description", "金币可在个人中心查看明细");
        notice.put("image", "");
        notices.add(notice);
    }

    void register(Map<String, StubServer.Handler> routes) {
        routes.put("/api/v1/index", this::index);
        routes.put("/api/v1/article/list", this::articleList);
        routes.put("/api/v1/task/getTaskList", this::taskList);
        routes.put("/api/v1/task/openCoin", this::openCoin);
        routes.put("/api/v1/member/online", this::online);
        routes.put("/api/v1/member/onlineStatus", this::onlineStatus);
        routes.put("/api/v1/user/info", this::userInfo);
        routes.put("/api/v1/member/setCardCode", this::setCardCode);
        routes.put("/api/v1/member/card", this::cardList);
        // each article's page, at the address the feed names
        for (List<Map<String, Object>> list : articles.values()) {
            for (Map<String, Object> a : list) {
                routes.put(((String) a.get("url")).substring(server.address.length()), H5Api.plain((String) a.get("title")));
            }
        }
    }

    private static Map<String, Object> entry(int id, String name, String openType, String url) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("name", name);
        m.put("icon", "");
        m.put("image", "");
        m.put("open_type", openType);
        m.put("url", url);
        return m;
    }

    private synchronized Progress of(Accounts.Account a) {
        return progress.computeIfAbsent(a.id, k -> new Progress());
    }

    /** Adds coins (fewer for a spending) to the balance and the account's coin log: type 1 a gain, 2 a spending. */
    synchronized void earn(Accounts.Account a, int coin, String why) {
        a.coin += coin;
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("type", coin >= 0 ? 1 : 2);
        row.put("content", why);
        row.put("add_time", System.currentTimeMillis() / 1000);
        row.put("coin", String.valueOf(Math.abs(coin)));
        of(a).log.add(0, row);
    }

    // ---------------------------------------------------------------- home feed

    private Object index(StubServer.Req req) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("banner", banners);
        d.put("announcement", announcements);
        d.put("notice", notices);
        return StubServer.ok(d);
    }

    /** The feed's article at this link, or null (what getOutMedia reads a copied link as). */
    public Map<String, Object> article(String url) {
        for (List<Map<String, Object>> list : articles.values()) {
            for (Map<String, Object> a : list) {
                if (a.get("url").equals(url)) {
                    return a;
                }
            }
        }
        return null;
    }

    private Object articleList(StubServer.Req req) {
        List<Map<String, Object>> all = articles.get(parse(req.get("bid"), 1));
        int page = Math.max(1, parse(req.get("page"), 1));
        int limit = Math.max(1, parse(req.get("limit"), 10));
        List<Map<String, Object>> list = new ArrayList<>();
        if (all != null) {
            for (int i = (page - 1) * limit; i < Math.min(all.size(), page * limit); i++) {
                list.add(all.get(i));
            }
        }
        return StubServer.ok(java.util.Collections.singletonMap("list", list));
    }

    private static int parse(String s, int otherwise) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    // ---------------------------------------------------------------- tasks and coins

    private Object taskList(StubServer.Req req) {
        Accounts.Account a = server.caller(req);
        if (a == null) {
            return StubServer.reply(302, "请重新登录", null);
        }
        Progress p = of(a);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("upic", a.avatar);
        d.put("name", a.name);
        d.put("coin", String.valueOf(a.coin));
        d.put("card_code", p.cardCode);
        d.put("url", server.address + "/h5/card");
        Map<String, Object> box = new LinkedHashMap<>();
        long wait = (p.boxAt - System.currentTimeMillis() + 999) / 1000;
        box.put("is_show", 1);
        box.put("is_do", 0);
        box.put("btn_close_text", "已领取");
        box.put("next_time", (int) Math.max(0, wait));
        List<Map<String, Object>> newbie = new ArrayList<>();
        newbie.add(newbieTask("实名认证", a.isAuth == 1));
        newbie.add(newbieTask("完善信息", !a.avatar.isEmpty()));
        newbie.add(newbieTask("观看视频", p.adTimes > 0));
        box.put("task_list", newbie);
        d.put("time_task", java.util.Collections.singletonMap("new_info", box));

        List<Map<String, Object>> daily = new ArrayList<>();
        daily.add(task(15, 2, "在线时长", "在线满" + onlineTarget + "秒奖励", ONLINE_COIN, 1,
                p.onlineSeconds >= onlineTarget ? 1 : 0, "在线中", "已完成", ""));
        Map<String, Object> ad = task(9, 2, "看视频赚金币", "每次奖励", REWARDS.get("7"), AD_TASK_TIMES,
                p.adTimes, "去观看", "已完成", "");
        ad.put("is_do", p.adTimes >= AD_TASK_TIMES ? 1 : 0);
        daily.add(ad);
        daily.add(task(6, 3, "去聊天", "和好友聊一聊", 0, 1, 0, "去聊天", "已完成", ""));
        d.put("date_task", daily);

        List<Map<String, Object>> up = new ArrayList<>();
        up.add(task(12, 3, "完善信息", "设置头像和昵称", 0, 1, a.avatar.isEmpty() ? 0 : 1, "去完善", "已完成", ""));
        up.add(task(14, 3, "实名认证", "完成实名认证", 0, 1, a.isAuth, "去认证", "已认证", ""));
        up.add(task(11, 3, "邀请好友", "邀请好友一起赚", 0, 1, 0, "去邀请", "已完成", ""));
        d.put("up_task", up);

        List<Accounts.Account> everyone = server.accounts.all();
        everyone.sort((x, y) -> Long.compare(y.coin, x.coin));
        List<Map<String, Object>> rank = new ArrayList<>();
        for (Accounts.Account x : everyone) {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("name", x.name);
            r.put("coin", String.valueOf(x.coin));
            rank.add(r);
        }
        d.put("rank_list", rank);
        return StubServer.ok(d);
    }

    private static Map<String, Object> newbieTask(String name, boolean done) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("icon", "");
        m.put("coin", "10");
        m.put("is_do", done ? 1 : 0);
        m.put("btn_open_text", name);
        m.put("btn_close_text", "已完成");
        return m;
    }

    private static Map<String, Object> task(int id, int type, String title, String desc, int coin, int max,
                                            int done, String open, String close, String url) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("type", type);
        m.put("icon", "");
        m.put("title", title);
        m.put("title_color", "#333333");
        m.put("coin", coin > 0 ? String.valueOf(coin) : "");
        m.put("desc", desc);
        m.put("max_num", max);
        m.put("do_num", done);
        m.put("is_do", done >= max ? 1 : 0);
        m.put("is_show", 1);
        m.put("btn_open_text", open);
        m.put("btn_close_text", close);
        m.put("input_title", "");
        m.put("input_color", "#999999");
        m.put("url", url);
        return m;
    }

    private Object openCoin(StubServer.Req req) {
        Accounts.Account a = server.caller(req);
        if (a == null) {
            return StubServer.reply(302, "请重新登录", null);
        }
        String mode = req.get("mode");
        Integer coin = REWARDS.get(mode);
        if (coin == null) {
            // envelopes, boxes and group sign-in
            return server.coins.openCoin(req);
        }
        Progress p = of(a);
        synchronized (this) {
            if ("4".equals(mode)) {
                if (p.boxAt > System.currentTimeMillis()) {
                    return StubServer.fail("宝箱还未开启");
                }
                p.boxAt = System.currentTimeMillis() + BOX_WAIT_SECONDS * 1000L;
            } else if ("7".equals(mode)) {
                if (p.adTimes >= AD_TASK_TIMES) {
                    return StubServer.fail("今日次数已用完");
                }
                p.adTimes++;
            }
        }
        earn(a, coin, "4".equals(mode) ? "宝箱奖励" : "看视频奖励");
        return StubServer.ok(java.util.Collections.singletonMap("coin", coin));
    }

    /** The app reports the seconds it was open; reaching the target pays the online task once. */
    private Object online(StubServer.Req req) {
        Accounts.Account a = server.caller(req);
        if (a == null) {
            return StubServer.reply(302, "请重新登录", null);
        }
        int seconds = parse(req.get("seconds"), 0);
        if (seconds <= 0) {
            return StubServer.fail("时长无效");
        }
        Progress p = of(a);
        boolean reached;
        synchronized (this) {
            reached = p.onlineSeconds < onlineTarget && p.onlineSeconds + seconds >= onlineTarget;
            p.onlineSeconds += seconds;
        }
        if (reached) {
            earn(a, ONLINE_COIN, "在线时长奖励");
        }
        return StubServer.reply(1, "success", null);
    }

    /** {seconds: still to count toward the target, has_second: counted so far}. */
    private Object onlineStatus(StubServer.Req req) {
        Accounts.Account a = server.caller(req);
        if (a == null) {
            return StubServer.reply(302, "请重新登录", null);
        }
        Progress p = of(a);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("seconds", Math.max(0, onlineTarget - p.onlineSeconds));
        d.put("has_second", p.onlineSeconds);
        return StubServer.ok(d);
    }

    // ---------------------------------------------------------------- mine

    private Object userInfo(StubServer.Req req) {
        Accounts.Account a = server.caller(req);
        if (a == null) {
            return StubServer.reply(302, "请重新登录", null);
        }
        Progress p = of(a);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("coin", a.coin);
        info.put("name", a.name);
        info.put("upic", a.avatar);
        info.put("score", 0);
        info.put("id", a.id);
        info.put("is_auth", a.isAuth);
        info.put("team_name", "");
        info.put("ycf_code", String.valueOf(a.id));
        info.put("act_card_code", p.cardCode);
        info.put("is_login", 1);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("profile_url", server.address + "/h5/profile");
        d.put("team_url", server.address + "/h5/team");
        d.put("info", info);
        List<Map<String, Object>> nav = new ArrayList<>();
        nav.add(entry(11, "邀请好友", "native", ""));
        nav.add(entry(12, "完善信息", "native", ""));
        nav.add(entry(14, "实名认证", "native", ""));
        d.put("nav_list", nav);
        List<Map<String, Object>> menus = new ArrayList<>();
        menus.add(entry(19, "我的云卡", "webview", server.address + "/h5/card"));
        menus.add(entry(20, "帮助中心", "webview", server.address + "/h5/help"));
        d.put("menus", menus);
        d.put("banner", banners);
        return StubServer.ok(d);
    }

    private Object setCardCode(StubServer.Req req) {
        Accounts.Account a = server.caller(req);
        if (a == null) {
            return StubServer.reply(302, "请重新登录", null);
        }
        String code = req.get("card_code").trim();
        synchronized (this) {
            if (!keys.remove(code)) {
                return StubServer.fail("秘钥无效");
            }
            of(a).cardCode = code;
        }
        return StubServer.reply(1, "激活成功", null);
    }

    private Object cardList(StubServer.Req req) {
        Accounts.Account a = server.caller(req);
        if (a == null) {
            return StubServer.reply(302, "请重新登录", null);
        }
        List<Map<String, Object>> log = of(a).log;
        int page = Math.max(1, parse(req.get("page"), 1));
        int limit = Math.max(1, parse(req.get("limit"), 10));
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (this) {
            for (int i = (page - 1) * limit; i < Math.min(log.size(), page * limit); i++) {
                list.add(log.get(i));
            }
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("info", java.util.Collections.singletonMap("coin", String.valueOf(a.coin)));
        d.put("list", list);
        return StubServer.ok(d);
    }
}

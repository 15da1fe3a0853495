// Part of the stand-in backend: profile changes, uploads, invites, feedback, real-name verification and the
// app package the update check points at.
package com.selvirix.stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SettingApi {

    /** Coins an inviter gets for each invited user who has logged in. */
    static final int UNIT_PRICE = 100;
    static final String RULES = "1. 好友通过您的邀请码注册并登录后，您可获得奖励。\n2. 奖励在好友登录后发放。";
    /** Path of the app package the update check hands out (see DomainApi.version). */
    public static final String APK_PATH = "/app/selvirix.apk";

    private final StubServer server;
    private Map<String, StubServer.Handler> routes;
    private int nextUpload = 1;
    /** Feedback as the server received it, newest last. */
    public final List<Map<String, String>> complaints = Collections.synchronizedList(new ArrayList<>());
    /** Last real-name submission of each account, by account id. */
    public final Map<Integer, Map<String, Object>> auths = Collections.synchronizedMap(new HashMap<>());

    SettingApi(StubServer server) {
        this.server = server;
    }

    void register(Map<String, StubServer.Handler> routes) {
        this.routes = routes;
        routes.put("/api/v1/video/setMember", this::setMember);
        routes.put("/client_api/friend/uploadSource", this::upload);
        routes.put("/api/v1/member/invite", this::invite);
        routes.put("/api/v1/complaintSub", this::complaint);
        routes.put("/api/v1/auth/getPeopleAuthDetail", this::authDetail);
        routes.put("/api/v1/auth/realPeopleAuth", this::auth);
        setApk(new byte[256 * 1024]);
    }

    /** Publishes the app package at APK_PATH; null withdraws it (the path then answers 404). */
    public void setApk(byte[] apk) {
        if (apk == null) {
            routes.remove(APK_PATH);
        } else {
            routes.put(APK_PATH, req -> apk);
        }
    }

    private Object setMember(StubServer.Req req) {
        Accounts.Account a = server.caller(req);
        if (a == null) {
            return StubServer.reply(302, "请重新登录", null);
        }
        String name = req.params.get("name");
        if (name != null) {
            if (name.trim().isEmpty() || name.length() > 10) {
                return StubServer.fail("昵称不能超过10位");
            }
            a.name = name;
        }
        if (req.params.get("upic") != null) {
            a.avatar = req.get("upic");
        }
        return StubServer.reply(1, "修改成功", null);
    }

    /** Keeps the file byte for byte and serves it under its new address, with the extension it came with. */
    private Object upload(StubServer.Req req) {
        if (server.caller(req) == null) {
            return StubServer.reply(302, "请重新登录", null);
        }
        byte[] file = req.files.get("file");
        if (file == null || file.length == 0) {
            return StubServer.fail("请选择文件");
        }
        String name = req.get("file");
        String path;
        synchronized (this) {
            path = "/upload/" + (nextUpload++) + (name.lastIndexOf('.') > 0 ? name.substring(name.lastIndexOf('.')) : "");
        }
        routes.put(path, r -> file);
        return StubServer.ok(Collections.singletonMap("url", server.address + path));
    }

    private Object invite(StubServer.Req req) {
        Accounts.Account a = server.caller(req);
        if (a == null) {
            return StubServer.reply(302, "请重新登录", null);
        }
        int page = Math.max(1, parseInt(req.get("page"), 1));
        int limit = Math.max(1, parseInt(req.get("limit"), 20));
        List<Accounts.Account> all = server.accounts.all();
        List<Map<String, Object>> invited = new ArrayList<>();
        Map<Integer, Integer> counts = new LinkedHashMap<>();
        int bound = 0;
        for (Accounts.Account u : all) {
            if (u.invitedBy == 0) {
                continue;
            }
            counts.merge(u.invitedBy, 1, Integer::sum);
            if (u.invitedBy == a.id) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("upic", u.avatar);
                row.put("name", u.name);
                row.put("add_time", u.created);
                row.put("is_bind", u.token != null ? 1 : 0);
                row.put("coin", String.valueOf(UNIT_PRICE));
                bound += u.token != null ? 1 : 0;
                invited.add(row);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        int from = Math.min(invited.size(), (page - 1) * limit);
        data.put("list", invited.subList(from, Math.min(invited.size(), from + limit)));
        if (page == 1) {
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("ycf_code", String.valueOf(a.id));
            info.put("unit_price", String.valueOf(UNIT_PRICE));
            data.put("info", info);
            Map<String, Object> share = new LinkedHashMap<>();
            share.put("title", "邀请好友");
            share.put("description", "输入邀请码 " + a.id + " 注册");
            share.put("content", "我的邀请码 " + a.id + "，注册地址：");
            share.put("url", server.address + "/invite?code=" + a.id);
            share.put("image", "");
            data.put("share", share);
            data.put("total", String.valueOf(bound * UNIT_PRICE));
            data.put("rules", RULES);
            List<Map<String, Object>> notice = new ArrayList<>();
            for (Map.Entry<Integer, Integer> e : counts.entrySet()) {
                Accounts.Account inviter = server.accounts.byId(e.getKey());
                if (inviter != null) {
                    Map<String, Object> n = new LinkedHashMap<>();
                    n.put("name", inviter.name);
                    n.put("num", String.valueOf(e.getValue()));
                    n.put("coin", String.valueOf(e.getValue() * UNIT_PRICE));
                    notice.add(n);
                }
            }
            data.put("notice", notice);
        }
        return StubServer.ok(data);
    }

    private Object complaint(StubServer.Req req) {
        if (server.caller(req) == null) {
            return StubServer.reply(302, "请重新登录", null);
        }
        if (req.get("tel").trim().isEmpty()) {
            return StubServer.fail("请输入您的联系电话");
        }
        if (req.get("complaint").trim().isEmpty()) {
            return StubServer.fail("请输入反馈内容");
        }
        Map<String, String> c = new LinkedHashMap<>(req.params);
        c.remove("token");
        complaints.add(c);
        return StubServer.reply(1, "提交成功", null);
    }

    private Object authDetail(StubServer.Req req) {
        Accounts.Account a = server.caller(req);
        if (a == null) {
            return StubServer.reply(302, "请重新登录", null);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("rs_info", auths.get(a.id));
        return StubServer.ok(data);
    }

    /** A submission waits for review (status 0); a verified account cannot submit again. */
    private Object auth(StubServer.Req req) {
        Accounts.Account a = server.caller(req);
        if (a == null) {
            return StubServer.reply(302, "请重新登录", null);
        }
        Map<String, Object> last = auths.get(a.id);
        if (last != null && !Integer.valueOf(2).equals(last.get("status"))) {
            return StubServer.fail(Integer.valueOf(1).equals(last.get("status")) ? "您已实名认证" : "您的认证正在审核中");
        }
        for (String key : new String[]{"name", "tel", "id_card"}) {
            if (req.get(key).trim().isEmpty()) {
                return StubServer.fail("请填写完整的认证信息");
            }
        }
        if (!req.get("id_card").matches("\\d{17}[\\dXx]")) {
            return StubServer.fail("身份证号格式不正确");
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("name", req.get("name"));
        info.put("tel", req.get("tel"));
        info.put("id_card", req.get("id_card"));
        info.put("type", req.get("type"));
        info.put("status", 0);
        info.put("audit_description", "");
        auths.put(a.id, info);
        return StubServer.reply(1, "提交成功，请等待审核", null);
    }

    private static int parseInt(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }
}

// Part of the stand-in backend: the link shield check and the pages the app opens (agreements, platform
// rules, bridge pages that call one native handler).
package com.selvirix.stubserver;

import com.alibaba.fastjson.JSON;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class H5Api {

    /** Links starting with one of these are refused by the shield check. */
    public final List<String> shielded = new CopyOnWriteArrayList<>();

    void register(Map<String, StubServer.Handler> routes) {
        routes.put("/client_api/setShieldInfo", this::shieldInfo);
        routes.put("/pages/about/agreement", this::agreement);
        routes.put("/pages/h5/bridge", this::bridgePage);
        // the pages the server's own data names (home banners, the mine tab, tasks, the seven-day gift; articles: HomeApi)
        routes.put("/h5/help", plain("帮助中心"));
        routes.put("/h5/guide", plain("新手指南"));
        routes.put("/h5/card", plain("我的云卡"));
        routes.put("/h5/team", plain("我的团队"));
        routes.put("/h5/profile", plain("个人主页"));
        routes.put("/h5/seven", plain("新人七天礼"));
    }

    private Object shieldInfo(StubServer.Req req) {
        String link = req.get("link");
        if (link.isEmpty()) {
            return StubServer.fail("链接为空");
        }
        int type = 0;
        for (String prefix : shielded) {
            if (link.startsWith(prefix)) {
                type = 1;
            }
        }
        return StubServer.ok(Collections.singletonMap("type", type));
    }

    /** type 1 用户协议, 2 隐私政策, 3 平台行为规范. */
    private Object agreement(StubServer.Req req) {
        switch (req.get("type")) {
            case "1":
                return page("用户协议", "<p>用户协议正文</p>");
            case "2":
                return page("隐私政策", "<p>隐私政策正文</p>");
            case "3":
                return page("平台行为规范", "<p>平台行为规范正文</p>");
            default:
                return StubServer.fail("no such agreement: " + req.get("type"));
        }
    }

    /** A page that calls the native handler `handler` with `data` once the bridge is ready. */
    private Object bridgePage(StubServer.Req req) {
        String handler = js(req.get("handler"));
        String data = js(req.get("data"));
        return page(req.get("title").isEmpty() ? req.get("handler") : req.get("title"), "<pre id=\"reply\"></pre><script>"
                + "document.addEventListener('WebViewJavascriptBridgeReady',function(e){"
                + "['doH5Resume','getReward','doWxShareTrigger','shareResultCallback'].forEach(function(n){"
                + "e.bridge.registerHandler(n,function(d,cb){document.getElementById('reply').textContent+=n+' '+d+'\\n';cb('');});});"
                + "if(" + handler + ")e.bridge.callHandler(" + handler + "," + data + ",function(r){"
                + "document.getElementById('reply').textContent+=r+'\\n';});});</script>");
    }

    /** A plain page with its title. */
    static StubServer.Handler plain(String title) {
        return req -> page(title, "<h1>" + title.replace("<", "&lt;") + "</h1>");
    }

    private static String js(String value) {
        return JSON.toJSONString(value).replace("</", "<\\/");
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title.replace("<", "&lt;")
                + "</title></head><body>" + body + "</body></html>";
    }
}

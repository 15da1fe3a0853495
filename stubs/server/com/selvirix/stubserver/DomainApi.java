// Part of the stand-in backend: the start-up sources (domain, OSS config, app config and update check).
package com.selvirix.stubserver;

import com.alibaba.fastjson.JSON;
import com.lins.antisafe.AntiJni;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class DomainApi {

    /** The value the app checks before it accepts a start-up reply. */
    static final String IS_VZ = "e6865f91738ea9a660bc1a17e8dd496e";

    private final StubServer server;
    /** The version block of every start-up reply; a test may raise it to offer an update. */
    public final Map<String, Object> version = new LinkedHashMap<>();

    DomainApi(StubServer server) {
        this.server = server;
        version.put("android_update", 0);
        version.put("android_version", "");
        version.put("android_info", "");
        version.put("android_url", "");
        version.put("android_force", 0);
    }

    void register(Map<String, StubServer.Handler> routes) {
        StubServer.Handler encoded = req -> StubServer.ok(AntiJni.getEnc(JSON.toJSONString(domain())));
        routes.put("/huaaetkp.php", encoded);
        routes.put("/zy0rrxrk.php", encoded);
        routes.put("/config_oss.json", encoded);
        routes.put("/api/v3/getAppConfig", encoded);
        routes.put("/api/v1/getAppUpdate", encoded);
        routes.put("/client_api/emoji", req -> StubServer.ok(JSON.parseObject("{\"list\":[\"😀\",\"😂\",\"😍\",\"👍\",\"🙏\",\"🎉\",\"❤\"]}")));
        routes.put("/client_api/getShieldList", req -> StubServer.ok(new ArrayList<>()));
    }

    /** The start-up reply: every domain is this server. */
    Map<String, Object> domain() {
        String host = server.address;
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("api_domain", host);
        d.put("api_domain_by", host);
        d.put("h5_domain", host);
        d.put("im_domain", host.substring("http://".length()));
        d.put("files_url", host);
        d.put("link_url", host);
        d.put("is_vz", IS_VZ);
        d.put("domain_order", "12345");
        d.put("domain_order_change", 0);
        d.put("version", version);
        d.put("ad", server.coins.ad);
        d.put("u_list", new ArrayList<String>());
        d.put("white_list", new ArrayList<String>());
        return d;
    }
}

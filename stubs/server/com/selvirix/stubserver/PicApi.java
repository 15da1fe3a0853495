// Part of the stand-in backend: a group's invite card (the link its QR code carries), the group's header,
// joining a group by a scanned card, and pictures uploaded as Base64 (kept in memory and served back).
package com.selvirix.stubserver;

import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PicApi {

    private final StubServer server;
    /** Uploaded pictures; a picture's id is its index. */
    private final List<byte[]> pictures = new ArrayList<>();

    PicApi(StubServer server) {
        this.server = server;
    }

    void register(Map<String, StubServer.Handler> routes) {
        routes.put("/client_api/group/invite_info", this::inviteInfo);
        routes.put("/client_api/photo/uploadImages", this::upload);
        routes.put("/client_api/photo/show", this::show);
    }

    private Object upload(StubServer.Req req) {
        byte[] picture;
        try {
            picture = Base64.getDecoder().decode(req.get("base"));
        } catch (IllegalArgumentException e) {
            picture = new byte[0];
        }
        if (server.caller(req) == null || picture.length == 0) {
            return StubServer.fail(picture.length == 0 ? "图片上传失败" : "请先登录");
        }
        int id;
        synchronized (pictures) {
            id = pictures.size();
            pictures.add(picture);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("url", server.address + "/client_api/photo/show?id=" + id);
        return StubServer.ok(data);
    }

    /** The picture's bytes, or a 404 envelope for an unknown id. */
    private Object show(StubServer.Req req) {
        synchronized (pictures) {
            try {
                return pictures.get(Integer.parseInt(req.get("id")));
            } catch (RuntimeException e) {
                return StubServer.fail("not found");
            }
        }
    }

    /** The card: a link to this server naming the group (id) and the member who invites (pid), from_type 1. */
    private Object inviteInfo(StubServer.Req req) {
        Accounts.Account me = server.caller(req);
        Accounts.Group g = server.accounts.group(req.get("id"));
        if (me == null || g == null || !g.members.contains(me.id)) {
            return StubServer.fail(me == null ? "请先登录" : "你不在该群中");
        }
        String url = server.address + "/invite?from_type=1&id=" + g.id + "&pid=" + me.id;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("url", url);
        return StubServer.ok(data);
    }

}

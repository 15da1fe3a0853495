// Part of the stand-in backend: SMS codes, login and sign-up, password reset and logout.
package com.selvirix.stubserver;

import com.selvirix.normal.util.base.Tools;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class LoginApi {

    private final StubServer server;

    LoginApi(StubServer server) {
        this.server = server;
    }

    void register(Map<String, StubServer.Handler> routes) {
        routes.put("/api/v1/sendMsg", this::sendMsg);
        routes.put("/api/v1/login3", this::login);
        routes.put("/api/v1/backPassword", this::backPassword);
        routes.put("/api/v1/logout", this::logout);
        routes.put("/api/v1/getMyInfo", this::myInfo);
    }

    private Object sendMsg(StubServer.Req req) {
        String tel = req.get("tel");
        if (tel.isEmpty()) {
            return StubServer.fail("请输入手机号");
        }
        server.accounts.sendCode(tel);
        return StubServer.ok(Collections.singletonMap("is_reg", server.accounts.byTel(tel) == null ? 0 : 1));
    }

    private Object login(StubServer.Req req) {
        String type = req.get("login_type");
        String tel = decrypt(req.get("tel"));
        Accounts.Account account = server.accounts.byTel(tel);
        if ("0".equals(type)) {
            if (account == null || !account.password.equals(req.get("password"))) {
                return StubServer.fail("账号或密码错误");
            }
        } else if ("2".equals(type)) {
            // a WeChat login whose account has no phone yet: the app binds one (type 3)
            return StubServer.ok(Collections.singletonMap("is_bind", 0));
        } else if ("1".equals(type) || "5".equals(type) || "3".equals(type)) {
            if (!server.accounts.useCode(tel, req.get("code"))) {
                return StubServer.fail("验证码错误");
            }
            if ("5".equals(type)) {
                if (req.get("password").isEmpty()) {
                    return StubServer.fail("请输入密码");
                }
                if (account == null) {
                    account = server.accounts.create(tel, req.get("password"));
                    String inviter = decrypt(req.get("ycf_code"));
                    account.invitedBy = inviter.matches("\\d{1,9}") ? Integer.parseInt(inviter) : 0;
                }
                account.password = req.get("password");
            } else if ("3".equals(type) && account == null) {
                account = server.accounts.create(tel, "");
            } else if (account == null) {
                return StubServer.fail("该手机号未注册");
            }
        } else {
            return StubServer.fail("不支持的登录方式");
        }
        server.accounts.login(account);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userInfo", userInfo(account));
        data.put("is_bind", 1);
        return StubServer.ok(data);
    }

    static Map<String, Object> userInfo(Accounts.Account a) {
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("id", String.valueOf(a.id));
        u.put("token", a.token);
        u.put("name", a.name);
        u.put("upic", a.avatar);
        u.put("tel", a.tel);
        u.put("ycf_code", String.valueOf(a.id));
        u.put("is_auth", a.isAuth);
        return u;
    }

    /** The caller's profile, in the login reply's shape (LoginResp). */
    private Object myInfo(StubServer.Req req) {
        Accounts.Account account = server.caller(req);
        if (account == null) {
            return StubServer.reply(302, "请重新登录", null);
        }
        return StubServer.ok(Collections.singletonMap("userInfo", userInfo(account)));
    }

    private Object backPassword(StubServer.Req req) {
        String tel = req.get("tel");
        Accounts.Account account = server.accounts.byTel(tel);
        if (account == null) {
            return StubServer.fail("该手机号未注册");
        }
        if (!server.accounts.useCode(tel, req.get("code"))) {
            return StubServer.fail("验证码错误");
        }
        if (req.get("password").isEmpty()) {
            return StubServer.fail("请输入密码");
        }
        account.password = req.get("password");
        return StubServer.reply(1, "修改成功", null);
    }

    private Object logout(StubServer.Req req) {
        Accounts.Account account = server.caller(req);
        if (account == null) {
            return StubServer.reply(302, "请重新登录", null);
        }
        server.accounts.logout(account);
        return StubServer.reply(1, "退出成功", null);
    }

    /** The login fields come DES-encrypted with the app's key (an encoding of the protocol). */
    static String decrypt(String value) {
        if (value.isEmpty()) {
            return value;
        }
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES")
                    .generateSecret(new DESKeySpec(Tools.getRandomSign1().getBytes(StandardCharsets.UTF_8))));
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(value.trim())), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return value;
        }
    }
}

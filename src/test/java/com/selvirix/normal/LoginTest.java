/*
 * Walks LoginActivity, LoginBindPhoneActivity and SplashActivity through accounts on the local
 * StubServer: a code is requested on screen, read back from server.accounts.lastCode as if the SMS
 * had brought it, then typed in. Each test opens a fresh LoginActivity through open, which ticks
 * the cb checkbox first, and works on that screen through type and click. signUp chains open, a
 * new number, askCode and the submit tap; the login, reset and logout tests start from it and
 * blank TOKEN in SPUtils to appear logged out. Success is judged by the next started activity and
 * by what SPUtils holds.
 */
package com.selvirix.normal;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.constants.BaseConstants;
import com.selvirix.normal.http.base.HttpConstants;
import com.selvirix.normal.http.base.NetReqUtil;
import com.selvirix.normal.http.bean.net.LoginHttp;
import com.selvirix.normal.listener.IHttpListener;
import com.alibaba.fastjson.JSON;
import com.selvirix.normal.module.login.LoginActivity;
import com.selvirix.normal.module.login.LoginBindPhoneActivity;
import com.selvirix.normal.module.login.entity.LoginReq;
import com.selvirix.normal.module.openinstall.SplashActivity;
import com.selvirix.normal.ui.MainActivity;
import com.selvirix.normal.util.base.SPUtils;
import com.selvirix.stubserver.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login screen against the stand-in server: SMS code, sign-up, code and password login, reset, logout. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private static final AtomicInteger PHONES = new AtomicInteger(1000);
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The same server serves every test in the class, so accounts created by one test stay on
        // it.
        server = StubServer.ensureStarted();
    }

    private static String newPhone() {
        // Numbers come from AppDriver.newPhone, which MainScreenTest also uses for its accounts.
        return AppDriver.newPhone();
    }

    /**
     * Set by open and used by type, click, askCode and assertOpensMain; the logout test relies on
     * signUp leaving it at the screen it used.
     */
    private LoginActivity login;

    private LoginActivity open() {
        // The cb checkbox is ticked straight after setup, before any button is pressed.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) login.findViewById(R.id.cb)).setChecked(true);
        return login;
    }

    private void type(int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    private void click(int id) {
        login.findViewById(id).performClick();
    }

    /** Asks for a code and returns it, as the SMS would bring it. */
    private String askCode(String phone) {
        type(R.id.et_phone, phone);
        // Clearing toasts keeps a success toast from an earlier request in the same test from
        // satisfying the wait.
        ShadowToast.reset();
        click(R.id.ll_get_code);
        // a code is used up at login, so a non-empty one here is the new one
        assertTrue(AppDriver.waitFor(() -> server.accounts.lastCode(phone) != null, 10));
        assertTrue(AppDriver.waitForToast("获取成功", 10));
        return server.accounts.lastCode(phone);
    }

    private void assertOpensMain() {
        // Returns null if nothing started within the limit, which assertNotNull reports before the
        // class check.
        Intent next = AppDriver.nextStarted(login, 10);
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The main screen alone is not enough: the login must also be stored.
        assertTrue(BaseConstants.isLogin());
    }

    /** Signs a new number up with code and password; returns the number. */
    private String signUp(String password) {
        open();
        String phone = newPhone();
        String code = askCode(phone);
        type(R.id.et_code, code);
        type(R.id.et_psw, password);
        // On a new number, code plus password signs the number up and logs it in with the same
        // tap.
        click(R.id.tv);
        assertOpensMain();
        return phone;
    }

    @Test
    public void newNumberSignsUpWithCodeAndPassword() {
        String phone = signUp("secret1");
        // The stored ID is the server's account id written as a string.
        assertEquals(String.valueOf(server.accounts.byTel(phone).id), SPUtils.get(BaseApps.getInstance(), "ID"));
    }

    @Test
    public void existingNumberLogsInWithCode() {
        String phone = signUp("secret1");
        // A blank token makes the app count as logged out, so the next login is a real one.
        SPUtils.put(BaseApps.getInstance(), "TOKEN", "");
        open();
        type(R.id.et_code, askCode(phone));
        click(R.id.tv);
        assertOpensMain();
    }

    @Test
    public void passwordLoginAndItsRefusals() {
        String phone = signUp("secret1");
        SPUtils.put(BaseApps.getInstance(), "TOKEN", "");
        open();
        // tv_code_psw switches to password login.
        click(R.id.tv_code_psw);
        type(R.id.et_phone, phone);
        type(R.id.et_psw, "");
        click(R.id.tv);
        // An empty password is refused on the phone, so the toast is read at once without waiting
        // for the server.
        assertEquals("请输入密码", AppDriver.lastToast());
        type(R.id.et_psw, "wrong12");
        click(R.id.tv);
        // A wrong password goes to the server, and its refusal arrives later as a toast.
        assertTrue(AppDriver.waitForToast("账号或密码错误", 10));
        type(R.id.et_psw, "secret1");
        click(R.id.tv);
        assertOpensMain();
    }

    @Test
    public void wrongCodeIsRefused() {
        open();
        String phone = newPhone();
        String code = askCode(phone);
        // The typed code always differs from the real one: "000000", or "111111" when the real
        // code happens to be "000000".
        type(R.id.et_code, code.equals("000000") ? "111111" : "000000");
        type(R.id.et_psw, "secret1");
        click(R.id.tv);
        assertTrue(AppDriver.waitForToast("验证码错误", 10));
        // A refused code leaves no token stored.
        assertTrue(SPUtils.get(BaseApps.getInstance(), "TOKEN").isEmpty());
    }

    @Test
    public void forgottenPasswordIsResetWithCode() {
        String phone = signUp("secret1");
        SPUtils.put(BaseApps.getInstance(), "TOKEN", "");
        open();
        // tv_forget switches to reset mode, which shows the second password field checked below.
        click(R.id.tv_forget);
        type(R.id.et_code, askCode(phone));
        assertEquals(android.view.View.VISIBLE, login.findViewById(R.id.ll_psw_again).getVisibility());
        type(R.id.et_psw, "newpass2");
        type(R.id.et_psw_again, "newpass2");
        click(R.id.tv);
        // back in password mode once the server took the new password
        assertTrue(AppDriver.waitFor(() -> login.findViewById(R.id.ll_psw_again).getVisibility() != android.view.View.VISIBLE, 10));
        // The phone is typed again for the password login that follows the reset.
        type(R.id.et_phone, phone);
        type(R.id.et_psw, "newpass2");
        click(R.id.tv);
        assertOpensMain();
    }

    @Test
    public void logoutClearsTheLoginAndAStaleTokenLeadsBackToLogin() {
        signUp("secret1");
        // A one-element array lets the anonymous listener hand its outcome back to the test.
        String[] result = new String[1];
        LoginHttp.getInstance().doLogout(login, new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                result[0] = "ok";
            }

            @Override
            public void onError(String msg) {
                result[0] = "error";
            }
        });
        assertTrue(AppDriver.waitFor(() -> result[0] != null, 10));
        assertEquals("ok", result[0]);
        // A successful logout blanks the stored token.
        assertTrue(SPUtils.get(BaseApps.getInstance(), "TOKEN").isEmpty());

        // the token of a login that the server no longer knows: status 302 sends the user to log in
        SPUtils.put(BaseApps.getInstance(), "TOKEN", "stale");
        LoginHttp.getInstance().doLogout(login, new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
            }

            @Override
            public void onError(String msg) {
            }
        });
        // The stale token's request ends with the login screen started and the token blanked.
        Intent next = AppDriver.nextStarted(login, 10);
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(SPUtils.get(BaseApps.getInstance(), "TOKEN").isEmpty());

        // a reply that the phone's clock is wrong fails the request, with or without its dialog
        assertEquals("error:时间异常", AppDriver.answer(listener -> NetReqUtil.handlerNextResult(login,
                HttpConstants.HTTP_RESPONSE_TIME_FAIL, "时间异常", "", false, listener)));
    }

    @Test
    public void bindingAPhoneLogsTheAccountIn() {
        LoginReq req = new LoginReq();
        // Login type "3" goes in as JSON under loginInfo, the extra the bind screen reads.
        req.setLogin_type("3");
        LoginBindPhoneActivity bind = Robolectric.buildActivity(LoginBindPhoneActivity.class,
                new Intent().putExtra("loginInfo", JSON.toJSONString(req))).setup().get();
        String phone = newPhone();
        ((EditText) bind.findViewById(R.id.et_phone)).setText(phone);
        // ll_wx_get_code asks the server for a code for the typed number.
        bind.findViewById(R.id.ll_wx_get_code).performClick();
        assertTrue(AppDriver.waitFor(() -> server.accounts.lastCode(phone) != null, 10));
        ((EditText) bind.findViewById(R.id.et_code)).setText(server.accounts.lastCode(phone));
        bind.findViewById(R.id.btn).performClick();
        // Binding finishes the screen and returns the login through its result intent.
        assertTrue(AppDriver.waitFor(bind::isFinishing, 10));
        Intent result = shadowOf(bind).getResultIntent();
        // successStr carries the same userInfo.token the server holds for the bound number.
        assertEquals(server.accounts.byTel(phone).token,
                JSON.parseObject(result.getStringExtra("successStr")).getJSONObject("userInfo").getString("token"));
    }

    @Test
    public void aStoredLoginStartsOnTheMainScreen() throws Exception {
        // A stored token together with IS_FIRST_LOAD sends the splash straight on to the main
        // screen.
        SPUtils.putBoolean(BaseApps.getInstance(), "IS_FIRST_LOAD", true);
        SPUtils.put(BaseApps.getInstance(), "TOKEN", "stored");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash waits for its start-up request, hence the longer limit.
        Intent next = AppDriver.nextStarted(splash, 30);
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // the start-up reply was decoded, accepted and stored
        assertTrue(SPUtils.get(BaseApps.getInstance(), "DOMAIN_INFO").contains(server.address));
    }
}

/*
 * Robolectric tests of the profile, about, invite, feedback, real-name and update screens, run
 * against a StubServer shared by the class. Before each test a new account is created and logged
 * in on the server, and the same user is written into the app's login state and preferences with
 * the server address as DOMAIN, so screens open already logged in without going through the login
 * screen. Tests click views, answer pickers through receiveResult and check toasts, the server's
 * accounts, complaints and version data, and the stored SPUtils values. After each test the update
 * flags are set back to 0, so an update offered by one test is not shown in the next.
 */
package com.selvirix.normal;

import android.app.Activity;
import android.app.Dialog;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.luck.picture.lib.entity.LocalMedia;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.constants.BaseConstants;
import com.selvirix.normal.module.auth.AuthManualActivity;
import com.selvirix.normal.module.login.LoginActivity;
import com.selvirix.normal.module.setting.SettingAboutUsActivity;
import com.selvirix.normal.module.setting.SettingInfoActivity;
import com.selvirix.normal.module.setting.SettingInviteActivity;
import com.selvirix.normal.module.setting.SettingSuggestActivity;
import com.selvirix.normal.module.updated.dialog.AppUpdateSystemSettingDialog;
import com.selvirix.normal.util.base.SPUtils;
import com.selvirix.stubserver.Accounts;
import com.selvirix.stubserver.SettingApi;
import com.selvirix.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings and account screens against the stand-in server: profile, about, invite, feedback, real-name, update. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private static final AtomicInteger PHONES = new AtomicInteger(2000);
    private static StubServer server;
    /**
     * Replaced before every test by logIn, so no test sees another test's account.
     */
    private Accounts.Account me;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.ensureStarted();
    }

    /** A signed-up user, logged in as the login screen would leave it. */
    @Before
    public void logIn() {
        me = server.accounts.create(AppDriver.newPhone(), "secret1");
        // The server login issues the token that is copied into the app's user data below.
        server.accounts.login(me);
        // Key order is kept in the JSON; the id goes in as a string.
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("id", String.valueOf(me.id));
        user.put("token", me.token);
        user.put("name", me.name);
        user.put("upic", me.avatar);
        user.put("tel", me.tel);
        // The user map is wrapped as {"userInfo": user} before being handed to getLoginSuccess.
        BaseConstants.getLoginSuccess(JSON.toJSONString(java.util.Collections.singletonMap("userInfo", user)));
        BaseConstants.getDomainFail();
        // Written after getDomainFail, so the server address is the DOMAIN value left in place.
        SPUtils.put(BaseApps.getInstance(), "DOMAIN", server.address);
        // Granted up front so that the picker and camera flows do not stop at a permission
        // request.
        shadowOf(BaseApps.getInstance()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
    }

    @After
    public void noUpdate() {
        // The update tests set these to 1; resetting them keeps the version check quiet in later
        // tests.
        server.domain.version.put("android_update", 0);
        server.domain.version.put("android_force", 0);
    }

    private static <T extends Activity> T open(Class<T> cls) {
        T a = Robolectric.buildActivity(cls).setup().get();
        // Runs work posted to the main looper during setup, so views show loaded data before the
        // asserts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return a;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks a debounced control (ClickRepeatUtil lets one click a second through). */
    private static void slowClick(View v) {
        // A condition that is never true makes waitFor use up its whole limit, which spaces this
        // click from the one before it.
        AppDriver.waitFor(() -> false, 1);
        v.performClick();
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** A picture as the picker hands it back. */
    private static Intent picked(String name) throws Exception {
        File f = new File(BaseApps.getInstance().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // A few bytes are enough, since only the file's presence and upload are checked.
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        }
        LocalMedia m = new LocalMedia();
        m.setPath(f.getPath());
        m.setCompressPath(f.getPath());
        m.setMimeType("image/jpeg");
        m.setWidth(10);
        m.setHeight(10);
        ArrayList<LocalMedia> list = new ArrayList<>();
        list.add(m);
        // The list goes under "extra_result_media", the extra the picker result is read from.
        return new Intent().putParcelableArrayListExtra("extra_result_media", list);
    }

    /** Answers the picker the activity opened last with one picture. */
    private static void pick(Activity a, String name) throws Exception {
        Intent next = AppDriver.nextStarted(a, 5);
        assertNotNull(next);
        // Delivered as the result of the picker intent the activity itself started, as the gallery
        // would return it.
        shadowOf(a).receiveResult(next, Activity.RESULT_OK, picked(name));
    }

    @Test
    public void profileShowsTheUserAndChangesNameAvatarAndSwitch() throws Exception {
        SettingInfoActivity info = open(SettingInfoActivity.class);
        assertEquals(me.name, text(info, R.id.tv_name));
        assertEquals(me.tel, text(info, R.id.tv_tel));
        // The version label has a leading V here, while the about screen shows the bare number.
        assertEquals("V2.9.3", text(info, R.id.tv_version));

        // nickname: ten characters is the most the dialog allows, eleven are refused
        slowClick(info.findViewById(R.id.ll_name));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et)).setText("一二三四五六七八九十壹");
        slowClick(dialog.findViewById(R.id.tv));
        // The toast is read right after the click, so the refusal happens on the screen without
        // any request.
        assertEquals("昵称不能超过10位", AppDriver.lastToast());
        ((EditText) dialog.findViewById(R.id.et)).setText("一二三四五六七八九十");
        slowClick(dialog.findViewById(R.id.tv));
        assertTrue(AppDriver.waitForToast("修改成功", 10));
        // The server's record changes, and the labels and stored USER_INFO JSON follow it.
        assertEquals("一二三四五六七八九十", me.name);
        assertEquals("一二三四五六七八九十", text(info, R.id.tv_name));
        assertTrue(SPUtils.get(BaseApps.getInstance(), "USER_INFO").contains("一二三四五六七八九十"));

        // avatar: explanation, chooser, gallery, upload, set
        slowClick(info.findViewById(R.id.rl_head));
        // Accepts the explanation dialog; the chooser with the gallery entry only opens after
        // that.
        confirm();
        assertTrue(AppDriver.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.ll_gallery) != null, 5));
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_gallery).performClick();
        pick(info, "avatar.jpg");
        // The server assigns the uploaded avatar an address under /upload/.
        assertTrue(AppDriver.waitFor(() -> me.avatar.startsWith(server.address + "/upload/"), 10));
        assertTrue(AppDriver.waitFor(() -> SPUtils.get(BaseApps.getInstance(), "USER_INFO").contains(me.avatar), 10));

        // the switch: turning recommendations off is what the no-more-personalisation toast says
        com.suke.widget.SwitchButton sb = info.findViewById(R.id.sb);
        sb.setChecked(true);
        assertTrue(AppDriver.waitFor(() -> "打开个性化推荐".equals(text(info, R.id.tv_sb)), 3));
        // PUSH_SETTING is stored as "1" when on and "0" when off.
        assertEquals("1", SPUtils.get(BaseApps.getInstance(), "PUSH_SETTING"));
        sb.setChecked(false);
        assertTrue(AppDriver.waitForToast("我们将不再提供个性化服务及个性化推荐", 3));
        assertEquals("0", SPUtils.get(BaseApps.getInstance(), "PUSH_SETTING"));
    }

    /** Confirm, log out on the server, and finish with RESULT_OK, which the main screen answers (10003) by opening login. */
    private void logsOutThrough(int row) throws Exception {
        SettingInfoActivity info = open(SettingInfoActivity.class);
        String token = me.token;
        // row is ll_quit or ll_delete; both go through the same confirm-and-logout path.
        info.findViewById(row).performClick();
        confirm();
        assertTrue(AppDriver.waitFor(info::isFinishing, 10));
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
        // A null token lookup shows that the server ended the session, not just the app.
        assertEquals(null, server.accounts.byToken(token));
        assertFalse(BaseConstants.isLogin());
    }

    @Test
    public void logoutGoesBackToLogin() throws Exception {
        logsOutThrough(R.id.ll_quit);
    }

    @Test
    public void deleteAccountRowIsWired() throws Exception {
        logsOutThrough(R.id.ll_delete);
    }

    @Test
    public void aboutShowsVersionPagesAndQuitLogsOut() throws Exception {
        SettingAboutUsActivity about = open(SettingAboutUsActivity.class);
        assertEquals("2.9.3版本", text(about, R.id.tv_version));
        assertEquals(2, ((RecyclerView) about.findViewById(R.id.rv)).getAdapter().getItemCount());

        String token = me.token;
        about.findViewById(R.id.ll_quit).performClick();
        // Unlike the profile screen, which finishes with a result, the about screen opens
        // LoginActivity itself.
        Intent next = AppDriver.nextStarted(about, 10);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(null, server.accounts.byToken(token));
        assertFalse(BaseConstants.isLogin());
    }

    @Test
    public void inviteShowsCodeLinkRulesNoticesAndThePagedList() throws Exception {
        // Twenty-three invitees; those with even i (0, 2, ..., 22, so 12 of them) are also logged
        // in.
        for (int i = 0; i < 23; i++) {
            Accounts.Account u = server.accounts.create(AppDriver.newPhone(), "x");
            u.invitedBy = me.id;
            if (i % 2 == 0) {
                server.accounts.login(u);
            }
        }
        SettingInviteActivity invite = open(SettingInviteActivity.class);
        // The invite code shown ends with the user's id. The last toast is the failure message, so
        // a load error is visible.
        assertTrue(AppDriver.lastToast(), AppDriver.waitFor(() -> text(invite, R.id.tv_ym).endsWith(String.valueOf(me.id)), 10));
        assertEquals("已获得1200" + invite.getString(R.string.coin_des), text(invite, R.id.tv_four));
        invite.findViewById(R.id.tv_copy).performClick();
        ClipboardManager cb = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        // tv_copy copies the bare id, while the share entry and tv_link copy the full invite link.
        assertEquals(String.valueOf(me.id), cb.getPrimaryClip().getItemAt(0).getText().toString());
        // the title's share icon, shown once the invite has loaded, opens the share grid; 复制链接 copies the link
        assertEquals(View.VISIBLE, invite.findViewById(R.id.iv_title_right).getVisibility());
        invite.findViewById(R.id.ll_title_right).performClick();
        assertTrue(AppDriver.waitFor(() -> invite.getSupportFragmentManager().findFragmentByTag("shareDialog") != null, 5));
        AppDriver.tapShareEntry(invite, "复制链接");
        assertTrue(cb.getPrimaryClip().getItemAt(0).getText().toString().endsWith("/invite?code=" + me.id));
        invite.findViewById(R.id.tv_link).performClick();
        assertTrue(cb.getPrimaryClip().getItemAt(0).getText().toString().endsWith("/invite?code=" + me.id));
        invite.findViewById(R.id.iv).performClick();
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv)).getText().toString().contains("奖励"));
        assertTrue(((ViewFlipper) invite.findViewById(R.id.view_flipper)).getChildCount() > 0);
        // countdown to the end of the day: the hours left (shown with a leading zero below ten)
        long left = com.selvirix.normal.util.base.DateYMUtil.getTodayLeft();
        // Whole hours left: getTodayLeft() divided by 3600, so 5000 seconds gives 1. parseLong
        // reads a shown "01" as 1.
        assertEquals(left / 3600, Long.parseLong(text(invite, R.id.tv_first)));

        RecyclerView rv = invite.findViewById(R.id.rv);
        // The first page holds 20 of the 23 invitees.
        assertEquals(20, rv.getAdapter().getItemCount());
        View root = invite.getWindow().getDecorView();
        // A very tall layout puts every row on screen, so loadMoreRecycleView asks for the next
        // page; that page adds the remaining 3, giving 23.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 100000);
        invite.loadMoreRecycleView();
        assertTrue(AppDriver.waitFor(() -> rv.getAdapter().getItemCount() == 23, 10));
    }

    @Test
    public void feedbackUploadsPicturesRemovesOneAndSubmits() throws Exception {
        SettingSuggestActivity s = open(SettingSuggestActivity.class);
        RecyclerView rv = s.findViewById(R.id.rv_group);
        type(s, R.id.et, "很好用");
        // Counts the three characters typed, out of 200.
        assertEquals("3/200", text(s, R.id.tv));
        for (int i = 0; i < 2; i++) {
            // findViewHolderForAdapterPosition only returns holders that have been laid out, so
            // the list is laid out before each lookup.
            rv.measure(0, 0);
            rv.layout(0, 0, 1000, 1000);
            rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.iv).performClick();
            pick(s, "fb" + i + ".jpg");
            // Pauses so that the next click on the list is not swallowed by the debounce.
            AppDriver.waitFor(() -> false, 1);
        }
        // the first picture goes: the second one's address is what is sent
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 1000);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_delete).performClick();
        // Two rows remain after deleting the first picture.
        assertEquals(2, rv.getAdapter().getItemCount());

        // refusals: an empty phone (the screen), an empty text (the server)
        s.findViewById(R.id.tv_submit).performClick();
        // Read right after the click, so the phone check happens on the screen before any request.
        assertEquals("请输入您的联系电话", AppDriver.lastToast());
        type(s, R.id.et_phone, "13800000000");
        type(s, R.id.et, "");
        s.findViewById(R.id.tv_submit).performClick();
        assertTrue(AppDriver.waitForToast("请输入反馈内容", 10));
        type(s, R.id.et, "很好用");
        // The new complaint will be at this index, which keeps earlier tests' complaints out of
        // the check.
        int before = server.settings.complaints.size();
        s.findViewById(R.id.tv_submit).performClick();
        assertTrue(AppDriver.waitFor(s::isFinishing, 10));
        Map<String, String> sent = server.settings.complaints.get(before);
        assertEquals("很好用", sent.get("complaint"));
        List<String> images = JSON.parseArray(sent.get("images"), String.class);
        // Only the remaining picture's upload address is sent.
        assertEquals(1, images.size());
        assertTrue(images.get(0).startsWith(server.address + "/upload/"));
    }

    @Test
    public void realNameSubmissionStaysUnderReview() throws Exception {
        AuthManualActivity auth = open(AuthManualActivity.class);
        AppDriver.waitFor(() -> false, 1);
        type(auth, R.id.et_name, "张三");
        auth.findViewById(R.id.tv_submit).performClick();
        // The phone is checked before submitting, even with a name filled in.
        assertEquals("请输入您的手机号码", AppDriver.lastToast());
        type(auth, R.id.et_phone, me.tel);
        type(auth, R.id.et_no, "11010519491231002X");
        AppDriver.waitFor(() -> false, 2);
        auth.findViewById(R.id.tv_submit).performClick();
        assertTrue(AppDriver.waitFor(auth::isFinishing, 10));
        assertEquals(Activity.RESULT_OK, shadowOf(auth).getResultCode());

        // Reopening loads the submitted record: the button shows the review state and the fields
        // are filled again.
        AuthManualActivity again = open(AuthManualActivity.class);
        assertTrue(AppDriver.waitFor(() -> "审核中".equals(text(again, R.id.tv_submit)), 10));
        assertEquals("张三", text(again, R.id.et_name));
        assertEquals("11010519491231002X", text(again, R.id.et_no));
    }

    @Test
    public void realNameScreenClosesWhileItsDialogShows() {
        ActivityController<AuthManualActivity> c = Robolectric.buildActivity(AuthManualActivity.class).setup();
        AppDriver.waitFor(() -> false, 1);
        // Shows a DialogFragment tagged "dialog", which is checked just below.
        c.get().doShowMsgDialog("提交中");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNotNull(c.get().getSupportFragmentManager().findFragmentByTag("dialog"));
        // its state saved and then destroyed, as on a rotation, with the dialog still up
        c.pause().stop().saveInstanceState(new android.os.Bundle()).destroy();
        // The test passes if saving state and destroying with the dialog up throws nothing.
        assertTrue(c.get().isDestroyed());
    }

    /** Offers version 2.0.0 at url; returns the dialog the version check shows from the profile screen. */
    private AppUpdateSystemSettingDialog offerUpdate(SettingInfoActivity info, String path, int force) {
        // Sets the version answer the server gives; force is put into android_force as given.
        server.domain.version.put("android_update", 1);
        server.domain.version.put("android_version", "2.0.0");
        server.domain.version.put("android_info", "修复问题");
        server.domain.version.put("android_url", server.address + path);
        server.domain.version.put("android_force", force);
        // ll_version starts the version check, which shows the update dialog.
        info.findViewById(R.id.ll_version).performClick();
        assertTrue(AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AppUpdateSystemSettingDialog, 10));
        return (AppUpdateSystemSettingDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void updateDownloadsAfterAllFilesAccessAndInstalls() throws Exception {
        SettingInfoActivity info = open(SettingInfoActivity.class);
        AppUpdateSystemSettingDialog d = offerUpdate(info, SettingApi.APK_PATH, 0);
        assertEquals("修复问题", ((TextView) d.findViewById(R.id.tv_content_update)).getText().toString());
        // Cancel is visible because force is 0.
        assertEquals(View.VISIBLE, d.findViewById(R.id.btn_cancel).getVisibility());
        // With all-files access off, the update button first sends the user to the system settings
        // screen.
        AppDriver.allFilesAccess(false);
        slowClick(d.findViewById(R.id.btn_update));
        Intent settings = AppDriver.nextStarted(info, 5);
        assertEquals(android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.getAction());
        // back from the settings screen with access granted, the download goes on
        AppDriver.allFilesAccess(true);
        // Returning from settings with access granted makes the dialog carry on with the download.
        shadowOf(info).receiveResult(settings, Activity.RESULT_OK, null);
        Intent install = AppDriver.nextStarted(info, 15);
        assertNotNull(install);
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The progress label reads 100% once the download has finished and the installer has been
        // started.
        assertEquals("100%", ((TextView) d.findViewById(R.id.tv_progress)).getText().toString());
    }

    @Test
    public void forcedUpdateHidesCancelAndAFailedDownloadOffersRetry() throws Exception {
        AppDriver.allFilesAccess(true);
        ActivityController<SettingInfoActivity> c = Robolectric.buildActivity(SettingInfoActivity.class).setup();
        SettingInfoActivity info = c.get();
        // With no APK on the server the download fails, which brings up btn_retry.
        server.settings.setApk(null);
        try {
            AppUpdateSystemSettingDialog d = offerUpdate(info, SettingApi.APK_PATH, 1);
            assertEquals(View.GONE, d.findViewById(R.id.btn_cancel).getVisibility());
            slowClick(d.findViewById(R.id.btn_update));
            assertTrue(AppDriver.waitFor(() -> d.findViewById(R.id.btn_retry).getVisibility() == View.VISIBLE, 10));
            // leaving the screen and coming back keeps the download state, so retry goes on
            c.pause().resume();
            // 64 KiB of zeros served for the retry.
            server.settings.setApk(new byte[64 * 1024]);
            slowClick(d.findViewById(R.id.btn_retry));
            Intent install = AppDriver.nextStarted(info, 15);
            assertNotNull(install);
            assertTrue(d.isShowing());
        } finally {
            // Restored in finally so later tests still get a download even when this test fails.
            server.settings.setApk(new byte[256 * 1024]);
        }
    }
}

/*
 * Robolectric tests that drive the app's picture and QR-code screens against a StubServer started
 * once for the class. Pictures are written as PNG files in the app cache and handed to screens
 * through the activity-result path, the way a gallery picker would return them. Each test first
 * signs up a fresh number through the login screen. It then either opens the contacts screen's
 * scan entry and routes the picture through CaptureCodeActivity back to its host, or uses the
 * group-create screen's avatar picker and picture preview. Results are checked through the next
 * started intent, the latest toast, server-side account state or the pixels of a shown drawable.
 */
package com.selvirix.normal;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.module.addressboxnew.InviteFriendGroupActivity;
import com.selvirix.normal.module.chat.ContactActivity;
import com.selvirix.normal.module.group.GroupCreateActivity;
import com.selvirix.normal.module.group.GroupInviteActivity;
import com.selvirix.normal.module.h5.PayH5Activity;
import com.selvirix.normal.module.h5.entity.H5Bean;
import com.selvirix.normal.module.login.LoginActivity;
import com.selvirix.normal.module.scancoded.CaptureCodeActivity;
import com.selvirix.stubserver.Accounts;
import com.selvirix.stubserver.StubServer;
import com.wizarpos.module_zxing.util.QRCodeUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pictures and QR codes: the scan screen and its hosts, the group invite QR, the picture preview. */
@RunWith(RobolectricTestRunner.class)
public class PicturesTest {

    private static final AtomicInteger PHONES = new AtomicInteger(5000);
    /**
     * The one colour that fills plain(). The avatar test compares the shown drawable's centre
     * pixel with it, and a single flat colour also gives the scanner a picture with no code in it.
     */
    private static final int PLAIN = Color.rgb(40, 120, 200);
    /**
     * Shared by every test in the class, so each test makes its own accounts and groups instead of
     * relying on earlier state.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.ensureStarted();
    }

    /** Signs a new number up through the login screen; returns its account. */
    private Accounts.Account signUp() {
        // setup() takes the activity through create, start and resume, so its views exist before
        // they are looked up.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) login.findViewById(R.id.cb)).setChecked(true);
        String phone = AppDriver.newPhone();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        // Clears earlier toasts so that the waitForToast below can only match a toast raised by
        // this request.
        org.robolectric.shadows.ShadowToast.reset();
        login.findViewById(R.id.ll_get_code).performClick();
        // The server records the code it sends to the phone, so waiting for it proves the request
        // arrived before the code is typed in.
        assertTrue(AppDriver.waitFor(() -> server.accounts.lastCode(phone) != null, 10));
        assertTrue(AppDriver.waitForToast("获取成功", 10));
        ((EditText) login.findViewById(R.id.et_code)).setText(server.accounts.lastCode(phone));
        ((EditText) login.findViewById(R.id.et_psw)).setText("secret1");
        login.findViewById(R.id.tv).performClick();
        // Sign-up counts as done only once the login screen starts another activity within the
        // wait.
        assertNotNull(AppDriver.nextStarted(login, 10));
        // The server-side record is returned because tests need its id and group membership, which
        // the screens do not expose.
        return server.accounts.byTel(phone);
    }

    /** A PNG file of the bitmap, as the gallery would hand it out. */
    private static Uri png(Bitmap bitmap, String name) throws Exception {
        // A reused name overwrites the same cache file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality value, so the flat colour and the QR modules
            // come back exactly as drawn.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    private static Bitmap plain() {
        // A 300 by 300 ARGB_8888 bitmap; eraseColor sets every pixel to PLAIN.
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(PLAIN);
        return bitmap;
    }

    /** Clicks a view of the newest popup window. */
    private static void clickInPopup(int id) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Fails with a clear assertion rather than a NullPointerException when no popup has been
        // shown.
        assertNotNull(popup);
        popup.getContentView().findViewById(id).performClick();
    }

    /** Opens the contacts screen and its popup's scan entry, with the camera allowed. */
    private static ContactActivity contactsScan() {
        // CAMERA is granted before the screen opens so that the scan entry goes on to start
        // CaptureCodeActivity, which scan() then expects.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ContactActivity contacts = Robolectric.buildActivity(ContactActivity.class).setup().get();
        // This icon opens the popup that holds the ll_pop_scan entry.
        contacts.findViewById(R.id.iv_address_chat_else).performClick();
        clickInPopup(R.id.ll_pop_scan);
        return contacts;
    }

    /**
     * Opens the scan screen the host started for 10001, answers its picker with the picture and hands the
     * screen's result back to the host; returns the scan screen.
     */
    private static CaptureCodeActivity scan(Activity host, Uri picture) throws Exception {
        // The host started the scan screen for a result, so the intent is taken from its pending
        // for-result starts.
        Intent start = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(CaptureCodeActivity.class.getName(), start.getComponent().getClassName());
        CaptureCodeActivity capture = AppDriver.open(start);
        // The scan screen in turn asks for a picture with ACTION_GET_CONTENT; answering it
        // RESULT_OK with the Uri as data stands in for the gallery.
        Intent pick = shadowOf(capture).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(capture).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        // Robolectric does not pass a finished activity's result to its caller, so it is forwarded
        // by hand. This happens only when the scan screen finishes; on a picture without a code it
        // stays open and the host receives nothing.
        if (capture.isFinishing()) {
            shadowOf(host).receiveResult(start, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        }
        return capture;
    }

    @Test
    public void groupInviteQrReadBackThroughTheScanScreenJoinsTheGroup() throws Exception {
        Accounts.Account leader = signUp();
        Accounts.Group group = server.accounts.createGroup(leader, "周末爬山群");
        // With directJoin set, the test expects the friend to appear in members right after the
        // join request, with no further step.
        group.directJoin = true;
        Intent invite = new Intent(BaseApps.getInstance(), GroupInviteActivity.class).putExtra("groupId", "" + group.id);
        GroupInviteActivity inviteScreen = AppDriver.open(invite);
        ImageView code = inviteScreen.findViewById(R.id.iv_code);
        // The invite QR shows up asynchronously, so the test waits until the ImageView holds a
        // BitmapDrawable before reading it.
        assertTrue(AppDriver.waitFor(() -> code.getDrawable() instanceof BitmapDrawable, 10));
        // The invite screen's own QR bitmap is saved and scanned, so encoding and decoding are
        // covered in a single round trip.
        Uri qr = png(((BitmapDrawable) code.getDrawable()).getBitmap(), "group_qr");

        // The second sign-up makes the friend the current user; the leader's group stays on the
        // server.
        Accounts.Account friend = signUp();
        ContactActivity contacts = contactsScan();
        scan(contacts, qr);

        Intent card = AppDriver.nextStarted(contacts, 5);
        assertEquals(InviteFriendGroupActivity.class.getName(), card.getComponent().getClassName());
        InviteFriendGroupActivity join = AppDriver.open(card);
        TextView name = join.findViewById(R.id.tv);
        // The group name is loaded from the server, so a matching title shows that the scanned
        // code resolved to this group.
        assertTrue(AppDriver.waitFor(() -> "周末爬山群".contentEquals(name.getText()), 10));
        join.findViewById(R.id.tv_save).performClick();
        assertTrue(AppDriver.waitFor(() -> group.members.contains(friend.id), 10));
    }

    @Test
    public void contactsScanOfAWebLinkOpensTheH5Page() throws Exception {
        signUp();
        ContactActivity contacts = contactsScan();
        String link = server.address + "/h5/page?x=1";
        scan(contacts, png(QRCodeUtil.genQRCode(link), "link_qr"));

        Intent h5 = AppDriver.nextStarted(contacts, 5);
        assertEquals(PayH5Activity.class.getName(), h5.getComponent().getClassName());
        // The H5 screen receives its URL inside a JSON extra, which is parsed back into an H5Bean
        // to compare the link.
        assertEquals(link, JSON.parseObject(h5.getStringExtra("extraJumpH5"), H5Bean.class).getUrl());
    }

    @Test
    public void scanScreenStaysOnAPictureWithoutCodeAndHostToastsPlainText() throws Exception {
        signUp();
        ContactActivity contacts = contactsScan();
        // On a picture with no code, the scan screen shows a toast and stays open, so scan()
        // forwards nothing to the host.
        CaptureCodeActivity capture = scan(contacts, png(plain(), "plain"));
        assertEquals("未识别到二维码", AppDriver.lastToast());
        assertFalse(capture.isFinishing());

        // A fresh contacts screen is used so that the started-activity checks below only see
        // intents from this second scan.
        contacts = contactsScan();
        scan(contacts, png(QRCodeUtil.genQRCode("just some words"), "text_qr"));
        // Drains every activity the host started. Each one must have no component or be the scan
        // screen, so plain text opens no other screen and shows up only in the toast.
        for (Intent next; (next = shadowOf(contacts).getNextStartedActivity()) != null; ) {
            assertTrue(next.getComponent() == null
                    || CaptureCodeActivity.class.getName().equals(next.getComponent().getClassName()));
        }
        assertEquals("无法识别的二维码：just some words", AppDriver.lastToast());
    }

    @Test
    public void pickedPictureIsUploadedAndShownAsTheGroupAvatar() throws Exception {
        signUp();
        GroupCreateActivity screen = Robolectric.buildActivity(GroupCreateActivity.class).setup().get();
        ImageView avatar = screen.findViewById(R.id.iv);
        avatar.performClick();
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        // Built like one picker entry, with the path and the compressed path pointing at the same
        // PNG.
        LocalMedia media = new LocalMedia();
        String path = png(plain(), "avatar").getPath();
        media.setPath(path);
        media.setCompressPath(path);
        media.setMimeType("image/png");
        // PictureSelector.putIntentResult packs the list into the library's result intent, which
        // the screen then reads back.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        // The upload and display can take a while; a centre pixel equal to PLAIN shows that the
        // drawable is the picked picture.
        assertTrue(AppDriver.waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable && PLAIN == centre((BitmapDrawable) avatar.getDrawable()), 15));
    }

    private static int centre(BitmapDrawable drawable) {
        Bitmap b = drawable.getBitmap();
        // Integer halves of the size; a 300 by 300 bitmap gives pixel (150, 150).
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    @Test
    public void picturePreviewPagesSavesAndRecognisesALink() throws Exception {
        signUp();
        // Storage permissions are needed because saving from the preview inserts into MediaStore.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GroupCreateActivity screen = Robolectric.buildActivity(GroupCreateActivity.class).setup().get();
        String link = server.address + "/h5/shared";
        String plainPath = png(plain(), "plain_pic").getPath();
        String qrPath = png(QRCodeUtil.genQRCode(link), "qr_pic").getPath();
        // Opens the preview dialog on the two files, starting at index 0.
        screen.showPic(Arrays.asList(plainPath, qrPath), 0);

        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview.isShowing());
        ViewPager pager = findPager(preview);
        // The pager builds its pages asynchronously, so the test waits until both children exist.
        assertTrue(AppDriver.waitFor(() -> pager.getChildCount() == 2, 5));
        pager.getChildAt(0).performLongClick();
        clickInPopup(R.id.btn_bottom_save);
        // The last toast is the failure message, so a wrong toast shows up in the report.
        assertTrue(AppDriver.lastToast(), AppDriver.waitForToast("图片已保存至本地", 10));
        // The first content-resolver insert must target external images, proving the save went
        // through MediaStore.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(screen.getContentResolver()).getInsertStatements().get(0).getUri());

        // smoothScroll is false so page 1 becomes current at once, before its long-click.
        pager.setCurrentItem(1, false);
        pager.getChildAt(1).performLongClick();
        clickInPopup(R.id.btn_bottom_recognise);
        Intent h5 = AppDriver.nextStarted(screen, 10);
        assertNotNull(h5);
        assertEquals(PayH5Activity.class.getName(), h5.getComponent().getClassName());
        assertEquals(link, JSON.parseObject(h5.getStringExtra("extraJumpH5"), H5Bean.class).getUrl());
    }

    private static ViewPager findPager(Dialog dialog) {
        android.view.View root = dialog.getWindow().getDecorView();
        // Breadth-first search from the decor view: poll takes from the head, so shallower views
        // are checked first and the first ViewPager found is returned.
        java.util.ArrayDeque<android.view.View> todo = new java.util.ArrayDeque<>();
        todo.add(root);
        while (!todo.isEmpty()) {
            android.view.View v = todo.poll();
            if (v instanceof ViewPager) {
                return (ViewPager) v;
            }
            if (v instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                    todo.add(((android.view.ViewGroup) v).getChildAt(i));
                }
            }
        }
        // Reached only after every view in the tree has been checked and none was a ViewPager.
        throw new AssertionError("no pager in the preview");
    }
}

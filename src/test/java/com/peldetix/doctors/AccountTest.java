/*
 * Robolectric tests of the account screens: each test types into views and clicks them like a
 * user, then checks toasts, alerts, started intents and the session kept in AppManager and Config.
 * Accounts are prepared with signUp or logIn, and codes the server sent are read back with
 * server.lastCode. answer pairs request paths with chosen JSON bodies, and offline and online
 * switch the network between steps. Intents started by a click come from nextStarted and are
 * opened with follow when the test goes on inside them.
 */
package com.peldetix.doctors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.peldetix.doctors.lzy.apiserver.HttpService;
import com.peldetix.doctors.views.activitys.CertifyActivity;
import com.peldetix.doctors.views.activitys.ChangeNameActivity;
import com.peldetix.doctors.views.activitys.ChangePasswordActivity;
import com.peldetix.doctors.views.activitys.ChangePhoneActivity;
import com.peldetix.doctors.views.activitys.LoginActivity;
import com.peldetix.doctors.views.activitys.MainActivity;
import com.peldetix.doctors.views.activitys.MissActivity;
import com.peldetix.doctors.views.activitys.MissActivityStep2;
import com.peldetix.doctors.views.activitys.RegisterActivity;
import com.peldetix.doctors.views.activitys.UserInfoActivity;
import com.peldetix.doctors.views.activitys.UserRuleActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

/** Account jobs: log in, register, reset, personal info, change avatar/name/password/phone. */
public class AccountTest extends AppTestBase {

    /**
     * A successful login opens MainActivity, sets the logged-in flag and user id, and keeps no
     * password. The token is checked with waitFor rather than at once, because it may arrive after
     * the screen changes.
     */
    @Test
    public void logInOpensMainLoggedIn() throws Exception {
        String id = signUp("13800000001", "secret1");
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.register_phone, "13800000001");
        type(login, R.id.register_pass, "secret1");
        click(login, R.id.login_btn);
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertTrue(Config.LOGIN_STATE);
        assertEquals(id, AppManager.getUserId());
        assertNull(AppManager.getPassword()); // no password kept on the device
        waitFor(() -> AppManager.getToken() != null);
    }

    /**
     * With the network off, login only toasts and closes its progress dialog. Then, with signin
     * answered, a session answer that is empty or unparseable still opens MainActivity and closes
     * the dialog.
     */
    @Test
    public void loginTellsNetworkFailureAndOpensMainWithoutUserStatus() throws Exception {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.register_phone, "13800000004");
        type(login, R.id.register_pass, "secret1");
        offline();
        click(login, R.id.login_btn);
        awaitToast("网络异常");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        for (String status : new String[]{"{}", "{\"success\":1}"}) { // no user status, or one that does not parse
            // Each pass answers signin with a user id and the session path with that pass's body;
            // the password is retyped before each click.
            answer("/account/mobile/signin", "{\"success\":\"u1\"}", "/user/session", status);
            type(login, R.id.register_pass, "secret1");
            click(login, R.id.login_btn);
            assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertEquals("other-sid", AppManager.getCookies()); // the session cookie, not the first one
        }
    }

    /**
     * A known phone with a different password must produce the credential error toast.
     */
    @Test
    public void wrongPasswordIsRefused() throws Exception {
        signUp("13800000002", "secret1");
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.register_phone, "13800000002");
        type(login, R.id.register_pass, "secret2");
        click(login, R.id.login_btn);
        awaitToast("账号或密码错误");
    }

    /**
     * Both toasts are read at once rather than awaited: a 10-digit phone gives the phone message,
     * then a 5-character password gives the password message, and the logged-in flag stays false.
     */
    @Test
    public void loginChecksPhoneAndPasswordLength() {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.register_phone, "1380000000");
        type(login, R.id.register_pass, "secret1");
        click(login, R.id.login_btn);
        assertEquals("请输入正确的11位手机用户名", ShadowToast.getTextOfLatestToast());
        type(login, R.id.register_phone, "13800000003");
        type(login, R.id.register_pass, "12345");
        click(login, R.id.login_btn);
        assertEquals("请输入至少6位的密码", ShadowToast.getTextOfLatestToast());
        assertFalse(Config.LOGIN_STATE);
    }

    /**
     * Walks from login to register to the rules page, where the WebView's loaded URL is checked.
     * It then agrees, requests a code and registers with the code the server sent. Success opens
     * CertifyActivity, finishes the register screen, and later loads user info whose id matches
     * the user id.
     */
    @Test
    public void registerOpensCertifyAndShowsRules() {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.login_register);
        RegisterActivity reg = (RegisterActivity) follow(nextStarted(login));
        click(reg, R.id.rules);
        UserRuleActivity rules = (UserRuleActivity) follow(nextStarted(reg));
        assertEquals("http://v1.clinic.example/statics/doctor/protocol.html",
                shadowOf((WebView) rules.findViewById(R.id.rule)).getLastLoadedUrl());
        click(reg, R.id.check_agree);
        type(reg, R.id.register_phone, "13800000010");
        click(reg, R.id.get_code);
        awaitToast("验证码已发送，请查收");
        fillRegister(reg, server.lastCode("signup", "13800000010"), "secret1", "secret1");
        awaitToast("注册成功");
        assertEquals(CertifyActivity.class.getName(), nextStarted(reg).getComponent().getClassName());
        assertTrue(reg.isFinishing());
        waitFor(() -> AppManager.getUserInfo() != null);
        assertEquals(AppManager.getUserId(), AppManager.getUserInfo().getId());
    }

    /**
     * With both signup and signin answered, the cookie kept afterwards must be other-sid, the same
     * session value the login test expects.
     */
    @Test
    public void registerKeepsTheSessionCookie() throws Exception {
        answer("/account/mobile/signup", "{\"success\":\"u1\"}", "/account/mobile/signin", "{\"success\":\"u1\"}");
        RegisterActivity reg = launch(RegisterActivity.class);
        click(reg, R.id.check_agree);
        type(reg, R.id.register_phone, "13800000014");
        fillRegister(reg, "123456", "secret1", "secret1");
        assertEquals(CertifyActivity.class.getName(), nextStarted(reg).getComponent().getClassName());
        assertEquals("other-sid", AppManager.getCookies());
    }

    /**
     * The submit button starts disabled, and the agreement box is ticked before it is used. A
     * 10-digit phone raises an alert and clears the field; after that, each case is checked with a
     * valid phone.
     */
    @Test
    public void registerChecksFieldsBeforeSending() {
        RegisterActivity reg = launch(RegisterActivity.class);
        assertFalse(reg.findViewById(R.id.tv_register).isEnabled());
        click(reg, R.id.check_agree);
        type(reg, R.id.register_phone, "1380000001");
        click(reg, R.id.tv_register);
        okOnAlert("请输入11位手机号码");
        assertEquals("", text(reg, R.id.register_phone));
        type(reg, R.id.register_phone, "13800000011");
        // Each row is password, confirmation and expected toast; for example, secret1 with secret2
        // gives the mismatch message.
        String[][] cases = {{"", "", "密码不能为空"}, {"secret1", "secret2", "两次密码不一致"}, {"12345", "12345", "密码至少设置为6位"}};
        for (String[] c : cases) {
            type(reg, R.id.register_pass, c[0]);
            type(reg, R.id.register_pass_conf, c[1]);
            click(reg, R.id.tv_register);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * Offline, the code button comes back enabled because no countdown starts. Online, a code
     * request for an already registered phone fails, and registering that phone gives the
     * duplicate toast. A new phone gets a code, but a wrong code is refused and the screen stays
     * open.
     */
    @Test
    public void registerShowsServerRefusals() throws Exception {
        signUp("13800000012", "secret1");
        RegisterActivity reg = launch(RegisterActivity.class);
        click(reg, R.id.check_agree);
        type(reg, R.id.register_phone, "13800000012");
        offline();
        click(reg, R.id.get_code);
        waitFor(() -> reg.findViewById(R.id.get_code).isEnabled()); // no code was sent: no countdown
        // Clears recorded toasts, so the next awaitToast only sees toasts raised after this point.
        ShadowToast.reset();
        online();
        click(reg, R.id.get_code);
        awaitToast("请求验证码失败");
        fillRegister(reg, "123456", "secret1", "secret1");
        awaitToast("该手机号已注册");
        type(reg, R.id.register_phone, "13800000013");
        click(reg, R.id.get_code);
        awaitToast("验证码已发送，请查收");
        fillRegister(reg, wrong(server.lastCode("signup", "13800000013")), "secret1", "secret1");
        awaitToast("验证码错误");
        assertFalse(reg.isFinishing());
    }

    /**
     * Full reset path: request a code, see the next button turn active once the code is typed, set
     * the new password in step two, then log in with it and reach MainActivity.
     */
    @Test
    public void forgotPasswordResetsIt() throws Exception {
        signUp("13800000020", "secret1");
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.login_miss);
        MissActivity miss = (MissActivity) follow(nextStarted(login));
        type(miss, R.id.et_phone, "13800000020");
        click(miss, R.id.code_nums);
        awaitToast("已发送验证，请注意查收");
        type(miss, R.id.et_vcode, server.lastCode("reset", "13800000020"));
        // The background resource id is how the test observes the button being marked active.
        assertEquals(R.drawable.shape_register_btn_pet, background(miss, R.id.tv_miss_next));
        click(miss, R.id.tv_miss_next);
        MissActivityStep2 step2 = (MissActivityStep2) follow(nextStarted(miss));
        type(step2, R.id.et_miss_pwd, "newpass1");
        type(step2, R.id.et_miss_pwd_conf, "newpass1");
        assertEquals(R.drawable.shape_register_btn_pet, background(step2, R.id.tv_miss_pwd_complete));
        click(step2, R.id.tv_miss_pwd_complete);
        awaitToast("重置密码成功");
        assertTrue(step2.isFinishing());
        assertEquals(MainActivity.class.getName(), logInAgain(login, "13800000020", "newpass1").getComponent().getClassName());
    }

    /**
     * Field checks on both reset steps. A 9-digit phone raises an alert for both the code button
     * and the next button, and a valid phone without a code gives a toast. A wrong code still
     * reaches step two, so it is only refused when the password is submitted. An error answer for
     * the reset path gives the failure toast.
     */
    @Test
    public void resetChecksFieldsAndRefusesWrongCode() throws Exception {
        signUp("13800000021", "secret1");
        MissActivity miss = launch(MissActivity.class);
        type(miss, R.id.et_phone, "138000000");
        click(miss, R.id.code_nums);
        okOnAlert("请输入11位手机号码");
        assertEquals("", text(miss, R.id.et_phone));
        click(miss, R.id.tv_miss_next);
        okOnAlert("请输入11位手机号码");
        type(miss, R.id.et_phone, "13800000021");
        click(miss, R.id.tv_miss_next);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        click(miss, R.id.code_nums);
        awaitToast("已发送验证，请注意查收");
        type(miss, R.id.et_vcode, wrong(server.lastCode("reset", "13800000021")));
        click(miss, R.id.tv_miss_next);
        MissActivityStep2 step2 = (MissActivityStep2) follow(nextStarted(miss));
        String[][] cases = {{"12345", "12345", "密码至少设置为6位"}, {"newpass1", "newpass2", "两次密码输入不一致"}};
        for (String[] c : cases) {
            type(step2, R.id.et_miss_pwd, c[0]);
            type(step2, R.id.et_miss_pwd_conf, c[1]);
            click(step2, R.id.tv_miss_pwd_complete);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        type(step2, R.id.et_miss_pwd_conf, "newpass1");
        click(step2, R.id.tv_miss_pwd_complete);
        awaitToast("验证码错误");
        // From here the reset path returns an error body, so the next submit ends in the general
        // failure toast.
        answer("/account/mobile/password_reset", "{\"error\":\"x\"}");
        click(step2, R.id.tv_miss_pwd_complete);
        awaitToast("重置密码失败");
        assertFalse(step2.isFinishing());
    }

    /**
     * The popup's 拍照 item must start ACTION_IMAGE_CAPTURE. Returning an 8x8 bitmap in the data
     * extra uploads it, and the portrait id in the server's user status must equal the one kept in
     * AppManager.
     */
    @Test
    public void userInfoChangesAvatarFromCamera() throws Exception {
        logIn("13800000030", "secret1");
        UserInfoActivity info = launch(UserInfoActivity.class);
        assertEquals("13800000030", text(info, R.id.tv_user_title));
        click(info, R.id.img_head);
        choosePopupItem("拍照");
        Intent camera = nextStarted(info);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        shadowOf(info).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        awaitToast("修改成功");
        AtomicReference<JSONObject> session = new AtomicReference<>();
        // Fetches the user status into session; its success.user.portraitImage.id is compared
        // below.
        call(() -> { HttpService.getUserStatus(into(session)); return null; }, session);
        JSONObject portrait = session.get().getJSONObject("success").getJSONObject("user").getJSONObject("portraitImage");
        assertEquals(portrait.getString("id"), AppManager.getUserInfo().getPortraitImage().getId()); // kept for later
    }

    /**
     * A content URI with no file behind it gives the upload failure toast. A real JPEG file in the
     * cache directory then uploads, and the stored portrait's ext is png.
     */
    @Test
    public void userInfoChangesAvatarFromGallery() throws Exception {
        logIn("13800000031", "secret1");
        UserInfoActivity info = launch(UserInfoActivity.class);
        shadowOf(info).receiveResult(gallery(info), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/99")));
        awaitToast("图片上传失败"); // a picture with no file path
        // Writes an 8x8 JPEG at quality 90, so the file URI points at real image data.
        File picture = new File(info.getCacheDir(), "me.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(info).receiveResult(gallery(info), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        awaitToast("修改成功");
        assertEquals("png", AppManager.getUserInfo().getPortraitImage().getExt()); // sent as the PNG it is
    }

    /**
     * Opens the avatar popup, picks 相册 and returns the intent it started, so a result can be fed
     * back for it.
     */
    private static Intent gallery(UserInfoActivity info) throws Exception {
        click(info, R.id.img_head);
        choosePopupItem("相册");
        return nextStarted(info);
    }

    /**
     * ChangeNameActivity saves, toasts and finishes. Its result is handed back to
     * UserInfoActivity, which then shows the new name; AppManager stores it too.
     */
    @Test
    public void changeNameReturnsItToUserInfo() throws Exception {
        logIn("13800000040", "secret1");
        UserInfoActivity info = launch(UserInfoActivity.class);
        click(info, R.id.rl_name);
        Intent open = nextStarted(info);
        ChangeNameActivity change = (ChangeNameActivity) follow(open);
        type(change, R.id.et_name, "Doctor_Li");
        assertEquals("保存", text(change, R.id.tv_right));
        click(change, R.id.tv_right);
        awaitToast("修改成功");
        assertTrue(change.isFinishing());
        // Robolectric does not pass results between these activities by itself, so the change
        // screen's result code and intent are delivered explicitly.
        shadowOf(info).receiveResult(open, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
        assertEquals("Doctor_Li", text(info, R.id.tv_user_title));
        assertEquals("Doctor_Li", AppManager.getUserInfo().getName());
    }

    /**
     * An input containing a space leaves the field blank, so submitting shows isEmpty's error
     * text. L (1 char) and LiMing12345 (11 chars) both fall outside the 2 to 10 range.
     */
    @Test
    public void changeNameChecksItsLength() throws Exception {
        ChangeNameActivity change = launch(ChangeNameActivity.class);
        type(change, R.id.et_name, "Li Ming");
        assertEquals("", text(change, R.id.et_name)); // the filter drops a chunk with a space
        click(change, R.id.tv_right);
        assertEquals("该位置输入不能为空", ((TextView) change.findViewById(R.id.et_name)).getError().toString());
        for (String name : new String[]{"L", "LiMing12345"}) {
            // Reset so each loop pass reads its own toast, not the identical one from the previous
            // pass.
            ShadowToast.reset();
            type(change, R.id.et_name, name);
            click(change, R.id.tv_right);
            assertEquals("姓名长度应为2-10个字符", ShadowToast.getTextOfLatestToast());
        }
        assertFalse(change.isFinishing());
    }

    /**
     * After the reset toast, the user is logged out and the next screen is the login screen with
     * the phone filled in; the new password then logs in.
     */
    @Test
    public void changePasswordLogsOutAndNewOneWorks() throws Exception {
        logIn("13800000050", "secret1");
        LoginActivity.instance = null; // as after the automatic login at start: no login screen in this process
        UserInfoActivity info = launch(UserInfoActivity.class);
        click(info, R.id.rl_change_pwd);
        ChangePasswordActivity change = (ChangePasswordActivity) follow(nextStarted(info));
        type(change, R.id.et_phone, "13800000050");
        click(change, R.id.code_nums);
        awaitToast("已发送验证，请注意查收");
        type(change, R.id.et_verification_code, server.lastCode("reset", "13800000050"));
        type(change, R.id.et_new_pwd, "newpass1");
        click(change, R.id.tv_ok);
        awaitToast("重置密码成功");
        Intent next = nextStarted(change);
        assertFalse(Config.LOGIN_STATE);
        LoginActivity login = (LoginActivity) follow(next);
        assertEquals("13800000050", text(login, R.id.register_phone));
        assertEquals(MainActivity.class.getName(), logInAgain(login, "13800000050", "newpass1").getComponent().getClassName());
    }

    /**
     * Changing the phone needs the account password and the code sent to the new number;
     * afterwards, the new number with the old password opens MainActivity.
     */
    @Test
    public void changePhoneThenLogInWithIt() throws Exception {
        logIn("13800000060", "secret1");
        UserInfoActivity info = launch(UserInfoActivity.class);
        click(info, R.id.rl_phone);
        ChangePhoneActivity change = (ChangePhoneActivity) follow(nextStarted(info));
        type(change, R.id.et_phone, "13800000061");
        click(change, R.id.code_nums);
        awaitToast("验证码发送成功");
        type(change, R.id.et_pwd, "secret1");
        type(change, R.id.et_vcode, server.lastCode("update", "13800000061"));
        click(change, R.id.tv_miss_next);
        awaitToast("修改手机号成功");
        assertTrue(change.isFinishing());
        LoginActivity login = launch(LoginActivity.class);
        assertEquals(MainActivity.class.getName(), logInAgain(login, "13800000061", "secret1").getComponent().getClassName());
    }

    /**
     * For both change screens, the countdown label must stay at 60秒 once the screen is destroyed.
     * Idling three seconds would otherwise bring the label down to about 57秒.
     */
    @Test
    public void codeCountdownStopsWhenItsScreenCloses() {
        for (Class<? extends Activity> type : Arrays.asList(ChangePasswordActivity.class, ChangePhoneActivity.class)) {
            ActivityController<? extends Activity> form = Robolectric.buildActivity(type).setup();
            TextView code = (TextView) form.get().findViewById(R.id.code_nums);
            type(form.get(), R.id.et_phone, "13800000080");
            synchronized (server) { // the code request stays unanswered
                click(code);
                assertEquals("60秒", code.getText().toString());
                // Destroying the screen detaches the code button, which is what makes
                // ClockTextView cancel itself.
                form.pause().stop().destroy();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
                assertEquals("60秒", code.getText().toString());
            }
        }
    }

    /**
     * Runs the same checks on both change forms, which differ only in their password, code and
     * submit view ids.
     */
    @Test
    public void changePasswordAndPhoneCheckFields() {
        checkChangeForm(launch(ChangePasswordActivity.class), R.id.et_new_pwd, R.id.et_verification_code, R.id.tv_ok);
        checkChangeForm(launch(ChangePhoneActivity.class), R.id.et_pwd, R.id.et_vcode, R.id.tv_miss_next);
    }

    /**
     * Cases run in order and each sets all three fields. A blank password is reported even with a
     * valid phone, a 10-digit phone is caught on submit too, then a blank code is caught, then a
     * 5-character password.
     */
    private static void checkChangeForm(Activity form, int pwd, int code, int submit) {
        type(form, R.id.et_phone, "1380000007");
        click(form, R.id.code_nums);
        assertEquals("请输入11位手机号码", ShadowToast.getTextOfLatestToast());
        String[][] cases = {{"13800000070", "", "", "密码不能为空"}, {"1380000007", "secret1", "123456", "请输入11位手机号码"},
                {"13800000070", "secret1", "", "验证码不能为空"}, {"13800000070", "12345", "123456", "请输入至少6位的密码"}};
        for (String[] c : cases) {
            type(form, R.id.et_phone, c[0]);
            type(form, pwd, c[1]);
            type(form, code, c[2]);
            click(form, submit);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        assertFalse(form.isFinishing());
    }

    /**
     * Types code, password and confirmation, then submits; the caller sets the phone and the
     * agreement box.
     */
    private static void fillRegister(RegisterActivity reg, String code, String pwd, String again) {
        type(reg, R.id.et_verification_code, code);
        type(reg, R.id.register_pass, pwd);
        type(reg, R.id.register_pass_conf, again);
        click(reg, R.id.tv_register);
    }

    /** Logs in on the login screen; returns the screen it opens. */
    private static Intent logInAgain(LoginActivity login, String mobile, String pwd) {
        type(login, R.id.register_phone, mobile);
        type(login, R.id.register_pass, pwd);
        click(login, R.id.login_btn);
        return nextStarted(login);
    }

    /**
     * Returns a six-digit code that always differs from the given one: 000000 becomes 111111, and
     * anything else, such as 123456, becomes 000000.
     */
    private static String wrong(String code) {
        return code.equals("000000") ? "111111" : "000000";
    }

    /** The shown alert has this message; presses its button. */
    private static void okOnAlert(String message) {
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        View root = alert.getWindow().getDecorView();
        // Searches the alert's whole view tree, so the message is found whatever layout the dialog
        // uses; the first TextView reading 确定 is the one clicked.
        assertNotNull(find(root, v -> v instanceof TextView && message.equals(((TextView) v).getText().toString())));
        find(root, v -> v instanceof TextView && "确定".equals(((TextView) v).getText().toString())).performClick();
        // Lets the work posted by the click run before the alert is checked as closed.
        idle();
        assertFalse(alert.isShowing());
    }

    /**
     * Depth-first and pre-order: the view itself is tested before its children, the first match in
     * child order wins, and null is returned when nothing matches.
     */
    private static View find(View view, Predicate<View> match) {
        if (match.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the item of the shown popup menu (a list in its own window) with this title. */
    private static void choosePopupItem(String title) throws Exception {
        // WindowManagerGlobal is a hidden framework class reached by reflection; its mViews list
        // holds each window's root view, and the popup is taken to be the last one added.
        Object windows = ReflectionHelpers.callStaticMethod(Class.forName("android.view.WindowManagerGlobal"), "getInstance");
        List<View> roots = ReflectionHelpers.getField(windows, "mViews");
        ListView list = (ListView) find(roots.get(roots.size() - 1), v -> v instanceof ListView);
        assertNotNull(list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (title.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                // Clicks by adapter position, then idles so the menu's handler runs before
                // returning.
                list.performItemClick(list.getChildAt(i), i, list.getAdapter().getItemId(i));
                idle();
                return;
            }
        }
        throw new AssertionError("no popup item " + title);
    }

    /** The drawable resource the input watcher gave the button. */
    private static int background(android.app.Activity activity, int id) {
        // Reads the resource id that Robolectric records for a drawable inflated from resources.
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }
}

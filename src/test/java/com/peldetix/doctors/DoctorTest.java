/*
 * Drives the doctor screens end to end under Robolectric, then checks what reached the server by
 * reading the user's doctor record back through the app's own HTTP call. Most tests log in first,
 * then tap views, answer picker dialogs with pick and fill text fields with fill.
 * CertifyActivity's two photo slots get their camera or gallery results fed back through the
 * shadow activity. The main screen's tabs are reached with tab, and backTo pauses and resumes the
 * main screen so its fragments reload. QR images are read back with decode, and certified builds a
 * pending or approved record without going through the form.
 */
package com.peldetix.doctors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.peldetix.doctors.lzy.apiserver.HttpService;
import com.peldetix.doctors.views.activitys.CertifyActivity;
import com.peldetix.doctors.views.activitys.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

/** Doctor jobs: certification (submit, photos, edit), personal center state, doctor and coupon QR, Home card. */
public class DoctorTest extends AppTestBase {

    /**
     * Certifies from the Mine tab. Picker row 1 of gender and row 2 of grade come back as 女 and
     * 副主任医生. The record read afterwards has disable set and holds every typed field plus the login
     * mobile.
     */
    @Test
    public void certifyFromMineSendsRequestForReview() throws Exception {
        MainActivity main = logIn("13900000011", "secret1");
        // Position 3 is the 个人中心 tab in tab's tag table, where the certify link lives.
        click(tab(main, 3).getView().findViewById(R.id.tv_certify));
        Intent next = nextStarted(main);
        assertTrue(next.getBooleanExtra("isLogin", false));
        CertifyActivity certify = (CertifyActivity) follow(next);
        click(certify, R.id.et_gender);
        pick(1);
        click(certify, R.id.tv_grade);
        pick(2);
        // The values go in form order: name, hospital, department, certification number.
        fill(certify, "张医生", "第一医院", "心内科", "110101199001011");
        click(certify, R.id.submit);
        awaitToast("发送认证请求成功");
        assertTrue(certify.isFinishing());
        JSONObject doctor = myDoctor();
        assertTrue(doctor.getBoolean("disable"));
        // All fields are joined into one string, so a single failed assertion shows every mismatch
        // at once.
        assertEquals("张医生 女 副主任医生 第一医院 心内科 110101199001011 13900000011", doctor.getString("name") + " "
                + doctor.getString("gender") + " " + doctor.getString("grade") + " " + doctor.getString("hospital") + " "
                + doctor.getString("department") + " " + doctor.getString("certification") + " " + doctor.getString("mobile"));
    }

    /**
     * Launched with no extras, as after registering: there is no back arrow, and the right action
     * reads 跳过. That action opens MainActivity and finishes the certify screen.
     */
    @Test
    public void certifyAfterRegisterCanBeSkipped() {
        CertifyActivity certify = launch(CertifyActivity.class);
        assertEquals(View.GONE, certify.findViewById(R.id.img_left).getVisibility());
        assertEquals("跳过", text(certify, R.id.tv_right));
        click(certify, R.id.tv_right);
        assertEquals(MainActivity.class.getName(), nextStarted(certify).getComponent().getClassName());
        assertTrue(certify.isFinishing());
    }

    /**
     * Fills both certificate slots, the first from the camera and the second from the gallery,
     * then checks that both images went out with the certification request.
     */
    @Test
    public void certificatePhotosAreUploadedWithTheRequest() throws Exception {
        logIn("13900000012", "secret1");
        CertifyActivity certify = launchCertify(false);
        ImageView photo1 = (ImageView) certify.findViewById(R.id.iv_certify);
        Drawable before1 = photo1.getDrawable();
        click(photo1);
        pick(0);
        // Picker row 0 starts the camera for a result with request code 2011. The second slot's
        // gallery pick further down uses 2012.
        ShadowActivity.IntentForResult camera = shadowOf(certify).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(2011, camera.requestCode);
        // The camera result carries its picture as a Bitmap in the "data" extra.
        shadowOf(certify).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888)));
        // The slot's drawable only changes once the result has been handled asynchronously, so the
        // test polls instead of asserting at once.
        waitFor(() -> photo1.getDrawable() != before1);

        ImageView photo2 = (ImageView) certify.findViewById(R.id.iv_certify2);
        Drawable before2 = photo2.getDrawable();
        click(photo2);
        pick(1);
        ShadowActivity.IntentForResult gallery = shadowOf(certify).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        assertEquals(2012, gallery.requestCode);
        // The file is named .jpg, but the next lines write PNG bytes into it.
        File picture = new File(certify.getCacheDir(), "scan.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The gallery result is a file Uri, which gives the activity a real path to read.
        shadowOf(certify).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitFor(() -> photo2.getDrawable() != before2);

        fill(certify, "李医生", "第二医院", "儿科", "123456789012345");
        click(certify, R.id.submit);
        awaitToast("发送认证请求成功");
        JSONObject doctor = myDoctor();
        assertEquals("png", doctor.getJSONObject("image").getString("ext"));
        assertEquals("png", doctor.getJSONObject("image2").getString("ext")); // sent as the PNG it is saved as
        // Distinct ids show that each slot was uploaded on its own rather than reusing one image.
        assertNotEquals(doctor.getJSONObject("image").getString("id"), doctor.getJSONObject("image2").getString("id"));
    }

    /**
     * Checks that a camera picture goes to the slot it was taken for, even when another slot is
     * tapped before its upload ends.
     */
    @Test
    public void photoLandsInTheSlotItWasTakenFor() throws Exception {
        logIn("13900000020", "secret1");
        CertifyActivity certify = launchCertify(false);
        ImageView photo1 = (ImageView) certify.findViewById(R.id.iv_certify);
        ImageView photo2 = (ImageView) certify.findViewById(R.id.iv_certify2);
        Drawable before1 = photo1.getDrawable(), before2 = photo2.getDrawable();
        // Any server work that locks the same object waits until this block exits, so the tap on
        // slot 2 happens while slot 1's request is pending.
        synchronized (server) { // the upload is still on its way when the user taps the other slot
            click(photo1);
            pick(0);
            shadowOf(certify).receiveResult(shadowOf(certify).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().putExtra("data", Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888)));
            click(photo2);
        }
        waitFor(() -> photo1.getDrawable() != before1);
        // Slot 2 keeping its original drawable proves the result was not routed to the slot tapped
        // last.
        assertSame(before2, photo2.getDrawable());
        CertifyActivity again = launchCertify(false); // back from the gallery into a re-created screen
        // A fresh activity receives a cancelled result for the gallery code with null data; it
        // must neither crash nor finish.
        shadowOf(again).callOnActivityResult(2012, Activity.RESULT_CANCELED, null);
        assertFalse(again.isFinishing());
    }

    /**
     * Two paths end in the same failure toast: a gallery Uri with no file behind it, and a camera
     * picture sent without a logged-in session.
     */
    @Test
    public void photoUploadFailuresAreTold() {
        CertifyActivity certify = launchCertify(false);
        click(certify, R.id.iv_certify2);
        pick(1);
        shadowOf(certify).receiveResult(shadowOf(certify).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/99")));
        awaitToast("图片上传失败"); // a picture with no file path
        // The first toast is cleared so the second awaitToast cannot be satisfied by it.
        ShadowToast.reset();
        click(certify, R.id.iv_certify); // refused without a session
        pick(0);
        shadowOf(certify).receiveResult(shadowOf(certify).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888)));
        awaitToast("图片上传失败");
    }

    /**
     * Builds an approved record through certified, then opens it from Mine. Identity fields are
     * locked there, while the hospital can still be edited and resubmitted.
     */
    @Test
    public void approvedCertificationIsShownLockedAndCanBeUpdated() throws Exception {
        MainActivity main = logIn("13900000013", "secret1");
        certified("王医生", true);
        Fragment mine = tab(main, 3);
        // Mine loads the state asynchronously, so the label is polled until it reads 已认证.
        waitFor(() -> "已认证".equals(shown(mine, R.id.tv_certify_state)));
        click(mine.getView().findViewById(R.id.rl_certification));
        Intent next = nextStarted(main);
        // Opening an approved record sets both isLogin and isUpdate.
        assertTrue(next.getBooleanExtra("isLogin", false) && next.getBooleanExtra("isUpdate", false));
        CertifyActivity certify = (CertifyActivity) follow(next);
        // The form is filled from the server after launch; the name appearing marks the load as
        // done.
        waitFor(() -> "王医生".equals(text(certify, R.id.et_name)));
        assertEquals("女 主治医生 第三医院 骨科 110101199001013", text(certify, R.id.et_gender) + " "
                + text(certify, R.id.tv_grade) + " " + text(certify, R.id.et_hospital) + " "
                + text(certify, R.id.ke_shi) + " " + text(certify, R.id.certify_num));
        // Name, gender and certification number are read-only on update, but the hospital stays
        // editable.
        assertFalse(certify.findViewById(R.id.et_name).isEnabled());
        assertFalse(certify.findViewById(R.id.et_gender).isEnabled());
        assertFalse(certify.findViewById(R.id.certify_num).isEnabled());
        assertTrue(certify.findViewById(R.id.et_hospital).isEnabled());
        type(certify, R.id.et_hospital, "第四医院");
        click(certify, R.id.submit);
        awaitToast("发送认证请求成功");
        assertTrue(certify.isFinishing());
        // The edited hospital reaching the stored record shows that the update request was sent.
        assertEquals("第四医院", myDoctor().getString("hospital"));
    }

    /**
     * Follows Mine through all three states: 未认证, then 认证中 once a record exists, then 已认证 after
     * approval.
     */
    @Test
    public void mineShowsCertificationState() throws Exception {
        MainActivity main = logIn("13900000014", "secret1");
        Fragment mine = tab(main, 3);
        waitFor(() -> "未认证".equals(shown(mine, R.id.tv_certify_state)));
        // The certify link shows only while there is no record, and the scan icon only once the
        // record is approved.
        assertEquals(View.VISIBLE, mine.getView().findViewById(R.id.tv_certify).getVisibility());
        String id = certified("赵医生", false);
        // The record is created outside the UI, so Mine must be resumed to reload and notice it.
        backTo(main);
        waitFor(() -> "认证中".equals(shown(mine, R.id.tv_certify_state)));
        assertEquals(View.GONE, mine.getView().findViewById(R.id.tv_certify).getVisibility());
        assertEquals(View.GONE, mine.getView().findViewById(R.id.iv_scan).getVisibility());
        server.approveDoctor(id);
        backTo(main);
        waitFor(() -> "已认证".equals(shown(mine, R.id.tv_certify_state)));
        // On Mine, tv_name shows the login mobile rather than the doctor's name.
        assertEquals("13900000014 第三医院 骨科 主治医生", shown(mine, R.id.tv_name) + " " + shown(mine, R.id.tv_hospital)
                + " " + shown(mine, R.id.tv_department) + " " + shown(mine, R.id.tv_grade));
        assertEquals(View.VISIBLE, mine.getView().findViewById(R.id.iv_scan).getVisibility());
    }

    /**
     * The doctor QR on Mine and the larger one in its card dialog both encode the same JSON, which
     * carries the logged-in user's id.
     */
    @Test
    public void myDoctorQrCodeCarriesMyUserId() throws Exception {
        MainActivity main = logIn("13900000015", "secret1");
        String id = certified("孙医生", true);
        Fragment mine = tab(main, 3);
        waitFor(() -> "已认证".equals(shown(mine, R.id.tv_certify_state)));
        ImageView scan = (ImageView) mine.getView().findViewById(R.id.iv_scan);
        // The expected payload is a JSON object with key doctorUserID and the user id as its
        // value.
        String qr = "{\"key\":\"doctorUserID\",\"value\":\"" + id + "\"}";
        assertEquals(qr, decode(scan));
        click(scan);
        // Tapping the small QR opens a card dialog that repeats the doctor's details.
        Dialog card = ShadowDialog.getLatestDialog();
        assertTrue(card.isShowing());
        assertEquals("孙医生 骨科 主治医生 第三医院", dialogText(card, R.id.pop_name) + " "
                + dialogText(card, R.id.pop_job_department) + " " + dialogText(card, R.id.pop_job_grade) + " "
                + dialogText(card, R.id.pop_job_hospital));
        assertEquals(qr, decode((ImageView) card.findViewById(R.id.pop_scan_img)));
    }

    /**
     * Home's coupon QR button answers according to state: 请先认证为医生 with no record, 医生信息正在认证中 while
     * pending, and a QR dialog once approved.
     */
    @Test
    public void homeCouponQrNeedsAnApprovedDoctor() throws Exception {
        MainActivity main = logIn("13900000016", "secret1");
        // Home is found by its fragment tag, the same tag tab uses for position 0.
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("首页");
        click(home.getView().findViewById(R.id.img_qrcode));
        awaitToast("请先认证为医生");
        String id = certified("周医生", false);
        Fragment mine = tab(main, 3);
        // Mine is what refreshes the stored certification state, so it is shown and waited on
        // before Home is tried again.
        waitFor(() -> "认证中".equals(shown(mine, R.id.tv_certify_state)));
        tab(main, 0);
        click(home.getView().findViewById(R.id.img_qrcode));
        awaitToast("医生信息正在认证中");
        server.approveDoctor(id);
        backTo(main);
        waitFor(() -> "已认证".equals(shown(mine, R.id.tv_certify_state)));
        click(home.getView().findViewById(R.id.img_qrcode));
        Dialog qr = ShadowDialog.getLatestDialog();
        assertTrue(qr.isShowing());
        // The coupon QR encodes the shop's short-link address followed by the record's
        // couponShortener.
        assertEquals("http://www.shop.example/s/" + myDoctor().getString("couponShortener"),
                decode((ImageView) qr.findViewById(R.id.pop_scan_img)));
    }

    /**
     * Home's doctor card shows the mobile before certification and the name while pending.
     * Department, grade and the QR appear only after approval, and the whole card hides after
     * logout.
     */
    @Test
    public void homeDoctorCardFollowsCertification() throws Exception {
        MainActivity main = logIn("13900000017", "secret1");
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("首页");
        assertEquals(View.VISIBLE, home.getView().findViewById(R.id.rl_doctor).getVisibility());
        assertEquals("13900000017", shown(home, R.id.tv_name));
        // The department line stays hidden until the record is approved.
        assertEquals(View.GONE, home.getView().findViewById(R.id.tv_job_department).getVisibility());
        String id = certified("吴医生", false);
        Fragment mine = tab(main, 3);
        waitFor(() -> "认证中".equals(shown(mine, R.id.tv_certify_state)));
        tab(main, 0); // Home refreshes its card when shown again
        assertEquals("吴医生", shown(home, R.id.tv_name));
        assertEquals(View.GONE, home.getView().findViewById(R.id.tv_job_grade).getVisibility());
        assertEquals(View.GONE, home.getView().findViewById(R.id.img_qrcode).getVisibility());
        server.approveDoctor(id);
        backTo(main); // Mine's refresh stores the approval, Home shows it on the next resume
        waitFor(() -> "已认证".equals(shown(mine, R.id.tv_certify_state)));
        backTo(main);
        assertEquals("吴医生 骨科 主治医生", shown(home, R.id.tv_name) + " " + shown(home, R.id.tv_job_department)
                + " " + shown(home, R.id.tv_job_grade));
        assertEquals(View.VISIBLE, home.getView().findViewById(R.id.img_qrcode).getVisibility());
        // After logout, resuming the main screen makes Home hide the doctor card entirely.
        com.peldetix.doctors.lzy.util.LogOutUtil.logout();
        backTo(main);
        assertEquals(View.GONE, home.getView().findViewById(R.id.rl_doctor).getVisibility());
    }

    /**
     * Calls HttpService directly, skipping the form, to check that examCount is stored on both
     * create and update.
     */
    @Test
    public void certificationRequestsCarryTheExamCount() throws Exception {
        signUp("13900000019", "secret1");
        ContactsTest.as("13900000019");
        AtomicReference<JSONObject> made = new AtomicReference<>();
        call(() -> {
            // In certifyDoctor the exam count is the twelfth argument, just before the callback.
            HttpService.certifyDoctor("郑医生", "男", "13900000019", "主治医生", null, null, null, null,
                    "第六医院", "外科", "110101199001019", "3", into(made));
            return null;
        }, made);
        assertEquals("3", myDoctor().getString("examCount"));
        AtomicReference<JSONObject> updated = new AtomicReference<>();
        call(() -> {
            // In updateDoctor the exam count is the eleventh argument, and a null follows it
            // before the callback.
            HttpService.updateDoctor("郑医生", "男", "13900000019", "主治医生", null, null, null, null,
                    "第六医院", "外科", "4", null, into(updated));
            return null;
        }, updated);
        assertEquals("4", myDoctor().getString("examCount"));
    }

    /**
     * Runs the form validation in order: an empty name, then an empty number, then a number of the
     * wrong length, and finally one that is accepted.
     */
    @Test
    public void certifyChecksFieldsAndNumberLength() throws Exception {
        logIn("13900000018", "secret1");
        CertifyActivity certify = launchCertify(false);
        fill(certify, "", "第五医院", "眼科", "123456789012345");
        click(certify, R.id.submit);
        // Empty fields are flagged by setError on the field itself, not by a toast.
        assertEquals("该位置输入不能为空", ((EditText) certify.findViewById(R.id.et_name)).getError().toString());
        fill(certify, "钱医生", "第五医院", "眼科", "");
        click(certify, R.id.submit);
        assertEquals("该位置输入不能为空", ((EditText) certify.findViewById(R.id.certify_num)).getError().toString());
        // A 16-character number is refused with a toast and the screen stays open; 27 characters
        // are accepted next.
        fill(certify, "钱医生", "第五医院", "眼科", "1234567890123456");
        click(certify, R.id.submit);
        awaitToast("资格证号长度应为15位或27位");
        assertFalse(certify.isFinishing());
        fill(certify, "钱医生", "第五医院", "眼科", "123456789012345678901234567");
        click(certify, R.id.submit);
        awaitToast("发送认证请求成功");
        assertEquals("123456789012345678901234567", myDoctor().getString("certification"));
        // the stand-in refuses a second record
        CertifyActivity again = launchCertify(false);
        fill(again, "钱医生", "第五医院", "眼科", "123456789012345");
        click(again, R.id.submit);
        awaitToast("发送认证请求失败");
        assertFalse(again.isFinishing());
    }

    // ---- helpers

    /** Shows a tab of the main screen by tapping its bottom bar item; returns its fragment. */
    private static Fragment tab(MainActivity main, int position) {
        click(main.getBottomBarLayout().getBottomItem(position));
        // The tags follow bottom-bar positions 0 to 3; any other position throws
        // ArrayIndexOutOfBoundsException.
        String[] tags = {"首页", "我的患者", "学术汇", "个人中心"};
        return main.getSupportFragmentManager().findFragmentByTag(tags[position]);
    }

    /** The user comes back to the main screen (it pauses and resumes, as after another screen closed). */
    private static void backTo(Activity main) {
        // Pausing and then resuming runs the fragments' resume-time refreshes, and idle lets the
        // posted work finish.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        idle();
    }

    private static CertifyActivity launchCertify(boolean update) {
        // isLogin is always set; isUpdate is added only when update is true.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CertifyActivity.class)
                .putExtra("isLogin", true);
        return launch(CertifyActivity.class, update ? intent.putExtra("isUpdate", true) : intent);
    }

    private static void fill(Activity a, String name, String hospital, String department, String number) {
        // An empty string is how the validation test leaves one field blank.
        type(a, R.id.et_name, name);
        type(a, R.id.et_hospital, hospital);
        type(a, R.id.ke_shi, department);
        type(a, R.id.certify_num, number);
    }

    /** Taps a row of the list in the dialog shown last. */
    private static void pick(int position) {
        // Takes the first ListView found in the latest dialog's window and clicks the row, using
        // the position as its id; idle then runs the item handler.
        ListView list = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        list.performItemClick(null, position, position);
        idle();
    }

    private static <T extends View> T find(View root, Class<T> type) {
        // Searches depth first, returning root itself when it matches, and returns null when no
        // view of that type exists.
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A doctor record for the logged-in user, sent with the app's own call (optionally approved); its user id. */
    private String certified(String name, boolean approve) {
        AtomicReference<JSONObject> made = new AtomicReference<>();
        call(() -> {
            HttpService.certifyDoctor(name, "女", AppManager.getUserName(), "主治医生", null, null, null, null,
                    "第三医院", "骨科", "110101199001013", null, into(made));
            return null;
        }, made);
        // A reply without "success" fails here, before any approval is attempted.
        assertTrue(made.get().has("success"));
        // The logged-in user's id is also the doctor id used for approval and for the QR payload.
        if (approve) server.approveDoctor(AppManager.getUserId());
        return AppManager.getUserId();
    }

    /** The logged-in user's doctor record on the stand-in (GET /doctor through the app's call). */
    private static JSONObject myDoctor() throws Exception {
        AtomicReference<JSONObject> answer = new AtomicReference<>();
        call(() -> { HttpService.getDoctorBySelf(into(answer)); return null; }, answer);
        // getJSONObject throws if the answer has no "success" object, which fails the calling
        // test.
        return answer.get().getJSONObject("success");
    }

    private static String shown(Fragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    private static String dialogText(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** Reads the QR code an ImageView shows with ZXing's reader (a generated, clean image). */
    private static String decode(ImageView view) throws Exception {
        // The cast fails unless the ImageView holds a BitmapDrawable.
        Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[b.getWidth() * b.getHeight()];
        // Pixels are copied row by row with a stride of the bitmap's width into one int array of
        // width × height entries.
        b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // The PURE_BARCODE hint lets ZXing read the image as the code alone, with no skew or
        // background to detect.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }
}

/*
 * Robolectric tests for the home jobs of MainActivity: the banner, the notice ticker and notice
 * list, the article preview, and the QR scanner. Routing by module is checked with tapEach, which
 * taps every visible item and keys each started Intent by the target's simple class name, so
 * assertions do not depend on item order. For the scanner, frame builds a camera preview buffer
 * holding a real QR code. That buffer goes through the camera shadow's preview callback, so the
 * app's own decoding runs on it. The notice refresh is tested once offline and once online, using
 * the base class's network switches.
 */
package com.peldetix.doctors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.ajguan.library.EasyRefreshLayout;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.peldetix.doctors.lzy.bean.AdvitiseBean;
import com.peldetix.doctors.lzy.bean.MyGoodBean;
import com.peldetix.doctors.views.activitys.MainActivity;
import com.peldetix.doctors.views.activitys.ScanQRCodeActivity;
import com.peldetix.doctors.views.activitys.TopicListActivity;
import com.peldetix.doctors.views.activitys.UserCardActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Home jobs: banner, notice ticker and list, article preview, QR scan. */
public class HomeTest extends AppTestBase {

    @Test
    public void bannerShowsCollection14AndRoutesByModule() {
        MainActivity main = launch(MainActivity.class);
        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        // The banner's pager gets its adapter only after the data arrives, so the test waits for
        // three pages.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        pager.setCurrentItem(1, false);
        idle();
        // Each of the pager's child pages is tapped, and each must open a different screen for its
        // module.
        Map<String, Intent> routes = tapEach(main, pager);
        assertEquals("pr2", ((MyGoodBean) routes.get("GoodDetailActivity").getSerializableExtra("mygoodbean")).getId());
        assertEquals("t11", routes.get("SubjectDetailActivity").getStringExtra("id"));
        Activity event = follow(routes.get("BannerEventActivity"));
        assertEquals("春季学术交流会", text(event, R.id.tv_topbar_title));
        // The event screen loads the event's page in its WebView, read back from the WebView
        // shadow.
        assertEquals("http://v1.doctorapi.example/statics/event/spring.html",
                shadowOf((WebView) event.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void noticeTickerOpensNoticeListThatRoutesByModule() throws Exception {
        MainActivity main = launch(MainActivity.class);
        ViewGroup ticker = (ViewGroup) main.findViewById(R.id.sb_notice);
        waitFor(() -> ticker.getChildCount() == 3);
        click(ticker);
        Activity list = follow(nextStarted(main));
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.rv_notice);
        waitFor(() -> rv.getChildCount() == 3);
        View first = rv.getChildAt(0);
        assertEquals("系统维护通知", text(first, R.id.tv_title));
        assertEquals("3月20日凌晨 2:00-4:00 系统维护，期间暂停服务", text(first, R.id.tv_content));
        assertEquals("2018-03-15 10:30:00", text(first, R.id.tv_time));
        // The notices route like the banner: the event screen receives the whole notice bean, the
        // other two receive an id.
        Map<String, Intent> routes = tapEach(list, rv);
        assertEquals("系统维护通知", ((AdvitiseBean) routes.get("BannerEventActivity").getSerializableExtra("bean")).getTitle());
        assertEquals("pr3", ((MyGoodBean) routes.get("GoodDetailActivity").getSerializableExtra("mygoodbean")).getId());
        assertEquals("t12", routes.get("SubjectDetailActivity").getStringExtra("id"));
        // The current adapter is kept so a real reload can be told apart by a new adapter
        // instance.
        RecyclerView.Adapter<?> before = rv.getAdapter();
        EasyRefreshLayout refresh = (EasyRefreshLayout) list.findViewById(R.id.easylayout);
        offline();
        pull(refresh);
        waitFor(() -> !refresh.isRefreshing());
        // While offline the refresh must end without the success toast.
        assertNotEquals("刷新成功", ShadowToast.getTextOfLatestToast()); // a failed refresh is not told as done
        online();
        // After the failed refresh the rows already shown must still open the same three screens.
        assertEquals(routes.keySet(), tapEach(list, rv).keySet()); // and the notices shown still open
        pull(refresh);
        awaitToast("刷新成功");
        assertFalse(refresh.isRefreshing());
        waitFor(() -> rv.getAdapter() != before && rv.getChildCount() == 3); // reloaded
        assertEquals(routes.keySet(), tapEach(list, rv).keySet());
    }

    @Test
    public void articlePreviewOpensSectionAndLookMoreSwitchesTab() {
        MainActivity main = launch(MainActivity.class);
        ListView list = (ListView) main.findViewById(R.id.artical_list);
        waitFor(() -> list.getAdapter().getCount() == 3);
        // Row 1's view is built straight from the adapter, then passed to performItemClick with
        // position 1.
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("用药指南", text(second, R.id.tv_title));
        list.performItemClick(second, 1, 0);
        Intent topics = nextStarted(main);
        assertEquals(TopicListActivity.class.getName(), topics.getComponent().getClassName());
        assertEquals("s2", topics.getStringExtra("id"));
        assertEquals("用药指南", topics.getStringExtra("title"));
        assertTrue(topics.getStringExtra("url").endsWith("/file/public/img-sec2.png"));
        click(main, R.id.look_more);
        // look_more switches the bottom bar to tab index 2, whose fragment is tagged 学术汇.
        assertEquals(2, main.getBottomBarLayout().getCurrentItem());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("学术汇").isVisible());
    }

    @Test
    public void scanDoctorCardOpensUserCard() throws Exception {
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.img_scan);
        ScanQRCodeActivity scan = (ScanQRCodeActivity) follow(nextStarted(main));
        SurfaceView preview = (SurfaceView) scan.findViewById(R.id.capture_preview);
        SurfaceHolder holder = preview.getHolder();
        // The fake holder's callbacks are run by hand so the activity opens its camera.
        for (SurfaceHolder.Callback c : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceCreated(holder);
        }
        // The camera is private to the activity and is read by reflection so its shadow can feed
        // frames.
        Field field = ScanQRCodeActivity.class.getDeclaredField("mCamera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(scan);
        click(scan, R.id.img_light);
        assertEquals("关闭手电筒", text(scan, R.id.open_flashlight));
        // The torch button changes both the label and the camera's flash mode.
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        shadowOf(camera).invokePreviewCallback(frame("http://www.shop.example/s/ab12"));
        // A code that is not a doctor card is shown as a toast with its text.
        assertEquals("http://www.shop.example/s/ab12", ShadowToast.getTextOfLatestToast());
        click(scan, R.id.scan_barcode);
        // A doctor card is JSON with key doctorUserID, and its value becomes the id extra for the
        // user card screen.
        String card = new JSONObject().put("key", "doctorUserID").put("value", "u4242").toString();
        shadowOf(camera).invokePreviewCallback(frame(card));
        Intent next = nextStarted(scan);
        assertEquals(UserCardActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("u4242", next.getStringExtra("id"));
    }

    /** An NV21 640x480 preview frame (the camera's default size): the QR code of text, chroma 128. */
    private static byte[] frame(String text) throws Exception {
        // The code is 480 by 480 so it fills the full frame height.
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 480, 480,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "utf-8"));
        // NV21 holds a full-size luma plane plus half as many interleaved chroma bytes: 640*480 +
        // 640*480/2 = 460800.
        byte[] nv21 = new byte[640 * 480 * 3 / 2];
        // 128 is neutral chroma; the luma bytes are all overwritten below.
        Arrays.fill(nv21, (byte) 128);
        for (int i = 0; i < 640 * 480; i++) {
            // Offsetting by 80 centres the code, since (640 - 480) / 2 = 80; for example i = 700
            // gives row 1 and x = -20, so that pixel stays white.
            int x = i % 640 - 80;
            // Dark modules become luma 0 and everything else 255, giving a black-on-white code.
            nv21[i] = (byte) (x >= 0 && x < 480 && qr.get(x, i / 640) ? 0 : 255);
        }
        return nv21;
    }

    /** Taps every child of the group and collects the screens started, by simple class name. */
    private static Map<String, Intent> tapEach(Activity activity, ViewGroup group) {
        Map<String, Intent> started = new HashMap<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            click(group.getChildAt(i));
            Intent next = nextStarted(activity);
            // The regex strips the package name; a later tap that opens the same screen overwrites
            // the earlier entry.
            started.put(next.getComponent().getClassName().replaceAll(".*\\.", ""), next);
        }
        return started;
    }

    private static String text(View root, int id) {
        // The view must be a TextView, or the cast throws.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}

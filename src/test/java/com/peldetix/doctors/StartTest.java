/*
 * Tests the app's start path and shell: process start, the guide shown on first run or after an
 * upgrade, the splash that logs a stored token back in, the main tabs with their unread badge, the
 * update prompt and update screen, and the login gate. Each test sets stored state through
 * AppManager and Config, launches an activity under Robolectric, and checks the next started
 * activity, dialogs, toasts and stored values. The checks treat 3.4.1 as the app's own version.
 * They expect SystemUpdateUtils.update to store the server's version and set isUpdate only when
 * that version is higher. byText and texts walk a view tree to find one text or list the visible
 * ones.
 */
package com.peldetix.doctors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldetix.doctors.lzy.SystemUpdateActivity;
import com.peldetix.doctors.lzy.util.SystemUpdateUtils;
import com.peldetix.doctors.lzy.view.MyBottomBarLayout;
import com.peldetix.doctors.views.activitys.LeaderActivity;
import com.peldetix.doctors.views.activitys.LoginActivity;
import com.peldetix.doctors.views.activitys.MainActivity;
import com.peldetix.doctors.views.activitys.SettingActivity;
import com.peldetix.doctors.views.activitys.SplashActivity;
import com.peldetix.doctors.views.fragments.CustomerFragment;
import com.peldetix.doctors.views.fragments.HomeFragment;
import com.peldetix.doctors.views.fragments.NewsFragment;

import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.xutils.x;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Start, shell and versions: app start, guide pages, splash re-login, main tabs, update prompt, login gate. */
public class StartTest extends AppTestBase {

    @Test
    public void processStartInitialisesAndForgetsTheStoredSid() {
        App app = (App) RuntimeEnvironment.getApplication();
        // A sid left from an earlier run must be forgotten when the process starts.
        AppManager.setCookies("old-sid");
        // onCreate is called again by hand, so its effect on the sid set just above can be
        // observed.
        app.onCreate();
        assertNull(AppManager.getCookies());
        // Both the app's own instance holder and xUtils' x.app() must point at this application.
        assertEquals(app, App.getInstance());
        assertEquals(app, x.app());
    }

    @Test
    public void firstRunShowsFourGuidePagesAndGoOpensMain() {
        // Started with the launcher intent, as the home screen would start the app.
        LeaderActivity leader = launch(LeaderActivity.class, launcher());
        assertFalse(leader.isFinishing());
        // The first run stores the app's own version, 3.4.1.
        assertEquals("3.4.1", AppManager.getApkVersion());
        ViewPager pager = (ViewPager) leader.findViewById(R.id.leader_img);
        assertEquals(4, pager.getAdapter().getCount());
        ShadowActivity.PermissionsRequest asked = shadowOf(leader).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        // The result is fed back by hand, because Robolectric records permission requests but does
        // not answer them.
        leader.onRequestPermissionsResult(1, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // then the others one by one, up to the last
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(leader).getLastRequestedPermission().requestedPermissions[0]);
        // The go button stays hidden until the last guide page is reached.
        assertEquals(View.GONE, leader.findViewById(R.id.go).getVisibility());
        // Index 3 is the last of the four pages.
        pager.setCurrentItem(3);
        assertEquals(View.VISIBLE, leader.findViewById(R.id.go).getVisibility());
        click(leader, R.id.go);
        // After the guide, the go button opens Main directly rather than the splash.
        assertEquals(MainActivity.class.getName(), next(leader));
    }

    @Test
    public void guideShowsAgainOnlyAfterAnUpgrade() {
        for (String saved : new String[]{"3.4.1", "3.5.0"}) { // this version, or a newer one the server announced
            AppManager.saveApkVersion(saved);
            LeaderActivity leader = launch(LeaderActivity.class, launcher());
            // A saved version equal to or newer than 3.4.1 means no upgrade, so the guide finishes
            // at once and opens the splash.
            assertTrue(leader.isFinishing());
            assertEquals(SplashActivity.class.getName(), next(leader));
        }
        AppManager.saveApkVersion("3.3.10"); // the version before this one
        // An older saved version counts as an upgrade: the guide stays open and then saves 3.4.1.
        assertFalse(launch(LeaderActivity.class, launcher()).isFinishing());
        assertEquals("3.4.1", AppManager.getApkVersion());
    }

    @Test
    public void splashLogsAStoredTokenBackIn() throws Exception {
        logIn("13800100001", "secret1");
        // Waits until the login has stored its token, since the splash below needs it.
        waitFor(() -> AppManager.getToken() != null && !AppManager.getToken().isEmpty());
        // Kept to compare with the user the splash restores.
        String id = AppManager.getUserId();
        // a later process start: App forgets the sid, memory is empty
        Config.LOGIN_STATE = false;
        // Only the in-memory login, sid and user info are cleared; the stored token and user id
        // stay for the splash to use.
        AppManager.setCookies(null);
        AppManager.saveUserInfo(null);
        SplashActivity splash = launch(SplashActivity.class);
        assertEquals(MainActivity.class.getName(), next(splash));
        // A re-login must restore the login flag, a sid cookie, and user info with the same id.
        assertTrue(Config.LOGIN_STATE);
        assertNotNull(AppManager.getCookies());
        assertEquals(id, AppManager.getUserInfo().getId());
    }

    @Test
    public void splashKeepsTheSessionCookieAndOpensMainOnAnOddUserStatus() throws Exception {
        // A stored user id and token make the splash try to log in with them.
        AppManager.setUseId("u1");
        AppManager.setToken("t1");
        // The signin reply names the user, but the session reply carries a bare number instead of
        // user data; the splash must still go on to Main.
        answer("/account/token/signin", "{\"success\":\"u1\"}", "/user/session", "{\"success\":1}");
        SplashActivity splash = launch(SplashActivity.class);
        assertEquals(MainActivity.class.getName(), next(splash));
        assertEquals("other-sid", AppManager.getCookies()); // the session cookie, not the first one
    }

    @Test
    public void splashWithoutValidTokenOpensMainLoggedOut() {
        // With no stored token, the splash opens Main without logging in.
        SplashActivity splash = launch(SplashActivity.class);
        assertEquals(MainActivity.class.getName(), next(splash));
        // The version check finishes in the background. The stored version settles at 3.4.1 and
        // isUpdate stays false, as update does when the server's version equals the app's.
        waitFor(() -> "3.4.1".equals(AppManager.getApkVersion()));
        assertFalse(AppManager.getBoolean("isUpdate"));
        // An id and token the server does not accept leave the user logged out, though the splash
        // still opens Main.
        AppManager.setUseId("u-unknown");
        AppManager.setToken("forged-token");
        splash = launch(SplashActivity.class);
        assertEquals(MainActivity.class.getName(), next(splash));
        assertFalse(Config.LOGIN_STATE);
        assertNull(AppManager.getUserInfo());
    }

    @Test
    public void bottomBarSwitchesTabsAndShowsUnreadBadge() throws Exception {
        // Main opens on the first tab.
        MainActivity main = launch(MainActivity.class);
        assertShown(main, "首页", HomeFragment.class);
        MyBottomBarLayout bar = (MyBottomBarLayout) main.findViewById(R.id.bottom_bar);
        // Bottom items are numbered from 0; items 2 and 1 are checked here.
        click(bar.getBottomItem(2));
        assertShown(main, "学术汇", NewsFragment.class);
        // Switching tabs hides the previous tab's fragment instead of removing it, so it can still
        // be found by its tag.
        assertTrue(fragment(main, "首页").isHidden());
        click(bar.getBottomItem(1));
        assertShown(main, "我的患者", CustomerFragment.class);
        assertTrue(fragment(main, "学术汇").isHidden());
        // the IM reports 3 unread private messages to its registered observers
        Field f = RongIM.class.getDeclaredField("observers");
        f.setAccessible(true);
        // Iterates over a copy, so an observer that changes the list during its callback cannot
        // break the loop.
        for (Object o : new ArrayList<>((List<?>) f.get(RongIM.getInstance()))) {
            ((IUnReadMessageObserver) o).onCountChanged(3);
        }
        // The count must appear among the visible texts of item 1.
        assertTrue(texts(bar.getBottomItem(1)).contains("3"));
    }

    @Test
    public void newerServerVersionPromptsUpdateInMainAndSettings() {
        SystemUpdateUtils.update(AppManager.getVersion(), "3.5.0"); // what Splash stores for a newer server version
        MainActivity main = launch(MainActivity.class);
        // Because the stored state marks an update, Main shows the prompt dialog when it starts.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View root = dialog.getWindow().getDecorView();
        assertTrue(texts(root).contains("当前版本不是最新版本，是否更新?"));
        // Confirming opens the download page through ACTION_VIEW on Config.LOAD_URL.
        click(byText(root, "确定"));
        Intent store = nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Config.LOAD_URL, store.getDataString());

        SettingActivity settings = launch(SettingActivity.class);
        // The tip names the server's version, 3.5.0, rather than the app's own.
        assertEquals("发现新版本3.5.0，点击更新", text(settings, R.id.tv_version_tips));
        click(settings, R.id.rl_version);
        // With an update pending, the version row opens the same URL; when versions are equal it
        // only toasts, as SettingsTest shows.
        assertEquals(Config.LOAD_URL, nextStarted(settings).getDataString());
    }

    @Test
    public void versionComparisonSetsIsUpdateOnlyForHigher() {
        // update(local, server) stores the server version every time and sets isUpdate only when
        // the server's version is higher; 3.4.2 over 3.4.1 sets it.
        SystemUpdateUtils.update("3.4.1", "3.4.2");
        assertTrue(AppManager.getBoolean("isUpdate"));
        assertEquals("3.4.2", AppManager.getApkVersion());
        // An equal version clears the flag that the previous call set.
        SystemUpdateUtils.update("3.4.1", "3.4.1");
        assertFalse(AppManager.getBoolean("isUpdate"));
        // A lower server version also clears the flag and is still stored, so the saved version
        // can go down.
        SystemUpdateUtils.update("3.4.1", "3.3.9");
        assertFalse(AppManager.getBoolean("isUpdate"));
        assertEquals("3.3.9", AppManager.getApkVersion());
        SystemUpdateUtils.update("3.4.10", "3.5.0"); // parts of other lengths
        assertTrue(AppManager.getBoolean("isUpdate"));
        // A server version with a suffix still counts as higher than 3.4.1.
        SystemUpdateUtils.update("3.4.1", "3.5.0-rc1");
        assertTrue(AppManager.getBoolean("isUpdate"));
    }

    @Test
    public void systemUpdateDownloadFailureIsToldAndTheButtonComesBack() {
        // Mounted storage and a stored apk url and name are set before launch, so a click starts a
        // download, which this test expects to fail.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppManager.saveString("apk_url", "http://v1.doctorapi.example/doctor.apk");
        AppManager.saveString("apk_name", "doctor.apk");
        SystemUpdateActivity update = launch(SystemUpdateActivity.class);
        View button = update.findViewById(R.id.btn_update);
        button.performClick();
        assertFalse(button.isEnabled()); // one download at a time
        awaitToast("下载失败");
        // After the failure toast, the button is enabled again so the user can retry.
        waitFor(button::isEnabled);
    }

    @Test
    public void systemUpdateScreenClosesOnLater() {
        SystemUpdateActivity update = launch(SystemUpdateActivity.class);
        View root = update.getWindow().getDecorView();
        // The update screen shows its prompt as soon as it starts.
        assertTrue(texts(root).contains("发现新版本，是否更新？"));
        click(byText(root, "以后再说"));
        // The later button finishes the screen without starting a download.
        assertTrue(update.isFinishing());
    }

    @Test
    public void mineTabWhenLoggedOutSendsUserToLogin() {
        MainActivity main = launch(MainActivity.class);
        // Item 3 is the Mine tab, which needs a login.
        click(((MyBottomBarLayout) main.findViewById(R.id.bottom_bar)).getBottomItem(3));
        awaitToast("账户未登录");
        assertEquals(LoginActivity.class.getName(), next(main));
    }

    @Test
    public void loginAgainBroadcastReachesOnlyTheResumedScreen() {
        // Settings is set up after Main. Main is then paused and stopped, so Settings is the only
        // resumed screen.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
        main.pause().stop();
        // The broadcast goes app-wide, and only the resumed Settings is expected to react by
        // opening Login.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Config.LOGIN_AGAIN));
        // Runs the main looper so the broadcast is delivered before the checks.
        idle();
        assertEquals(LoginActivity.class.getName(), next(settings.get()));
        assertNull(shadowOf(main.get()).getNextStartedActivity()); // one Login, not one per screen
    }

    private static String next(Activity activity) {
        // Screens are compared by class name, taken from the component of the started intent.
        return nextStarted(activity).getComponent().getClassName();
    }

    private static Intent launcher() {
        // Resolves to the activity declared as the package's launcher entry, so the guide starts
        // the way the home screen would start it.
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    private static android.support.v4.app.Fragment fragment(MainActivity main, String tag) {
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static void assertShown(MainActivity main, String tab, Class<?> type) {
        // Passes only if the fragment under the tab's tag has the given type and is visible; a
        // missing or hidden fragment fails.
        assertTrue(type.isInstance(fragment(main, tab)) && fragment(main, tab).isVisible());
    }

    /**
     * Matches the whole text exactly and ignores visibility, so a hidden view can match. The
     * search is depth first, the first match wins, and null means no match.
     */
    static View byText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = byText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Only views that are themselves VISIBLE count, and an invisible or gone group hides its
        // whole subtree. So from a root, only views with no invisible or gone ancestor are listed,
        // in tree order.
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}

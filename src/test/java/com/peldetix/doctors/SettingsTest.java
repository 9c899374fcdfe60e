/*
 * Drives the settings screen and the screens reached from the Mine tab through the app's real
 * activities under Robolectric. Each test opens a screen, clicks views by id, and checks titles,
 * rows, toasts, started intents and stored state. Tests share the app's stored state through
 * AppManager and Config, so a test whose result depends on the saved version stores that version
 * first. Navigation is checked by taking the intent an activity started and following it to the
 * activity it opens.
 */
package com.peldetix.doctors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static io.rong.imlib.model.Conversation.ConversationType.CUSTOMER_SERVICE;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldetix.doctors.lzy.view.MyBottomBarLayout;
import com.peldetix.doctors.views.activitys.AboutActivity;
import com.peldetix.doctors.views.activitys.FavoriteActivity;
import com.peldetix.doctors.views.activitys.HelpActivity;
import com.peldetix.doctors.views.activitys.LoginActivity;
import com.peldetix.doctors.views.activitys.MainActivity;
import com.peldetix.doctors.views.activitys.SettingActivity;
import com.peldetix.doctors.views.activitys.WalletActivity;
import com.peldetix.doctors.views.fragments.FavArticlesFragment;
import com.peldetix.doctors.views.fragments.FavGoodsFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.xutils.http.cookie.DbCookieStore;

import java.io.File;
import java.io.FileOutputStream;

/** Settings and the Mine entries: settings, about, log out, wallet, favourites, help, cache, customer service. */
public class SettingsTest extends AppTestBase {

    @Test
    public void settingsOpensFromMineWithVersionAndCacheRows() throws Exception {
        AppManager.saveApkVersion("3.4.1"); // stored by the first start
        // Logs in first, because the Mine tab sends a logged-out user to login (see StartTest).
        MainActivity main = logIn("13800200001", "secret1");
        // Item 3 of the bottom bar is the Mine tab, and its fragment is then found by the tag it
        // was added under.
        click(((MyBottomBarLayout) main.findViewById(R.id.bottom_bar)).getBottomItem(3));
        click(main.getSupportFragmentManager().findFragmentByTag("个人中心").getView().findViewById(R.id.rl_settings));
        SettingActivity settings = (SettingActivity) follow(nextStarted(main));
        assertEquals("设置", text(settings, R.id.tv_topbar_title));
        // The saved version equals the app's own version. So the tip reports the latest version,
        // and the version row below only toasts instead of opening the store.
        assertEquals("当前版本3.4.1，已是最新版本", text(settings, R.id.tv_version_tips));
        click(settings, R.id.rl_version);
        awaitToast("当前已是最新版本");
        // The back arrow in the top bar finishes the screen.
        click(settings, R.id.img_left);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void aboutShowsAppNameAndVersion() {
        SettingActivity settings = launch(SettingActivity.class);
        click(settings, R.id.rl_about);
        Activity about = follow(nextStarted(settings));
        assertTrue(about instanceof AboutActivity);
        assertEquals("关于", text(about, R.id.tv_topbar_title));
        // Compared against the string resource rather than a literal, so the check follows the
        // app's name wherever it is defined.
        assertEquals(about.getString(R.string.app_name), text(about, R.id.tv_app_name));
        assertEquals("版本号 3.4.1", text(about, R.id.tv_version));
    }

    @Test
    public void logOutClearsLoginStateAndOpensLoginWithPhoneKept() throws Exception {
        logIn("13800200002", "secret1");
        // Waits until the login has stored its token, so the state that log out has to clear
        // exists before the click.
        waitFor(() -> AppManager.getToken() != null && !AppManager.getToken().isEmpty());
        // Saved so the later check can prove that log out keeps the stored version.
        AppManager.saveApkVersion("3.4.1");
        SettingActivity settings = launch(SettingActivity.class);
        click(settings, R.id.login_out);
        Activity login = follow(nextStarted(settings));
        assertTrue(login instanceof LoginActivity);
        assertTrue(settings.isFinishing());
        assertFalse(Config.LOGIN_STATE);
        // Both the cookie AppManager keeps and the xUtils cookie store are checked, since they are
        // held apart and each must be emptied.
        assertNull(AppManager.getCookies());
        assertNull(AppManager.getToken());
        assertNull(AppManager.getUserId());
        assertNull(AppManager.getUserInfo());
        assertTrue(DbCookieStore.INSTANCE.getCookies().isEmpty());
        assertEquals("3.4.1", AppManager.getApkVersion());
        // The phone number used to log in is kept and shown in the login form.
        assertEquals("13800200002", text(login, R.id.register_phone));
    }

    @Test
    public void walletListsSevenEntries() {
        WalletActivity wallet = launch(WalletActivity.class, WalletActivity.newIntent(RuntimeEnvironment.getApplication()));
        assertEquals("我的积分", text(wallet, R.id.tv_topbar_title));
        RecyclerView rv = (RecyclerView) wallet.findViewById(R.id.rv);
        // Seven entries are expected from the wallet's data source.
        assertEquals(7, rv.getAdapter().getItemCount());
        assertRow(rv, 0, "商品收入", "+100.00");
        // findViewHolderForAdapterPosition gives null for a row that is not laid out. So the list
        // scrolls to position 3, and idle lets layout run before the row is read.
        rv.scrollToPosition(3);
        idle();
        assertRow(rv, 3, "请张三吃饭", "-1000.00");
    }

    @Test
    public void favouritesHasTwoSegmentsWithDotOnArticles() {
        FavoriteActivity fav = launch(FavoriteActivity.class, FavoriteActivity.newIntent(RuntimeEnvironment.getApplication()));
        assertEquals("我的收藏", text(fav, R.id.tv_topbar_title));
        LinearLayout tabs = (LinearLayout) fav.findViewById(R.id.tl_nav);
        // The SegmentTabLayout stub adds one TextView per segment in title order, so child 0 is
        // goods and child 1 is articles.
        TextView goods = (TextView) tabs.getChildAt(0), articles = (TextView) tabs.getChildAt(1);
        assertEquals("商品", goods.getText().toString());
        assertEquals("文章", articles.getText().toString());
        // Index 2 of the compound drawables is the right one, where showDot places its dot; only
        // the articles segment carries it.
        assertNull(goods.getCompoundDrawables()[2]);
        assertNotNull(articles.getCompoundDrawables()[2]);
        assertTrue(shown(fav, FavGoodsFragment.class));
        assertEquals(0, ((RecyclerView) fav.findViewById(R.id.rv_fav_goods)).getChildCount()); // no favourites
        // Selecting the segment hides the goods fragment and shows the articles fragment in one
        // transaction, which the next two checks confirm.
        click(articles);
        assertTrue(shown(fav, FavArticlesFragment.class));
        assertFalse(shown(fav, FavGoodsFragment.class));
    }

    @Test
    public void helpLoadsHelpPageAndKeepsLinksInside() {
        SettingActivity settings = launch(SettingActivity.class);
        click(settings, R.id.rl_help);
        Activity help = follow(nextStarted(settings));
        assertTrue(help instanceof HelpActivity);
        assertEquals("帮助", text(help, R.id.tv_topbar_title));
        WebView web = (WebView) help.findViewById(R.id.webview);
        // The help screen loads its page into the WebView as soon as it starts.
        assertEquals("http://app.example/statics/doctor/help.html", shadowOf(web).getLastLoadedUrl());
        String link = "http://app.example/statics/doctor/protocol.html";
        // Returning true means the WebViewClient handled the link itself. The last loaded URL then
        // being the link shows it opened in the same WebView instead of leaving the app.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        assertEquals(link, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void clearCacheEmptiesCacheDirAndRefreshesSize() throws Exception {
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        // 2048 + 1024 = 3072 bytes, and 3072 / 1024 = 3.0, so the size row must read 3.0KB.
        // Because the second file sits in a subfolder, the size has to count nested files.
        File a = write(new File(cache, "a.png"), 2048), b = write(new File(cache, "img/b.png"), 1024);
        SettingActivity settings = launch(SettingActivity.class);
        assertEquals("3.0KB", text(settings, R.id.tv_size));
        click(settings, R.id.rl_cache);
        // The progress dialog is found by its text in the latest dialog's view tree.
        assertNotNull(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "正在清理缓存"));
        assertFalse(a.exists());
        assertFalse(b.exists());
        awaitToast("清理完成!");
        // Once cleared, a zero size is shown in bytes, as 0.0Byte, not in KB.
        assertEquals("0.0Byte", text(settings, R.id.tv_size));
    }

    @Test
    public void customerServiceChatsOpenFromHomeAndSettings() {
        SettingActivity settings = launch(SettingActivity.class);
        // Both settings rows open the customer service chat with one id, while the home message
        // centre opens it with another id.
        click(settings, R.id.rl_feedback);
        ContactsTest.assertChat(settings, CUSTOMER_SERVICE, "YOUR_CUSTOMER_SERVICE_ID", "在线客服");
        MainActivity main = launch(MainActivity.class);
        click(main.getSupportFragmentManager().findFragmentByTag("首页").getView().findViewById(R.id.img_msg_center));
        ContactsTest.assertChat(main, CUSTOMER_SERVICE, "YOUR_KEFU_ID", "在线客服");
        // Settings still works after Main was launched, and its second customer service row opens
        // the same chat as the feedback row.
        click(settings, R.id.rl_kefu);
        ContactsTest.assertChat(settings, CUSTOMER_SERVICE, "YOUR_CUSTOMER_SERVICE_ID", "在线客服");
    }

    private static void assertRow(RecyclerView rv, int position, String name, String num) {
        // Gives null for a row not laid out, so callers scroll to it first. Every row is expected
        // to carry the same time.
        RecyclerView.ViewHolder row = rv.findViewHolderForAdapterPosition(position);
        assertEquals(name, ((TextView) row.itemView.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(num, ((TextView) row.itemView.findViewById(R.id.tv_num)).getText().toString());
        assertEquals("2017-12-12 12:00:01", ((TextView) row.itemView.findViewById(R.id.tv_time)).getText().toString());
    }

    private static boolean shown(FragmentActivity activity, Class<?> type) {
        // The first fragment of the given type decides the answer, and null slots in the list fail
        // isInstance and are skipped. isVisible needs the fragment added, not hidden and with its
        // view attached.
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.isVisible();
            }
        }
        // No fragment of that type counts as not shown.
        return false;
    }

    private static File write(File file, int size) throws Exception {
        // Creates missing folders, so nested paths such as img/b.png can be written.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes size zero bytes, so the file's length is exactly size.
            out.write(new byte[size]);
        }
        // Returned so the caller can later check that the file was deleted.
        return file;
    }
}

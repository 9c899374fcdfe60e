/*
 * Tests for the patients tab, user card, search, new contacts, contact details and IM connection.
 * Each test drives the app's real screens under Robolectric against the local API server that
 * AppTestBase starts. Users, friend requests and sessions are built through the app's own
 * HttpService and IMService calls. user, doctors and as each end with the cookie session of a
 * particular user, so a test calls as or enter last to choose who the screen acts as. send makes a
 * callback-style request block until its answer arrives. assertChat follows the started chat
 * screen, reads its title, closes it and then checks the IM client's newest conversation.
 */
package com.peldetix.doctors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static io.rong.imlib.model.Conversation.ConversationType.PRIVATE;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.peldetix.doctors.lzy.apiserver.HttpService;
import com.peldetix.doctors.lzy.apiserver.IMService;
import com.peldetix.doctors.lzy.util.LogOutUtil;
import com.peldetix.doctors.lzy.xutils.MyCallBack;
import com.peldetix.doctors.views.activitys.AddCustActivity;
import com.peldetix.doctors.views.activitys.ChartActivity;
import com.peldetix.doctors.views.activitys.ContactInfoActivity;
import com.peldetix.doctors.views.activitys.CustChooseActivity;
import com.peldetix.doctors.views.activitys.CustGroupListActivity;
import com.peldetix.doctors.views.activitys.LoginActivity;
import com.peldetix.doctors.views.activitys.MainActivity;
import com.peldetix.doctors.views.activitys.SearchCustActivity;
import com.peldetix.doctors.views.activitys.UserCardActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

/** Patients tab, user card, search, new contacts, contact details, IM connection (J41-J47). */
public class ContactsTest extends AppTestBase {
    /**
     * Every user is made and signed in with PWD, because as() always signs in with it. A, B and C
     * are the mobiles of the three doctors made by doctors().
     */
    static final String PWD = "secret1", A = "13900000001", B = "13900000002", C = "13900000003";

    /**
     * A is friends with B and C. The friends segment lists both, a tap on a row opens that
     * friend's chat, and a tap on a head opens their details. The recent-chats segment lists the
     * chats just opened, and the header buttons start the new-contacts, group and search screens.
     */
    @Test
    public void patientsTabShowsFriendsAndRecentChats() throws Exception {
        String[] id = doctors(this, true);
        ActivityController<MainActivity> main = enter(A);
        // Bottom item 1 is the patients tab. Within its tl_nav segments, child 1 is the friends
        // book and child 0 is the recent chats.
        click(main.get().getBottomBarLayout().getBottomItem(1));
        ViewGroup segments = (ViewGroup) main.get().findViewById(R.id.tl_nav);
        click(segments.getChildAt(1));
        ViewGroup book = (ViewGroup) main.get().findViewById(R.id.lv_friends);
        assertEquals(Arrays.asList("李医生", "张医生"), shown(book, R.id.item_name, 2));
        // Row 1 is 张医生, who is user C, so the chat must target id[2].
        click(book.getChildAt(1).findViewById(R.id.ll_patient));
        assertChat(main.get(), PRIVATE, id[2], "张医生");
        click(book.getChildAt(0).findViewById(R.id.ll_patient));
        assertChat(main.get(), PRIVATE, id[1], "李医生");
        click(book.getChildAt(0).findViewById(R.id.iv_head));
        ContactInfoActivity info = (ContactInfoActivity) follow(nextStarted(main.get()));
        waitFor(() -> text(info, R.id.name).equals("李医生"));
        main.pause().resume(); // back from the chat
        click(segments.getChildAt(0));
        ListView recent = (ListView) main.get().findViewById(R.id.lv_msg);
        // The chats were opened C first, then B, so B's chat is newest and comes first; row 1 is
        // therefore C's.
        assertEquals(Arrays.asList("李医生", "张医生"), shown(recent, android.R.id.text1, 2));
        recent.performItemClick(recent.getChildAt(1), 1, 1);
        assertChat(main.get(), PRIVATE, id[2], "张医生");
        click(segments.getChildAt(1));
        click(main.get(), R.id.rl_new_cust);
        // These three checks only compare the class named in the started Intent and never start
        // that screen.
        assertEquals(AddCustActivity.class.getName(), nextStarted(main.get()).getComponent().getClassName());
        click(main.get(), R.id.rl_group);
        assertEquals(CustGroupListActivity.class.getName(), nextStarted(main.get()).getComponent().getClassName());
        click(main.get(), R.id.img_right_top);
        assertEquals(SearchCustActivity.class.getName(), nextStarted(main.get()).getComponent().getClassName());
    }

    @Test
    public void reusedRowOfAContactWithoutPortraitShowsTheDefaultAvatar() throws Exception {
        doctors(this, true);
        as(B);
        // B is the session here, so only B gets a portrait.
        send(cb -> HttpService.updateUserAvatar("img-sec1", "png", cb)); // 李医生 has a portrait, 张医生 none
        ActivityController<MainActivity> main = enter(A);
        click(main.get().getBottomBarLayout().getBottomItem(1));
        click(((ViewGroup) main.get().findViewById(R.id.tl_nav)).getChildAt(1));
        ListView book = (ListView) main.get().findViewById(R.id.lv_friends);
        shown(book, R.id.item_name, 2);
        View row = book.getChildAt(0);
        // Row 0 (B) must first show a real portrait; otherwise the reuse check below could pass
        // without anything being cleared.
        waitFor(() -> portraitShown(row, R.id.iv_head));
        // Passing row as convertView rebinds B's view for position 1 (C), which must show
        // icon_default rather than keep B's portrait.
        assertTrue(defaultAvatar(book.getAdapter().getView(1, row, book), R.id.iv_head)); // the row reused for 张医生
        // The same reuse check is run on the RecyclerView of CustChooseActivity: holder 0 is
        // rebound to position 1.
        CustChooseActivity choose = launch(CustChooseActivity.class);
        RecyclerView rows = (RecyclerView) choose.findViewById(R.id.rv_choose_cust);
        shown(rows, R.id.tvCity, 2);
        RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(0);
        waitFor(() -> portraitShown(holder.itemView, R.id.ivAvatar));
        rows.getAdapter().bindViewHolder(holder, 1);
        assertTrue(defaultAvatar(holder.itemView, R.id.ivAvatar));
    }

    /**
     * A null drawable (image not loaded yet) counts as not shown, as does the default icon.
     */
    private static boolean portraitShown(View row, int id) {
        Drawable shown = ((ImageView) row.findViewById(id)).getDrawable();
        return shown != null && !defaultAvatar(row, id);
    }

    /**
     * The drawable is recognised by the resource it was created from, which Robolectric's shadow
     * records.
     */
    private static boolean defaultAvatar(View row, int id) {
        Drawable shown = ((ImageView) row.findViewById(id)).getDrawable();
        return shown != null && shadowOf(shown).getCreatedFromResId() == R.mipmap.icon_default;
    }

    @Test
    public void userCardSendsFriendRequestOnce() throws Exception {
        user(this, A, "王医生");
        String b = user(this, B, "李医生");
        // user() left the session as B, so this certification fills B's gender, department and
        // grade that the card shows.
        send(cb -> HttpService.certifyDoctor("李医生", "男", B, "主治医师", null, null, null, null,
                "人民医院", "心内科", "110100", null, cb));
        // The card is viewed as A, since the friend request goes from the viewer to id b.
        as(A);
        UserCardActivity card = launch(UserCardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserCardActivity.class).putExtra("id", b));
        waitFor(() -> text(card, R.id.name).equals("李医生"));
        assertEquals("男 心内科 主治医师", text(card, R.id.gender) + " " + text(card, R.id.tv_department)
                + " " + text(card, R.id.tv_grade));
        click(card, R.id.tv_add);
        awaitToast("发送好友请求成功");
        // After the first request, a second tap must answer with the already-added toast rather
        // than send again.
        click(card, R.id.tv_add);
        awaitToast("已添加");
    }

    @Test
    public void searchShowsTheFoundUsers() throws Exception {
        // B is made first so that the session ends as A.
        user(this, B, "李医生");
        user(this, A, "王医生");
        SearchCustActivity search = launch(SearchCustActivity.class);
        ViewGroup rows = (ViewGroup) search.findViewById(R.id.rv_search);
        // Two rows are already listed before any search runs.
        assertEquals(Arrays.asList("伐木累", "小石头"), shown(rows, R.id.tv_name, 2)); // before a search
        type(search, R.id.et_content, "李");
        click(search, R.id.tv_right);
        // The search answer replaces the list, so the test waits for exactly one row.
        waitFor(() -> rows.getChildCount() == 1);
        assertEquals(Arrays.asList("李医生"), shown(rows, R.id.tv_name, 1));
        assertEquals(View.GONE, rows.findViewById(R.id.tv_accept).getVisibility());
    }

    @Test
    public void newContactsAcceptMakesFriends() throws Exception {
        // Without acceptance, A holds pending requests from C and then B, listed in that order.
        String[] id = doctors(this, false);
        AddCustActivity add = launch(AddCustActivity.class);
        ViewGroup list = (ViewGroup) add.findViewById(R.id.rv_add);
        assertEquals(Arrays.asList("张医生", "李医生"), shown(list, R.id.tv_name, 2));
        // Row 1 is B's request; only B must become a friend.
        click(list.getChildAt(1).findViewById(R.id.tv_accept));
        awaitToast("已添加");
        waitFor(() -> list.getChildCount() == 1);
        // friends() is JSON text, so contains matches the id as a substring.
        assertTrue(friends().contains(id[1]) && !friends().contains(id[2]));
    }

    @Test
    public void contactInfoStartsChatAndDeletes() throws Exception {
        String[] id = doctors(this, true);
        ContactInfoActivity info = contactInfo(id[1]);
        waitFor(() -> text(info, R.id.name).equals("李医生"));
        assertEquals("默认分组", text(info, R.id.group_name));
        click(info, R.id.tv_start_chat);
        assertChat(info, PRIVATE, id[1], "李医生");
        // This opens a confirm dialog; the click on its confirm button follows.
        click(info, R.id.del_friend);
        // not click(): the answer may arrive, and its two toasts show, while click() idles the looper
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        seeToast("删除成功");
        // The screen finishes after the delete answer, not synchronously on the click.
        waitFor(info::isFinishing);
        assertFalse(friends().contains(id[1]));
    }

    @Test
    public void contactInfoOfStrangerSaysNotFriend() throws Exception {
        // A is not friends with B, so the details screen toasts and closes itself.
        String[] id = doctors(this, false);
        ContactInfoActivity info = contactInfo(id[1]);
        awaitToast("不是好友");
        assertTrue(info.isFinishing());
    }

    @Test
    public void loginConnectsImWithOwnUserInfo() throws Exception {
        String a = user(this, A, "王医生");
        enter(A);
        // The IM user info is filled asynchronously after login, so the test waits for it.
        waitFor(() -> RongIM.getInstance().getUserInfo(a) != null);
        assertEquals("王医生", RongIM.getInstance().getUserInfo(a).getName());
        assertEquals(a, RongIMClient.getInstance().getCurrentUserId());
    }

    /**
     * The screen reads the friend's id from the "id" extra.
     */
    private static ContactInfoActivity contactInfo(String friendId) {
        return launch(ContactInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ContactInfoActivity.class).putExtra("id", friendId));
    }

    /** The screen opened the chat screen with this title, and the IM stand-in recorded that chat as the newest. */
    static void assertChat(Activity from, Conversation.ConversationType type, String targetId, String title) {
        // chatTitle runs first, so the conversation checked below is the one that this chat
        // opening recorded.
        assertEquals(title, chatTitle(from));
        final AtomicReference<Conversation> newest = new AtomicReference<>();
        // The assertions below read newest straight after this call, so they rely on onSuccess
        // running before getConversationList returns.
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> list) {
                // Index 0 is taken as the newest conversation; an empty list would throw here.
                newest.set(list.get(0));
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        assertEquals(type, newest.get().getConversationType());
        // Id and title are joined into one string so that a mismatch shows both values.
        assertEquals(targetId + " " + title, newest.get().getTargetId() + " " + newest.get().getConversationTitle());
    }

    private static String friends() throws Exception {
        // The call runs as whatever session is current, normally A after doctors().
        return send(IMService::getFriendList).getJSONArray("success").toString();
    }

    /** Runs the main looper task by task until this toast shows (the next toast may replace its text). */
    private static void seeToast(String text) throws InterruptedException {
        // idle() would run every queued task and could pass the wanted toast before it is read;
        // runOneTask checks after each task, and when the queue is empty it sleeps while the HTTP
        // answer is still in flight.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 10000;
        while (!text.equals(ShadowToast.getTextOfLatestToast())) {
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            if (looper.isIdle()) {
                Thread.sleep(5);
            } else {
                looper.runOneTask();
            }
        }
    }

    // ---- shared with GroupsTest: users, friends and sessions through the app's own calls

    /** 王医生 A, 李医生 B, 张医生 C: C then B ask A to be friends, A accepts if asked to; ends as A; ids {a, b, c}. */
    static String[] doctors(AppTestBase test, boolean accept) throws Exception {
        // Each user() call ends signed in as the user just made, so the loop below switches
        // sessions explicitly.
        final String a = user(test, A, "王医生"), b = user(test, B, "李医生"), c = user(test, C, "张医生");
        // C asks before B, which fixes the order of A's pending requests.
        for (String from : new String[]{C, B}) {
            as(from);
            send(cb -> IMService.sendAddFriend(a, cb));
        }
        as(A);
        // Acceptance also goes C then B; the tests that use this rely on the resulting list
        // orders.
        if (accept) {
            send(cb -> IMService.acceptFriend(c, cb));
            send(cb -> IMService.acceptFriend(b, cb));
        }
        return new String[]{a, b, c};
    }

    /** A new user with this name; ends signed in as it. */
    static String user(AppTestBase test, String mobile, final String name) throws Exception {
        // signUp fetches the code the server recorded and completes the signup through the app's
        // calls.
        String id = test.signUp(mobile, PWD);
        as(mobile);
        // The rename applies to whoever is signed in, hence as() just before.
        send(cb -> HttpService.updateUserName(name, cb));
        return id;
    }

    /** Switches the app's session (cookies) to this user through the app's sign-in call. */
    static void as(final String mobile) {
        // Logging out first drops the old cookies, so the sign-in sets only this user's session.
        LogOutUtil.logout();
        send(cb -> HttpService.signIn(mobile, PWD, cb));
    }

    /** Logs an existing user in through the login screen; returns the main screen's controller. */
    static ActivityController<MainActivity> enter(String mobile) {
        LogOutUtil.logout();
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.register_phone, mobile);
        type(login, R.id.register_pass, PWD);
        click(login, R.id.login_btn);
        // The controller is kept rather than just the activity, so tests can pause and resume the
        // main screen.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, nextStarted(login)).setup();
        idle();
        return main;
    }

    /**
     * into() only overrides onSuccess, so an answer that never reaches it leaves answer null, and
     * waitFor fails after 10 s.
     */
    static JSONObject send(final Consumer<MyCallBack<JSONObject>> request) {
        final AtomicReference<JSONObject> answer = new AtomicReference<>();
        return call(() -> {
            request.accept(into(answer));
            return null;
        }, answer);
    }

    /** The texts of view textId in the first n rows of a list, once it shows them. */
    static List<String> shown(final ViewGroup list, int textId, final int n) {
        // Rows beyond n are ignored; fewer than n rows within 10 s fails the test.
        waitFor(() -> list.getChildCount() >= n);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /** The title of the next screen started, the chat screen. */
    private static String chatTitle(Activity from) {
        Activity chat = follow(nextStarted(from));
        assertTrue(chat instanceof ChartActivity);
        String title = text(chat, R.id.tv_topbar_title);
        // Closing the chat with its back button returns control to the calling screen for the next
        // step.
        click(chat, R.id.img_left);
        assertTrue(chat.isFinishing());
        return title;
    }
}

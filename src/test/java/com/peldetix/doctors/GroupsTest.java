/*
 * Robolectric UI tests for contact groups, the activities list and three static screens. Friends
 * and groups are seeded through the app's own IMService calls, run synchronously by
 * ContactsTest.send. Each test then drives the screens by taps and typing. Each navigation is
 * checked on the Intent from nextStarted and, where needed, continued with follow into the started
 * activity. Results are checked both on screen and on the server's state, read back with getGroup
 * and getGroupMem, so a screen that only looks right still fails.
 */
package com.peldetix.doctors;

import static com.peldetix.doctors.ContactsTest.doctors;
import static com.peldetix.doctors.ContactsTest.send;
import static com.peldetix.doctors.ContactsTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.peldetix.doctors.im.bean.GroupBean;
import com.peldetix.doctors.lzy.apiserver.IMService;
import com.peldetix.doctors.lzy.util.ImageUtils;
import com.peldetix.doctors.views.activitys.ActionDetailActivity;
import com.peldetix.doctors.views.activitys.ActivitysListActivity;
import com.peldetix.doctors.views.activitys.AddCustGroupActivity;
import com.peldetix.doctors.views.activitys.CertificationActivity;
import com.peldetix.doctors.views.activitys.CustChooseActivity;
import com.peldetix.doctors.views.activitys.CustGroupListActivity;
import com.peldetix.doctors.views.activitys.CustInfoActivity;
import com.peldetix.doctors.views.activitys.EditCustGroupActivity;
import com.peldetix.doctors.views.activitys.FeedBackActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Contact groups (J48-J50), activities (J51) and the static screens (J52). */
public class GroupsTest extends AppTestBase {

    @Test
    public void groupListOpensEditorAndNewGroup() throws Exception {
        // Later assertions show id[1] as 李医生 and id[2] as 张医生; the other tests rely on the same
        // pairing.
        String[] id = doctors(this, true);
        group("同事", id[1]);
        group("患者", id[2]);
        CustGroupListActivity list = launch(CustGroupListActivity.class);
        ViewGroup rows = (ViewGroup) list.findViewById(R.id.rv_groups);
        // Rows appear in the order the groups were created.
        assertEquals(Arrays.asList("同事", "患者"), shown(rows, R.id.tv_name, 2));
        click(rows.getChildAt(1));
        // Tapping the second row must hand the editor that row's own GroupBean, so the name checks
        // the row-to-bean mapping.
        GroupBean bean = nextStarted(list).getParcelableExtra("group_bean");
        assertEquals("患者", bean.getName());
        // The title-bar action starts the chooser in new-group mode, marked by the is_new extra.
        click(list, R.id.tv_right);
        Intent choose = nextStarted(list);
        assertEquals(CustChooseActivity.class.getName(), choose.getComponent().getClassName());
        assertTrue(choose.getBooleanExtra("is_new", false));
    }

    @Test
    public void createGroupWithTwoMembers() throws Exception {
        String[] id = doctors(this, true);
        CustChooseActivity choose = newGroupChooser();
        ViewGroup rows = (ViewGroup) choose.findViewById(R.id.rv_choose_cust);
        assertEquals(Arrays.asList("李医生", "张医生"), shown(rows, R.id.tvCity, 2));
        click(rows.getChildAt(0).findViewById(R.id.check_box));
        click(rows.getChildAt(1).findViewById(R.id.check_box));
        click(choose, R.id.tv_right);
        Intent next = nextStarted(choose);
        // Both ticked friends travel to the group form as a parcelable list under friends_list.
        assertEquals(2, next.getParcelableArrayListExtra("friends_list").size());
        AddCustGroupActivity add = (AddCustGroupActivity) follow(next);
        ViewGroup members = (ViewGroup) add.findViewById(R.id.rv_members);
        assertEquals(Arrays.asList("李医生", "张医生"), shown(members, R.id.tv_name, 2));
        // rl_del switches the member list into delete mode, so the next row tap removes 张医生
        // instead of opening anything.
        click(add, R.id.rl_del);
        click(members.getChildAt(1));
        // Removal finishes asynchronously, so the test waits for the row count instead of checking
        // at once.
        waitFor(() -> members.getChildCount() == 1);
        click(add, R.id.rl_add);
        // The add button passes the current member ids so the chooser can leave them out; after
        // the removal only id[1] is left.
        assertEquals(Arrays.asList(id[1]), nextStarted(add).getStringArrayListExtra("ids"));
        type(add, R.id.et_group_name, "同事");
        click(add, R.id.tv_right);
        waitFor(add::isFinishing);
        JSONObject g = groups().getJSONObject(0);
        // A count of 1 proves the removed member was not saved with the new group.
        assertEquals("同事 1", g.getString("name") + " " + g.getInt("count"));
    }

    @Test
    public void groupNeedsAMemberAndAName() throws Exception {
        String[] id = doctors(this, true);
        CustChooseActivity choose = newGroupChooser();
        ViewGroup rows = (ViewGroup) choose.findViewById(R.id.rv_choose_cust);
        // The rows must have loaded before the first submit, so the empty-selection toast is not
        // caused by an empty list.
        shown(rows, R.id.tvCity, 2);
        click(choose, R.id.tv_right);
        awaitToast("请至少添加一人");
        click(rows.getChildAt(0).findViewById(R.id.check_box));
        click(choose, R.id.tv_right);
        AddCustGroupActivity add = (AddCustGroupActivity) follow(nextStarted(choose));
        // A name of only spaces is rejected like an empty one.
        type(add, R.id.et_group_name, "  ");
        click(add, R.id.tv_right);
        awaitToast("请输入组名");
        // A saved group is needed so the editor can be opened from the group list.
        group("同事", id[1]);
        EditCustGroupActivity edit = editor();
        click(edit, R.id.clear_edit);
        click(edit, R.id.tv_right);
        awaitToast("请输入组名");
        // A rejected name must keep both screens open and leave the stored name unchanged.
        assertFalse(add.isFinishing() || edit.isFinishing());
        assertEquals("同事", groups().getJSONObject(0).getString("name"));
    }

    @Test
    public void editGroupAddsAndRemovesMembers() throws Exception {
        String[] id = doctors(this, true);
        String gid = group("同事", id[1]);
        EditCustGroupActivity edit = editor();
        ViewGroup members = (ViewGroup) edit.findViewById(R.id.rv_members);
        assertEquals(Arrays.asList("李医生"), shown(members, R.id.tv_name, 1));
        click(edit, R.id.rl_add);
        Intent pick = nextStarted(edit);
        // The chooser gets the ids already in the group, so it can list only non-members.
        assertEquals(Arrays.asList(id[1]), pick.getStringArrayListExtra("ids"));
        CustChooseActivity choose = (CustChooseActivity) follow(pick);
        ViewGroup rows = (ViewGroup) choose.findViewById(R.id.rv_choose_cust);
        assertEquals(Arrays.asList("张医生"), shown(rows, R.id.tvCity, 1));
        click(rows.getChildAt(0).findViewById(R.id.check_box));
        click(choose, R.id.tv_right);
        // The chooser's result is handed to the editor explicitly, with the original request
        // Intent, as the finished chooser would return it.
        shadowOf(edit).receiveResult(pick, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        assertEquals(Arrays.asList("李医生", "张医生"), shown(members, R.id.tv_name, 2));
        // The editor adds the new member on the server right away, before any save.
        assertEquals(2, groups().getJSONObject(0).getInt("count"));
        click(edit, R.id.rl_del);
        click(members.getChildAt(0));
        waitFor(() -> members.getChildCount() == 1);
        // After removing row 0 (李医生), the server's member list must hold only id[2].
        assertEquals(id[2], send(cb -> IMService.getGroupMem(gid, cb))
                .getJSONArray("success").getJSONObject(0).getString("id"));
        click(edit, R.id.rl_add);
        assertEquals(Arrays.asList(id[2]), nextStarted(edit).getStringArrayListExtra("ids"));
    }

    @Test
    public void editGroupKeepsMembersRightWhenAnswersComeLateOrAddIsRefused() throws Exception {
        String[] id = doctors(this, true);
        // The group starts with both friends, so the later removals empty it.
        String gid = send(cb -> IMService.createGroupAndMems("同事", Arrays.asList(id[1], id[2]), cb)).getString("success");
        EditCustGroupActivity edit = editor();
        ViewGroup members = (ViewGroup) edit.findViewById(R.id.rv_members);
        shown(members, R.id.tv_name, 2);
        click(edit, R.id.rl_del);
        // performClick is used so both taps land before the main looper processes the first
        // answer.
        members.getChildAt(0).performClick();
        for (long end = System.currentTimeMillis() + 10000; shadowOf(Looper.getMainLooper()).isIdle()
                && System.currentTimeMillis() < end; ) {
            Thread.sleep(10); // until the first answer waits on the main thread
        }
        members.getChildAt(1).performClick(); // the second tap before the first answer is seen
        // Both removals must take effect even though their answers overlap, leaving no rows.
        waitFor(() -> members.getChildCount() == 0);
        click(edit, R.id.rl_add);
        Intent pick = nextStarted(edit);
        CustChooseActivity choose = (CustChooseActivity) follow(pick);
        ViewGroup rows = (ViewGroup) choose.findViewById(R.id.rv_choose_cust);
        // With the group empty, the chooser lists both friends again, 李医生 first.
        assertEquals("李医生", shown(rows, R.id.tvCity, 2).get(0));
        click(rows.getChildAt(0).findViewById(R.id.check_box));
        click(choose, R.id.tv_right);
        send(cb -> IMService.delFriend(id[1], cb)); // meanwhile no longer a friend: the add is refused
        shadowOf(edit).receiveResult(pick, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        // The refused add must leave the server's group empty.
        assertEquals(0, send(cb -> IMService.getGroupMem(gid, cb)).getJSONArray("success").length());
        // The editor must see the refused answer before its member list is checked.
        idle();
        click(edit, R.id.rl_add);
        // An empty ids list shows the refused friend was not added to the editor's members.
        assertEquals(new ArrayList<String>(), nextStarted(edit).getStringArrayListExtra("ids"));
    }

    @Test
    public void renameThenDissolveGroup() throws Exception {
        String[] id = doctors(this, true);
        group("同事", id[1]);
        EditCustGroupActivity edit = editor();
        type(edit, R.id.et_group_name, "老同事");
        click(edit, R.id.tv_right);
        waitFor(edit::isFinishing);
        // Reopening the editor reads the name back from the server, not from the closed screen.
        EditCustGroupActivity again = editor();
        assertEquals("老同事", text(again, R.id.et_group_name));
        click(again, R.id.tv_delete);
        awaitToast("删除成功");
        assertTrue(again.isFinishing());
        // Dissolving removes the group on the server, not only from the screen.
        assertEquals(0, groups().length());
    }

    @Test
    public void activitiesListOpensDetail() {
        ActivitysListActivity list = launch(ActivitysListActivity.class);
        ViewGroup rows = (ViewGroup) list.findViewById(R.id.rv_activitys);
        assertEquals(Arrays.asList("春季学术交流会", "合理用药知识竞赛"), shown(rows, R.id.tv_title, 2));
        click(rows.getChildAt(0));
        Intent next = nextStarted(list);
        // The expected URL is built with the same ImageUtils call, from the image id and
        // extension.
        assertEquals(ImageUtils.getImgUrl("img-ad17a", "png"), next.getStringExtra("avatarUrl"));
        ActionDetailActivity detail = (ActionDetailActivity) follow(next);
        // The three fields are joined with | so one assertion reports all of them on failure.
        assertEquals("春季学术交流会|4月15日 线上直播|2018-04-15 14:00:00", text(detail, R.id.title) + "|"
                + text(detail, R.id.summary) + "|" + text(detail, R.id.time));
    }

    @Test
    public void staticScreensShowTitleAndGoBack() {
        List<Class<? extends Activity>> screens = Arrays.asList(
                CertificationActivity.class, CustInfoActivity.class, FeedBackActivity.class);
        List<String> titles = new ArrayList<>();
        for (Class<? extends Activity> screen : screens) {
            Activity activity = launch(screen);
            titles.add(text(activity, R.id.tv_topbar_title));
            // Each screen's back arrow must finish it.
            click(activity, R.id.img_left);
            assertTrue(activity.isFinishing());
        }
        // Titles are collected in the same order as the screens list.
        assertEquals(Arrays.asList("认证信息", "联系人资料", "意见反馈"), titles);
    }

    /** A group made through the app's own call; returns its id. */
    private static String group(String name, String friendId) throws Exception {
        // The success field of the create answer is the new group's id.
        return send(cb -> IMService.createGroupAndMems(name, Arrays.asList(friendId), cb)).getString("success");
    }

    private static JSONArray groups() throws Exception {
        return send(IMService::getGroup).getJSONArray("success");
    }

    /** The editor of the (only) group, opened as the group list opens it: tapping its row. */
    private static EditCustGroupActivity editor() {
        // Requires exactly one group, because shown waits for a single row.
        CustGroupListActivity list = launch(CustGroupListActivity.class);
        ViewGroup rows = (ViewGroup) list.findViewById(R.id.rv_groups);
        shown(rows, R.id.tv_name, 1);
        click(rows.getChildAt(0));
        return (EditCustGroupActivity) follow(nextStarted(list));
    }

    private static CustChooseActivity newGroupChooser() {
        // Built with is_new set to true, the same extra the group list's new-group action sets.
        return launch(CustChooseActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CustChooseActivity.class).putExtra("is_new", true));
    }
}

/*
 * Exercises the forum and product screens under Robolectric. Tests launch activities with Intent
 * extras, wait for asynchronous loads to fill RecyclerViews, ExpandableListViews and WebViews,
 * then compare the shown text or the next started Intent. offline and online switch request
 * failures on and off, and addToCatalogue grows the data, so refreshes and paging can be seen to
 * reload. Helpers read state back: groups flattens reply groups to a string, html returns the last
 * data loaded into a WebView, footer reads a list's last row, and scrollToEnd drives the paging
 * scroll listener by hand.
 */
package com.peldetix.doctors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.peldetix.doctors.lzy.apiserver.HttpService;
import com.peldetix.doctors.lzy.bean.MyGoodBean;
import com.peldetix.doctors.lzy.bean.PostsBean;
import com.peldetix.doctors.lzy.util.DateUtil;
import com.peldetix.doctors.lzy.xutils.MyCallBack;
import com.peldetix.doctors.views.activitys.GoodDetailActivity;
import com.peldetix.doctors.views.activitys.GoodImgActivity;
import com.peldetix.doctors.views.activitys.KindsGoodActivity;
import com.peldetix.doctors.views.activitys.MainActivity;
import com.peldetix.doctors.views.activitys.SearchGoodsActivity;
import com.peldetix.doctors.views.activitys.SubjectDetailActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

/** Forum jobs (sections, topics, articles, replies) and product jobs (detail, lists, search, categories). */
public class ForumProductTest extends AppTestBase {

    @Test
    @Config(qualifiers = "h1200dp") // every row on screen
    public void sectionsOpenTopicListWhoseTopicsOpenArticles() throws Exception {
        // The forum tab lists three sections at first. A failed refresh must still stop the
        // spinner, and a fourth section added later appears on the next pull.
        MainActivity main = launch(MainActivity.class);
        click(main.getBottomBarLayout().getBottomItem(2));
        RecyclerView sections = (RecyclerView) main.findViewById(R.id.rv_news);
        waitFor(() -> sections.getChildCount() == 3);
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) main.findViewById(R.id.swipe_refresh_layout);
        offline();
        pull(swipe);
        waitFor(() -> !swipe.isRefreshing()); // a failed refresh ends too
        online();
        // The added section gives the online refresh a count that differs from before, so a reload
        // is visible.
        addToCatalogue("sections", "s4");
        pull(swipe);
        waitFor(() -> sections.getChildCount() == 4);
        click(sections.getChildAt(3).findViewById(R.id.content));
        // Each section row passes its own id to the screen it opens.
        assertEquals("s4", nextStarted(main).getStringExtra("id"));
        assertEquals("用药指南", text(sections.getChildAt(1), R.id.tv_title));
        click(sections.getChildAt(1).findViewById(R.id.content));
        Activity topics = follow(nextStarted(main));
        RecyclerView list = (RecyclerView) topics.findViewById(R.id.rv_topics);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("布洛芬与对乙酰氨基酚怎么选", text(list.getChildAt(1), R.id.tv_title));
        // A topic row opens SubjectDetailActivity with that topic's id.
        click(list.getChildAt(1));
        Intent article = nextStarted(topics);
        assertEquals(SubjectDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("t22", article.getStringExtra("id"));
    }

    @Test
    public void articleShowsContentReplyCountAndReplies() {
        SubjectDetailActivity detail = article("t11");
        String html = html((WebView) detail.findViewById(R.id.webview));
        assertTrue(html.contains("新共识强调早期筛查与长期随访"));
        // The image tag in the HTML the WebView receives holds the full image address and a width
        // of 100%.
        assertTrue(html.contains("src=\"http://v1.doctorapi.example/file/public/img-sec1.png\" width=\"100%\""));
        assertEquals("共3条回复", text(detail, R.id.discuss_num));
        ExpandableListView replies = (ExpandableListView) detail.findViewById(R.id.elv_post);
        // Row 2 is the third visible row of the reply list, and its user label ends with a
        // full-width colon.
        assertEquals("学术汇编辑部：", text(replies.getChildAt(2), R.id.tv_user));
        assertEquals("有，详见共识第三部分", text(replies.getChildAt(2), R.id.tv_content));
    }

    @Test
    public void replyGroupsStartAtDirectRepliesWithLaterPostsUnderThem() {
        assertEquals("[p212[p213], p214[]]", groups(article("t21")));
        assertEquals("[p312[p313, p314]]", groups(article("t31")));
    }

    @Test
    public void replyNeedsTextAndLogin() {
        SubjectDetailActivity detail = article("t12");
        click(detail, R.id.tv_discuss);
        click(detail, R.id.tv_reply);
        awaitToast("请输入评论内容");
        type(detail, R.id.et_reply, "三步法很实用");
        click(detail, R.id.tv_reply);
        awaitToast("请先登录");
    }

    @Test
    public void replyToAReplyShowsOnNextVisit() throws Exception {
        logIn("13900000351", "secret1");
        SubjectDetailActivity detail = article("t12");
        ExpandableListView replies = (ExpandableListView) detail.findViewById(R.id.elv_post);
        // Tapping reply group 0 makes it the reply target, shown as @name in the box's hint.
        replies.performItemClick(replies.getChildAt(0), 0, 0);
        assertEquals("@赵医生", ((EditText) detail.findViewById(R.id.et_reply)).getHint().toString());
        type(detail, R.id.et_reply, "三步法很实用");
        click(detail, R.id.tv_reply);
        awaitToast("发布成功");
        // The box is cleared after a successful post.
        assertEquals("", text(detail, R.id.et_reply));
        click(detail, R.id.tv_discuss); // closes the box
        click(detail, R.id.tv_discuss); // a new discussion post, not a reply to 赵医生
        type(detail, R.id.et_reply, "有配套视频吗");
        click(detail, R.id.tv_reply);
        // No toast is awaited for the second post, so the cleared box marks that it went through.
        waitFor(() -> text(detail, R.id.et_reply).isEmpty());
        SubjectDetailActivity again = article("t12");
        assertEquals("共4条回复", text(again, R.id.discuss_num));
        View added = ((ViewGroup) again.findViewById(R.id.elv_post)).getChildAt(2);
        assertEquals("13900000351：", text(added, R.id.tv_user));
        assertEquals("三步法很实用", text(added, R.id.tv_content));
        // The regex requires the reply to join p122's group after p123, while the new discussion
        // post starts its own group with no children; both new ids are assigned by the server,
        // hence \w+.
        assertTrue(groups(again), groups(again).matches("\\[p122\\[p123, \\w+], \\w+\\[]]"));
    }

    @Test
    public void productDetailShowsProductImagesAndLessons() throws Exception {
        AtomicReference<JSONObject> answer = new AtomicReference<>();
        // The product is fetched and parsed into MyGoodBean, the same Serializable extra the list
        // screens pass to the detail screen.
        call(() -> { HttpService.getProduct("pr1", into(answer)); return null; }, answer);
        MyGoodBean bean = JSON.parseObject(answer.get().getJSONObject("success").toString(), MyGoodBean.class);
        Activity detail = open(GoodDetailActivity.class, "mygoodbean", bean);
        assertEquals("阿莫西林胶囊", text(detail, R.id.tv_name));
        assertEquals("广谱青霉素类抗生素，0.25g×24粒", text(detail, R.id.tv_des));
        assertEquals("8%", text(detail, R.id.tv_gpoint));
        assertEquals("0", text(detail, R.id.tv_dpoint));
        // The banner's first child is its ViewPager, whose adapter count equals the number of
        // product images.
        ViewPager banner = (ViewPager) ((ViewGroup) detail.findViewById(R.id.banner)).getChildAt(0);
        RecyclerView lessons = (RecyclerView) detail.findViewById(R.id.rv_lesson);
        // Images and lessons load separately, so both counts are polled together.
        waitFor(() -> banner.getAdapter().getCount() == 2 && lessons.getChildCount() == 2);
        assertEquals("阿莫西林的合理使用", text(lessons.getChildAt(0), R.id.tv_title));
        click(lessons.getChildAt(0));
        assertEquals("t21", nextStarted(detail).getStringExtra("id"));
        // Tapping the name opens GoodImgActivity with the product id.
        click(detail, R.id.tv_name);
        Intent next = nextStarted(detail);
        assertEquals(GoodImgActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("pr1", next.getStringExtra("id"));
    }

    @Test
    public void productIntroductionAndInstructionTabs() {
        final Activity img;
        // Holding the server's monitor holds back its locked work, so the instruction tab is
        // picked before either text arrives.
        synchronized (server) { // the user picks the instruction before either text has come
            img = open(GoodImgActivity.class, "id", "pr2");
            click(img, R.id.rb_tip);
        }
        WebView web = (WebView) img.findViewById(R.id.web_img);
        waitFor(() -> html(web).contains("不宜空腹服用"));
        // The private content field is read by reflection; once it is set, the introduction has
        // arrived.
        waitFor(() -> ReflectionHelpers.getField(img, "content") != null); // the introduction came too
        idle();
        // The late introduction must not replace the instruction tab the user already chose.
        assertTrue(html(web).contains("不宜空腹服用"));
        click(img, R.id.rb_img);
        // Switching to the other tab shows the introduction text.
        assertTrue(html(web).contains("用于缓解轻至中度疼痛及普通感冒引起的发热"));
    }

    @Test
    public void topicsAndPostsComeByPage() {
        // The two "1" arguments of each call limit the answer to one item, whose id is then
        // compared.
        assertEquals("t22", onlyOnPage(cb -> HttpService.getSectionTopics("s2", "1", "1", cb)));
        assertEquals("t31", onlyOnPage(cb -> HttpService.getTopics("pr1", "1", "1", cb)));
        assertEquals("p112", onlyOnPage(cb -> HttpService.getSectionDetail("t11", null, "1", "1", cb)));
    }

    /** The id of the one item on the page asked for. */
    private static String onlyOnPage(Consumer<MyCallBack<JSONObject>> request) {
        // Checked exceptions are wrapped in AssertionError so that the lambdas in the test stay
        // simple.
        try {
            JSONArray list = ContactsTest.send(request).getJSONObject("success").getJSONArray("list");
            assertEquals(1, list.length());
            return list.getJSONObject(0).getString("id");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    @Config(qualifiers = "h1200dp") // every row on screen
    public void approvedDoctorOpensMyProductsWithHotStripSearchAndLinks() throws Exception {
        MainActivity main = logIn("13900000381", "secret1");
        AtomicReference<JSONObject> made = new AtomicReference<>();
        call(() -> {
            // The request skips the form, so its 18-character number never meets the form's length
            // check.
            HttpService.certifyDoctor("张医生", "男", "13900000381", "主治医生", null, null, null, null,
                    "市第一医院", "内科", "110101199001011234", null, into(made));
            return null;
        }, made);
        server.approveDoctor(AppManager.getUserId());
        click(main.getBottomBarLayout().getBottomItem(3)); // the Mine tab reloads the doctor (GET /user)
        waitFor(() -> "已认证".equals(text(main, R.id.tv_certify_state)));
        click(main.getBottomBarLayout().getBottomItem(0));
        click(main, R.id.medicine_book);
        Activity goods = follow(nextStarted(main));
        RecyclerView list = (RecyclerView) goods.findViewById(R.id.rv_goods);
        RecyclerView hot = (RecyclerView) goods.findViewById(R.id.rv_goods_more);
        // Four rows in the main list and two in the hot strip mark both loads as finished.
        waitFor(() -> list.getChildCount() == 4 && hot.getChildCount() == 2);
        assertEquals("布洛芬缓释胶囊", text(hot.getChildAt(0), R.id.tv_name));
        click(hot.getChildAt(0));
        // A hot-strip tap opens the detail screen carrying that product.
        assertEquals("布洛芬缓释胶囊", good(nextStarted(goods)).getName());
        click(list.getChildAt(0));
        assertEquals(text(list.getChildAt(0), R.id.tv_name), good(nextStarted(goods)).getName());
        type(goods, R.id.et_search, "胶囊");
        click(goods, R.id.search_goods);
        // The search for 胶囊 narrows the main list to the three matching products.
        waitFor(() -> list.getChildCount() == 3);
        assertEquals("奥美拉唑肠溶胶囊", text(list.getChildAt(2), R.id.tv_name));
        View kinds = goods.findViewById(R.id.tv_right);
        assertEquals(((View) kinds.getParent()).getWidth(), kinds.getRight()); // at the bar's right edge, off the back arrow
        click(kinds);
        assertEquals(KindsGoodActivity.class.getName(), nextStarted(goods).getComponent().getClassName());
        // look_more leads to the full product search.
        click(goods, R.id.look_more);
        assertEquals(SearchGoodsActivity.class.getName(), nextStarted(goods).getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void searchAllProductsFiltersAndClearsHistory() throws Exception {
        SearchGoodsActivity search = launch(SearchGoodsActivity.class);
        RecyclerView list = (RecyclerView) search.findViewById(R.id.rv_search);
        // The five rows are four products plus a footer; a page of fewer than ten ends with 没有更多了.
        waitFor(() -> list.getChildCount() == 5);
        assertEquals("没有更多了", text(list.getChildAt(4), R.id.tv_footer));
        EditText box = (EditText) search.findViewById(R.id.et_content);
        box.setText("维生素");
        // The IME search action on the box starts the search, just as the keyboard key would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("维生素C片", text(list.getChildAt(0), R.id.tv_name));
        click(list.getChildAt(0));
        assertEquals("维生素C片", good(nextStarted(search)).getName());
        assertEquals(View.GONE, search.findViewById(R.id.ll_search_history).getVisibility());
        click(search, R.id.clear_history);
        // The 确认 button in the confirmation dialog is found by its text.
        click(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认"));
        awaitToast("已清空记录");
        // Ten more products make fourteen, so the next search fills a full first page.
        for (int i = 0; i < 10; i++) {
            addToCatalogue("products", "more" + i);
        }
        box.setText("");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH); // a full page after one of fewer than 10
        // Eleven means ten products plus the footer, and a full page makes the footer offer
        // 上拉加载更多.
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        list.scrollToPosition(10);
        idle();
        assertEquals("上拉加载更多", text(list.findViewHolderForAdapterPosition(10).itemView, R.id.tv_footer));
    }

    @Test
    public void searchRecoversFromFailedLoadsAndKeepsTheGridSwitch() throws Exception {
        for (int i = 0; i < 10; i++) {
            addToCatalogue("products", "more" + i); // 14 products: a full first page and a last one of 4
        }
        offline();
        SearchGoodsActivity search = launch(SearchGoodsActivity.class);
        RecyclerView list = (RecyclerView) search.findViewById(R.id.rv_search);
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) search.findViewById(R.id.swipe_refresh_layout);
        // Tapped while there are no results yet, the grid switch must do nothing.
        click(search, R.id.switch_grid); // before any result: nothing to switch
        pull(swipe);
        waitFor(() -> !swipe.isRefreshing());
        online();
        pull(swipe);
        // After the earlier failed load, the online refresh must bring a full page and stop the
        // spinner.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 11 && !swipe.isRefreshing());
        click(search, R.id.switch_grid);
        assertTrue(list.getLayoutManager() instanceof GridLayoutManager);
        offline();
        scrollToEnd(list);
        // The footer reads 正在加载... while the next page is requested.
        assertEquals("正在加载...", footer(list));
        waitFor(() -> "上拉加载更多".equals(footer(list))); // the next page did not come: it can be asked again
        online();
        scrollToEnd(list);
        // Fifteen means the remaining four products plus the footer.
        waitFor(() -> list.getAdapter().getItemCount() == 15); // from the 11th product on
        scrollToEnd(list);
        // The footer after the last page shows that no further request is made.
        assertEquals("没有更多了", footer(list)); // and no more requests
    }

    /** The user scrolls the list to its end: its scroll listener hears the scroll and the stop. */
    private static void scrollToEnd(RecyclerView list) throws Exception {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle();
        // RecyclerView's private mScrollListener field holds the listener set through its
        // single-listener setter; it is read by reflection and called directly.
        Field field = RecyclerView.class.getDeclaredField("mScrollListener");
        field.setAccessible(true);
        RecyclerView.OnScrollListener listener = (RecyclerView.OnScrollListener) field.get(list);
        // A downward dy of 1 followed by SCROLL_STATE_IDLE is the sequence the listener reacts to;
        // idle then runs the load it starts.
        listener.onScrolled(list, 0, 1);
        listener.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE);
        idle();
    }

    private static String footer(RecyclerView list) {
        // idle binds pending adapter changes first; an unbound last row would make the view holder
        // lookup return null.
        idle();
        return text(list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView, R.id.tv_footer);
    }

    @Test
    public void categoryChildTapToastsItsText() {
        KindsGoodActivity kinds = launch(KindsGoodActivity.class);
        ExpandableListView list = (ExpandableListView) kinds.findViewById(R.id.expand_ctv);
        // Rows count across groups and their children in the flattened list.
        View row = list.getChildAt(4); // group 条目1, child 0
        assertEquals("数据10", ((TextView) row).getText().toString());
        // The row's id is taken from the list, as a real tap would pass it.
        list.performItemClick(row, 4, list.getItemIdAtPosition(4));
        assertEquals("数据10", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startAtArraysFormatAsDateTime() {
        // The bracketed values are year, month, day, hour, minute and second; missing minutes and
        // seconds become 00, and the month is not shifted.
        assertEquals("2018-03-01 09:00:00", DateUtil.getStringFTime("[2018,3,1,9]"));
        assertEquals("2018-03-15 10:30:00", DateUtil.getStringFTime("[2018,3,15,10,30]"));
        assertEquals("2018-12-31 23:59:58", DateUtil.getStringFTime("[2018,12,31,23,59,58]"));
        // A part that is not a number makes the whole conversion return null.
        assertNull(DateUtil.getStringFTime("[2018,3,x,9]"));
    }

    /** The article screen for a topic, once its posts have arrived. */
    /** The product a GoodDetailActivity Intent carries. */
    private static MyGoodBean good(Intent intent) {
        // The started Intent's target is checked before its product extra is read.
        assertEquals(GoodDetailActivity.class.getName(), intent.getComponent().getClassName());
        return (MyGoodBean) intent.getSerializableExtra("mygoodbean");
    }

    private static SubjectDetailActivity article(String topicId) {
        SubjectDetailActivity detail = open(SubjectDetailActivity.class, "id", topicId);
        // discuss_num stays empty until the posts arrive; idle then lets the reply list lay out.
        waitFor(() -> !text(detail, R.id.discuss_num).isEmpty());
        idle();
        return detail;
    }

    private static <T extends Activity> T open(Class<T> type, String key, Serializable value) {
        // The explicit Intent carries a single extra under the given key.
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type).putExtra(key, value));
    }

    /** The reply groups of the article screen as "[group[child, ...], ...]" post ids. */
    private static String groups(SubjectDetailActivity detail) {
        ExpandableListAdapter adapter = ((ExpandableListView) detail.findViewById(R.id.elv_post)).getExpandableListAdapter();
        List<String> groups = new ArrayList<>();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            List<String> children = new ArrayList<>();
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                children.add(((PostsBean) adapter.getChild(g, c)).getId());
            }
            // List.toString renders children as "[a, b]", so each group becomes its id followed
            // directly by that list, for example "p212[p213]".
            groups.add(((PostsBean) adapter.getGroup(g)).getId() + children);
        }
        return groups.toString();
    }

    private static String html(WebView web) {
        ShadowWebView.LoadDataWithBaseURL last = shadowOf(web).getLastLoadDataWithBaseURL();
        // Returns an empty string before any load, so the contains checks inside waitFor keep
        // polling instead of throwing.
        return last == null ? "" : String.valueOf(last.data);
    }

    private static String text(View root, int id) {
        // The cast fails if the id names a view that is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}

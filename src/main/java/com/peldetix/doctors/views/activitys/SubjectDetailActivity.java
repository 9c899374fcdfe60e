/*
 * Shows one article with its threaded replies and lets the user post a reply. initViews reads the
 * post id from the intent, configures the WebView and requests the section detail. The callback
 * takes the first list entry as the article, renders its HTML through getNewContent into the
 * WebView, and passes the remaining entries to initData, which splits them into top-level replies
 * and nested replies for the expandable list. The replyTo field is shared state: list clicks and
 * the discuss button set it, and doClick sends the typed text to that post id.
 */
package com.peldetix.doctors.views.activitys;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldetix.doctors.R;
import com.peldetix.doctors.base.AbsBaseActivity;
import com.peldetix.doctors.lzy.adapter.MyExpandableListView;
import com.peldetix.doctors.lzy.adapter.PostExpandableAdapter;
import com.peldetix.doctors.lzy.apiserver.HttpService;
import com.peldetix.doctors.lzy.bean.PostsBean;
import com.peldetix.doctors.lzy.util.ToastUtil;
import com.peldetix.doctors.lzy.xutils.MyCallBack;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class SubjectDetailActivity extends AbsBaseActivity {

    @BindView(R.id.img_left)
    ImageView mBack;
    @BindView(R.id.img_right)
    ImageView mRight;
    @BindView(R.id.tv_topbar_title)
    TextView mTitle;
    @BindView(R.id.webview)
    WebView mWebView;
    @BindView(R.id.discuss_num)
    TextView tvDiscussNum;
    @BindView(R.id.tv_reply)
    TextView tvReply;
    @BindView(R.id.tv_discuss)
    TextView tvDiscuss;
    @BindView(R.id.et_reply)
    EditText etReply;
    @BindView(R.id.rl_send)
    RelativeLayout rlSend;
    @BindView(R.id.elv_post)
    MyExpandableListView explv;
    /**
     * Post id from the launching intent's "id" extra; it is sent with both the detail request and
     * every reply.
     */
    private String id;
    /**
     * Id of the article entry, which is the first element of the fetched list; replies whose
     * replyToPost equals it become groups.
     */
    private String mainReply;
    /**
     * Top-level replies in list order; a reply's index here is its group position in the
     * expandable list.
     */
    List<PostsBean> beanList = new ArrayList<>();
    /**
     * Maps a group position to that group's nested replies; a group with no nested replies has no
     * key.
     */
    Map<Integer, List<PostsBean>> childMap = new HashMap<>();
    private PostsBean bean;
    /**
     * Id of the post the next reply targets; it starts at the article and changes on list clicks
     * or the discuss button.
     */
    String replyTo;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_subject_detail;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mTitle.setText("文章详情");
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mRight.setVisibility(View.GONE);
        id = getIntent().getStringExtra("id");

        // Returning true only for Done marks that action handled, so its default handling is
        // skipped while other editor actions keep theirs.
        etReply.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //消费“完成”键事件
                return actionId == EditorInfo.IME_ACTION_DONE;
            }
        });


        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);   // 使用当前WebView处理跳转
                return true;         // true表示此事件在此处被处理，不需要再广播
            }
        });
        // The settings below run in order, so where one is set twice the later call decides;
        // network images end up unblocked.
        WebSettings settings = mWebView.getSettings();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //解决http与https,WebView默认是不加载https中的http图片解决https与http共存
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        //使用JavaScript
        settings.setJavaScriptEnabled(true);
        //使能缩放
        settings.setSupportZoom(true);
        //先阻止加载网络图片
        settings.setBlockNetworkImage(true);
        //字体调节为超大
        settings.setTextSize(WebSettings.TextSize.LARGEST);
        //自动加载图片
        settings.setLoadsImagesAutomatically(true);
        //使用宽视口并缩放至屏幕大小
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        //WebView从缓存中获取数据
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        //先不加载图片，再进行加载
        settings.setBlockNetworkImage(false);
        //单列布局
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //不支持界面缩放控制，即双击不会显示放大缩小按钮
        settings.setDisplayZoomControls(false);
        // Loads the article and its replies; nothing is shown until this callback runs, and a
        // response without a "success" key leaves the page empty.
        HttpService.getSectionDetail(id, null, null, null, new MyCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    if (result.has("success")) {
                        String jsonArray = result.getJSONObject("success").getJSONArray("list").toString();
                        // The first entry is the article itself and the rest are replies, so the
                        // list must hold at least one entry for remove(0) to succeed.
                        List<PostsBean> list = com.alibaba.fastjson.JSONObject.parseArray(jsonArray, PostsBean.class);
                        bean = list.remove(0);
                        // The count covers replies only: a list of 5 entries gives the article
                        // plus 4 replies, so 4 is displayed.
                        tvDiscussNum.setText(getString(R.string.get_reply, list.size() + ""));
                        mainReply = bean.getId();
                        replyTo = bean.getId();
                        String content = bean.getContent();
                        Log.e("tag", content.length() + "");
                        // Only image sources that start with https are rewritten to http; other
                        // https references in the HTML stay as they are.
                        content = content.replace("<img src=\"https", "<img src=\"http");

                        // With a null base URL, relative links in the content have no server
                        // address to resolve against.
                        mWebView.loadDataWithBaseURL(null, getNewContent(content), "text/html", "utf-8", null);
                        initData(list);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Walks the replies in order. An entry replying to the article opens a new group, and any
     * other entry goes under the most recent group; the collected children are stored when the
     * next group starts and once more after the loop. For A(top), B, C, D(top), E(top), F the
     * groups are A, D and E, with childMap {0:[B,C], 2:[F]}.
     */
    private void initData(List<PostsBean> list) {
        if (list.size() != 0) {
            int position = -1;
            List<PostsBean> childs = new ArrayList<>();
            for (PostsBean bean : list) {
                if (bean.getReplyToPost().equals(mainReply)) {
                    // A position of -1 means no group exists yet, so entries gathered before the
                    // first top-level reply are not stored and carry over into group 0.
                    if (position != -1 && childs.size() != 0) {
                        childMap.put(position, childs);
                        childs = new ArrayList<>();
                    }
                    position++;
                    beanList.add(bean);
                } else {
                    childs.add(bean);
                }
            }
            if (childs.size() != 0) {
                childMap.put(position, childs);
            }

            // The adapter gets the same beanList and childMap that the click handlers read, so
            // group and child positions index straight into them.
            PostExpandableAdapter adapter = new PostExpandableAdapter(this, beanList, childMap);
            explv.setGroupIndicator(null);
            explv.setAdapter(adapter);
            int groupCount = explv.getCount();
            // Every group is expanded so nested replies show without tapping.
            for (int i = 0; i < groupCount; i++) {
                explv.expandGroup(i);
            }


            //子项的点击事件
            explv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                    // Points the reply at the tapped nested reply and opens the input with that
                    // author's name in the hint.
                    PostsBean bean = childMap.get(groupPosition).get(childPosition);
                    replyTo = bean.getId();
                    etReply.setHint("@" + bean.getUserName());
                    rlSend.setVisibility(View.VISIBLE);
                    etReply.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.showSoftInput(etReply, 0);
                    }
                    return true;
                }
            });
            //组的点击事件
            explv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    PostsBean bean = beanList.get(groupPosition);
                    replyTo = bean.getId();
                    etReply.setHint("@" + bean.getUserName());
                    rlSend.setVisibility(View.VISIBLE);
                    etReply.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.showSoftInput(etReply, 0);
                    }
                    // Returning true consumes the click, so the default expand or collapse toggle
                    // never runs and groups stay expanded.
                    return true;
                }
            });
            explv.setSelector(android.R.color.white);//去掉默认的背景样式
        }
    }


    /**
     * Parses the HTML with Jsoup and sets every img to full width and automatic height. The result
     * is the whole serialized document, including the html, head and body wrapper Jsoup adds. Any
     * exception returns the input unchanged.
     */
    public static String getNewContent(String htmltext) {
        try {
            Document doc = Jsoup.parse(htmltext);
            Elements elements = doc.getElementsByTag("img");

            for (Element element : elements) {
                element.attr("width", "100%").attr("height", "auto");
            }
            return doc.toString();
        } catch (Exception e) {
            return htmltext;
        }
    }

// <img src="xxxx.jpg"/>这个img标签添加了width属性为MatchParent,height属性为wrap_content，
// 这样既可以达到缩放图片显示的效果，又能填充内容


    @OnClick({R.id.tv_reply, R.id.tv_discuss})
    public void doClick(View v) {
        // Both the reply and discuss views share this handler, which dispatches on the view id.
        switch (v.getId()) {
            case R.id.tv_reply://回复
                try {
                    // Whitespace-only input is rejected, but the text that is sent is the
                    // untrimmed original.
                    if (TextUtils.isEmpty(etReply.getText().toString().trim())) {
                        ToastUtil.showMessage("请输入评论内容");
                        return;
                    }
                    // The text is URL-encoded as UTF-8 before it is passed to the request.
                    String replyContent = URLEncoder.encode(etReply.getText().toString(), "utf-8");
                    HttpService.replyPost(id, replyTo, replyContent, new MyCallBack<JSONObject>() {
                        @Override
                        public void onSuccess(JSONObject result) {
                            try {
                                // Either outcome hides the keyboard and clears the input; success
                                // shows a confirmation and failure shows the server's error
                                // message. The reply list is not reloaded here.
                                if (result.has("success")) {
                                    result.getString("success");
                                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                    if (imm != null) {
                                        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                                    }
                                    etReply.setText("");
                                    ToastUtil.showMessage("发布成功");
                                } else {
                                    // A response with neither a "success" nor an "error" object
                                    // throws JSONException here, and that exception is only
                                    // logged.
                                    String msg = result.getJSONObject("error").getString("message");
                                    ToastUtil.showMessage(msg);
                                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                    if (imm != null) {
                                        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                                    }
                                    etReply.setText("");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                break;

            case R.id.tv_discuss://点击讨论
                // Toggles the send bar. Opening it points replyTo back at the article and clears
                // any "@user" hint left by a list click.
                if (rlSend.getVisibility() == View.VISIBLE) {
                    rlSend.setVisibility(View.GONE);
                } else {
                    rlSend.setVisibility(View.VISIBLE);
                    replyTo = mainReply;
                    etReply.requestFocus();
                    etReply.setHint(null);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.showSoftInput(etReply, 0);
                    }
                }
                break;
        }
    }

}

/*
 * Shows a product's details and its instructions in one WebView, switched by a radio group. On
 * creation it sets up the top bar and the WebView, then starts two HttpService requests with the
 * intent's "id" extra. Each callback stores its "success" string in content or content2, and
 * renders it at once only if its own tab is the one checked. initGroup selects the first tab and
 * re-renders the stored HTML whenever the user switches tabs. All HTML passes through
 * getNewContent before loading.
 */
package com.peldetix.doctors.views.activitys;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.peldetix.doctors.R;
import com.peldetix.doctors.base.AbsBaseActivity;
import com.peldetix.doctors.lzy.apiserver.HttpService;
import com.peldetix.doctors.lzy.xutils.MyCallBack;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.jsoup.safety.Whitelist;

public class GoodImgActivity extends AbsBaseActivity {
    @BindView(R.id.img_right)

    ImageView mRight;

    @BindView(R.id.img_left)
    ImageView mBack;

    @BindView(R.id.tv_topbar_title)
    TextView mTitle;

    @BindView(R.id.rg)
    RadioGroup rg;

    @BindView(R.id.web_img)
    WebView webImg;

    /**
     * HTML of the details tab (rb_img), kept so that switching back to the tab can show it again
     * without a new request; it stays null until the getDetail response arrives.
     */
    private String content;
    /**
     * HTML of the instructions tab (rb_tip), filled by the getInstruction response.
     */
    private String content2;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mTitle.setText("商品详情");
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodImgActivity.this.finish();
            }
        });

        mRight.setVisibility(View.GONE);

        //Web视图
        webImg.setWebChromeClient(new WebChromeClient());
        // Returning true after loading the URL itself keeps links clicked in the page inside this
        // WebView instead of handing them to another app.
        webImg.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        WebSettings webSettings = webImg.getSettings();
        //设置可以支持缩放
        webSettings.setSupportZoom(true);
        //设置默认字号大小
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);

        // The mixed content setting exists only from Lollipop (API 21), so the call is guarded for
        // older devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //显示网页中的javascript脚本
        webSettings.setJavaScriptEnabled(true);
        //允许从网络加载图片
        webSettings.setBlockNetworkImage(false);

        // The same id feeds both requests, and their callbacks may arrive in either order.
        final String id = getIntent().getStringExtra("id");
        HttpService.getDetail(id, new MyCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    if (result.has("success")) {
                        content = result.getString("success");
                        // If the user has already moved to the other tab, the content is only
                        // stored here, and the tab listener renders it when the user comes back.
                        if (rg.getCheckedRadioButtonId() == R.id.rb_img) {// 还停在商品介绍上
                            webImg.loadDataWithBaseURL(null, getNewContent(content), "text/html", "utf-8", null);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        HttpService.getInstruction(id, new MyCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    if (result.has("success")) {
                        content2 = result.getString("success");
                        if (rg.getCheckedRadioButtonId() == R.id.rb_tip) {// 说明书回来前已切到说明书
                            webImg.loadDataWithBaseURL(null, getNewContent(content2), "text/html", "utf-8", null);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        initGroup();

    }

    private void initGroup() {
        // The default tab is checked before the listener is attached, so this selection loads
        // nothing; the details page appears only through the getDetail callback.
        rg.check(R.id.rb_img);
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // If a tab is chosen before its response has arrived, the matching field is still
                // null when it is passed on.
                switch (checkedId) {
                    case R.id.rb_img:
                        webImg.loadDataWithBaseURL(null, getNewContent(content), "text/html", "utf-8", null);
                        break;
                    case R.id.rb_tip:
                        webImg.loadDataWithBaseURL(null, getNewContent(content2), "text/html", "utf-8", null);
                        break;
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_good_img;
    }

    /**
     * Cleans the HTML with Jsoup's relaxed whitelist, plus a style attribute on every tag, then
     * sets width="100%" and height="auto" on each img. For example, <img src="a.png" width="800">
     * becomes full width with its height scaled. The result is the whole parsed document, and on
     * any exception the input is returned unchanged.
     */
    public static String getNewContent(String htmltext) {
        try {
            Document doc = Jsoup.parse(Jsoup.clean(htmltext, Whitelist.relaxed().addAttributes(":all", "style")));
            Elements elements = doc.getElementsByTag("img");
            for (Element element : elements) {
                element.attr("width", "100%").attr("height", "auto");
            }
            return doc.toString();
        } catch (Exception e) {
        }
        return htmltext;
    }

}

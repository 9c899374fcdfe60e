/*
 * Shows a banner's web page. initViews takes an AdvitiseBean from the "bean" extra, uses its title
 * in the top bar, configures the WebView and loads the bean's link. BannerEventWebView keeps every
 * followed link inside this WebView instead of passing it to another app.
 */
package com.peldetix.doctors.views.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.peldetix.doctors.R;
import com.peldetix.doctors.base.AbsBaseActivity;
import com.peldetix.doctors.lzy.bean.AdvitiseBean;

public class BannerEventActivity extends AbsBaseActivity {
    @BindView(R.id.img_left)
    ImageView mBack;
    @BindView(R.id.tv_topbar_title)
    TextView mTitle;
    @BindView(R.id.img_right)
    ImageView mRight;
    @BindView(R.id.webview)
    WebView mWebView;



    /**
     * The returned Intent has no "bean" extra, so callers must add a Serializable AdvitiseBean
     * under that key before starting the screen, because initViews reads it without a null check.
     */
    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, BannerEventActivity.class);
        return intent;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_help;
    }

    @Override
    public void onBackPressed() {
        finish();
    }


    @Override
    protected void initViews(Bundle savedInstanceState) {
        // getExtras() returns null when the Intent carries no extras, and the cast requires the
        // stored object to be an AdvitiseBean.
        AdvitiseBean bean = (AdvitiseBean) getIntent().getExtras().getSerializable("bean");
        mTitle.setText(bean.getTitle());
        mRight.setVisibility(View.GONE);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        WebSettings webSettings = mWebView.getSettings();

        //让WebView能够执行javaScript
        webSettings.setJavaScriptEnabled(true);
        //支持缩放(适配到当前屏幕)
        webSettings.setSupportZoom(true);
                //设置可以被显示的屏幕控制
        webSettings.setDisplayZoomControls(false);
                //设置WebView字体的大小
        webSettings.setTextSize(WebSettings.TextSize.LARGEST);
                //自适应屏幕
        webSettings.setLoadWithOverviewMode(true);
                //自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
                //设置在加载页面时不显示图片
        webSettings.setBlockNetworkImage(true);

        webSettings.setUseWideViewPort(true);
        // Cached resources are used whenever they exist, even if expired, and the network is used
        // only when nothing is cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // This later call overrides the earlier setBlockNetworkImage(true), so network images do
        // load.
        webSettings.setBlockNetworkImage(false);
        mWebView.setWebViewClient(new BannerEventWebView());
        mWebView.loadUrl(bean.getLink());
    }

    public class BannerEventWebView extends WebViewClient{
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            // Loading the URL in the same view and returning true keeps navigation on this screen.
            view.loadUrl(url);
            return true;
        }

    }
}

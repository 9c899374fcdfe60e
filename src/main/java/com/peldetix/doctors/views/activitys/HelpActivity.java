/*
 * Shows the help page in a WebView under a titled top bar whose back arrow closes the screen and
 * whose right icon is hidden. A custom WebViewClient keeps every link the user follows inside the
 * same view.
 */
package com.peldetix.doctors.views.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.peldetix.doctors.R;
import com.peldetix.doctors.base.AbsBaseActivity;

public class HelpActivity extends AbsBaseActivity {

    @BindView(R.id.img_right)

    ImageView mRight;

    @BindView(R.id.img_left)
    ImageView mBack;

    @BindView(R.id.tv_topbar_title)

    TextView mTitle;

    @BindView(R.id.webview)
    WebView mWebView;

    public static Intent newIntent(Context context){
        Intent intent = new Intent(context, HelpActivity.class);
        return intent;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mTitle.setText("帮助");
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HelpActivity.this.finish();
            }
        });

        mRight.setVisibility(View.GONE);

        mWebView.setWebViewClient(new WebViewClient(){
            //在当前WebView中打开链接，不使用外部浏览器
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true tells the WebView this load was handled here; the loadUrl call
                // just before it performs the actual navigation.
                view.loadUrl(url);
                return true;
            }
        });
        mWebView.loadUrl("http://app.example/statics/doctor/help.html");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help;
    }

    @Override
    public void onBackPressed() {
        // Finishes directly, so back always leaves the screen, even after links have been followed
        // inside the page.
        finish();
    }
}

/*
 * Shows the user agreement page in a WebView, under a title bar. The bar's left image closes the
 * screen and its right image is hidden. getLayoutId supplies the layout, and initViews sets up the
 * bar and the WebView and then starts loading the page.
 */
package com.peldetix.doctors.views.activitys;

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

public class UserRuleActivity extends AbsBaseActivity {

    @BindView(R.id.tv_topbar_title)
    TextView mTitle;
    @BindView(R.id.img_left)
    ImageView mBack;
    @BindView(R.id.img_right)
    ImageView mRight;

    @BindView(R.id.rule)
    WebView rules;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_rule;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mTitle.setText("用户协议");
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRight.setVisibility(View.GONE);
        // Loading the URL into the same view and returning true keeps link navigation inside this
        // WebView, rather than passing it to another app.
        rules.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        rules.getSettings().setSupportZoom(true);
        // LARGEST scales the page text to the biggest preset text size; with zoom support on, the
        // user can still pinch to resize.
        rules.getSettings().setTextSize(WebSettings.TextSize.LARGEST);
        rules.loadUrl("http://v1.clinic.example/statics/doctor/protocol.html");

    }
}

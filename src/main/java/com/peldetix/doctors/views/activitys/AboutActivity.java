/*
 * Shows the "About" screen inside the base activity's layout. It sets the shared top bar's title,
 * wires the left icon to close the screen and hides the right icon. It then fills in the app name
 * from resources and the version string from AppManager. Both the back key and the top-left icon
 * just finish the activity.
 */
package com.peldetix.doctors.views.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.peldetix.doctors.AppManager;
import com.peldetix.doctors.R;
import com.peldetix.doctors.base.AbsBaseActivity;

/**
 * 关于
 */
public class AboutActivity extends AbsBaseActivity {

    @BindView(R.id.tv_topbar_title)
    TextView mTitle;
    @BindView(R.id.img_left)
    ImageView mBack;
    @BindView(R.id.img_right)
    ImageView mRight;
    @BindView(R.id.tv_app_name)
    TextView mName;
    @BindView(R.id.tv_version)
    TextView mVersion;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mTitle.setText("关于");
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The top bar is a shared layout with a right-hand icon that this screen has no use for,
        // so it is removed from layout entirely.
        mRight.setVisibility(View.GONE);
        mName.setText(getString(R.string.app_name));
        // The label reads "版本号 " followed by whatever AppManager.getVersion returns.
        mVersion.setText("版本号 " + AppManager.getVersion());
    }

    /**
     * Back simply finishes this screen, the same as tapping the top-left icon.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}

/*
 * Shows a static contact-profile screen that only sets the top-bar title and makes the back arrow,
 * like the system back button, finish the activity.
 */
package com.peldetix.doctors.views.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.peldetix.doctors.R;
import com.peldetix.doctors.base.AbsBaseActivity;

public class CustInfoActivity extends AbsBaseActivity {

    @BindView(R.id.tv_topbar_title)
    TextView mTitle;
    @BindView(R.id.img_left)
    ImageView mBack;
    /**
     * Builds the launch intent; the screen reads no extras.
     */
    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, CustInfoActivity.class);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cust_info;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mTitle.setText("联系人资料");
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}

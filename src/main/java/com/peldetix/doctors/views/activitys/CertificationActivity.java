/*
 * Certification info screen: it sets the top-bar title and makes both the back arrow and the
 * system back button finish the activity. No other content is set here.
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

public class CertificationActivity extends AbsBaseActivity {
    @BindView(R.id.img_left)
    ImageView mBack;
    @BindView(R.id.tv_topbar_title)
    TextView mTitle;
    /**
     * Explicit Intent with no extras, since the screen reads none.
     */
    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, CertificationActivity.class);
        return intent;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_certification;
    }

    @Override
    public void onBackPressed() {
        finish();
    }


    @Override
    protected void initViews(Bundle savedInstanceState) {
        mTitle.setText("认证信息");
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }
}

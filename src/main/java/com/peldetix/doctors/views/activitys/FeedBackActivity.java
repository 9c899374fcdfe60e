/*
 * Feedback screen that only sets its title and closes on the back icon or the system back key.
 */
package com.peldetix.doctors.views.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldetix.doctors.R;
import com.peldetix.doctors.base.AbsBaseActivity;

/**
 * 意见反馈(没有接口)
 */
public class FeedBackActivity extends AbsBaseActivity {

    TextView mTitle;
    ImageView mBack;
    TextView mSubmit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mTitle.setText("意见反馈");
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Calls finish directly instead of the default back handling.
        finish();
    }
}

/*
 * Shows a screen titled from the "title" query parameter of the URI that started it; for example,
 * a URI ending in ?title=abc gives the title "abc". Both the back key and the back icon just
 * finish the activity.
 */
package com.peldetix.doctors.views.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldetix.doctors.R;
import com.peldetix.doctors.base.AbsBaseActivity;

public class ChartActivity extends AbsBaseActivity {

    TextView mTitle;
    ImageView mBack;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chart;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // getIntent().getData() must be non-null, so the activity has to be launched with a data
        // URI.
        mTitle.setText(getIntent().getData().getQueryParameter("title"));
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}

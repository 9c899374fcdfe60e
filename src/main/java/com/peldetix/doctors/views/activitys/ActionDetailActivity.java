/*
 * Shows the details of one activity passed in by the caller: the title, time and summary strings
 * from the launching Intent go into text views, and the avatar URL is loaded into an image view
 * with Glide.
 */
package com.peldetix.doctors.views.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.peldetix.doctors.R;
import com.peldetix.doctors.base.AbsBaseActivity;
import com.bumptech.glide.Glide;

public class ActionDetailActivity extends AbsBaseActivity {
    @BindView(R.id.img_left)
    ImageView mBack;
    @BindView(R.id.tv_topbar_title)
    TextView mTitle;
    @BindView(R.id.img_right)
    ImageView mRight;
    @BindView(R.id.title)
    TextView tvTitle;
    @BindView(R.id.time)
    TextView tvTime;
    @BindView(R.id.summary)
    TextView tvSummary;
    @BindView(R.id.avatar)
    ImageView avatar;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_action_detail;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mTitle.setText("活动详情");
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mRight.setVisibility(View.GONE);
        // Reads the four string extras "title", "summary", "time" and "avatarUrl"; getStringExtra
        // returns null for any key the caller left out.
        Intent intent = getIntent();
        String title =  intent.getStringExtra("title");
        String summary =  intent.getStringExtra("summary");
        String time =  intent.getStringExtra("time");
        String avatarUrl =  intent.getStringExtra("avatarUrl");
        tvTitle.setText(title);
        tvTime.setText(time);
        tvSummary.setText(summary);
        // Glide ties this load to the activity's lifecycle, so the request is dropped if the
        // screen is destroyed before the image arrives.
        Glide.with(this).load(avatarUrl).into(avatar);

    }
}

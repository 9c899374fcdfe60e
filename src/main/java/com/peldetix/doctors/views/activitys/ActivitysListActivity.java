/*
 * Lists activity entries fetched from the server. initViews sets up the top bar and calls
 * initRecyclerView, which attaches an ActivitysAdapter to the RecyclerView and then sends the
 * request with HttpService.getAdvertise. The asynchronous callback parses the reply into
 * AdvitiseBean objects and hands them to the adapter, so the list stays empty until a usable reply
 * arrives.
 */
package com.peldetix.doctors.views.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.peldetix.doctors.R;
import com.peldetix.doctors.adapter.ActivitysAdapter;
import com.peldetix.doctors.base.AbsBaseActivity;
import com.peldetix.doctors.lzy.apiserver.HttpService;
import com.peldetix.doctors.lzy.bean.AdvitiseBean;
import com.peldetix.doctors.lzy.xutils.MyCallBack;
import com.peldetix.doctors.views.widgets.WrapContentLinearLayoutManager;
import com.alibaba.fastjson.JSONArray;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivitysListActivity extends AbsBaseActivity {
    @BindView(R.id.img_left)
    ImageView mBack;
    @BindView(R.id.tv_topbar_title)
    TextView mTitle;
    @BindView(R.id.img_right)
    ImageView mRight;
    @BindView(R.id.rv_activitys)
    RecyclerView mRecyclerView;
    private ActivitysAdapter mAdapter;

    /**
     * Builds the explicit Intent for this screen; it carries no extras because the list is loaded
     * from the server.
     */
    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, ActivitysListActivity.class);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_activitys_list;
    }

    /**
     * System back just finishes the activity, the same as the top-bar back arrow.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mTitle.setText("活动");
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mRight.setVisibility(View.GONE);

        initRecyclerView();
    }
    private void initRecyclerView() {
        // The adapter is created before the request is sent, so the callback always has an adapter
        // to give the data to.
        mAdapter = new ActivitysAdapter(this, mRecyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        HttpService.getAdvertise("17", new MyCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                super.onSuccess(result);
                try {
                    // Only a reply with a "success" key is used; its value is re-serialised to
                    // text so fastjson can map each element to an AdvitiseBean.
                    if(result.has("success")){
                        List<AdvitiseBean> advitises = JSONArray.parseArray(result.getJSONArray("success").toString(), AdvitiseBean.class);
                        mAdapter.addDatas(advitises);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }
}

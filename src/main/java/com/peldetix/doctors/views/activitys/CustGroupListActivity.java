/*
 * Lists the user's contact groups. initViews sets up the top bar, with a text button that opens
 * CustChooseActivity flagged as a new group, and attaches a CustGroupsAdapter to the RecyclerView.
 * The group list itself is requested in onResume, so it is fetched again every time the screen
 * comes back to the front, including after returning from the group-creation screen. A reply
 * holding a "success" array is parsed into GroupBean objects and handed to the adapter. Back, from
 * the top bar or the system button, simply finishes the activity.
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
import com.peldetix.doctors.adapter.CustGroupsAdapter;
import com.peldetix.doctors.base.AbsBaseActivity;
import com.peldetix.doctors.im.bean.GroupBean;
import com.peldetix.doctors.lzy.apiserver.IMService;
import com.peldetix.doctors.lzy.xutils.MyCallBack;
import com.peldetix.doctors.views.widgets.WrapContentLinearLayoutManager;
import com.alibaba.fastjson.JSONArray;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CustGroupListActivity extends AbsBaseActivity {

    @BindView(R.id.tv_topbar_title)
    TextView mTitle;
    @BindView(R.id.img_left)
    ImageView mBack;
    @BindView(R.id.img_right)
    ImageView mRight;
    @BindView(R.id.tv_right)
    TextView mTRight;

    @BindView(R.id.rv_groups)
    RecyclerView mRecyclerView;

    private CustGroupsAdapter mAdapter;

    /**
     * Builds the launch intent; no extras are needed because the list comes from the server.
     */
    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, CustGroupListActivity.class);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cust_groups;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mTitle.setText("分组");
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRight.setVisibility(View.GONE);
        mTRight.setVisibility(View.VISIBLE);
        mTRight.setText("新建分组");
        mTRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the contact-choosing screen with "is_new" set to true. A group made there
                // shows up here when onResume fetches again after returning.
                startActivity(new Intent(CustGroupListActivity.this,CustChooseActivity.class)
                .putExtra("is_new",true));
            }
        });
        initRecyclerView();
    }

    private void initRecyclerView() {
        // mAdapter must exist before onResume's reply calls addDatas on it.
        mAdapter = new CustGroupsAdapter(this, mRecyclerView);

        // Item changes don't alter the RecyclerView's own size, so it can skip relaying out itself
        // when the adapter's contents change.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {

            }
        });

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, so every return to this screen asks the server again and passes the
        // reply to the adapter.
        IMService.getGroup(new MyCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                super.onSuccess(result);
                try {
                    if(result.has("success")){
                        org.json.JSONArray jsonArray = result.getJSONArray("success");
                        String temp = jsonArray.toString();
                        // fastjson parses the array's text into GroupBean objects. A reply without
                        // "success" leaves the adapter as it was.
                        List<GroupBean> list = JSONArray.parseArray(temp,GroupBean.class);
                        mAdapter.addDatas(list);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}

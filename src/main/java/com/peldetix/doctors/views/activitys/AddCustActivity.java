/*
 * Shows the contacts waiting to be added. initViews sets up the top bar and asks
 * IMService.addFriendWait for the pending list. Only when the reply holds a "success" array does
 * the callback parse it into PatientBean objects and call initRecyclerView, which builds the
 * AddCustAdapter, configures the RecyclerView and passes it the list, so the adapter does not
 * exist before a usable reply.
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
import com.peldetix.doctors.adapter.AddCustAdapter;
import com.peldetix.doctors.base.AbsBaseActivity;
import com.peldetix.doctors.im.bean.PatientBean;
import com.peldetix.doctors.lzy.apiserver.IMService;
import com.peldetix.doctors.lzy.xutils.MyCallBack;
import com.peldetix.doctors.views.widgets.WrapContentLinearLayoutManager;
import com.alibaba.fastjson.JSONArray;

import java.util.List;

import org.json.JSONObject;

public class AddCustActivity extends AbsBaseActivity {
    @BindView(R.id.tv_topbar_title)
    TextView mTitle;
    @BindView(R.id.img_left)
    ImageView mBack;
    @BindView(R.id.img_right)
    ImageView mRight;
    @BindView(R.id.rv_add)
    RecyclerView mRecyclerView;
    private AddCustAdapter mAdapter;

    /**
     * Plain explicit Intent; the screen needs no extras because it loads its own data.
     */
    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, AddCustActivity.class);
        return intent;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_cust;
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mTitle.setText("新联系人");
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mRight.setVisibility(View.GONE);
        // The RecyclerView is configured inside this callback rather than up front, so a failed
        // request or a reply without "success" leaves it with no adapter and an empty screen.
        IMService.addFriendWait(new MyCallBack<JSONObject>() {
           
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    if(result.has("success")){
                        // The org.json array is turned back into text so fastjson can map it to
                        // PatientBean; any exception from either parser is caught and printed, and
                        // initRecyclerView is then not called.
                        String jsonArray =  result.getJSONArray("success").toString();
                        List<PatientBean>  patients = JSONArray.parseArray(jsonArray, PatientBean.class);
                        initRecyclerView(patients);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }
    /**
     * Each call creates a fresh adapter and replaces the previous one, so a second call shows only
     * the new list rather than adding to the old one.
     */
    private void initRecyclerView(List<PatientBean> patients) {
        mAdapter = new AddCustAdapter(this, mRecyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Both callbacks are empty, so registering this listener changes no behaviour.
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {

            }
        });
        mAdapter.addDatas(patients);
    }
}

/*
 * Shows a list of notices loaded through HttpService.getAdvertise("16") and routes taps on a
 * notice to another screen. The first load starts in initViews, and each pull-to-refresh repeats
 * it through initData. A non-empty "success" array replaces the contents of mDatas and rebuilds
 * the adapter through initRecyclerView. The adapter and the click handler share mDatas, so a
 * clicked position indexes straight into it. A tap picks its target from the notice's module:
 * "event", "product" (which needs a second request first) or "info".
 */
package com.peldetix.doctors.views.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.peldetix.doctors.R;
import com.peldetix.doctors.base.AbsBaseActivity;
import com.peldetix.doctors.lzy.adapter.NoticeListAdapter;
import com.peldetix.doctors.lzy.apiserver.HttpService;
import com.peldetix.doctors.lzy.bean.AdvitiseBean;
import com.peldetix.doctors.lzy.bean.MyGoodBean;
import com.peldetix.doctors.lzy.util.ToastUtil;
import com.peldetix.doctors.lzy.xutils.MyCallBack;
import com.peldetix.doctors.views.widgets.WrapContentLinearLayoutManager;
import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeListActivity extends AbsBaseActivity {

    @BindView(R.id.tv_topbar_title)
    TextView mTitle;
    @BindView(R.id.img_left)
    ImageView mBack;
    @BindView(R.id.img_right)
    ImageView mRight;
    @BindView(R.id.rv_notice)
    RecyclerView mRecyclerView;

    /**
     * Backing list for the notices, owned by this activity and passed to each new adapter;
     * initData clears and refills it on every non-empty response.
     */
    private List<AdvitiseBean> mDatas = new ArrayList<>();

    /**
     * Null until the first response that holds at least one notice, because initRecyclerView
     * creates it only then.
     */
    private NoticeListAdapter mAdapter;

    @BindView(R.id.easylayout)
    EasyRefreshLayout easylayout;

    /**
     * Builds an explicit intent for this screen with no extras; callers pass it to startActivity.
     */
    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context,NoticeListActivity.class);
        return intent;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mTitle.setText("公告");
        mRight.setVisibility(View.GONE);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Loads once before the refresh events are registered, so the list fills without any pull
        // gesture.
        initData();
        easylayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                // Waits 2000 ms, then calls loadMoreComplete, whose complete() callback updates
                // the adapter; the 500 is the second argument to loadMoreComplete.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        easylayout.loadMoreComplete(new EasyRefreshLayout.Event() {
                            @Override
                            public void complete() {
                                mAdapter.getData().addAll(mDatas );
                                mAdapter.notifyDataSetChanged();
                            }
                        },500);
                    }
                },2000);
            }

            @Override
            public void onRefreshing() {
                // Refreshing runs the same request as the first load, so success replaces the list
                // instead of appending to it.
                initData();
            }
        });
        // Sets the load-more model to NONE, so the load-more handler above is registered but this
        // mode turns it off.
        easylayout.setLoadMoreModel(LoadModel.NONE);
    }


    private void initData() {
        HttpService.getAdvertise("16", new MyCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    // A response without a "success" key changes nothing here, and the old list
                    // stays on screen.
                    if (result.has("success")) {
                        String s = result.getJSONArray("success").toString();
                        // Parses the array text with fastjson into AdvitiseBean objects.
                        List<AdvitiseBean> advitiseBeen = JSONArray.parseArray(s, AdvitiseBean.class);
                        // An empty array keeps the previous notices and only shows a message.
                        if(advitiseBeen.size()>0){
                            mDatas.clear();// 刷新：换成新的公告
                            mDatas.addAll(advitiseBeen);
                            // Builds a new adapter on each successful load, in place of notifying
                            // the old one.
                            initRecyclerView();
                            // This runs inside onSuccess, before onFinished calls refreshComplete,
                            // so the toast appears only when the load came from a pull-to-refresh.
                            if (easylayout.isRefreshing()) {
                                Toast.makeText(NoticeListActivity.this, "刷新成功", Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            ToastUtil.showMessage("暂无公告数据");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                // Ends the refresh state in onFinished rather than in onSuccess, so it does not
                // depend on which branch the response took.
                easylayout.refreshComplete();
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice_list;
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    private void initRecyclerView() {
        // The adapter wraps mDatas itself, so later clear/addAll calls on mDatas change what it
        // holds.
        mAdapter = new NoticeListAdapter(mDatas);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        // Sets the adapter before the layout manager; both are replaced on every rebuild.
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AdvitiseBean advitiseBean = mDatas.get(position);
                String module = advitiseBean.getModule();//模块（event,product,info）
                String moduleId = advitiseBean.getModuleID();//模块ID
                mDatas.get(position).getId();
                // Compares with the constant first, so a null module matches no branch and the tap
                // does nothing.
                if("event".equals(module)){
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bean",advitiseBean);
                    startActivity(new Intent(NoticeListActivity.this, BannerEventActivity.class)
                            .putExtras(bundle));
                }else if("product".equals(module)){
                    // Product notices need the product itself, so it is fetched by moduleID before
                    // GoodDetailActivity opens with it as the "mygoodbean" extra.
                    HttpService.getProduct(advitiseBean.getModuleID(), new MyCallBack<JSONObject>() {
                        @Override
                        public void onSuccess(JSONObject result) {
                            // No navigation happens when the product response has no "success"
                            // object.
                            if (result.has("success")){
                                try {
                                    String s = result.getJSONObject("success").toString();
                                    MyGoodBean myGoodBean = com.alibaba.fastjson.JSONObject.parseObject(s, MyGoodBean.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("mygoodbean",myGoodBean);
                                    startActivity(new Intent(NoticeListActivity.this, GoodDetailActivity.class)
                                            .putExtras(bundle));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                    });
                }else if("info".equals(module)){
                    // Info notices open SubjectDetailActivity only when a module ID is present;
                    // otherwise the tap is ignored.
                    if(moduleId!=null){
                        startActivity(new Intent(NoticeListActivity.this, SubjectDetailActivity.class)
                                .putExtra("id",moduleId));
                    }
                }
            }
        });
    }
}

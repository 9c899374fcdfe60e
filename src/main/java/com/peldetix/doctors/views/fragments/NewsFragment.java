/*
 * Fetches sections from the server, shows them in a RecyclerView with pull-to-refresh, and opens a
 * topic list for a chosen entry. finishCreateView sends the first request, and its success
 * callback fills mDatas before calling initRecyclerView. initRecyclerView builds the adapter,
 * hands it mHandler and installs the refresh listener that replaces the data. A message with what
 * 100 carries a row index in arg1, which the handler reads from mDatas to build the launch extras,
 * so mDatas is the state shared by the callbacks and the handler.
 */
package com.peldetix.doctors.views.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.peldetix.doctors.R;
import com.peldetix.doctors.adapter.NewsAdapter;
import com.peldetix.doctors.base.AbsBaseFragment;
import com.peldetix.doctors.lzy.apiserver.HttpService;
import com.peldetix.doctors.lzy.bean.NewsBean;
import com.peldetix.doctors.lzy.util.ImageUtils;
import com.peldetix.doctors.lzy.xutils.MyCallBack;
import com.peldetix.doctors.views.activitys.TopicListActivity;
import com.peldetix.doctors.views.widgets.WrapContentLinearLayoutManager;
import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsFragment extends AbsBaseFragment {

    @BindView(R.id.rv_news)RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Appended to by the first load and replaced on refresh; the handler indexes into it, so arg1
     * must be below its size.
     */
    List<NewsBean> mDatas = new ArrayList<>();
    private NewsAdapter mAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_news;
    }

    /**
     * Left empty; loading happens in finishCreateView instead.
     */
    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void finishCreateView(Bundle state) {
        HttpService.getSections(new MyCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    // Without a "success" key nothing is added and initRecyclerView never runs, so
                    // no adapter or refresh listener is installed.
                    if (result.has("success")){
                        String s = result.getJSONArray("success").toString();
                        // The org.json array is turned back into text so fastjson can map it onto
                        // NewsBean objects.
                        List<NewsBean> list = JSONArray.parseArray(s,NewsBean.class);
                        mDatas.addAll(list);
                        // Runs only once data has arrived; each call creates a fresh adapter and
                        // adds another refresh listener.
                        initRecyclerView();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                // For example, arg1 of 2 opens the third entry of mDatas.
                case 100:
                    int i = msg.arg1;
                    NewsBean bean = mDatas.get(i);
                    // Stays empty when the bean has no cover, so the "url" extra is always
                    // present.
                    String url="";
                    NewsBean.ImageID imageID = bean.getCover();
                    if (imageID!=null){
                        url = ImageUtils.getImgUrl(imageID.getId(),imageID.getExt());
                    }

                    startActivity(new Intent(getContext(),TopicListActivity.class)
                                .putExtra("id",bean.getId())
                                .putExtra("title",bean.getName())
                                .putExtra("url",url));
                    break;

            }
        }
    };

    private void initRecyclerView(){
        mAdapter = new NewsAdapter(getContext(),mRecyclerView);
        mAdapter.setUiHandler(mHandler);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }
            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                HttpService.getSections(new MyCallBack<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        try {
                            if (result.has("success")){
                                String s = result.getJSONArray("success").toString();
                                List<NewsBean> list = JSONArray.parseArray(s,NewsBean.class);
                                // Swapping the reference keeps handler indices aligned with the
                                // rows just given to the adapter.
                                mDatas = list;
                                mAdapter.addDatas(list);
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinished() {
                        // Also clears the spinner when no "success" key was found or parsing
                        // threw.
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });
            }
        });
        // Gives the adapter the data from the first load once the view and listeners are set up.
        mAdapter.addDatas(mDatas);
    }

}

/*
 * Lists the topics of one section under a banner and opens the detail screen for a tapped topic.
 * initViews reads the "id", "title" and "url" extras, shows the title, starts a one-image banner
 * from url and requests the section's topics. Only when that request succeeds are the topics
 * copied into mDatas and the RecyclerView built. A tapped row's position indexes mDatas, and that
 * topic's id goes to SubjectDetailActivity as "id".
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
import com.peldetix.doctors.adapter.TopicListAdapter;
import com.peldetix.doctors.base.AbsBaseActivity;
import com.peldetix.doctors.loader.GlideImageLoader;
import com.peldetix.doctors.lzy.apiserver.HttpService;
import com.peldetix.doctors.lzy.bean.AdvitiseBean;
import com.peldetix.doctors.lzy.bean.TopsBean;
import com.peldetix.doctors.lzy.xutils.MyCallBack;
import com.peldetix.doctors.views.widgets.ItemClickSupport;
import com.peldetix.doctors.views.widgets.WrapContentLinearLayoutManager;
import com.alibaba.fastjson.JSONArray;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TopicListActivity extends AbsBaseActivity implements OnBannerListener {

    @BindView(R.id.img_left)
    ImageView mBack;
    @BindView(R.id.img_right)
    ImageView mRight;
    @BindView(R.id.tv_topbar_title)
    TextView mTitle;
    @BindView(R.id.rv_topics)
    RecyclerView mRecyclerView;
    @BindView(R.id.banner)
    Banner mBanner;

    private TopicListAdapter mAdapter;
    /**
     * Topics in server order, filled by the request callback and shared with the adapter and the
     * click handler.
     */
    List<TopsBean> mDatas = new ArrayList<>();
    private List<AdvitiseBean> mImg = new ArrayList<>();


    /**
     * Sets no extras, so callers must add "id", "title" and "url" themselves or the screen loads
     * with null values.
     */
    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, TopicListActivity.class);
        return intent;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mRight.setVisibility(View.GONE);
        String id = getIntent().getStringExtra("id");
        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        mTitle.setText(title);
        // Runs asynchronously, so the banner below starts before the topics arrive; a response
        // without "success" leaves the list empty.
        HttpService.getSectionTopics(id, null, null, new MyCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    if (result.has("success")) {
                        String jsonArray = result.getJSONObject("success").getJSONArray("list").toString();
                        List<TopsBean> beans = JSONArray.parseArray(jsonArray, TopsBean.class);
                        mDatas.addAll(beans);
                        initRecyclerView();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // The banner holds only the single image url passed in the intent.
        List<String> urls = new ArrayList<>();
        urls.add(url);
        mBanner.setIndicatorGravity(6);
        mBanner.setImages(urls).setImageLoader(new GlideImageLoader()).setOnBannerListener(this).start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic_list;
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Runs only after a successful response, so the RecyclerView has no adapter until the topics
     * load.
     */
    private void initRecyclerView() {
        mAdapter = new TopicListAdapter(this, mRecyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        ItemClickSupport.addTo(mRecyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, View itemView, int position) {
                // Positions map directly into mDatas because the adapter is filled from that same
                // list.
                TopsBean bean = mDatas.get(position);
                startActivity(new Intent(TopicListActivity.this, SubjectDetailActivity.class).putExtra("id", bean.getId()));
            }
        });
        mAdapter.addDatas(mDatas);
    }

    @Override
    public void OnBannerClick(int position) {

    }
}

/*
 * Shows one good's details from a MyGoodBean passed in the launching Intent, then fills an image
 * banner and a lesson list from two server requests keyed by that good's id. initViews stores the
 * id in moduleId before it calls initRecyclerView, so both requests and the name-click handler use
 * the same id. Each server reply arrives as an org.json object whose "success" payload is turned
 * back into text and parsed with fastjson into a bean list. A reply without "success" leaves the
 * view unchanged.
 */
package com.peldetix.doctors.views.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldetix.doctors.R;
import com.peldetix.doctors.adapter.LessonIconAdapter;
import com.peldetix.doctors.base.AbsBaseActivity;
import com.peldetix.doctors.loader.GlideImageLoader;
import com.peldetix.doctors.lzy.apiserver.HttpService;
import com.peldetix.doctors.lzy.bean.GoodTopicBean;
import com.peldetix.doctors.lzy.bean.ImageUrl;
import com.peldetix.doctors.lzy.bean.MyGoodBean;
import com.peldetix.doctors.lzy.util.ImageUtils;
import com.peldetix.doctors.lzy.xutils.MyCallBack;
import com.peldetix.doctors.views.widgets.WrapContentLinearLayoutManager;
import com.alibaba.fastjson.JSONArray;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodDetailActivity extends AbsBaseActivity {

    @BindView(R.id.img_right)

    ImageView mRight;

    @BindView(R.id.img_left)
    ImageView mBack;

    @BindView(R.id.tv_topbar_title)
    TextView mTitle;

    @BindView(R.id.banner)
    Banner mBanner;

    @BindView(R.id.tv_gpoint)
    TextView tvPoint;

    @BindView(R.id.tv_dpoint)
    TextView tvDpoint;

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.tv_des)
    TextView tvDes;

    @BindView(R.id.rv_lesson)
    RecyclerView rvLesson;

    /**
     * Holds the GoodTopicBean rows; it is created in initRecyclerView and filled only when the
     * topics request succeeds.
     */
    private LessonIconAdapter mAdapter;

    /**
     * Id of the shown good, taken from the bean's getId in initViews; it is sent to getImages and
     * getTopics and passed on to GoodImgActivity.
     */
    private String moduleId;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mTitle.setText("商品详情");
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodDetailActivity.this.finish();
            }
        });

        mRight.setVisibility(View.GONE);

        // Precondition: the launcher must put a Serializable MyGoodBean under "mygoodbean"; an
        // Intent with no extras makes getExtras return null and this line throws.
        MyGoodBean bean = (MyGoodBean) getIntent().getExtras().getSerializable("mygoodbean");
        moduleId = bean.getId();

        String scale = bean.getScale();
        String doctorCount = bean.getDoctorCount();

        tvPoint.setText(scale);
        tvDpoint.setText(doctorCount);
        tvName.setText(bean.getName());
        tvDes.setText(bean.getDescription());
        // Starts the banner before any images exist; the success callback below sets the image
        // list and starts it again once the URLs are known.
        mBanner.start();
        HttpService.getImages(moduleId, new MyCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    if (result.has("success")) {
                        // Here "success" must be a bare JSON array; if it is not, getJSONArray
                        // throws JSONException, which is caught below, and the banner stays empty.
                        String jsonArray = result.getJSONArray("success").toString();
                        List<ImageUrl> imageUrls = JSONArray.parseArray(jsonArray, ImageUrl.class);
                        List<String> imgs = new ArrayList<>();
                        for (ImageUrl url : imageUrls) {
                            // ImageUtils builds each URL from the image's id and extension, in
                            // server order, so the banner shows the images in the order the server
                            // sent them.
                            imgs.add(ImageUtils.getImgUrl(url.getId(), url.getExt()));
                        }
                        // 6: indicator centered
                        mBanner.setIndicatorGravity(6);
                        mBanner.setImages(imgs).setImageLoader(new GlideImageLoader()).start();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // Runs after moduleId is assigned, because the topics request needs it.
        initRecyclerView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_good_detail;
    }

    private void initRecyclerView() {
        mAdapter = new LessonIconAdapter(this, rvLesson);
        rvLesson.setHasFixedSize(true);
        rvLesson.setNestedScrollingEnabled(false);
        rvLesson.setAdapter(mAdapter);
        rvLesson.setLayoutManager(new WrapContentLinearLayoutManager(this));
        rvLesson.setItemAnimator(new DefaultItemAnimator());

        // Only the module id is sent; the two null arguments leave the other request parameters
        // unset. Topics are nested under success.list, unlike the images, which are a bare array.
        HttpService.getTopics(moduleId, null, null,new MyCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                super.onSuccess(result);
                try {
                    if (result.has("success")) {
                        String jsonArray = result.getJSONObject("success").getJSONArray("list").toString();
                        List<GoodTopicBean> beans = JSONArray.parseArray(jsonArray, GoodTopicBean.class);
                        mAdapter.addDatas(beans);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Tapping the name opens GoodImgActivity and passes the good's id under the "id" key.
     */
    @OnClick({R.id.tv_name})
    public void doClick(View v) {
        switch (v.getId()) {
            case R.id.tv_name:
                startActivity(
                        new Intent(this, GoodImgActivity.class)
                                .putExtra("id", moduleId));
                break;
        }
    }
}

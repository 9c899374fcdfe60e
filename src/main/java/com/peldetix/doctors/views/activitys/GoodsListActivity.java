/*
 * Lists goods with a switchable linear or two-column grid layout, plus a search box and a
 * horizontal strip of hot goods. initViews sets up the top bar and calls initRecyclerView, which
 * starts two independent server requests: getDocGoods for the main list and getHotGoods for the
 * strip. The click handler reuses getDocGoods with the typed keyword and swaps the main list's
 * layout manager and adapter type together. In every request, the "success" payload of the
 * org.json reply is turned into text and parsed with fastjson; a missing key or a wrongly shaped
 * payload leaves the adapter untouched.
 */
package com.peldetix.doctors.views.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldetix.doctors.R;
import com.peldetix.doctors.adapter.GoodsAdapter;
import com.peldetix.doctors.adapter.ImagesAdapter;
import com.peldetix.doctors.base.AbsBaseActivity;
import com.peldetix.doctors.lzy.apiserver.HttpService;
import com.peldetix.doctors.lzy.bean.HotGoodBean;
import com.peldetix.doctors.lzy.bean.MyGoodBean;
import com.peldetix.doctors.lzy.xutils.MyCallBack;
import com.peldetix.doctors.views.widgets.WrapContentGridLayoutManager;
import com.peldetix.doctors.views.widgets.WrapContentLinearLayoutManager;
import com.alibaba.fastjson.JSONArray;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsListActivity extends AbsBaseActivity {
    @BindView(R.id.img_right)
    ImageView ivRight;

    @BindView(R.id.tv_topbar_title)
    TextView mTitle;

    @BindView(R.id.tv_right)
    TextView mRight;

    @BindView(R.id.img_left)
    ImageView mBack;

    @BindView(R.id.rv_goods)
    RecyclerView mRecyclerView;

    @BindView(R.id.iv_to_grid)
    ImageView ivGrid;

    @BindView(R.id.iv_close)
    ImageView ivClose;

    @BindView(R.id.look_more)
    TextView tvLookMore;

    @BindView(R.id.rv_goods_more)
    RecyclerView mRvIcon;

    @BindView(R.id.et_search)
    EditText etSearch;

    /**
     * Main list adapter; both the initial load and each search feed it through addDatas, and its
     * type follows the layout chosen by the grid toggle.
     */
    private GoodsAdapter mAdapter;

    /**
     * Read from the "doctorID" extra; getStringExtra gives null when the launcher did not set it.
     */
    private String doctorId;

    /**
     * The returned Intent carries no extras, so a screen opened this way has a null doctorId.
     */
    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, GoodsListActivity.class);
        return intent;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mTitle.setText("商品");
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoodsListActivity.this.finish();
            }
        });

        // The right-hand slot shows a green text button that opens KindsGoodActivity; the right
        // image is hidden so only the text appears.
        mRight.setText("分类筛选");
        ivRight.setVisibility(View.GONE);
        mRight.setTextColor(Color.GREEN);
        mRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(GoodsListActivity.this, KindsGoodActivity.class));
            }
        });
        doctorId = getIntent().getStringExtra("doctorID");

        initRecyclerView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_list;
    }

    @Override
    public void onBackPressed() {
        // Closes the screen directly, the same as the back arrow.
        finish();
    }

    private void initRecyclerView() {
        mAdapter = new GoodsAdapter(this, mRecyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // A null keyword loads the unfiltered list; the search handler passes the typed text to
        // the same call.
        HttpService.getDocGoods(null, new MyCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    if (result.has("success")) {
                        String jsonArray = result.getJSONObject("success").getJSONArray("list").toString();
                        List<MyGoodBean> list = JSONArray.parseArray(jsonArray, MyGoodBean.class);
                        mAdapter.addDatas(list);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        mRvIcon.setHasFixedSize(true);
        // Declared final so the anonymous callback below can reach it.
        final ImagesAdapter imgAdapter = new ImagesAdapter(this, mRvIcon);
        mRvIcon.setAdapter(imgAdapter);
        mRvIcon.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRvIcon.setItemAnimator(new DefaultItemAnimator());

        HttpService.getHotGoods(new MyCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    if (result.has("success")) {
                        // For hot goods, "success" is the array itself, unlike getDocGoods, which
                        // nests its rows under "list".
                        org.json.JSONArray obj = result.getJSONArray("success");
                        List<HotGoodBean> list = JSONArray.parseArray(obj.toString(), HotGoodBean.class);
                        imgAdapter.addDatas(list);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * False at start, matching the linear layout set in initRecyclerView; each toggle click flips
     * it.
     */
    boolean isGrid;

    @OnClick({R.id.search_goods, R.id.iv_close, R.id.look_more, R.id.iv_to_grid})
    public void doClick(View v) {
        switch (v.getId()) {
            case R.id.search_goods:
                //搜索
                HttpService.getDocGoods(etSearch.getText().toString(), new MyCallBack<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        try {
                            if (result.has("success")) {
                                String jsonArray = result.getJSONObject("success").getJSONArray("list").toString();
                                List<MyGoodBean> list = JSONArray.parseArray(jsonArray, MyGoodBean.class);
                                mAdapter.addDatas(list);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            case R.id.iv_close:
                //清空搜索框
                etSearch.setText("");
                break;
            case R.id.iv_to_grid:
                // Example: the first click sees false, switches to a 2-column grid with adapter
                // type 1 and sets the flag true; the second click returns to the linear layout
                // with type 0. The layout manager and the adapter type change together so the rows
                // match the layout.
                if (!isGrid) {
                    mRecyclerView.setLayoutManager(new WrapContentGridLayoutManager(this, 2));
                    mAdapter.setType(1);
                } else {
                    mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
                    mAdapter.setType(0);
                }
                isGrid = !isGrid;
                break;
            case R.id.look_more:
                //查看更多
                startActivity(new Intent(this, SearchGoodsActivity.class));
                break;
        }
    }
}

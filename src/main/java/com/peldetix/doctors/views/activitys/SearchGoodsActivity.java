/*
 * Searches goods by the typed keyword and shows them in a paged RecyclerView that can switch
 * between a list and a two-column grid. initViews wires the keyboard search action and runs the
 * first request. initData is the single loader for a new search, a pull-to-refresh and a
 * load-more, and it tracks the offset in pager in steps of ten. The first successful response
 * builds the adapter and later ones go through it. The adapter's more-status (0 ready, 1 loading,
 * 2 no more) links the scroll listener with the loader, so a new load-more starts only while that
 * status is 0.
 */
package com.peldetix.doctors.views.activitys;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldetix.doctors.R;
import com.peldetix.doctors.adapter.SearchGoodsAdapter;
import com.peldetix.doctors.base.AbsBaseActivity;
import com.peldetix.doctors.lzy.apiserver.HttpService;
import com.peldetix.doctors.lzy.bean.MyGoodBean;
import com.peldetix.doctors.lzy.util.ToastUtil;
import com.peldetix.doctors.lzy.widget.ECAlertDialog;
import com.peldetix.doctors.lzy.xutils.MyCallBack;
import com.peldetix.doctors.views.widgets.WrapContentGridLayoutManager;
import com.peldetix.doctors.views.widgets.WrapContentLinearLayoutManager;
import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchGoodsActivity extends AbsBaseActivity {
    @BindView(R.id.et_content)
    EditText mContent;
    @BindView(R.id.img_left)
    ImageView mBack;
    @BindView(R.id.tv_right)
    TextView mTRight;
    @BindView(R.id.img_right)
    ImageView mRight;
    @BindView(R.id.ctv_price)
    CheckedTextView ctvPrice;
    @BindView(R.id.ctv_sales)
    CheckedTextView ctvSales;
    @BindView(R.id.ctv_zs)
    CheckedTextView ctvZs;
    @BindView(R.id.rv_search)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.ll_search_history)
    LinearLayout llSearchHistory;

    private SearchGoodsAdapter mAdapter;

    /**
     * Seeds the adapter on the first successful response; later results are handed straight to the
     * adapter instead of being added here.
     */
    private List<MyGoodBean> mDatas = new ArrayList<>();
    /**
     * Offset of the latest request, sent together with the page size 10; it starts at 0 and moves
     * only in steps of 10, so it stays a multiple of 10.
     */
    private int pager;
    /**
     * True while the two-column grid is active; only the switch_grid click flips it.
     */
    boolean isGrid;


    @Override
    protected void initViews(Bundle savedInstanceState) {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The keyboard's search action restarts from the first page with the current text and
        // hides the history panel; returning false for other actions leaves them to the default
        // handling.
        mContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    pager = 0;
                    initData(false,false);
                    llSearchHistory.setVisibility(View.GONE);
                    return true;
                }
                return false;
            }
        });
        mTRight.setVisibility(View.GONE);
        // First load with whatever text the field holds; because mAdapter is still null, its
        // success builds the list.
        initData(false,false);
        // Listeners are attached before any adapter exists; their callbacks read mAdapter only
        // when they fire.
        initListener();
    }

    private void initRecyclerView() {
        // Built over mDatas, which already holds the first page at this point.
        mAdapter = new SearchGoodsAdapter(this, mDatas);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        if (mDatas.size()<10) {
            // fewer than a full page: nothing more to load
            mAdapter.changeMoreStatus(2);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_goods;
    }

    @OnClick({R.id.clear_history, R.id.ctv_price, R.id.ctv_sales, R.id.ctv_zs,R.id.switch_grid})
    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.clear_history:
                ECAlertDialog.buildAlert(SearchGoodsActivity.this, "确认清空搜索历史记录？", "取消", "确认",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                ToastUtil.showMessage("已清空记录");
                                dialogInterface.dismiss();
                            }
                        }).show();
                break;
            case R.id.ctv_price:
                ctvPrice.toggle();
                break;
            case R.id.ctv_sales:
                ctvSales.toggle();

                break;
            case R.id.ctv_zs:
                ctvZs.toggle();
                break;
            case R.id.switch_grid:
                if (mAdapter!=null) {
                    if(!isGrid){
                        // Grid with two columns; setType(1) goes with the grid manager and
                        // setType(0) goes with the linear one, so the manager and the type change
                        // together.
                        mRecyclerView.setLayoutManager(new WrapContentGridLayoutManager(SearchGoodsActivity.this,2));
                        mAdapter.setType(1);
                    }else{
                        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(SearchGoodsActivity.this));
                        mAdapter.setType(0);
                    }
                    isGrid = !isGrid;// 还没有结果时不切换
                }
                break;
        }
    }

    private void initListener() {
        initPullRefresh();
        initLoadMoreListener();
    }

    /**
     * With isAdd the next page is fetched and added; otherwise the query restarts at offset 0.
     * isRefresh marks a pull-to-refresh so the spinner gets stopped. Example: two load-mores move
     * pager 0, 10, 20, and each request asks for 10 items from that offset.
     */
    private void initData(final boolean isAdd,final boolean isRefresh) {
        if (!isAdd) {
            pager = 0;
        } else {
            pager = pager+10;
        }
        HttpService.getAllGoods(mContent.getText().toString(), pager + "", "10", new MyCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    // A response without a success key changes nothing here; onFinished still does
                    // its cleanup.
                    if (result.has("success")) {
                        JSONObject object = result.getJSONObject("success");
                        String str = object.getJSONArray("list").toString();
                        List<MyGoodBean> arr = JSONArray.parseArray(str, MyGoodBean.class);
                        if (isAdd) {
                            mAdapter.AddFooterItem(arr);
                            // A short page, for example 7 of 10 items, means the results ran out,
                            // so status 2 stops further load-more; a full page sets 0 to allow the
                            // next one.
                            if (arr.size() < 10) {
                                mAdapter.changeMoreStatus(2);
                            } else {
                                mAdapter.changeMoreStatus(0);
                            }
                        } else {
                            // No adapter yet means this is the first result set, so the list is
                            // built from it instead of updated.
                            if (mAdapter==null){
                                mDatas.addAll(arr);
                                initRecyclerView();
                            }else{
                                mAdapter.AddHeaderItem(arr);
                                if (arr.size() < 10) {
                                    mAdapter.changeMoreStatus(2);
                                } else {
                                    mAdapter.changeMoreStatus(0);
                                }
                                if (isRefresh){
                                    swipeRefreshLayout.setRefreshing(false);

                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                // Runs after success or failure, so the spinner also stops when onSuccess never
                // reached its own setRefreshing call.
                if (isRefresh) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                if (isAdd && mAdapter.getMoreStatus() == 1) {// 下一页没有取到：退回，可再上拉
                    pager = pager - 10;
                    mAdapter.changeMoreStatus(0);
                }
            }
        });
    }


    private void initPullRefresh() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload starts 1 second after the pull; with false, true it restarts at
                // offset 0 and stops the spinner when done.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initData(false,true);
                    }
                }, 1000);
            }
        });
    }


    private void initLoadMoreListener() {
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires only when scrolling stops with the adapter's last position in view; for
                // example, with 12 items the last visible index must be 11.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mAdapter.getItemCount()
                        && mAdapter.getMoreStatus() == 0) {// 没有更多或正在加载时不再请求
                    // Setting status 1 before the delayed request blocks further triggers during
                    // the 1-second wait and while the request runs.
                    mAdapter.changeMoreStatus(1);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            initData(true,false);
                        }
                    }, 1000);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast needs whichever manager switch_grid installed to be a
                // LinearLayoutManager; lastVisibleItem is kept here for the idle check above.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();

            }
        });
    }
}

/*
 * Shows favourite goods in a RecyclerView with a wrap-content linear layout manager. lazyLoad does
 * nothing, so every row shown comes from the adapter itself.
 */
package com.peldetix.doctors.views.fragments;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.peldetix.doctors.R;
import com.peldetix.doctors.adapter.FavGoodsListAdapter;
import com.peldetix.doctors.base.AbsBaseFragment;
import com.peldetix.doctors.views.widgets.WrapContentLinearLayoutManager;

/**
 * 收藏的商品(没有接口, 显示适配器自有的条目)
 */
public class FavGoodsFragment extends AbsBaseFragment {

    @BindView(R.id.rv_fav_goods)
    RecyclerView mRecyclerView;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_fav_goods;
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    protected void finishCreateView(Bundle state) {
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        // The adapter also receives the RecyclerView, so it can work with the list directly rather
        // than only through the layout manager.
        mRecyclerView.setAdapter(new FavGoodsListAdapter(getContext(), mRecyclerView));
    }
}

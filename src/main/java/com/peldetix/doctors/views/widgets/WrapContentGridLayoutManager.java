/*
 * GridLayoutManager whose layout pass catches an IndexOutOfBoundsException, prints it and returns
 * normally instead of throwing.
 */
package com.peldetix.doctors.views.widgets;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 数据刷新时 RecyclerView 偶发 IndexOutOfBoundsException, 这里吞掉
 */
public class WrapContentGridLayoutManager extends GridLayoutManager {

    public WrapContentGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // Any exception other than IndexOutOfBoundsException still propagates.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Shows favourite articles in a ListView. The adapter is given a new empty list and lazyLoad
 * fetches nothing, so the list has no rows and the empty view is what appears.
 */
package com.peldetix.doctors.views.fragments;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.peldetix.doctors.R;
import com.peldetix.doctors.adapter.ArticalAdapter;
import com.peldetix.doctors.base.AbsBaseFragment;
import com.peldetix.doctors.lzy.bean.NewsBean;

import java.util.ArrayList;

/**
 * 收藏的文章(没有接口)
 */
public class FavArticlesFragment extends AbsBaseFragment {

    @BindView(R.id.lv_fav_articles)
    ListView mListView;
    @BindView(R.id.tv_empty)
    TextView mEmpty;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_fav_articles;
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    protected void finishCreateView(Bundle state) {
        // The list is created here and not kept, so nothing else in this fragment can add rows to
        // it.
        mListView.setAdapter(new ArticalAdapter(getContext(), new ArrayList<NewsBean>()));
        // A ListView hides itself and shows mEmpty whenever its adapter has no items, which is
        // always the case here.
        mListView.setEmptyView(mEmpty);
    }
}

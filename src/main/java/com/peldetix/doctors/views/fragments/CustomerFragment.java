package com.peldetix.doctors.views.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.peldetix.doctors.R;
import com.peldetix.doctors.base.AbsBaseFragment;
import com.peldetix.doctors.im.AddressBookFragment;
import com.peldetix.doctors.im.LzyMsgListFragment;
import com.peldetix.doctors.views.activitys.SearchCustActivity;
import com.flyco.tablayout.SegmentTabLayout;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 */
public class CustomerFragment extends AbsBaseFragment {
    private static final String TAG = CustomerFragment.class.getSimpleName();
    @BindView(R.id.tl_nav)
    SegmentTabLayout mTab;
    @BindView(R.id.img_right_top)
    ImageView mRight;
    private String[] mTitles = {"最近联系", "通讯录"};
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_cusomter;
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    protected void finishCreateView(Bundle state) {
        lazyLoad();
        mFragments.add(new LzyMsgListFragment());
        mFragments.add(new AddressBookFragment());
        mTab.setTabData(mTitles, getActivity(), R.id.fl_content, mFragments);
        mRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(),SearchCustActivity.class));
            }
        });
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }
}

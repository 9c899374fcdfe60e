/*
 * Collects the BottomBarItem children into an ordered list after inflation and makes each one
 * select its own position when clicked. setCurrentItem drives the attached FragmentTabHost, marks
 * only the chosen item as selected, notifies the listener and then records the position. Positions
 * count only BottomBarItem children, so other views in the bar do not shift the mapping to tabs.
 */
package com.peldetix.doctors.lzy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.peldetix.doctors.views.widgets.BottomBarItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页底部栏: 子 view 里的 BottomBarItem 依次对应 FragmentTabHost 的 tab
 */
public class MyBottomBarLayout extends LinearLayout {

    public interface OnItemSelectedListener {
        void onItemSelected(BottomBarItem bottomBarItem, int position);
    }

    private final List<BottomBarItem> mItems = new ArrayList<>();
    private int mCurrentItem;
    private FragmentTabHost mTabHost;
    private OnItemSelectedListener mListener;

    public MyBottomBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof BottomBarItem) {
                // Index among the items, not among all children, captured for this child's click
                // listener.
                final int position = mItems.size();
                mItems.add((BottomBarItem) child);
                child.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setCurrentItem(position);
                    }
                });
            }
        }
        for (int i = 0; i < mItems.size(); i++) {
            // mCurrentItem defaults to 0, so the first item starts out selected.
            mItems.get(i).setStatus(i == mCurrentItem);
        }
    }

    public void setTabHost(FragmentTabHost tabHost) {
        mTabHost = tabHost;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    public void setCurrentItem(int position) {
        if (mTabHost != null) {
            // Without a tab host, only the item states and the listener are affected.
            mTabHost.setCurrentTab(position);
        }
        for (int i = 0; i < mItems.size(); i++) {
            mItems.get(i).setStatus(i == position);
        }
        //监听里用 getCurrentItem() 判断是否重复点击, 所以先回调再更新
        if (mListener != null) {
            // position has to be a valid item index, or mItems.get throws.
            mListener.onItemSelected(mItems.get(position), position);
        }
        mCurrentItem = position;
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public BottomBarItem getBottomItem(int position) {
        return mItems.get(position);
    }

    public void hideNotify(int position) {
        // Passing 0 clears the badge; setUnread sets any other count.
        mItems.get(position).setUnreadNum(0);
    }

    public void setUnread(int position, int count) {
        mItems.get(position).setUnreadNum(count);
    }
}

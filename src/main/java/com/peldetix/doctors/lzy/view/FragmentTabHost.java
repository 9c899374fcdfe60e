/*
 * Hosts one Fragment per tab in a container the caller chooses, and uses TabHost only for tab
 * selection. setup has to run before addTab, because addTab and showTab use the FragmentManager,
 * context and container id it stores. Each selection goes through showTab, which hides the
 * previous tab's fragment and shows or creates the new one in a single transaction; fragments are
 * added under their tab tag so they can be found by tag again.
 */
package com.peldetix.doctors.lzy.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * 底栏页面容器: 每个 tab 对应一个 Fragment, 切换时在 containerId 里 hide/show
 */
public class FragmentTabHost extends TabHost {

    private final List<TabInfo> mTabs = new ArrayList<>();
    private Context mContext;
    private FragmentManager mFragmentManager;
    private int mContainerId;
    /**
     * The tab whose fragment is currently shown; it stays null until the first showTab.
     */
    private TabInfo mLastTab;

    /**
     * Per-tab record; fragment stays null until the tab is first shown or a restored fragment is
     * found under its tag.
     */
    private static class TabInfo {
        final String tag;
        final Class<?> clss;
        final Bundle args;
        Fragment fragment;

        TabInfo(String tag, Class<?> clss, Bundle args) {
            this.tag = tag;
            this.clss = clss;
            this.args = args;
        }
    }

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(Context context, FragmentManager manager, int containerId) {
        // Has to run before super.setup(), which looks up the tabs and tabcontent views by id.
        ensureHierarchy(context);
        super.setup();
        mContext = context;
        mFragmentManager = manager;
        mContainerId = containerId;
    }

    //布局里没有 tabs/tabcontent 时自己创建
    private void ensureHierarchy(Context context) {
        if (findViewById(android.R.id.tabs) != null) {
            return;
        }
        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.VERTICAL);
        addView(ll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        TabWidget tw = new TabWidget(context);
        tw.setId(android.R.id.tabs);
        tw.setOrientation(TabWidget.HORIZONTAL);
        ll.addView(tw, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        FrameLayout fl = new FrameLayout(context);
        fl.setId(android.R.id.tabcontent);
        // The tabcontent frame is 0x0, because pages live in mContainerId and each tab's content
        // is only an empty placeholder view.
        ll.addView(fl, new LinearLayout.LayoutParams(0, 0));
    }

    public void addTab(TabSpec tabSpec, Class<?> clss, Bundle args) {
        tabSpec.setContent(new TabContentFactory() {
            @Override
            public View createTabContent(String tag) {
                return new View(mContext);
            }
        });
        String tag = tabSpec.getTag();
        TabInfo info = new TabInfo(tag, clss, args);
        //Activity 重建时 FragmentManager 已恢复了 fragment
        info.fragment = mFragmentManager.findFragmentByTag(tag);
        mTabs.add(info);
        super.addTab(tabSpec); //第一个 tab 通常在这里被选中 (setCurrentTab(0))
        // Fallback that shows the first tab when selection during super.addTab did not get as far
        // as showTab.
        if (mLastTab == null) {
            showTab(0);
        }
        // After recreation, restored fragments of tabs other than the shown one are hidden, so
        // only the selected page is visible.
        if (info.fragment != null && info != mLastTab && !info.fragment.isHidden()) {
            mFragmentManager.beginTransaction().hide(info.fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void setCurrentTab(int index) {
        // The base class switches the tab widget first; showTab then swaps fragments, and does
        // nothing when the current tab is selected again.
        super.setCurrentTab(index);
        showTab(index);
    }

    //隐藏上一个 tab 的 fragment, 显示 (第一次时创建) 这个 tab 的
    private void showTab(int index) {
        // Calls made before setup, or with an index outside the added tabs, do nothing.
        if (mFragmentManager == null || index < 0 || index >= mTabs.size()) {
            return;
        }
        TabInfo newTab = mTabs.get(index);
        if (newTab == mLastTab) {
            return;
        }
        // With tabs A and B: adding A selects and creates it, setCurrentTab(1) hides A and adds B,
        // and setCurrentTab(0) hides B and shows A again.
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        if (mLastTab != null && mLastTab.fragment != null) {
            ft.hide(mLastTab.fragment);
        }
        if (newTab.fragment == null) {
            // Created on first show with the tab's args and added under its tag;
            // Fragment.instantiate needs a public no-argument constructor.
            newTab.fragment = Fragment.instantiate(mContext, newTab.clss.getName(), newTab.args);
            ft.add(mContainerId, newTab.fragment, newTab.tag);
        } else {
            ft.show(newTab.fragment);
        }
        mLastTab = newTab;
        // commitAllowingStateLoss lets the switch happen after state has been saved, at the cost
        // that the change may be lost on recreation.
        ft.commitAllowingStateLoss();
    }
}

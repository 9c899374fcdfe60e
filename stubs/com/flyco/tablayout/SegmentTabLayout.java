// Stand-in for FlycoTabLayout's SegmentTabLayout (not served): a row of segments; the selected segment's
// fragment is shown in the container, the others are hidden. showDot() puts a red dot on a segment.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class SegmentTabLayout extends LinearLayout {

    private static final int COLOR = Color.parseColor("#3F51B5");

    private FragmentManager fragmentManager;
    private ArrayList<Fragment> fragments;
    private int current;

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabData(String[] titles, FragmentActivity fa, int containerViewId, ArrayList<Fragment> fragments) {
        this.fragmentManager = fa.getSupportFragmentManager();
        this.fragments = fragments;
        current = 0;
        removeAllViews();
        // commit() runs after the caller's view is attached (a fragment calls this from its onCreateView)
        FragmentTransaction ft = fragmentManager.beginTransaction();
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            int pad = dp(6);
            tab.setPadding(pad, pad, pad, pad);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            ft.add(containerViewId, fragments.get(i));
            if (i != current) {
                ft.hide(fragments.get(i));
            }
        }
        ft.commit();
        updateTabs();
    }

    public void showDot(int position) {
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        dot.setBounds(0, 0, dp(6), dp(6));
        TextView tab = (TextView) getChildAt(position);
        // This stub draws the dot as a right compound drawable on the segment's TextView, whereas
        // the library's SegmentTabLayout shows its dot as a separate view inside each tab.
        tab.setCompoundDrawables(null, null, dot, null);
        tab.setCompoundDrawablePadding(dp(4));
    }

    private void select(int position) {
        if (position == current) {
            return;
        }
        fragmentManager.beginTransaction()
                .hide(fragments.get(current))
                .show(fragments.get(position))
                .commit();
        current = position;
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == current;
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(selected ? COLOR : Color.WHITE);
            bg.setStroke(dp(1), COLOR);
            tab.setBackground(bg);
            tab.setTextColor(selected ? Color.WHITE : COLOR);
            tab.setSelected(selected);
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}

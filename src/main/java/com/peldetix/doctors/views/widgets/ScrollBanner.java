/*
 * A ViewFlipper that shows one single-line title per notice and, once started, slides the next
 * title up every 3 seconds. Tapping anywhere on the banner opens the notice list. Scrolling runs
 * on a self-reposting Runnable. startScroll turns it on, detaching from the window pauses it, and
 * reattaching resumes it because mScrolling stays set.
 */
package com.peldetix.doctors.views.widgets;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.peldetix.doctors.lzy.bean.AdvitiseBean;
import com.peldetix.doctors.views.activitys.NoticeListActivity;

import java.util.List;

/**
 * 首页公告: 一次显示一条标题, 向上滚动切换; 点击打开公告列表
 */
public class ScrollBanner extends ViewFlipper {

    /**
     * Milliseconds between flips.
     */
    private static final int INTERVAL = 3000;
    /**
     * Set by startScroll and never cleared, so a banner that has been started resumes after every
     * reattach.
     */
    private boolean mScrolling;
    //自己定时切换 (ViewFlipper 的 startFlipping 只在窗口可见时才走)
    private final Runnable mScrollTask = new Runnable() {
        @Override
        public void run() {
            // With zero or one title nothing flips, but the task keeps rescheduling itself, so
            // titles added later start cycling without another startScroll.
            if (getChildCount() > 1) {
                showNext();
            }
            // Reposts itself so the loop runs until removeCallbacks stops it on detach or on
            // restart.
            postDelayed(this, INTERVAL);
        }
    };

    public ScrollBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The incoming view enters from one full height below and the outgoing one leaves one full
        // height upward, each over 500ms.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the activity from the view's own context.
                getContext().startActivity(NoticeListActivity.newIntent(getContext()));
            }
        });
    }

    private Animation slide(float fromY, float toY) {
        Animation a = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        a.setDuration(500);
        return a;
    }

    public void setListBean(List<AdvitiseBean> list) {
        // Replaces all current titles, and an empty list leaves the banner blank.
        removeAllViews();
        for (AdvitiseBean bean : list) {
            TextView tv = new TextView(getContext());
            tv.setText(bean.getTitle());
            tv.setSingleLine(true);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tv.setTextColor(Color.parseColor("#333333"));
            addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void startScroll() {
        mScrolling = true;
        // Removes any pending run before posting, so repeated calls keep a single 3-second loop
        // instead of stacking several.
        removeCallbacks(mScrollTask);
        postDelayed(mScrollTask, INTERVAL);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mScrolling) {
            // Restarts the delay from zero, so the first flip after reattaching comes a full
            // interval later.
            removeCallbacks(mScrollTask);
            postDelayed(mScrollTask, INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the loop while off-screen so the posted Runnable does not keep running on a
        // detached view.
        removeCallbacks(mScrollTask);
    }
}

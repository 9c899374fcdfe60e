/*
 * Connects SubjectDetailActivity's annotated fields to views found under the given root view, and
 * routes clicks on the reply and discuss views to the activity's doClick. The constructor requires
 * each listed view to exist with the expected type. unbind reverses this work: it nulls the
 * fields, detaches both click listeners and clears target, so a second unbind throws
 * IllegalStateException.
 */
package com.peldetix.doctors.views.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldetix.doctors.R;
import com.peldetix.doctors.lzy.adapter.MyExpandableListView;

public class SubjectDetailActivity_ViewBinding<T extends SubjectDetailActivity> implements Unbinder {
    protected T target;

    /**
     * Keeps the reply view so unbind can detach its listener.
     */
    private View view2131755410;

    /**
     * Keeps the discuss view so unbind can detach its listener.
     */
    private View view2131755412;

    @UiThread
    public SubjectDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'mTitle'", TextView.class);
        target.mBack = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'mBack'", ImageView.class);
        target.mRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'mRight'", ImageView.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
        target.tvDiscussNum = Utils.findRequiredViewAsType(source, R.id.discuss_num, "field 'tvDiscussNum'", TextView.class);
        // findRequiredView throws with the given description if the id is missing, and castView
        // then checks that the view is a TextView.
        view = Utils.findRequiredView(source, R.id.tv_reply, "field 'tvReply' and method 'doClick'");
        target.tvReply = Utils.castView(view, R.id.tv_reply, "field 'tvReply'", TextView.class);
        view2131755410 = view;
        // The debouncing listener drops rapid repeat clicks before forwarding to doClick, which
        // keeps a double tap from sending a reply twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_discuss, "field 'tvDiscuss' and method 'doClick'");
        target.tvDiscuss = Utils.castView(view, R.id.tv_discuss, "field 'tvDiscuss'", TextView.class);
        view2131755412 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doClick(p0);
            }
        });
        target.etReply = Utils.findRequiredViewAsType(source, R.id.et_reply, "field 'etReply'", EditText.class);
        target.rlSend = Utils.findRequiredViewAsType(source, R.id.rl_send, "field 'rlSend'", RelativeLayout.class);
        target.explv = Utils.findRequiredViewAsType(source, R.id.elv_post, "field 'explv'", MyExpandableListView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitle = null;
        target.mBack = null;
        target.mRight = null;
        target.mWebView = null;
        target.tvDiscussNum = null;
        target.tvReply = null;
        target.tvDiscuss = null;
        target.etReply = null;
        target.rlSend = null;
        target.explv = null;

        // Removing the listeners stops the views from holding a reference to the activity after
        // unbinding.
        view2131755410.setOnClickListener(null);
        view2131755410 = null;
        view2131755412.setOnClickListener(null);
        view2131755412 = null;

        this.target = null;
    }
}

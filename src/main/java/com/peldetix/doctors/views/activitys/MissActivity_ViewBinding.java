/*
 * Binds the views of a MissActivity layout to the activity's fields and sends clicks on three of
 * them to its single onViewClicked handler, then undoes all of this in unbind. The constructor
 * looks up each required view by id under the source view, casts it and stores it on the target.
 * For the clickable ones it also keeps its own reference, so their listeners can be detached
 * later. unbind clears the target's fields, removes the listeners and drops the target, so a
 * second call throws.
 */
package com.peldetix.doctors.views.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldetix.doctors.R;

public class MissActivity_ViewBinding<T extends MissActivity> implements Unbinder {
    protected T target;

    /**
     * Kept apart from the target's fields so unbind can still reach these views to remove their
     * listeners.
     */
    private View mNextView;
    private View mBackView;
    private View tvGetCodeView;

    @UiThread
    public MissActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Throws if the id is absent from the layout; the description string names the field and
        // method in that error.
        View view = Utils.findRequiredView(source, R.id.tv_miss_next, "field 'mNext' and method 'onViewClicked'");
        target.mNext = Utils.castView(view, R.id.tv_miss_next, "field 'mNext'", TextView.class);
        mNextView = view;
        // The anonymous listener captures target, so the view holds the activity until unbind
        // detaches it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.top_back, "field 'mBack' and method 'onViewClicked'");
        target.mBack = Utils.castView(view, R.id.top_back, "field 'mBack'", ImageView.class);
        mBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // No click handler here, so no view reference is kept beyond the target field.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.top_text, "field 'mTitle'", TextView.class);
        target.mPhoneText = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mPhoneText'", EditText.class);
        target.mVCode = Utils.findRequiredViewAsType(source, R.id.et_vcode, "field 'mVCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.code_nums, "field 'tvGetCode' and method 'onViewClicked'");
        target.tvGetCode = Utils.castView(view, R.id.code_nums, "field 'tvGetCode'", TextView.class);
        tvGetCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Guards against unbinding twice, since target is nulled at the end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mNext = null;
        target.mBack = null;
        target.mTitle = null;
        target.mPhoneText = null;
        target.mVCode = null;
        target.tvGetCode = null;

        mNextView.setOnClickListener(null);
        mNextView = null;
        mBackView.setOnClickListener(null);
        mBackView = null;
        tvGetCodeView.setOnClickListener(null);
        tvGetCodeView = null;

        this.target = null;
    }
}

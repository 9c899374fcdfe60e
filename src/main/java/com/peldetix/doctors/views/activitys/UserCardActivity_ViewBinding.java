/*
 * Binds the views of a UserCardActivity layout to the activity's fields and sends clicks on the
 * tv_add view to the activity's doClick. The constructor finds each view under the given source
 * view and stores the activity as target. unbind then clears every bound field and the click
 * listener, and nulls target. The constructor must run before unbind, and a second unbind call
 * throws.
 */
package com.peldetix.doctors.views.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldetix.doctors.R;

public class UserCardActivity_ViewBinding<T extends UserCardActivity> implements Unbinder {
    /**
     * Kept so that unbind can reach the same activity; it is null once the bindings have been
     * cleared.
     */
    protected T target;

    /**
     * The clicked view has no field on the target, so it is held here to let unbind detach its
     * listener.
     */
    private View viewTvAdd;

    @UiThread
    public UserCardActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is absent under source or the view is not of the
        // given class; the quoted text names the field in that error.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'mTitle'", TextView.class);
        target.mBack = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'mBack'", ImageView.class);
        target.mRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'mRight'", ImageView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'imageView'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.name, "field 'tvName'", TextView.class);
        target.tvGender = Utils.findRequiredViewAsType(source, R.id.gender, "field 'tvGender'", TextView.class);
        target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", TextView.class);
        target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_add, "method 'doClick'");
        viewTvAdd = view;
        // The debouncing listener ignores clicks that arrive while an earlier one is still being
        // handled, then forwards each accepted click to the activity's doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Because target is set to null at the end of unbind, this check makes any repeated unbind
        // fail instead of touching cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitle = null;
        target.mBack = null;
        target.mRight = null;
        target.imageView = null;
        target.tvName = null;
        target.tvGender = null;
        target.tvDepartment = null;
        target.tvGrade = null;

        viewTvAdd.setOnClickListener(null);
        viewTvAdd = null;

        this.target = null;
    }
}

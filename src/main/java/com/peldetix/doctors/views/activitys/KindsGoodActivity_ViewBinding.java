/*
 * Connects KindsGoodActivity to its layout by looking up four views by id in a source view and
 * storing them in the activity's fields. The constructor does the binding, and unbind sets those
 * fields and the held target to null.
 */
package com.peldetix.doctors.views.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldetix.doctors.R;

public class KindsGoodActivity_ViewBinding<T extends KindsGoodActivity> implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already cleared.
     */
    protected T target;

    @UiThread
    public KindsGoodActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if the id is missing or the view is of another type; the quoted field name is
        // used in that error.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'mTitle'", TextView.class);
        target.mBack = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'mBack'", ImageView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.lv_tab, "field 'listView'", ListView.class);
        target.expand_ctv = Utils.findRequiredViewAsType(source, R.id.expand_ctv, "field 'expand_ctv'", ExpandableListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call fails here instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitle = null;
        target.mBack = null;
        target.listView = null;
        target.expand_ctv = null;

        this.target = null;
    }
}

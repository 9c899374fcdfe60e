/*
 * Connects CustGroupListActivity's five annotated view fields to the views found by id in a
 * laid-out screen, failing with the quoted field name when a required view is missing. There are
 * no click bindings, so unbind only nulls those fields and the target, and it throws if called a
 * second time.
 */
package com.peldetix.doctors.views.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldetix.doctors.R;

public class CustGroupListActivity_ViewBinding<T extends CustGroupListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CustGroupListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup both finds the view and checks that it is of the given class before assigning
    // it.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'mTitle'", TextView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'mBack'", ImageView.class);
    target.mRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'mRight'", ImageView.class);
    target.mTRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTRight'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_groups, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mBack = null;
    target.mRight = null;
    target.mTRight = null;
    target.mRecyclerView = null;

    this.target = null;
  }
}

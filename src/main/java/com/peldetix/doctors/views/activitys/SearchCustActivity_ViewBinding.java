/*
 * Connects SearchCustActivity's four view fields to the views with matching ids under the given
 * source view, then clears them again. Each lookup is a required view of the stated type. unbind
 * sets the fields and the stored target to null, which makes a second unbind throw.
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

public class SearchCustActivity_ViewBinding<T extends SearchCustActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SearchCustActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mContent'", TextView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'mBack'", ImageView.class);
    target.mRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mRight'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeat call fails loudly instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContent = null;
    target.mBack = null;
    target.mRight = null;
    target.mRecyclerView = null;

    this.target = null;
  }
}

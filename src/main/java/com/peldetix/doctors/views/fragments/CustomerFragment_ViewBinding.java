package com.peldetix.doctors.views.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldetix.doctors.R;
import com.flyco.tablayout.SegmentTabLayout;

public class CustomerFragment_ViewBinding<T extends CustomerFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CustomerFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mTab = Utils.findRequiredViewAsType(source, R.id.tl_nav, "field 'mTab'", SegmentTabLayout.class);
    target.mRight = Utils.findRequiredViewAsType(source, R.id.img_right_top, "field 'mRight'", ImageView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTab = null;
    target.mRight = null;

    this.target = null;
  }
}

/*
 * Connects MineFragment's view fields to the views of its layout and later clears them. The
 * constructor looks each id up under source and assigns it to the matching field of target;
 * findRequiredViewAsType is given the field name for its error message when a view is missing or
 * of the wrong type. Each of the fifteen @BindView fields in MineFragment has one assignment here
 * and one clearing line in unbind. unbind nulls those fields and drops target, so a second call
 * throws IllegalStateException.
 */
package com.peldetix.doctors.views.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldetix.doctors.R;
import com.peldetix.doctors.views.widgets.CircleImageView;

public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  /**
   * Held until unbind; a null value afterwards marks the binding as cleared.
   */
  protected T target;

  /**
   * Runs on the UI thread as annotated; source is the root view the ids are searched under.
   */
  @UiThread
  public MineFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mCertification = Utils.findRequiredViewAsType(source, R.id.rl_certification, "field 'mCertification'", RelativeLayout.class);
    target.mInfo = Utils.findRequiredViewAsType(source, R.id.rl_info, "field 'mInfo'", RelativeLayout.class);
    target.mWallet = Utils.findRequiredViewAsType(source, R.id.rl_wallet, "field 'mWallet'", RelativeLayout.class);
    target.mFav = Utils.findRequiredViewAsType(source, R.id.rl_fav, "field 'mFav'", RelativeLayout.class);
    target.mSettings = Utils.findRequiredViewAsType(source, R.id.rl_settings, "field 'mSettings'", RelativeLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDep = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDep'", TextView.class);
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
    target.tvHospital = Utils.findRequiredViewAsType(source, R.id.tv_hospital, "field 'tvHospital'", TextView.class);
    target.tvCertify = Utils.findRequiredViewAsType(source, R.id.tv_certify, "field 'tvCertify'", TextView.class);
    target.tvCertifyState = Utils.findRequiredViewAsType(source, R.id.tv_certify_state, "field 'tvCertifyState'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'ivAvatar'", CircleImageView.class);
    target.ivScan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'ivScan'", ImageView.class);
    target.llState = Utils.findRequiredViewAsType(source, R.id.ll_state, "field 'llState'", LinearLayout.class);
    target.separateLine = Utils.findRequiredViewAsType(source, R.id.separate_line, "field 'separateLine'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Fails on a second unbind, since target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCertification = null;
    target.mInfo = null;
    target.mWallet = null;
    target.mFav = null;
    target.mSettings = null;
    target.tvName = null;
    target.tvDep = null;
    target.tvGrade = null;
    target.tvHospital = null;
    target.tvCertify = null;
    target.tvCertifyState = null;
    target.ivAvatar = null;
    target.ivScan = null;
    target.llState = null;
    target.separateLine = null;

    // Dropping target releases the fragment and makes the guard above trip on any repeat call.
    this.target = null;
  }
}

/*
 * Wires the views of a certification screen's layout into fields of the target activity and routes
 * clicks on five views to the activity's single doClick handler. The constructor looks up each
 * view by id under source and casts it to its field's type. It also keeps its own references to
 * the clickable views so unbind can later detach their listeners. unbind clears the activity's
 * fields, removes every listener it attached and drops target, so a second call throws
 * IllegalStateException.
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

public class CertifyActivity_ViewBinding<T extends CertifyActivity> implements Unbinder {
  protected T target;

  /**
   * These private references let unbind reach each clickable view even after the activity's fields
   * are nulled; submit has no activity field, so this is its only reference.
   */
  private View etGenderView;

  private View etGradeView;

  private View ivCertifyView;

  private View ivCertify2View;

  private View submitView;

  @UiThread
  public CertifyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A view missing from the layout makes the lookup throw, with the quoted field description in
    // the error.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'mTitle'", TextView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'mBack'", ImageView.class);
    target.mRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'mRight'", ImageView.class);
    target.mTRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTRight'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    // Clickable views are found once and then cast, so the same object feeds both the activity
    // field and the listener.
    view = Utils.findRequiredView(source, R.id.et_gender, "field 'etGender' and method 'doClick'");
    target.etGender = Utils.castView(view, R.id.et_gender, "field 'etGender'", TextView.class);
    etGenderView = view;
    // The debouncing listener suppresses rapid repeat clicks, so a double tap triggers doClick
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same doClick, so the activity must tell them apart by p0's
        // id.
        target.doClick(p0);
      }
    });
    target.etHospital = Utils.findRequiredViewAsType(source, R.id.et_hospital, "field 'etHospital'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_grade, "field 'etGrade' and method 'doClick'");
    target.etGrade = Utils.castView(view, R.id.tv_grade, "field 'etGrade'", TextView.class);
    etGradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_certify, "field 'ivCertify' and method 'doClick'");
    target.ivCertify = Utils.castView(view, R.id.iv_certify, "field 'ivCertify'", ImageView.class);
    ivCertifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_certify2, "field 'ivCertify2' and method 'doClick'");
    target.ivCertify2 = Utils.castView(view, R.id.iv_certify2, "field 'ivCertify2'", ImageView.class);
    ivCertify2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    target.etKs = Utils.findRequiredViewAsType(source, R.id.ke_shi, "field 'etKs'", EditText.class);
    target.etCerNum = Utils.findRequiredViewAsType(source, R.id.certify_num, "field 'etCerNum'", EditText.class);
    // Submit is bound for clicks only and fills no field on the activity.
    view = Utils.findRequiredView(source, R.id.submit, "method 'doClick'");
    submitView = view;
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
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mBack = null;
    target.mRight = null;
    target.mTRight = null;
    target.etName = null;
    target.etGender = null;
    target.etHospital = null;
    target.etGrade = null;
    target.ivCertify = null;
    target.ivCertify2 = null;
    target.etKs = null;
    target.etCerNum = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // activity reachable.
    etGenderView.setOnClickListener(null);
    etGenderView = null;
    etGradeView.setOnClickListener(null);
    etGradeView = null;
    ivCertifyView.setOnClickListener(null);
    ivCertifyView = null;
    ivCertify2View.setOnClickListener(null);
    ivCertify2View = null;
    submitView.setOnClickListener(null);
    submitView = null;

    // Clearing target last makes any repeated unbind hit the check above.
    this.target = null;
  }
}

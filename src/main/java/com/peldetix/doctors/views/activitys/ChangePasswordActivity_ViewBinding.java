/*
 * Binds the change-password screen's inputs and title-bar views into a ChangePasswordActivity and
 * sends clicks on three views to the activity's one doClick method. The views that get listeners
 * are kept in private fields so unbind can detach them. The constructor runs on the UI thread,
 * before the activity uses the fields. unbind nulls the fields, removes the listeners, then drops
 * the target, and a second call throws.
 */
package com.peldetix.doctors.views.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldetix.doctors.R;

public class ChangePasswordActivity_ViewBinding<T extends ChangePasswordActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove this view's listener; the next two fields serve the same
   * purpose for the other clickable views.
   */
  private View view2131755296;

  private View view2131755289;

  private View view2131755297;

  @UiThread
  public ChangePasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'mTitle'", TextView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'mBack'", ImageView.class);
    target.mRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'mRight'", ImageView.class);
    View view;
    // Looked up as a plain View so the same instance can be cast into the field and also given a
    // listener; the message covers both uses.
    view = Utils.findRequiredView(source, R.id.switch_pwd, "field 'switchPwd' and method 'doClick'");
    target.switchPwd = Utils.castView(view, R.id.switch_pwd, "field 'switchPwd'", Checkable.class);
    view2131755296 = view;
    // All three listeners forward to the same doClick, so the activity has to branch on the
    // clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doClick(v);
      }
    });
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'etPwd'", EditText.class);
    target.mPhoneText = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mPhoneText'", EditText.class);
    target.mVCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'mVCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.code_nums, "field 'tvGetCode' and method 'doClick'");
    target.tvGetCode = Utils.castView(view, R.id.code_nums, "field 'tvGetCode'", TextView.class);
    view2131755289 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doClick(v);
      }
    });
    // The tv_ok view is not stored on the target; this private field is the only reference kept,
    // for unbind.
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'doClick'");
    view2131755297 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mBack = null;
    target.mRight = null;
    target.switchPwd = null;
    target.etPwd = null;
    target.mPhoneText = null;
    target.mVCode = null;
    target.tvGetCode = null;

    // Each listener is cleared before its view reference is nulled, since after nulling there is
    // no way to reach the view to detach the anonymous listener that captures target.
    view2131755296.setOnClickListener(null);
    view2131755296 = null;
    view2131755289.setOnClickListener(null);
    view2131755289 = null;
    view2131755297.setOnClickListener(null);
    view2131755297 = null;

    this.target = null;
  }
}

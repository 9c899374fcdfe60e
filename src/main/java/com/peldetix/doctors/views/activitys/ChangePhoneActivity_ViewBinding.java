/*
 * Binds the change-phone screen's phone, password and code inputs plus title-bar views into a
 * ChangePhoneActivity. Clicks on two of its views are forwarded to the activity's doClick. The
 * constructor fills the target's fields and attaches the listeners, keeping the clicked views
 * privately. unbind reverses this in order: fields, then listeners, then the target reference.
 * Calling unbind twice throws IllegalStateException.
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

public class ChangePhoneActivity_ViewBinding<T extends ChangePhoneActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the listener on the tv_miss_next view; view2131755289 does the same
   * for code_nums.
   */
  private View view2131755291;

  private View view2131755289;

  @UiThread
  public ChangePhoneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'mTitle'", TextView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'mBack'", ImageView.class);
    target.mRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'mRight'", ImageView.class);
    View view;
    // One lookup feeds both the mNext field and its click listener, so the cast and the listener
    // apply to the same instance.
    view = Utils.findRequiredView(source, R.id.tv_miss_next, "field 'mNext' and method 'doClick'");
    target.mNext = Utils.castView(view, R.id.tv_miss_next, "field 'mNext'", TextView.class);
    view2131755291 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both listeners call the same doClick, so it must tell the views apart by the passed
        // View.
        target.doClick(v);
      }
    });
    // Note the id names differ from the password screen (et_pwd, et_vcode), so this binding needs
    // this screen's own layout.
    target.mRegisterPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mRegisterPhone'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.mVCode = Utils.findRequiredViewAsType(source, R.id.et_vcode, "field 'mVCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.code_nums, "field 'tvGetCode' and method 'doClick'");
    target.tvGetCode = Utils.castView(view, R.id.code_nums, "field 'tvGetCode'", TextView.class);
    view2131755289 = view;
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
    target.mNext = null;
    target.mRegisterPhone = null;
    target.etPwd = null;
    target.mVCode = null;
    target.tvGetCode = null;

    // Listeners are removed before the references are dropped; otherwise the views would keep
    // anonymous listeners that still point to target.
    view2131755291.setOnClickListener(null);
    view2131755291 = null;
    view2131755289.setOnClickListener(null);
    view2131755289 = null;

    this.target = null;
  }
}

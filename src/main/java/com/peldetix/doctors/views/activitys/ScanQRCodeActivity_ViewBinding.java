/*
 * Binds the scan screen's views, found under a layout root, into fields of a ScanQRCodeActivity
 * using ButterKnife's Utils lookups, and sends clicks on the light image and scan button to the
 * activity's onClick. The constructor fills the fields and keeps both clickable views; unbind then
 * clears the fields, detaches both listeners and drops the target.
 */
package com.peldetix.doctors.views.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldetix.doctors.R;
import com.peldetix.doctors.lzy.qrcodescan.view.ScanBoxView;

public class ScanQRCodeActivity_ViewBinding<T extends ScanQRCodeActivity> implements Unbinder {
  /**
   * Nulled at the end of unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can detach the click listener from the light image.
   */
  private View view2131755561;

  private View view2131755563;

  @UiThread
  public ScanQRCodeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'mTitle'", TextView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'mBack'", ImageView.class);
    target.mRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'mRight'", ImageView.class);
    target.mLightTips = Utils.findRequiredViewAsType(source, R.id.open_flashlight, "field 'mLightTips'", TextView.class);
    // The view is fetched untyped first because the same View object also needs the click listener
    // below.
    view = Utils.findRequiredView(source, R.id.img_light, "field 'mLightImage' and method 'onClick'");
    target.mLightImage = Utils.castView(view, R.id.img_light, "field 'mLightImage'", ImageView.class);
    view2131755561 = view;
    // Each listener captures target and hands the clicked View to the activity's shared onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.scan_barcode, "field 'mButton' and method 'onClick'");
    target.mButton = Utils.castView(view, R.id.scan_barcode, "field 'mButton'", TextView.class);
    view2131755563 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.capture_containter, "field 'mContainer'", LinearLayout.class);
    target.scanBoxView = Utils.findRequiredViewAsType(source, R.id.zbarview, "field 'scanBoxView'", ScanBoxView.class);
    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.capture_preview, "field 'surfaceView'", SurfaceView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mBack = null;
    target.mRight = null;
    target.mLightTips = null;
    target.mLightImage = null;
    target.mButton = null;
    target.mContainer = null;
    target.scanBoxView = null;
    target.surfaceView = null;

    // Listeners are removed so the views stop holding the anonymous listeners that reference the
    // activity.
    view2131755561.setOnClickListener(null);
    view2131755561 = null;
    view2131755563.setOnClickListener(null);
    view2131755563 = null;

    this.target = null;
  }
}

/*
 * Connects SearchGoodsActivity's view fields to the views with matching ids under a source view
 * and sends clicks on five of them to the activity's doClick. The clickable views are also kept in
 * this class's view fields so unbind can detach their listeners. unbind then sets the activity's
 * fields and the target to null, and a second call throws IllegalStateException. Each listener is
 * a DebouncingOnClickListener, which collapses rapid repeated clicks before doClick sees them.
 */
package com.peldetix.doctors.views.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldetix.doctors.R;

public class SearchGoodsActivity_ViewBinding<T extends SearchGoodsActivity> implements Unbinder {
  protected T target;

  private View view2131755309;

  private View view2131755392;

  private View view2131755389;

  private View view2131755390;

  private View view2131755391;

  /**
   * Must run on the main thread, because it reads the view tree and sets listeners on views.
   */
  @UiThread
  public SearchGoodsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mContent'", EditText.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'mBack'", ImageView.class);
    target.mTRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTRight'", TextView.class);
    target.mRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'mRight'", ImageView.class);
    // One local is reused for each clickable view. The view is found as a required view, cast into
    // an activity field where there is one, and stored in a field here. It then gets a listener
    // that passes the clicked view to doClick, so doClick must tell the views apart by the view it
    // receives.
    View view;
    // The description names both the field and the method, so the error for a missing view
    // mentions both uses.
    view = Utils.findRequiredView(source, R.id.ctv_price, "field 'ctvPrice' and method 'doClick'");
    target.ctvPrice = Utils.castView(view, R.id.ctv_price, "field 'ctvPrice'", CheckedTextView.class);
    view2131755389 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctv_sales, "field 'ctvSales' and method 'doClick'");
    target.ctvSales = Utils.castView(view, R.id.ctv_sales, "field 'ctvSales'", CheckedTextView.class);
    view2131755390 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctv_zs, "field 'ctvZs' and method 'doClick'");
    target.ctvZs = Utils.castView(view, R.id.ctv_zs, "field 'ctvZs'", CheckedTextView.class);
    view2131755391 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'mRecyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.llSearchHistory = Utils.findRequiredViewAsType(source, R.id.ll_search_history, "field 'llSearchHistory'", LinearLayout.class);
    // clear_history and switch_grid get a click listener but no activity field. This class's
    // fields are the only references kept for detaching them later.
    view = Utils.findRequiredView(source, R.id.clear_history, "method 'doClick'");
    view2131755309 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_grid, "method 'doClick'");
    view2131755392 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContent = null;
    target.mBack = null;
    target.mTRight = null;
    target.mRight = null;
    target.ctvPrice = null;
    target.ctvSales = null;
    target.ctvZs = null;
    target.mRecyclerView = null;
    target.swipeRefreshLayout = null;
    target.llSearchHistory = null;

    // Each listener is removed before its reference is dropped, so these views no longer call into
    // the activity after unbinding.
    view2131755389.setOnClickListener(null);
    view2131755389 = null;
    view2131755390.setOnClickListener(null);
    view2131755390 = null;
    view2131755391.setOnClickListener(null);
    view2131755391 = null;
    view2131755309.setOnClickListener(null);
    view2131755309 = null;
    view2131755392.setOnClickListener(null);
    view2131755392 = null;

    this.target = null;
  }
}

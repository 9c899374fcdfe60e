/*
 * Connects GoodsListActivity's annotated fields and its doClick method to the views under a given
 * root view. The constructor looks up each required id, casts it into the matching field and, for
 * the four clickable views, installs a listener that forwards to target.doClick, which tells the
 * views apart by id. unbind reverses this: it clears the fields, detaches the listeners and drops
 * the target, and a second call throws.
 */
package com.peldetix.doctors.views.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldetix.doctors.R;

public class GoodsListActivity_ViewBinding<T extends GoodsListActivity> implements Unbinder {
  /**
   * The bound activity; it is null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * These four views are kept only so that unbind can remove their listeners.
   */
  private View ivToGridView;
  private View ivCloseView;
  private View lookMoreView;
  private View searchGoodsView;

  @UiThread
  public GoodsListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'mTitle'", TextView.class);
    target.mRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mRight'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'ivRight'", ImageView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'mBack'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    // Clickable views are looked up untyped first, so the same view can be cast into its field and
    // also receive a listener.
    view = Utils.findRequiredView(source, R.id.iv_to_grid, "field 'ivGrid' and method 'doClick'");
    target.ivGrid = Utils.castView(view, R.id.iv_to_grid, "field 'ivGrid'", ImageView.class);
    ivToGridView = view;
    // The debouncing listener drops clicks that arrive too close together and passes the clicked
    // view on, so doClick's switch on its id picks the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'doClick'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.look_more, "field 'tvLookMore' and method 'doClick'");
    target.tvLookMore = Utils.castView(view, R.id.look_more, "field 'tvLookMore'", TextView.class);
    lookMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    target.mRvIcon = Utils.findRequiredViewAsType(source, R.id.rv_goods_more, "field 'mRvIcon'", RecyclerView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    // This view has no field on the activity; it is bound only for its click.
    view = Utils.findRequiredView(source, R.id.search_goods, "method 'doClick'");
    searchGoodsView = view;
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
    // Guards against a second unbind, after the fields and listeners are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mRight = null;
    target.ivRight = null;
    target.mBack = null;
    target.mRecyclerView = null;
    target.ivGrid = null;
    target.ivClose = null;
    target.tvLookMore = null;
    target.mRvIcon = null;
    target.etSearch = null;

    // Removing the listeners stops the views from keeping the activity alive through these
    // anonymous classes.
    ivToGridView.setOnClickListener(null);
    ivToGridView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    lookMoreView.setOnClickListener(null);
    lookMoreView = null;
    searchGoodsView.setOnClickListener(null);
    searchGoodsView = null;

    this.target = null;
  }
}

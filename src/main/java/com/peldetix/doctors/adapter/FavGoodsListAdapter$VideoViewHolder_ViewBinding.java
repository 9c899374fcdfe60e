/*
 * Fills a video row holder's cover, name, price and two point views from a row view on
 * construction, then clears those fields on unbind so the holder drops its view references.
 */
package com.peldetix.doctors.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldetix.doctors.R;

public class FavGoodsListAdapter$VideoViewHolder_ViewBinding<T extends FavGoodsListAdapter.VideoViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public FavGoodsListAdapter$VideoViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or of another type, and the quoted text names the
    // field in that error.
    target.cover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'cover'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'name'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'price'", TextView.class);
    target.dPoint = Utils.findRequiredViewAsType(source, R.id.tv_dpoint, "field 'dPoint'", TextView.class);
    target.gPoint = Utils.findRequiredViewAsType(source, R.id.tv_gpoint, "field 'gPoint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null here and throws, so each binding unbinds once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cover = null;
    target.name = null;
    target.price = null;
    target.dPoint = null;
    target.gPoint = null;

    // Cleared last, after the fields, so any later call fails at the check above.
    this.target = null;
  }
}

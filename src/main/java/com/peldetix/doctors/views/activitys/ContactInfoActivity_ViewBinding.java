/*
 * Connects ContactInfoActivity's annotated fields and click handler to the views of a laid-out
 * screen. The constructor looks up each view by id in the source view and casts it to the field's
 * type, failing with the quoted field or method name if one is missing. The three clickable views
 * are kept in private fields so unbind can detach their listeners. unbind then nulls every field
 * on the activity and drops the target, and it may only be called once.
 */
package com.peldetix.doctors.views.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldetix.doctors.R;

public class ContactInfoActivity_ViewBinding<T extends ContactInfoActivity> implements Unbinder {
  protected T target;

  private View viewClearHistory;
  private View viewStartChat;
  private View viewDelFriend;

  @UiThread
  public ContactInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'mTitle'", TextView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'mBack'", ImageView.class);
    target.mRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'mRight'", ImageView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'imageView'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.name, "field 'tvName'", TextView.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'tvGroupName'", TextView.class);
    // clear_history is both a bound field and a click target, so it is found once and then cast,
    // rather than looked up twice.
    view = Utils.findRequiredView(source, R.id.clear_history, "field 'tvClearHistory' and method 'doClick'");
    target.tvClearHistory = Utils.castView(view, R.id.clear_history, "field 'tvClearHistory'", TextView.class);
    viewClearHistory = view;
    // The debouncing listener drops further taps until the current one has been handled, then
    // forwards the tapped view to the activity's doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start_chat, "method 'doClick'");
    viewStartChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.del_friend, "method 'doClick'");
    viewDelFriend = view;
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
    // A second call finds target already null and throws instead of dereferencing it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mBack = null;
    target.mRight = null;
    target.imageView = null;
    target.tvName = null;
    target.tvGroupName = null;
    target.tvClearHistory = null;
    // Listeners are removed so the views no longer reach the activity through the anonymous
    // listener classes, which hold target.
    viewClearHistory.setOnClickListener(null);viewClearHistory = null;
    viewStartChat.setOnClickListener(null);viewStartChat = null;
    viewDelFriend.setOnClickListener(null);viewDelFriend = null;

    this.target = null;
  }
}

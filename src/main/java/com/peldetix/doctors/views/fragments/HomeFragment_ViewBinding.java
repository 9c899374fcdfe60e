package com.peldetix.doctors.views.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldetix.doctors.R;
import com.peldetix.doctors.views.widgets.CircleImageView;
import com.peldetix.doctors.views.widgets.ScrollBanner;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  private View qrcodeView;

  private View msgCenterView;

  private View lookMoreView;

  private View medicineBookView;

  @UiThread
  public HomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.mNotice = Utils.findRequiredViewAsType(source, R.id.sb_notice, "field 'mNotice'", ScrollBanner.class);
    target.mScan = Utils.findRequiredViewAsType(source, R.id.img_scan, "field 'mScan'", ImageView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'ivAvatar'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.img_qrcode, "field 'ivQrcode' and method 'click'");
    target.ivQrcode = Utils.castView(view, R.id.img_qrcode, "field 'ivQrcode'", ImageView.class);
    qrcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_job_department, "field 'tvDepartment'", TextView.class);
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_job_grade, "field 'tvGrade'", TextView.class);
    target.rlDoctor = Utils.findRequiredViewAsType(source, R.id.rl_doctor, "field 'rlDoctor'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.root_scroll, "field 'scrollView'", ScrollView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.artical_list, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.img_msg_center, "method 'click'");
    msgCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.look_more, "method 'click'");
    lookMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.medicine_book, "method 'click'");
    medicineBookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBanner = null;
    target.mNotice = null;
    target.mScan = null;
    target.ivAvatar = null;
    target.ivQrcode = null;
    target.tvName = null;
    target.tvDepartment = null;
    target.tvGrade = null;
    target.rlDoctor = null;
    target.scrollView = null;
    target.listView = null;

    qrcodeView.setOnClickListener(null);
    qrcodeView = null;
    msgCenterView.setOnClickListener(null);
    msgCenterView = null;
    lookMoreView.setOnClickListener(null);
    lookMoreView = null;
    medicineBookView.setOnClickListener(null);
    medicineBookView = null;

    this.target = null;
  }
}

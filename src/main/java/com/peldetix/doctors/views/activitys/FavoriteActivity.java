/*
 * Shows a favorites screen with two switchable tabs, goods and articles. The base activity gets
 * its layout from getLayoutId and then calls initViews with the saved state. initViews sets the
 * top-bar title and makes the left and right icons close the screen. It then builds one fragment
 * per tab title and gives them to the segment tab layout, which swaps them in the content frame.
 * Other screens open it through the intent built by newIntent.
 */
package com.peldetix.doctors.views.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.peldetix.doctors.R;
import com.peldetix.doctors.adapter.WalletListAdapter;
import com.peldetix.doctors.base.AbsBaseActivity;
import com.peldetix.doctors.model.WalletBean;
import com.peldetix.doctors.views.fragments.FavArticlesFragment;
import com.peldetix.doctors.views.fragments.FavGoodsFragment;
import com.flyco.tablayout.SegmentTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab titles and mFragments are matched by index, so both lists must keep the same order and
 * length.
 */
public class FavoriteActivity extends AbsBaseActivity {

  @BindView(R.id.img_left)
  ImageView mBack;
  @BindView(R.id.img_right)
  ImageView mRight;
  @BindView(R.id.tv_topbar_title)
  TextView mTitle;
  @BindView(R.id.tl_nav)
  SegmentTabLayout mTab;

  /**
   * Index 0 is goods and index 1 is articles; the tab layout shows them left to right.
   */
  private String[] mTitles = {"商品", "文章"};
  private WalletListAdapter mAdapter;
  /**
   * Filled only in initViews, so calling it twice would add duplicate fragments.
   */
  private ArrayList<Fragment> mFragments = new ArrayList<>();

  /**
   * Needs no extras, since initViews reads nothing from the intent.
   */
  public static Intent newIntent(Context context) {
    Intent intent = new Intent(context, FavoriteActivity.class);
    return intent;
  }

  @Override
  protected void initViews(Bundle savedInstanceState) {
    mTitle.setText("我的收藏");
    mBack.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    // The right icon also closes the screen, the same as the left one.
    mRight.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

    // Added in title order, so tab 0 shows FavGoodsFragment and tab 1 shows FavArticlesFragment.
    mFragments.add(new FavGoodsFragment());
    mFragments.add(new FavArticlesFragment());
    // R.id.fl_content must exist in activity_favorite, because the tab layout places each selected
    // fragment there.
    mTab.setTabData(mTitles, this, R.id.fl_content, mFragments);
    // Index 1 puts the dot on the articles tab.
    mTab.showDot(1);

  }

  private void initRecyclerView() {
    List<WalletBean> beanList = new ArrayList<>();
    WalletBean bean = new WalletBean();
    bean.setName("商品收入");
    bean.setNum("+100.00");
    bean.setTime("2017-12-12 12:00:01");
    beanList.add(bean);

    WalletBean bean2 = new WalletBean();
    bean2.setName("按摩收入");
    bean2.setNum("+200.00");
    bean2.setTime("2017-12-12 12:00:01");
    beanList.add(bean2);

    WalletBean bean3 = new WalletBean();
    bean3.setName("资料文档下载");
    bean3.setNum("-10.00");
    bean3.setTime("2017-12-12 12:00:01");
    beanList.add(bean3);

    WalletBean bean4 = new WalletBean();
    bean4.setName("请张导吃饭");
    bean4.setNum("-1000.00");
    bean4.setTime("2017-12-12 12:00:01");
    beanList.add(bean4);

    WalletBean bean5 = new WalletBean();
    bean5.setName("张导请我按摩");
    bean5.setNum("+300.00");
    bean5.setTime("2017-12-12 12:00:01");
    beanList.add(bean5);

    WalletBean bean6 = new WalletBean();
    bean6.setName("消费");
    bean6.setNum("-100.00");
    bean6.setTime("2017-12-12 12:00:01");
    beanList.add(bean6);

    WalletBean bean7 = new WalletBean();
    bean7.setName("消费");
    bean7.setNum("-100.00");
    bean7.setTime("2017-12-12 12:00:01");
    beanList.add(bean7);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_favorite;
  }

  @Override
  public void onBackPressed() {
    finish();
  }
}

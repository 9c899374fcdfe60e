/*
 * Shows a screen with a title bar and a RecyclerView list of wallet entries. getLayoutId supplies
 * the layout. initViews sets the title, makes both bar images close the screen, and calls
 * initRecyclerView. That method builds the adapter and list, then hands the adapter a fixed set of
 * WalletBean entries created in code. Both the back key and the bar images end the activity with
 * finish.
 */
package com.peldetix.doctors.views.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.peldetix.doctors.R;
import com.peldetix.doctors.adapter.WalletListAdapter;
import com.peldetix.doctors.base.AbsBaseActivity;
import com.peldetix.doctors.model.WalletBean;
import com.peldetix.doctors.views.widgets.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 钱包
 *
 */
public class WalletActivity extends AbsBaseActivity {

    @BindView(R.id.tv_topbar_title)
    TextView mTitle;
    @BindView(R.id.img_left)
    ImageView mBack;
    @BindView(R.id.img_right)
    ImageView mRight;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;

    /**
     * Created in initRecyclerView and fed the entries there; it is not touched anywhere else in
     * this class.
     */
    private WalletListAdapter mAdapter;

    /**
     * Builds an explicit intent for this screen with no extras, because the screen reads no input
     * from its caller.
     */
    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, WalletActivity.class);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet;
    }

    @Override
    protected void initViews(final Bundle savedInstanceState) {
        mTitle.setText("我的积分");
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The right image does the same as the back image here and closes the screen.
        mRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        initRecyclerView();
    }

    private void initRecyclerView() {
        // The adapter is given the RecyclerView as well as the context, and is attached to the
        // list before the entries are added.
        mAdapter = new WalletListAdapter(this, mRecyclerView);
        // Tells the RecyclerView that changes to its items do not change its own size, so it can
        // skip re-measuring itself when the adapter's content changes.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Both callbacks are empty, so attaching and detaching item views triggers no extra work.
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
                                                              @Override
                                                              public void onChildViewAttachedToWindow(View view) {

                                                              }

                                                              @Override
                                                              public void onChildViewDetachedFromWindow(View view) {

                                                              }
                                                          }
        );
        // Seven entries are built in order, each with a name, a signed amount string and a time
        // string. A leading plus sign marks income and a minus sign marks spending, for example
        // "+100.00" and "-10.00". Amounts stay strings, so no total is computed here.
        List<WalletBean> beans = new ArrayList<>();
        WalletBean bean = new WalletBean();
        bean.setName("商品收入");
        bean.setNum("+100.00");
        bean.setTime("2017-12-12 12:00:01");
        beans.add(bean);

        WalletBean bean1 = new WalletBean();
        bean1.setName("按摩收入");
        bean1.setNum("+200.00");
        bean1.setTime("2017-12-12 12:00:01");
        beans.add(bean1);

        WalletBean bean2 = new WalletBean();
        bean2.setName("资料文档下载");
        bean2.setNum("-10.00");
        bean2.setTime("2017-12-12 12:00:01");
        beans.add(bean2);
        WalletBean bean3 = new WalletBean();
        bean3.setName("请张三吃饭");
        bean3.setNum("-1000.00");
        bean3.setTime("2017-12-12 12:00:01");
        beans.add(bean3);

        WalletBean bean4 = new WalletBean();
        bean4.setName("张三请我按摩");
        bean4.setNum("+300.00");
        bean4.setTime("2017-12-12 12:00:01");
        beans.add(bean4);
        WalletBean bean5 = new WalletBean();
        bean5.setName("消费");
        bean5.setNum("-100.00");
        bean5.setTime("2017-12-12 12:00:01");
        beans.add(bean5);
        // bean6 has the same content as bean5, but it is a separate object and is added as its own
        // entry.
        WalletBean bean6 = new WalletBean();
        bean6.setName("消费");
        bean6.setNum("-100.00");
        bean6.setTime("2017-12-12 12:00:01");
        beans.add(bean6);
        // The adapter receives the whole list in one call, after all seven entries have been
        // added.
        mAdapter.addDatas(beans);
    }

    /**
     * The back key finishes the activity directly, the same way the bar images do.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}

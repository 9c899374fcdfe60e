/*
 * Runs a search screen whose list starts with six locally built PatientBean entries and gains
 * entries from a remote friend search. initViews sets two click handlers. The back arrow closes
 * the screen. The right-hand text sends the typed text to IMService.searchFriend. initViews then
 * calls initRecyclerView, which creates the adapter that the search callback later feeds. The view
 * fields are assigned from the same ids by SearchCustActivity_ViewBinding.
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
import com.peldetix.doctors.adapter.AddCustAdapter;
import com.peldetix.doctors.base.AbsBaseActivity;
import com.peldetix.doctors.im.bean.PatientBean;
import com.peldetix.doctors.lzy.apiserver.IMService;
import com.peldetix.doctors.lzy.xutils.MyCallBack;
import com.peldetix.doctors.views.widgets.WrapContentLinearLayoutManager;
import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchCustActivity extends AbsBaseActivity {

    @BindView(R.id.et_content)
    TextView mContent;
    @BindView(R.id.img_left)
    ImageView mBack;
    @BindView(R.id.tv_right)
    TextView mRight;
    @BindView(R.id.rv_search)
    RecyclerView mRecyclerView;

    /**
     * Set only in initRecyclerView. The search callback hands each parsed result list to addDatas
     * on it, so a click before initRecyclerView has run would find it null.
     */
    private AddCustAdapter mAdapter;

    /**
     * Returns an explicit intent with no extras, so the screen always opens with the seeded list
     * and an unsearched query.
     */
    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, SearchCustActivity.class);
        return intent;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current text is sent exactly as typed, with no trimming and no check for an
                // empty query before the request goes out.
                IMService.searchFriend(mContent.getText().toString(), new MyCallBack<JSONObject>() {
                            @Override
                            public void onSuccess(JSONObject result) {
                                super.onSuccess(result);
                                try {
                                    // Only a response carrying a success key reaches the adapter.
                                    // Any other response leaves the list as it was.
                                    if (result.has("success")) {
                                        // The org.json array is turned back into text so fastjson
                                        // can map each element to a PatientBean. For example, a
                                        // success array of two objects yields two beans passed to
                                        // addDatas.
                                        String s = result.getJSONArray("success").toString();
                                        mAdapter.addDatas(JSONArray.parseArray(s, PatientBean.class));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                );
            }
        });
        initRecyclerView();
    }

    private void initRecyclerView() {

        // The adapter is given the RecyclerView itself as well as the context.
        mAdapter = new AddCustAdapter(this,mRecyclerView);

        // Tells RecyclerView that adapter changes do not alter its own size, which lets it skip
        // relayout of the parent on item updates.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {

            }
        });

        // Seeds six entries with only a name set: one distinct name followed by five that share a
        // single name. They are added before any search result.
        List<PatientBean> beans = new ArrayList<>();
        PatientBean bean = new PatientBean();
        bean.setName("伐木累");
        beans.add(bean);
        PatientBean bean1 = new PatientBean();
        bean1.setName("小石头");
        beans.add(bean1);
        PatientBean bean2 = new PatientBean();
        bean2.setName("小石头");
        beans.add(bean2);
        PatientBean bean3 = new PatientBean();
        bean3.setName("小石头");
        beans.add(bean3);
        PatientBean bean4 = new PatientBean();
        bean4.setName("小石头");
        beans.add(bean4);
        PatientBean bean5 = new PatientBean();
        bean5.setName("小石头");
        beans.add(bean5);

        mAdapter.addDatas(beans);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cust_search;
    }


    /**
     * Back simply finishes this screen.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}

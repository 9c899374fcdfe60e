/*
 * Shows a contact picker. The friend list is fetched from the IM service, and friends whose ids
 * arrive in the "ids" extra are dropped. The rest are shown in a list with suspended section
 * headers and a side index bar. Confirm either opens AddCustGroupActivity with the selection, when
 * the "is_new" extra is true, or hands the selection back to the caller as the result. The
 * adapter, the header decoration and the index bar all read the one mDatas list, so loading fills
 * that list and then tells each of them to refresh.
 */
package com.peldetix.doctors.views.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.peldetix.doctors.R;
import com.peldetix.doctors.adapter.ContactsAdapter;
import com.peldetix.doctors.base.AbsBaseActivity;
import com.peldetix.doctors.im.bean.FriendBean;
import com.peldetix.doctors.lzy.apiserver.IMService;
import com.peldetix.doctors.lzy.util.ToastUtil;
import com.peldetix.doctors.lzy.xutils.MyCallBack;
import com.peldetix.doctors.views.widgets.DividerItemDecoration2;
import com.alibaba.fastjson.JSONArray;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CustChooseActivity extends AbsBaseActivity {

    @BindView(R.id.tv_topbar_title)
    TextView mTitle;
    @BindView(R.id.img_left)
    ImageView mBack;
    @BindView(R.id.img_right)
    ImageView mRight;
    @BindView(R.id.tv_right)
    TextView mTRight;

    @BindView(R.id.rv_choose_cust)
    RecyclerView mRecyclerView;
    @BindView(R.id.tvSideBarHint)
    TextView mTvSideBarHint;
    @BindView(R.id.indexBar)
    IndexBar mIndexBar;

    /**
     * Starts empty and is filled only when the network call succeeds; the adapter and decoration
     * get this same list object.
     */
    private List<FriendBean> mDatas = new ArrayList<>();
    private ContactsAdapter mAdapter;
    private SuspensionDecoration mDecoration;
    private LinearLayoutManager mManager;

    /**
     * Ids of people already in the group; null when the extra is missing, which turns filtering
     * off.
     */
    private ArrayList<String> ids;
    /**
     * The intent built here carries no extras, so the screen opens with is_new false and ids null:
     * it returns its selection as a result and filters nothing.
     */
    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, CustChooseActivity.class);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cust_choose;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mTitle.setText("选择联系人");
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTRight.setVisibility(View.VISIBLE);
        mTRight.setText("确认");
        final boolean isNew = getIntent().getBooleanExtra("is_new", false);
        mTRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<FriendBean> lists = (ArrayList<FriendBean>) mAdapter.getSelectItem();
                // New-group mode demands a non-empty selection and forwards it; otherwise even an
                // empty selection is returned with RESULT_OK.
                if(isNew){
                    if(lists.size()==0){
                        ToastUtil.showMessage("请至少添加一人");
                        return;
                    }
                    startActivity(new Intent(CustChooseActivity.this,AddCustGroupActivity.class)
                            .putParcelableArrayListExtra("friends_list",lists));
                }else {
                    Intent data = new Intent();
                    data.putParcelableArrayListExtra("friends_list",lists);
                    setResult(RESULT_OK,data);
                }
                finish();
            }
        });
        mRight.setVisibility(View.GONE);
        // Read before initRecyclerView, which starts the fetch whose callback filters against ids.
        ids = getIntent().getStringArrayListExtra("ids");

        initRecyclerView();
    }
    private void initDatas() {
        // The reply comes back later through the callback; nothing is shown until then, and a
        // reply without a "success" key leaves the list empty.
        IMService.getFriendList(new MyCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                super.onSuccess(result);
                try {
                    if(result.has("success")){
                        org.json.JSONArray jsonArray = result.getJSONArray("success");
                        String temp = jsonArray.toString();
                        // The org.json array is turned back into text so fastjson can map each
                        // element to a FriendBean.
                        List<FriendBean> friends = JSONArray.parseArray(temp,FriendBean.class);
                        //筛除已有群成员,将剩余联系人加入
                        if(ids!=null&&ids.size()!=0){
                            // Removal goes through the iterator so the list can shrink while it is
                            // walked; for ids ["3","7"] and friend ids 1, 3, 5, 7, only 1 and 5
                            // stay.
                            for (Iterator<FriendBean> iterator = friends.iterator(); iterator.hasNext();){
                                FriendBean bean = iterator.next();
                                String id = bean.getId();
                                for (String s : ids) {
                                    if(id.equals(s)){
                                        iterator.remove();
                                        break;
                                    }
                                }
                            }
                        }
                        // addAll appends, so a second successful load would add the same friends
                        // again.
                        mDatas.addAll(friends);
                        mAdapter.setDatas(mDatas);
                        mAdapter.notifyDataSetChanged();
                        // The index bar and the header decoration both get the updated list so
                        // their sections match the rows.
                        mIndexBar.setmSourceDatas(mDatas).invalidate();
                        mDecoration.setmDatas(mDatas);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(mManager = new LinearLayoutManager(this));
        mAdapter = new ContactsAdapter(this, mDatas);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(mDecoration = new SuspensionDecoration(this, mDatas));
        //如果add两个，那么按照先后顺序，依次渲染。
        mRecyclerView.addItemDecoration(new DividerItemDecoration2(this, LinearLayoutManager.VERTICAL));

        //indexbar初始化
        mIndexBar.setmPressedShowTextView(mTvSideBarHint)//设置HintTextView
                .setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager(mManager);//设置RecyclerView的LayoutManager

        // Loading starts only after the adapter, decorations and index bar exist, because the
        // callback updates all of them.
        initDatas();
    }

    @Override
    public void onBackPressed() {
        // Finishing without setResult gives the caller RESULT_CANCELED, so backing out never
        // returns a selection.
        finish();
    }
}

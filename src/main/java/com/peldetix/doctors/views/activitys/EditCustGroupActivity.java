/*
 * Edits one existing contact group, read from the "group_bean" extra: it shows the group's name,
 * loads its members from the server into a four-column grid, and lets the user rename the group,
 * add members through a chooser, remove members, or dissolve the group. The ids list holds the
 * member IDs in the same order as the adapter's items. It grows or shrinks only after the server
 * reports success, so a list index can be used as an adapter position. Renaming and dissolving
 * close the screen only after a successful reply.
 */
package com.peldetix.doctors.views.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldetix.doctors.R;
import com.peldetix.doctors.adapter.CustEditGroupAdapter;
import com.peldetix.doctors.base.AbsBaseActivity;
import com.peldetix.doctors.im.bean.FriendBean;
import com.peldetix.doctors.im.bean.GroupBean;
import com.peldetix.doctors.lzy.apiserver.IMService;
import com.peldetix.doctors.lzy.util.ToastUtil;
import com.peldetix.doctors.lzy.xutils.MyCallBack;
import com.peldetix.doctors.views.widgets.WrapContentGridLayoutManager;
import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EditCustGroupActivity extends AbsBaseActivity implements CustEditGroupAdapter.GroupDelMemListener {

    @BindView(R.id.img_left)
    ImageView mBack;
    @BindView(R.id.img_right)
    ImageView mRight;
    @BindView(R.id.tv_topbar_title)
    TextView mTitle;
    @BindView(R.id.rv_members)
    RecyclerView mRecyclerView;
    @BindView(R.id.et_group_name)
    EditText etGroupName;
    @BindView(R.id.tv_right)
    TextView mTRight;

    /**
     * Member IDs in adapter order; delMem uses an ID's index here as the row position to remove.
     */
    private ArrayList<String> ids = new ArrayList<>();
    /**
     * Request code that ties the chooser's result back to onActivityResult.
     */
    private static final int ADD_FRIEND = 10002;// 添加成员
    /**
     * Flipped by each tap on the delete button and passed to the adapter to turn delete mode on or
     * off.
     */
    private boolean isDel;// 是否删除
    private CustEditGroupAdapter mAdapter;
    private String groupId;
    private String groupName;

    /**
     * The intent carries no extras, so callers must add the "group_bean" parcelable, because
     * initViews reads it without a null check.
     */
    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, EditCustGroupActivity.class);
        return intent;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        GroupBean bean = getIntent().getExtras().getParcelable("group_bean");
        groupId = bean.getId();
        // Kept from the intent and sent when the group is dissolved; saving a new name does not
        // change it.
        groupName = bean.getName();
        etGroupName.setText(bean.getName());
        mTitle.setText("编辑分组");
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRight.setVisibility(View.GONE);
        mTRight.setVisibility(View.VISIBLE);
        mTRight.setText("保存");
        mTRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check uses the trimmed text, but the untrimmed text is sent: "  " shows the
                // toast, while " A " is saved as " A ".
                if (TextUtils.isEmpty(etGroupName.getText().toString().trim())) {
                    ToastUtil.showMessage("请输入组名");
                }else{
                    IMService.updateGroup(groupId, etGroupName.getText().toString(), new MyCallBack<JSONObject>(){
                        @Override
                        public void onSuccess(JSONObject result) {
                            super.onSuccess(result);
                            // The screen closes only on success; otherwise it stays open with the
                            // edited name still shown.
                            finish();
                        }
                    });
                }
            }
        });
        initRecyclerView();
    }

    private void initRecyclerView() {
        mAdapter = new CustEditGroupAdapter(this, mRecyclerView, false);
        mAdapter.setGroupDelListener(this);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        // Four members per grid row.
        mRecyclerView.setLayoutManager(new WrapContentGridLayoutManager(this, 4));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {

            }
        });

        // Loads the current members once. If the reply has no "success" key, nothing is shown. A
        // "success" value that is not an array raises the caught JSONException, which leaves both
        // the list and the grid empty.
        IMService.getGroupMem(groupId, new MyCallBack<JSONObject>(){
            @Override
            public void onSuccess(JSONObject result) {
                super.onSuccess(result);
                try {
                    if (result.has("success")){
                        List<FriendBean> friendBeen = JSONArray.parseArray(result.getJSONArray("success").toString(), FriendBean.class);
                        // IDs are appended in the parsed order before the adapter gets the same
                        // list, so each index matches a row.
                        for (FriendBean f:friendBeen) {
                            ids.add(f.getId());
                        }
                        mAdapter.addDatas(friendBeen);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cust_edit_group;
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * One handler for the four views, told apart by view ID.
     */
    @OnClick({R.id.clear_edit, R.id.rl_add, R.id.rl_del, R.id.tv_delete})
    void click(View v) {
        switch (v.getId()) {
            case R.id.clear_edit:
                etGroupName.setText("");
                break;
            case R.id.rl_add:// 添加
                // Sends the current member IDs to the chooser. The chosen friends come back under
                // the ADD_FRIEND request code.
                startActivityForResult(new Intent(this, CustChooseActivity.class)
                        .putStringArrayListExtra("ids", ids), ADD_FRIEND);
                break;
            case R.id.rl_del:// 删除
                isDel = !isDel;
                mAdapter.setDel(isDel);
                break;
            case R.id.tv_delete:// 解散
                // Sends the group's ID and the name it had on opening; the screen closes only if
                // the reply contains "success".
                IMService.delGroup(groupId, groupName, new MyCallBack<JSONObject>(){
                    @Override
                    public void onSuccess(JSONObject result) {
                        if (result.has("success")){
                            ToastUtil.showMessage("删除成功");
                            finish();
                        }
                    }
                });
                break;
        }
    }

    @Override
    public void delMem(final String memId, final int position) {
        IMService.delGroupMem(memId, groupId, new MyCallBack<JSONObject>(){
            @Override
            public void onSuccess(JSONObject result) {
                if (result.has("success")){
                    int index = ids.indexOf(memId);// 先删的成员回来后位置已变
                    // Removing from ids and from the adapter at the same index keeps the two the
                    // same length and in the same order.
                    ids.remove(memId);
                    mAdapter.remove(index);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ADD_FRIEND:
                // A cancelled chooser is ignored; on RESULT_OK the intent must carry
                // "friends_list", or list.size() fails.
                if (resultCode == Activity.RESULT_OK) {
                    final ArrayList<FriendBean> list = data.getParcelableArrayListExtra("friends_list");
                    final List<String> mIds = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++){
                        mIds.add(list.get(i).getId());
                    }
                    // Only the chosen IDs go to the server. The FriendBean list is kept for the
                    // adapter, which gets it once the server confirms.
                    IMService.addGroupMem(mIds, groupId, new MyCallBack<JSONObject>(){
                        @Override
                        public void onSuccess(JSONObject result) {
                            if (result.has("success")){
                                // IDs and rows are appended together, only after success, so the
                                // index alignment that delMem relies on still holds.
                                ids.addAll(mIds);
                                mAdapter.addDatas(list, true);
                            }
                        }
                    });

                }
                break;
        }
    }
}

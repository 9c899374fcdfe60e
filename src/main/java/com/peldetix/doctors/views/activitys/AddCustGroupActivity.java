/*
 * Creates a new contact group from a member list. The launching Intent supplies the first members
 * under "friends_list". mDatas mirrors the adapter's grid item by item, and ids holds their ids
 * for CustChooseActivity so the picker knows who is already included. Members picked there come
 * back through onActivityResult, and the adapter reports removals through delMem. On save, the
 * group name and every id in mDatas go to IMService.createGroupAndMems.
 */
package com.peldetix.doctors.views.activitys;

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
import com.peldetix.doctors.lzy.apiserver.IMService;
import com.peldetix.doctors.lzy.util.ToastUtil;
import com.peldetix.doctors.lzy.xutils.MyCallBack;
import com.peldetix.doctors.views.widgets.WrapContentGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AddCustGroupActivity extends AbsBaseActivity implements CustEditGroupAdapter.GroupDelMemListener {
    @BindView(R.id.img_left)
    ImageView mBack;
    @BindView(R.id.tv_topbar_title)
    TextView mTitle;
    @BindView(R.id.img_right)
    ImageView mRight;
    @BindView(R.id.tv_right)
    TextView mTRight;

    @BindView(R.id.rv_members)
    RecyclerView mRecyclerView;
    private CustEditGroupAdapter mAdapter;
    @BindView(R.id.tv_delete)
    TextView tvDel;
    @BindView(R.id.et_group_name)
    EditText etGroupName;

    /**
     * Members in adapter order; delMem removes by position, so this list and the adapter must
     * receive the same items in the same order.
     */
    private List<FriendBean> mDatas =  new ArrayList<>();
    /**
     * Delete-mode flag, starting false, flipped by rl_del and pushed to the adapter.
     */
    private boolean isDel;
    /**
     * Member ids sent to the picker; updated together with mDatas on every add and remove.
     */
    private ArrayList<String > ids = new ArrayList<>();
    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, AddCustGroupActivity.class);
        return intent;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_cust_edit_group;
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @OnClick({R.id.clear_edit,R.id.rl_add,R.id.rl_del})
    void click(View view){
        switch (view.getId()){
            case R.id.rl_add:
                // Opens the picker for a result and passes the current ids; the answer comes back
                // in onActivityResult under ADD_FRIEND.
                startActivityForResult(new Intent(this,CustChooseActivity.class).putStringArrayListExtra("ids",ids),ADD_FRIEND);
                break;
            case R.id.clear_edit:
                etGroupName.setText("");
                break;
            case R.id.rl_del:
                // Each tap toggles delete mode, for example off to on and back to off over two
                // taps.
                isDel = !isDel;
                mAdapter.setDel(isDel);
                break;
            default:
                break;
        }
    }
    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The "friends_list" extra must be present, because the loop dereferences the list. Both
        // ids and mDatas are filled before initRecyclerView hands mDatas to the adapter.
        ArrayList<FriendBean> list = getIntent().getParcelableArrayListExtra("friends_list");
        for (FriendBean bean:list) {
            ids.add(bean.getId());
        }
        mDatas.addAll(list);
        mTitle.setText("新建分组");
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mRight.setVisibility(View.GONE);
        mTRight.setText("保存");
        mTRight.setVisibility(View.VISIBLE);
        tvDel.setVisibility(View.GONE);
        mTRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The check trims, so a name made only of spaces is refused, but the name sent
                // below is the text exactly as typed.
                if(TextUtils.isEmpty(etGroupName.getText().toString().trim())){
                    ToastUtil.showMessage("请输入组名");
                }else {
                    // Ids are rebuilt from mDatas at save time, so the request reflects every add
                    // and delete made on this screen.
                    List<String> mIds = new ArrayList<>();
                    for (int i = 0;i <mDatas.size();i++){
                        mIds.add(mDatas.get(i).getId());
                    }
                    IMService.createGroupAndMems(etGroupName.getText().toString(), mIds, new MyCallBack<JSONObject>() {
                        @Override
                        public void onSuccess(JSONObject result) {
                            // Only a reply with a "success" key closes the screen; any other reply
                            // leaves the user here with no message.
                            if(result.has("success")){
                                finish();
                            }
                        }
                    });
                }
            }
        });

        initRecyclerView();
    }
    private void initRecyclerView() {
        mAdapter = new CustEditGroupAdapter(this,mRecyclerView,true);
        mAdapter.setGroupDelListener(this);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new WrapContentGridLayoutManager(this,4));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {

            }
        });
        mAdapter.addDatas(mDatas);
    }

    @Override
    public void delMem(String memId, int position) {
        // The adapter passes the tapped member's position and id. The same position is removed
        // from mDatas and from the adapter, and ids drops the first entry equal to memId
        // (remove(Object), because memId is a String).
        mDatas.remove(position);
        ids.remove(memId);
        mAdapter.remove(position);
    }

    private static final int ADD_FRIEND = 10003;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == ADD_FRIEND && resultCode == RESULT_OK){
            if(requestCode == ADD_FRIEND && resultCode == RESULT_OK){
                // The picker returns its chosen members under "friends_list". Their ids go to the
                // end of ids and the beans to the end of mDatas and the adapter, in the same
                // order, so positions stay aligned.
                List<FriendBean> list = data.getParcelableArrayListExtra("friends_list");
                List<String> mIds = new ArrayList<>();
                for (int i = 0;i < list.size();i++){
                    mIds.add(list.get(i).getId());
                }
                mDatas.addAll(list);
                ids.addAll(mIds);
                mAdapter.addDatas(list,true);

            }
        }
    }
}

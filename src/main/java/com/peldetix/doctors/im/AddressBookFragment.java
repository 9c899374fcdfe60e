/*
 * Contacts screen with entry rows to new-contact requests and the group list, a friend ListView,
 * and a side index bar that jumps to the first friend with the picked letter. The friend list is
 * fetched from IMService each time the fragment resumes, so returning from the request or group
 * screens reloads it. The index bar searches mDatas, the same list handed to AddressBookAdapter
 * when the adapter was created.
 */
package com.peldetix.doctors.im;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.peldetix.doctors.R;
import com.peldetix.doctors.base.AbsBaseFragment;
import com.peldetix.doctors.im.adapter.AddressBookAdapter;
import com.peldetix.doctors.im.bean.FriendBean;
import com.peldetix.doctors.im.view.FastIndexBar;
import com.peldetix.doctors.lzy.apiserver.IMService;
import com.peldetix.doctors.lzy.xutils.MyCallBack;
import com.peldetix.doctors.views.activitys.AddCustActivity;
import com.peldetix.doctors.views.activitys.CustGroupListActivity;
import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通讯录
 */
public class AddressBookFragment extends AbsBaseFragment {

    @BindView(R.id.rl_new_cust)
    View mNewCust;
    @BindView(R.id.rl_group)
    View mGroup;
    @BindView(R.id.lv_friends)
    ListView mListView;
    @BindView(R.id.fast_index_bar)
    FastIndexBar mIndexBar;

    private List<FriendBean> mDatas = new ArrayList<>();
    private AddressBookAdapter mAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_address_book;
    }

    @Override
    protected void lazyLoad() {
    }

    /**
     * Runs after ButterKnife binding, so the bound views are non-null here.
     */
    @Override
    protected void finishCreateView(Bundle state) {
        mNewCust.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(AddCustActivity.newIntent(getContext()));
            }
        });
        mGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(CustGroupListActivity.newIntent(getContext()));
            }
        });
        mAdapter = new AddressBookAdapter(getContext(), mDatas);
        mListView.setAdapter(mAdapter);
        mIndexBar.setOnCharSelectedListener(new FastIndexBar.OnCharSelectedListener() {
            @Override
            public void onCharSelected(char c) {
                // A linear scan stops at the first friend whose upper-cased index letter equals c.
                // If none matches, the selection stays as it was.
                for (int i = 0; i < mDatas.size(); i++) {
                    if (Character.toUpperCase(mDatas.get(i).getFirstLetter()) == c) {
                        mListView.setSelection(i);
                        break;
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetched on every resume, not once, so the list reflects accepts and group edits made on
        // other screens.
        IMService.getFriendList(new MyCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    if (result.has("success")) {
                        // The "success" array is turned back into text and parsed by fastjson into
                        // FriendBean objects.
                        String s = result.getJSONArray("success").toString();
                        List<FriendBean> list = JSONArray.parseArray(s, FriendBean.class);
                        mAdapter.refresh(list);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}

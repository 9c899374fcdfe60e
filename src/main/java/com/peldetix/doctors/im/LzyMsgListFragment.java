/*
 * Shows recent IM conversations as a plain list of their titles and opens a conversation when a
 * row is tapped. Each onResume fetches the conversation list from RongIMClient and refills two
 * parallel collections: mDatas holds the Conversation objects and mAdapter holds the titles. Both
 * are filled in the same order, so a tapped row index finds its Conversation. lazyLoad does
 * nothing.
 */
package com.peldetix.doctors.im;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.peldetix.doctors.R;
import com.peldetix.doctors.base.AbsBaseFragment;
import com.peldetix.doctors.lzy.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * 最近联系
 */
public class LzyMsgListFragment extends AbsBaseFragment {

    @BindView(R.id.lv_msg)
    ListView mListView;
    @BindView(R.id.tv_empty)
    TextView mEmpty;

    /**
     * Index-aligned with the adapter rows; both are cleared and filled together in onSuccess.
     */
    private List<Conversation> mDatas = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_msg_list;
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    protected void finishCreateView(Bundle state) {
        mAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        mListView.setAdapter(mAdapter);
        // The empty view shows whenever the adapter has no rows, including before the first fetch
        // returns.
        mListView.setEmptyView(mEmpty);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Row index i maps straight into mDatas because both lists were filled in the same
                // loop order.
                Conversation c = mDatas.get(i);
                RongIM.getInstance().startConversation(getContext(), c.getConversationType(),
                        c.getTargetId(), c.getConversationTitle());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                mDatas.clear();
                mAdapter.clear();
                // A null result leaves both lists empty, so the empty view appears.
                if (conversations != null) {
                    mDatas.addAll(conversations);
                    for (Conversation c : conversations) {
                        mAdapter.add(c.getConversationTitle());
                    }
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                ToastUtil.showMessage("获取会话列表失败");
            }
        });
    }
}

/*
 * Binds notice items into a RecyclerView list. The base adapter inflates notice_item for each row
 * and calls convert with the matching AdvitiseBean, which fills in the title, the summary and the
 * formatted start time. The item's ID is stored on the details view, so a click handler can tell
 * which notice was chosen.
 */
package com.peldetix.doctors.lzy.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.peldetix.doctors.R;
import com.peldetix.doctors.lzy.bean.AdvitiseBean;
import com.peldetix.doctors.lzy.util.DateUtil;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class NoticeListAdapter extends BaseItemDraggableAdapter<AdvitiseBean, BaseViewHolder> {
    private RecyclerView mRecyclerView;
    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<AdvitiseBean> mLists = new ArrayList<>();
    private View mRootView;
    private boolean isLoading;
    private Handler uiHandler;


    public NoticeListAdapter(List<AdvitiseBean> list) {
        super(R.layout.notice_item,list);
    }

    public void setUiHandler(Handler uiHandler) {
        this.uiHandler = uiHandler;
    }

    @Override
    protected void convert(BaseViewHolder holder, AdvitiseBean item) {
        holder.setText(R.id.tv_title,item.getTitle());
        holder.setText(R.id.tv_content,item.getSummary());
        holder.setText(R.id.tv_time, DateUtil.getStringFTime(item.getStartAt()));

        // A keyed setTag must use an application resource ID, so the view's own ID serves as the
        // key. Code reading the notice ID back must call getTag with the same R.id.tv_details.
        holder.getView(R.id.tv_details).setTag(R.id.tv_details, item.getId());
    }
}

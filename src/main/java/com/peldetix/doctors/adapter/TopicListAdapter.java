package com.peldetix.doctors.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldetix.doctors.R;
import com.peldetix.doctors.lzy.bean.TopsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 版块下的话题列表（点击由 TopicListActivity 的 ItemClickSupport 处理）
 */
public class TopicListAdapter extends RecyclerView.Adapter<TopicListAdapter.ViewHolder> {

    private RecyclerView mRecyclerView;
    private LayoutInflater mInflater;
    private List<TopsBean> mDatas = new ArrayList<>();

    public TopicListAdapter(Context context, RecyclerView recyclerView) {
        this.mRecyclerView = recyclerView;
        this.mInflater = LayoutInflater.from(context);
    }

    public void addDatas(List<TopsBean> list) {
        mDatas.clear();
        mDatas.addAll(list);
        notifyDataSetChanged();
        mRecyclerView.scrollToPosition(0);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_topic, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TopsBean bean = mDatas.get(position);
        holder.tvTitle.setText(bean.getTitle());
        holder.tvSummary.setText(bean.getSummary());
        holder.tvUser.setText(bean.getUserName());
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvSummary;
        TextView tvUser;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvSummary = (TextView) itemView.findViewById(R.id.tv_summary);
            tvUser = (TextView) itemView.findViewById(R.id.tv_user);
        }
    }
}

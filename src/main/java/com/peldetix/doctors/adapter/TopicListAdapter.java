/*
 * Binds each topic's title, summary and author name into a row. No click listener is set here, so
 * row taps are handled outside this adapter.
 */
package com.peldetix.doctors.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldetix.doctors.R;
import com.peldetix.doctors.lzy.bean.TopsBean;

/**
 * 版块下的话题列表（点击由 TopicListActivity 的 ItemClickSupport 处理）
 */
public class TopicListAdapter extends BaseListAdapter<TopsBean, TopicListAdapter.ViewHolder> {

    public TopicListAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_topic, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Binding is text only, so nothing needs resetting when a row is recycled.
        TopsBean bean = mDatas.get(position);
        holder.tvTitle.setText(bean.getTitle());
        holder.tvSummary.setText(bean.getSummary());
        holder.tvUser.setText(bean.getUserName());
    }

    /**
     * Holds the three text views of a topic row, looked up once at creation.
     */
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

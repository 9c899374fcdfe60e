package com.peldetix.doctors.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldetix.doctors.R;
import com.peldetix.doctors.model.WalletBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分明细
 */
public class WalletListAdapter extends RecyclerView.Adapter<WalletListAdapter.ViewHolder> {

    private RecyclerView mRecyclerView;
    private LayoutInflater mInflater;
    private List<WalletBean> mDatas = new ArrayList<>();

    public WalletListAdapter(Context context, RecyclerView recyclerView) {
        this.mRecyclerView = recyclerView;
        this.mInflater = LayoutInflater.from(context);
    }

    public void addDatas(List<WalletBean> list) {
        mDatas.clear();
        mDatas.addAll(list);
        notifyDataSetChanged();
        mRecyclerView.scrollToPosition(0);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_wallet, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        WalletBean bean = mDatas.get(position);
        holder.tvName.setText(bean.getName());
        holder.tvNum.setText(bean.getNum());
        holder.tvTime.setText(bean.getTime());
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvNum;
        TextView tvTime;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvNum = (TextView) itemView.findViewById(R.id.tv_num);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }
}

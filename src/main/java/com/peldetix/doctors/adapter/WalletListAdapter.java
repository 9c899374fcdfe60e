/*
 * Binds points detail rows with a name, an amount and a time. Rows are for display only and set no
 * listeners.
 */
package com.peldetix.doctors.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldetix.doctors.R;
import com.peldetix.doctors.model.WalletBean;

/**
 * 积分明细
 */
public class WalletListAdapter extends BaseListAdapter<WalletBean, WalletListAdapter.ViewHolder> {

    public WalletListAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_wallet, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each row is read from the list replaced through the base addDatas.
        WalletBean bean = mDatas.get(position);
        holder.tvName.setText(bean.getName());
        holder.tvNum.setText(bean.getNum());
        holder.tvTime.setText(bean.getTime());
    }

    /**
     * Caches the three text views of a wallet row so binding does not search for them again.
     */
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

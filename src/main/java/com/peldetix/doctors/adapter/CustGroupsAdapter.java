/*
 * Lists friend groups by name. Tapping a row opens the group edit screen and passes the tapped
 * GroupBean as a parcelable extra under "group_bean".
 */
package com.peldetix.doctors.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldetix.doctors.R;
import com.peldetix.doctors.im.bean.GroupBean;
import com.peldetix.doctors.views.activitys.EditCustGroupActivity;

/**
 * 分组列表，点击进入编辑分组
 */
public class CustGroupsAdapter extends BaseListAdapter<GroupBean, CustGroupsAdapter.ViewHolder> {

    public CustGroupsAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_cust_group, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final GroupBean bean = mDatas.get(position);
        holder.tvName.setText(bean.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean travels as a parceled copy carrying only its id and name, so changes
                // made on the edit screen do not touch this bean.
                mContext.startActivity(new Intent(mContext, EditCustGroupActivity.class)
                        .putExtra("group_bean", bean));
            }
        });
    }

    /**
     * Only the name view is needed, because a group row shows no image.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}

/*
 * Shows a group's members when a group is created or edited. In delete mode every row shows a
 * delete mark, and tapping a row deletes that member. The delete is handed to a listener with the
 * member id and the current position when one is set; otherwise the row is removed here through
 * remove. Data can be replaced, which scrolls to the top, or appended.
 */
package com.peldetix.doctors.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldetix.doctors.R;
import com.peldetix.doctors.im.bean.FriendBean;

import java.util.List;

/**
 * 分组成员（新建/编辑分组），删除模式下点击成员删除
 */
public class CustEditGroupAdapter extends BaseListAdapter<FriendBean, CustEditGroupAdapter.ViewHolder> {

    /**
     * Read both at bind time and at click time; setDel rebinds every row, so the marks appear or
     * disappear at once.
     */
    private boolean isDel;// 删除模式
    private GroupDelMemListener mListener;

    public interface GroupDelMemListener {
        void delMem(String memId, int position);
    }

    /**
     * @param isNew 新建分组
     */
    public CustEditGroupAdapter(Context context, RecyclerView recyclerView, boolean isNew) {
        super(context, recyclerView);
    }

    public void setGroupDelListener(GroupDelMemListener listener) {
        this.mListener = listener;
    }

    public void setDel(boolean isDel) {
        this.isDel = isDel;
        notifyDataSetChanged();
    }

    /**
     * With isAppend false, this defers to the base replace, which clears the rows and scrolls to
     * the top. With true, the scroll position is kept and only the new range is announced.
     * Example: 5 rows plus 3 new gives startIndex 5 and notifyItemRangeInserted(5, 3).
     */
    public void addDatas(List<FriendBean> list, boolean isAppend) {
        if (!isAppend) {
            addDatas(list);
        } else {
            int startIndex = mDatas.size();
            mDatas.addAll(list);
            notifyItemRangeInserted(startIndex, list.size());
        }
    }

    /**
     * After the removal the later rows shift up, so they are rebound. Example: 6 rows and position
     * 2 leaves 5 rows, and positions 2 to 4 (count 3) are rebound. A position out of range throws.
     */
    public void remove(int position) {
        mDatas.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, mDatas.size() - position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_group_member, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final FriendBean bean = mDatas.get(position);
        holder.tvName.setText(bean.getName());
        loadImage(mContext, bean.getPortraitImage(), holder.ivHead);
        holder.tvDel.setVisibility(isDel ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isDel) {
                    return;
                }
                // Uses the holder's position at click time, not the bind-time position, because
                // earlier removals may have shifted this row. NO_POSITION means the row has no
                // current place in the data, so the click is ignored.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                // When a listener is set, this adapter does not remove the row; the row stays
                // until remove is called.
                if (mListener != null) {
                    mListener.delMem(bean.getId(), pos);
                } else {
                    remove(pos);
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivHead;
        TextView tvName;
        TextView tvDel;

        ViewHolder(View itemView) {
            super(itemView);
            ivHead = (ImageView) itemView.findViewById(R.id.iv_head);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvDel = (TextView) itemView.findViewById(R.id.tv_del);
        }
    }
}

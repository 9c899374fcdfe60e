/*
 * Binds activity entries into a RecyclerView: each row shows the title, summary, formatted start
 * time and cover image, and tapping a row opens the activity detail screen. Rows are read from the
 * list kept by the base adapter, which addDatas replaces. The displayed values are captured as
 * final locals, so the click listener passes the same strings that were shown as intent extras and
 * does not reread the bean later.
 */
package com.peldetix.doctors.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.peldetix.doctors.R;
import com.peldetix.doctors.lzy.bean.AdvitiseBean;
import com.peldetix.doctors.lzy.util.DateUtil;
import com.peldetix.doctors.lzy.util.ImageUtils;
import com.peldetix.doctors.views.activitys.ActionDetailActivity;

/**
 * 活动列表
 */
public class ActivitysAdapter extends BaseListAdapter<AdvitiseBean, ActivitysAdapter.ViewHolder> {

    public ActivitysAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_activitys, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AdvitiseBean bean = mDatas.get(position);
        final String title = bean.getTitle();
        final String summary = bean.getSummary();
        // The start time is formatted here, so the detail screen gets the finished text under
        // "time", not the raw value.
        final String time = DateUtil.getStringFTime(bean.getStartAt());
        // url stays null when the bean has no image; the detail screen then gets a null
        // "avatarUrl" extra.
        String url = null;
        if (bean.getImage() != null) {
            url = ImageUtils.getImgUrl(bean.getImage().getId(), bean.getImage().getExt());
        }
        // Copied into a final local because the anonymous click listener can only capture
        // effectively final variables, and url is assigned twice.
        final String avatarUrl = url;
        holder.tvTitle.setText(title);
        holder.tvSummary.setText(summary);
        holder.tvTime.setText(time);
        Glide.with(mContext).load(avatarUrl).placeholder(R.mipmap.icon_default).into(holder.ivCover);
        // The listener is replaced on every bind, so a recycled row never keeps the listener of
        // the item it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, ActionDetailActivity.class)
                        .putExtra("title", title)
                        .putExtra("summary", summary)
                        .putExtra("time", time)
                        .putExtra("avatarUrl", avatarUrl));
            }
        });
    }

    /**
     * Looks up the row's four views once when the row is created, so binding does not search the
     * view tree each time.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCover;
        TextView tvTitle;
        TextView tvSummary;
        TextView tvTime;

        ViewHolder(View itemView) {
            super(itemView);
            ivCover = (ImageView) itemView.findViewById(R.id.iv_cover);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvSummary = (TextView) itemView.findViewById(R.id.tv_summary);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }
}

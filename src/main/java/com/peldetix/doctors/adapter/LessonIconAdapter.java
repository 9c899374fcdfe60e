/*
 * Lists lessons tied to a product, with a cover and a title. Tapping a row opens the subject
 * detail screen, and only the topic id is passed under "id".
 */
package com.peldetix.doctors.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldetix.doctors.R;
import com.peldetix.doctors.lzy.bean.GoodTopicBean;
import com.peldetix.doctors.views.activitys.SubjectDetailActivity;

/**
 * 商品相关课程，点击进入文章详情
 */
public class LessonIconAdapter extends BaseListAdapter<GoodTopicBean, LessonIconAdapter.ViewHolder> {

    public LessonIconAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_lesson, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final GoodTopicBean bean = mDatas.get(position);
        holder.tvTitle.setText(bean.getTitle());
        // A null cover shows the default image through loadImage.
        loadImage(mContext, bean.getCover(), holder.ivCover);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the id goes into the intent, not the title or the cover.
                mContext.startActivity(new Intent(mContext, SubjectDetailActivity.class).putExtra("id", bean.getId()));
            }
        });
    }

    /**
     * Caches the cover and title views once per created row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCover;
        TextView tvTitle;

        ViewHolder(View itemView) {
            super(itemView);
            ivCover = (ImageView) itemView.findViewById(R.id.iv_cover);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }
}

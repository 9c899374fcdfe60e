/*
 * Lists the user's goods in either a list or a grid layout, chosen by one type value shared by
 * every row. getItemViewType returns that value, so RecyclerView creates holders from the matching
 * layout, and both layouts bind through bindGood. Tapping a row opens the goods detail screen with
 * the bean passed as a serializable extra.
 */
package com.peldetix.doctors.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldetix.doctors.R;
import com.peldetix.doctors.lzy.bean.MyGoodBean;
import com.peldetix.doctors.views.activitys.GoodDetailActivity;

/**
 * 我的商品，type 0 列表 / 1 网格
 */
public class GoodsAdapter extends BaseListAdapter<MyGoodBean, GoodsAdapter.ViewHolder> {

    /**
     * A value of 1 selects the grid; any other value, including the default 0, uses the list
     * layout.
     */
    private int type;

    public GoodsAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }

    /**
     * Every row then reports the new view type, and the full refresh makes RecyclerView create
     * holders from the other layout.
     */
    public void setType(int type) {
        this.type = type;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both layouts must contain iv_cover, tv_name and tv_desc, because one ViewHolder class
        // looks them up.
        int layout = viewType == 1 ? R.layout.item_goods_grid : R.layout.item_goods_list;
        return new ViewHolder(mInflater.inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindGood(mContext, holder, mDatas.get(position));
    }

    /**
     * 商品行（列表/网格共用），点击进入商品详情
     */
    static void bindGood(final Context context, ViewHolder holder, final MyGoodBean bean) {
        // Takes the context as a parameter so it can bind without an adapter instance.
        holder.tvName.setText(bean.getName());
        holder.tvDesc.setText(bean.getDescription());
        loadImage(context, bean.getImage(), holder.ivCover);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Uses the key "mygoodbean", which ImagesAdapter also uses to open the same
                // screen.
                bundle.putSerializable("mygoodbean", bean);
                context.startActivity(new Intent(context, GoodDetailActivity.class).putExtras(bundle));
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCover;
        TextView tvName;
        TextView tvDesc;

        ViewHolder(View itemView) {
            super(itemView);
            ivCover = (ImageView) itemView.findViewById(R.id.iv_cover);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvDesc = (TextView) itemView.findViewById(R.id.tv_desc);
        }
    }
}

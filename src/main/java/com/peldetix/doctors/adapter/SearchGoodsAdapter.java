/*
 * Backs a paged goods RecyclerView: positions 0 to n-1 show goods from mDatas in a list or grid
 * layout, and one extra last row is a footer whose text follows loadStatus. Callers replace the
 * data with AddHeaderItem for a first page, append with AddFooterItem for later pages, and move
 * the footer through changeMoreStatus. Each of these calls redraws the whole list. Goods rows are
 * inflated and bound through GoodsAdapter's ViewHolder and its static bindGood.
 */
package com.peldetix.doctors.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldetix.doctors.R;
import com.peldetix.doctors.lzy.bean.MyGoodBean;

import java.util.List;

/**
 * 搜索全部商品（分页），最后一行为加载更多的footer
 */
public class SearchGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Must differ from the row types 0 and 1 that type can hold, or the footer would be inflated
     * as a goods row.
     */
    private static final int TYPE_FOOTER = 2;

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * The caller's list is kept by reference, so AddHeaderItem and AddFooterItem change that same
     * list object.
     */
    private List<MyGoodBean> mDatas;
    private int type;// 0 列表 / 1 网格
    private int loadStatus;// 0 上拉加载更多 / 1 正在加载 / 2 没有更多了

    public SearchGoodsAdapter(Context context, List<MyGoodBean> list) {
        this.mContext = context;
        this.mDatas = list;
        this.mInflater = LayoutInflater.from(context);
    }

    public void setType(int type) {
        this.type = type;
        notifyDataSetChanged();
    }

    public void changeMoreStatus(int status) {
        this.loadStatus = status;
        notifyDataSetChanged();
    }

    public int getMoreStatus() {
        return loadStatus;
    }

    // 第一页（搜索/刷新）：替换列表
    public void AddHeaderItem(List<MyGoodBean> items) {
        mDatas.clear();
        mDatas.addAll(items);
        notifyDataSetChanged();
    }

    // 下一页：追加到末尾
    public void AddFooterItem(List<MyGoodBean> items) {
        mDatas.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits at index mDatas.size(), one past the last good: with 3 goods, positions
        // 0 to 2 return type and position 3 returns TYPE_FOOTER.
        return position == mDatas.size() ? TYPE_FOOTER : type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new FooterViewHolder(mInflater.inflate(R.layout.item_footer, parent, false));
        }
        // Any non-footer type other than 1, including the default 0, gets the list layout.
        int layout = viewType == 1 ? R.layout.item_goods_grid : R.layout.item_goods_list;
        return new GoodsAdapter.ViewHolder(mInflater.inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterViewHolder) {
            TextView tv = ((FooterViewHolder) holder).tvFooter;
            if (loadStatus == 1) {
                tv.setText("正在加载...");
            } else if (loadStatus == 2) {
                tv.setText("没有更多了");
            } else {
                tv.setText("上拉加载更多");
            }
        } else {
            GoodsAdapter.bindGood(mContext, (GoodsAdapter.ViewHolder) holder, mDatas.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // One more than the goods count, so the footer row shows even when mDatas is empty.
        return mDatas.size() + 1;
    }

    static class FooterViewHolder extends RecyclerView.ViewHolder {
        TextView tvFooter;

        FooterViewHolder(View itemView) {
            super(itemView);
            tvFooter = (TextView) itemView.findViewById(R.id.tv_footer);
        }
    }
}

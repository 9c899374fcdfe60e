/*
 * Holds GoodsBean items for a RecyclerView of goods cards. Rows are inflated from item_goods, and
 * their views are found through ButterKnife in the holder. Data arrives through addDatas: without
 * the append flag it replaces the whole list, notifies removal and insertion, and scrolls to the
 * top. With the flag it adds to the end and scrolls to the first new item. onLoadStart and
 * onLoadFinish, from the load-more listener interface, set and clear an isLoading flag. The
 * RecyclerView given to the constructor is the one scrolled after each change.
 */
package com.peldetix.doctors.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldetix.doctors.R;
import com.peldetix.doctors.listener.OnLoadMoreLisener;
import com.peldetix.doctors.model.GoodsBean;

import java.util.ArrayList;
import java.util.List;

public class FavGoodsListAdapter extends RecyclerView.Adapter<FavGoodsListAdapter.VideoViewHolder> implements OnLoadMoreLisener{
    private Context mContext;
    /**
     * Created empty so getItemCount and addDatas work before any data arrives.
     */
    private ArrayList<GoodsBean> mLists = new ArrayList<>();
    private LayoutInflater mInflater;
    private View mRootView;
    private RecyclerView mRecyclerView;
    private boolean isLoading;

    private Handler uiHandler;

    public FavGoodsListAdapter(Context context,RecyclerView mRecyclerView){
        this.mContext = context;
        this.mRecyclerView = mRecyclerView;
        this.mInflater = LayoutInflater.from(context);
    }

    public void setUiHandler(Handler handler){
        this.uiHandler = handler;
    }

    @Override
    public FavGoodsListAdapter.VideoViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        VideoViewHolder holder = new VideoViewHolder(mInflater.inflate(R.layout.item_goods, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return mLists.size();
    }
    //以下为改进版加载更多所需的方法
    public void addDatas(List<GoodsBean> list){
        // The old size is taken before clearing so the removal notice covers every old row. For
        // example, with 4 old and 6 new items, rows 0–3 are reported removed and then rows 0–5
        // inserted.
        int startIndex = mLists.size();
        mLists.clear();
        notifyItemRangeRemoved(0, startIndex);
        mLists.addAll(list);
        notifyItemRangeInserted(0, list.size());
        //如果是刷新数据,滚动到最顶部
        mRecyclerView.scrollToPosition(0);
    }

    public void addDatas(List<GoodsBean> list,boolean isAppend){
        if (!isAppend){
            addDatas(list);
        }else {
            // New items go after the existing ones. For example, with 10 present and 5 added,
            // positions 10–14 are reported inserted and the view scrolls to 10.
            int startIndex = mLists.size();
            mLists.addAll(startIndex,list);
            notifyItemRangeInserted(startIndex,list.size());
            mRecyclerView.scrollToPosition(startIndex);
        }
    }

    public void clearDatas(){
        int size = mLists.size();
        mLists.clear();
        notifyItemRangeRemoved(0, size);
    }

    @Override
    public void onLoadStart() {
        // Each call only sets the flag, so repeated start calls leave it true.
        if(!isLoading){
            isLoading = true;
        }
    }
    @Override
    public void onLoadFinish() {
        if(isLoading){
            isLoading = false;
        }
    }

    private int getLoadingMoreItemPosition() {
        // While loading, this reports the last position, count − 1; otherwise it reports −1. For
        // example, 8 items while loading gives 7.
        return isLoading ? getItemCount() - 1 : -1;
    }


    static class VideoViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.img_cover)
        ImageView cover;
        @BindView(R.id.tv_name)
        TextView name;
        @BindView(R.id.tv_price)
        TextView price;
        @BindView(R.id.tv_dpoint)
        TextView dPoint;
        @BindView(R.id.tv_gpoint)
        TextView gPoint;
        View mCardView;

        public VideoViewHolder(View itemView){
            super(itemView);
            mCardView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }
}

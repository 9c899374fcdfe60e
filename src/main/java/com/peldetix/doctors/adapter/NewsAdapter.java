/*
 * Lists news items in a RecyclerView using item_artical_layout, showing each item's title,
 * description and, when present, its cover loaded with Glide. One constructor takes a ready list.
 * The other takes the RecyclerView and starts from an empty list; addDatas scrolls that
 * RecyclerView after replacing or appending items. Tapping a row's content view sends a message
 * with what 100 and arg1 set to the row's adapter position to the Handler given through
 * setUiHandler. Without a Handler, taps do nothing.
 */
package com.peldetix.doctors.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldetix.doctors.R;
import com.peldetix.doctors.lzy.bean.NewsBean;
import com.peldetix.doctors.lzy.util.ImageUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder> {

    private Handler uiHandler;
    private RecyclerView mRecyclerView;

    protected LayoutInflater mInflater;
    protected Context mContext;
    /**
     * Replaced by the first constructor's argument, which may be null; getItemCount checks for
     * that.
     */
    protected List<NewsBean> mDatas = new ArrayList<>();

    public NewsAdapter(Context mContext, List<NewsBean> mDatas) {
        this.mContext = mContext;
        // Adopts the caller's list object, so later addDatas or clearDatas calls change that same
        // list.
        this.mDatas = mDatas;
        mInflater = LayoutInflater.from(mContext);
    }
    //以下为改进版加载更多所需的方法
    public NewsAdapter(Context context,RecyclerView mRecyclerView) {
        this.mContext = context;
        this.mRecyclerView = mRecyclerView;
        this.mInflater = LayoutInflater.from(context);
    }

    public void addDatas(List<NewsBean> newsBeanList){
        // The old size is recorded before clearing so the removal notice spans all old rows. For
        // example, with 3 old and 7 new items, rows 0–2 are reported removed, rows 0–6 inserted,
        // and the view scrolls to the top.
        int startIndex = mDatas.size();
        mDatas.clear();
        notifyItemRangeRemoved(0, startIndex);
        mDatas.addAll(newsBeanList);
        notifyItemRangeInserted(0, newsBeanList.size());
        //如果是刷新数据,滚动到最顶部
        mRecyclerView.scrollToPosition(0);
    }

    public void addDatas(List<NewsBean> newsBeanList,boolean isAppend){
        if (!isAppend){
            addDatas(newsBeanList);
        }else {
            // Appends after the current end. For example, with 20 items and 10 more, positions
            // 20–29 are reported inserted and the view scrolls to 20.
            int startIndex = mDatas.size();
            mDatas.addAll(startIndex,newsBeanList);
            notifyItemRangeInserted(startIndex,newsBeanList.size());
            mRecyclerView.scrollToPosition(startIndex);
        }
    }

    public void clearDatas(){
        int size = mDatas.size();
        mDatas.clear();
        notifyItemRangeRemoved(0,size);
    }

    public void setUiHandler(Handler handler){
        this.uiHandler = handler;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        ViewHolder holder = new ViewHolder(mInflater.inflate(R.layout.item_artical_layout, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        NewsBean bean = mDatas.get(position);
        holder.tvTitle.setText(bean.getName());
        holder.tvDesc.setText(bean.getDescription());
        // The cover URL is built from the cover's id and extension, and Glide is called only when
        // a cover exists.
        if (bean.getCover() != null){
            Glide.with(mContext).load(
                    ImageUtils.getImgUrl(bean.getCover().getId(),bean.getCover().getExt())
            ).into(holder.avatar);
        }
        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, not captured at bind, so it follows
                // later inserts or removals. getAdapterPosition returns −1 (NO_POSITION) while the
                // row is being removed.
                if (uiHandler != null){
                    Message msg = new Message();
                    msg.what = 100;
                    msg.arg1 = holder.getAdapterPosition();
                    uiHandler.sendMessage(msg);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, which covers the first constructor receiving null.
        return mDatas != null ? mDatas.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{

        TextView tvTitle;
        TextView tvDesc;
        ImageView avatar;
        View content;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvDesc = (TextView) itemView.findViewById(R.id.tv_details);
            avatar = (ImageView) itemView.findViewById(R.id.iv_news);
            content = itemView.findViewById(R.id.content);
        }
    }

}

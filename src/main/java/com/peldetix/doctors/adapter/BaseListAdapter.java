/*
 * Shared base for the RecyclerView list adapters. It holds the context, the inflater, the owning
 * RecyclerView and the row list that subclasses bind from and edit directly, and it reports that
 * list's size as the item count. Subclasses supply holders and binding, and loadImage gives them a
 * common way to show a row image with a default picture.
 */
package com.peldetix.doctors.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.peldetix.doctors.R;
import com.peldetix.doctors.lzy.bean.ImageUrl;
import com.peldetix.doctors.lzy.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类：数据替换后回到顶部 / base list adapter: replacing the data scrolls back to the top
 */
public abstract class BaseListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context mContext;
    protected RecyclerView mRecyclerView;
    protected LayoutInflater mInflater;
    /**
     * Starts empty, so the item count is 0 until data arrives.
     */
    protected List<T> mDatas = new ArrayList<>();

    public BaseListAdapter(Context context, RecyclerView recyclerView) {
        this.mContext = context;
        this.mRecyclerView = recyclerView;
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces rather than appends: the rows are cleared and the given list's items are copied in.
     * A null list throws from addAll.
     */
    public void addDatas(List<T> list) {
        mDatas.clear();
        mDatas.addAll(list);
        notifyDataSetChanged();
        // Runs after the notify, so the list restarts at its first row for the new data.
        mRecyclerView.scrollToPosition(0);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /** 行里的图片：有图片地址时用 Glide 加载，否则显示默认图 */
    static void loadImage(Context context, ImageUrl image, ImageView view) {
        if (image != null) {
            Glide.with(context).load(ImageUtils.getImgUrl(image.getId(), image.getExt()))
                    .placeholder(R.mipmap.icon_default).into(view);
        } else {
            view.setImageResource(R.mipmap.icon_default);
        }
    }
}

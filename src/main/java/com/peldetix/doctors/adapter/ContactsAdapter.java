/*
 * Shows a checkable list of friends in a RecyclerView and remembers which rows are ticked. The
 * ticked state lives in a map keyed by adapter position: each bind sets the checkbox from it, and
 * the checkbox click listener adds or removes that position. getSelectItem turns the stored
 * positions back into beans by indexing the current list. For that reason a selection only matches
 * the list it was made on, and setDatas clears it.
 */
package com.peldetix.doctors.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldetix.doctors.R;
import com.peldetix.doctors.im.bean.FriendBean;
import com.peldetix.doctors.lzy.util.ImageUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactsAdapter extends RecyclerView.Adapter<ContactsAdapter.ViewHolder> {

    protected LayoutInflater mInflater;
    protected Context mContext;
    protected List<FriendBean> mDatas;
    /**
     * Keys are the checked positions, and the value stored is always true, so only a key's
     * presence matters. Because this is a HashMap, the selection getters return positions in the
     * map's own key order, not in the order the rows were ticked.
     */
    private Map<Integer,Boolean> map=new HashMap<Integer,Boolean>();

    public ContactsAdapter(Context mContext, List<FriendBean> mDatas) {
        this.mContext = mContext;
        this.mDatas = mDatas;
        mInflater = LayoutInflater.from(mContext);
    }



    public List<FriendBean> getDatas() {
        return mDatas;
    }

    /**
     * Returns this so calls can be chained. It does not notify the RecyclerView itself, so rows
     * redraw only after the caller notifies separately.
     */
    public ContactsAdapter setDatas(List<FriendBean> datas) {
        mDatas = datas;
        map.clear();// 选中的是旧列表的位置
        return this;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        ViewHolder holder = new ViewHolder(mInflater.inflate(R.layout.item_city, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final FriendBean bean = mDatas.get(position);
        holder.tvName.setText(bean.getName());
        if (bean.getPortraitImage() != null){
            // The avatar URL is built from the portrait's id and extension.
            Glide.with(mContext).load(ImageUtils.getImgUrl(bean.getPortraitImage().getId(),
                    bean.getPortraitImage().getExt())).into(holder.avatar);
        } else {// 复用的行不留上一个人的头像
            Glide.clear(holder.avatar);
            holder.avatar.setImageResource(R.mipmap.icon_default);
        }
        // The tick is set on every bind from the map, because the holder may have shown another
        // position and would otherwise keep that position's checkbox state.
        if (map.containsKey(position)) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        // A new listener is attached on each bind and replaces the one left from the holder's
        // earlier position. It reads the checkbox after the click has already toggled it, so a
        // checked box means the position is added.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.checkBox.isChecked()) {
                    putPosition(position);
                }else {
                    remove(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas != null ? mDatas.size() : 0;
    }

    /**
     * 将被选中的Item的position保存到map集合中
     * @param position Item的位置
     */
    public void putPosition(int position) {
        if(map == null){
            return;
        }
        // Ticking a position that is already stored changes nothing.
        if (!map.containsKey(position)){
            map.put(position,true);
        }
    }

    /**
     * 将指定位置的Item从map集合中移除
     * @param position Item的位置
     */
    public void remove(int position) {
        if (map == null){
            return;
        }
        // Removing a position that was never stored changes nothing.
        if (map.containsKey(position)){
            map.remove(position);
        }
    }

    /**
     * 获取被选中的Item
     * @return 被选中的FriendBean集合
     */
    public List<FriendBean> getSelectItem() {
        // Each stored position is an index into mDatas. For example, keys {0, 2} with a
        // three-friend list yield friends 0 and 2.
        List<FriendBean> list = new ArrayList<>();
        for (int i : map.keySet()) {
            list.add(mDatas.get(i));
        }
        return list;
    }

    /**
     * 获取被选中的Item的位置
     * @return position
     */
    public List<Integer> getSelectPostion() {
        List<Integer> list = new ArrayList<>();
        for (int i : map.keySet()) {
            list.add(i);
        }
        return list;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{

        TextView tvName;
        ImageView avatar;
        CheckBox checkBox;
        View content;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tvCity);
            avatar = (ImageView) itemView.findViewById(R.id.ivAvatar);
            checkBox = (CheckBox) itemView.findViewById(R.id.check_box);
            content = itemView.findViewById(R.id.content);
        }
    }

}

/*
 * Shows hot goods as rows with an image and a name. A tap fetches the full product by id through
 * HttpService.getProduct, parses the "success" object into MyGoodBean and only then opens the
 * goods detail screen with it. A response without "success" opens nothing.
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
import com.peldetix.doctors.lzy.apiserver.HttpService;
import com.peldetix.doctors.lzy.bean.HotGoodBean;
import com.peldetix.doctors.lzy.bean.MyGoodBean;
import com.peldetix.doctors.lzy.xutils.MyCallBack;
import com.peldetix.doctors.views.activitys.GoodDetailActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 热门商品（横向），点击查询商品后进入商品详情
 */
public class ImagesAdapter extends BaseListAdapter<HotGoodBean, ImagesAdapter.ViewHolder> {

    public ImagesAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_hot_good, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final HotGoodBean bean = mDatas.get(position);
        holder.tvName.setText(bean.getName());
        loadImage(mContext, bean.getImage(), holder.ivCover);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap starts its own request; no product data is cached here.
                HttpService.getProduct(bean.getId(), new MyCallBack<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        if (result.has("success")) {
                            try {
                                // The org.json object is turned back into text and parsed by
                                // fastjson into MyGoodBean, so the detail screen receives the same
                                // bean type and key as from GoodsAdapter. If "success" is not an
                                // object, the JSONException is only logged.
                                MyGoodBean mb = com.alibaba.fastjson.JSONObject.parseObject(result.getJSONObject("success").toString(), MyGoodBean.class);
                                Bundle aBundle = new Bundle();
                                aBundle.putSerializable("mygoodbean", mb);
                                mContext.startActivity(new Intent(mContext, GoodDetailActivity.class).putExtras(aBundle));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Holds the cover image and the name, the only two views in a hot-good row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCover;
        TextView tvName;

        ViewHolder(View itemView) {
            super(itemView);
            ivCover = (ImageView) itemView.findViewById(R.id.iv_cover);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}

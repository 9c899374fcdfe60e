/*
 * Lists pending friend requests, each showing the requester's name and portrait, with an accept
 * button only on rows that carry a requester id. Accepting calls IMService.acceptFriend. When the
 * response has a "success" key, the row is taken out of the base adapter's list and animated away.
 * Otherwise the error message from the response is shown as a toast.
 */
package com.peldetix.doctors.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldetix.doctors.R;
import com.peldetix.doctors.im.bean.PatientBean;
import com.peldetix.doctors.lzy.apiserver.IMService;
import com.peldetix.doctors.lzy.util.ToastUtil;
import com.peldetix.doctors.lzy.xutils.MyCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新联系人（好友请求）列表；只有带请求人id的行可以"接受"
 */
public class AddCustAdapter extends BaseListAdapter<PatientBean, AddCustAdapter.ViewHolder> {

    public AddCustAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_add_cust, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final PatientBean bean = mDatas.get(position);
        holder.tvName.setText(bean.getName());
        loadImage(mContext, bean.getPortraitImage(), holder.ivHead);
        // Both the hide and the listener reset are needed because holders are recycled: a row that
        // last showed a real request would otherwise stay visible and clickable.
        if (bean.getUserIDFrom() == null) {
            holder.tvAccept.setVisibility(View.GONE);
            holder.tvAccept.setOnClickListener(null);
            return;
        }
        // Set back to visible explicitly for the same recycling reason.
        holder.tvAccept.setVisibility(View.VISIBLE);
        holder.tvAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IMService.acceptFriend(bean.getUserIDFrom(), new MyCallBack<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        if (result.has("success")) {
                            ToastUtil.showMessage("已添加");
                            // The bean is found again by indexOf instead of using the bound
                            // position, because other rows may have been removed before this
                            // asynchronous reply arrived. PatientBean does not override equals, so
                            // this matches the same object. A result of -1 means the row is
                            // already gone, and nothing is removed.
                            int index = mDatas.indexOf(bean);
                            if (index != -1) {
                                mDatas.remove(index);
                                notifyItemRemoved(index);
                            }
                        } else {
                            // A response without "success" is read as error.message. If either key
                            // is missing, the JSONException is only logged and no toast appears.
                            try {
                                ToastUtil.showMessage(result.getJSONObject("error").getString("message"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivHead;
        TextView tvName;
        TextView tvAccept;

        ViewHolder(View itemView) {
            super(itemView);
            ivHead = (ImageView) itemView.findViewById(R.id.iv_head);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvAccept = (TextView) itemView.findViewById(R.id.tv_accept);
        }
    }
}

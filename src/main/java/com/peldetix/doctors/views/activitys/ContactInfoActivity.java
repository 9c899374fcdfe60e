/*
 * Shows one contact's profile for the user id passed in the "id" intent extra. initViews reads the
 * id, then requests the friend record from IMService. A reply holding a "success" object is parsed
 * into a ContactInfoBean and drawn by init, while any other reply closes the screen. The id field
 * is shared by every later action: the button handler uses it to open a RongIM private chat, to
 * clear that private conversation's messages, or, after a confirm dialog, to delete the friend and
 * then clear the history. title is only filled by init, so it depends on the fetch having
 * completed.
 */
package com.peldetix.doctors.views.activitys;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldetix.doctors.R;
import com.peldetix.doctors.base.AbsBaseActivity;
import com.peldetix.doctors.im.bean.ContactInfoBean;
import com.peldetix.doctors.lzy.apiserver.IMService;
import com.peldetix.doctors.lzy.util.ImageUtils;
import com.peldetix.doctors.lzy.util.ToastUtil;
import com.peldetix.doctors.lzy.widget.ECAlertDialog;
import com.peldetix.doctors.lzy.xutils.MyCallBack;
import com.peldetix.doctors.views.widgets.glide.CircleImageTransform;
import com.bumptech.glide.Glide;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactInfoActivity extends AbsBaseActivity{

    @BindView(R.id.tv_topbar_title)
    TextView mTitle;
    @BindView(R.id.img_left)
    ImageView mBack;
    @BindView(R.id.img_right)
    ImageView mRight;

    @BindView(R.id.avatar)
    ImageView imageView;
    @BindView(R.id.name)
    TextView tvName;
    @BindView(R.id.group_name)
    TextView tvGroupName;
    @BindView(R.id.clear_history)
    TextView tvClearHistory;

    /**
     * Peer user id from the launching intent. It is set once in initViews and read by the fetch,
     * the chat, history clearing and deletion.
     */
    private String id;
    /**
     * Contact name copied from the fetched record. It is null until init runs, so a chat started
     * before the reply arrives gets a null title.
     */
    private String title;
    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Read before the request below and before any click can happen, since all of them send
        // this id.
        id = getIntent().getStringExtra("id");

        mTitle.setText("联系人资料");
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRight.setVisibility(View.GONE);

        IMService.getFriendInfo(id, new MyCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    // Only a reply containing a "success" object counts as a friend record;
                    // anything else is treated as not being friends and the screen closes.
                    if(result.has("success")){
                        JSONObject jsonObject = result.getJSONObject("success");
                        String temp = jsonObject.toString();
                        // The org.json object is turned back into text so fastjson can map it onto
                        // the bean's fields.
                        ContactInfoBean bean = com.alibaba.fastjson.JSONObject.parseObject(temp,ContactInfoBean.class);
                        init(bean);
                    }else {
                        ToastUtil.showMessage("不是好友");
                        ContactInfoActivity.this.finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private void init(ContactInfoBean bean) {
        title=bean.getName();
        tvName.setText(bean.getName());
        // A contact with no group shows a fixed default-group label instead of empty text.
        tvGroupName.setText(bean.getGroupName()==null?"默认分组":bean.getGroupName());
        // Without a portrait the avatar view keeps whatever the layout gave it. Otherwise the
        // image URL is built from the portrait's id and extension, and the image is cropped to a
        // circle.
        if(bean.getPortraitImage()!=null){
            Glide.with(ContactInfoActivity.this)
                    .load(ImageUtils.getImgUrl(bean.getPortraitImage().getId(),bean.getPortraitImage().getExt()))
                    .transform(new CircleImageTransform(ContactInfoActivity.this))
                    .into(imageView);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_info;
    }

    /**
     * One handler serves three buttons; the tapped view's id picks the action.
     */
    @OnClick({R.id.tv_start_chat, R.id.clear_history,R.id.del_friend})
    public void doClick(View v){
        switch (v.getId()){
            case R.id.tv_start_chat:
                RongIM.getInstance().startPrivateChat(this, id, title);
                break;
            case R.id.clear_history:
                clearMsgHistory();
                break;
            case R.id.del_friend:
                ECAlertDialog.buildAlert(this, "确认删除联系人", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        IMService.delFriend(id, new MyCallBack<JSONObject>() {
                            @Override
                            public void onSuccess(JSONObject result) {
                                // On success the local conversation is also cleared before the
                                // screen closes. On failure nothing is cleared and the screen
                                // stays open.
                                if(result.has("success")){
                                    ToastUtil.showMessage("删除成功");
                                    clearMsgHistory();
                                    finish();
                                }else {
                                    ToastUtil.showMessage("删除失败");
                                }

                            }
                        });
                    }
                }).show();
                break;
        }

    }

    private void clearMsgHistory() {
        // The progress dialog is dismissed in both the success and the error callback of the clear
        // request.
        showECProgressDialog("操作中...");
        RongIM.getInstance().clearMessages(Conversation.ConversationType.PRIVATE,id,new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                dismissECProgressDialog();
                ToastUtil.showMessage("清空成功");
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                dismissECProgressDialog();
                ToastUtil.showMessage("清空失败");
            }
        });
    }
}

/*
 * Shows another user's contact card: it reads an "id" string extra, asks IMService.getUserCard for
 * that user, and fills in name, gender, department, grade and a round avatar. The text fields come
 * from the response's "meta.doctor" object and the portrait comes from its "success" object, and
 * nothing is filled unless "success" is present. Tapping the add view sends a friend request for
 * the same id, so the id read at start is shared by both requests.
 */
package com.peldetix.doctors.views.activitys;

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
import com.peldetix.doctors.lzy.bean.DoctorBean;
import com.peldetix.doctors.lzy.util.ImageUtils;
import com.peldetix.doctors.lzy.util.ToastUtil;
import com.peldetix.doctors.lzy.xutils.MyCallBack;
import com.peldetix.doctors.views.widgets.glide.CircleImageTransform;
import com.bumptech.glide.Glide;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 名片
 *
 */
public class UserCardActivity extends AbsBaseActivity {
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
    @BindView(R.id.gender)
    TextView tvGender;
    @BindView(R.id.tv_department)
    TextView tvDepartment;
    @BindView(R.id.tv_grade)
    TextView tvGrade;
    private String id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_card;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Null if the launching intent has no "id" extra; the same value is reused later by the
        // add-friend request.
        id = getIntent().getStringExtra("id");
        mTitle.setText("联系人资料");
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRight.setVisibility(View.GONE);
        IMService.getUserCard(id, new MyCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    if (result.has("success")) {
                        // The org.json objects are turned back into text and parsed with fastjson.
                        // getJSONObject throws JSONException when "meta" or "doctor" is missing,
                        // so such a reply leaves the card empty and only prints the trace.
                        DoctorBean doctorBean = com.alibaba.fastjson.JSONObject.parseObject(result.getJSONObject("meta").getJSONObject("doctor").toString(), DoctorBean.class);
                        ContactInfoBean bean = com.alibaba.fastjson.JSONObject.parseObject(result.getJSONObject("success").toString(), ContactInfoBean.class);

                        init(doctorBean, bean);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private void init(DoctorBean doctorBean, ContactInfoBean bean) {
        tvGender.setText(doctorBean.getGender());
        tvDepartment.setText(doctorBean.getDepartment());
        tvName.setText(doctorBean.getName());
        tvGrade.setText(doctorBean.getGrade());
        // The avatar loads only when the contact has a portrait; otherwise the image view keeps
        // whatever the layout gives it.
        if (bean.getPortraitImage() != null)
            Glide.with(this)
                    .load(ImageUtils.getImgUrl(bean.getPortraitImage().getId(), bean.getPortraitImage().getExt()))
                    .transform(new CircleImageTransform(this))
                    .into(imageView);
    }

    @OnClick(R.id.tv_add)
    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.tv_add:
                IMService.sendAddFriend(id, new MyCallBack<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        // Any reply without "success" is reported as already added, whatever the
                        // server actually said.
                        if (result.has("success")) {
                            ToastUtil.showMessage("发送好友请求成功");
                        } else {
                            ToastUtil.showMessage("已添加");
                        }
                    }
                });
                break;

        }
    }


}

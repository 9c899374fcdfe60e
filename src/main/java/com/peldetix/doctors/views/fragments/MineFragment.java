/*
 * Shows the signed-in doctor's profile tab: avatar, name, hospital, department, grade and a
 * certification status, plus rows that open the certification, profile, wallet, favorites and
 * settings screens. Whenever the tab becomes visible (onResume, or onHiddenChanged reporting
 * shown), resumeData first paints the User and DoctorBean cached in AppManager without a network
 * call. onResume then asks IMService for the user card and repaints from the reply, either
 * updating the cached DoctorBean's disable flag or storing the bean if none was cached. If no user
 * id is set while the tab is shown, a LOGIN_AGAIN broadcast is sent instead of the request. The
 * scan icon is made visible only when a doctor record exists and is not disabled.
 */
package com.peldetix.doctors.views.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.peldetix.doctors.AppManager;
import com.peldetix.doctors.Config;
import com.peldetix.doctors.R;
import com.peldetix.doctors.base.AbsBaseFragment;
import com.peldetix.doctors.lzy.apiserver.IMService;
import com.peldetix.doctors.lzy.bean.DoctorBean;
import com.peldetix.doctors.lzy.bean.User;
import com.peldetix.doctors.lzy.util.ImageUtils;
import com.peldetix.doctors.lzy.util.ScanUtil;
import com.peldetix.doctors.lzy.util.ToastUtil;
import com.peldetix.doctors.lzy.xutils.MyCallBack;
import com.peldetix.doctors.views.activitys.CertifyActivity;
import com.peldetix.doctors.views.activitys.FavoriteActivity;
import com.peldetix.doctors.views.activitys.SettingActivity;
import com.peldetix.doctors.views.activitys.UserInfoActivity;
import com.peldetix.doctors.views.activitys.WalletActivity;
import com.peldetix.doctors.views.widgets.CircleImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import org.json.JSONException;
import org.json.JSONObject;

public class MineFragment extends AbsBaseFragment {

    /**
     * Filled by MineFragment_ViewBinding from the inflated layout and set back to null by its
     * unbind, so these views are usable only between those two calls.
     */
    @BindView(R.id.rl_certification)RelativeLayout mCertification;
    @BindView(R.id.rl_info)RelativeLayout mInfo;
    @BindView(R.id.rl_wallet)RelativeLayout mWallet;
    @BindView(R.id.rl_fav)RelativeLayout mFav;
    @BindView(R.id.rl_settings)RelativeLayout mSettings;
    @BindView(R.id.tv_name)TextView tvName;
    @BindView(R.id.tv_department)TextView tvDep;
    @BindView(R.id.tv_grade)TextView tvGrade;
    @BindView(R.id.tv_hospital)TextView tvHospital;
    @BindView(R.id.tv_certify)TextView tvCertify;
    @BindView(R.id.tv_certify_state)TextView tvCertifyState;
    @BindView(R.id.img_head)CircleImageView ivAvatar;
    @BindView(R.id.iv_scan)ImageView ivScan;
    @BindView(R.id.ll_state)LinearLayout llState;
    @BindView(R.id.separate_line)TextView separateLine;

    /**
     * Layout whose view ids the fields above are bound from.
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_mine;
    }

    /**
     * Nothing is loaded lazily; data is refreshed in onResume and onHiddenChanged instead.
     */
    @Override
    protected void lazyLoad() {

    }

    /**
     * Only wires click handlers here; no profile data is shown until resumeData runs.
     */
    @Override
    protected void finishCreateView(Bundle state) {
        tvCertify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every way into CertifyActivity from this tab passes isLogin as true.
                startActivity(new Intent(getContext(),CertifyActivity.class).putExtra("isLogin",true));
            }
        });
        mCertification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a cached doctor record, isUpdate is added as well; without one only isLogin
                // is sent.
                if (AppManager.getDoctorInfo()!=null){
                    startActivity(new Intent(getContext(),CertifyActivity.class).putExtra("isLogin",true).putExtra("isUpdate",true));
                }else {
                    startActivity(new Intent(getContext(),CertifyActivity.class).putExtra("isLogin",true));
                }
            }
        });
        mInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(),UserInfoActivity.class));
            }
        });
        mWallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(),WalletActivity.class));
            }
        });
        mFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(),FavoriteActivity.class));
            }
        });
        mSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(),SettingActivity.class));

            }
        });
        ivScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing when no doctor record is cached, because showScan is given the
                // bean.
                DoctorBean bean =AppManager.getDoctorInfo();
                if (bean!=null){
                    ScanUtil.showScan(bean,getContext());
                }
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Cached data is painted first, so the views are filled while the server request below is
        // still pending.
        resumeData();
        // isHideState stays false until onHiddenChanged reports hidden, so a tab hidden behind
        // another fragment does not send the login broadcast on resume; a null or empty user id
        // counts as logged out, and the server request is skipped when no User is cached.
        if (!isHideState&&(AppManager.getUserId()==null||"".equals(AppManager.getUserId()))){
            ToastUtil.showMessage("账户未登录");
            Intent intent = new Intent();
            intent.setAction(Config.LOGIN_AGAIN);
            getContext().sendBroadcast(intent);
        }else if (AppManager.getUserInfo()!=null){
            IMService.getUserCard(AppManager.getUserId(), new MyCallBack<JSONObject>(){

                @Override
                public void onSuccess(JSONObject result) {
                    try {
                        // A reply without meta, or meta without doctor, is shown as 未认证 (not
                        // certified): the details row and scan icon are hidden and the certify
                        // link is shown.
                        if (result.has("meta")){
                            JSONObject object = result.getJSONObject("meta");
                            if (object.has("doctor")){
                                tvCertify.setVisibility(View.GONE);
                                // The doctor object is parsed with fastjson into DoctorBean. Into
                                // an already cached bean only the disable flag is copied, so its
                                // other fields stay as cached, although the labels below use the
                                // fresh bean.
                                DoctorBean bean = com.alibaba.fastjson.JSONObject.parseObject(object.getJSONObject("doctor").toString(), DoctorBean.class);
                                if (AppManager.getDoctorInfo()!=null){
                                    AppManager.getDoctorInfo().setDisable(bean.isDisable());
                                }else {
                                    AppManager.saveDoctorInfo(bean);
                                }
                                // A disabled doctor is shown as 认证中 (certification in progress)
                                // with the scan icon hidden; llState is hidden here but made
                                // visible again a few lines down, so the details row ends up shown
                                // in both cases, and in this branch the hospital, department and
                                // grade labels keep their earlier text.
                                if (bean.isDisable()){
                                    tvCertifyState.setText("认证中");
                                    llState.setVisibility(View.GONE);
                                    ivScan.setVisibility(View.GONE);

                                }else {
                                    tvCertifyState.setText("已认证");
                                    tvHospital.setText(bean.getHospital());
                                    tvDep.setText(bean.getDepartment());
                                    tvGrade.setText(bean.getGrade());
                                    ivScan.setVisibility(View.VISIBLE);
                                    ScanUtil.setScan(bean,getActivity(),ivScan);
                                }
                                tvCertify.setVisibility(View.GONE);
                                llState.setVisibility(View.VISIBLE);
                                if(AppManager.getUserInfo()!=null){
                                    tvName.setText(AppManager.getUserInfo().getName());
                                }
                            }else {
                                tvCertifyState.setText("未认证");
                                llState.setVisibility(View.GONE);
                                tvCertify.setVisibility(View.VISIBLE);
                                ivScan.setVisibility(View.GONE);
                            }
                        }else{
                            tvCertifyState.setText("未认证");
                            llState.setVisibility(View.GONE);
                            tvCertify.setVisibility(View.VISIBLE);
                            ivScan.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Paints from AppManager's cached User and DoctorBean. The avatar is loaded through Glide from
     * the portrait's id and ext, with icon_default as placeholder and as the image when there is
     * no portrait; nothing about the avatar changes when no User is cached.
     */
    private void resumeData() {
        User user = AppManager.getUserInfo();
        if (user!=null){
            User.ImageID image = user.getPortraitImage();
            if (image!=null){
                Glide.with(this).load(ImageUtils.getImgUrl(image.getId(),image.getExt())).placeholder(R.mipmap.icon_default).into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        ivAvatar.setImageDrawable(resource);
                    }
                });
            }else{
                ivAvatar.setImageResource(R.mipmap.icon_default);
            }
        }
        DoctorBean bean = AppManager.getDoctorInfo();
        if (bean!=null){
            tvCertify.setVisibility(View.GONE);
            llState.setVisibility(View.VISIBLE);
            // This visibility is overridden below by the disable flag, so setScan is still called
            // for a disabled doctor.
            ivScan.setVisibility(View.VISIBLE);
            ScanUtil.setScan(bean,getActivity(),ivScan);
            if (user!=null){
                tvName.setText(user.getName());
            }
            tvHospital.setText(bean.getHospital());
            tvDep.setText(bean.getDepartment());
            tvGrade.setText(bean.getGrade());
            // Example: a cached bean with isDisable() true shows 认证中 and hides the scan icon;
            // false shows 已认证 and shows it.
            tvCertifyState.setText(bean.isDisable()?"认证中":"已认证");
            if (bean.isDisable()){
                ivScan.setVisibility(View.GONE);
            }else{
                ivScan.setVisibility(View.VISIBLE);
            }
        }else{
            // Without a doctor record the name is still shown when the user has one, while the
            // details row and scan icon are hidden and the certify link is shown.
            if (user!=null&&user.getName()!=null){
                tvName.setText(user.getName());
            }
            llState.setVisibility(View.GONE);
            tvCertify.setVisibility(View.VISIBLE);
            ivScan.setVisibility(View.GONE);
        }
    }

    /**
     * Last value reported by onHiddenChanged; it defaults to false, so the first onResume checks
     * login.
     */
    boolean isHideState;

    /**
     * Called when this fragment is shown or hidden through fragment transactions, where onResume
     * does not run, so cached data is repainted on show. Login is judged here by
     * Config.LOGIN_STATE rather than the user id, and no server refresh is made.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHideState = hidden;
        if (!hidden){
            resumeData();
            if (!Config.LOGIN_STATE){
                ToastUtil.showMessage("账户未登录");
                Intent intent = new Intent();
                intent.setAction(Config.LOGIN_AGAIN);
                getContext().sendBroadcast(intent);
            }
        }
    }
}

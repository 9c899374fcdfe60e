/*
 * Signs a doctor in with an 11-character phone number and a password of at least six characters,
 * then loads profile data into AppManager. A successful sign-in stores the login id, session
 * cookies and credentials. It then fires three follow-up requests for doctor info, user status and
 * a token. Only the user-status request closes the progress dialog and opens MainActivity, whether
 * or not it returns data. The screen also toggles password visibility, records a remember-me flag,
 * links to password recovery and registration, and opens MainActivity flagged as not logged in
 * when back is pressed.
 */
package com.peldetix.doctors.views.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldetix.doctors.AppManager;
import com.peldetix.doctors.Config;
import com.peldetix.doctors.R;
import com.peldetix.doctors.lzy.apiserver.HttpService;
import com.peldetix.doctors.lzy.bean.DoctorBean;
import com.peldetix.doctors.lzy.bean.User;
import com.peldetix.doctors.lzy.bean.UserStatus;
import com.peldetix.doctors.lzy.util.ToastUtil;
import com.peldetix.doctors.lzy.widget.ECProgressDialog;
import com.peldetix.doctors.lzy.xutils.MyCallBack;

import java.net.HttpCookie;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.cookie.DbCookieStore;

public class LoginActivity extends Activity {

    /**
     * Set to the newest created instance in onCreate; the recovery link uses it as the Intent
     * context.
     */
    public static LoginActivity instance = null;
    @BindView(R.id.tv_remember)
    CheckBox checkBox;
    //控件
    @BindView(R.id.register_phone)
    EditText etPhone;
    @BindView(R.id.register_pass)
    EditText etPwd;
    @BindView(R.id.switch_pwd)
    CheckedTextView switchPwd;

    /**
     * Starts false on every creation and flips on each tap of the remember box, with every new
     * value written to AppManager.
     */
    private boolean isRem;
    private boolean pwdVisible;
    /**
     * Created per login attempt; whether it is still showing tells initUser's onFinished if
     * MainActivity has already been opened.
     */
    private ECProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        instance = this;
        // Prefills the phone field with the saved user name when one exists.
        if(AppManager.getUserName()!=null) {
            etPhone.setText(AppManager.getUserName());
        }
    }

    @OnClick({R.id.login_btn, R.id.login_miss, R.id.switch_pwd, R.id.login_register, R.id.tv_remember})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_btn:
                if (isWrong(etPhone)) {
                    ToastUtil.showMessage("请输入正确的11位手机用户名");
                    break;
                }
                // Length is checked on the raw text, so spaces count toward the six characters.
                if (etPwd.getText().toString().length() < 6) {
                    ToastUtil.showMessage("请输入至少6位的密码");
                    break;
                }
                dialog = new ECProgressDialog(this);
                dialog.show();
                HttpService.signIn(etPhone.getText().toString(),etPwd.getText().toString(), new MyCallBack<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        try {
                            // The server marks success with a "success" key holding the login id;
                            // any reply without it is treated as wrong credentials.
                            if(result.has("success")){
                                ToastUtil.showMessage("登录成功");
                                Config.LOGIN_STATE = true;
                                Config.LOGIN_ID = result.getString("success");
                                // Cookies are read from xUtils' shared cookie store right after
                                // sign-in so AppManager can keep the session.
                                List<HttpCookie> cookies = DbCookieStore.INSTANCE.getCookies();
                                AppManager.setUseId(Config.LOGIN_ID);
                                AppManager.setSessionCookie(cookies);
                                AppManager.saveUser(etPhone.getText().toString(),etPwd.getText().toString());
                                etPwd.setText("");
                                // These three requests are issued back to back without waiting on
                                // one another; only initUser closes the dialog and navigates.
                                initDoctor();
                                initUser();
                                HttpService.getToken(new MyCallBack<JSONObject>() {
                                    @Override
                                    public void onSuccess(JSONObject result) {
                                        try {
                                            if(result.has("success")){
                                                AppManager.setToken(result.getString("success"));
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }else{
                                ToastUtil.showMessage("账号或密码错误");
                                dialog.dismiss();
                            }
                        } catch (JSONException e) {
                            // A malformed reply is reported as a network fault, and the dialog
                            // closes so the user can retry.
                            ToastUtil.showMessage("网络异常");
                            dialog.dismiss();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // Transport failures end the attempt the same way.
                        super.onError(ex, isOnCallback);
                        ToastUtil.showMessage("网络异常");
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.login_miss:
                startActivity(new Intent(instance, MissActivity.class));
                break;
            case R.id.switch_pwd:
                switchPwd.toggle();
                // The flag mirrors the toggle's checked state: plain text when true, masked when
                // false.
                pwdVisible = !pwdVisible;
                if (pwdVisible) {
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    break;
                }
                etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                break;
            case R.id.login_register:
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
                break;
            case R.id.tv_remember:
                isRem = !isRem;
                AppManager.setRem(isRem);
                break;
        }
    }

    private void initUser() {
        HttpService.getUserStatus(new MyCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    if(result.has("success")){
                        // The "success" object is re-serialized and parsed into UserStatus with
                        // fastjson; only its User part is saved.
                        JSONObject jsonObject = result.getJSONObject("success");
                        UserStatus bean = com.alibaba.fastjson.JSONObject.parseObject(jsonObject.toString(),UserStatus.class);
                        User user = bean.getUser();
                        AppManager.saveUserInfo(user);
                        // Dismissing before navigating makes onFinished see the dialog closed, so
                        // MainActivity is not opened a second time.
                        dialog.dismiss();
                        startActivity(new Intent(LoginActivity.this,MainActivity.class));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                // 没有取到用户信息时也进入首页（已登录）
                if (dialog.isShowing()) {
                    dialog.dismiss();
                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                }
            }
        });
    }

    protected boolean isWrong(EditText et) {
        // Trim applies only to the emptiness test; the length test counts the raw text, so "138
        // 0013 800" (12 characters) fails, as does a padded 11-digit number.
        return TextUtils.isEmpty(et.getText().toString().trim()) || et.getText().toString().length() != 11;
    }

    private void initDoctor() {
        // Saves the doctor profile only when a "success" object comes back; this request neither
        // closes the dialog nor navigates.
        HttpService.getDoctorBySelf(new MyCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    if (result.has("success")) {
                        String jsonObj = result.getJSONObject("success").toString();
                        DoctorBean bean = com.alibaba.fastjson.JSONObject.parseObject(jsonObj,DoctorBean.class);
                        AppManager.saveDoctorInfo(bean);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    @Override
    public void onBackPressed() {
        // super finishes the screen, then MainActivity is started with the extra unlogin set to
        // true.
        super.onBackPressed();
        startActivity(new Intent(this,MainActivity.class).putExtra("unlogin",true));
    }
}

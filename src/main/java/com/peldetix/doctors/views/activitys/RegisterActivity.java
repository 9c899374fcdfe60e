/*
 * Handles account registration with a phone number, a password typed twice, and a verification
 * code. After local checks, signUp is sent; on success the credentials are saved and signIn runs
 * at once. That sign-in stores the login ID and the cookies from the xUtils cookie store, starts
 * initUser, and moves on to CertifyActivity. The get-code button either opens a picture-code
 * dialog (when needIVCode is set) or starts a countdown on the button and requests an SMS code.
 * The register button's enabled state follows the agreement checkbox through isAgree.
 */
package com.peldetix.doctors.views.activitys;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldetix.doctors.AppManager;
import com.peldetix.doctors.Config;
import com.peldetix.doctors.R;
import com.peldetix.doctors.lzy.apiserver.HttpService;
import com.peldetix.doctors.lzy.bean.User;
import com.peldetix.doctors.lzy.bean.UserStatus;
import com.peldetix.doctors.lzy.util.ToastUtil;
import com.peldetix.doctors.lzy.view.ClockTextView;
import com.peldetix.doctors.lzy.widget.ECAlertDialog;
import com.peldetix.doctors.lzy.xutils.MyCallBack;

import java.net.HttpCookie;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.cookie.DbCookieStore;

public class RegisterActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.register_phone)
    EditText mRegisterPhone;
    @BindView(R.id.register_pass)
    EditText etPwd;
    @BindView(R.id.register_pass_conf)
    EditText etPwdAgain;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.get_code)
    TextView tvGetCode;
    @BindView(R.id.et_verification_code)
    EditText mVCode;
    /**
     * Starts false and is inverted on each check_agree click; the new value is copied straight to
     * tvRegister's enabled state.
     */
    boolean isAgree;

    /**
     * This dialog and the five views below are created on each get_code click in the needIVCode
     * branch; onClick uses them, so they hold nothing until that dialog has been built.
     */
    private ECAlertDialog dialog;
    private ImageView ivClose;
    private ImageView ivCode;
    private EditText etCode;
    private ImageView ivSwitch;
    private TextView tvSure;
    /**
     * Defaults to false, so get_code takes the SMS countdown branch unless this is set to true.
     */
    private boolean needIVCode;//获取验证码直接拿验证码还是需要再获取一个图形验证码，进行显示验证

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Binding must come before any click, since it fills the @BindView fields and wires the
        // @OnClick handler below.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_login, R.id.tv_register, R.id.get_code, R.id.rules, R.id.check_agree})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_login:
                finish();
                break;
            case R.id.tv_register:
                // Checks run in order: phone format, empty password, mismatch, then length; the
                // first one that fails stops registration, and only if all pass is signUp sent.
                if (isWrong(mRegisterPhone)) {
                    // A non-cancellable alert, so the user must press OK, which also clears the
                    // phone field for re-entry.
                    ECAlertDialog myDialog = ECAlertDialog.buildAlert(RegisterActivity.this, getString(R.string.input_11_phone), getString(R.string.ok), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            mRegisterPhone.setText("");
                        }
                    });
                    myDialog.setCancelable(false);
                    myDialog.setCanceledOnTouchOutside(false);
                    myDialog.show();
                } else if (etPwd.getText().toString().trim().equals("")) {
                    ToastUtil.showMessage("密码不能为空");
                    return;
                } else if (!etPwd.getContext().toString().trim().equals("") && !etPwd.getText().toString().equals(etPwdAgain.getText().toString())) {
                    ToastUtil.showMessage("两次密码不一致");
                    return;
                } else if (etPwd.getText().toString().length() < 6) {
                    ToastUtil.showMessage("密码至少设置为6位");
                    return;
                } else {
                    // The verification code is sent as typed; it is not checked locally.
                    HttpService.signUp(mRegisterPhone.getText().toString(), etPwd.getText().toString(), mVCode.getText().toString(), new MyCallBack<JSONObject>() {
                        @Override
                        public void onSuccess(JSONObject result) {
                            super.onSuccess(result);
                            // A server "error" object has its "message" shown; if the response has
                            // neither "error" nor "success", it is only logged below.
                            if (result.has("error")) {
                                try {
                                    ToastUtil.showMessage(result.getJSONObject("error").getString("message"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else if (result.has("success")) {
                                ToastUtil.showMessage("注册成功");
                                // The phone and password are saved before sign-in, and sign-in
                                // reads the user name back from AppManager.
                                AppManager.saveUser(mRegisterPhone.getText().toString(), etPwd.getText().toString());
                                //注册成功直接登录
                                HttpService.signIn(AppManager.getUserName(), etPwd.getText().toString(), new
                                        MyCallBack<JSONObject>() {
                                            @Override
                                            public void onSuccess(JSONObject result) {
                                                if (result.has("success")) {
                                                    try {
                                                        // The "success" value of the sign-in response
                                                        // becomes the login ID; the cookies are read from
                                                        // DbCookieStore only after this response arrives, so
                                                        // the store is read after the sign-in call returns.
                                                        Config.LOGIN_ID = result.getString("success");
                                                        List<HttpCookie> cookies = DbCookieStore.INSTANCE.getCookies();
                                                        AppManager.setUseId(Config.LOGIN_ID);
                                                        AppManager.setSessionCookie(cookies);
                                                        // initUser is asynchronous, so CertifyActivity
                                                        // starts and this screen finishes without waiting
                                                        // for the user details.
                                                        initUser();
                                                        startActivity(new Intent(RegisterActivity.this, CertifyActivity.class));
                                                        finish();
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                        });
                            }
                            // Every sign-up response is logged, whichever branch it took.
                            Log.i("tag", result.toString());
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            super.onError(ex, isOnCallback);
                        }
                    });
                }
                break;
            case R.id.get_code:
                if (needIVCode) {
                    dialog = new ECAlertDialog(RegisterActivity.this);
                    //加载显示窗口的布局
                    View v = getLayoutInflater().inflate(R.layout.code_dialog, null);
                    // 设置点击按钮的相关属性
                    ivClose = (ImageView) v.findViewById(R.id.iv_close);
                    ivCode = (ImageView) v.findViewById(R.id.iv_code);
                    etCode = (EditText) v.findViewById(R.id.et_iv_code);
                    ivSwitch = (ImageView) v.findViewById(R.id.switch_code);
                    tvSure = (TextView) v.findViewById(R.id.tv_sure);
                    ivClose.setOnClickListener(this);
                    ivSwitch.setOnClickListener(this);
                    tvSure.setOnClickListener(this);
                    //设置对话框属性
                    dialog.setContentView(v);
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setTitle(null);
                    dialog.show();
                } else {
                    // The countdown on tvGetCode (60000 and 1000) starts before the request, so
                    // repeated taps meet a running timer at once.
                    final ClockTextView clockTextView = new ClockTextView(tvGetCode, 60000, 1000);
                    clockTextView.start();
                    HttpService.getSignUpCode(mRegisterPhone.getText().toString(), new MyCallBack<JSONObject>() {
                        @Override
                        public void onSuccess(JSONObject result) {
                            // Any response without "success" counts as failure. The timer is
                            // cancelled and onFinish is called directly, so whatever onFinish does
                            // to the button happens now instead of after 60000 ms.
                            if (result.has("success")) {
                                ToastUtil.showMessage("验证码已发送，请查收");
                            } else {
                                ToastUtil.showMessage("请求验证码失败");
                                clockTextView.cancel();
                                clockTextView.onFinish();
                            }
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            // Network errors reset the countdown the same way as a failed
                            // response.
                            super.onError(ex, isOnCallback);
                            ToastUtil.showMessage("请求验证码失败");
                            clockTextView.cancel();
                            clockTextView.onFinish();
                        }
                    });
                }
                break;
            case R.id.rules:
                startActivity(new Intent(RegisterActivity.this, UserRuleActivity.class));
                break;
            case R.id.check_agree:
                isAgree = !isAgree;
                tvRegister.setEnabled(isAgree);
                break;
            case R.id.parent_phone:
                mRegisterPhone.requestFocus();
                break;
            case R.id.parent_pass:
                etPwd.requestFocus();
                break;
            default:
                break;
        }

    }

    /**
     * Checks the fields in the given order and marks only the first one that is empty after
     * trimming with a red error, then returns true; with no fields, or when none are empty, it
     * returns false.
     */
    protected boolean isEmpty(EditText... ets) {

        for (EditText et : ets) {
            if (TextUtils.isEmpty(et.getText().toString().trim())) {
                et.setError(Html.fromHtml("<font color='red'>" + "该位置输入不能为空" + "</font>"));
                return true;
            }
        }
        return false;
    }

    /**
     * True when the trimmed text is empty or the untrimmed text is not exactly 11 characters; e.g.
     * "   " gives true and "12345678901" gives false.
     */
    protected boolean isWrong(EditText et) {
        return TextUtils.isEmpty(et.getText().toString().trim()) || et.getText().
                toString().length() != 11 ? true : false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dialog.dismiss();
                break;
            case R.id.switch_code:
                ToastUtil.showMessage("切换图形验证码");
                break;
            case R.id.tv_sure:
                etCode.getText().toString().trim();
                //Todo验证图形验证码
                ToastUtil.showMessage("验证图形验证码成功后在自动获取验证吗");
                dialog.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Requests the user status, parses its "success" object with fastjson into UserStatus, and
     * saves the contained User through AppManager; a response without "success" saves nothing, and
     * JSON errors are only printed.
     */
    private void initUser() {
        HttpService.getUserStatus(new MyCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    if (result.has("success")) {
                        JSONObject success = result.getJSONObject("success");
                        UserStatus userStatus = com.alibaba.fastjson.JSONObject.parseObject(success.toString(), UserStatus.class);
                        User user = userStatus.getUser();
                        AppManager.saveUserInfo(user);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}

/*
 * Resets the account password with a verification code sent to a phone number. doClick handles
 * three bound views. The code button starts a 60-second countdown on itself and requests a reset
 * code. The switch toggles whether the new password is shown in plain text. The confirm button
 * validates the phone, password and code, then calls HttpService.resetPwd. A successful reset logs
 * the user out, opens LoginActivity and closes this screen.
 */
package com.peldetix.doctors.views.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldetix.doctors.R;
import com.peldetix.doctors.base.AbsBaseActivity;
import com.peldetix.doctors.lzy.apiserver.HttpService;
import com.peldetix.doctors.lzy.util.LogOutUtil;
import com.peldetix.doctors.lzy.util.ToastUtil;
import com.peldetix.doctors.lzy.view.ClockTextView;
import com.peldetix.doctors.lzy.xutils.MyCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordActivity extends AbsBaseActivity {
    @BindView(R.id.tv_topbar_title)
    TextView mTitle;
    @BindView(R.id.img_left)
    ImageView mBack;
    @BindView(R.id.img_right)
    ImageView mRight;
    @BindView(R.id.switch_pwd)
    Checkable switchPwd;

    @BindView(R.id.et_new_pwd)
    EditText etPwd;
    /**
     * This flag starts false, so the first switch click shows the password as typed. It is flipped
     * together with switchPwd.toggle() so the switch state and the text mode stay in step.
     */
    private boolean pwdVisible;

    @BindView(R.id.et_phone)
    EditText mPhoneText;
    @BindView(R.id.et_verification_code)
    EditText mVCode;
    @BindView(R.id.code_nums)
    TextView tvGetCode;

    public static Intent newIntent(Context context) {
        return new Intent(context, ChangePasswordActivity.class);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mTitle.setText("修改密码");
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The right icon is hidden and no right-side action is wired on this screen.
        mRight.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_pwd;
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @OnClick({R.id.code_nums, R.id.tv_ok, R.id.switch_pwd})
    public void doClick(View v) {
        // Each case validates first and returns early on the first failed check, so only one
        // message shows per click.
        switch (v.getId()) {
            case R.id.code_nums:
                if (isWrong(mPhoneText)) {
                    ToastUtil.showMessage("请输入11位手机号码");
                    return;
                }
                // The countdown starts before the request is sent, so the button changes at once;
                // it is given 60 000 ms total in 1 000 ms steps. Both failure paths below undo it.
                final ClockTextView clockTextView = new ClockTextView(tvGetCode, 60 * 1000, 1000);
                clockTextView.start();
                HttpService.getPwdResetCode(mPhoneText.getText().toString(), new MyCallBack<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        // The reply counts as success only if it has a "success" key. Any other
                        // reply is treated as a failure.
                        if (result.has("success")) {
                            ToastUtil.showMessage("已发送验证，请注意查收");

                        } else {
                            ToastUtil.showMessage("请求验证码失败");
                            // cancel() stops the ticks. Calling onFinish() directly runs the
                            // finish handling now instead of after the remaining time, so the code
                            // can be requested again at once.
                            clockTextView.cancel();
                            clockTextView.onFinish();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        ToastUtil.showMessage("请求验证码失败");
                        clockTextView.cancel();
                        clockTextView.onFinish();
                    }
                });
                break;
            case R.id.switch_pwd:
                switchPwd.toggle();
                pwdVisible = !pwdVisible;
                if (pwdVisible) {
                    // HideReturnsTransformationMethod shows the characters as typed;
                    // PasswordTransformationMethod masks them again.
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            case R.id.tv_ok:
                if (isWrong(mPhoneText)) {
                    ToastUtil.showMessage("请输入11位手机号码");
                    return;
                }
                // The trimmed check rejects whitespace-only input. The length check below uses the
                // untrimmed text, so "ab" plus four spaces (6 chars) passes and is sent as is.
                if (etPwd.getText().toString().trim().equals("")) {
                    ToastUtil.showMessage("密码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(mVCode.getText().toString().trim())) {
                    ToastUtil.showMessage("验证码不能为空");
                    return;
                }
                if (etPwd.getText().toString().length() < 6) {
                    ToastUtil.showMessage("请输入至少6位的密码");
                    return;
                }
                // All three values are sent untrimmed, exactly as typed.
                HttpService.resetPwd(mPhoneText.getText().toString(), etPwd.getText().toString(), mVCode.getText().toString(), new MyCallBack<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        if (result.has("success")) {
                            Toast.makeText(ChangePasswordActivity.this, "重置密码成功", Toast.LENGTH_LONG).show();
                            // The logout runs before LoginActivity is started. finish() then
                            // removes this screen so back does not return to it.
                            LogOutUtil.logout();
                            startActivity(new Intent(ChangePasswordActivity.this, LoginActivity.class));
                            finish();
                        } else if (result.has("error")) {
                            try {
                                ToastUtil.showMessage(result.getJSONObject("error").getString("message"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                break;
            default:
                break;
        }
    }
}

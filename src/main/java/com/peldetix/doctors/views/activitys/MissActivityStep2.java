package com.peldetix.doctors.views.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldetix.doctors.R;
import com.peldetix.doctors.lzy.apiserver.HttpService;
import com.peldetix.doctors.lzy.util.ToastUtil;
import com.peldetix.doctors.lzy.xutils.MyCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class MissActivityStep2 extends AppCompatActivity implements TextWatcher {
    @BindView(R.id.et_miss_pwd)
    EditText mPwdText;
    @BindView(R.id.et_miss_pwd_conf)
    EditText mPwdConfText;
    @BindView(R.id.tv_miss_pwd_complete)
    TextView mComplete;
    @BindView(R.id.top_back)
    ImageView mBack;
    @BindView(R.id.top_text)
    TextView mTitle;
    private String code;
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_miss2);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        code = intent.getStringExtra("code");
        phone = intent.getStringExtra("phone");

        mTitle.setText("重置密码");
        mPwdText.addTextChangedListener(this);
        mPwdConfText.addTextChangedListener(this);

    }

    @OnClick({R.id.tv_miss_pwd_complete, R.id.top_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_miss_pwd_complete://完成
                if (mPwdText.getText().toString().trim().length() < 6) {
                    ToastUtil.showMessage("密码至少设置为6位");
                } else {
                    if (!mPwdText.getText().toString().equals(mPwdConfText.getText().toString())) {
                        ToastUtil.showMessage("两次密码输入不一致");
                    } else {
                        if (mPwdConfText.getText().toString().length() < 6) {
                            ToastUtil.showMessage("密码至少设置为6位");
                        } else {
                            HttpService.resetPwd(phone, mPwdText.getText().toString(), code, new MyCallBack<JSONObject>() {
                                @Override
                                public void onSuccess(JSONObject result) {
                                    if (result.has("success")) {
                                        Toast.makeText(LoginActivity.instance, "重置密码成功", Toast.LENGTH_LONG).show();
                                        finish();
                                    } else {
                                        try {
                                            String msg = result.getJSONObject("error").getString("message");
                                            ToastUtil.showMessage(msg);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            ToastUtil.showMessage("重置密码失败");
                                        }

                                    }

                                    Log.e("tag", "result================================" + result.toString());
                                }
                            });
                        }
                    }
                }
                break;
            case R.id.top_back://返回键
                finish();
                break;
        }
    }


    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (mPwdText.getText().length() > 0 && mPwdConfText.getText().length() > 0) {
            mComplete.setBackgroundResource(R.drawable.shape_register_btn_pet);
        } else {
            mComplete.setBackgroundResource(R.drawable.shape_register_btn_32);
        }
    }


    // 判断是否为空
    protected boolean isEmpty(EditText... ets) {
        boolean empty = false;
        for (EditText et : ets) {
            if (TextUtils.isEmpty(et.getText().toString().trim())) {
                et.setError(Html.fromHtml("<font color='red'>该位置输入不能为空</font>"));
                empty = true;
                break;
            }
        }
        return empty;
    }

    // 验证电话号码是否格式正确
    protected boolean isWrong(EditText et) {
        return TextUtils.isEmpty(et.getText().toString().trim()) || et.getText().toString().length() != 11;
    }

}

package com.peldetix.doctors.views.activitys;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldetix.doctors.R;
import com.peldetix.doctors.lzy.apiserver.HttpService;
import com.peldetix.doctors.lzy.util.ToastUtil;
import com.peldetix.doctors.lzy.view.ClockTextView;
import com.peldetix.doctors.lzy.widget.ECAlertDialog;
import com.peldetix.doctors.lzy.xutils.MyCallBack;

import org.json.JSONObject;

public class MissActivity extends AppCompatActivity implements TextWatcher, View.OnClickListener {

    @BindView(R.id.et_phone)
    EditText mPhoneText;
    @BindView(R.id.et_vcode)
    EditText mVCode;
    @BindView(R.id.tv_miss_next)
    TextView mNext;
    @BindView(R.id.top_back)
    ImageView mBack;
    @BindView(R.id.top_text)
    TextView mTitle;
    @BindView(R.id.code_nums)
    TextView tvGetCode;

    private ImageView ivClose;
    private ImageView ivCode;
    private EditText etCode;
    private ImageView ivSwitch;
    private TextView tvSure;

    private boolean needIVCode = false;
    private ECAlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_miss);
        ButterKnife.bind(this);

        mTitle.setText("获取验证码");
        mPhoneText.addTextChangedListener(this);
        mVCode.addTextChangedListener(this);
    }

    @OnClick({R.id.code_nums, R.id.tv_miss_next, R.id.top_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.code_nums: //获取验证码
                if (needIVCode) {
                    dialog = new ECAlertDialog(this);

                    View contentView = this.getLayoutInflater().inflate(R.layout.code_dialog, null);
                    ivClose = (ImageView) contentView.findViewById(R.id.iv_close);
                    ivCode = (ImageView) contentView.findViewById(R.id.iv_code);
                    etCode = (EditText) contentView.findViewById(R.id.et_iv_code);
                    ivSwitch = (ImageView) contentView.findViewById(R.id.switch_code);
                    tvSure = (TextView) contentView.findViewById(R.id.tv_sure);

                    ivClose.setOnClickListener(this);
                    ivSwitch.setOnClickListener(this);
                    tvSure.setOnClickListener(this);

                    dialog.setContentView(contentView);
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setTitle(null);
                    dialog.show();

                } else {
                    if (isWrong(mPhoneText)) {
                        ECAlertDialog myDialog = ECAlertDialog.buildAlert(MissActivity.this,
                                getString(R.string.input_11_phone),
                                getString(R.string.ok),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        mPhoneText.setText("");
                                    }
                                });
                        myDialog.setCancelable(false);
                        myDialog.setCanceledOnTouchOutside(false);
                        myDialog.show();
                    } else {
                        final ClockTextView clockTextView = new ClockTextView(tvGetCode, 60000, 1000);
                        clockTextView.start();

                        HttpService.getPwdResetCode(mPhoneText.getText().toString(), new MyCallBack<JSONObject>() {
                            @Override
                            public void onSuccess(JSONObject result) {
                                if (result.has("success")) {
                                    ToastUtil.showMessage("已发送验证，请注意查收");
                                } else {
                                    ToastUtil.showMessage("请求验证码失败");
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

                    }
                }
                break;
            case R.id.tv_miss_next://下一步
                if (isWrong(mPhoneText)) {
                    ECAlertDialog myDialog = ECAlertDialog.buildAlert(MissActivity.this,
                            getString(R.string.input_11_phone),
                            getString(R.string.ok),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    mPhoneText.setText("");
                                }
                            });
                    myDialog.setCancelable(false);
                    myDialog.setCanceledOnTouchOutside(false);
                    myDialog.show();
                } else {
                    if(mVCode.getText().toString().trim().equals("")){
                        ToastUtil.showMessage("请输入验证码");
                        return;
                    }else {

                        startActivity(new Intent(MissActivity.this,MissActivityStep2.class)
                                .putExtra("code",mVCode.getText().toString())
                                .putExtra("phone",mPhoneText.getText().toString()));
                        finish();
                    }

                }
                break;
            case R.id.top_back://返回键
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (mPhoneText.getText().length() > 0 && mVCode.getText().length() > 0) {
            mNext.setBackgroundResource(R.drawable.shape_register_btn_pet);
        } else {
            mNext.setBackgroundResource(R.drawable.shape_register_btn_32);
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
                String codeStr = etCode.getText().toString().trim();
                ToastUtil.showMessage("验证图形验证码成功后在自动获取验证吗");
                dialog.dismiss();
                break;
        }
    }
}

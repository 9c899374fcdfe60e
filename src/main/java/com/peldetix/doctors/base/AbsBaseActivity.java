/*
 * Base for screens: onCreate runs initViewsBefore, sets the layout from getLayoutId, binds views
 * with ButterKnife and then calls initViews, so subclasses can touch bound fields from initViews
 * on. While resumed, it listens for the Config.LOGIN_AGAIN broadcast and opens LoginActivity. It
 * also offers a reusable progress dialog, input checks for EditTexts, and camera or gallery
 * launches whose results come back to the subclass's onActivityResult.
 */
package com.peldetix.doctors.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.TextUtils;
import android.widget.EditText;

import com.peldetix.doctors.Config;
import com.peldetix.doctors.lzy.widget.ECProgressDialog;
import com.peldetix.doctors.views.activitys.LoginActivity;

import butterknife.ButterKnife;

/**
 * Desc : 所有页面的基类
 */
public abstract class AbsBaseActivity extends AppCompatActivity {

    private ECProgressDialog mProgressDialog;

    // 收到“重新登录”广播时打开登录页（只在前台页面注册）
    private final BroadcastReceiver mLoginAgainReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            startActivity(new Intent(AbsBaseActivity.this, LoginActivity.class));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hook that runs before the layout is set and before binding, so bound fields are still
        // null inside overrides.
        initViewsBefore(savedInstanceState);
        setContentView(getLayoutId());
        // Binding must follow setContentView, because the views it looks up come from that layout.
        ButterKnife.bind(this);
        initViews(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause must stay paired; unregistering a receiver
        // that was never registered throws IllegalArgumentException.
        registerReceiver(mLoginAgainReceiver, new IntentFilter(Config.LOGIN_AGAIN));
    }

    @Override
    protected void onPause() {
        unregisterReceiver(mLoginAgainReceiver);
        super.onPause();
    }

    protected abstract int getLayoutId();

    protected abstract void initViews(Bundle savedInstanceState);

    protected void initViewsBefore(Bundle savedInstanceState) {
    }

    protected void showECProgressDialog(String msg) {
        // One dialog per activity, created lazily and reused; later calls only change its message.
        if (mProgressDialog == null) {
            mProgressDialog = new ECProgressDialog(this);
        }
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }

    protected void dismissECProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    // 判断是否为空
    protected boolean isEmpty(EditText... ets) {
        // Stops at the first blank field (whitespace-only counts as blank), so only that field
        // gets the error mark.
        for (EditText et : ets) {
            if (TextUtils.isEmpty(et.getText().toString().trim())) {
                et.setError(Html.fromHtml("<font color='red'>该位置输入不能为空</font>"));
                return true;
            }
        }
        return false;
    }

    // 验证电话号码是否格式正确
    protected boolean isWrong(EditText et) {
        // True for blank input or for any untrimmed length other than 11; for example, a
        // 10-character entry counts as wrong.
        return TextUtils.isEmpty(et.getText().toString().trim()) || et.getText().toString().length() != 11;
    }

    // 拍照，结果在 onActivityResult 中以 Config.CROP_PHOTO 返回
    protected void takePhoto() {
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), Config.CROP_PHOTO);
    }

    // 从相册选图，结果在 onActivityResult 中以 Config.REQUEST_FILE 返回
    protected void getPhotoFromFile() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, Config.REQUEST_FILE);
    }

    // 相机返回的缩略图，没有时返回 null
    protected Bitmap getBitmapFromActivityResult(int requestCode, int resultCode, Intent data) {
        // Null for results of other requests, for cancelled captures, or for an Intent without
        // extras; otherwise the camera thumbnail is read from the "data" extra.
        if (requestCode != Config.CROP_PHOTO || resultCode != RESULT_OK
                || data == null || data.getExtras() == null) {
            return null;
        }
        Object bitmap = data.getExtras().get("data");
        return bitmap instanceof Bitmap ? (Bitmap) bitmap : null;
    }
}

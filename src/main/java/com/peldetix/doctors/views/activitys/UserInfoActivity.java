/*
 * Lets the signed-in user see and edit their own profile. It shows the avatar and name cached in
 * AppManager.getUserInfo() and sends taps to the name, password and phone screens, or to a popup
 * menu for picking a new avatar. A new avatar arrives in onActivityResult from either a file pick
 * (Config.REQUEST_FILE) or a crop (Config.CROP_PHOTO). Both paths write an image file and upload
 * it with HttpService.upLoadFile, then register the returned id and ext with updateUserAvatar, and
 * finally copy them into the cached user so that later reads see the new portrait.
 */
package com.peldetix.doctors.views.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.PopupMenu;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldetix.doctors.AppManager;
import com.peldetix.doctors.Config;
import com.peldetix.doctors.R;
import com.peldetix.doctors.base.AbsBaseActivity;
import com.peldetix.doctors.lzy.apiserver.HttpService;
import com.peldetix.doctors.lzy.bean.User;
import com.peldetix.doctors.lzy.util.FileUtils;
import com.peldetix.doctors.lzy.util.ImageUtils;
import com.peldetix.doctors.lzy.util.ToastUtil;
import com.peldetix.doctors.lzy.xutils.BaseBean;
import com.peldetix.doctors.lzy.xutils.MyCallBack;
import com.peldetix.doctors.uitls.Tools;
import com.bumptech.glide.Glide;

import java.io.File;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoActivity extends AbsBaseActivity {

    /**
     * Request code for the name screen. onActivityResult tests it before the Config codes, so it
     * must not equal either of them or those results would be taken as a name change.
     */
    private static final int UPDATE_NAME = 1001;

    @BindView(R.id.tv_topbar_title)
    TextView mTitle;
    @BindView(R.id.img_left)
    ImageView mBack;
    @BindView(R.id.img_right)
    ImageView mRight;

    @BindView(R.id.img_head)
    ImageView ivAvatar;
    @BindView(R.id.rl_name)
    RelativeLayout mName;
    @BindView(R.id.rl_change_pwd)
    RelativeLayout mPwd;
    @BindView(R.id.rl_phone)
    RelativeLayout mPhone;
    @BindView(R.id.rl_head)
    RelativeLayout mHead;
    @BindView(R.id.tv_user_title)
    TextView tvName;

    /**
     * Carries no extras, because everything shown here is read from the cached user.
     */
    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_info;
    }

    @Override
    protected void initViews(final Bundle savedInstanceState) {
        mTitle.setText("基本信息");
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mRight.setVisibility(View.GONE);

        // With no cached user, the avatar and name stay at their layout defaults.
        User user = AppManager.getUserInfo();
        if (user != null) {
            User.ImageID image = user.getPortraitImage();
            if (image != null) {
                Glide.with(this).load(ImageUtils.getImgUrl(image.getId(), image.getExt())).error(R.mipmap.default_icon).into(ivAvatar);
            } else {
                // Glide is given an empty model here so that the error drawable, the default icon,
                // is what appears.
                Glide.with(this).load("").error(R.mipmap.default_icon).into(ivAvatar);
            }
            tvName.setText(user.getName());
        }
    }


    @OnClick({R.id.img_head, R.id.rl_name, R.id.rl_change_pwd, R.id.rl_phone})
    void click(View view) {
        switch (view.getId()) {
            case R.id.img_head:

                // The popup is anchored to the tapped avatar, and each choice hands off to
                // takePhoto or getPhotoFromFile.
                PopupMenu popupMenu = new PopupMenu(this, view);
                popupMenu.inflate(R.menu.menu_pic);
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {

                            case R.id.action_camera:
                                takePhoto();

                                break;
                            case R.id.action_photos:
                                getPhotoFromFile();

                                break;
                            case R.id.action_cancel:
                                popupMenu.dismiss();

                                break;
                        }

                        // Returning false reports the item click as not consumed for every item.
                        return false;
                    }
                });

                popupMenu.show();
                break;
            case R.id.rl_name:
                // Started for a result so that the new name comes back under UPDATE_NAME.
                startActivityForResult(new Intent(this, ChangeNameActivity.class), UPDATE_NAME);
                break;
            case R.id.rl_change_pwd:
                startActivity(new Intent(this, ChangePasswordActivity.class));
                break;
            // This is the last case, so its missing break lets nothing fall through.
            case R.id.rl_phone:
                startActivity(new Intent(this, ChangePhoneActivity.class));
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored. Once the result is RESULT_OK, the data intent is assumed
        // to be non-null in every branch.
        if (resultCode == RESULT_OK) {
            if (requestCode == UPDATE_NAME) {
                // Only the label changes here; the cached user is not updated by this branch.
                String name = data.getStringExtra("name");
                tvName.setText(name);
            } else if (requestCode == Config.REQUEST_FILE) {
                Uri uri = data.getData();
                Log.e("uri", uri.toString());
                try {
                    String url = ImageUtils.getRealFilePath(this, uri);
                    File file = new File(url);
                    // The extension is fixed at png because the picked image is re-encoded as PNG
                    // below, whatever its source format.
                    String fileExtName = "png";// 下面按 PNG 保存
                    // The base name is the current time in milliseconds; a value N gives the cache
                    // file N.png.
                    String fileName = System.currentTimeMillis() + "";

                    // The picked file is decoded and then saved into the cache directory as a
                    // quality-100 PNG. That new path, not the original file, is what gets
                    // uploaded.
                    Bitmap bitmap = ImageUtils.getSmallBitmap(url);
                    String newUrl = ImageUtils.getSaveImageFile(bitmap, 100, Bitmap.CompressFormat.PNG, this.getCacheDir().getAbsolutePath(), fileName + "." + fileExtName);

                    HttpService.upLoadFile(newUrl, fileName, fileExtName, new MyCallBack<JSONObject>() {
                        @Override
                        public void onSuccess(JSONObject result) {
                            try {
                                if (result.has("success")) {
                                    JSONObject obj = result.getJSONObject("success");
                                    final String logo = obj.getString("id");
                                    final String portraitImageEXT = obj.getString("ext");
                                    // The preview uses the local uri and appears as soon as the
                                    // upload succeeds, before updateUserAvatar has confirmed
                                    // anything.
                                    Glide.with(UserInfoActivity.this).load(uri)
                                            .bitmapTransform(new CropCircleTransformation(UserInfoActivity.this)).into(ivAvatar);
                                    // This second request attaches the uploaded image to the
                                    // profile. The cached user changes only when its reply carries
                                    // a non-null success.
                                    HttpService.updateUserAvatar(logo, portraitImageEXT, new MyCallBack<BaseBean>() {
                                        @Override
                                        public void onSuccess(BaseBean result) {
                                            if (result.success != null) {
                                                ToastUtil.showMessage("修改成功");
                                                // Creates an empty ImageID for a user who had no
                                                // portrait, so the setters below have a target. The
                                                // cached user itself must be non-null at this point.
                                                if (AppManager.getUserInfo().getPortraitImage() == null) {
                                                    AppManager.getUserInfo().setPortraitImage(new User.ImageID());
                                                }
                                                AppManager.getUserInfo().getPortraitImage().setExt(portraitImageEXT);
                                                AppManager.getUserInfo().getPortraitImage().setId(logo);
                                            }
                                        }
                                    });

                                } else {
                                    ToastUtil.showMessage("图片上传失败");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    Log.e("Exception", e.getMessage(), e);
                    ToastUtil.showMessage("图片上传失败");
                }
            } else if (requestCode == Config.CROP_PHOTO) {
                Bitmap bt = getBitmapFromActivityResult(requestCode, resultCode, data);
                // Unlike the file path, this name is in seconds, e.g. N ms gives N/1000.
                String name = String.valueOf(System.currentTimeMillis() / 1000);
                if (bt != null) {
                    try {
                        // The bitmap is recycled straight after being written, so bt must not be
                        // used past this point.
                        File file = Tools.bitmapTofile(bt, name);
                        bt.recycle();
                        // Extension and base name are split from the written file's name rather
                        // than fixed, and passed to upLoadFile separately.
                        String fileExtName = FileUtils.getExtensionName(file.getName());
                        String fileNoExt = FileUtils.getFileNameNoEx(file.getName());
                        String newUrl = file.getAbsolutePath();
                        HttpService.upLoadFile(newUrl, fileNoExt, fileExtName, new MyCallBack<JSONObject>() {
                            @Override
                            public void onSuccess(JSONObject result) {
                                try {
                                    if (result.has("success")) {
                                        JSONObject obj = result.getJSONObject("success");
                                        final String logo = obj.getString("id");
                                        final String portraitImageEXT = obj.getString("ext");
                                        // This path previews from the server URL built from the
                                        // returned id and ext, not from a local uri.
                                        Glide.with(UserInfoActivity.this).load(ImageUtils.getImgUrl(logo, portraitImageEXT))
                                                .bitmapTransform(new CropCircleTransformation(UserInfoActivity.this)).into(ivAvatar);
                                        HttpService.updateUserAvatar(logo, portraitImageEXT, new MyCallBack<BaseBean>() {
                                            @Override
                                            public void onSuccess(BaseBean result) {
                                                if (result.success != null) {
                                                    ToastUtil.showMessage("修改成功");
                                                    if (AppManager.getUserInfo().getPortraitImage() == null) {
                                                        AppManager.getUserInfo().setPortraitImage(new User.ImageID());
                                                    }
                                                    AppManager.getUserInfo().getPortraitImage().setExt(portraitImageEXT);
                                                    AppManager.getUserInfo().getPortraitImage().setId(logo);
                                                }
                                            }
                                        });

                                    } else {
                                        ToastUtil.showMessage("图片上传失败");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } catch (Exception e) {
                        // Covers failures while writing the file or starting the upload; the user
                        // sees the same failure toast.
                        e.printStackTrace();
                        ToastUtil.showMessage("图片上传失败");
                    }

                }

            }
        }
    }
}

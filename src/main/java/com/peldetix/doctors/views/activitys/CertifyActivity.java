/*
 * Collects a doctor's certification details (name, gender, hospital, department, title,
 * certificate number and two certificate images) and submits them to the server through
 * HttpService. Intent extras choose the mode: "isUpdate" prefills the form from the server and
 * submits through updateDoctor, otherwise certifyDoctor is used, and "isLogin" decides between a
 * back button and a skip button. Tapping either image stores its slot in imgNum, opens a
 * camera/gallery chooser, and onActivityResult uploads the picture. The returned id and ext land
 * in the logo fields that the submit request later sends. Every network reply is handled only in
 * onSuccess, and a reply counts as accepted when it has a "success" key.
 */
package com.peldetix.doctors.views.activitys;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldetix.doctors.AppManager;
import com.peldetix.doctors.Config;
import com.peldetix.doctors.R;
import com.peldetix.doctors.base.AbsBaseActivity;
import com.peldetix.doctors.lzy.apiserver.HttpService;
import com.peldetix.doctors.lzy.bean.DoctorBean;
import com.peldetix.doctors.lzy.util.FileUtils;
import com.peldetix.doctors.lzy.util.ImageUtils;
import com.peldetix.doctors.lzy.util.ToastUtil;
import com.peldetix.doctors.lzy.widget.ECAlertDialog;
import com.peldetix.doctors.lzy.xutils.MyCallBack;
import com.peldetix.doctors.uitls.Tools;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.Headers;
import com.bumptech.glide.load.model.LazyHeaders;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Desc : 认证信息
 */

public class CertifyActivity extends AbsBaseActivity {
    private static final int CROP_PHOTO = 1001;
    @BindView(R.id.img_left)
    ImageView mBack;
    @BindView(R.id.tv_topbar_title)
    TextView mTitle;
    @BindView(R.id.img_right)
    ImageView mRight;
    @BindView(R.id.tv_right)
    TextView mTRight;

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_gender)
    TextView etGender;
    @BindView(R.id.et_hospital)
    EditText etHospital;
    @BindView(R.id.tv_grade)
    TextView etGrade;
    @BindView(R.id.iv_certify)
    ImageView ivCertify;
    @BindView(R.id.iv_certify2)
    ImageView ivCertify2;
    @BindView(R.id.ke_shi)
    EditText etKs;
    @BindView(R.id.certify_num)
    EditText etCerNum;

    /**
     * True when the screen was opened with a back button; false means first-time certification,
     * where a skip button is shown and a successful submit continues to MainActivity.
     */
    private boolean isLogin;
    /**
     * Selects edit mode: the form is prefilled from the server and submit calls updateDoctor
     * instead of certifyDoctor.
     */
    private boolean isUpdate;
    /**
     * Camera/gallery chooser built by showPicSelector; kept in a field so onActivityResult can
     * close it once a picture comes back.
     */
    private ECAlertDialog dialog;
    /**
     * Server id and extension of the first certificate image; null until an upload succeeds or
     * initDoctor prefills them, and passed to the submit request as they are.
     */
    private String logo;
    private String portraitImageEXT;
    /**
     * Same pair for the second certificate image, filled when imgNum is 2.
     */
    private String logo2;
    private String portraitImageEXT2;

    private Uri imageUri;
    private static final int REQUEST_FILE = 1000;
    private static final File PHOTO_DIR = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera");

    /**
     * Reads both mode flags before wiring the top bar, so the prefill request starts only in edit
     * mode.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        mTitle.setText("认证信息");
        mRight.setVisibility(View.GONE);
        isLogin = getIntent().getBooleanExtra("isLogin", false);
        isUpdate = getIntent().getBooleanExtra("isUpdate", false);
        // initDoctor works asynchronously; the fields stay empty until its reply arrives.
        if (isUpdate) {
            initDoctor();
        }

        // Without a back button the user leaves through the right-hand skip label, which goes to
        // MainActivity the same way a successful first certification does.
        if (!isLogin) {
            mBack.setVisibility(View.GONE);
            mBack.setVisibility(View.GONE);
            mTRight.setVisibility(View.VISIBLE);
            mTRight.setText("跳过");
            mTRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    login();
                }
            });
        } else {
            // When a back button is shown it only closes this screen, and nothing is submitted.
            mBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_certify;
    }

    /**
     * Image slot (1 or 2) that the next picked picture fills; it is set just before the chooser
     * opens and read in onActivityResult.
     */
    int imgNum = 1;

    /**
     * Handles the two picker fields, both image slots and submit; gender and title are chosen from
     * fixed lists instead of being typed.
     */
    @OnClick({R.id.submit, R.id.tv_grade, R.id.iv_certify, R.id.iv_certify2, R.id.et_gender})
    public void doClick(View v) {
        switch (v.getId()) {
            case R.id.et_gender:
                // A fresh dialog is built on every tap; the item listener writes the chosen label
                // into the field and closes that dialog.
                final ECAlertDialog genderDialog = new ECAlertDialog(this);
                ListView genderList = new ListView(this);
                final String[] genderData = new String[]{"男", "女"};
                ListAdapter genderAdapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_item,
                        genderData);
                genderList.setAdapter(genderAdapter);
                genderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        etGender.setText(genderData[position]);
                        genderDialog.dismiss();
                    }

                });
                genderDialog.setContentView(genderList);
                genderDialog.setTitle("选择性别");
                genderDialog.show();
                break;
            case R.id.tv_grade:
                // Same pattern as gender with four title labels; the chosen text is sent as is in
                // the submit request.
                final ECAlertDialog gradeDialog = new ECAlertDialog(this);
                ListView gradeList = new ListView(this);
                final String[] gradeData = new String[]{"住院医生", "主治医生", "副主任医生", "主任医生"};
                ListAdapter gradeAdapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_item,
                        gradeData);
                gradeList.setAdapter(gradeAdapter);
                gradeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        etGrade.setText(gradeData[position]);
                        gradeDialog.dismiss();
                    }

                });
                gradeDialog.setContentView(gradeList);
                gradeDialog.setTitle("选择职称");
                gradeDialog.show();
                break;
            // Records slot 1 before opening the chooser so the upload result is stored in logo and
            // portraitImageEXT.
            case R.id.iv_certify:
                imgNum = 1;
                showPicSelector();
                break;
            case R.id.iv_certify2:
                imgNum = 2;
                showPicSelector();
                break;
            case R.id.submit:
                // Only name, hospital, department and certificate number go through isEmpty, so
                // gender and title may still be submitted as empty strings.
                if (isEmpty(etName, etHospital, etKs) || isEmpty(etCerNum)) return;

                // Accepts exactly 15 or 27 characters; for example an 18-character number is
                // rejected with a message and no request is sent.
                if (etCerNum.getText().length() != 15 && etCerNum.getText().length() != 27) {
                    ToastUtil.showMessage("资格证号长度应为15位或27位");
                    return;
                }

                // The progress dialog is closed only inside the onSuccess callbacks below.
                showECProgressDialog("正在提交");
                if (isUpdate) {
                    // AppManager's doctor info is the bean that initDoctor saves, so this check
                    // uses whatever copy AppManager holds when submit is tapped.
                    if (!AppManager.getDoctorInfo().isDisable()) {
                        // Both outcomes of the isDisable check send the same updateDoctor request;
                        // the break here keeps control from reaching the second call.
                        HttpService.updateDoctor(etName.getText().toString()
                                , etGender.getText().toString()
                                , AppManager.getUserName()
                                , etGrade.getText().toString(), logo, portraitImageEXT, logo2, portraitImageEXT2
                                , etHospital.getText().toString()
                                , etKs.getText().toString()
                                , null
                                , etCerNum.getText().toString(), new MyCallBack<JSONObject>() {
                                    @Override
                                    public void onSuccess(JSONObject result) {
                                        // On success the screen closes; on failure the form stays
                                        // open for another attempt.
                                        if (result.has("success")) {
                                            ToastUtil.showMessage("发送认证请求成功");
                                            finish();
                                        } else {
                                            ToastUtil.showMessage("发送认证请求失败");
                                        }
                                        dismissECProgressDialog();
                                    }
                                });
                        break;
                    }
                    HttpService.updateDoctor(etName.getText().toString()
                            , etGender.getText().toString()
                            , AppManager.getUserName()
                            , etGrade.getText().toString(), logo, portraitImageEXT, logo2, portraitImageEXT2
                            , etHospital.getText().toString()
                            , etKs.getText().toString()
                            , null
                            , etCerNum.getText().toString(), new MyCallBack<JSONObject>() {
                                @Override
                                public void onSuccess(JSONObject result) {
                                    if (result.has("success")) {
                                        ToastUtil.showMessage("发送认证请求成功");
                                        finish();
                                    } else {
                                        ToastUtil.showMessage("发送认证请求失败");
                                    }
                                    dismissECProgressDialog();
                                }
                            });
                    break;
                }
                // Here the certificate number precedes the null argument, the reverse of the order
                // in the updateDoctor calls above.
                HttpService.certifyDoctor(etName.getText().toString()
                        , etGender.getText().toString()
                        , AppManager.getUserName()
                        , etGrade.getText().toString(), logo, portraitImageEXT, logo2, portraitImageEXT2
                        , etHospital.getText().toString()
                        , etKs.getText().toString()
                        , etCerNum.getText().toString(), null, new MyCallBack<JSONObject>() {
                            @Override
                            public void onSuccess(JSONObject result) {
                                // The progress dialog is closed first in both branches, before the
                                // message or any navigation.
                                if (result.has("success")) {
                                    dismissECProgressDialog();
                                    ToastUtil.showMessage("发送认证请求成功");
                                    // First-time users continue to MainActivity; users who came
                                    // with a back button return to the previous screen.
                                    if (!isLogin) {
                                        login();
                                    } else {
                                        finish();
                                    }
                                } else {
                                    dismissECProgressDialog();
                                    ToastUtil.showMessage("发送认证请求失败");
                                }
                            }
                        });
                break;
        }
    }

    /**
     * Offers camera (position 0) or gallery (any other position); the outcome arrives later in
     * onActivityResult under Config.CROP_PHOTO or Config.REQUEST_FILE.
     */
    private void showPicSelector() {
        ListView listView = new ListView(this);
        String[] data = new String[]{"拍照", "相册"};
        ListAdapter adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                data);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    takePhoto();
                } else {
                    getPhotoFromFile();
                }
            }

        });
        dialog = new ECAlertDialog(this);
        dialog.setContentView(listView);
        // Button index 1 gets the cancel label; cancelling only closes the chooser and leaves
        // imgNum as set.
        dialog.setButton(1, getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // Back and outside taps are ignored, so the chooser closes only through cancel or through
        // onActivityResult.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setTitle(null);
        dialog.show();
    }


    /**
     * Uploads the returned picture and, on success, stores its id and ext in the slot captured in
     * num and shows a preview in that slot's ImageView.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        final int num = imgNum;// 选图时点的那一张，上传回来前可能又点了另一张
        // A cancelled or failed pick skips both branches, but the chooser dialog is still
        // dismissed below.
        if (resultCode == RESULT_OK) {

            // image picked from the gallery
            if (requestCode == Config.REQUEST_FILE) {
                // The gallery result is resolved to a file path, shrunk, and written again before
                // it is uploaded.
                Uri uri = data.getData();
                Log.e("uri", uri.toString());
                try {
                    String url = ImageUtils.getRealFilePath(this, uri);
                    File file = new File(url);
                    String fileExtName = "png";// 下面按 PNG 保存
                    String fileName = "" + System.currentTimeMillis();
                    // Writing the shrunken bitmap to the cache dir as "<millis>.png" (for example
                    // "12345.png") gives the upload a file name and extension that are known in
                    // advance.
                    Bitmap bitmap = ImageUtils.getSmallBitmap(url);
                    String newUrl = ImageUtils.getSaveImageFile(bitmap, 100
                            , Bitmap.CompressFormat.PNG, getCacheDir().getAbsolutePath(), fileName + "." + fileExtName);
                    // The callback runs after this try block has returned, so its errors are not
                    // reported by the outer catch; a JSONException there is only printed.
                    HttpService.upLoadFileCertify(newUrl, fileName, fileExtName, new MyCallBack<JSONObject>() {
                        @Override
                        public void onSuccess(JSONObject result) {
                            try {
                                if (result.has("success")) {
                                    JSONObject obj = result.getJSONObject("success");
                                    // Uses the captured num rather than imgNum, so a late reply
                                    // still fills the slot that was tapped.
                                    if (num == 1) {
                                        logo = obj.getString("id");
                                        portraitImageEXT = obj.getString("ext");
                                        // The gallery branch previews the local uri, so no network
                                        // request is needed to show the picture.
                                        Glide.with(CertifyActivity.this)
                                                .load(uri)
                                                .error(R.mipmap.icon_add_pic)
                                                .into(ivCertify);
                                    } else {
                                        logo2 = obj.getString("id");
                                        portraitImageEXT2 = obj.getString("ext");
                                        Glide.with(CertifyActivity.this)
                                                .load(uri)
                                                .error(R.mipmap.icon_add_pic)
                                                .into(ivCertify2);
                                    }

                                } else {
                                    ToastUtil.showMessage("图片上传失败");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    // Covers path resolution, decoding and saving; any failure there shows the
                    // upload-failed message and nothing is sent.
                    Log.e("Exception", e.getMessage(), e);
                    ToastUtil.showMessage("图片上传失败");
                }

            // photo taken with the camera
            } else if (requestCode == Config.CROP_PHOTO) {
                // Decoding is delegated to the base class; when it returns null nothing is
                // uploaded and no message is shown.
                Bitmap bt = getBitmapFromActivityResult(requestCode, resultCode, data);
                // Seconds-based timestamp used as the file name, so two photos taken within the
                // same second get the same name.
                String name = String.valueOf(System.currentTimeMillis() / 1000);
                if (bt != null) {
                    try {
                        File file = Tools.bitmapTofile(bt, name);
                        // The bitmap is recycled once written to disk, so the preview below is
                        // fetched from the server instead of from this bitmap.
                        bt.recycle();
                        // Extension and base name are split from the written file's name and sent
                        // as separate upload parameters.
                        String fileExtName = FileUtils.getExtensionName(file.getName());
                        String fileNoExt = FileUtils.getFileNameNoEx(file.getName());
                        String newUrl = file.getAbsolutePath();
                        HttpService.upLoadFileCertify(newUrl, fileNoExt, fileExtName, new MyCallBack<JSONObject>() {
                            @Override
                            public void onSuccess(JSONObject result) {
                                try {
                                    if (result.has("success")) {
                                        JSONObject obj = result.getJSONObject("success");
                                        if (num == 1) {
                                            logo = obj.getString("id");
                                            portraitImageEXT = obj.getString("ext");
                                            // The preview URL is built from the id and ext the
                                            // server just returned for this upload.
                                            String url = ImageUtils.getImgUrlCertify(logo, portraitImageEXT);
                                            // The image request carries the session cookie and the
                                            // doctor.native header so Glide can load the protected
                                            // image; icon_add_pic is shown on failure.
                                            Headers headers = new LazyHeaders.Builder()
                                                    .addHeader("Cookie", "sid=" + AppManager.getCookies())
                                                    .addHeader("X-Requested-With", "doctor.native")
                                                    .build();
                                            GlideUrl glideUrl = new GlideUrl(url, headers);
                                            Glide.with(CertifyActivity.this)
                                                    .load(glideUrl)
                                                    .error(R.mipmap.icon_add_pic)
                                                    .into(ivCertify);
                                        } else {
                                            logo2 = obj.getString("id");
                                            portraitImageEXT2 = obj.getString("ext");
                                            String url = ImageUtils.getImgUrlCertify(logo2, portraitImageEXT2);
                                            Headers headers = new LazyHeaders.Builder()
                                                    .addHeader("Cookie", "sid=" + AppManager.getCookies())
                                                    .addHeader("X-Requested-With", "doctor.native")
                                                    .build();
                                            GlideUrl glideUrl = new GlideUrl(url, headers);
                                            Glide.with(CertifyActivity.this)
                                                    .load(glideUrl)
                                                    .error(R.mipmap.icon_add_pic)
                                                    .into(ivCertify2);
                                        }
                                    } else {
                                        ToastUtil.showMessage("图片上传失败");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    } catch (Exception ex) {
                        ex.printStackTrace();
                        ToastUtil.showMessage("图片上传失败");
                    }
                }
            }
        }

        if (dialog != null) {// 页面重建后没有选图对话框
            dialog.dismiss();
        }
        // The superclass gets the result after this handling, whatever the request code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Finishes after starting MainActivity so this screen is not kept on the back stack; used by
     * skip and by a successful first certification.
     */
    private void login() {
        startActivity(new Intent(CertifyActivity.this, MainActivity.class));
        finish();
    }

    /**
     * Fetches the current doctor's profile, saves it in AppManager and fills the form; only
     * onSuccess is handled, so on other outcomes the form stays empty.
     */
    private void initDoctor() {
        HttpService.getDoctorBySelf(new MyCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {

                try {
                    if (result.has("success")) {
                        //解析JSON成对象
                        String jsonObj = result.getJSONObject("success").toString();
                        // The "success" object is serialised back to a string so fastjson can map
                        // it onto DoctorBean.
                        DoctorBean bean = com.alibaba.fastjson.JSONObject.parseObject(jsonObj, DoctorBean.class);
                        // Saving here gives the submit handler's isDisable check the latest
                        // profile.
                        AppManager.saveDoctorInfo(bean);
                        boolean isEnable = bean.isDisable();
                        // When isDisable() returns false, name, gender and certificate number are
                        // locked; a disabled gender field also stops its picker dialog from
                        // opening, while hospital, department, title and images stay editable.
                        if (!isEnable) {
                            etName.setEnabled(false);
                            etGender.setEnabled(false);
                            etCerNum.setEnabled(false);
                        }
                        etName.setText(bean.getName());
                        etGender.setText(bean.getGender());
                        etCerNum.setText(bean.getCertification());
                        etGrade.setText(bean.getGrade());
                        etKs.setText(bean.getDepartment());
                        etHospital.setText(bean.getHospital());
                        // Prefilling the id and ext means a resubmit keeps the existing images
                        // unless the user uploads new ones.
                        if (bean.getImage() != null) {
                            logo = bean.getImage().getId();
                            portraitImageEXT = bean.getImage().getExt();
                            String url = ImageUtils.getImgUrlCertify(logo, portraitImageEXT);
                            Headers headers = new LazyHeaders.Builder()
                                    .addHeader("Cookie", "sid=" + AppManager.getCookies())
                                    .addHeader("X-Requested-With", "doctor.native")
                                    .build();
                            GlideUrl glideUrl = new GlideUrl(url, headers);
                            Glide.with(CertifyActivity.this)
                                    .load(glideUrl)
                                    .error(R.mipmap.icon_add_pic)
                                    .into(ivCertify);
                        }
                        // The second image is loaded the same way with the same headers into the
                        // second slot.
                        if (bean.getImage2() != null) {
                            logo2 = bean.getImage2().getId();
                            portraitImageEXT2 = bean.getImage2().getExt();
                            String url = ImageUtils.getImgUrlCertify(logo2, portraitImageEXT2);
                            Headers headers = new LazyHeaders.Builder()
                                    .addHeader("Cookie", "sid=" + AppManager.getCookies())
                                    .addHeader("X-Requested-With", "doctor.native")
                                    .build();
                            GlideUrl glideUrl = new GlideUrl(url, headers);
                            Glide.with(CertifyActivity.this)
                                    .load(glideUrl)
                                    .error(R.mipmap.icon_add_pic)
                                    .into(ivCertify2);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


}

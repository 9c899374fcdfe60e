/*
 * Builds QR code images, either for a doctor's referral payload or for a fixed URL, and places
 * them in a given ImageView or in a dialog. The doctor methods encode a JSON object whose "key" is
 * "doctorUserID" and whose "value" is the doctor's user ID. The URL methods encode the string as
 * given. Every public method converts a dip size through DisplayUtil and calls generateBitMap,
 * which turns a ZXing bit matrix into an RGB_565 bitmap. The dialog methods show the dialog first,
 * then resize its window and replace its content.
 */
package com.peldetix.doctors.lzy.util;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldetix.doctors.AppManager;
import com.peldetix.doctors.R;
import com.peldetix.doctors.lzy.bean.DoctorBean;
import com.peldetix.doctors.lzy.bean.User;
import com.peldetix.doctors.lzy.widget.ECAlertDialog;
import com.peldetix.doctors.views.widgets.glide.CircleImageTransform;
import com.bumptech.glide.Glide;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ScanUtil {

    /**
     * 扫描展示用户 医生个人推广码
     */
    public static void showScan(DoctorBean doctor, Context context) {

        try{
            ECAlertDialog builder = new ECAlertDialog(context);
            LayoutInflater iflt = LayoutInflater.from(context);
            View chooseView = iflt.inflate(R.layout.item_scan_detail_layout, null);
            ImageView img = (ImageView) chooseView.findViewById(R.id.pop_img);
            TextView name = (TextView) chooseView.findViewById(R.id.pop_name);
            TextView dep = (TextView) chooseView.findViewById(R.id.pop_job_department);
            TextView grade = (TextView) chooseView.findViewById(R.id.pop_job_grade);
            TextView hos = (TextView) chooseView.findViewById(R.id.pop_job_hospital);
            ImageView scanImg = (ImageView) chooseView.findViewById(R.id.pop_scan_img);

            // The portrait comes from the signed-in user returned by AppManager, not from the
            // doctor argument; with no portrait image, the ImageView keeps whatever its layout
            // set.
            User user = AppManager.getUserInfo();
            User.ImageID portraitImage = user.getPortraitImage();
            if (portraitImage != null) {
                Glide.with(context).load(ImageUtils.getImgUrl(portraitImage.getId(), portraitImage.getExt())).transform(
                        new CircleImageTransform(context)).into(img);
            }

            name.setText(doctor.getName());
            dep.setText(doctor.getDepartment());
            grade.setText(doctor.getGrade());
            hos.setText(doctor.getHospital());

            // The payload looks like {"key":"doctorUserID","value":<id>}, and it must match what
            // setScan encodes so both codes scan to the same doctor.
            JSONObject jobj=new JSONObject();
            jobj.put("key","doctorUserID");
            jobj.put("value",doctor.getUserID());
            String extra=jobj.toString();
            // Square code of 215 dp, which fits inside the 250 dp wide window set below.
            Bitmap bitmap=ScanUtil.generateBitMap(extra,DisplayUtil.dip2px(context,215),DisplayUtil.dip2px(context,215));
            scanImg.setImageBitmap(bitmap);

            builder.setCancelable(false);
            builder.setCanceledOnTouchOutside(true);
            builder.show();
            // Window attributes are changed only after show(), once the dialog's window has been
            // set up.
            Window mWin = builder.getWindow();
            WindowManager.LayoutParams lp = mWin.getAttributes();
            lp.width=DisplayUtil.dip2px(context,250);
            lp.height=DisplayUtil.dip2px(context,420);
            mWin.setAttributes(lp);
            // Replaces the dialog's own content with the inflated detail layout, so the views
            // filled above are what appears.
            mWin.setContentView(chooseView);
            mWin.setTitle(null);
            builder.setContentPadding(0,0,0,0);
        }catch (JSONException e){
            e.printStackTrace();
        }


    }

    /**
     * Same payload as showScan, drawn at 120 dp straight into the caller's ImageView with no
     * dialog or profile details.
     */
    public static void setScan(DoctorBean doctor, Context context, ImageView img){
        try{
            JSONObject jobj=new JSONObject();
            jobj.put("key","doctorUserID");
            jobj.put("value",doctor.getUserID());
            String extra=jobj.toString();
            Bitmap bitmap=ScanUtil.generateBitMap(extra,DisplayUtil.dip2px(context,120),DisplayUtil.dip2px(context,120));
            img.setImageBitmap(bitmap);
        }catch (JSONException e){
            e.printStackTrace();
        }

    }

    /**
     * 当url为固定地址的二维码 并且不需要展开详情时可以用此方法
     */
    public static void setUrlScan(String url,Context context,ImageView img){
        // If encoding fails, the bitmap is null and setImageBitmap clears the image.
        Bitmap bitmap=ScanUtil.generateBitMap(url,DisplayUtil.dip2px(context,120),DisplayUtil.dip2px(context,120));
        img.setImageBitmap(bitmap);
    }
    /**
     * Plain platform dialog holding only the code; the window is 200 by 200 dp, the same size as
     * the bitmap.
     */
    public static void showUrlScan(String url,Context context){
        AlertDialog.Builder builder = new AlertDialog.Builder(context );
        AlertDialog dialog = builder.create();

        LayoutInflater iflt = LayoutInflater.from(context);

        View chooseView = iflt.inflate(R.layout.item_scan_qr_layout, null);

        ImageView scanImg= (ImageView) chooseView.findViewById(R.id.pop_scan_img);

        Bitmap bitmap=ScanUtil.generateBitMap(url,DisplayUtil.dip2px(context,200),DisplayUtil.dip2px(context,200));
        scanImg.setImageBitmap(bitmap);
        dialog.show();
        Window mWin = dialog.getWindow();
        WindowManager.LayoutParams lp = mWin.getAttributes();
        lp.width=DisplayUtil.dip2px(context,200);
        lp.height=DisplayUtil.dip2px(context,200);
        mWin.setAttributes(lp);
        mWin.setContentView(chooseView);
        mWin.setTitle(null);
    }



    /**
     * 生成二维码
     */
    private static Bitmap generateBitMap(String content,int width,int height) {
        QRCodeWriter writer = new QRCodeWriter();
        Map<EncodeHintType, String> hst = new HashMap<EncodeHintType, String>();
        // The character set hint makes non-ASCII content, such as Chinese text in a URL, encode as
        // UTF-8 bytes.
        hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
        BitMatrix bt = null;
        try {
            bt = writer.encode(content, BarcodeFormat.QR_CODE,
                    width, height, hst);

            int w = width;
            int h = height;
            // Pixels are stored row by row at index y*w+x; for example, with w = 120 the cell (3,
            // 2) lands at 243.
            int bitmap[] = new int[w * h];
            Bitmap bm = null;

            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    if (bt.get(x, y)) {
                        // Dark modules are written as 0, which RGB_565 stores as black because it
                        // drops alpha; light modules become white.
                        bitmap[y * w + x] = 0;
                    }else{
                        bitmap[y*w+x]=0xffffffff;
                    }
                }
            }

            // Offset 0 and stride w match the row-major layout filled above.
            bm = Bitmap.createBitmap(bitmap, 0, w, w,
                    h, Bitmap.Config.RGB_565);
            return bm;
        } catch (WriterException e) {
            e.printStackTrace();
            // Callers pass this null straight to setImageBitmap, so a failed encoding shows no
            // image rather than throwing.
            return null;
        }

    }
}

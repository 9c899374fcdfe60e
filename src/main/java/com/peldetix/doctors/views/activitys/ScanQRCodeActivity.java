/*
 * QR scanner: the camera opens once the preview surface exists and the activity is resumed,
 * whichever comes second, and is released on pause or destroy. Frames are requested one at a time
 * through one-shot preview callbacks. Each frame is decoded with ZXing; a miss re-arms the
 * callback for the next frame, and a hit is handled once. Decoded JSON with key doctorUserID opens
 * UserCardActivity with its value, and any other text is shown in a toast.
 */
package com.peldetix.doctors.views.activitys;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.peldetix.doctors.R;
import com.peldetix.doctors.base.AbsBaseActivity;
import com.peldetix.doctors.lzy.qrcodescan.view.ScanBoxView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扫一扫
 */
public class ScanQRCodeActivity extends AbsBaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    TextView mTitle;
    ImageView mBack;
    ImageView mRight;
    TextView mLightTips;
    ImageView mLightImage;
    TextView mButton;
    LinearLayout mContainer;
    ScanBoxView scanBoxView;
    SurfaceView surfaceView;

    Camera mCamera;
    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed; onResume opens the camera only when
     * it is true, because the preview needs a live surface.
     */
    private boolean hasSurface;
    /**
     * Torch state; closeCamera resets it together with its label, so the toggle starts from off
     * after the camera reopens.
     */
    private boolean lightOn;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_qrcode;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mTitle.setText("扫一扫");
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mRight.setVisibility(View.GONE);
        surfaceView.getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (hasSurface) {
            openCamera(surfaceView.getHolder());
        }
    }

    @Override
    protected void onPause() {
        closeCamera();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        closeCamera();
        super.onDestroy();
    }

    void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_light:
                if (mCamera == null) {
                    return;
                }
                lightOn = !lightOn;
                Camera.Parameters parameters = mCamera.getParameters();
                parameters.setFlashMode(lightOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
                mCamera.setParameters(parameters);
                mLightTips.setText(lightOn ? "关闭手电筒" : "打开手电筒");
                break;
            case R.id.scan_barcode:
                if (mCamera != null) {
                    mCamera.setOneShotPreviewCallback(this);
                }
                break;
        }
    }

    private void openCamera(SurfaceHolder holder) {
        // Guards against a second open when both surfaceCreated and onResume reach this method.
        if (mCamera != null) {
            return;
        }
        try {
            mCamera = Camera.open();
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
            mCamera.setOneShotPreviewCallback(this);
        } catch (IOException | RuntimeException e) {// 相机被占用或没有权限
            e.printStackTrace();
        }
    }

    private void closeCamera() {
        if (mCamera != null) {
            // Clears any pending callback before release, so no frame reaches onPreviewFrame with
            // a released camera.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
            lightOn = false;
            mLightTips.setText("打开手电筒");
        }
    }

    // 每一帧预览画面(NV21)在主线程解码
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Decodes the whole frame, not only the scan box area, using only the luminance plane that
        // PlanarYUVLuminanceSource reads from the first width*height bytes of the NV21 buffer.
        Camera.Size size = camera.getParameters().getPreviewSize();
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        Result result;
        try {
            result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            // No code found in this frame: ask for exactly one more frame, so decoding goes on
            // frame by frame.
            camera.setOneShotPreviewCallback(this);
            return;
        }
        camera.setPreviewCallback(null);
        handleResult(result.getText());
    }

    private void handleResult(String text) {
        try {
            JSONObject jobj = new JSONObject(text);
            // For example, {"key":"doctorUserID","value":"42"} opens the card for id 42 and closes
            // the scanner; valid JSON with any other key falls through to the toast.
            if ("doctorUserID".equals(jobj.optString("key"))) {
                startActivity(new Intent(this, UserCardActivity.class)
                        .putExtra("id", jobj.optString("value")));
                finish();
                return;
            }
        } catch (JSONException e) {
            // 不是名片
        }
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Only the first creation after a destroy opens the camera; onResume handles reopening
        // when the surface already exists.
        if (!hasSurface) {
            hasSurface = true;
            openCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}

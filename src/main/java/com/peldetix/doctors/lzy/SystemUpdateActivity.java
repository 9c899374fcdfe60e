/*
 * Downloads an APK from the URL stored under "apk_url" in AppManager and hands it to the system
 * installer. The update button shows the progress panel, disables itself and starts
 * downloadApkThread. That thread streams the file into a download folder on external storage and
 * posts progress and completion to mHandler, which updates the bar and, on completion, runs
 * installApk. The cancel button sets cancelUpdate, which the copy loop checks after each chunk.
 * When the thread ends, showOrhide(false) hides the panel and re-enables the button.
 */
package com.peldetix.doctors.lzy;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.peldetix.doctors.AppManager;
import com.peldetix.doctors.R;
import com.peldetix.doctors.lzy.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class SystemUpdateActivity extends Activity {


	/**
	 * The cancel button writes this on the UI thread, and the download thread reads it after each
	 * chunk; run() resets it at the start of every download.
	 */
	private boolean cancelUpdate = false;
	private String mSavePath;
	private RelativeLayout rl_update;

	/**
	 * This is set only when a download reaches end of stream, and it lets a later tap skip the
	 * network if the file is still on disk. A cancelled or failed download leaves it false, so the
	 * next tap downloads again.
	 */
	private boolean isDownloaded = false;

	private static final int DOWNLOAD = 1;

	private static final int DOWNLOAD_FINISH = 2;

	private String apk_url;
	private String apk_name;
	private Button btn_update;
	private Button btn_cancel;
	/**
	 * The download thread writes this percentage, and the handler reads it when a DOWNLOAD message
	 * arrives, so the bar shows the latest value.
	 */
	private int progress;
	private ProgressBar mProgress;
	/**
	 * The handler is created with the activity on the main thread, so handleMessage runs there and
	 * may touch views and start the installer.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWNLOAD:
				mProgress.setProgress(progress);
				break;
			case DOWNLOAD_FINISH:
				installApk();
				break;
			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_system_update);
		btn_update = (Button) findViewById(R.id.btn_update);
		btn_update.setOnClickListener(click);
		rl_update = (RelativeLayout) findViewById(R.id.rl_update);
		mProgress = (ProgressBar) findViewById(R.id.update_progress);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancelUpdate = true;
				rl_update.setVisibility(View.GONE);
			}
		});
		apk_url = AppManager.getString("apk_url");
		apk_name = AppManager.getString("apk_name");
	}
	private void showDownloadDialog() {
		rl_update.setVisibility(View.VISIBLE);
		btn_update.setEnabled(false);// 下载结束前不再重复下载
		downloadApk();
	}

	/**
	 * This posts to the UI thread because the download thread calls it: true shows the panel and
	 * disables the button, and false does the opposite.
	 */
	private  void showOrhide(final boolean bool){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				btn_update.setEnabled(!bool);
				if(bool){
					rl_update.setVisibility(View.VISIBLE);
				}else{
					rl_update.setVisibility(View.GONE);
				}

			}
		});
	}
	
	private void downloadApk() {
		new downloadApkThread().start();
	}
	
	private class downloadApkThread extends Thread {
		public void run() {
			try {
				cancelUpdate = false;
				// Without mounted external storage, nothing is downloaded and the thread goes
				// straight to hiding the panel.
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					String sdpath = Environment.getExternalStorageDirectory()
							+ "/";
					mSavePath = sdpath + "download";
					File file = new File(mSavePath);
					// 判断文件目录是否存在
					if (!file.exists()) {
						file.mkdir();
					}
					File apkFile = new File(mSavePath, apk_name);
					if (apkFile.exists() && isDownloaded) {
						mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
					} else {
						URL url = new URL(apk_url);
						HttpURLConnection conn = (HttpURLConnection) url
								.openConnection();
						conn.connect();
						int length = conn.getContentLength();
						InputStream is = null;
						FileOutputStream fos = null;
						try {
							is = conn.getInputStream();
							fos = new FileOutputStream(apkFile);
							int count = 0;
							byte[] buf = new byte[1024];
							do {
								int numread = is.read(buf);
								count += numread;
								// Example: with a 2048-byte body, the first 1024 bytes give 1024 /
								// 2048 * 100 = 50.
								progress = (int) (((float) count / length) * 100);
								// 更新进度
								mHandler.sendEmptyMessage(DOWNLOAD);
								// read returns -1 at end of stream. This is the only path that
								// marks the file complete and triggers installation, and it runs
								// after that read's progress message.
								if (numread <= 0) {
									// 下载完成通知安装
									isDownloaded = true;
									mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
									break;
								}
								fos.write(buf, 0, numread);
							} while (!cancelUpdate);// 点击取消就停止下载.
						} finally {
							// The streams and the connection close whether the loop finished, was
							// cancelled or threw.
							if (fos != null) {
								fos.close();
							}
							if (is != null) {
								is.close();
							}
							conn.disconnect();
						}
					}
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
				ToastUtil.showMessage("下载失败");
			} catch (IOException e) {
				e.printStackTrace();
				ToastUtil.showMessage("下载失败");
			}
			// 取消下载对话框显示
			showOrhide(false);

		}
	};
	
	
	
	/**
	 * Preferences are cleared before the file check, so they are wiped even when the APK is
	 * missing and no installer opens.
	 */
	private void installApk() {
		//清除preference
			AppManager.clearPreference();
		File apkfile = new File(mSavePath, apk_name);
		if (!apkfile.exists()) {
			return;
		}
		// 通过Intent安装APK文件
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
				"application/vnd.android.package-archive");
		startActivity(i);
	}
	private View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			showDownloadDialog();
		}
	};

	public void back(View v){
		finish();
	}
}

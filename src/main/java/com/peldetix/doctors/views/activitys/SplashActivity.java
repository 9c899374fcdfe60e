/*
 * Splash screen that, once shown, checks the latest APK version and separately re-validates the
 * stored login token. If the token is accepted, it saves the session cookies, marks Config as
 * logged in, then fetches the doctor and user profiles before opening MainActivity. A rejected
 * token or a request error opens MainActivity directly. State is shared through AppManager storage
 * and Config static fields rather than passed between the callbacks.
 */
package com.peldetix.doctors.views.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import com.peldetix.doctors.AppManager;
import com.peldetix.doctors.Config;
import com.peldetix.doctors.R;
import com.peldetix.doctors.base.AbsBaseActivity;
import com.peldetix.doctors.lzy.apiserver.HttpService;
import com.peldetix.doctors.lzy.bean.DoctorBean;
import com.peldetix.doctors.lzy.bean.User;
import com.peldetix.doctors.lzy.bean.UserStatus;
import com.peldetix.doctors.lzy.util.SystemUpdateUtils;
import com.peldetix.doctors.lzy.xutils.MyCallBack;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.cookie.DbCookieStore;

public class SplashActivity extends AbsBaseActivity {
    /**
     * Built with the activity, so it handles messages on the main thread; every message starts the
     * token login and msg.what is never read.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            HttpService.loginToken(AppManager.getToken(), new MyCallBack<JSONObject>() {
                @Override
                public void onSuccess(JSONObject result) {
                    // A reply without a "success" key counts as not logged in and leaves the
                    // splash at once.
                    if (result.has("success")) {
                        // FIXME:手动设置cookie
                        AppManager.setSessionCookie(DbCookieStore.INSTANCE.getCookies());
                        //已登录
                        Config.LOGIN_STATE = true;
                        Config.LOGIN_ID = AppManager.getUserId();
                        // initDoctor runs independently and does not gate navigation; only
                        // initUser decides when to leave, so MainActivity may open before the
                        // doctor info is saved.
                        initDoctor();
                        initUser();
                    } else {
                        startActivity(new Intent(SplashActivity.this, MainActivity.class));
                        finish();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    finish();
                }
            });
        }
    };


    /**
     * Fetches the current user's status, stores its user object and opens MainActivity whether or
     * not the reply held "success".
     */
    private void initUser() {
        HttpService.getUserStatus(new MyCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                // A parse failure is only logged here; onFinished then still opens MainActivity.
                try {
                    if (result.has("success")) {
                        //保存用户信息
                        JSONObject jsonObject = result.getJSONObject("success");
                        UserStatus status = com.alibaba.fastjson.JSONObject.parseObject(jsonObject.toString(), UserStatus.class);
                        User user = status.getUser();
                        AppManager.saveUserInfo(user);
                        startActivity(new Intent(SplashActivity.this, MainActivity.class));
                        finish();
                    } else {
                        startActivity(new Intent(SplashActivity.this, MainActivity.class));
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                // 用户信息没能取到或保存时也进入首页
                if (!isFinishing()) {
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    finish();
                }
            }
        });
    }

    /**
     * Static launcher for callers outside this class.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        context.startActivity(intent);
    }

    private void initDoctor() {
        HttpService.getDoctorBySelf(new MyCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    // Without "success", or on a JSON error, no doctor info is saved and nothing
                    // else happens.
                    if (result.has("success")) {
                        String jsonObj = result.getJSONObject("success").toString();
                        DoctorBean bean = com.alibaba.fastjson.JSONObject.parseObject(jsonObj, DoctorBean.class);
                        AppManager.saveDoctorInfo(bean);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * requestWindowFeature works only before the content view is set, so these window settings
     * belong in this early hook.
     */
    @Override
    protected void initViewsBefore(Bundle savedInstanceState) {
        //去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //去掉信息栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The version check does not affect navigation; its callback may run after the login flow
        // has already left this screen.
        HttpService.getLatestApkVersion(new MyCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    if (result.has("success")) {
                        String v = AppManager.getVersion();
                        String latestVersion = result.getString("success");
                        // The version strings are compared exactly, so "1.0" and "1.0.0" count as
                        // different and trigger an update.
                        if (!v.equals(latestVersion)) {
                            SystemUpdateUtils.update(v, latestVersion);//最新版本
                        } else {
                            AppManager.saveApkVersion(latestVersion);
                            //更新完成的时候将这个值改为false
                            AppManager.saveBoolean("isUpdate", false);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // The 500 is the message's what code, not a delay; the login starts as soon as the main
        // loop handles the message.
        mHandler.sendEmptyMessage(500);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Every menu item is reported as handled, and only the home (Up) item does anything,
        // acting like Back.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

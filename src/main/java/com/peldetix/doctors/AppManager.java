/*
 * Keeps app-wide state in static fields: one private SharedPreferences file named by
 * PREFERENCE_NAME and in-memory user and doctor objects. The file holds login tokens, the cookie,
 * WeChat values, notification settings and the saved user name. setContext must run first, because
 * it binds the context, package name, preferences and the single shared editor that every setter
 * reuses. Any preference accessor called earlier fails with a NullPointerException. Each setter
 * puts one value and commits at once, so the write reaches disk synchronously, and each getter
 * reads straight from the preferences with a fixed default. The class also reads version data from
 * the package manager and opens an SMS intent.
 */
package com.peldetix.doctors;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;

import com.peldetix.doctors.lzy.bean.DoctorBean;
import com.peldetix.doctors.lzy.bean.User;

import java.io.File;
import java.net.HttpCookie;
import java.util.HashMap;
import java.util.List;

public class AppManager {
    /**
     * Null until setContext runs; getVersion and getVersionCode check it and fall back to their
     * defaults instead of failing.
     */
    private static Context mContext = null;

    public static Context getContext() {
        return mContext;
    }

    public static void setContext(Context context) {
        mContext = context;
        pkgName = context.getPackageName();
        mSharedPreferences = mContext.getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_PRIVATE);
        editor = mSharedPreferences.edit();
        // Every call to setContext wipes the stored cookie, so a session cookie never survives a
        // fresh setup; this line must come after editor is assigned or it throws.
        setCookies(null);
    }

    public static void setAccessToken(String token) {
        editor.putString(ACCESS_TOKEN, token);
        editor.commit();
    }

    public static String getAccessToken() {
        // Returns an empty string, not null, when no token has been stored; the refresh token and
        // WeChat getters behave the same way.
        return mSharedPreferences.getString(ACCESS_TOKEN, "");
    }

    public static void setRefreshToken(String token) {
        editor.putString(REFRESH_TOKEN, token);
        editor.commit();
    }

    public static String getRefreshToken() {
        return mSharedPreferences.getString(REFRESH_TOKEN, "");
    }

    public static void setWxopenid(String openid) {
        editor.putString(WXOPENID, openid);
        editor.commit();
    }

    public static String getWxopenid() {
        return mSharedPreferences.getString(WXOPENID, "");
    }

    public static void setWXCode(String code) {
        editor.putString(WX_CODE, code);
        editor.commit();
    }

    public static String getWXCode() {
        return mSharedPreferences.getString(WX_CODE, "");
    }

    public static String getVersion() {
        // Fallback when no context is bound or the package lookup throws NameNotFoundException;
        // for example, calling this before setContext returns "0.0.0".
        String version = "0.0.0";
        if (mContext != null) {
            try {
                PackageInfo versionInfo = mContext.getPackageManager()
                        .getPackageInfo(getPackageName(), 0);
                version = versionInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return version;
    }

    public static int getVersionCode() {
        // Defaults to 1 under the same conditions as getVersion.
        int code = 1;
        if (mContext != null) {
            try {
                PackageInfo versionInfo = mContext.getPackageManager()
                        .getPackageInfo(getPackageName(), 0);
                code = versionInfo.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return code;
    }

    public static String getPackageName() {
        return pkgName;
    }

    public static boolean isAppNewmsgnotify() {
        // New-message notifications, shake, sound and speaker default to on when never set, while
        // both silence options default to off.
        return mSharedPreferences.getBoolean(SHARED_KEY_SETTING_NEWMSGNOTIFY,
                true);
    }

    public static void setAppNewmsgnotify(boolean isAppNewmsgnotify) {
        editor.putBoolean(SHARED_KEY_SETTING_NEWMSGNOTIFY, isAppNewmsgnotify);
        editor.commit();
    }

    public static boolean isAppSilenceenable() {
        return mSharedPreferences.getBoolean(SHARED_KEY_SETTING_SILENCEENABLE,
                false);
    }

    public static void setAppSilenceenable(boolean isAppSilenceenable) {
        editor.putBoolean(SHARED_KEY_SETTING_SILENCEENABLE,
                isAppSilenceenable);
        editor.commit();
    }

    public static boolean isAppSilencetime() {
        return mSharedPreferences.getBoolean(SHARED_KEY_SETTING_SILENCETIME,
                false);
    }

    public static void setAppSilencetime(boolean isAppSilencetime) {
        editor.putBoolean(SHARED_KEY_SETTING_SILENCETIME, isAppSilencetime);
        editor.commit();
    }

    public static boolean isAppShake() {
        return mSharedPreferences.getBoolean(SHARED_KEY_SETTING_SHAKE, true);
    }

    public static void setAppShake(boolean isAppShake) {
        editor.putBoolean(SHARED_KEY_SETTING_SHAKE, isAppShake);
        editor.commit();
    }

    public static boolean isAppSound() {
        return mSharedPreferences.getBoolean(SHARED_KEY_SETTING_SOUND, true);
    }

    public static void setAppSound(boolean isAppSound) {
        editor.putBoolean(SHARED_KEY_SETTING_SOUND, isAppSound);
        editor.commit();
    }

    private static final String MSG_SPEAKER = "msg_speaker";

    /**
     * 检测扬声器状态
     */
    public static boolean getSettingMsgSpeaker() {
        return mSharedPreferences.getBoolean(MSG_SPEAKER, true);
    }

    /**
     * 修改扬声器状态
     */
    public static void setSettingMsgSpeaker(boolean value) {
        editor.putBoolean(MSG_SPEAKER, value);
        editor.commit();
    }

    private static SharedPreferences mSharedPreferences;
    private static SharedPreferences.Editor editor;
    private static String COOKIE;
    /**
     * 存放SharedPreferences的文件名
     */
    public static final String PREFERENCE_NAME = "app_setting";

    /**
     * app包信息
     */
    public static String pkgName = "com.example.administrator.myapplication";

    /**
     * 应用程序软件配置信息
     */
    public static HashMap<String, Object> prefValues = new HashMap<String, Object>();

    private static final String SHARED_KEY_SETTING_SOUND = "app_setting_sound";
    private static final String SHARED_KEY_SETTING_SHAKE = "app_setting_shake";
    private static final String SHARED_KEY_SETTING_NEWMSGNOTIFY = "app_setting_newmsgnotify";
    private static final String SHARED_KEY_SETTING_SILENCETIME = "app_setting_silencetime";
    private static final String SHARED_KEY_SETTING_SILENCEENABLE = "app_setting_silenceenable";
    public static final String WXOPENID = "wxopenid";//微信授权openid
    public static final String WX_CODE = "code";//微信授权code
    public static final String H5URL = "http://realname.example/wifibox/realnamesl.aspx?cellphone=0000000000";//h5实名认证

    public static void doSendSMSTo(Context context, String phoneNumber,
                                   String message) {
        // Builds a URI such as smsto:5550100 so an SMS app opens with the number filled in and the
        // message in the sms_body extra; no new-task flag is set, so context should be an
        // Activity.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri
                .parse("smsto:" + phoneNumber));
        intent.putExtra("sms_body", message);
        context.startActivity(intent);
    }

    public static void setCookies(String str) {
        // With SharedPreferences, putting a null string removes the key, so passing null makes
        // getCookies return null.
        editor.putString("Cookie", str);
        editor.commit();
    }

    // 会话 cookie：存储中名为 sid 的那一个（没有时为 null）
    public static void setSessionCookie(List<HttpCookie> cookies) {
        String sid = null;
        // If several cookies are named sid, the last one in the list wins; a null list throws a
        // NullPointerException.
        for (HttpCookie cookie : cookies) {
            if ("sid".equals(cookie.getName())) {
                sid = cookie.getValue();
            }
        }
        setCookies(sid);
    }

    public static String getCookies() {
        // Defaults to null, unlike getString, which defaults to an empty string.
        return mSharedPreferences.getString("Cookie", null);
    }

    public static void setUseId(String userId) {
        editor.putString("user_id", userId);
        editor.commit();
    }

    public static String getUserId() {
        return mSharedPreferences.getString("user_id", null);
    }

    public static void setToken(String token) {
        editor.putString("token", token);
        editor.commit();
    }

    public static String getToken() {
        return mSharedPreferences.getString("token", null);
    }

    public static void setRem(boolean isRem) {
        editor.putBoolean("isRem", isRem);
        editor.commit();
    }

    public static boolean isRem() {
        return mSharedPreferences.getBoolean("isRem", false);
    }

    public static void saveUser(String name, String pwd) {
        editor.putString(USERNAME, name);
        // Only the name is kept, so getPassword returns null after this call.
        editor.remove(PASSWORD);// 不保存明文密码
        editor.commit();
    }

    public static String getUserName() {
        return mSharedPreferences.getString(USERNAME, null);
    }

    public static String getPassword() {
        return mSharedPreferences.getString(PASSWORD, null);
    }

    private static User mUser;

    /**
     * The user is held only in a static field, not in the preferences, so it is lost when the
     * process ends; the argument replaces any earlier value, null included.
     */
    public static void saveUserInfo(User user) {
        if (mUser == null) {
            mUser = new User();
        }
        mUser = user;
    }

    public static User getUserInfo() {
        return mUser;
    }


    private static DoctorBean mDoctor;

    /**
     * Like the user object, the doctor is kept only in memory and replaced wholesale, null
     * included.
     */
    public static void saveDoctorInfo(DoctorBean bean) {
        if (mDoctor == null) {
            mDoctor = new DoctorBean();
        }
        mDoctor = bean;
    }

    public static DoctorBean getDoctorInfo() {
        return mDoctor;
    }


    public static void clearPreference() {
        // Removes every key in the file, including tokens, cookie, settings, the saved name and
        // the APK version.
        editor.clear();
        editor.commit();
    }

    public static void clearButUserName() {
        // Both values are read before the clear because clearing drops them; putting a null string
        // removes the key, so a name or version that was missing stays missing.
        String version = mSharedPreferences.getString(APK_VERSION, null);
        String oldName = mSharedPreferences.getString(USERNAME, null);
        editor.clear();
        editor.commit();
        editor.putString(USERNAME, oldName);
        editor.putString(APK_VERSION, version);
        editor.commit();
    }

    public static void saveString(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    public static String getString(String key) {
        // These generic accessors share the same file as the named ones, so a key such as "token"
        // reads the same entry as getToken, though the defaults differ ("" here versus null
        // there).
        return mSharedPreferences.getString(key, "");
    }

    public static void saveBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static boolean getBoolean(String key) {
        return mSharedPreferences.getBoolean(key, false);
    }

    private static final String APK_VERSION = "app_version";

    public static void saveApkVersion(String version) {
        editor.putString(APK_VERSION, version);
        editor.commit();
    }

    public static String getApkVersion() {
        return mSharedPreferences.getString(APK_VERSION, null);
    }

    public static final String REFRESH_TOKEN = "refresh_token";
    public static final String ACCESS_TOKEN = "access_token";
    private static final String USERNAME = "user_name";
    private static final String PASSWORD = "password";
    /**
     * Computed once when the class loads, from the external storage root plus the Photo_LJ folder.
     */
    public static String SDPATH = Environment.getExternalStorageDirectory()
            + "/Photo_LJ/";
    public static File fileLocalStartUrl = Environment
            .getExternalStorageDirectory();
    public static Typeface typeFace;
}

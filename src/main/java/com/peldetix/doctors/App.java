/*
 * Initializes the application when each of its processes starts. attachBaseContext installs
 * MultiDex first. onCreate then stores the singleton that getInstance returns and initializes the
 * hot-reload, HTTP, IM, crash-report, screen-size and shared-preference helpers. Crash reports are
 * uploaded only from the process whose name, read from /proc/<pid>/cmdline, equals the package
 * name. UmengConfig reads keys from an asset properties file.
 */
package com.peldetix.doctors;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import com.peldetix.doctors.uitls.AppUtil;
import com.peldetix.doctors.uitls.NiceLog;
import com.peldetix.doctors.uitls.SharedUtils;
import com.antfortune.freeline.FreelineCore;
import com.tencent.bugly.crashreport.CrashReport;

import io.rong.imkit.RongIM;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.xutils.x;

public class App extends MultiDexApplication {

    public static boolean debug_mode = true;

    /**
     * Assigned in onCreate, so getInstance returns null if called before the framework has created
     * the application.
     */
    private static App sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        FreelineCore.init(this);
        sInstance = this;
        x.Ext.init(this);
        AppManager.setContext(this);
        RongIM.init(this);

        String packageName = this.getPackageName();
        // onCreate runs once in each process of the app, so the process name is what tells the
        // main process (named after the package) apart from the others.
        String processName = getProcessName(android.os.Process.myPid());
        // A null name, as returned when /proc cannot be read, counts as the main process, so
        // reports are still uploaded.
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(getApplicationContext());
        // 只在主进程上报
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true, strategy);
        AppUtil.initScreenSize(this);
        SharedUtils.getInstance().init(this);

        // Log output follows debug_mode, which is true unless it is changed before onCreate runs.
        NiceLog.setMode(debug_mode);
        NiceLog.d("app qd:" + Config.CHANNEL);
    }

    public static App getInstance() {
        return sInstance;
    }

    @Override
    public void onTerminate() {
        // 程序终止的时候执行
        super.onTerminate();
        NiceLog.d("Application Terminate");
    }

    /**
     * @des 友盟SDK配置
     */
    private void UmengConfig() {
        Properties pro = new Properties();
        InputStream is = null;
        try {
            is = sInstance.getAssets().open("config.properties");
            // The stream is closed in finally whether load succeeds or throws, and an IOException
            // here is only printed.
            pro.load(is);
            pro.getProperty("umeng.key");
            pro.getProperty("qq.id");
            pro.getProperty("qq.key");
            pro.getProperty("wx.id");
            pro.getProperty("wx.secret");

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so classes in secondary dex files can already be loaded by the
        // time onCreate calls into the libraries.
        MultiDex.install(this);
    }


    // 根据Pid得到进程名
    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            // cmdline holds the arguments separated by NUL bytes with no newline, so readLine
            // returns the whole content, and trim strips the trailing NULs because trim removes
            // characters up to space.
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }
}

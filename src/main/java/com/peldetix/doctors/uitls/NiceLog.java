/*
 * Debug-only logging. Messages passed to d reach Logcat under the tag "NiceLog" only after
 * setMode(true), and sDebug starts false, so they are dropped until then.
 */
package com.peldetix.doctors.uitls;

import android.util.Log;

/**
 * Desc : 日志，调试模式下才输出
 */
public class NiceLog {

    private static final String TAG = "NiceLog";
    private static boolean sDebug;

    public static void setMode(boolean debug) {
        sDebug = debug;
    }

    public static void d(String msg) {
        if (sDebug) {
            Log.d(TAG, msg);
        }
    }
}

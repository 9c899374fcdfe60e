/*
 * A base request callback whose success, cancel and finish hooks do nothing. Subclasses override
 * only the events they care about, and failures are always logged unless onError is overridden.
 */
package com.peldetix.doctors.lzy.xutils;

import android.util.Log;

import org.xutils.common.Callback;

/**
 * 网络请求回调：xUtils 按 ResultType（JSONObject 或 BaseBean）解析应答，
 * 调用方只覆盖需要的方法。
 */
public class MyCallBack<ResultType> implements Callback.CommonCallback<ResultType> {

    private static final String TAG = "MyCallBack";

    @Override
    public void onSuccess(ResultType result) {
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // Logs the throwable with its stack trace; isOnCallback tells whether the error was thrown
        // inside a success handler rather than by the request itself.
        Log.e(TAG, "请求失败 (isOnCallback=" + isOnCallback + ")", ex);
    }

    @Override
    public void onCancelled(CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}

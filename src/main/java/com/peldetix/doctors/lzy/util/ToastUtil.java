/*
 * Shows text or string-resource messages from any thread by posting the work to a handler on the
 * main looper. One Toast is kept in a static field. The first call creates it from the application
 * context. Later calls reuse it by replacing its text and duration and showing it again, so
 * repeated calls update one toast rather than creating another. Every read and write of that field
 * happens inside the posted runnables, under one lock.
 */
package com.peldetix.doctors.lzy.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.peldetix.doctors.App;

public class ToastUtil {
    private static Handler handler = new Handler(Looper
            .getMainLooper());

    private static Toast toast = null;
    private static Object synObj = new Object();

    public static void showMessage(final String msg) {
        showMessage(msg, Toast.LENGTH_SHORT);
    }

    /**
     * Here msg is a string resource id, which Toast resolves into text.
     */
    public static void showMessage(final int msg) {
        showMessage(msg,Toast.LENGTH_SHORT);
    }

    public static void showMessage(final CharSequence msg, final int len) {
        // A null or empty message is dropped before anything is posted to the main thread.
        if(msg==null||msg.equals("")){
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (synObj) {
                    if (toast != null) {
                        toast.setText(msg);
                        toast.setDuration(len);
                    } else {
                        toast = Toast.makeText(App.getInstance().getApplicationContext(), msg, len);
                    }
                    toast.show();
                }
            }
        });
    }

    public static void showMessage(final int msg, final int len) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (synObj) {
                    if (toast != null) {
                        toast.setText(msg);
                        toast.setDuration(len);
                    } else {
                        toast = Toast.makeText(App.getInstance().getApplicationContext(), msg, len);
                    }
                    toast.show();
                }
            }
        });
    }
}

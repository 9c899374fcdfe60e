/*
 * Caches the display's pixel width and height in public static fields. Both read 0 until
 * initScreenSize runs, and afterwards they hold the metrics as of that call.
 */
package com.peldetix.doctors.uitls;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Desc : 屏幕尺寸
 */
public class AppUtil {

    public static int screenWidth;
    public static int screenHeight;

    public static void initScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }
}

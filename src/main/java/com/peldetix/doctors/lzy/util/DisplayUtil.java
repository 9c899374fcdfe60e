/*
 * Converts dp values to pixels using the screen density.
 */
package com.peldetix.doctors.lzy.util;

import android.content.Context;

/**
 * Desc : 尺寸换算
 */
public class DisplayUtil {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds positive values to the nearest pixel: 3dp at density 1.5 is 4.5, which
        // gives 5.
        return (int) (dpValue * scale + 0.5f);
    }
}

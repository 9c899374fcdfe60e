/*
 * Stores the newest available version and sets the saved "isUpdate" flag to true only when the
 * installed version compares lower, using a numeric segment-by-segment comparison.
 */
package com.peldetix.doctors.lzy.util;

import android.content.Context;

import com.peldetix.doctors.AppManager;

public class SystemUpdateUtils {

    private void getUpdate(Context context, String versionCode){
        AppManager.getVersionCode();

    }
    public static void update(String version,String latestVersionCode){

        AppManager.saveApkVersion(latestVersionCode);
        // An equal or newer installed version clears the flag, so "2.0" against "2" compares as 0
        // and means no update.
        if(compare(version,latestVersionCode)>=0){
            AppManager.saveBoolean("isUpdate",false);
        }else{
            AppManager.saveBoolean("isUpdate",true);
        }

    }

    /**
     * 按点分的各段数字依次比较版本号（每段取开头的数字，缺的段当 0）
     */
    public static int compare(String version, String other) {
        String[] a = version.trim().split("\\."), b = other.trim().split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? number(a[i]) : 0;
            int y = i < b.length ? number(b[i]) : 0;
            // The first differing segment decides, so "1.10" against "1.9" gives 10 > 9 and
            // returns 1.
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    private static int number(String part) {
        // Keeps only a segment's leading digits, so "3b" counts as 3 and "rc" as 0.
        String digits = part.replaceAll("^(\\d*).*$", "$1");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}

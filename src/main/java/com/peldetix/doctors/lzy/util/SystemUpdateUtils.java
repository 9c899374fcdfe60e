package com.peldetix.doctors.lzy.util;

import android.content.Context;

import com.peldetix.doctors.AppManager;

public class SystemUpdateUtils {

    private void getUpdate(Context context, String versionCode){
        AppManager.getVersionCode();

    }
    public static void update(String version,String latestVersionCode){

        AppManager.saveApkVersion(latestVersionCode);
        version=version.replace(".","").trim();
        latestVersionCode=latestVersionCode.replace(".","").trim();
        int v1=Integer.valueOf(version);
        int v2=Integer.valueOf(latestVersionCode);
        if(v1>=v2){
            AppManager.saveBoolean("isUpdate",false);
        }else{
            AppManager.saveBoolean("isUpdate",true);
        }

    }
}

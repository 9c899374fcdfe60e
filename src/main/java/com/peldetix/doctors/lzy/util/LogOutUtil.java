/*
 * Ends the signed-in session. It drops cookies in memory and in the xUtils cookie store, clears
 * the token and login flag, and logs out of RongIM. It then calls clearButUserName and stores null
 * user and doctor info.
 */
package com.peldetix.doctors.lzy.util;

import com.peldetix.doctors.AppManager;
import com.peldetix.doctors.Config;

import io.rong.imkit.RongIM;

import org.xutils.http.cookie.DbCookieStore;

public class LogOutUtil {

    public static void logout(){
        AppManager.setCookies(null);
        Config.LOGIN_STATE=false;
        AppManager.setToken(null);
        RongIM.getInstance().logout();
        DbCookieStore.INSTANCE.removeAll();
        AppManager.clearButUserName();
        AppManager.saveUserInfo(null);
        AppManager.saveDoctorInfo(null);
    }
}

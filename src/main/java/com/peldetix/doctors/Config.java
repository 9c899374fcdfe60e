/*
 * Holds app-wide settings: mutable login state and channel, a broadcast action, the camera photo
 * directory, request codes and the HTTP success code.
 */
package com.peldetix.doctors;

import android.os.Environment;

import java.io.File;

public class Config {
	public static boolean LOGIN_STATE = false;
	//登陆接口返回Id
	public static String LOGIN_ID;
	//融云客服id
	public static final String IM_ID = "KEFU150284625952010";
	/**
	 * Empty until it is assigned elsewhere, and App logs it at startup.
	 */
	public static String CHANNEL="";

	//是否重复登陆接口的action
	public static String LOGIN_AGAIN="com.backtologin";

	/** 拍照存放的父目录 */
	public static final File PHOTO_DIR = new File(
			Environment.getExternalStorageDirectory() + "/DCIM/Camera");
	/** 网络访问成功的返回值 */
	public static final int SUCCESS_INT = 200;
	/** 选择头像标记 */
	public static final int CROP_PHOTO = 2011;
	public static final int REQUEST_FILE = 2012;
	//华为下载地址
	public static final String LOAD_URL="http://a.vmall.com/uowap/index.html#/detailApp/C100125977";
}

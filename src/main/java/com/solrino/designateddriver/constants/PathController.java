/*
 * Holds a remote picture host constant and a set of absolute directory paths on external storage
 * for logs, photos, the database, APK files and upload logs, all built from one root.
 */
package com.solrino.designateddriver.constants;

import android.os.Environment;

public class PathController
{
	/**
	 * Evaluated once when the class loads, and each derived path below copies its value at that
	 * moment. Reassigning this non-final field later changes what UploadImageController's prefix
	 * check compares against, but not the derived paths.
	 */
	public static String path = Environment.getExternalStorageDirectory().toString();
	public static final String PIC_PATH = "http://p.pics.example";
	/**
	 * Each directory ends with a slash, so callers append a name directly, as CameraController
	 * does with an order id.
	 */
	public static final String HttpLogPath = path + "/Android/Uxin_DaiJia/http_log/";
	public static final String CrashLogPath = path + "/Android/Uxin_DaiJia/crash_log/";
	public static final String PhotoPath = path + "/Android/Uxin_DaiJia/pic/";
	public static final String DBPath = path + "/Android/Uxin_DaiJia/db/";
	public static final String APKPath = path + "/Android/Uxin_DaiJia/apk/";
	public static final String UploadImgLogPath = path + "/Android/Uxin_DaiJia/uploadimg_log/";
}

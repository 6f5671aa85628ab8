/*
 * Wraps android.util.Log so that each call logs only while UrlConfig.DEBUG is true, and replaces a
 * null tag or message with an empty string first. Each method returns what Log returns when
 * logging is on, which is the number of bytes written, and 0 when it is off. The level constants
 * copy android.util.Log's priority values 2 to 7.
 */
package com.solrino.designateddriver.utils;

import com.solrino.designateddriver.url.UrlConfig;

public class Logger {

    public static final int VERBOSE = 2;
    public static final int DEBUG = 3;
    public static final int INFO = 4;
    public static final int WARN = 5;
    public static final int ERROR = 6;
    public static final int ASSERT = 7;

    /**
     * Private constructor, so the class is used only through its static methods.
     */
    private Logger() {
    }

    /**
     * The flag is read on every call, so changing UrlConfig.DEBUG at runtime turns logging on or
     * off at once.
     */
    private static boolean isLogOn() {
        return UrlConfig.DEBUG;
    }

    public static int v(String tag, String msg) {
        return (!isLogOn() ? 0 : android.util.Log.v(tag == null ? "" : tag, msg == null ? ""
                : msg));
    }

    public static int v(String tag, String msg, Throwable tr) {
        // The throwable is passed to Log as given; only the tag and message are null-checked.
        return (!isLogOn() ? 0 : android.util.Log.v(tag == null ? "" : tag, msg == null ? ""
                : msg, tr));
    }

    public static int d(String tag, String msg) {
        return (!isLogOn() ? 0 : android.util.Log.d(tag == null ? "" : tag, msg == null ? ""
                : msg));
    }

    public static int d(String tag, String msg, Throwable tr) {
        return (!isLogOn() ? 0 : android.util.Log.d(tag == null ? "" : tag, msg == null ? ""
                : msg, tr));
    }

    public static int i(String tag, String msg) {
        return (!isLogOn() ? 0 : android.util.Log.i(tag == null ? "" : tag, msg == null ? ""
                : msg));
    }

    public static int i(String tag, String msg, Throwable tr) {
        return (!isLogOn() ? 0 : android.util.Log.i(tag == null ? "" : tag, msg == null ? ""
                : msg, tr));
    }

    public static int w(String tag, String msg) {
        return (!isLogOn() ? 0 : android.util.Log.w(tag == null ? "" : tag, msg == null ? ""
                : msg));
    }

    public static int w(String tag, String msg, Throwable tr) {
        return (!isLogOn() ? 0 : android.util.Log.w(tag == null ? "" : tag, msg == null ? ""
                : msg, tr));
    }

    public static int w(String tag, Throwable tr) {
        // This overload has no message, so only the tag is null-checked before the throwable is
        // logged.
        return (!isLogOn() ? 0 : android.util.Log.w(tag == null ? "" : tag, tr));
    }

    public static int e(String tag, String msg) {
        return (!isLogOn() ? 0 : android.util.Log.e(tag == null ? "" : tag, msg == null ? ""
                : msg));
    }

    public static int e(String tag, String msg, Throwable tr) {
        // Error-level calls are silenced by the DEBUG flag too, so with DEBUG off nothing of any
        // level reaches logcat through this class.
        return (!isLogOn() ? 0 : android.util.Log.e(tag == null ? "" : tag, msg == null ? ""
                : msg, tr));
    }

}

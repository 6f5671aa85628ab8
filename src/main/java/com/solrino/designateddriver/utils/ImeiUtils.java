/*
 * Collects device and app identity details: a MAC address scraped from a shell command's output,
 * the telephony device ID, the model, the OS release, and the app's version name and code from the
 * package manager. A lazily created singleton exposes most of these as instance methods, though
 * none of them keeps state; getVersionCode is static. The command helper and the version lookups
 * turn failures into an empty string, 0, or a fixed fallback name rather than throwing.
 */
package com.solrino.designateddriver.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Describe:获取一些数据
 */
public class ImeiUtils {
    /**
     * volatile so that the double-checked lock in getInstance publishes a fully built instance.
     */
    private static volatile ImeiUtils instance = null;

    private ImeiUtils() {
    }

    public static ImeiUtils getInstance() {
        if (instance == null) {
            synchronized (ImeiUtils.class) {
                if (instance == null) {
                    instance = new ImeiUtils();
                }
            }
        }
        return instance;
    }

    /**
     * WIFI地址：
     */
    public String getMacAddress() {
        // callCmd returns the first output line that contains HWaddr. It returns null if no line
        // matches, and an empty string if running the command throws.
        String mac = callCmd("busybox ifconfig", "HWaddr");
        String macAddress = "";
        if (mac == null) {
            // null means no line matched. The result is then a user-facing error message, not an
            // address.
            macAddress = "网络出错，请检查网络";
        } else {
            if ((mac.length() > 0) && (mac.contains("HWaddr"))) {
                // Takes the text from just after HWaddr up to the line's last character, and drops
                // that last character. If a space follows HWaddr, the slice starts with that
                // space, which the trim below removes.
                macAddress = mac.substring(mac.indexOf("HWaddr") + 6, mac.length() - 1);
                if (macAddress.length() > 1) {
                    mac = macAddress.toLowerCase();
                }
            }
            // If the line lacked HWaddr, or the slice was at most one character, mac still holds
            // the raw line, and that line is trimmed and returned unchanged.
            macAddress = mac.trim();
        }
        return macAddress;
    }


    /**
     * @param cmd
     * @param filter 查询内容
     * @return 第一个包含 filter 的输出行
     */
    public String callCmd(String cmd, String filter) {
        String result = "";
        String line = "";

        try {
            Process proc = Runtime.getRuntime().exec(cmd);
            InputStreamReader is = new InputStreamReader(proc.getInputStream());
            BufferedReader br = new BufferedReader(is);
            // The empty loop body just skips lines. The loop ends holding the first matching line,
            // or null when the output runs out with no match.
            while ((line = br.readLine()) != null && line.contains(filter) == false) {
            }
            br.close();
            proc.destroy();

            result = line;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 设备识别码imei
     *
     * @param context
     * @return
     */
    public String getImei(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // getDeviceId needs the phone-state permission at runtime; a SecurityException from the
        // platform is not caught here and reaches the caller.
        String IMEI = tm.getDeviceId();
        return IMEI;
    }

    /**
     * 设备型号
     *
     * @return
     */
    public String getDeviceModel() {
        String device_model = Build.MODEL;
        return device_model;
    }

    /**
     * 获取当前手机系统版本号如：android 10
     *
     * @return
     */
    public String getVersionRelease() {
        String version_release = android.os.Build.VERSION.RELEASE;
        return version_release;
    }

    /**
     * 获取当前版本
     */
    public String getVerCode(Context context) {
        String verCode = "";
        try {
            // Looks up a fixed package name rather than context.getPackageName(), so it returns
            // that package's version name, or an empty string if that package is not found.
            verCode = context.getPackageManager().getPackageInfo(
                    "com.solrino.designateddriver", 0).versionName;

        } catch (PackageManager.NameNotFoundException e) {

        }
        return verCode;
    }

    /**
     * 程序的版本号
     */
    public static int getVersionCode(Context context) {
        PackageInfo pi = null;
        int i = 0;
        try {
            // Uses the caller's own package, and returns its integer versionCode, or 0 if the
            // lookup fails.
            pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            i = pi.versionCode;

        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();
        }
        return i;
    }

    /**
     * 程序的版本名字
     */

    public String getVersionName(Context context) {
        String result = "";
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            result = pi.versionName;

        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();
            // When the lookup fails, a fixed version name is returned instead of an empty string.
            result = "3.0.9";
        }
        return result;
    }
}

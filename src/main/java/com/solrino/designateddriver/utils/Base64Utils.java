/*
 * Turns an image file into a Base64 string. It loads a scaled-down bitmap through ImageUtil,
 * compresses it as JPEG at quality 30, and encodes the bytes without line breaks. A single lazily
 * created instance keeps the application context of the first Activity passed in, and every later
 * call uses that context.
 */
package com.solrino.designateddriver.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * 功能：转成base64字符串
 */
public class Base64Utils {

    /**
     * volatile so that the double-checked lock in getInstance publishes a fully built instance.
     */
    private static volatile Base64Utils instance = null;
    private Context mContext;

    private Base64Utils(Activity context) {
        // The instance outlives the first caller, so it keeps the application context.
        this.mContext = context.getApplicationContext();
    }

    /**
     * After the first call the argument is ignored, because the stored instance already holds a
     * context.
     */
    public static Base64Utils getInstance(Activity context) {
        if (instance == null) {
            synchronized (Base64Utils.class) {
                if (instance == null) {
                    instance = new Base64Utils(context);
                }
            }
        }
        return instance;
    }


    /**
     * 获取base64字符串
     *
     * @param path
     */
    public String getBase64Str(String path) {
        Bitmap bitmap = ImageUtil.getSmallBitmap(path, mContext);
        // When ImageUtil gives no bitmap, the result is an empty string rather than null.
        if (bitmap == null) {
            return "";
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);

        // NO_WRAP keeps the output on one line, with no newline characters.
        String base64Str = Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
        // The bitmap is recycled once encoded, so the string is the only output left.
        bitmap.recycle();
        return base64Str;
    }


}

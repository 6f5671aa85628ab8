/*
 * Checks strings for blankness and for the characters allowed in tags and aliases.
 */
package com.solrino.designateddriver.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class JpushUtil {

    public static boolean isEmpty(String s) {
        // A whitespace-only string counts as empty, not just null or "".
        return TextUtils.isEmpty(s) || s.trim().length() == 0;
    }

    /**
     * Aliases may hold letters, digits, Chinese characters and _!@#$&*+=.| only.
     */
    public static boolean isValidTagAndAlias(String s) {
        // matches needs the whole string to fit the pattern, and + requires at least one
        // character.
        return !isEmpty(s) && Pattern.matches("^[\u4E00-\u9FA50-9a-zA-Z_!@#$&*+=.|]+$", s);
    }
}

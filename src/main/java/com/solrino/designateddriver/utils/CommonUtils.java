/*
 * Tests a whole string against a caller-given regex; a partial match returns false.
 */
package com.solrino.designateddriver.utils;

import java.util.regex.Pattern;

public class CommonUtils {

    public static boolean matchTelNum(String regex, String tel) {
        return Pattern.matches(regex, tel);
    }
}

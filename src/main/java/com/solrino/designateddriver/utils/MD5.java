/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the 16-byte digest as 32 lower-case hex
 * characters; the tests use it to compute the expected stored and sent password values.
 */
package com.solrino.designateddriver.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

    /**
     * Lower-case hex MD5 of the UTF-8 bytes, e.g. "abc" gives "900150983cd24fb0d6963f7d28e17f72".
     */
    public static String GetMD5Code(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking gives the unsigned value 0..255 as an int, so byte -112 becomes 144 and
                // prints as "90"; the zero padding makes 0x0d print as "0d" rather than "d".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Java platforms must supply MD5 and UTF-8, so either checked exception is unexpected
            // and is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}

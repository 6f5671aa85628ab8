package com.solrino.designateddriver.utils;

public class RegexUtils {

    /**
     * At least 8 characters, letters and digits only, with at least one of each.
     */
    public static boolean validatePassword(String password) {
        return password != null && password.matches("^(?=.*[0-9])(?=.*[a-zA-Z])[0-9a-zA-Z]{8,}$");
    }
}

/*
 * Holds one verification code one level down: data is a single VerifyCode whose verfi_code string
 * is read through getData().getVerfi_code(), and data stays null until it is set.
 */
package com.solrino.designateddriver.bean;

import com.solrino.designateddriver.base.BaseBean;

/**
 * Answer of verificode: the code sent to the new phone number.
 */
public class VerifyCodeBean extends BaseBean {
    private VerifyCode data;

    public VerifyCode getData() {
        return data;
    }

    public void setData(VerifyCode data) {
        this.data = data;
    }

    public static class VerifyCode {
        private String verfi_code;

        public String getVerfi_code() {
            return verfi_code;
        }

        public void setVerfi_code(String verfi_code) {
            this.verfi_code = verfi_code;
        }
    }
}

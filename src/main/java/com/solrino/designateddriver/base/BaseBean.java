package com.solrino.designateddriver.base;

/**
 * The envelope of every server answer: status "1" is success, msg is shown to the driver.
 */
public class BaseBean {
    private String status;
    private String msg;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}

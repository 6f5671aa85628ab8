package com.solrino.designateddriver.exceptions;

/**
 * 上传图片失败的异常
 */

public class UploadImgsException extends Exception {

    /**
     * Checked exception, so callers must catch or declare it. The message may be left out.
     */
    public UploadImgsException(){

        super();
    }

    public UploadImgsException(String msg){

        super(msg);
    }
}

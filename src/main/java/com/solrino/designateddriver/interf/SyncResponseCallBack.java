/*
 * Declares outcome callbacks: success with a file path, or failure with or without an exception.
 */
package com.solrino.designateddriver.interf;

/**
 * 同步下载 是否成功 回调
 */
public interface SyncResponseCallBack {

    void onSuccess(String filePath);

    void onFail(Exception exception);

    void onFailed();

}

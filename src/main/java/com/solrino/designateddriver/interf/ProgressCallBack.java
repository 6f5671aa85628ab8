/*
 * Declares callbacks for a download's start, its progress with a total, its completion, and its
 * failure with a message.
 */
package com.solrino.designateddriver.interf;

/**
 * 下载进度回调接口
 */
public interface ProgressCallBack {

	void onStartDownload();

	void onProgress(long total, float progress);

	void onCompleteDownload();

	void onFailed(String error);
}

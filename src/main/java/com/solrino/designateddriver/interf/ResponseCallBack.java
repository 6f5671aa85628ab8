/*
 * Declares OkHttp outcome callbacks: failure with its IOException, or success with the response as
 * a string.
 */
package com.solrino.designateddriver.interf;

import java.io.IOException;

import okhttp3.Call;

public interface ResponseCallBack {

	void onFailed(Call call, IOException e);

	void onSuccess(Call call, String response);
}

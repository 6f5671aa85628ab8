/*
 * Sends every server request through one shared OkHttpClient held by a lazily built singleton. The
 * asynchronous calls go through enqueue, which turns a non-2xx status into an IOException, appends
 * the request and its answer to the http log when a JSON body is given for logging, and posts the
 * outcome to the main thread through MainExecutor. syncJsonRequestNoLog runs the same POST on the
 * calling thread instead. downFile streams a body to disk in 8 KB chunks and posts the start,
 * progress, failure and completion callbacks to the main thread.
 */
package com.solrino.designateddriver.http;

import com.solrino.designateddriver.constants.PathController;
import com.solrino.designateddriver.controller.MainExecutor;
import com.solrino.designateddriver.interf.ProgressCallBack;
import com.solrino.designateddriver.interf.ResponseCallBack;
import com.solrino.designateddriver.interf.SyncResponseCallBack;
import com.solrino.designateddriver.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * All server calls. Asynchronous answers arrive on the main thread; a non-2xx answer counts as a
 * failure.
 */
public class OkHttpUtils {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile OkHttpUtils instance;
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    /**
     * One client serves all calls, so connections and threads are shared; connecting waits up to
     * 15 seconds, reading and writing up to 30.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    private OkHttpUtils() {
    }

    public static OkHttpUtils getInstance() {
        if (instance == null) {
            synchronized (OkHttpUtils.class) {
                if (instance == null) {
                    instance = new OkHttpUtils();
                }
            }
        }
        return instance;
    }

    public void AsyncGetRequest(String url, ResponseCallBack callBack) {
        enqueue(new Request.Builder().url(url).build(), null, callBack);
    }

    /**
     * Posts the JSON and writes the request and its answer to the http log.
     */
    public void AsyncJsonRequest(String url, String json, ResponseCallBack callBack) {
        enqueue(post(url, json), json, callBack);
    }

    public void AsyncJsonRequestNoLog(String url, String json, ResponseCallBack callBack) {
        enqueue(post(url, json), null, callBack);
    }

    /**
     * Blocks until the answer is in; call it off the main thread.
     */
    public void syncJsonRequestNoLog(String url, String json, SyncResponseCallBack callBack) {
        // try-with-resources closes the response on every path, including when a callback throws.
        try (Response response = client.newCall(post(url, json)).execute()) {
            if (response.isSuccessful()) {
                callBack.onSuccess(response.body().string());
            } else {
                // A non-2xx status goes to onFailed with no argument, while a network or read
                // error goes to onFail with the exception.
                callBack.onFailed();
            }
        } catch (IOException e) {
            callBack.onFail(e);
        }
    }

    /**
     * Saves the file as dir + fileName, reporting the progress on the main thread.
     */
    public void downFile(String url, final String dir, final String fileName, final ProgressCallBack callBack) {
        // The start callback is handed to MainExecutor before the request is even enqueued.
        MainExecutor.get().execute(new Runnable() {
            @Override
            public void run() {
                callBack.onStartDownload();
            }
        });
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                failed(callBack, "下载失败: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // A non-2xx answer is closed here because the finally block below is never reached
                // on this path.
                if (!response.isSuccessful()) {
                    response.close();
                    failed(callBack, "下载失败: " + response.code());
                    return;
                }
                File folder = new File(dir);
                folder.mkdirs();
                // contentLength is -1 when the server sends no length; the check below turns that
                // into progress 0.
                final long total = response.body().contentLength();
                long done = 0;
                byte[] buffer = new byte[8192];
                try (InputStream is = response.body().byteStream();
                     FileOutputStream fos = new FileOutputStream(new File(folder, fileName))) {
                    int count;
                    while ((count = is.read(buffer)) > 0) {
                        fos.write(buffer, 0, count);
                        done += count;
                        // With total 16384, the first 8192-byte chunk gives done 8192 and progress
                        // 0.5, and the second gives 1.0.
                        final float progress = total > 0 ? (float) done / total : 0;
                        // One main-thread task is posted for each chunk.
                        MainExecutor.get().execute(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onProgress(total, progress);
                            }
                        });
                    }
                } catch (IOException e) {
                    failed(callBack, "下载失败: " + e.getMessage());
                    // Returning here skips the completion callback, so a failed download reports
                    // only onFailed.
                    return;
                } finally {
                    // Closes the response on both the success path and the error path.
                    response.close();
                }
                MainExecutor.get().execute(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onCompleteDownload();
                    }
                });
            }
        });
    }

    private void failed(final ProgressCallBack callBack, final String msg) {
        MainExecutor.get().execute(new Runnable() {
            @Override
            public void run() {
                callBack.onFailed(msg);
            }
        });
    }

    private Request post(String url, String json) {
        return new Request.Builder().url(url).post(RequestBody.create(JSON_TYPE, json)).build();
    }

    /**
     * logJson null means no log entry.
     */
    private void enqueue(final Request request, final String logJson, final ResponseCallBack callBack) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                // Failures are logged as well, with the error message in place of an answer,
                // whenever logJson is set.
                log(request, logJson, "failed: " + e.getMessage());
                MainExecutor.get().execute(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onFailed(call, e);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, Response response) {
                final String body;
                try {
                    if (!response.isSuccessful()) {
                        // Turning a bad status into an IOException sends it down the same failure
                        // path as a network error.
                        throw new IOException("HTTP " + response.code());
                    }
                    body = response.body().string();
                } catch (IOException e) {
                    // Calls this callback's own onFailure, so the error is logged and posted to
                    // onFailed exactly as a network failure would be.
                    onFailure(call, e);
                    return;
                } finally {
                    // The body has already been read into a string, so closing the response here
                    // loses nothing.
                    response.close();
                }
                log(request, logJson, body);
                MainExecutor.get().execute(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onSuccess(call, body);
                    }
                });
            }
        });
    }

    private void log(Request request, String logJson, String answer) {
        // A null logJson, as passed by AsyncGetRequest and AsyncJsonRequestNoLog, skips logging.
        if (logJson != null) {
            // Each entry holds the URL, the sent JSON and the answer, each on its own line.
            FileUtils.saveHttpLog(PathController.HttpLogPath, request.url() + "\n" + logJson + "\n" + answer);
        }
    }
}

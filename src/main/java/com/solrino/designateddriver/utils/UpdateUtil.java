/*
 * Checks a remote version list against the installed app and, when a newer version is listed, asks
 * the user, then downloads and installs the new package. checkUpdate stores the LoginActivity,
 * fetches the list asynchronously and compares version codes. A newer code leads to
 * showDownloadDialog, whose confirm button runs downApk, whose completion callback runs
 * installApk, which first compares the archive's signatures with the installed app's. The context
 * field is shared by all these steps: checkUpdate sets it and installApk or destroy clear it, so
 * the version and install methods only work between those calls.
 */
package com.solrino.designateddriver.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.solrino.designateddriver.act.LoginActivity;
import com.solrino.designateddriver.base.ActivityManager;
import com.solrino.designateddriver.constants.PathController;
import com.solrino.designateddriver.http.OkHttpUtils;
import com.solrino.designateddriver.interf.CusDialogInterface;
import com.solrino.designateddriver.interf.ProgressCallBack;
import com.solrino.designateddriver.interf.ResponseCallBack;
import com.solrino.designateddriver.view.CustomerDialog;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpdateUtil {
    private LoginActivity context;
    private CustomerDialog dialog;
    public ProgressDialog pBar;
    /**
     * Name of the file requested from the download folder URL and also written under
     * PathController.APKPath; checkUpdate replaces it with the server's apkname.
     */
    public String UPDATE_SAVENAME = "Daijia.apk";
    public String packageName = "com.solrino.designateddriver";
    private String downloadUrl = "http://app.updates.example/daijia/android/";
    private String requestUrl = "http://app.updates.example/daijia/android/version.js";
    /**
     * Filled from the first entry of the server response; it keeps its previous value if that
     * entry is missing or unreadable.
     */
    private int newVerCode = 0;
    private String newVerName = "";
    private String newApkName = "";

    public void checkUpdate(final LoginActivity context) {
        this.context = context;
        OkHttpUtils.getInstance().AsyncGetRequest(requestUrl, new ResponseCallBack() {
            @Override
            public void onSuccess(Call call, String response) {
                try {

                    // The response must be a JSON array and only its first object is read, e.g.
                    // [{"verCode":"13","verName":"2.1","apkname":"Daijia.apk"}]; a non-array body
                    // throws into the outer catch, so no dialog is shown and destroy is not
                    // called.
                    JSONArray jsonArray = new JSONArray(response);
                    Logger.e("TAG", response);
                    if (jsonArray.length() > 0) {
                        JSONObject obj = jsonArray.getJSONObject(0);
                        try {
                            // verCode is read as a string and then parsed; a missing key or
                            // non-numeric text is swallowed by the inner catch, which leaves the
                            // later fields unchanged and still goes on to the version comparison.
                            newVerCode = Integer.parseInt(obj.getString("verCode"));
                            newVerName = obj.getString("verName");
                            newApkName = obj.getString("apkname");
                            if (!TextUtils.isEmpty(newApkName)) {
                                // Only the file name, so the download stays in the apk folder.
                                UPDATE_SAVENAME = new File(newApkName).getName();
                            } else {
                                // With no apkname, this fixed fallback name is used for both the
                                // download URL and the saved file.
                                UPDATE_SAVENAME = "DaiJia.apk";
                            }
                        } catch (Exception e) {
                        }
                    }

                    int verCode = getVerCode();
                    // Example: installed versionCode 12 and server verCode 13 show the prompt; an
                    // equal or lower code releases the context and any progress dialog through
                    // destroy.
                    if (newVerCode > verCode) {
                        String updateInfo = "当前版本：" + getVerName() + ", 发现新版本：" + newVerName + " \n是否更新？";
                        showDownloadDialog(context, updateInfo);
                    } else {
                        destroy();
                    }
                } catch (Exception e) {
                    Logger.e("TAG", e.getMessage(), e);
                }
            }

            @Override
            public void onFailed(Call call, IOException exception) {
                // A network failure ends the check quietly, without telling the user.
                destroy();
                Logger.e("TAG", exception.getMessage(), exception);
            }
        });
    }

    private void showDownloadDialog(Context context, String updateInfo) {
        // Dismissing an earlier prompt first keeps repeated checks from stacking dialogs.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        // build() already shows the dialog, and the button callbacks do not close it themselves,
        // so the confirm handler dismisses it before starting the download.
        dialog = new CustomerDialog.Bulider().createDialog(context).setTitle("提示").setMsg(updateInfo).setConfirmbutton("确定", new CusDialogInterface.OnConfirmbuttonClick() {
            @Override
            public void onClick() {
                dialog.dismiss();
                downApk();
            }
        }).setCancelmbutton("取消", new CusDialogInterface.OnCancelbuttonClick() {
            @Override
            public void onClick() {
                // Declining the update closes every tracked activity and ends the process, so the
                // app cannot be used on the older version once a newer one is offered.
                ActivityManager.getInstance().finishAllActivity();
                System.exit(0);
            }
        }).build();
    }

    public String getVerName() {
        String verName = "";
        try {
            // Reads the installed app's info through the stored context, so it works only after
            // checkUpdate has set it and before installApk or destroy clear it; a missing package
            // yields an empty string.
            verName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e("tag", e.getMessage());
        }
        return verName;
    }

    public int getVerCode() {
        // -1 marks a package that could not be found.
        int verCode = -1;
        try {
            verCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e("TAG", e.getMessage());
        }
        return verCode;
    }

    private void downApk() {
        pBar = new ProgressDialog(context);
        pBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pBar.setTitle("正在下载...");
        // Not cancelable, so the user waits until the download completes or fails.
        pBar.setCancelable(false);
        pBar.show();
        // The request path is the folder URL plus the save name, e.g. .../android/Daijia.apk, and
        // the file is stored under PathController.APKPath with that same name, which installApk
        // later looks up.
        StringBuffer sb = new StringBuffer();
        sb.append(downloadUrl);
        sb.append(UPDATE_SAVENAME);
        Logger.d("TAG", "downFile: " + sb);
        OkHttpUtils.getInstance().downFile(sb.toString(), PathController.APKPath,
                UPDATE_SAVENAME, new ProgressCallBack() {
                    @Override
                    public void onStartDownload() {

                        pBar.show();

                    }

                    @Override
                    public void onProgress(long total, float percentage) {
                        // percentage is treated as a fraction from 0 to 1: for a total of 10485760
                        // bytes and 0.5, the bar stands at 5242880 of 10485760 and the label reads
                        // 5.00M/10.00M.
                        float currentSize = total * percentage;
                        float cuurentSizeMb = total * percentage / 1024.0F / 1024.0F;
                        float totalMb = total / 1024.0F / 1024.0F;
                        pBar.setMax((int) total);
                        pBar.setProgress((int) currentSize);
                        pBar.setProgressNumberFormat(String.format("%.2fM/%.2fM", cuurentSizeMb, totalMb));
                    }

                    @Override
                    public void onCompleteDownload() {
                        // A dismiss error is only logged, so installation still starts.
                        try {
                            pBar.dismiss();
                        } catch (Exception e) {
                            Logger.e("TAG", e.getMessage(), e);
                        }
                        installApk();
                    }

                    @Override
                    public void onFailed(String msg) {
                        try {
                            // On failure the message goes to the LoginActivity and the progress
                            // dialog closes; the context stays set, and nothing further happens
                            // until a new check.
                            context.showMsg(msg);
                            pBar.dismiss();
                        } catch (Exception e) {
                            Logger.e("TAG", e.getMessage(), e);
                        }
                    }
                });
    }

    public static File getDownloadDir(String FileName) {
        File file = new File(PathController.APKPath, FileName);
        // mkdirs also returns false when the folder already exists, so this log line does not by
        // itself mean the folder is missing.
        if (!file.getParentFile().mkdirs()) {
            Logger.e("test", "Directory not created");
        }
        return file;
    }


    private boolean hasMatchingSignature(File apk) {
        try {
            PackageManager pm = context.getPackageManager();
            // Signatures are read from both the downloaded archive and the installed packageName;
            // missing data on either side, a different package name in the archive, or any
            // exception all count as a mismatch.
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            if (!packageName.equals(archive.packageName)) {
                return false;
            }
            // Arrays.equals compares the two signature arrays element by element, so both must
            // hold the same signatures in the same order.
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (Exception e) {
            Logger.e("TAG", e.getMessage(), e);
            return false;
        }
    }

    void installApk() {
        // Resolves the same folder and file name that downApk wrote to.
        File apk = getDownloadDir(UPDATE_SAVENAME);
        // A rejected archive is reported to the user, and the installer is not opened.
        if (!hasMatchingSignature(apk)) {
            try {
                context.showMsg("安装包校验失败");
            } catch (Exception e) {
                Logger.e("TAG", e.getMessage(), e);
            }
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the system installer start as its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        context.startActivity(intent);
        // The reference is dropped once the installer is launched; another checkUpdate call is
        // needed before the version getters or installApk can run again.
        context = null;
    }

    public void destroy() {
        // Can be called at any point: a null or hidden progress dialog is skipped, and both
        // references are cleared.
        if (pBar != null && pBar.isShowing())
            pBar.dismiss();
        pBar = null;
        context = null;

    }

}

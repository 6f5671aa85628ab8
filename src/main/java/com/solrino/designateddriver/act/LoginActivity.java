/*
 * Signs a driver in. Opening the screen first ends any session by clearing the saved master id and
 * follow flag and stopping the position service. It then shows any "msg" extra and checks for an
 * update. The login button checks both fields and posts the username, the MD5 of the password and
 * a token to DJ_LOGIN. On status "1" it stores the returned driver profile and the token through
 * Master, saves the password hash, opens MainActivity and finishes.
 */
package com.solrino.designateddriver.act;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;
import com.solrino.designateddriver.R;
import com.solrino.designateddriver.base.BaseActivity;
import com.solrino.designateddriver.base.KeepLiveManager;
import com.solrino.designateddriver.constants.Master;
import com.solrino.designateddriver.http.OkHttpUtils;
import com.solrino.designateddriver.interf.ResponseCallBack;
import com.solrino.designateddriver.url.UrlConfig;
import com.solrino.designateddriver.utils.AnimationUtils;
import com.solrino.designateddriver.utils.MD5;
import com.solrino.designateddriver.utils.SharedPreferencesUtil;
import com.solrino.designateddriver.utils.UpdateUtil;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;

/**
 * 登录页面：打开即结束当前会话
 */
public class LoginActivity extends BaseActivity {

    /**
     * Page name reported to Umeng analytics in onResume and onPause.
     */
    private static final String PAGE_NAME = "登录页";

    @BindView(R.id.et_account)
    EditText et_account;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.btn_login)
    Button btn_login;

    @OnClick(R.id.btn_login)
    void onClick(View view) {
        // The account is trimmed but the password is not, so spaces around a password are sent as
        // typed.
        String account = et_account.getText().toString().trim();
        String pwd = et_password.getText().toString();
        // An empty field shows a prompt and shakes the button instead of sending a request; the
        // account is checked first.
        if (TextUtils.isEmpty(account)) {
            showMsg("请输入账号");
            AnimationUtils.startAnimationForShake(btn_login);
        } else if (TextUtils.isEmpty(pwd)) {
            showMsg("请输入密码");
            AnimationUtils.startAnimationForShake(btn_login);
        } else {
            login(account, pwd);
        }
    }

    private void login(String account, final String pwd) {
        showProgress();
        // The token is read once and used both in the request and in Master.setToken, so the
        // stored token is the same one that was sent with the accepted login.
        final String token = UrlConfig.getToken();
        Map<String, Object> param = new ArrayMap<>();
        param.put("username", account);
        // Only the MD5 of the password is sent, and the same hash is what gets saved after a
        // successful login.
        param.put("password", MD5.GetMD5Code(pwd));
        param.put("token", token);
        OkHttpUtils.getInstance().AsyncJsonRequest(UrlConfig.DJ_LOGIN, JSON.toJSONString(param), new ResponseCallBack() {
            @Override
            public void onSuccess(Call call, String result) {
                // The progress dialog is closed before the answer is read, so it goes away on
                // every outcome, including a parse error.
                dismissProgress();
                try {
                    JSONObject obj = JSON.parseObject(result);
                    // Any status other than "1", including a missing one, shows the server's msg
                    // and keeps the driver on this screen.
                    if (!"1".equals(obj.getString("status"))) {
                        showMsg(obj.getString("msg"));
                        AnimationUtils.startAnimationForShake(btn_login);
                        return;
                    }
                    // A missing data object, an empty body or unparsable JSON ends in the catch
                    // below and shows the same message as a network failure.
                    JSONObject data = obj.getJSONObject("data");
                    Master.setMasterId(getApplicationContext(), data.getString("masterid"));
                    Master.setMasterName(getApplicationContext(), data.getString("mastername"));
                    Master.setName(getApplicationContext(), data.getString("chinaname"));
                    Master.setMobile(getApplicationContext(), data.getString("mobile"));
                    Master.setToken(getApplicationContext(), token);
                    Map<String, String> map = new ArrayMap<>();
                    map.put("pwd", MD5.GetMD5Code(pwd));
                    // Saves the password hash under the key "pwd" through the shared-preferences
                    // helper.
                    SharedPreferencesUtil.getinstance().setStringSharedPreferences(getApplicationContext(), map);
                    startActWithAnim(new Intent(LoginActivity.this, MainActivity.class));
                    // Finishing removes the login screen, so back from MainActivity does not come
                    // back here.
                    finish();
                } catch (Exception e) {
                    showMsg("登录失败,请求出错");
                }
            }

            @Override
            public void onFailed(Call call, IOException e) {
                dismissProgress();
                showMsg("登录失败,请求出错");
            }
        });
    }

    @Override
    protected int getResId() {
        return R.layout.act_login;
    }

    @Override
    protected void beforInjectViews(Bundle savedInstanceState) {
        // Clearing the master id ends the session. KeepLiveService sends no positions while the id
        // is empty. This runs before setContentView, so the session is already cleared when the
        // layout appears.
        Master.setMasterId(getApplicationContext(), "");
        Master.setFollow(getApplicationContext(), 0);
        KeepLiveManager.stopKeepLiveService(this);
    }

    @Override
    protected void afterInjectViews(Bundle savedInstanceState) {
        // A caller can pass a text in "msg", and it is shown once when the screen opens.
        String msg = getIntent().getStringExtra("msg");
        if (!TextUtils.isEmpty(msg)) {
            showMsg(msg);
        }
        new UpdateUtil().checkUpdate(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(PAGE_NAME);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PAGE_NAME);
        MobclickAgent.onPause(this);
    }
}

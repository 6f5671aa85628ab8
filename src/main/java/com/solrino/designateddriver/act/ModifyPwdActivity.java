/*
 * Password change screen. It reads the stored current-password hash when the views are bound and
 * validates the two new-password fields on confirm. It then posts masterid, the stored hash, the
 * MD5 of the new password and the token as JSON. On status "1" the new hash replaces the stored
 * one and the user is sent to LoginActivity. Any other status, a parse error or a network failure
 * leaves the screen open and shakes the confirm button. Page start and end are reported to Umeng
 * under PAGE_NAME from onResume and onPause.
 */
package com.solrino.designateddriver.act;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.umeng.analytics.MobclickAgent;
import com.solrino.designateddriver.R;
import com.solrino.designateddriver.base.ActivityManager;
import com.solrino.designateddriver.base.BaseActivity;
import com.solrino.designateddriver.base.BaseBean;
import com.solrino.designateddriver.constants.Master;
import com.solrino.designateddriver.http.OkHttpUtils;
import com.solrino.designateddriver.interf.ResponseCallBack;
import com.solrino.designateddriver.url.UrlConfig;
import com.solrino.designateddriver.utils.AnimationUtils;
import com.solrino.designateddriver.utils.MD5;
import com.solrino.designateddriver.utils.RegexUtils;
import com.solrino.designateddriver.utils.SharedPreferencesUtil;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;

/**
 * 修改密码页面
 */
public class ModifyPwdActivity extends BaseActivity{

    /**
     * Label for Umeng page tracking; the same value must go to onPageStart and onPageEnd.
     */
    private static final String PAGE_NAME = "修改密码页";
    @BindView(R.id.fl_back)
    FrameLayout fl_back;
    @BindView(R.id.head_back)
    ImageView head_back;
    @BindView(R.id.tv_top)
    TextView tv_top;
    @BindView(R.id.tv_curr_pwd)
    TextView tv_curr_pwd;
    @BindView(R.id.et_new_pwd)
    EditText et_new_pwd;
    @BindView(R.id.et_confirm_pwd)
    EditText et_confirm_pwd;
    @BindView(R.id.btn_confirm)
    Button btn_confirm;


    @OnClick({R.id.head_back,R.id.fl_back,R.id.btn_confirm})
    void onClick(View view){
        switch (view.getId()) {
            case R.id.head_back:
            case R.id.fl_back:
                // Removed from ActivityManager before finishing, so the tracked list no longer
                // holds this closed screen.
                ActivityManager.getInstance().removeActivity(ModifyPwdActivity.class);
                finish();
                break;
            case R.id.btn_confirm:
                String newPwd = et_new_pwd.getText().toString();
                String confirmPwd = et_confirm_pwd.getText().toString();
                // The request is sent only when every check passes.
                if(validatePassword(newPwd,confirmPwd)){
                    modifyPwd(newPwd);
                }
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure, each with its own message and a shake.
     * Example: new "abc12345" with confirm "abc1234" passes the first two checks and fails the
     * match.
     */
    private boolean validatePassword(String newPwd, String confirmPwd) {
        if(!RegexUtils.validatePassword(newPwd)){
            showMsg("请输入至少8位，数字字母组合的密码");
            AnimationUtils.startAnimationForShake(btn_confirm);
            return false;
        }else if(TextUtils.isEmpty(confirmPwd)){
            showMsg("请输入确认密码");
            AnimationUtils.startAnimationForShake(btn_confirm);
            return false;
        }else if(!newPwd.equals(confirmPwd)){
            showMsg("新密码与确认密码不一致");
            AnimationUtils.startAnimationForShake(btn_confirm);
            return false;
        }else{
            return true;
        }
    }


    // The MD5 of the current password, as login stored it and as the server takes it.
    private String oldPwd;
    private void modifyPwd(final String newPwd) {
        // The progress indicator is dismissed at the start of both callbacks, so it closes on
        // every outcome.
        showProgress();
        Map<String, Object> param = new ArrayMap<>();
        param.put("masterid", Master.getMasterId(getApplicationContext()));
        param.put("curr_password",oldPwd);
        // Both passwords go out as MD5 hashes; the plain new password is not placed in the
        // request.
        param.put("new_password",MD5.GetMD5Code(newPwd));
        param.put("token", UrlConfig.getToken());
        String json = JSON.toJSONString(param);
        OkHttpUtils.getInstance().AsyncJsonRequest(UrlConfig.DJ_MODIFY_PWD, json, new ResponseCallBack() {
            @Override
            public void onSuccess(Call call, String result) {
                dismissProgress();
                try {
                    BaseBean baseBean = JSON.parseObject(result,BaseBean.class);
                    // The server's message is shown before the status check, so it appears on
                    // success and failure alike.
                    showMsg(baseBean.getMsg());
                    if("1".equals(baseBean.getStatus())){
                        Map<String,String> map = new ArrayMap<>();
                        // The stored hash is replaced only after the server accepts, so the next
                        // change sends the new value as curr_password.
                        map.put("pwd",MD5.GetMD5Code(newPwd));
                        SharedPreferencesUtil.getinstance().setStringSharedPreferences(getApplicationContext(),map);
                        ActivityManager.getInstance().removeActivity(ModifyPwdActivity.class);
                        Intent intent = new Intent(ModifyPwdActivity.this,LoginActivity.class);
                        startActWithAnim(intent);
                        finish();
                    }else{
                        AnimationUtils.startAnimationForShake(btn_confirm);
                    }
                } catch (Exception e) {
                    showMsg("修改失败,请求出错");
                    AnimationUtils.startAnimationForShake(btn_confirm);
                }
            }

            @Override
            public void onFailed(Call call, IOException e) {
                dismissProgress();
                showMsg("修改失败,请求出错");
                AnimationUtils.startAnimationForShake(btn_confirm);
            }
        });
    }

    @Override
    protected int getResId() {
        return R.layout.act_modify_pwd;
    }

    @Override
    protected void beforInjectViews(Bundle savedInstanceState) {

    }

    @Override
    protected void afterInjectViews(Bundle savedInstanceState) {
        tv_top.setText("修改密码");
        // Loaded here, before any confirm tap, because modifyPwd sends it. The text view shows
        // this same stored value.
        oldPwd = SharedPreferencesUtil.getinstance().getStringSharedPreferences(getApplicationContext(),"pwd");
        tv_curr_pwd.setText(oldPwd);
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

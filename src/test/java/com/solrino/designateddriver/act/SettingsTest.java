/*
 * Covers the two account screens under settings. One test changes the password and checks the
 * client-side rule, the backend record and the stored hash. The other changes the phone number
 * through a sent verification code and checks its countdown. Both tests store a login first, and
 * the password test also stores the current password's MD5, as a real login would.
 */
package com.solrino.designateddriver.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.util.ArrayMap;
import android.text.method.PasswordTransformationMethod;

import com.solrino.designateddriver.AppTestBase;
import com.solrino.designateddriver.constants.Master;
import com.solrino.designateddriver.utils.MD5;
import com.solrino.designateddriver.utils.SharedPreferencesUtil;

import org.junit.Test;

import java.time.Duration;
import java.util.Map;

public class SettingsTest extends AppTestBase {

    @Test
    public void changePasswordFollowsTheRulesThenReturnsToLogin() throws Exception {
        loggedIn("m1");
        // The preference utility takes a map of keys to values; only pwd is written here.
        Map<String, String> pwd = new ArrayMap<>();
        pwd.put("pwd", MD5.GetMD5Code("abc12345"));
        SharedPreferencesUtil.getinstance().setStringSharedPreferences(app, pwd);
        SettingActivity setting = start(SettingActivity.class, new Intent());
        click(setting.tv_modify_pwd);
        ModifyPwdActivity modify = follow(setting, ModifyPwdActivity.class);
        // The current password is shown masked.
        assertTrue(modify.tv_curr_pwd.getTransformationMethod() instanceof PasswordTransformationMethod);

        // onlyletters has eleven letters and no digit, so the rule rejects it locally and
        // modifypwd is never requested.
        modify.et_new_pwd.setText("onlyletters");
        modify.et_confirm_pwd.setText("onlyletters");
        click(modify.btn_confirm);
        waitForToast("请输入至少8位，数字字母组合的密码");
        assertTrue(backend.requests("modifypwd").isEmpty());

        modify.et_new_pwd.setText("newpass123");
        modify.et_confirm_pwd.setText("newpass123");
        click(modify.btn_confirm);
        waitFor(modify::isFinishing);
        // A successful change sends the driver back to login.
        follow(modify, LoginActivity.class);
        // Both the local copy and the backend's pwd_md5 hold the new MD5, so the next login
        // compares against the new value.
        assertEquals(MD5.GetMD5Code("newpass123"), SharedPreferencesUtil.getinstance().getStringSharedPreferences(app, "pwd"));
        assertEquals(MD5.GetMD5Code("newpass123"), backend.driver("m1").getString("pwd_md5"));
    }

    @Test
    public void changePhoneWithTheSentCode() throws Exception {
        loggedIn("m1");
        ModifyTelActivity modify = start(ModifyTelActivity.class, new Intent());
        assertEquals("13800000001", modify.tvCurrNum.getText().toString());
        modify.etNewNum.setText("13912345678");
        click(modify.btn_send_verify_code);
        waitForToast("验证码已发送");
        // The app keeps the sent code in its stored settings, which is how the test knows what to
        // type.
        String code = Master.getVerifycode(app);
        assertEquals(6, code.length());
        // Right after sending, the button is disabled and counts down from 60.
        assertFalse(modify.btn_send_verify_code.isEnabled());
        assertEquals("60 秒", modify.btn_send_verify_code.getText().toString());
        // Three seconds of looper time move the label from 60 to 57, one step per second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("57 秒", modify.btn_send_verify_code.getText().toString());

        // Chooses a six-digit code that is sure to differ from the real one, whatever it is.
        modify.etYanZhengNum.setText("000000".equals(code) ? "111111" : "000000");
        click(modify.btnConfirm);
        waitForToast("验证码输入错误");
        // A wrong code is caught locally, so modifymobile is never requested.
        assertTrue(backend.requests("modifymobile").isEmpty());

        modify.etYanZhengNum.setText(code);
        click(modify.btnConfirm);
        waitFor(modify::isFinishing);
        // The right code sends the change, and the backend record now holds the new number.
        assertEquals("13912345678", backend.driver("m1").getString("mobile"));
    }
}

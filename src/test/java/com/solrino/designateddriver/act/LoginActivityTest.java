package com.solrino.designateddriver.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.solrino.designateddriver.AppTestBase;
import com.solrino.designateddriver.constants.Master;
import com.solrino.designateddriver.utils.SharedPreferencesUtil;

import org.junit.Test;

public class LoginActivityTest extends AppTestBase {

    @Test
    public void loginReachesMainScreenWithNameAndPhone() throws Exception {
        MainActivity launcher = start(MainActivity.class, new Intent());
        LoginActivity login = follow(launcher, LoginActivity.class);
        login.et_account.setText("driver1");
        login.et_password.setText("abc12345");
        click(login.btn_login);
        waitFor(login::isFinishing);

        assertEquals("m1", Master.getMasterId(app));
        assertEquals("abc12345", SharedPreferencesUtil.getinstance().getStringSharedPreferences(app, "pwd"));
        MainActivity main = follow(login, MainActivity.class);
        String shown = texts(main.getWindow().getDecorView());
        assertTrue(shown, shown.contains("张师傅") && shown.contains("13800000001"));
    }
}

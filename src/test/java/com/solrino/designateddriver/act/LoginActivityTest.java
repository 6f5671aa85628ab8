/*
 * Exercises login as reached from the launcher, the re-login broadcast, the update download and
 * the push-alias check against the stub backend. loginScreen starts MainActivity with no stored
 * login and follows it to LoginActivity. Tests then type into the fields, click, and wait on the
 * main looper for a toast, the screen finishing, or a request recorded by the backend.
 */
package com.solrino.designateddriver.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.solrino.designateddriver.AppTestBase;
import com.solrino.designateddriver.R;
import com.solrino.designateddriver.constants.Master;
import com.solrino.designateddriver.constants.PathController;
import com.solrino.designateddriver.utils.MD5;
import com.solrino.designateddriver.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class LoginActivityTest extends AppTestBase {

    /**
     * Fails unless MainActivity, started with the state the base setup leaves, opens LoginActivity
     * as its next activity.
     */
    private LoginActivity loginScreen() {
        return follow(start(MainActivity.class, new Intent()), LoginActivity.class);
    }

    @Test
    public void loginReachesMainScreenWithNameAndPhone() throws Exception {
        LoginActivity login = loginScreen();
        login.et_account.setText("driver1");
        login.et_password.setText("abc12345");
        click(login.btn_login);
        // Login finishes the screen once the server's answer has been handled, so finishing marks
        // the end of the round trip.
        waitFor(login::isFinishing);

        assertEquals("m1", Master.getMasterId(app));
        // The password is kept as its MD5 hex, not as typed.
        assertEquals(MD5.GetMD5Code("abc12345"), SharedPreferencesUtil.getinstance().getStringSharedPreferences(app, "pwd"));
        MainActivity main = follow(login, MainActivity.class);
        String shown = texts(main.getWindow().getDecorView());
        // 张师傅 and 13800000001 are the backend's name and mobile for m1, the id that driver1 logs
        // in as.
        assertTrue(shown, shown.contains("张师傅") && shown.contains("13800000001"));
    }

    @Test
    public void emptyPasswordSendsNothing() throws Exception {
        LoginActivity login = loginScreen();
        login.et_account.setText("driver1");
        click(login.btn_login);
        waitForToast("请输入密码");
        // The empty-password check runs before any request, so the backend records no login call
        // at all.
        assertTrue(backend.requests("login").isEmpty());
    }

    @Test
    public void refusedLoginStaysWithTheServerMessage() throws Exception {
        LoginActivity login = loginScreen();
        login.et_account.setText("driver1");
        login.et_password.setText("wrong999");
        click(login.btn_login);
        waitForToast("用户名或密码错误");
        // A refused login keeps the screen open, and no master id is stored.
        assertFalse(login.isFinishing());
        assertEquals("", Master.getMasterId(app));
    }

    @Test
    public void reLoginBroadcastOpensLoginWithItsMessage() throws Exception {
        loggedIn("m1");
        MainActivity main = start(MainActivity.class, new Intent());
        // Starting MainActivity with a stored id sets the follow flag to 1, which the broadcast
        // must clear.
        assertEquals(1, Master.getFollow(app));
        app.sendBroadcast(new Intent(MainActivity.ACTION_RELOGIN).putExtra("msg", "账号已在其他设备登录"));
        // The idle lets the broadcast receiver run before the test looks for the started activity.
        waitFor(() -> true);
        follow(main, LoginActivity.class);
        waitForToast("账号已在其他设备登录");
        assertEquals(0, Master.getFollow(app));
        // After the broadcast has been handled, a fresh launch goes to the login screen again.
        loginScreen();
    }

    @Test
    public void newerVersionIsDownloadedAndItsSignatureChecked() throws Exception {
        // Raising the server's verCode to 2 makes the startup version check show the update
        // dialog.
        backend.state().getJSONObject("version").put("verCode", "2");
        loginScreen();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.btn_confirm));
        waitForToast("安装包校验失败");
        // The download itself succeeds, leaving a non-empty DaiJia.apk, while the signature check
        // on the package fails and surfaces as the toast above.
        assertTrue(new File(PathController.APKPath, "DaiJia.apk").length() > 0);
    }

    @Test
    public void invalidPushAliasIsReported() throws Exception {
        // The space makes the id invalid as a push alias; the error toast is shown during start,
        // so no wait is needed.
        Master.setMasterId(app, "m 1");
        start(MainActivity.class, new Intent());
        assertEquals(app.getString(R.string.error_tag_gs_empty), ShadowToast.getTextOfLatestToast());
    }
}

package com.peldetix.doctors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.peldetix.doctors.views.activitys.LoginActivity;
import com.peldetix.doctors.views.activitys.MainActivity;

import org.junit.Test;

/** Account jobs: log in, register, reset, change name/password/phone, log out. */
public class AccountTest extends AppTestBase {

    @Test
    public void logInOpensMainLoggedIn() throws Exception {
        String id = signUp("13800000001", "secret1");
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.register_phone, "13800000001");
        type(login, R.id.register_pass, "secret1");
        click(login, R.id.login_btn);
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertTrue(Config.LOGIN_STATE);
        assertEquals(id, AppManager.getUserId());
        waitFor(() -> !AppManager.getToken().isEmpty());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        signUp("13800000002", "secret1");
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.register_phone, "13800000002");
        type(login, R.id.register_pass, "secret2");
        click(login, R.id.login_btn);
        awaitToast("账号或密码错误");
    }
}

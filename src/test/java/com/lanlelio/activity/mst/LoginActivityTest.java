/*
 * Tests LoginActivity's form, its buttons to the other login screens and to registration, and how
 * it handles good, rejected and malformed answers from the backend rule. setUp clears the stored
 * user, builds the screen and flushes its data binding so the bound views are ready. login() fills
 * both fields through the binding and clicks the button, so every case goes through the same
 * validation. The three login buttons are checked through started-for-result intents.
 */
package com.lanlelio.activity.mst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.hdmst.activity.R;
import com.lanlelio.Backend;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.UserManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule public Backend backend = new Backend();
    private LoginActivity activity;

    @Before
    public void setUp() {
        // No stored user at the start lets the rejected-login test assert that none was saved.
        MyApplication.setUserInfo(null);
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Pending binding updates are applied now, before tests set texts and read errors on bound
        // views.
        activity.binding.executePendingBindings();
    }

    private void login(String name, String password) {
        activity.binding.usernameEdit.setText(name);
        activity.binding.passwordEdit.setText(password);
        activity.binding.loginButton.performClick();
    }

    @Test
    public void loginStoresTheUserAndItsBoundAccounts() throws Exception {
        // thirdToken holds one bound account, which the login must store in UserManager under its
        // platform key.
        backend.json("{\"code\":\"200\",\"data\":{\"token\":\"t1\",\"loginPhone\":\"13800000000\",\"label\":\"l1\","
                + "\"thirdToken\":[{\"platform\":\"7EA662CDE7C48E\",\"thirdAccount\":\"vol01\"}]}}");
        login("13800000000", "secret");

        assertTrue(backend.take().getPath().contains("sso/user/appLoginNew.do"));
        // The screen finishes only after the async answer is handled, so finishing is polled for.
        assertTrue(Backend.idleUntil(activity::isFinishing));
        assertEquals("t1", MyApplication.getUserInfo().getToken());
        // The login phone number is also saved as the main account's user name.
        assertEquals("13800000000", UserManager.getInstance().getMstAccount().getUserName());
        assertEquals("vol01", UserManager.getInstance().getAccountByKey("7EA662CDE7C48E").getUserName());
    }

    @Test
    public void theOtherLoginsCloseThisScreenOnlyOnceTheUserLoggedIn() {
        Intent started = null;
        // Each of the three buttons starts a screen for result; a cancelled result must leave this
        // screen open.
        for (int login : new int[] {R.id.mst_vol_login, R.id.mst_read_login, R.id.mst_school_login}) {
            activity.findViewById(login).performClick();
            started = shadowOf(activity).getNextStartedActivityForResult().intent;
            shadowOf(activity).receiveResult(started, Activity.RESULT_CANCELED, null);
            assertFalse(activity.isFinishing());
        }
        // Result code 200 on the last started intent counts as logged in: the screen finishes and
        // hands result code 1 to its own caller.
        shadowOf(activity).receiveResult(started, 200, null);
        assertTrue(activity.isFinishing());
        assertEquals(1, shadowOf(activity).getResultCode());
    }

    @Test
    public void emptyFieldsShowTheirMessagesAndSendNothing() {
        // An empty name shows the name error first; a filled name with an empty password then
        // shows the password error.
        login("", "");
        assertEquals(activity.getString(com.hdmst.activity.R.string.input_bat_name),
                activity.binding.usernameHolder.getError());
        login("13800000000", "");
        assertEquals(activity.getString(com.hdmst.activity.R.string.input_bat_password),
                activity.binding.passwordHolder.getError());
        // Neither attempt may reach the server.
        assertEquals(0, backend.server.getRequestCount());
    }

    @Test
    public void aRejectedLoginShowsTheServersMessageAndStays() throws Exception {
        // An HTTP 401 must count as a failed login: a toast with the error prefix, the screen kept
        // open and no user stored.
        backend.status(401, "{}");
        login("13800000000", "wrong");
        backend.take();
        // String.valueOf turns a not-yet-shown toast into the text "null", so the poll keeps going
        // instead of throwing.
        assertTrue(Backend.idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("登录异常")));
        assertFalse(activity.isFinishing());
        assertNull(MyApplication.getUserInfo());
    }

    @Test
    public void anAnswerWithoutTheUserShowsAnErrorAndStays() throws Exception {
        // Here HTTP succeeds but the body's code is 500 and it has no data, which must fail the
        // same way as a 401.
        backend.json("{\"code\":\"500\",\"message\":\"用户名或密码错误\"}");
        login("13800000000", "wrong");
        backend.take();
        assertTrue(Backend.idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("登录异常")));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void registerTextOpensRegistration() {
        activity.findViewById(com.hdmst.activity.R.id.right_txt).performClick();
        assertEquals(RegisteredActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}

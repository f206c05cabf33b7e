/*
 * Tests volunteer login. typed() fills the name and password and presses login, and the first
 * queued answer is the login reply built by user(). The second answer serves the third-party
 * validation that follows. A returning user finishes with result 200 and a stored password, and a
 * new user sees the completion panel. A refused validation leaves the login's token, and an empty
 * name sets an error on the name field.
 */
package com.lanlelio.activity.volunteer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.Backend;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.UserManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The volunteer login that the application form and the sign-up form open. */
@RunWith(RobolectricTestRunner.class)
public class VolunteerLoginTest {
    @Rule public Backend backend = new Backend();

    /**
     * Builds the screen, types both fields and clicks login, so answers must be queued before
     * calling.
     */
    private VolunteerLogin typed(String name, String password) {
        VolunteerLogin login = Robolectric.buildActivity(VolunteerLogin.class).setup().get();
        ((TextView) login.findViewById(R.id.username)).setText(name);
        ((TextView) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.btn_vol_login).performClick();
        return login;
    }

    /**
     * A login reply whose isNewUser comes from isNew. Its thirdToken entry holds the volunteer
     * number and the token vol-token.
     */
    private static String user(boolean isNew) {
        return "{\"code\":\"200\",\"data\":{\"name\":\"zhang\",\"loginPhone\":\"13812345678\",\"isNewUser\":" + isNew
                + ",\"thirdToken\":[{\"platform\":\"7EA662CDE7C48E\",\"thirdAccount\":\"BA12345678\",\"accessToken\":\"vol-token\"}]}}";
    }

    @Test
    public void aVolunteerLogsInAndTheTokenIsKept() throws Exception {
        backend.json(user(false)).json("{\"code\":\"200\",\"data\":\"fresh-token\"}");
        VolunteerLogin login = typed("BA12345678", "secret");
        // The path is URL-decoded first because thirdInfo joins the key string, name and password
        // with encoded commas.
        String path = java.net.URLDecoder.decode(backend.take().getPath(), "UTF-8");
        assertTrue(path, path.contains("login/doLogin.do") && path.contains("thirdInfo=7EA662CDE7C48E,BA12345678,secret"));
        assertTrue(Backend.idleUntil(login::isFinishing));
        // This screen finishes with result code 200, not RESULT_OK.
        assertEquals(200, shadowOf(login).getResultCode());
        assertEquals("BA12345678", MyApplication.getLastUserName());
        // The typed password is stored on the account, and the name becomes the last user name.
        assertEquals("secret", UserManager.getInstance().getAccountByName("BA12345678").getUserPassword());
        // The validation request comes after the login, as the second request taken.
        assertTrue(backend.take().getPath().contains("doThirdValidate.do"));
    }

    @Test
    public void aNewUserIsAskedToCompleteTheAccount() {
        backend.json(user(true)).json("{\"code\":\"200\",\"data\":\"fresh-token\"}");
        VolunteerLogin login = typed("BA12345678", "secret");
        // isNewUser true shows the completion panel instead of closing, prefilled with the reply's
        // name.
        assertTrue(Backend.idleUntil(() -> login.findViewById(R.id.perfectLayout).getVisibility() == View.VISIBLE));
        assertEquals("zhang", ((TextView) login.findViewById(R.id.mst_perfect_name)).getText().toString());
    }

    @Test
    public void aRefusedValidationKeepsTheLoginsToken() throws Exception {
        // The validation answers code 500 with no data.
        backend.json(user(false)).json("{\"code\":\"500\",\"data\":null}");
        VolunteerLogin login = typed("BA12345678", "secret");
        assertTrue(Backend.idleUntil(login::isFinishing));
        assertEquals("vol-token", UserManager.getInstance().getVolAccessToken());
        // idleUntil returning false means the token stayed vol-token for the whole wait, so the
        // refused validation never replaced it.
        assertFalse(Backend.idleUntil(() -> !"vol-token".equals(UserManager.getInstance().getVolAccessToken())));
    }

    @Test
    public void anEmptyNameIsMarked() {
        VolunteerLogin login = typed("", "secret");
        // The error text on the name holder is the app's input_bat_name string.
        assertEquals(login.getString(R.string.input_bat_name), ((TextInputLayout) login.findViewById(R.id.username_holder)).getError().toString());
    }
}

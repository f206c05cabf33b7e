/*
 * Tests switching the volunteer login to the other stored account. setUp clears the stored
 * accounts and saves BA11111111 as both a stored account and the last user name, and each test may
 * store a second account. With a saved password the click validates straight away. With an empty
 * one a login dialog collects the password first, and with no second account nothing is sent.
 * UserManager and MyApplication hold the accounts, token and last user name that the assertions
 * read afterwards.
 */
package com.lanlelio.activity.volunteer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.hdmst.activity.R;
import com.lanlelio.Backend;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.UserManager;
import com.lanlelio.imp.model.mst.RstMstAccount;
import com.lanlelio.imp.model.mst.RstMstUserInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Switching to the other stored volunteer account, from the centre's "my data" tab. */
@RunWith(RobolectricTestRunner.class)
public class VolCutActivityTest {
    @Rule public Backend backend = new Backend();

    @Before
    public void setUp() {
        // The UserManager singleton outlives a single test, so stored accounts are cleared before
        // the current one is saved again.
        UserManager.getInstance().clearAccounts();
        MyApplication.saveLastUserName("BA11111111");
        volunteer("BA11111111", "one");
    }

    /**
     * Every account gets the same key string, which the dialog path later sends as appKey.
     */
    private static void volunteer(String name, String password) {
        RstMstAccount account = new RstMstAccount();
        account.setUserName(name);
        account.setUserPassword(password);
        account.setKeyStr("7EA662CDE7C48E");
        UserManager.getInstance().saveAccount(account);
    }

    @Test
    public void aSavedPasswordSwitchesSilently() throws Exception {
        volunteer("BA22222222", "two");
        backend.json("{\"code\":\"200\",\"data\":\"token-two\"}");
        VolCutActivity screen = Robolectric.buildActivity(VolCutActivity.class).setup().get();
        // With BA11111111 as the last user, the screen shows the other stored account as the one
        // to switch to.
        assertEquals("义工号:BA22222222", ((TextView) screen.findViewById(R.id.volnumber)).getText().toString());
        screen.findViewById(R.id.volcutbtn).performClick();
        String path = backend.take().getPath();
        // The stored password "two" goes straight into the validation request, so no dialog is
        // involved.
        assertTrue(path, path.contains("doThirdValidate.do") && path.contains("name=BA22222222") && path.contains("password=two"));
        assertTrue(Backend.idleUntil(screen::isFinishing));
        // On success the screen returns RESULT_OK, keeps the returned data as the new volunteer
        // token and makes the switched account the last user.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("token-two", UserManager.getInstance().getVolAccessToken());
        assertEquals("BA22222222", MyApplication.getLastUserName());
    }

    @Test
    public void withoutAPasswordTheLoginDialogAsksAndSwitches() throws Exception {
        // A stored empty password makes the click open the login dialog instead of validating at
        // once.
        volunteer("BA22222222", "");
        // The user info lists a third-party entry for BA22222222. A second answer is queued behind
        // the validation answer for the dialog flow, though only the first request is inspected.
        MyApplication.setUserInfo(JSON.parseObject("{\"token\":\"t1\",\"thirdToken\":[{\"thirdAccount\":\"BA22222222\"}]}", RstMstUserInfo.class));
        backend.json("{\"code\":\"200\",\"data\":\"token-two\"}").json("{\"code\":\"200\",\"data\":\"{}\"}");
        VolCutActivity screen = Robolectric.buildActivity(VolCutActivity.class).setup().get();
        screen.findViewById(R.id.volcutbtn).performClick();
        // The dialog is the latest one shown after the click, and its password field takes the
        // value the user would type.
        Dialog login = ShadowDialog.getLatestDialog();
        ((EditText) login.findViewById(R.id.mst_pwd_edit)).setText("two");
        login.findViewById(R.id.btn_dialog_login).performClick();
        String path = backend.take().getPath();
        // On this path the request carries the account's key string as appKey rather than the
        // password checked in the silent test.
        assertTrue(path, path.contains("doThirdValidate.do") && path.contains("name=BA22222222") && path.contains("apvHnk=4GF188HBA7V01K"));
        assertTrue(Backend.idleUntil(screen::isFinishing));
        // A finished switch also dismisses the dialog.
        assertFalse(login.isShowing());
        assertEquals("token-two", UserManager.getInstance().getVolAccessToken());
        assertEquals("BA22222222", MyApplication.getLastUserName());
        // The typed password is saved on the account, so a later switch to it can go silently as
        // in the first test.
        assertEquals("two", UserManager.getInstance().getAccountByName("BA22222222").getUserPassword());
    }

    @Test
    public void withNoOtherAccountTheSwitchStaysOnTheScreen() {
        // Only BA11111111 is stored and it is already the last user, so the click has no other
        // account to move to.
        VolCutActivity screen = Robolectric.buildActivity(VolCutActivity.class).setup().get();
        screen.findViewById(R.id.volcutbtn).performClick();
        assertFalse(screen.isFinishing());
        // A request count of zero shows that the click made no network call at all, not just a
        // failed one.
        assertEquals(0, backend.server.getRequestCount());
    }
}

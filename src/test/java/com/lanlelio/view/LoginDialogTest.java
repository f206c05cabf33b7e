package com.lanlelio.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.hdmst.activity.R;
import com.lanlelio.Backend;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.CallbackStub;
import com.lanlelio.imp.UserManager;
import com.lanlelio.imp.model.mst.RstMstUserInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginDialogTest {
    @Rule public Backend backend = new Backend();
    private Activity activity;
    private int updates;
    private final CallbackStub caller = new CallbackStub() {
        @Override
        public void notifyUpdate() {
            updates++;
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UserManager.getInstance().clearAccounts();
        MyApplication.setUserInfo(JSON.parseObject("{\"token\":\"t1\",\"loginPhone\":\"13800000000\","
                + "\"thirdToken\":[{\"thirdAccount\":\"vol01\",\"accessToken\":\"bound-token\"}]}", RstMstUserInfo.class));
    }

    /** Opens the dialog as VolunteerAuthHelper does, types the password and taps login. */
    private LoginDialog login(int type, String account, String password) {
        LoginDialog dialog = new LoginDialog(activity, type, account, caller);
        dialog.show();
        ((EditText) dialog.findViewById(R.id.mst_pwd_edit)).setText(password);
        dialog.findViewById(R.id.btn_dialog_login).performClick();
        return dialog;
    }

    @Test
    public void volunteerLoginSavesAccountAndTokenForTheVolunteerScreens() throws Exception {
        backend.json("{\"code\":\"200\",\"message\":\"ok\",\"data\":\"vol-token\"}")
                .json("{\"code\":\"200\",\"data\":\"{\\\"roleType\\\":\\\"2\\\"}\"}");
        LoginDialog dialog = login(1, "vol01", "secret");

        String path = backend.take().getPath();
        assertTrue(path, path.contains("login/doThirdValidate.do") && path.contains("name=vol01")
                && path.contains("appKey=7EA662CDE7C48E"));
        assertTrue(Backend.idleUntil(() -> updates == 1));
        assertEquals("vol01", UserManager.getInstance().getAccountByKey("7EA662CDE7C48E").getUserName());
        assertEquals("vol-token", UserManager.getInstance().getVolAccessToken());
        assertEquals("vol01", MyApplication.getLastUserName());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void readerCardLoginSavesTheReaderAccount() throws Exception {
        backend.json("{\"cardno\":\"C100\",\"readerno\":\"R100\",\"userid\":\"U1\"}");
        login(2, "R100", "secret");

        assertTrue(backend.take().getPath().contains("readermanage/readerLogin"));
        assertTrue(Backend.idleUntil(() -> updates == 1));
        assertEquals("R100", UserManager.getInstance().getAccountByKey("8FA662CDE7C48F").getUserName());
    }

    @Test
    public void readerCardWrongPasswordShowsTheBackendMessage() throws Exception {
        backend.json("{\"message\":\"密码不正确\"}");
        login(2, "R100", "wrong");

        backend.take();
        assertTrue(Backend.idleUntil(() -> "密码不正确".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, updates);
        assertEquals(null, UserManager.getInstance().getAccountByKey("8FA662CDE7C48F"));
    }

    @Test
    public void homeSchoolLoginKeepsTheSchoolLoginForTheSchoolScreens() throws Exception {
        backend.json("{\"response\":\"1\",\"data\":{\"url\":\"S-001\",\"validtime\":\"20991231\"}}");
        login(3, "parent01", "secret");

        assertTrue(backend.take().getPath().contains("school/login.do"));
        assertTrue(Backend.idleUntil(() -> updates == 1));
        assertEquals("S-001", MyApplication.getUserName());
        assertEquals("20991231", MyApplication.getOrganizationId());
        assertFalse(MyApplication.getLastPassword().isEmpty());
    }
}

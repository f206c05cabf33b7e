/*
 * Checks the volunteer home screen in each login state: what it shows and opens for a volunteer,
 * for an administrator, for a saved password without a token, and for users not logged in or
 * without a volunteer account. setUp wipes saved accounts, the volunteer token, the last user name
 * and user info, so each test builds only the state it needs; tests then queue personal-data
 * answers and wait for the name to appear.
 */
package com.lanlelio.activity.volunteer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.hdmst.activity.R;
import com.lanlelio.Backend;
import com.lanlelio.activity.mst.LoginActivity;
import com.lanlelio.activity.mst.VolDoauthActivity;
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

/** The volunteer home, opened from the home page's service menu, and its login gate. */
@RunWith(RobolectricTestRunner.class)
public class NewVolHomeTest {
    @Rule public Backend backend = new Backend();
    /**
     * The data field is itself a JSON string, so its inner quotes are escaped twice and the screen
     * must parse it a second time.
     */
    private static final String VOLUNTEER = "{\"code\":\"200\",\"data\":\"{\\\"roleType\\\":\\\"2\\\",\\\"realName\\\":\\\"张三\\\","
            + "\\\"SRV_TIME_COUNT\\\":\\\"12\\\",\\\"SINCERITY_COUNT\\\":\\\"5\\\",\\\"absentNum\\\":\\\"1\\\",\\\"cancleNum\\\":\\\"0\\\"}\"}";

    @Before
    public void setUp() {
        UserManager.getInstance().clearAccounts();
        UserManager.getInstance().saveVolAccessToken("");
        MyApplication.saveLastUserName("");
        MyApplication.setUserInfo(null);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Stores the last user name plus an account holding the password, which lets the screen sign
     * in on its own.
     */
    private static void savedVolunteer(String name, String password) {
        MyApplication.saveLastUserName(name);
        RstMstAccount account = new RstMstAccount();
        account.setUserName(name);
        account.setUserPassword(password);
        account.setKeyStr("7EA662CDE7C48E");
        UserManager.getInstance().saveAccount(account);
    }

    @Test
    public void aVolunteerSeesHisHoursAndCredit() throws Exception {
        MyApplication.saveLastUserName("BA12345678");
        UserManager.getInstance().saveVolAccessToken("vol-token");
        backend.json(VOLUNTEER).json(VOLUNTEER);
        NewVolHome home = Robolectric.buildActivity(NewVolHome.class).setup().get();
        String path = backend.take().getPath();
        // The personal-data request must carry the saved volunteer token.
        assertTrue(path, path.contains("personalData.do") && path.contains("accessToken=vol-token"));
        assertTrue(Backend.idleUntil(() -> "张三".equals(text(home, R.id.vol_name))));
        // The counts are shown behind fixed labels, so the assertions compare the whole label
        // text.
        assertEquals("服务时数:12", text(home, R.id.vol_stime));
        assertEquals("无故缺席:1", text(home, R.id.vol_absence));
        assertEquals("义工活动", text(home, R.id.tv_hd));
        assertEquals("二维码签到", text(home, R.id.tv_qd));
    }

    @Test
    public void anAdministratorGetsManagementTiles() throws Exception {
        MyApplication.saveLastUserName("admin01");
        UserManager.getInstance().saveVolAccessToken("adm-token");
        // This reply spells realname in lower case, unlike the volunteer's realName, and the
        // screen must still show it.
        String admin = "{\"code\":\"200\",\"data\":\"{\\\"roleType\\\":\\\"1\\\",\\\"realname\\\":\\\"管理员\\\"}\"}";
        backend.json(admin).json(admin);
        NewVolHome home = Robolectric.buildActivity(NewVolHome.class).setup().get();
        assertTrue(Backend.idleUntil(() -> "管理员".equals(text(home, R.id.vol_name))));
        // Without service hours in the reply the label shows "--", and the activity tile turns
        // into activity management.
        assertEquals("服务时数:--", text(home, R.id.vol_stime));
        assertEquals("活动管理", text(home, R.id.tv_hd));
        home.findViewById(R.id.new_vol_hd).performClick();
        assertEquals(VolActivitiesManagerActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSavedPasswordFetchesTheTokenSilently() throws Exception {
        savedVolunteer("BA12345678", "secret");
        // First the token from doThirdValidate, then the personal data asked for with that new
        // token.
        backend.json("{\"code\":\"200\",\"data\":\"new-token\"}").json(VOLUNTEER);
        // Only create() is run: the sign-in and data requests are expected to start there.
        NewVolHome home = Robolectric.buildActivity(NewVolHome.class).create().get();
        assertTrue(backend.take().getPath().contains("doThirdValidate.do"));
        assertTrue(Backend.idleUntil(() -> "张三".equals(text(home, R.id.vol_name))));
        assertTrue(backend.take().getPath().contains("accessToken=new-token"));
        // The fetched token must also be saved for later use.
        assertEquals("new-token", UserManager.getInstance().getVolAccessToken());
    }

    @Test
    public void theCentreAsksForTheAppLoginFirst() {
        NewVolHome home = Robolectric.buildActivity(NewVolHome.class).create().get();
        assertEquals("未登录", text(home, R.id.vol_name));
        home.findViewById(R.id.vol_grzx_btn).performClick();
        // With no user info the centre button sends the user to the app's login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theHotlineDialogCallsTheCentre() {
        NewVolHome home = Robolectric.buildActivity(NewVolHome.class).create().get();
        home.findViewById(R.id.vol_new_active).performClick();
        Dialog hotline = ShadowDialog.getLatestDialog();
        hotline.findViewById(R.id.call_btn).performClick();
        // The call button closes the dialog before dialing.
        assertFalse(hotline.isShowing());
        assertEquals("tel:0000-00000000", shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void aUserWithoutVolunteerAccountIsSentToBindOne() {
        // A logged-in user with no volunteer name or token is sent to bind a volunteer account.
        MyApplication.setUserInfo(JSON.parseObject("{\"token\":\"t1\"}", RstMstUserInfo.class));
        NewVolHome home = Robolectric.buildActivity(NewVolHome.class).create().get();
        home.findViewById(R.id.vol_grzx_btn).performClick();
        assertEquals(VolDoauthActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aVolunteerWithTokenOpensTheCentre() {
        MyApplication.setUserInfo(JSON.parseObject("{\"token\":\"t1\"}", RstMstUserInfo.class));
        MyApplication.saveLastUserName("BA12345678");
        UserManager.getInstance().saveVolAccessToken("vol-token");
        backend.json(VOLUNTEER);
        NewVolHome home = Robolectric.buildActivity(NewVolHome.class).create().get();
        home.findViewById(R.id.vol_grzx_btn).performClick();
        // With both an app login and a volunteer token the centre opens the profile, started for a
        // result.
        assertEquals(VolunteerProfile.class.getName(), shadowOf(home).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}

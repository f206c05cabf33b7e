package com.lanlelio.activity.volunteer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.lanlelio.activity.mst.LoginActivity;
import com.lanlelio.activity.mst.ReadDoauthActivity;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.CallbackStub;
import com.lanlelio.imp.UserManager;
import com.lanlelio.imp.model.mst.RstMstAccount;
import com.lanlelio.imp.model.mst.RstMstUserInfo;
import com.lanlelio.util.DateHelper;
import com.lanlelio.view.LoginDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The reader and school gates that the library and education screens go through. */
@RunWith(RobolectricTestRunner.class)
public class VolunteerAuthHelperTest {
    private Activity screen;
    private int passed;
    private final CallbackStub caller = new CallbackStub() {
        @Override
        public void notifyUpdate() {
            passed++;
        }
    };

    @Before
    public void setUp() {
        screen = Robolectric.buildActivity(Activity.class).setup().get();
        UserManager.getInstance().clearAccounts();
        MyApplication.setUserInfo(null);
        MyApplication.setLoginInfo(null);
    }

    private static String minutesAgo(int minutes) {
        return new SimpleDateFormat(DateHelper.pattern).format(new Date(System.currentTimeMillis() - minutes * 60000L));
    }

    @Test
    public void aReaderWithoutCardIsSentToBindOne() {
        VolunteerAuthHelper.ensureReadAuth(screen, caller);
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        MyApplication.setUserInfo(JSON.parseObject("{\"token\":\"t1\"}", RstMstUserInfo.class));
        VolunteerAuthHelper.ensureReadAuth(screen, caller);
        assertEquals(ReadDoauthActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, passed);
    }

    @Test
    public void aSchoolLoginHoldsForFourMinutes() {
        MyApplication.setUserName("stu01");
        MyApplication.setOrganizationId("S1");
        MyApplication.setLastPassword(minutesAgo(2));
        VolunteerAuthHelper.ensureSchoolAuth(screen, caller);
        assertEquals(1, passed);

        MyApplication.setLastPassword(minutesAgo(6));
        MyApplication.setUserInfo(JSON.parseObject("{\"token\":\"t1\"}", RstMstUserInfo.class));
        RstMstAccount school = new RstMstAccount();
        school.setUserName("stu01");
        school.setKeyStr("6ab722ec04340dd9");
        UserManager.getInstance().saveAccount(school);
        VolunteerAuthHelper.ensureSchoolAuth(screen, caller);
        assertEquals(1, passed);
        assertEquals("", MyApplication.getLastPassword());
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
    }
}

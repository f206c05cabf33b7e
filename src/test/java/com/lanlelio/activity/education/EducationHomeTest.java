/*
 * Tests the education menu screen: its tiles, and the home-school login that guards the school
 * portal. setUp signs in an app user with a token, clears the school user name and stores a
 * home-school account, whose password the login dialog asks for. A successful login stores the
 * reply's url as user name, its validtime as organization id and a formatted time as last
 * password. The last test sets that time by hand, showing a kept login reused after two minutes
 * and dropped after six.
 */
package com.lanlelio.activity.education;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.hdmst.activity.R;
import com.lanlelio.Backend;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.UserManager;
import com.lanlelio.imp.model.mst.RstMstAccount;
import com.lanlelio.imp.model.mst.RstMstUserInfo;
import com.lanlelio.util.DateHelper;
import com.lanlelio.view.LoginDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EducationHomeTest {
    @Rule public Backend backend = new Backend();

    /** A signed-in user with a stored home-school account and no school login kept. */
    @Before
    public void setUp() {
        // Clearing the user name means the school tile starts with no kept login.
        MyApplication.setUserName(null);
        MyApplication.setUserInfo(JSON.parseObject("{\"token\":\"t1\"}", RstMstUserInfo.class));
        UserManager.getInstance().saveAccount(JSON.parseObject("{\"userName\":\"stu01\",\"keyStr\":\"6ab722ec04340dd9\"}", RstMstAccount.class));
    }

    /**
     * Clicks a tile and returns the class name of the activity it started; if the click started
     * nothing, the null intent makes this throw.
     */
    private static String opened(EducationHome home, int tile) {
        home.findViewById(tile).performClick();
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    /** The menu's tiles open the education screens. */
    @Test
    public void tilesOpenTheirScreens() {
        EducationHome home = Robolectric.buildActivity(EducationHome.class).setup().get();
        // tiles and screens are parallel arrays: the tile at index i must open the screen at index
        // i.
        int[] tiles = {R.id.rl_edu_news, R.id.rl_edu_videos, R.id.rl_edu_school_query, R.id.rl_edu_area_query, R.id.rl_edu_home_xuewei};
        Class<?>[] screens = {EducationInformation.class, EducationalVideosActivity.class, EduSchoolQueryActivity.class,
                EducationDegree.class, EducationDegreeTakeUpQuery.class};
        for (int i = 0; i < tiles.length; i++) {
            assertEquals(screens[i].getName(), opened(home, tiles[i]));
        }
    }

    /** The school tile asks for the home-school password, keeps the school login and opens the portal. */
    @Test
    public void schoolTileLogsInToTheSchoolThenOpensThePortal() throws Exception {
        // A response of 1 with url and validtime is the reply the test treats as a successful
        // login; those two values are checked below.
        backend.json("{\"response\":\"1\",\"data\":{\"url\":\"S-001\",\"validtime\":\"20991231\"}}");
        EducationHome home = Robolectric.buildActivity(EducationHome.class).setup().get();
        home.findViewById(R.id.rl_edu_home_shool).performClick();
        Dialog login = ShadowDialog.getLatestDialog();
        ((EditText) login.findViewById(R.id.mst_pwd_edit)).setText("secret");
        // The login request goes out only once the password is typed and the dialog's login button
        // pressed.
        login.findViewById(R.id.btn_dialog_login).performClick();
        assertTrue(backend.take().getPath().contains("school/login.do"));
        assertTrue(Backend.idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null));
        assertEquals(EducationWebHome.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The reply's url lands in the user name and validtime in the organization id.
        assertEquals("S-001", MyApplication.getUserName());
        assertEquals("20991231", MyApplication.getOrganizationId());
        // A non-empty last password is the login time kept for reuse, as the last test shows.
        assertFalse(MyApplication.getLastPassword().isEmpty());
    }

    /** A reply without the response field shows the general error and opens no portal. */
    @Test
    public void anUnreadableSchoolReplyShowsAnErrorAndOpensNoPortal() throws Exception {
        // No response field at all, so the reply is neither a success nor a known failure.
        backend.json("{\"msg\":\"busy\"}");
        EducationHome home = Robolectric.buildActivity(EducationHome.class).setup().get();
        home.findViewById(R.id.rl_edu_home_shool).performClick();
        Dialog login = ShadowDialog.getLatestDialog();
        ((EditText) login.findViewById(R.id.mst_pwd_edit)).setText("secret");
        login.findViewById(R.id.btn_dialog_login).performClick();
        backend.take();
        // The general error toast is waited for because the reply is handled asynchronously.
        assertTrue(Backend.idleUntil(() -> "其他错误".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /**
     * A login stamped two minutes ago opens the portal directly; one stamped six minutes ago is
     * emptied and the login dialog shown instead.
     */
    @Test
    public void aSchoolLoginHoldsForFourMinutes() {
        MyApplication.setUserName("S-001");
        MyApplication.setOrganizationId("S1");
        // Stamps are formatted with DateHelper.pattern so they read like stored login times.
        SimpleDateFormat format = new SimpleDateFormat(DateHelper.pattern);
        MyApplication.setLastPassword(format.format(new Date(System.currentTimeMillis() - 2 * 60000L)));
        EducationHome home = Robolectric.buildActivity(EducationHome.class).setup().get();
        assertEquals(EducationWebHome.class.getName(), opened(home, R.id.rl_edu_home_shool));

        // Six minutes is past the four-minute limit: the stale stamp is emptied and no portal
        // starts.
        MyApplication.setLastPassword(format.format(new Date(System.currentTimeMillis() - 6 * 60000L)));
        home.findViewById(R.id.rl_edu_home_shool).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("", MyApplication.getLastPassword());
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
    }
}

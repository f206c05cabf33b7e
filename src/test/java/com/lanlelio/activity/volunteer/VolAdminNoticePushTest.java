/*
 * Drives the administrator's notice screen against the test backend. One test checks that a loaded
 * acceptAllMsg of "1" ticks the switch, and that unticking it sends a save carrying "0" and the
 * stored token. The other recreates the screen and counts its fragments. The first test queues its
 * two answers in order, so the load must take the first answer and the click's save the second.
 */
package com.lanlelio.activity.volunteer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import com.hdmst.activity.R;
import com.lanlelio.Backend;
import com.lanlelio.imp.UserManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The administrator's "accept all notices" switch, opened from the volunteer home's notice tile. */
@RunWith(RobolectricTestRunner.class)
public class VolAdminNoticePushTest {
    @Rule public Backend backend = new Backend();

    @Test
    public void switchShowsTheSavedChoiceAndSavesAChange() throws Exception {
        UserManager.getInstance().saveVolAccessToken("adm-token");
        backend.json("{\"code\":\"200\",\"data\":{\"acceptAllMsg\":\"1\"}}").json("{\"code\":\"200\",\"data\":\"ok\"}");
        VolAdminNoticePushActivity screen = Robolectric.buildActivity(VolAdminNoticePushActivity.class).setup().get();
        // The load request is taken before the box is looked at, so the next request taken can
        // only be the one the click sends.
        assertTrue(backend.take().getPath().contains("loadUserPushset.do"));
        CheckBox all = (CheckBox) screen.findViewById(R.id.activites_notice_ck);
        assertTrue(Backend.idleUntil(all::isChecked));

        all.performClick();
        String path = backend.take().getPath();
        // The box started ticked from "1", so one click unticks it and the save must carry
        // acceptAllMsg=0, with the token saved above as accessToken.
        assertTrue(path, path.contains("toUserPushset.do") && path.contains("acceptAllMsg=0") && path.contains("accessToken=adm-token"));
        assertTrue(Backend.idleUntil(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void aRecreatedScreenKeepsOneSettingsPart() {
        AnswersByPath answers = new AnswersByPath();
        answers.answers.put("loadUserPushset.do", "{\"code\":\"200\",\"data\":{\"acceptAllMsg\":\"1\"}}");
        // Path-keyed answers serve every load of the settings, both before and after the recreate.
        backend.server.setDispatcher(answers);
        ActivityController<VolAdminNoticePushActivity> screen = Robolectric.buildActivity(VolAdminNoticePushActivity.class).setup();
        screen.recreate();
        // A count of one means the restored screen does not add a second settings fragment beside
        // the one it brings back.
        assertEquals(1, screen.get().getSupportFragmentManager().getFragments().size());
    }
}

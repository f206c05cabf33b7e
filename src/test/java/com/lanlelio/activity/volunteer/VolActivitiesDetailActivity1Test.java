/*
 * One Robolectric test for the led activity's detail. It stores a logged-in user, a last user name
 * and a volunteer token, answers the detail request by path, and opens the screen as leader with
 * row A1. Once the title loads it checks the sign-up count and that the scan-names, join-names and
 * scanner entries each start their screen for A1.
 */
package com.lanlelio.activity.volunteer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.hdmst.activity.R;
import com.lanlelio.Backend;
import com.lanlelio.activity.snapshot.zxing.activitis.CaptureActivity;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.UserManager;
import com.lanlelio.imp.model.mst.RstMstUserInfo;
import com.lanlelio.imp.model.vol.RstActivitie;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A led activity's detail, opened from the centre's "activities I lead" tab. */
@RunWith(RobolectricTestRunner.class)
public class VolActivitiesDetailActivity1Test {
    @Rule public Backend backend = new Backend();

    @Test
    public void theLeaderReachesTheNameListsAndTheScanner() {
        MyApplication.setUserInfo(JSON.parseObject("{\"token\":\"t1\"}", RstMstUserInfo.class));
        MyApplication.saveLastUserName("BA12345678");
        UserManager.getInstance().saveVolAccessToken("vol-token");
        AnswersByPath answers = new AnswersByPath();
        // signUpCount 3 is the joined count shown, not signcount 20.
        answers.answers.put("ajaxFindActivityDetail.do", "{\"code\":\"200\",\"data\":{\"acttitle\":\"海滩清洁\",\"signcount\":20,\"signUpCount\":3,\"isSign\":0,\"status\":0}}");
        // Requests are answered by their path instead of in queue order.
        backend.server.setDispatcher(answers);
        RstActivitie row = JSON.parseObject("{\"actId\":\"A1\",\"acttitle\":\"海滩清洁\"}", RstActivitie.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VolActivitiesDetailActivity1.class)
                .putExtra("joined", true).putExtra("selectAct", row).putExtra("isLeader", true).putExtra("status", "12");
        VolActivitiesDetailActivity1 screen = Robolectric.buildActivity(VolActivitiesDetailActivity1.class, intent).setup().get();
        assertTrue(Backend.idleUntil(() -> "海滩清洁".equals(((TextView) screen.findViewById(R.id.vol_act_del_tv_title)).getText().toString())));
        assertEquals("3", ((TextView) screen.findViewById(R.id.vol_act_del_tv_joinedcount)).getText().toString());

        screen.findViewById(R.id.rl_scan_names).performClick();
        // These screens are started plainly, not for a result, so getNextStartedActivity is used.
        Intent names = shadowOf(screen).getNextStartedActivity();
        assertEquals(VolScanNamesActivity.class.getName(), names.getComponent().getClassName());
        assertEquals("A1", names.getStringExtra("actId"));
        screen.findViewById(R.id.rl_join_names).performClick();
        assertEquals(VolJoinNamesActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.findViewById(R.id.scancode).performClick();
        Intent scan = shadowOf(screen).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // The scanner takes the id under actID, spelled differently from the names screen's actId
        // extra.
        assertEquals("A1", scan.getStringExtra("actID"));
    }
}

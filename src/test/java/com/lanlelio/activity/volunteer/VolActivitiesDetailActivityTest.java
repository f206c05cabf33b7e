/*
 * Robolectric tests for an activity's detail opened with row A1. setUp stores login state and
 * answers the join, collect and photo requests by path; open puts the test's own detail answer
 * into the same map before building the screen. The tests cover joining and collecting, each of
 * which changes its button label once its answer arrives, the photo strip of an ended activity,
 * and the route to the registration form when the volunteer token is empty.
 */
package com.lanlelio.activity.volunteer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.hdmst.activity.R;
import com.lanlelio.Backend;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.UserManager;
import com.lanlelio.imp.model.mst.RstMstUserInfo;
import com.lanlelio.imp.model.vol.RstActivitie;
import com.lanlelio.imp.model.vol.RtsStyleImages;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** An activity's detail, opened from the activity list with the chosen row. */
@RunWith(RobolectricTestRunner.class)
public class VolActivitiesDetailActivityTest {
    @Rule public Backend backend = new Backend();
    /** The tabs or parts of the page load side by side, so answers go by path. */
    private final AnswersByPath backendAnswers = new AnswersByPath();
    /**
     * An alias of the dispatcher's map, so entries added after the dispatcher is set are still
     * answered.
     */
    private final java.util.Map<String, String> answers = backendAnswers.answers;

    @Before
    public void setUp() {
        // Login state is in place before any screen is built.
        MyApplication.setUserInfo(JSON.parseObject("{\"token\":\"t1\"}", RstMstUserInfo.class));
        MyApplication.saveLastUserName("BA12345678");
        UserManager.getInstance().saveVolAccessToken("vol-token");
        answers.put("ajaxAign.do", "{\"code\":\"200\",\"data\":\"ok\"}");
        answers.put("saveAct.do", "{\"code\":\"200\",\"data\":\"ok\"}");
        // Five thumbnails for the photo strip; the viewer's curId counts them from zero.
        answers.put("getActImages.do", "{\"data\":[{\"thumbnail\":\"t1.jpg\"},{\"thumbnail\":\"t2.jpg\"},{\"thumbnail\":\"t3.jpg\"},{\"thumbnail\":\"t4.jpg\"},{\"thumbnail\":\"t5.jpg\"}]}");
        backend.server.setDispatcher(backendAnswers);
    }

    /**
     * True once a request whose path holds what has reached the server.
     */
    private boolean asked(String what) {
        return backendAnswers.asked(what);
    }

    private VolActivitiesDetailActivity open(String detail) {
        answers.put("ajaxFindActivityDetail.do", detail);
        RstActivitie row = JSON.parseObject("{\"actId\":\"A1\",\"acttitle\":\"海滩清洁\"}", RstActivitie.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VolActivitiesDetailActivity.class).putExtra("selectAct", row);
        // Building runs create, start and resume, so the detail answer has to be in the map first.
        return Robolectric.buildActivity(VolActivitiesDetailActivity.class, intent).setup().get();
    }

    private static String text(VolActivitiesDetailActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void aVolunteerJoinsAndCollects() {
        VolActivitiesDetailActivity screen = open("{\"code\":\"200\",\"data\":{\"acttitle\":\"海滩清洁\",\"signcount\":20,\"isSign\":1,\"status\":0,\"signuptype\":1}}");
        assertTrue(Backend.idleUntil(() -> "海滩清洁".equals(text(screen, R.id.vol_act_del_tv_title))));
        // With isSign 1 and status 0 the button reads 我要参加.
        assertEquals("我要参加", text(screen, R.id.join));

        screen.findViewById(R.id.join).performClick();
        // The label switches only after the join answer is handled, so it is awaited before the
        // request and toast are checked.
        assertTrue(Backend.idleUntil(() -> "取消报名".equals(text(screen, R.id.join))));
        assertTrue(asked("ajaxAign.do"));
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.collect).performClick();
        // Collecting follows the same pattern with saveAct.do.
        assertTrue(Backend.idleUntil(() -> "取消收藏".equals(text(screen, R.id.collect))));
        assertTrue(asked("saveAct.do"));
    }

    @Test
    public void anEndedActivityShowsItsPhotos() {
        // status 3 is the ended case: photos are fetched and joining is closed.
        VolActivitiesDetailActivity screen = open("{\"code\":\"200\",\"data\":{\"acttitle\":\"海滩清洁\",\"status\":3}}");
        // act_more becomes visible once the photos have loaded.
        assertTrue(Backend.idleUntil(() -> screen.findViewById(R.id.act_more).getVisibility() == View.VISIBLE));
        assertTrue(asked("getActImages.do"));
        assertEquals("报名结束", text(screen, R.id.join));

        screen.findViewById(R.id.act_photo2).performClick();
        Intent viewer = shadowOf(screen).getNextStartedActivity();
        assertEquals(VolStyleImagesActivity.class.getName(), viewer.getComponent().getClassName());
        RtsStyleImages shown = (RtsStyleImages) viewer.getSerializableExtra("RtsStyleImages");
        // The second photo gives curId 1, the index counting from zero.
        assertEquals(1, shown.getCurId());
        assertEquals("海滩清洁", shown.getTitle());
    }

    @Test
    public void aGuestIsSentToTheSignUpForm() {
        // An empty volunteer token makes the visitor a guest; it overrides the token setUp stored.
        UserManager.getInstance().saveVolAccessToken("");
        VolActivitiesDetailActivity screen = open("{\"code\":\"200\",\"data\":{\"acttitle\":\"海滩清洁\",\"isSign\":1,\"status\":0,\"signuptype\":0}}");
        assertTrue(Backend.idleUntil(() -> "我要参加".equals(text(screen, R.id.join))));
        screen.findViewById(R.id.join).performClick();
        Intent form = shadowOf(screen).getNextStartedActivity();
        // The guest is sent to the registration form with the activity id.
        assertEquals(VolunteerRegistration.class.getName(), form.getComponent().getClassName());
        assertEquals("A1", form.getStringExtra("actId"));
    }
}

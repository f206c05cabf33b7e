/*
 * Robolectric tests for publishing an activity. filledForm loads a one-type dictionary, opens the
 * form and fills its fields, picking dates and times on wheels through
 * WriteVolunteerApplyTest.pick. The first test picks a leader on the leader search screen and an
 * audience on the object screen, feeding each result back with answer, then checks the publish
 * request's fields and the success toast. The second moves the gathering time before the sign-up
 * deadline and expects a refusal toast.
 */
package com.lanlelio.activity.volunteer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.Backend;
import com.lanlelio.imp.model.vol.VolDictionary;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;

/** An administrator publishes an activity from the management menu. */
@RunWith(RobolectricTestRunner.class)
public class VolActivitiesPublishActivityTest {
    @Rule public Backend backend = new Backend();

    /**
     * Sets a text field by id.
     */
    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** Picks 2096-02-(day + 1) on a date field's wheels and hour:05 on its time field's. */
    private static void when(Activity form, int date, int day, int time, int hour) {
        // 2096 is a leap year, so day index 28 gives the 29th, as gatherdate=2096-02-29 shows.
        WriteVolunteerApplyTest.pick(form, date, R.id.year, 196, R.id.month, 1, R.id.day, day);
        // The hour index is the hour itself and minute index 5 gives :05, so each picked time ends
        // in 05.
        WriteVolunteerApplyTest.pick(form, time, R.id.hour, hour, R.id.min, 5);
    }

    private VolActivitiesPublishActivity filledForm() {
        // The dictionary is obtained before its JSON is saved; its single type has value T1, which
        // is sent as acttypeid.
        VolDictionary.getInstance();
        VolDictionary.saveDictaJson("{\"data\":[{\"itemName\":\"acttypes\",\"itemValue\":[{\"name\":\"环保\",\"value\":\"T1\"}]}]}");
        VolActivitiesPublishActivity screen = Robolectric.buildActivity(VolActivitiesPublishActivity.class).setup().get();
        type(screen, R.id.acttitle, "海滩清洁");
        // The sign-up deadline: day index 27 and hour 8 give 2096-02-28 08:05, later matched as
        // signenddate.
        when(screen, R.id.enddate, 27, R.id.endtime, 8);
        type(screen, R.id.apply_person, "20");
        // Start on the 29th at 09:05, after the deadline.
        when(screen, R.id.startdate, 28, R.id.starttime, 9);
        type(screen, R.id.actaddress, "大梅沙");
        // Gathering on the 29th at 08:05, after the deadline and before the start.
        when(screen, R.id.jihedate, 28, R.id.jihetime, 8);
        type(screen, R.id.jiheaddress, "地铁站");
        type(screen, R.id.fuwuhours, "4");
        type(screen, R.id.chengxinshu, "2");
        return screen;
    }

    /** Returns what the screen started by clicking id answered, fed back to the publish form. */
    private void answer(Activity form, Activity picker) {
        // Takes the intent the form started for a result and hands back the picker's code and
        // intent; the picker must have set its result first.
        Intent asked = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void leaderAndAudienceArePickedAndTheActivityIsPublished() throws Exception {
        VolActivitiesPublishActivity form = filledForm();
        form.findViewById(R.id.add_vol_leaders).performClick();
        // peek leaves the intent queued, so answer later takes this same one.
        Intent leaderAsk = shadowOf(form).peekNextStartedActivityForResult().intent;
        VolActivitiesSelectLeaderActivity leaders = Robolectric.buildActivity(VolActivitiesSelectLeaderActivity.class, leaderAsk).setup().get();
        type(leaders, R.id.et_lovename_txt, "李四");
        backend.json("{\"code\":\"200\",\"data\":[{\"realname\":\"李四\",\"mobile\":\"13800000000\",\"loveid\":\"V000000001\",\"principalId\":\"P9\"}]}");
        leaders.findViewById(R.id.query).performClick();
        // The name is sent URL-encoded, hence the decode.
        assertTrue(URLDecoder.decode(backend.take().getPath(), "UTF-8").contains("realname=李四"));
        ListView found = (ListView) leaders.findViewById(R.id.leaderListView);
        assertTrue(Backend.idleUntil(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1));
        shadowOf(found).populateItems();
        found.performItemClick(found.getChildAt(0), 0, 0);
        // Going back hands the chosen leader to the form as the result.
        leaders.findViewById(R.id.back_image).performClick();
        answer(form, leaders);

        form.findViewById(R.id.joinobject).performClick();
        VolActivitiesSelectObjectActivity audience = Robolectric.buildActivity(VolActivitiesSelectObjectActivity.class,
                shadowOf(form).peekNextStartedActivityForResult().intent).setup().get();
        audience.findViewById(R.id.item1).performClick();
        answer(form, audience);
        // item1 is shown as 不限 in the audience field.
        assertEquals("不限", ((TextView) form.findViewById(R.id.joinobject)).getText().toString());

        type(form, R.id.chengxinyaoqiu, "1");
        // actlevel opens a wheel dialog and index 1 is picked.
        WriteVolunteerApplyTest.pick(form, R.id.actlevel, R.id.bottom_dialog_wheel_index, 1);
        type(form, R.id.actdetail, "捡拾垃圾");
        // Queued before the click that sends the publish request.
        backend.json("{\"code\":\"200\",\"data\":\"ok\"}");
        form.findViewById(R.id.publish).performClick();
        String path = URLDecoder.decode(backend.take().getPath(), "UTF-8");
        // The leader is sent as name and mobile joined by a comma, and dates carry :00 seconds.
        assertTrue(path, path.contains("ajaxPublicActivity.do") && path.contains("acttitle=海滩清洁")
                && path.contains("principal=李四,13800000000") && path.contains("signenddate=2096-02-28 08:05:00")
                && path.contains("gatherdate=2096-02-29 08:05:00") && path.contains("acttypeid=T1"));
        assertTrue(Backend.idleUntil(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void gatheringBeforeTheSignUpDeadlineIsRefused() {
        VolActivitiesPublishActivity form = filledForm();
        // Gathering moves to the 28th at 07:05, an hour before the 08:05 deadline on the same day.
        when(form, R.id.jihedate, 27, R.id.jihetime, 7);
        // Refused without a request, so no answer is queued.
        form.findViewById(R.id.publish).performClick();
        assertEquals("集合时间不能早于报名截止时间", ShadowToast.getTextOfLatestToast());
    }
}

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

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private VolActivitiesPublishActivity filledForm(String gatherTime) {
        VolActivitiesPublishActivity screen = Robolectric.buildActivity(VolActivitiesPublishActivity.class).setup().get();
        type(screen, R.id.acttitle, "海滩清洁");
        type(screen, R.id.enddate, "2099-05-01");
        type(screen, R.id.endtime, "08:00");
        type(screen, R.id.apply_person, "20");
        type(screen, R.id.startdate, "2099-05-03");
        type(screen, R.id.starttime, "09:00");
        type(screen, R.id.actaddress, "大梅沙");
        type(screen, R.id.jihedate, "2099-05-03");
        type(screen, R.id.jihetime, gatherTime);
        type(screen, R.id.jiheaddress, "地铁站");
        type(screen, R.id.fuwuhours, "4");
        type(screen, R.id.chengxinshu, "2");
        return screen;
    }

    /** Returns what the screen started by clicking id answered, fed back to the publish form. */
    private void answer(Activity form, Activity picker) {
        Intent asked = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void leaderAndAudienceArePickedAndTheActivityIsPublished() throws Exception {
        VolActivitiesPublishActivity form = filledForm("08:30");
        form.findViewById(R.id.add_vol_leaders).performClick();
        Intent leaderAsk = shadowOf(form).peekNextStartedActivityForResult().intent;
        VolActivitiesSelectLeaderActivity leaders = Robolectric.buildActivity(VolActivitiesSelectLeaderActivity.class, leaderAsk).setup().get();
        type(leaders, R.id.et_lovename_txt, "李四");
        backend.json("{\"code\":\"200\",\"data\":[{\"realname\":\"李四\",\"mobile\":\"13800000000\",\"loveid\":\"V000000001\",\"principalId\":\"P9\"}]}");
        leaders.findViewById(R.id.query).performClick();
        assertTrue(URLDecoder.decode(backend.take().getPath(), "UTF-8").contains("realname=李四"));
        ListView found = (ListView) leaders.findViewById(R.id.leaderListView);
        assertTrue(Backend.idleUntil(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1));
        shadowOf(found).populateItems();
        found.performItemClick(found.getChildAt(0), 0, 0);
        leaders.findViewById(R.id.back_image).performClick();
        answer(form, leaders);

        form.findViewById(R.id.joinobject).performClick();
        VolActivitiesSelectObjectActivity audience = Robolectric.buildActivity(VolActivitiesSelectObjectActivity.class,
                shadowOf(form).peekNextStartedActivityForResult().intent).setup().get();
        audience.findViewById(R.id.item1).performClick();
        answer(form, audience);
        assertEquals("不限", ((TextView) form.findViewById(R.id.joinobject)).getText().toString());

        type(form, R.id.chengxinyaoqiu, "1");
        type(form, R.id.actlevel, "环保");
        type(form, R.id.actdetail, "捡拾垃圾");
        backend.json("{\"code\":\"200\",\"data\":\"ok\"}");
        form.findViewById(R.id.publish).performClick();
        String path = URLDecoder.decode(backend.take().getPath(), "UTF-8");
        assertTrue(path, path.contains("ajaxPublicActivity.do") && path.contains("acttitle=海滩清洁")
                && path.contains("principal=李四,13800000000") && path.contains("signenddate=2099-05-01 08:00:00"));
        assertTrue(Backend.idleUntil(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void gatheringBeforeTheSignUpDeadlineIsRefused() {
        VolActivitiesPublishActivity form = filledForm("07:00");
        type(form, R.id.jihedate, "2099-05-01");
        form.findViewById(R.id.publish).performClick();
        assertEquals("集合时间不能早于报名截止时间", ShadowToast.getTextOfLatestToast());
    }
}

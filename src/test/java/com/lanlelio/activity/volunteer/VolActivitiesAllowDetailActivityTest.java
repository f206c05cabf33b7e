package com.lanlelio.activity.volunteer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Robolectric tests for the approval detail opened for a publish request of activity A7. open
 * queues the detail answer, builds the screen and checks the detail request. Agreeing sends an
 * approval with agreeId=0 and approvalStatus=0 and finishes with RESULT_OK; refusing goes through
 * the refusal screen, whose result carries the reason into a request with agreeId=1.
 */
@RunWith(RobolectricTestRunner.class)
public class VolActivitiesAllowDetailActivityTest {
    @Rule public Backend backend = new Backend();

    /** Opened as VolActivitiesAllowActivity opens it for a publish request. */
    private VolActivitiesAllowDetailActivity open() throws Exception {
        // The maplist's first entry supplies the leader line, shown as name and mobile joined by a
        // space.
        backend.json("{\"code\":\"200\",\"data\":{\"acttitle\":\"海滩清洁\",\"signUpCount\":3,\"signcount\":20,"
                + "\"srvtime\":\"4\",\"actaddress\":\"大梅沙\",\"maplist\":[{\"realname\":\"李四\",\"mobile\":\"13800000000\"}]}}");
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), VolActivitiesAllowDetailActivity.class)
                .putExtra("actId", "A7").putExtra("who", "publish");
        // The detail request is sent during setup, so its answer must be queued first.
        VolActivitiesAllowDetailActivity screen = Robolectric.buildActivity(VolActivitiesAllowDetailActivity.class, intent).setup().get();
        assertTrue(backend.take().getPath().contains("ajaxFindActivityDetail.do"));
        return screen;
    }

    private String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void agreeingToAPublishRequestSendsTheApproval() throws Exception {
        VolActivitiesAllowDetailActivity screen = open();
        assertTrue(Backend.idleUntil(() -> "海滩清洁".equals(text(screen, R.id.acttitleTxt))));
        // The title follows the who extra, here a publish request.
        assertEquals("发布待审批", text(screen, R.id.title_txt));
        assertEquals("李四 13800000000", text(screen, R.id.leaderTxt));

        // Queued before the click that sends the approval.
        backend.json("{\"code\":\"200\",\"data\":\"ok\"}");
        screen.findViewById(R.id.yes).performClick();
        String path = backend.take().getPath();
        assertTrue(path, path.contains("ajaxActivityApprovalByActId.do") && path.contains("agreeId=0") && path.contains("approvalStatus=0"));
        // The screen finishes only after the approval answer arrives.
        assertTrue(Backend.idleUntil(screen::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void refusingAsksForAReasonAndSendsIt() throws Exception {
        VolActivitiesAllowDetailActivity screen = open();
        // Waits for the detail to load before refusing; the outcome of the wait is not checked.
        Backend.idleUntil(() -> "海滩清洁".equals(text(screen, R.id.acttitleTxt)));
        screen.findViewById(R.id.no).performClick();
        Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
        VolActivitiesRefusedActivity reason = Robolectric.buildActivity(VolActivitiesRefusedActivity.class, asked).setup().get();
        // Confirming with an empty reason is refused by a toast.
        reason.findViewById(R.id.ui_title_right).performClick();
        assertEquals("内容不能为空!", ShadowToast.getTextOfLatestToast());

        ((EditText) reason.findViewById(R.id.et_reason)).setText("时间冲突");
        reason.findViewById(R.id.ui_title_right).performClick();
        // Queued before the result is fed back, because delivering the refusal result sends the
        // request.
        backend.json("{\"code\":\"200\",\"data\":\"ok\"}");
        shadowOf(screen).receiveResult(asked, shadowOf(reason).getResultCode(), shadowOf(reason).getResultIntent());
        String path = java.net.URLDecoder.decode(backend.take().getPath(), "UTF-8");
        // Decoded so the Chinese reason can be matched.
        assertTrue(path, path.contains("agreeId=1") && path.contains("actdescrib=时间冲突"));
    }
}

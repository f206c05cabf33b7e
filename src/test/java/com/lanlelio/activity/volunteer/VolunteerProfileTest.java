/*
 * Tests the volunteer centre with every backend path answered from one map. setUp saves a token
 * and answers for the profile, my activities, collections, leader activities, both cancel calls
 * and the push settings. Tests then swap entries before or after building the screen. The
 * personalData data is JSON inside a string, with roleType "2" for a volunteer; the last test uses
 * "1" for an administrator and gets two tabs instead of five. Tests move the ViewPager to reach
 * later tabs, wait with idleUntil, and check what was sent through asked, which matches text
 * anywhere in a recorded path.
 */
package com.lanlelio.activity.volunteer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.Backend;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.UserManager;
import com.lanlelio.view.UIPullToRefreshListView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The volunteer centre that the home's "个人中心" opens once the volunteer is logged in. */
@RunWith(RobolectricTestRunner.class)
public class VolunteerProfileTest {
    @Rule public Backend backend = new Backend();
    /** The tabs or parts of the page load side by side, so answers go by path. */
    private final AnswersByPath backendAnswers = new AnswersByPath();
    /**
     * Tests put or remove entries through this shorthand for the dispatcher's map, and changes
     * take effect for later requests.
     */
    private final java.util.Map<String, String> answers = backendAnswers.answers;

    @Before
    public void setUp() {
        UserManager.getInstance().saveVolAccessToken("vol-token");
        // The data field is a string holding escaped JSON, not a nested object, so the centre must
        // parse it a second time.
        answers.put("personalData.do", "{\"code\":\"200\",\"data\":\"{\\\"roleType\\\":\\\"2\\\",\\\"realName\\\":\\\"张三\\\",\\\"loveId\\\":\\\"BA12345678\\\",\\\"mobile\\\":\\\"13812345678\\\",\\\"sex\\\":\\\"1\\\"}\"}");
        // cancelbutton 1 and status 0 give the row a cancel button.
        answers.put("ajaxFindMyActivity.do", "{\"code\":\"200\",\"data\":{\"maxRowCount\":1,\"pageData\":[{\"actId\":\"A1\",\"acttitle\":\"海滩清洁\",\"actdate\":\"2099-05-03 09:00:00\",\"cancelbutton\":1,\"status\":0}]}}");
        answers.put("updateVolunteerInfoForAPP.do", "{\"code\":\"200\",\"data\":\"ok\"}");
        answers.put("collectList.do", "{\"code\":\"200\",\"data\":{\"maxRowCount\":1,\"pageData\":[{\"actId\":\"A2\",\"acttitle\":\"敬老探访\",\"actdate\":\"2099-06-01 09:00:00\"}]}}");
        answers.put("cancelActivity.do", "{\"code\":\"200\",\"data\":\"ok\"}");
        answers.put("deleteAct.do", "{\"code\":\"200\",\"data\":\"ok\"}");
        answers.put("ajaxFindMyLeaderActivity.do", "{\"code\":\"200\",\"data\":{\"maxRowCount\":1,\"pageData\":[{\"actId\":\"A3\",\"acttitle\":\"社区义诊\",\"actdate\":\"2099-07-01 09:00:00\",\"cancelbutton\":1,\"status\":0}]}}");
        answers.put("cancleActivityApproval.do", "{\"code\":\"200\",\"data\":\"ok\"}");
        // Only acceptJoinactMsg and acceptNewactMsg are "1", so those boxes start ticked and the
        // accept-all box does not.
        answers.put("loadUserPushset.do", "{\"code\":\"200\",\"data\":{\"acceptAllMsg\":\"0\",\"acceptJoinactMsg\":\"1\",\"acceptNewactMsg\":\"1\","
                + "\"acceptActType\":\"0\",\"acceptActSertime\":\"0\",\"acceptActArea\":\"0\",\"srvtime\":\"\",\"rssActTypes\":\"\",\"rssActAreas\":\"\"}}");
        answers.put("toUserPushset.do", "{\"code\":\"200\",\"data\":\"ok\"}");
        backend.server.setDispatcher(backendAnswers);
    }

    /**
     * True once any recorded request contains the text, whether it is a path or a query parameter
     * such as mobile=13900000000.
     */
    private boolean asked(String what) {
        return backendAnswers.asked(what);
    }

    private static String text(VolunteerProfile centre, int id) {
        return ((TextView) centre.findViewById(id)).getText().toString();
    }

    @Test
    public void aVolunteerSeesFiveTabsHisDataAndSavesAChange() {
        // Each test saves a last user name before the centre is built; the administrator test uses
        // admin01 instead.
        MyApplication.saveLastUserName("BA12345678");
        VolunteerProfile centre = Robolectric.buildActivity(VolunteerProfile.class).setup().get();
        // A volunteer, roleType "2", gets five tabs.
        assertEquals(5, ((ViewPager) centre.findViewById(R.id.pager)).getAdapter().getCount());
        assertTrue(Backend.idleUntil(() -> "张三".equals(text(centre, R.id.name_txt))));
        // The my-activities tab loads at the same time as the profile.
        assertTrue(Backend.idleUntil(() -> asked("ajaxFindMyActivity.do")));

        ((TextView) centre.findViewById(R.id.vol_myprofile_phone_txt)).setText("13900000000");
        // Saving sends the edited phone to updateVolunteerInfoForAPP.do as mobile.
        centre.findViewById(R.id.vol_profile_change_btn).performClick();
        assertTrue(Backend.idleUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(asked("mobile=13900000000"));
    }

    /** The rows of a list tab, headers and footers left out. */
    private static int rows(ListView list) {
        // A list with no adapter yet counts as zero rows, so the waits can start before the tab
        // has loaded.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static ListView list(VolunteerProfile centre, int id) {
        return ((UIPullToRefreshListView) centre.findViewById(id)).getRefreshableView();
    }

    @Test
    public void myActivitiesAndCollectionsCanBeCancelled() {
        MyApplication.saveLastUserName("BA12345678");
        VolunteerProfile centre = Robolectric.buildActivity(VolunteerProfile.class).setup().get();
        ListView mine = list(centre, R.id.vol_profile_myact_list);
        // The one answered activity gives one data row.
        assertTrue(Backend.idleUntil(() -> rows(mine) == 1));
        shadowOf(mine).populateItems();
        // The row's cancel button calls cancelActivity.do, and the row then leaves the list.
        mine.getChildAt(mine.getHeaderViewsCount()).findViewById(R.id.cancel_applybtn).performClick();
        assertTrue(Backend.idleUntil(() -> rows(mine) == 0));
        assertTrue(asked("cancelActivity.do"));

        ((ViewPager) centre.findViewById(R.id.pager)).setCurrentItem(2);
        // Page 2 is the collections tab, whose rows use a separate cancel button that calls
        // deleteAct.do.
        ListView collected = list(centre, R.id.vol_profile_mycollect_list);
        assertTrue(Backend.idleUntil(() -> rows(collected) == 1));
        shadowOf(collected).populateItems();
        collected.getChildAt(collected.getHeaderViewsCount()).findViewById(R.id.cancel_collect_btn).performClick();
        assertTrue(Backend.idleUntil(() -> rows(collected) == 0));
        assertTrue(asked("deleteAct.do"));
    }

    @Test
    public void aLeaderAsksToCancelAnActivityWithAReason() {
        MyApplication.saveLastUserName("BA12345678");
        VolunteerProfile centre = Robolectric.buildActivity(VolunteerProfile.class).setup().get();
        ((ViewPager) centre.findViewById(R.id.pager)).setCurrentItem(3);
        // Page 3 holds the leader's list, and its view may not exist until the page is built,
        // hence the wait for the id.
        assertTrue(Backend.idleUntil(() -> centre.findViewById(R.id.vol_team_leader_tab_list) != null));
        ListView led = list(centre, R.id.vol_team_leader_tab_list);
        assertTrue(Backend.idleUntil(() -> rows(led) == 1));
        shadowOf(led).populateItems();
        led.getChildAt(led.getHeaderViewsCount()).findViewById(R.id.cancel_applybtn).performClick();
        // The cancel button starts the reason screen for result. The test builds that screen
        // itself from the same intent, because nothing starts it automatically.
        android.content.Intent asked = shadowOf(centre).getNextStartedActivityForResult().intent;
        VolActivitieCancelActivity reason = Robolectric.buildActivity(VolActivitieCancelActivity.class, asked).setup().get();
        ((TextView) reason.findViewById(R.id.et_reason)).setText("天气原因");
        // The title's right button confirms the reason and sets that screen's result.
        reason.findViewById(R.id.ui_title_right).performClick();
        // Passing the reason screen's result back makes the centre send cancleActivityApproval.do
        // and drop the row.
        shadowOf(centre).receiveResult(asked, shadowOf(reason).getResultCode(), shadowOf(reason).getResultIntent());
        assertTrue(Backend.idleUntil(() -> rows(led) == 0));
        assertTrue(asked("cancleActivityApproval.do"));
        assertTrue(ShadowToast.showedToast("取消成功"));
    }

    @Test
    public void noticeChoicesAreShownAndSaved() {
        MyApplication.saveLastUserName("BA12345678");
        VolunteerProfile centre = Robolectric.buildActivity(VolunteerProfile.class).setup().get();
        ((ViewPager) centre.findViewById(R.id.pager)).setCurrentItem(4);
        // Page 4 is the notice settings.
        CheckBox joined = (CheckBox) centre.findViewById(R.id.have_apply_ck);
        // acceptJoinactMsg "1" ticks this box once the settings load.
        assertTrue(Backend.idleUntil(joined::isChecked));
        joined.performClick();
        centre.findViewById(R.id.vol_set_save_btn).performClick();
        assertTrue(Backend.idleUntil(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast())));
        // Unticking it and saving sends acceptJoinactMsg=0.
        assertTrue(asked("acceptJoinactMsg=0"));
    }

    @Test
    public void acceptingAllNoticesKeepsTheNewActivityChoice() {
        MyApplication.saveLastUserName("BA12345678");
        VolunteerProfile centre = Robolectric.buildActivity(VolunteerProfile.class).setup().get();
        ((ViewPager) centre.findViewById(R.id.pager)).setCurrentItem(4);
        CheckBox newActivities = (CheckBox) centre.findViewById(R.id.all_new_act_ck);
        assertTrue(Backend.idleUntil(newActivities::isChecked));
        // Ticking accept-all keeps the new-activity choice: the save still sends acceptNewactMsg=1
        // beside acceptAllMsg=1.
        centre.findViewById(R.id.setting_all_notice_ck).performClick();
        centre.findViewById(R.id.vol_set_save_btn).performClick();
        assertTrue(Backend.idleUntil(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(asked("acceptAllMsg=1") && asked("acceptNewactMsg=1"));
    }

    @Test
    public void aFailedNoticeLoadIsRetriedFromTheFailureView() {
        MyApplication.saveLastUserName("BA12345678");
        // Removing the answer makes the first settings load fail, and the returned value is kept
        // for the retry.
        String settings = answers.remove("loadUserPushset.do");
        VolunteerProfile centre = Robolectric.buildActivity(VolunteerProfile.class).setup().get();
        ((ViewPager) centre.findViewById(R.id.pager)).setCurrentItem(4);
        // The settings fragment is found by type so that its own failure view is used, not one
        // with the same id elsewhere.
        View notices = centre.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof VolPushSettingFragment).findFirst().get().getView();
        View failure = notices.findViewById(R.id.request_failure_layout);
        assertTrue(Backend.idleUntil(() -> failure.getVisibility() == View.VISIBLE));
        answers.put("loadUserPushset.do", settings);
        // Once the answer is back in place, tapping the failure view loads again and ticks the
        // box.
        failure.performClick();
        assertTrue(Backend.idleUntil(((CheckBox) notices.findViewById(R.id.have_apply_ck))::isChecked));
    }

    /** Rows n..n+count-1 of my activities, out of total. */
    private static String myActivities(int n, int count, int total) {
        // For example, myActivities(10, 2, 12) gives rows A10 and A11 with maxRowCount 12.
        StringBuilder rows = new StringBuilder();
        for (int i = n; i < n + count; i++) {
            rows.append(i == n ? "" : ",").append("{\"actId\":\"A").append(i).append("\",\"acttitle\":\"活动").append(i)
                    .append("\",\"actdate\":\"2099-05-03 09:00:00\",\"cancelbutton\":1,\"status\":0}");
        }
        return "{\"code\":\"200\",\"data\":{\"maxRowCount\":" + total + ",\"pageData\":[" + rows + "]}}";
    }

    @Test
    public void comingBackToMyActivitiesShowsTheFirstPageAgain() {
        MyApplication.saveLastUserName("BA12345678");
        answers.remove("ajaxFindMyActivity.do");
        // Each page is keyed with its start index so it gets its own answer; the plain key is
        // removed first so it cannot answer either page.
        answers.put("ajaxFindMyActivity.do?&startIndex=0", myActivities(0, 10, 12));
        answers.put("ajaxFindMyActivity.do?&startIndex=10", myActivities(10, 2, 12));
        ActivityController<VolunteerProfile> controller = Robolectric.buildActivity(VolunteerProfile.class).setup();
        UIPullToRefreshListView mine = (UIPullToRefreshListView) controller.get().findViewById(R.id.vol_profile_myact_list);
        assertTrue(Backend.idleUntil(() -> rows(mine.getRefreshableView()) == 10));
        // The more footer loads startIndex=10, giving 10 + 2 = 12 rows.
        mine.findViewById(R.id.more).performClick();
        assertTrue(Backend.idleUntil(() -> rows(mine.getRefreshableView()) == 12));

        // Stopping and restarting the screen reloads the tab from startIndex=0, so the list goes
        // back to the first 10 rows.
        controller.pause().stop().restart().start().resume();
        assertTrue(Backend.idleUntil(() -> rows(mine.getRefreshableView()) == 10));
    }

    @Test
    public void aWrongPhoneIsNotSaved() {
        MyApplication.saveLastUserName("BA12345678");
        VolunteerProfile centre = Robolectric.buildActivity(VolunteerProfile.class).setup().get();
        Backend.idleUntil(() -> "张三".equals(text(centre, R.id.name_txt)));
        ((TextView) centre.findViewById(R.id.vol_myprofile_phone_txt)).setText("1234");
        // A four-digit phone fails the local check and is refused with a toast.
        centre.findViewById(R.id.vol_profile_change_btn).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAdministratorSeesHisProfileAndTheNoticeSwitch() {
        MyApplication.saveLastUserName("admin01");
        // An administrator answer has roleType "1" and uses realname and account rather than
        // realName and loveId.
        answers.put("personalData.do", "{\"code\":\"200\",\"data\":\"{\\\"roleType\\\":\\\"1\\\",\\\"realname\\\":\\\"管理员\\\",\\\"account\\\":\\\"admin01\\\",\\\"mobile\\\":\\\"13800000000\\\"}\"}");
        answers.put("loadUserPushset.do", "{\"code\":\"200\",\"data\":{\"acceptAllMsg\":\"1\"}}");
        VolunteerProfile centre = Robolectric.buildActivity(VolunteerProfile.class).setup().get();
        // An administrator gets two tabs, with the name and phone on the admin views.
        assertEquals(2, ((ViewPager) centre.findViewById(R.id.pager)).getAdapter().getCount());
        assertTrue(Backend.idleUntil(() -> "管理员".equals(text(centre, R.id.vol_admin_name_txt))));
        assertEquals("13800000000", text(centre, R.id.vol_admin_phone_txt));
    }
}

/*
 * Robolectric tests of the family doctor screens against the Backend rule's mock server: showing
 * and cancelling the user's signed team, the empty case that sends the user to the centre list,
 * and signing a centre's team through the agreement, team list, detail and category choice. setUp
 * sets a user whose name and loginPhone the requests must carry. TEAM is one team answer, shared
 * by the signed view, the team list and, through the list's Intent, the detail. Each screen is
 * built from the Intent the previous one started.
 */
package com.lanlelio.activity.medicine.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.hdmst.activity.R;
import com.lanlelio.Backend;
import com.lanlelio.activity.medicine.community.view.CategoryActivity;
import com.lanlelio.activity.medicine.community.view.CommCircleActivity;
import com.lanlelio.activity.medicine.community.view.CommServiceAgreementActivity;
import com.lanlelio.activity.medicine.community.view.FamilyDoctorActivity;
import com.lanlelio.activity.medicine.community.view.FamilyDoctorDetailActivity;
import com.lanlelio.activity.medicine.community.view.FamilyDoctorTeamListActivity;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.UserManager;
import com.lanlelio.imp.model.mst.RstMstUserInfo;
import com.lanlelio.view.UIPullToRefreshListView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FamilyDoctorTest {
    @Rule public Backend backend = new Backend();
    /**
     * Team id 12 and healthName 莲花社康 reappear in the category extra, and docNames and nurseNames
     * reappear in the views.
     */
    private static final String TEAM = "{\"id\":\"12\",\"name\":\"全科一队\",\"healthName\":\"莲花社康\",\"docNames\":\"李医生\","
            + "\"nurseNames\":\"王护士\",\"tel\":\"0755-1234\",\"remark\":\"慢病随访\"}";

    @Before
    public void setUp() {
        MyApplication.setUserInfo(JSON.parseObject("{\"name\":\"zhang\",\"loginPhone\":\"13800000000\"}", RstMstUserInfo.class));
    }

    private String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void signedTeamIsShownAndCanBeResigned() throws Exception {
        backend.json("{\"code\":\"200\",\"data\":[" + TEAM + "]}");
        FamilyDoctorActivity activity = Robolectric.buildActivity(FamilyDoctorActivity.class).setup().get();
        String path = backend.take().getPath();
        // The signed team is looked up by the user's name.
        assertTrue(path, path.contains("health/doFindTeam.do") && path.contains("userName=zhang"));
        // A non-empty answer shows part_not_empty.
        assertTrue(Backend.idleUntil(() -> activity.findViewById(R.id.part_not_empty).getVisibility() == View.VISIBLE));
        assertEquals("全科一队", text(activity, R.id.tv_team_name));
        assertEquals("李医生", text(activity, R.id.tv_docs_name));

        backend.json("{\"code\":\"200\",\"data\":\"\"}");
        // On this screen tv_termination ends the contract through doCancleOrder.
        activity.findViewById(R.id.tv_termination).performClick();
        path = backend.take().getPath();
        assertTrue(path, path.contains("health/doCancleOrder.do") && path.contains("userName=zhang"));
        // The latest toast is the failure message, so a failure shows what the screen reported.
        assertTrue(ShadowToast.getTextOfLatestToast(), Backend.idleUntil(activity::isFinishing));
        assertEquals("解约成功!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutATeamTheUserIsSentToChooseACentre() throws Exception {
        backend.json("{\"code\":\"200\",\"data\":[]}");
        FamilyDoctorActivity activity = Robolectric.buildActivity(FamilyDoctorActivity.class).setup().get();
        backend.take();
        // An empty data array shows part_empty instead.
        assertTrue(Backend.idleUntil(() -> activity.findViewById(R.id.part_empty).getVisibility() == View.VISIBLE));
        activity.findViewById(R.id.tv_choose_comm).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommCircleActivity.class.getName(), next.getComponent().getClassName());
        // frommydoc marks the centre list as opened from this screen.
        assertTrue(next.getBooleanExtra("frommydoc", false));
    }

    @Test
    public void teamOfACentreIsSignedWithItsFocusCategories() throws Exception {
        // the centre list started from "my family doctor" hands the chosen centre to the agreement
        CommServiceAgreementActivity agreement = Robolectric.buildActivity(CommServiceAgreementActivity.class,
                new Intent().putExtra("healthId", "7")).setup().get();
        agreement.findViewById(R.id.tv_agree).performClick();
        // Queued after the agreement click, so the team list's request is the one that takes it.
        backend.json("{\"code\":\"200\",\"data\":[" + TEAM + "]}");
        FamilyDoctorTeamListActivity list = Robolectric.buildActivity(FamilyDoctorTeamListActivity.class,
                shadowOf(agreement).getNextStartedActivity()).setup().get();
        String path = backend.take().getPath();
        // The agreement's healthId 7 reaches the team request as healthId=7.
        assertTrue(path, path.contains("health/doFindTeam.do") && path.contains("healthId=7"));
        ListView teams = ((UIPullToRefreshListView) list.findViewById(R.id.med_familydoctor_listview)).getRefreshableView();
        assertTrue(Backend.idleUntil(() -> teams.getAdapter().getCount() > teams.getHeaderViewsCount() + teams.getFooterViewsCount()));
        // The first data row sits right after the headers.
        int first = teams.getHeaderViewsCount();
        assertEquals("全科一队", ((TextView) teams.getAdapter().getView(first, null, teams).findViewById(R.id.tv_team_name)).getText().toString());
        teams.performItemClick(null, first, 0);

        FamilyDoctorDetailActivity detail = Robolectric.buildActivity(FamilyDoctorDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("王护士", text(detail, R.id.tv_nurses_name));
        // On the detail screen the same tv_termination id starts the category choice instead.
        detail.findViewById(R.id.tv_termination).performClick();
        Intent categories = shadowOf(detail).getNextStartedActivity();
        // B, the team id 12 and the centre name, joined with #.
        assertEquals("B#12#莲花社康", categories.getStringExtra("data"));

        UserManager.getInstance().prefs.putString("category", "{\"data\":[{\"itemId\":\"3\",\"itemName\":\"高血压\"}]}");
        CategoryActivity choose = Robolectric.buildActivity(CategoryActivity.class, categories).setup().get();
        ListView items = (ListView) choose.findViewById(R.id.category_listview);
        items.getAdapter().getView(0, null, items).findViewById(R.id.category_item).performClick();
        backend.json("{\"code\":\"200\",\"data\":\"\"}");
        choose.findViewById(R.id.right_txt).performClick();
        path = backend.take().getPath();
        assertTrue(path, path.contains("health/doOrderTeam.do") && path.contains("teamId=12")
                && path.contains("mobile=13800000000") && path.contains("focusIds=3"));
        assertTrue(Backend.idleUntil(() -> shadowOf(choose).peekNextStartedActivity() != null));
        // The next screen is told through isSucess that the signing succeeded.
        assertTrue(shadowOf(choose).getNextStartedActivity().getBooleanExtra("isSucess", false));
    }
}

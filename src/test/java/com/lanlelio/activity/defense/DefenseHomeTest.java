/*
 * Robolectric tests for the defence hub screen. Each test gives the backend rule its reply, starts
 * DefenseHome, reads the request the screen sent, then taps the hub's icons and checks which
 * activity each menu entry starts. Menus open as bottom dialogs, so dialogList reads the newest
 * dialog's list after each tap. The logged-in user is held in MyApplication for every test, so
 * tearDown resets it.
 */
package com.lanlelio.activity.defense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.hdmst.activity.R;
import com.lanlelio.Backend;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.model.mst.RstMstUserInfo;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DefenseHomeTest {
    /**
     * Each test queues replies on this rule and reads back, in order, the requests the screen
     * made.
     */
    @Rule public Backend backend = new Backend();

    @After
    public void tearDown() {
        // Logs the user out again, so a later test does not start as the staff user set by the
        // inner-menu test.
        MyApplication.setUserInfo(null);
    }

    /**
     * Looks up the list in whichever dialog opened last, so call it again after each tap rather
     * than keeping an old list.
     */
    static ListView dialogList() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog.findViewById(R.id.bottom_dialog_list);
    }

    /** The hub lists the latest notices; its service menu opens the shelter map and "more" the notices. */
    @Test
    public void hubListsNoticesAndOpensItsServices() throws Exception {
        backend.json("{\"code\":\"200\",\"data\":{\"pageData\":[{\"id\":31,\"title\":\"防汛预警\"}]}}");
        DefenseHome home = Robolectric.buildActivity(DefenseHome.class).setup().get();
        String path = backend.take().getPath();
        // The hub's notices come from the article list of channel 16, the same channel the full
        // notice screen uses.
        assertTrue(path, path.startsWith("/client/content/article/doFindArticle.do?") && path.contains("channelId=16"));
        ListView notices = home.findViewById(R.id.defense_notice_home_list);
        assertTrue(Backend.idleUntil(() -> notices.getAdapter().getCount() == 1));

        View service = home.findViewById(R.id.iv_service);
        // The label is the icon's sibling at index 1 in the same parent.
        TextView word = (TextView) ((ViewGroup) service.getParent()).getChildAt(1);
        assertEquals("三防服务", word.getText().toString());
        // A height above zero shows that layout has run, so equal sizes mean the label really
        // matches the icon rather than both being zero.
        assertTrue(service.getHeight() > 0 && word.getWidth() == service.getWidth() && word.getHeight() == service.getHeight());
        service.performClick();
        // The service menu has five entries, and entry 0 is the shelter map.
        assertEquals(5, dialogList().getAdapter().getCount());
        dialogList().performItemClick(null, 0, 0);
        assertEquals(DefenseSafeSplaceActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.tv_more).performClick();
        assertEquals("notice", shadowOf(home).getNextStartedActivity().getStringExtra("who"));
    }

    /** Defence staff get the inner menu: inner notices and the department screen. */
    @Test
    public void staffInnerMenuOpensInnerNoticesAndDepartment() throws Exception {
        // sfAdm true marks the user as defence staff, which the inner icon needs.
        MyApplication.setUserInfo(JSON.parseObject("{\"token\":\"t1\",\"sfAdm\":true}", RstMstUserInfo.class));
        backend.json("{\"code\":\"200\",\"data\":{\"pageData\":[]}}");
        DefenseHome home = Robolectric.buildActivity(DefenseHome.class).setup().get();
        // Takes the start-up notice request; its empty page is not checked here.
        backend.take();
        home.findViewById(R.id.iv_inner).performClick();
        dialogList().performItemClick(null, 0, 0);
        assertEquals("inner", shadowOf(home).getNextStartedActivity().getStringExtra("who"));
        // The menu is opened afresh and dialogList reads the new dialog, where item 1 is the
        // department screen.
        home.findViewById(R.id.iv_inner).performClick();
        dialogList().performItemClick(null, 1, 1);
        assertEquals(DefenseDepartment.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}

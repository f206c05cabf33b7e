/*
 * Robolectric tests for the defence guide list and the duty phone list, served from the mock
 * backend. They check the request paths and parameters, the extras of the article screen a guide
 * opens, and the duty list's header row and unit rows. They also check that tapping a unit's
 * number shows a dialog but tapping the header row's column titles shows no ContactsDialog.
 */
package com.lanlelio.activity.defense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.Backend;
import com.lanlelio.view.UIPullToRefreshListView;
import com.lanlelio.widget.ContactsDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DefenseGuideAndPhonesTest {
    @Rule public Backend backend = new Backend();

    /** Guides are the articles of channel 23; a guide opens as a notice article. */
    @Test
    public void guideOpensAsNoticeArticle() throws Exception {
        // One article, with id 44.
        backend.json("{\"code\":\"200\",\"data\":{\"pageData\":[{\"id\":44,\"title\":\"台风防御指引\"}]}}");
        DefenseGuide guide = Robolectric.buildActivity(DefenseGuide.class).setup().get();
        String path = backend.take().getPath();
        // Guides are requested by channel id 23 from the article search path.
        assertTrue(path, path.startsWith("/client/content/article/doFindArticle.do?") && path.contains("channelId=23"));
        ListView rows = ((UIPullToRefreshListView) guide.findViewById(R.id.defense_guide_list)).getRefreshableView();
        // The adapter holds more than the single article, and the article is expected at position
        // 1.
        assertTrue(Backend.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 2));
        rows.performItemClick(null, 1, 1);
        Intent open = shadowOf(guide).getNextStartedActivity();
        assertEquals(44, open.getIntExtra("articId", 0));
        // The who extra makes the opened screen show the article as a notice.
        assertEquals("notice", open.getStringExtra("who"));
    }

    /** The duty tab lists each unit's numbers under a header row; a number asks before calling. */
    @Test
    public void dutyPhonesListUnitsAndAskBeforeCalling() throws Exception {
        // One unit with a phone and a fax number.
        backend.json("{\"code\":\"200\",\"data\":[{\"name\":\"区三防办\",\"tel\":\"0755-3333\",\"fax\":\"0755-4444\"}]}");
        DefensePhoneList phones = Robolectric.buildActivity(DefensePhoneList.class).setup().get();
        String path = backend.take().getPath();
        // The request must carry a trade parameter, whatever its value.
        assertTrue(path, path.startsWith("/client/yellowbook/doList.do?") && path.contains("trade="));
        // The first fragment is taken to be the duty tab.
        Fragment duty = phones.getSupportFragmentManager().getFragments().get(0);
        ListView rows = duty.getView().findViewById(R.id.lv_phone);
        // Two rows: the header row at position 0 and the one unit at position 1.
        assertTrue(Backend.idleUntil(() -> rows.getAdapter().getCount() == 2));
        View unit = rows.getAdapter().getView(1, null, rows);
        assertEquals("区三防办", ((TextView) unit.findViewById(R.id.tv1)).getText().toString());
        // Tapping the unit's number view must show a dialog asking before the call.
        unit.findViewById(R.id.tv2).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The header row's column titles are no numbers: tapping them asks to call no one. */
    @Test
    public void dutyHeaderRowCallsNoOne() throws Exception {
        backend.json("{\"code\":\"200\",\"data\":[{\"name\":\"区三防办\",\"tel\":\"0755-3333\",\"fax\":\"0755-4444\"}]}");
        DefensePhoneList phones = Robolectric.buildActivity(DefensePhoneList.class).setup().get();
        ListView rows = phones.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.lv_phone);
        assertTrue(Backend.idleUntil(() -> rows.getAdapter().getCount() == 2));
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv2).performClick();
        // The check passes whether no dialog was shown or a dialog of another kind; only a
        // ContactsDialog would fail it.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ContactsDialog);
    }
}

/*
 * Drives the service hall, the text search and the voice search screens under Robolectric against
 * a local mock server, and checks which screen each tap starts and with which extras. Each test
 * installs canned JSON answers through StartTest.serve, builds an activity, then polls with
 * Backend.idleUntil until the answer has reached the views. Started screens come from the
 * activity's shadow queue, where getNextStartedActivity removes each intent, so successive
 * assertions see successive starts. Tests that set the signed-in user or the speech.text system
 * property reset them at their end, since both are process-wide state that later tests would see.
 */
package com.lanlelio.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.hdmst.activity.R;
import com.lanlelio.Backend;
import com.lanlelio.activity.medicine.community.view.MedicCommServiceHomeActivity;
import com.lanlelio.activity.mst.LuckdrawWebActivity;
import com.lanlelio.activity.service.speak.SpeakViewActivity;
import com.lanlelio.activity.service.view.ServiceActivity2;
import com.lanlelio.activity.service.view.ServiceSearchActivity;
import com.lanlelio.adapter.ServiceTabAdapter;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.model.mst.RstMstUserInfo;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ServiceHallTest {
    @Rule public Backend backend = new Backend();

    /**
     * Two apps in two groups, parent ids "10" and "20", so the hall builds one tab per group;
     * other tests use String.replace on the first app's name to turn it into the credit query.
     */
    static final String APPS = "{\"code\":\"200\",\"data\":[{\"modelName\":\"图书续借\",\"modelUrl\":\"http://x.example/ts\",\"modelId\":1,"
            + "\"parentItemId\":\"10\",\"parentItemName\":\"文体\"},{\"modelName\":\"社康服务\",\"modelUrl\":\"http://x.example/sk\",\"modelId\":2,"
            + "\"parentItemId\":\"20\",\"parentItemName\":\"医疗\"}]}";

    @Test
    public void hallShowsGroupedServicesWithTabsAndOpensThem() throws Exception {
        StartTest.serve(backend, "doFindModel.do", APPS);
        ServiceActivity2 hall = Robolectric.buildActivity(ServiceActivity2.class, new Intent().putExtra("place", "jy")).setup().get();
        // The first recorded request must be the app list.
        assertTrue(backend.take().getPath().contains("appModel/doFindModel.do"));
        GridView tabs = hall.findViewById(R.id.title_bar);
        // The tab grid fills only after the answer arrives, so the count is polled; 2 matches the
        // two parentItemIds of APPS.
        assertTrue(Backend.idleUntil(() -> tabs.getAdapter().getCount() == 2));
        // The selected tab is the second group, "20", not the first.
        assertEquals("20", ((ServiceTabAdapter) tabs.getAdapter()).selectedId);
        StickyGridHeadersGridView apps = hall.findViewById(R.id.app_list);
        // The listener is called directly with grid positions; as the assertions show, position 2
        // reaches the first app, whose modelUrl goes to the web screen as "url".
        AdapterView.OnItemClickListener open = apps.getOnItemClickListener();
        open.onItemClick(apps, null, 2, 0);
        Intent web = shadowOf(hall).getNextStartedActivity();
        assertEquals(LuckdrawWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://x.example/ts", web.getStringExtra("url"));
        // Position 8 reaches the second app, which opens the community medical home rather than a
        // web page.
        open.onItemClick(apps, null, 8, 0);
        assertEquals(MedicCommServiceHomeActivity.class.getName(), shadowOf(hall).getNextStartedActivity().getComponent().getClassName());

        // Both header controls start their screens with no server round trip, so no polling is
        // needed.
        hall.findViewById(R.id.service_search_edit).performClick();
        assertEquals(ServiceSearchActivity.class.getName(), shadowOf(hall).getNextStartedActivity().getComponent().getClassName());
        hall.findViewById(R.id.speak_img).performClick();
        assertEquals(SpeakViewActivity.class.getName(), shadowOf(hall).getNextStartedActivity().getComponent().getClassName());
    }

    /** The credit query asks for real-name authentication first; "是" opens its page. */
    @Test
    public void creditQueryAsksForRealNameAuthenticationFirst() throws Exception {
        // A token without realUserAuth gives a signed-in but unverified user, the case that brings
        // up the authentication dialog.
        MyApplication.setUserInfo(JSON.parseObject("{\"token\":\"t1\"}", RstMstUserInfo.class));
        // The renamed first app keeps grid position 2, so the same tap as in the first test now
        // hits the credit query.
        StartTest.serve(backend, "doFindModel.do", APPS.replace("图书续借", "个人信用查询"),
                "authRealInfo.do", "{\"code\":\"200\",\"data\":\"http://x.example/real\"}");
        ServiceActivity2 hall = Robolectric.buildActivity(ServiceActivity2.class).setup().get();
        StickyGridHeadersGridView apps = hall.findViewById(R.id.app_list);
        // The sticky grid counts more entries than the two apps, as position 8 in the first test
        // shows, so any count above 2 means the list has arrived.
        assertTrue(Backend.idleUntil(() -> apps.getAdapter().getCount() > 2));
        apps.getOnItemClickListener().onItemClick(apps, null, 2, 0);
        // The dialog's call_btn is the confirming button; it sends authRealInfo.do, and the screen
        // it starts carries that answer's data as "strUrl".
        ShadowDialog.getLatestDialog().findViewById(R.id.call_btn).performClick();
        // The start follows a network answer, so it is polled with peek, which leaves the intent
        // queued for the next line.
        assertTrue(Backend.idleUntil(() -> shadowOf(hall).peekNextStartedActivity() != null));
        assertEquals("http://x.example/real", shadowOf(hall).getNextStartedActivity().getStringExtra("strUrl"));
        // Puts the process-wide user back to signed out for later tests.
        MyApplication.setUserInfo(null);
    }

    /** The service search and the voice search open the credit query too, the first for a verified user. */
    @Test
    public void searchScreensOpenTheCreditQuery() throws Exception {
        // With realUserAuth true the credit query skips the dialog and opens the url from
        // queryAuthInfo.do.
        MyApplication.setUserInfo(JSON.parseObject("{\"token\":\"t1\",\"realUserAuth\":true}", RstMstUserInfo.class));
        // An empty hot word list keeps the flow layout empty; the tips list only holds app
        // matches.
        StartTest.serve(backend, "doFindModel.do", APPS.replace("图书续借", "个人信用查询"), "doHotSearch.do", "{\"code\":\"200\",\"data\":[]}",
                "queryAuthInfo.do", "{\"code\":\"200\",\"data\":{\"url\":\"http://x.example/credit\"}}",
                "authRealInfo.do", "{\"code\":\"200\",\"data\":\"http://x.example/real\"}");
        ServiceSearchActivity search = Robolectric.buildActivity(ServiceSearchActivity.class).setup().get();
        EditText input = search.findViewById(R.id.search_et_input);
        ListView tips = search.findViewById(R.id.search_lv_tips);
        // setText runs on each poll, so the filter is redone once the app list has arrived; before
        // that the keyword finds nothing.
        assertTrue(Backend.idleUntil(() -> { input.setText("信用"); return tips.getAdapter().getCount() == 1; }));
        tips.performItemClick(null, 0, 0);
        assertTrue(Backend.idleUntil(() -> shadowOf(search).peekNextStartedActivity() != null));
        // A verified user gets queryAuthInfo's url as "url", not the authentication page.
        assertEquals("http://x.example/credit", shadowOf(search).getNextStartedActivity().getStringExtra("url"));

        // Clearing the flag on the same user object switches the voice search to the dialog path
        // without replacing the user.
        MyApplication.getUserInfo().setRealUserAuth(false);
        SpeakViewActivity speak = Robolectric.buildActivity(SpeakViewActivity.class).setup().get();
        // Polls a condition that never holds, so pending work and answers run until idleUntil
        // gives up; its result is ignored.
        Backend.idleUntil(() -> false);
        // The speak button takes this property as the heard text, as
        // voiceServiceSearchListsWhatWasHeard shows by finding it in the input field; it is
        // cleared right after so no later test hears it.
        System.setProperty("speech.text", "信用");
        speak.findViewById(R.id.speak_btn).performClick();
        ShadowLooper.idleMainLooper();
        System.clearProperty("speech.text");
        ListView heard = speak.findViewById(R.id.search_lv_tips);
        heard.performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.call_btn).performClick();
        assertTrue(Backend.idleUntil(() -> shadowOf(speak).peekNextStartedActivity() != null));
        assertEquals("http://x.example/real", shadowOf(speak).getNextStartedActivity().getStringExtra("strUrl"));
        MyApplication.setUserInfo(null);
    }

    @Test
    public void serviceSearchOffersHotWordsAndFiltersByKeyword() throws Exception {
        StartTest.serve(backend, "doHotSearch.do", "{\"code\":\"200\",\"data\":[{\"modelName\":\"图书续借\",\"modelUrl\":\"http://x.example/ts\"}]}",
                "doFindModel.do", APPS);
        ServiceSearchActivity search = Robolectric.buildActivity(ServiceSearchActivity.class).setup().get();
        ViewGroup hotWords = search.findViewById(R.id.search_flowLayout);
        // One hot word in the answer gives one Button in the flow layout.
        assertTrue(Backend.idleUntil(() -> hotWords.getChildCount() == 1));
        assertEquals("图书续借", ((Button) hotWords.getChildAt(0)).getText().toString());
        // A hot word opens its modelUrl just as the grid's web apps do.
        hotWords.getChildAt(0).performClick();
        assertEquals("http://x.example/ts", shadowOf(search).getNextStartedActivity().getStringExtra("url"));

        EditText input = search.findViewById(R.id.search_et_input);
        ListView tips = search.findViewById(R.id.search_lv_tips);
        // the app list comes in its own answer, which may follow the hot words
        assertTrue(Backend.idleUntil(() -> { input.setText("社康"); return tips.getAdapter().getCount() == 1; }));
        // The empty state is checked right after setText, so filtering on a text change needs no
        // polling.
        input.setText("公积金");
        assertEquals(View.VISIBLE, search.findViewById(R.id.no_data).getVisibility());
    }

    @Test
    public void aFailedHotWordAnswerSaysTheServerCannotBeReached() {
        // With no pairs every request gets a 404.
        StartTest.serve(backend);
        Robolectric.buildActivity(ServiceSearchActivity.class).setup();
        // a loading dialog may come first; the failure is the one with a message
        assertTrue(Backend.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null));
        assertEquals("连接服务器失败", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void voiceServiceSearchListsWhatWasHeard() throws Exception {
        StartTest.serve(backend, "doFindModel.do", APPS);
        SpeakViewActivity speak = Robolectric.buildActivity(SpeakViewActivity.class).setup().get();
        // Takes the app list request off the record before the voice input.
        backend.take();
        Backend.idleUntil(() -> false);
        System.setProperty("speech.text", "社康");
        speak.findViewById(R.id.speak_btn).performClick();
        ShadowLooper.idleMainLooper();
        System.clearProperty("speech.text");
        assertEquals("社康", ((EditText) speak.findViewById(R.id.speak_et_input)).getText().toString());
        ListView tips = speak.findViewById(R.id.search_lv_tips);
        // 社康 matches only the second app of APPS, 社康服务.
        assertEquals(1, tips.getAdapter().getCount());
        tips.performItemClick(null, 0, 0);
        // The heard match opens the same screen as grid position 8 in the first test.
        assertEquals(MedicCommServiceHomeActivity.class.getName(), shadowOf(speak).getNextStartedActivity().getComponent().getClassName());
    }
}

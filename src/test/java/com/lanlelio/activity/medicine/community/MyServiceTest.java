/*
 * Tests the my-service screen and its child edit screen against a dispatcher instead of a queue.
 * Every request path is recorded in paths and answered according to its path: push settings and
 * the child list get fixed bodies, and everything else gets an empty success. Because requests are
 * matched by content rather than by order, sent polls the recorded paths for a fragment. The cases
 * cover listing a child and saving a push switch, validating and saving a new child, and opening
 * the screen with no user.
 */
package com.lanlelio.activity.medicine.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alibaba.fastjson.JSON;
import com.hdmst.activity.R;
import com.lanlelio.Backend;
import com.lanlelio.activity.medicine.community.view.MedicineCommunityMyService;
import com.lanlelio.activity.medicine.community.view.MedicineCommunityMyServiceBBxx;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.model.mst.RstMstUserInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class MyServiceTest {
    @Rule public Backend backend = new Backend();
    /**
     * Synchronized because the dispatcher adds paths on the server's thread while sent reads them
     * on the test thread.
     */
    private final List<String> paths = Collections.synchronizedList(new ArrayList<String>());

    @Before
    public void setUp() {
        // The user is set before any screen is built, and the child request is later checked for
        // this user's name.
        MyApplication.setUserInfo(JSON.parseObject("{\"name\":\"zhang\",\"userId\":\"u1\",\"token\":\"t1\",\"loginPhone\":\"13800000000\"}", RstMstUserInfo.class));
        // A dispatcher answers any number of requests in any order, so the tests queue no
        // responses and do not depend on the order in which the screen sends its calls.
        backend.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                paths.add(path);
                String body = "{\"code\":\"200\",\"data\":\"\"}";
                // Two push settings, types 5 and 6, both enabled; this body has no code field.
                if (path.contains("getUserPushSet")) body = "{\"data\":[{\"businessType\":5,\"enabled\":true},{\"businessType\":6,\"enabled\":true}]}";
                // A single child whose birthday carries a full timestamp.
                if (path.contains("doFindChild")) body = "{\"code\":\"200\",\"data\":[{\"id\":1,\"sex\":1,\"name\":\"王小明\",\"nickName\":\"明明\",\"birthDay\":\"2020-05-01 00:00:00\"}]}";
                return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
            }
        });
    }

    private boolean sent(String part) {
        // Iterating a synchronizedList needs the explicit lock; it returns true as soon as any
        // recorded path contains part, and idleUntil keeps polling until then.
        return Backend.idleUntil(() -> { synchronized (paths) { for (String p : paths) if (p.contains(part)) return true; } return false; });
    }

    @Test
    public void myServiceListsChildrenAndSavesThePushSwitches() {
        MedicineCommunityMyService service = Robolectric.buildActivity(MedicineCommunityMyService.class).setup().get();
        assertTrue(sent("user/getUserPushSet.do"));
        // The two fragments are checked separately, so userName may appear on any recorded path
        // and not necessarily on the child request.
        assertTrue(sent("health/doFindChild.do") && sent("userName=zhang"));
        ListView children = (ListView) service.findViewById(R.id.baby_msg_listview);
        // Waits for exactly one row, the single child that the dispatcher returns.
        assertTrue(Backend.idleUntil(() -> children.getAdapter() != null && children.getAdapter().getCount() == 1));
        View row = children.getAdapter().getView(0, null, children);
        assertEquals("王小明", ((TextView) row.findViewById(R.id.item_baby_msg_tv_name)).getText().toString());
        // Only the date part of the birthday timestamp is shown.
        assertEquals("2020-05-01", ((TextView) row.findViewById(R.id.item_baby_msg_tv_birdthday)).getText().toString());

        ((ToggleButton) service.findViewById(R.id.setting_btn_tssz)).performClick();
        // Toggling the switch sends the settings as indexed pushSets fields, with %5B and %5D the
        // encoded brackets, and index 1 now has enabled=false.
        assertTrue(sent("pushSets%5B1%5D.enabled=false"));
        // Tapping a child row opens the edit screen in edit mode: the nickname is filled in and
        // the delete area is visible.
        row.performClick();
        Intent edit = shadowOf(service).getNextStartedActivity();
        MedicineCommunityMyServiceBBxx child = Robolectric.buildActivity(MedicineCommunityMyServiceBBxx.class, edit).setup().get();
        assertEquals("明明", ((EditText) child.findViewById(R.id.bbmsg_detail_nickname_tv)).getText().toString());
        assertEquals(View.VISIBLE, child.findViewById(R.id.bbmsg_btn_del_ll).getVisibility());
    }

    @Test
    public void childIsAddedOnceItsFieldsAreFilled() {
        MedicineCommunityMyService service = Robolectric.buildActivity(MedicineCommunityMyService.class).setup().get();
        // The add entry opens the same screen with no child, so the delete area stays hidden.
        service.findViewById(R.id.mc_myservice_add_bbxx_ll).performClick();
        MedicineCommunityMyServiceBBxx add = Robolectric.buildActivity(MedicineCommunityMyServiceBBxx.class,
                shadowOf(service).getNextStartedActivity()).setup().get();
        assertEquals(View.GONE, add.findViewById(R.id.bbmsg_btn_del_ll).getVisibility());
        // Saving with every field empty stops at the nickname check first and sends nothing.
        add.findViewById(R.id.head_tv_save).performClick();
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.bbmsg_detail_nickname_tv)).setText("乐乐");
        ((EditText) add.findViewById(R.id.bbmsg_detail_name_tv)).setText("李乐");
        ((TextView) add.findViewById(R.id.bbmsg_detail_birthday_tv)).setText("2099-01-01");
        // A birthday later than the current time is refused with a toast, before any request is
        // made.
        add.findViewById(R.id.head_tv_save).performClick();
        assertEquals("出生日期不能在当前时间之后！", ShadowToast.getTextOfLatestToast());
        ((TextView) add.findViewById(R.id.bbmsg_detail_birthday_tv)).setText("2021-03-04");
        add.findViewById(R.id.head_tv_save).performClick();
        // The nickname is sent as percent-encoded UTF-8, and the birthday in the form it was
        // typed.
        assertTrue(sent("health/doSaveChild.do") && sent("nickName=%E4%B9%90%E4%B9%90") && sent("birthDay=2021-03-04"));
        // On success the screen finishes with result code 200 and a success toast.
        assertTrue(Backend.idleUntil(add::isFinishing));
        assertEquals(200, shadowOf(add).getResultCode());
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myServiceOpensWithoutASignedInUser() {
        // With no user, the push-settings request is still sent and the add entry is still
        // visible.
        MyApplication.setUserInfo(null);
        MedicineCommunityMyService service = Robolectric.buildActivity(MedicineCommunityMyService.class).setup().get();
        assertTrue(sent("user/getUserPushSet.do"));
        assertEquals(View.VISIBLE, service.findViewById(R.id.mc_myservice_add_bbxx_ll).getVisibility());
    }
}

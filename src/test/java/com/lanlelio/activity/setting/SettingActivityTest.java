/*
 * Drives the settings screen and the push-settings screen under Robolectric, with the Backend rule
 * answering their HTTP calls from queued responses and recording each request for the test to take
 * in order. Login state lives in the static user info on MyApplication, so tests set it before
 * building an activity and tearDown clears it. The push tests check the load request, the switches
 * it fills, the save request a click sends, and the switch turning back when that save fails.
 */
package com.lanlelio.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.alibaba.fastjson.JSON;
import com.hdmst.activity.R;
import com.lanlelio.Backend;
import com.lanlelio.activity.mst.LoginActivity;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.model.mst.RstMstUserInfo;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    /**
     * JUnit requires rule fields to be public; each json or status call queues the answer for the
     * next request, in order.
     */
    @Rule public Backend backend = new Backend();

    /**
     * Clears the static login after every test; without this, a token set in one test would let
     * the next test's push-settings click skip the login screen.
     */
    @After
    public void tearDown() {
        MyApplication.setUserInfo(null);
    }

    /**
     * Builds the intent the profile page uses: a title extra and a FROM_KEY of 2, with which the
     * first test expects the doauth layout to be hidden.
     */
    static Intent fromProfile() {
        return new Intent().putExtra("com.lanlelio.activity.setting.TITLE_KEY", "设置")
                .putExtra("com.lanlelio.activity.setting.FROM_KEY", 2);
    }

    /** From "my page": push settings and cache clearing show; push settings need a login; the cache clears. */
    @Test
    public void settingsOpenPushSettingsAndClearTheCache() {
        // setup() runs create, start and resume, so the layout is inflated before any
        // findViewById.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, fromProfile()).setup().get();
        assertEquals(View.GONE, settings.findViewById(R.id.stting_doauth_dz_layout).getVisibility());
        settings.findViewById(R.id.push_set_layout).performClick();
        // With no user info set, the push-settings row starts LoginActivity instead of the push
        // screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        // A user object holding only a token is enough for the row to count as logged in.
        MyApplication.setUserInfo(JSON.parseObject("{\"token\":\"t1\"}", RstMstUserInfo.class));
        settings.findViewById(R.id.push_set_layout).performClick();
        assertEquals(SettingPushActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        settings.findViewById(R.id.clean_cache_layout).performClick();
        // Clearing the cache asks first in a popup window; the test clicks its
        // item_popupwindows_camera entry and expects the done toast after it.
        shadowOf(settings.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.item_popupwindows_camera).performClick();
        assertEquals("缓存数据清除完成！", ShadowToast.getTextOfLatestToast());
    }

    /** Push settings show the stored switches and send a changed one with the user's token. */
    @Test
    public void pushSettingsReadAndSaveTheSwitches() throws Exception {
        MyApplication.setUserInfo(JSON.parseObject("{\"token\":\"t1\"}", RstMstUserInfo.class));
        // Four switches, business types 1 to 4; only type 1 is enabled, and edu is the box the
        // test expects checked after loading.
        backend.json("{\"data\":[{\"businessType\":1,\"enabled\":true},{\"businessType\":2,\"enabled\":false},"
                + "{\"businessType\":3,\"enabled\":false},{\"businessType\":4,\"enabled\":false}]}");
        SettingPushActivity push = Robolectric.buildActivity(SettingPushActivity.class).setup().get();
        // The first recorded request is the load, with the token from the user info above as a
        // query parameter.
        String path = backend.take().getPath();
        assertTrue(path, path.startsWith("/client/user/getUserPushSet.do?") && path.contains("token=t1"));
        CheckBox edu = push.findViewById(R.id.cb_edu);
        CheckBox defense = push.findViewById(R.id.cb_defense);
        // The response is handled asynchronously, so the test idles until the edu box turns on
        // rather than asserting at once.
        assertTrue(Backend.idleUntil(edu::isChecked));
        assertFalse(defense.isChecked());
        backend.take(); // setting the stored switch on saves it once

        // Queued before the click so the save request has an answer waiting.
        backend.json("{\"code\":\"200\",\"data\":\"ok\"}");
        defense.performClick();
        String save = backend.take().getPath();
        // %5B and %5D are URL-encoded brackets, so this checks that index 2 of pushSets carries
        // business type 3, now enabled, and that the all-off flag is sent as false.
        assertTrue(save, save.startsWith("/client/user/updatePushset.do?") && save.contains("disabledAll=false")
                && save.contains("pushSets%5B2%5D.businessType=3") && save.contains("pushSets%5B2%5D.enabled=true"));
        // the saved switches become the push tags
        assertTrue(Backend.idleUntil(() -> shadowOf(push.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "channel_3".equals(i.getStringExtra("tag")))));
    }

    /**
     * Queues three answers in order: the switch list, an OK for the save that loading triggers,
     * and a 500 for the save the click sends.
     */
    @Test
    public void aSwitchWhoseSaveFailsTurnsBack() throws Exception {
        MyApplication.setUserInfo(JSON.parseObject("{\"token\":\"t1\"}", RstMstUserInfo.class));
        backend.json("{\"data\":[{\"businessType\":1,\"enabled\":true},{\"businessType\":2,\"enabled\":false},"
                + "{\"businessType\":3,\"enabled\":false},{\"businessType\":4,\"enabled\":false}]}")
                .json("{\"code\":\"200\",\"data\":\"ok\"}").status(500, "");
        SettingPushActivity push = Robolectric.buildActivity(SettingPushActivity.class).setup().get();
        CheckBox defense = push.findViewById(R.id.cb_defense);
        assertTrue(Backend.idleUntil(() -> ((CheckBox) push.findViewById(R.id.cb_edu)).isChecked()));
        // Drains the load request and the save caused by turning on the stored switch, so the next
        // take() is the click's save.
        backend.take();
        backend.take();
        defense.performClick();
        backend.take();
        // The failure toast shows only after the 500 is handled, so the test idles for it; the
        // defense box must then be unchecked again.
        assertTrue(Backend.idleUntil(() -> "设置失败！".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(defense.isChecked());
    }
}

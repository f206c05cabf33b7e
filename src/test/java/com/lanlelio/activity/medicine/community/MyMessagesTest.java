/*
 * Exercises the service-messages list and the immunisation detail it opens. The list asks the
 * backend for one business type at a time, 100 by default and 101 after the icon is tapped, and
 * renders each row's type name and push time. Tapping a row passes the message's extraData to the
 * detail, which also opens when that text is not JSON. Responses are queued before the activity is
 * built because setup() sends the first request.
 */
package com.lanlelio.activity.medicine.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.hdmst.activity.R;
import com.lanlelio.Backend;
import com.lanlelio.activity.medicine.community.view.MedicineCommunityMYDetailActivity;
import com.lanlelio.activity.mst.LuckdrawWebActivity;
import com.lanlelio.activity.medicine.community.view.MedicineCommunityMyServiceMsg;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.model.mst.RstMstUserInfo;
import com.lanlelio.view.UIPullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyMessagesTest {
    @Rule public Backend backend = new Backend();

    @Test
    public void immunisationReminderOpensTheVaccineDetail() throws Exception {
        MyApplication.setUserInfo(JSON.parseObject("{\"name\":\"zhang\",\"token\":\"t1\"}", RstMstUserInfo.class));
        // extraData uses single-quoted JSON, and the detail still reads the name and age from it,
        // so its parser accepts single quotes.
        backend.json("{\"code\":\"200\",\"data\":{\"pageData\":[{\"businessType\":100,\"content\":\"请按时接种乙肝疫苗。\","
                + "\"pushTime\":\"2026-12-01T09:00\",\"extraData\":\"{'name':'乙肝疫苗','function':'预防乙肝','age':'1月龄'}\"}]}}");
        MedicineCommunityMyServiceMsg messages = Robolectric.buildActivity(MedicineCommunityMyServiceMsg.class).setup().get();
        String path = backend.take().getPath();
        assertTrue(path, path.contains("client/doFindMsg.do") && path.contains("businessType=100") && path.contains("token=t1"));
        ListView list = ((UIPullToRefreshListView) messages.findViewById(R.id.mc_ms_msg_list)).getRefreshableView();
        // Polls until the adapter holds more than its header and footer rows, meaning the first
        // page has been rendered.
        assertTrue(Backend.idleUntil(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount()));
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        // Business type 100 is shown as a named tip type, not as the raw number.
        assertEquals("免疫提醒", ((TextView) row.findViewById(R.id.item_mymsg_tipname_tv)).getText().toString());
        // pushTime arrives with a T between the date and the time, and it is shown with a space
        // instead.
        assertEquals("2026-12-01 09:00", ((TextView) row.findViewById(R.id.item_mymsg_time_tv)).getText().toString());
        row.performClick();
        // The detail is built from the intent the row click started, which carries the message's
        // extraData.
        Activity detail = Robolectric.buildActivity(MedicineCommunityMYDetailActivity.class, shadowOf(messages).getNextStartedActivity()).setup().get();
        assertEquals("乙肝疫苗", ((TextView) detail.findViewById(R.id.mianyi_detail_name)).getText().toString());
        assertEquals("1月龄", ((TextView) detail.findViewById(R.id.mianyi_detail_time)).getText().toString());
    }

    @Test
    public void unreadableReminderDetailsOpenWithEmptyFields() {
        // extramsg holds plain text rather than JSON, and the detail opens with empty fields
        // instead of failing.
        Activity detail = Robolectric.buildActivity(MedicineCommunityMYDetailActivity.class,
                new Intent().putExtra("extramsg", "请按时接种乙肝疫苗")).setup().get();
        assertEquals("", ((TextView) detail.findViewById(R.id.mianyi_detail_name)).getText().toString());
        // The open button still starts the web activity when nothing could be parsed.
        detail.findViewById(R.id.btn_open_mianyi).performClick();
        assertEquals(LuckdrawWebActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void switchingTheIconLoadsTheCheckupReminders() throws Exception {
        // Two empty pages are queued: one for the default type during setup() and one for the
        // request sent by the icon tap.
        backend.json("{\"code\":\"200\",\"data\":{\"pageData\":[]}}").json("{\"code\":\"200\",\"data\":{\"pageData\":[]}}");
        MedicineCommunityMyServiceMsg messages = Robolectric.buildActivity(MedicineCommunityMyServiceMsg.class).setup().get();
        backend.take();
        // an empty first page shows the no-data view
        assertTrue(Backend.idleUntil(() -> messages.findViewById(R.id.psv_nodata).getVisibility() == View.VISIBLE));
        // Tapping the icon switches the list to business type 101 and sends a fresh request,
        // answered by the second empty page.
        messages.findViewById(R.id.mc_ms_msg_iv).performClick();
        assertTrue(backend.take().getPath().contains("businessType=101"));
    }
}

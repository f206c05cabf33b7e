/*
 * Robolectric tests of the medicine user home and its registrations list, run against the Backend
 * rule's mock server. One test follows the home's buttons and builds the registrations screen from
 * the Intent the home started; the other opens that screen with no user set.
 */
package com.lanlelio.activity.medicine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.hdmst.activity.R;
import com.lanlelio.Backend;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.model.mst.RstMstUserInfo;

import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MedicineUserHomeTest {
    @Rule public Backend backend = new Backend();

    /** MedicineHome's title bar opens MedicineUserHome: the avatar opens the profile, "我的挂号" the user's registrations. */
    @Test
    public void myRegistrationsListTheUsersOrders() throws Exception {
        // This user's token and idcardNum must reappear as token= and card= in the order request.
        MyApplication.setUserInfo(JSON.parseObject("{\"token\":\"t1\",\"idcardNum\":\"440300199001010011\"}", RstMstUserInfo.class));
        MedicineUserHome home = Robolectric.buildActivity(MedicineUserHome.class).setup().get();
        home.findViewById(R.id.iv_userimg).performClick();
        // The avatar leads to MedicineUserHomeInfo.
        assertEquals(MedicineUserHomeInfo.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.user_gh).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(MedicineMyRegister.class.getName(), intent.getComponent().getClassName());

        backend.json("{\"code\":\"200\",\"data\":[{\"ORDER_NO\":\"NO123\",\"DOCTOR_NAME\":\"李四\",\"UNIT_NAME\":\"区人民医院\"}]}");
        MedicineMyRegister screen = Robolectric.buildActivity(MedicineMyRegister.class, intent).setup().get();
        String body = MedicineRequests.take(backend);
        // take decodes path and body, so the posted card and token can be matched as plain text.
        assertTrue(body, body.contains("medical/orderList") && body.contains("card=440300199001010011") && body.contains("token=t1"));
        ListView list = (ListView) screen.findViewById(R.id.lv_orders);
        assertTrue(Backend.idleUntil(() -> list.getAdapter().getCount() == 1));
        View row = list.getAdapter().getView(0, null, list);
        // The row prefixes the order number with 订单号：.
        assertEquals("订单号：NO123", ((TextView) row.findViewById(R.id.regist_id)).getText().toString());
    }

    @Test
    public void withoutAUserNoRegistrationsAreRequested() throws Exception {
        MyApplication.setUserInfo(null);
        MedicineMyRegister screen = Robolectric.buildActivity(MedicineMyRegister.class).setup().get();
        // With no user the empty layout shows and the server gets no request within 300 ms;
        // takeRequest returns null when it times out.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_nodata).getVisibility());
        assertNull(backend.server.takeRequest(300, TimeUnit.MILLISECONDS));
    }
}

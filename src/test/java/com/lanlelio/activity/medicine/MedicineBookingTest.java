/*
 * Robolectric tests of the appointment confirmation screen. The @Before step signs in a parsed
 * profile. confirmScreen builds the screen from the doctor, schedule and time-slot extras. Each
 * test queues a backend reply and then clicks confirm. The first test checks that the booking
 * request carries the doctor, schedule, slot and ID card values and that the order number reaches
 * the result text. The second checks that a reply with no order number gives a failure toast and
 * leaves confirm usable.
 */
package com.lanlelio.activity.medicine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.hdmst.activity.R;
import com.lanlelio.Backend;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.model.medical.RstDoctor;
import com.lanlelio.imp.model.medical.RstMSchedule;
import com.lanlelio.imp.model.medical.RstSchDetl;
import com.lanlelio.imp.model.mst.RstMstUserInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MedicineBookingTest {
    /**
     * A rule field, so each test gets its own backend. A reply must be queued before the action
     * that sends the request it answers.
     */
    @Rule public Backend backend = new Backend();

    @Before
    public void signIn() {
        // The idcardNum set here is the value the saveOrder request must later carry as card.
        MyApplication.setUserInfo(JSON.parseObject("{\"token\":\"t1\",\"loginPhone\":\"13800000000\","
                + "\"realName\":\"张三\",\"idcardType\":\"1\",\"idcardNum\":\"440300199001010011\"}", RstMstUserInfo.class));
    }

    /** The slot picked on MedicineSectionDoctorDetail, as it hands it on. */
    private MedicineAppointmentConfirm confirmScreen() {
        Intent intent = new Intent().putExtra("mDoctor", JSON.parseObject("{\"id\":\"D1\",\"name\":\"李四\",\"unitId\":\"U1\","
                + "\"depId\":\"K2\",\"depName\":\"内科\"}", RstDoctor.class))
                .putExtra("mSchedule", JSON.parseObject("{\"SCHEDULE_ID\":\"S5\",\"TO_DATE\":\"2026-12-18\",\"GUAHAO_AMT\":\"10\"}", RstMSchedule.class))
                .putExtra("mSchDetl", JSON.parseObject("{\"DETL_ID\":\"T3\",\"BEGIN_TIME\":\"08:00\",\"END_TIME\":\"08:30\"}", RstSchDetl.class));
        // setup() drives the activity through create, start and resume, so its views already show
        // the extras when the test reads them.
        return Robolectric.buildActivity(MedicineAppointmentConfirm.class, intent).setup().get();
    }

    @Test
    public void confirmingBooksTheSlotAndShowsTheOrderNumber() throws Exception {
        MedicineAppointmentConfirm screen = confirmScreen();
        // The time label joins BEGIN_TIME and END_TIME with a hyphen: 08:00 and 08:30 give
        // "08:00-08:30".
        assertEquals("08:00-08:30", ((TextView) screen.findViewById(R.id.tv_time)).getText().toString());
        // Queued before the click, because the click is what sends saveOrder.
        backend.json("{\"yuyue_id\":\"Y1\",\"order_no\":\"A100\"}");
        screen.findViewById(R.id.tv_confirm).performClick();
        String request = MedicineRequests.take(backend);
        assertTrue(request, request.contains("medical/saveOrder") && request.contains("doctorId=D1") && request.contains("scheduleId=S5")
                && request.contains("detlId=T3") && request.contains("card=440300199001010011"));
        TextView result = (TextView) screen.findViewById(R.id.tv_result);
        // The reply is handled asynchronously, so the test polls until the order number A100
        // appears instead of reading the text at once.
        assertTrue(Backend.idleUntil(() -> result.getText().toString().contains("A100")));
    }

    @Test
    public void aReplyWithoutOrderNumberSaysTheBookingFailed() throws Exception {
        MedicineAppointmentConfirm screen = confirmScreen();
        // An empty object carries no order_no, which this test treats as a failed booking.
        backend.json("{}");
        screen.findViewById(R.id.tv_confirm).performClick();
        assertTrue(Backend.idleUntil(() -> "对不起，预约失败，请重试！".equals(ShadowToast.getTextOfLatestToast())));
        // Confirm must be enabled again after the failure so the user can retry.
        assertTrue(screen.findViewById(R.id.tv_confirm).isEnabled());
    }
}

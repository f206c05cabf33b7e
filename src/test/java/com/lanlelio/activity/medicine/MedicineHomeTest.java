package com.lanlelio.activity.medicine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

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
public class MedicineHomeTest {
    @Rule public Backend backend = new Backend();

    private static String opened(Activity activity, int viewId) {
        activity.findViewById(viewId).performClick();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** HomeMenuHelper's "医疗卫生": the five tiles and the title bar open their screens. */
    @Test
    public void tilesOpenTheMedicalScreens() throws Exception {
        MyApplication.setUserInfo(JSON.parseObject("{\"token\":\"t1\",\"realName\":\"张三\",\"idcardType\":\"1\","
                + "\"idcardNum\":\"440300199001010011\"}", RstMstUserInfo.class));
        backend.json("{\"code\":\"200\",\"data\":{}}");
        MedicineHome home = Robolectric.buildActivity(MedicineHome.class).setup().get();
        assertTrue(MedicineRequests.take(backend).contains("client/user/getUserProfile.do"));
        assertEquals(MedicineInfoQuery.class.getName(), opened(home, R.id.rl_medic_home_cx));
        assertEquals(MedicineAppointment.class.getName(), opened(home, R.id.rl_medic_home_yygh));
        assertEquals(MedicineCheckHospitalActivity.class.getName(), opened(home, R.id.rl_medic_home_jyjg));
        assertEquals(MedicneHealthBaike.class.getName(), opened(home, R.id.rl_medic_home_jkbk));
        assertEquals(MedicineViedoes.class.getName(), opened(home, R.id.rl_medic_home_spkt));
        assertEquals(MedicineUserHome.class.getName(), opened(home, R.id.ui_title_right));
    }

    @Test
    public void withoutARealNameNoProfileIsFetched() throws Exception {
        MyApplication.setUserInfo(JSON.parseObject("{\"token\":\"t1\"}", RstMstUserInfo.class));
        Robolectric.buildActivity(MedicineHome.class).setup();
        assertNull(backend.server.takeRequest(300, TimeUnit.MILLISECONDS));
    }

    /** MedicineHome's "信息查询": institutions and medical staff. */
    @Test
    public void queryMenuOpensInstitutionAndStaffSearch() {
        MedicineInfoQuery menu = Robolectric.buildActivity(MedicineInfoQuery.class).setup().get();
        assertEquals(MedicineInfoQueryOrg.class.getName(), opened(menu, R.id.ll_medic_yljj));
        assertEquals(MedicineInfoQueryDoctor.class.getName(), opened(menu, R.id.ll_medic_yhry));
    }
}

/*
 * Robolectric tests of the community services hub and its web page screen. The hub fetches the
 * focus categories and stores them in the "category" preference, opens a web page for one tile,
 * and sends a user without a login to LoginActivity. The web screen loads the url from its Intent
 * and leads to the family doctor screen.
 */
package com.lanlelio.activity.medicine.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.hdmst.activity.R;
import com.lanlelio.Backend;
import com.lanlelio.activity.medicine.community.view.FamilyDoctorActivity;
import com.lanlelio.activity.medicine.community.view.MedicCommServiceHomeActivity;
import com.lanlelio.activity.medicine.community.view.MedicineCommunityWebActivity;
import com.lanlelio.activity.mst.LoginActivity;
import com.lanlelio.application.MyApplication;
import com.lanlelio.config.ServerConfig;
import com.lanlelio.imp.UserManager;
import com.lanlelio.imp.model.mst.RstMstUserInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommunityHubTest {
    @Rule public Backend backend = new Backend();

    @Test
    public void hubKeepsTheFocusCategoriesAndOpensItsPages() throws Exception {
        MyApplication.setUserInfo(null);
        // The answer holds the categories that the hub fetches through doSearchDictItemFocus.
        backend.json("{\"code\":\"200\",\"data\":[{\"itemId\":\"3\",\"itemName\":\"高血压\"}]}");
        MedicCommServiceHomeActivity hub = Robolectric.buildActivity(MedicCommServiceHomeActivity.class).setup().get();

        assertTrue(backend.take().getPath().contains("health/doSearchDictItemFocus.do"));
        // String.valueOf turns a missing preference into "null", so the wait keeps failing until
        // the answer is stored.
        assertTrue(Backend.idleUntil(() -> String.valueOf(UserManager.getInstance().prefs.getString("category")).contains("高血压")));
        hub.findViewById(R.id.piv_comm6).performClick();
        Intent page = shadowOf(hub).getNextStartedActivity();
        assertEquals(MedicineCommunityWebActivity.class.getName(), page.getComponent().getClassName());
        // The page url is ServerConfig.healthcarePagesUrl followed by the page's file name.
        assertEquals(ServerConfig.healthcarePagesUrl + "managementChronicDisease.html", page.getStringExtra("url"));
        // the family doctor needs a login first
        hub.findViewById(R.id.piv_comm2).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void healthPageLoadsItsAddressAndLeadsToTheFamilyDoctor() {
        // A logged-in user, unlike the hub test, which runs with no user.
        MyApplication.setUserInfo(JSON.parseObject("{\"name\":\"zhang\",\"userId\":\"u1\"}", RstMstUserInfo.class));
        String url = ServerConfig.healthcarePagesUrl + "gerocomia.html";
        MedicineCommunityWebActivity web = Robolectric.buildActivity(MedicineCommunityWebActivity.class,
                new Intent().putExtra("title", "老年保健").putExtra("url", url)).setup().get();

        // The WebView loads exactly the url passed in the Intent.
        assertEquals(url, shadowOf((android.webkit.WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        web.findViewById(R.id.medic_tv_choose_doctor).performClick();
        assertEquals(FamilyDoctorActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
    }
}

/*
 * One Robolectric test for the management menu. It stores an administrator profile whose rights
 * allow publishing but not approval, then checks that the publish entry shows, the approval entry
 * is gone, and the publish and list entries open their screens. No server rule is used.
 */
package com.lanlelio.activity.volunteer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.hdmst.activity.R;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.model.vol.RstAdmPersonal;
import com.lanlelio.imp.model.vol.RstPersonal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The administrator's management menu from the volunteer home: entries follow his rights. */
@RunWith(RobolectricTestRunner.class)
public class VolActivitiesManagerActivityTest {

    @Test
    public void entriesFollowTheAdministratorsRights() {
        RstPersonal personal = new RstPersonal();
        personal.setRoleType("1");
        // publish true shows the publish entry and cognizance false hides the approval entry, as
        // the asserts below check.
        personal.setAdm(JSON.parseObject("{\"publish\":true,\"cognizance\":false}", RstAdmPersonal.class));
        // Stored before the menu is built, since visibility is checked right after setup.
        MyApplication.setPersonal(personal);
        VolActivitiesManagerActivity menu = Robolectric.buildActivity(VolActivitiesManagerActivity.class).setup().get();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.publish).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.allow).getVisibility());

        menu.findViewById(R.id.publish).performClick();
        assertEquals(VolActivitiesPublishActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        menu.findViewById(R.id.list).performClick();
        assertEquals(VolActivitiesActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }
}

package com.lanlelio.activity.education;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.hdmst.activity.R;
import com.lanlelio.application.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EducationHomeTest {
    /** The menu's tiles open the education screens. */
    @Test
    public void tilesOpenTheirScreens() {
        EducationHome home = Robolectric.buildActivity(EducationHome.class).setup().get();
        int[] tiles = {R.id.rl_edu_news, R.id.rl_edu_videos, R.id.rl_edu_school_query, R.id.rl_edu_area_query, R.id.rl_edu_home_xuewei};
        Class<?>[] screens = {EducationInformation.class, EducationalVideosActivity.class, EduSchoolQueryActivity.class,
                EducationDegree.class, EducationDegreeTakeUpQuery.class};
        for (int i = 0; i < tiles.length; i++) {
            home.findViewById(tiles[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** With a home-school login kept, the school tile opens the portal. */
    @Test
    public void schoolTileOpensThePortalAfterTheSchoolLogin() {
        MyApplication.setUserName("http://127.0.0.1:9/jxh/home.html");
        EducationHome home = Robolectric.buildActivity(EducationHome.class).setup().get();
        home.findViewById(R.id.rl_edu_home_shool).performClick();
        assertEquals(EducationWebHome.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        MyApplication.setUserName(null);
    }
}

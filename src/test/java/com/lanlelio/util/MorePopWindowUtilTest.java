/*
 * Drives the volunteer "more" menu from a real volunteer screen. Clicking the title bar's right
 * button opens a popup whose icon5 view is visible. Clicking the apply entry in that popup starts
 * VolunteerApply.
 */
package com.lanlelio.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupWindow;

import com.hdmst.activity.R;
import com.lanlelio.activity.volunteer.VolForgetPassWord;
import com.lanlelio.activity.volunteer.VolunteerApply;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The volunteer "more" menu behind the title bar's right button of the volunteer screens. */
@RunWith(RobolectricTestRunner.class)
public class MorePopWindowUtilTest {

    @Test
    public void theTitleBarButtonOpensTheMenuWhichOpensAnotherVolunteerScreen() {
        VolForgetPassWord screen = Robolectric.buildActivity(VolForgetPassWord.class).setup().get();
        screen.findViewById(R.id.vol_right_image_btn).performClick();
        // The test holds no reference to the popup, so it takes the latest one the application
        // shadow recorded.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View menuView = menu.getContentView();
        assertEquals(View.VISIBLE, menuView.findViewById(R.id.icon5).getVisibility());

        menuView.findViewById(R.id.vol_apply_liner).performClick();
        // The next started intent must name VolunteerApply as its component class.
        assertEquals(VolunteerApply.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}

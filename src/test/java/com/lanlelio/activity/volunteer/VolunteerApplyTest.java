/*
 * Tests the apply screen's gate. The notice text appears once the main looper runs, and the next
 * button starts nothing until the agree box is ticked. An OK result from the application form then
 * closes the screen.
 */
package com.lanlelio.activity.volunteer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.hdmst.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The apply tile of the volunteer home: agreements first, then the form, then the thanks page. */
@RunWith(RobolectricTestRunner.class)
public class VolunteerApplyTest {

    @Test
    public void theFormOpensOnlyAfterAgreeing() {
        VolunteerApply apply = Robolectric.buildActivity(VolunteerApply.class).setup().get();
        // Running the main looper's queued tasks lets the notice text load before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        TextView notice = (TextView) apply.findViewById(R.id.vol_fragment_txt);
        assertTrue(notice.getText().toString().startsWith("义工须知"));

        apply.findViewById(R.id.vol_apply_next_btn).performClick();
        // Without the agree tick, pressing next starts no activity for result.
        assertNull(shadowOf(apply).getNextStartedActivityForResult());
        apply.findViewById(R.id.vol_agree_ck).performClick();
        apply.findViewById(R.id.vol_apply_next_btn).performClick();
        // After agreeing, next starts the application form for result.
        Intent form = shadowOf(apply).getNextStartedActivityForResult().intent;
        assertEquals(WriteVolunteerApply.class.getName(), form.getComponent().getClassName());

        // Handing the form's RESULT_OK back finishes the apply screen itself.
        shadowOf(apply).receiveResult(form, Activity.RESULT_OK, null);
        assertTrue(apply.isFinishing());
    }
}

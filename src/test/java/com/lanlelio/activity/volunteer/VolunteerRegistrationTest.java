/*
 * Drives the volunteer sign-up screen under Robolectric against the Backend rule. form() opens the
 * screen with an activity theme, id and sincerity value in its intent. confirmFilledForm fills
 * every field, ticks male, confirms the dialog, waits for the screen to finish and returns the
 * intent it started. The tests then check the sent request path, or build the result screen from
 * that intent and read its headline and description.
 */
package com.lanlelio.activity.volunteer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;

/** A guest signs up for one activity from its detail page, then sees the result page. */
@RunWith(RobolectricTestRunner.class)
public class VolunteerRegistrationTest {
    @Rule public Backend backend = new Backend();

    private VolunteerRegistration form() {
        // The theme extra is what the screen shows in vol_regist_act_theme_txt, and actId comes
        // back in the request path as actId=A1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VolunteerRegistration.class)
                .putExtra("act_theme", "海滩清洁").putExtra("actId", "A1").putExtra("actSincerityreq", "3");
        // setup() runs create, start and resume, so views exist before findViewById is called on
        // them.
        return Robolectric.buildActivity(VolunteerRegistration.class, intent).setup().get();
    }

    /**
     * Casting to TextView also covers EditText fields, since EditText extends TextView.
     */
    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * The confirm dialog appears only after the registration click with all fields filled. It is
     * the latest dialog at that point, and call_btn on it sends the request. Waiting on
     * isFinishing lets the response be handled before the started intent is read.
     */
    private Intent confirmFilledForm(VolunteerRegistration form) {
        type(form, R.id.vol_profile_regist_real_nameEd, "张三");
        type(form, R.id.vol_profile_regist_data_txt, "1990-01-01");
        type(form, R.id.vol_profile_regist_cidEd, "440301199001011234");
        type(form, R.id.vol_profile_regist_phone, "13812345678");
        type(form, R.id.vol_profile_regist_cont_addr, "福田区");
        // The male choice is what makes the request carry sex=1.
        form.findViewById(R.id.male).performClick();
        form.findViewById(R.id.registration).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.call_btn).performClick();
        Backend.idleUntil(form::isFinishing);
        return shadowOf(form).getNextStartedActivity();
    }

    @Test
    public void aConfirmedSignUpIsSentAndSucceeds() throws Exception {
        VolunteerRegistration form = form();
        assertEquals("海滩清洁", text(form, R.id.vol_regist_act_theme_txt));
        // The response is queued before the confirm click that sends the request.
        backend.json("{\"code\":\"200\",\"data\":\"ok\"}");
        Intent result = confirmFilledForm(form);
        // The path is URL-decoded so the Chinese name can be matched as written.
        String path = URLDecoder.decode(backend.take().getPath(), "UTF-8");
        assertTrue(path, path.contains("registration.do") && path.contains("actId=A1") && path.contains("realName=张三") && path.contains("sex=1"));
        VolunteerRegistResult page = Robolectric.buildActivity(VolunteerRegistResult.class, result).setup().get();
        assertEquals("报名成功", text(page, R.id.tv_res_txt));
    }

    @Test
    public void aRefusalShowsTheServersReason() throws Exception {
        // With an empty body, the description asserted below can come only from the status line's
        // reason phrase for a 4xx code.
        backend.status(403, "");
        Intent result = confirmFilledForm(form());
        VolunteerRegistResult page = Robolectric.buildActivity(VolunteerRegistResult.class, result).setup().get();
        assertEquals("报名失败", text(page, R.id.tv_res_txt));
        assertEquals("Client Error", text(page, R.id.tv_des_txt));
    }

    @Test
    public void aMissingNameIsAskedFor() {
        VolunteerRegistration form = form();
        // No field is filled and no response is queued, so the empty name must be caught by a
        // toast before any request.
        form.findViewById(R.id.registration).performClick();
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
    }
}

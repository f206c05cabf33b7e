/*
 * Tests the password-reset screen. Leaving the ID-card field asks the backend for the phone bound
 * to that card and fills the phone view. The reset button then sends the form once the local
 * checks pass. The two queued answers serve, in order, the phone lookup and the reset. The other
 * tests show that an empty ID card and a too-short password are refused with a toast.
 */
package com.lanlelio.activity.volunteer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VolForgetPassWordTest {
    @Rule public Backend backend = new Backend();

    private VolForgetPassWord open() {
        return Robolectric.buildActivity(VolForgetPassWord.class).setup().get();
    }

    /**
     * Sets the text of the edit field with the given id.
     */
    private void fill(VolForgetPassWord screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void idCardFillsThePhoneAndTheResetIsSent() throws Exception {
        // The looked-up phone comes back padded with spaces, and the wait below expects the screen
        // to show it trimmed.
        backend.json("{\"code\":\"200\",\"data\":\" 13812345678 \"}").json("{\"code\":\"200\",\"data\":\"ok\"}");
        VolForgetPassWord screen = open();
        fill(screen, R.id.editfogetPwd_cid, "440301199001011234");
        // Calling the focus listener with hasFocus false plays the user leaving the field, which
        // is what starts the lookup.
        screen.cidEdit.getOnFocusChangeListener().onFocusChange(screen.cidEdit, false);
        String lookup = backend.take().getPath();
        assertTrue(lookup, lookup.contains("findPhoneByCardID.do") && lookup.contains("idCard=440301199001011234"));
        assertTrue(Backend.idleUntil(() -> "13812345678".equals(((TextView) screen.findViewById(R.id.vol_forget_phone)).getText().toString())));

        fill(screen, R.id.editfogetPwd_name, "张三");
        fill(screen, R.id.editfogetPwd_new_pwd, "secret1234");
        fill(screen, R.id.ComfirmPwd_new_pwd, "secret1234");
        fill(screen, R.id.editfoget_verifyCode, "6688");
        screen.findViewById(R.id.btn_vol_fogetPwd).performClick();
        String path = backend.take().getPath();
        // The reset sends the phone filled in by the lookup, which the user never typed, together
        // with the verify code.
        assertTrue(path, path.contains("rstPass.do") && path.contains("phone=13812345678") && path.contains("verifyCode=6688"));
        // On success the screen closes and shows the confirmation toast.
        assertTrue(Backend.idleUntil(screen::isFinishing));
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyIdCardIsRefusedBeforeAnyRequest() throws Exception {
        VolForgetPassWord screen = open();
        // With every field left empty, the toast asks for the ID card.
        screen.findViewById(R.id.btn_vol_fogetPwd).performClick();
        assertEquals("请输入身份证号", ShadowToast.getTextOfLatestToast());
        // Waiting 200 ms for a request and getting none shows that the refusal happened before any
        // network call.
        assertNull(backend.server.takeRequest(200, java.util.concurrent.TimeUnit.MILLISECONDS));
    }

    @Test
    public void aShortPasswordIsRefused() {
        VolForgetPassWord screen = open();
        fill(screen, R.id.editfogetPwd_cid, "440301199001011234");
        fill(screen, R.id.editfogetPwd_name, "张三");
        // Every other field is valid, so only the three-character password can fail. It is under
        // the minimum of 9 that the toast states.
        fill(screen, R.id.editfogetPwd_new_pwd, "abc");
        fill(screen, R.id.ComfirmPwd_new_pwd, "abc");
        fill(screen, R.id.editfoget_verifyCode, "6688");
        screen.findViewById(R.id.btn_vol_fogetPwd).performClick();
        assertEquals("密码长度必须大于等于9位", ShadowToast.getTextOfLatestToast());
    }
}

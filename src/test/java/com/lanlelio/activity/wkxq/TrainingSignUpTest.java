/*
 * Fills the training sign-up form and checks two paths. A name that is only a space is refused
 * with a toast. A complete form sends the enrollment with the project id taken from the launch
 * intent, then shows a MessageDialog3 whose button finishes the screen.
 */
package com.lanlelio.activity.wkxq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.hdmst.activity.R;
import com.lanlelio.Backend;
import com.lanlelio.widget.MessageDialog3;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TrainingSignUpTest {
    @Rule public Backend backend = new Backend();

    /**
     * Casts the view to EditText, so the id must name an EditText on the form.
     */
    private static void type(ItemTrainingBaomingActivity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    @Test
    public void signUpChecksTheFieldsAndSendsTheProject() throws Exception {
        ItemTrainingBaomingActivity form = Robolectric.buildActivity(ItemTrainingBaomingActivity.class,
                new Intent().putExtra("itemId", "12").putExtra("itemName", "电工").putExtra("itemType", "技师培训")).setup().get();
        // The apply button starts disabled before any input.
        assertFalse(form.findViewById(R.id.btn_apply).isEnabled());
        // A single space counts as a missing name: the click below gets the name toast even though
        // the field is not empty.
        type(form, R.id.item_train_sign_username, " ");
        type(form, R.id.item_train_sign_phonenum, "13800000000");
        type(form, R.id.item_train_sign_creditcard_tv, "身份证");
        type(form, R.id.item_train_sign_creditcard_num, "440306199001011234");
        form.findViewById(R.id.btn_apply).performClick();
        assertEquals("请输入用户姓名！", ShadowToast.getTextOfLatestToast());

        // Queued before the valid click, so the enrollment request gets an answer. Its data field
        // is an empty string.
        backend.json("{\"code\":\"200\",\"data\":\"\"}");
        type(form, R.id.item_train_sign_username, "张三");
        form.findViewById(R.id.btn_apply).performClick();
        String path = backend.take().getPath();
        // The itemId extra "12" from the launch intent is sent as projectId.
        assertTrue(path, path.contains("training/doEnrollSave.do") && path.contains("projectId=12"));
        assertTrue(Backend.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog3));
        // Pressing the dialog's call_btn is what finishes the form.
        ShadowDialog.getLatestDialog().findViewById(R.id.call_btn).performClick();
        assertTrue(form.isFinishing());
    }
}

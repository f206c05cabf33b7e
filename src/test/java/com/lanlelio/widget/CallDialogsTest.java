package com.lanlelio.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.hdmst.activity.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CallDialogsTest {

    @Test
    public void callAndConfirmButtonsReachTheCallersListeners() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> calls = new ArrayList<>();

        ContactsDialog contacts = new ContactsDialog(activity);
        contacts.show();
        contacts.setTitleText("区长专线");
        contacts.callListener = () -> calls.add("call");
        contacts.findViewById(R.id.call_btn).performClick();
        assertFalse(contacts.isShowing());

        ContactsNewDialog realName = new ContactsNewDialog(activity);
        realName.show();
        realName.callListener = () -> calls.add("profile");
        realName.cancelListener = () -> calls.add("cancel");
        realName.findViewById(R.id.cancel_btn).performClick();

        ConfirmDialog2 confirm = new ConfirmDialog2(activity);
        confirm.show();
        confirm.setMessage("是否进行实名认证?");
        confirm.onConfirmListener = () -> calls.add("confirm");
        confirm.findViewById(R.id.call_btn).performClick();

        assertEquals(List.of("call", "cancel", "confirm"), calls);
    }
}

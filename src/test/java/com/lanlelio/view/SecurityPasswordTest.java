package com.lanlelio.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import com.hdmst.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SecurityPasswordTest {

    @Test
    public void sixDigitsTypedBoxByBoxReportThePassword() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UISecurityPasswordEditText box = new UISecurityPasswordEditText(activity);
        activity.setContentView(box);
        String[] reported = new String[1];
        box.setOnEditTextListener(password -> reported[0] = password);

        box.findViewById(R.id.pwd_one).requestFocus();
        for (char digit : "40".toCharArray()) {
            ((EditText) box.findFocus()).setText(String.valueOf(digit));
        }
        assertEquals(null, reported[0]);
        for (char digit : "2913".toCharArray()) {
            ((EditText) box.findFocus()).setText(String.valueOf(digit));
        }
        assertEquals("402913", reported[0]);
    }
}

/*
 * Shows the fixed renewal rules from a string resource in the shared text layout.
 */
package com.lanlelio.activity.venue;

import android.os.Bundle;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.view.UIBackView;

/** 续借须知: the rules of renewing a loan. */
public class VenueLibraryReNewTips extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the content view is filled; the title view is left as the layout defines it.
        setContentView(R.layout.activity_venue_text);
        UIBackView back = (UIBackView) findViewById(R.id.back);
        back.setAddActivty(this);
        back.setTitleText("续借须知");
        ((TextView) findViewById(R.id.tv_content)).setText(R.string.venue_renew_tips);
    }
}

/*
 * Shows the registration agreement screen: it loads its layout, passes this activity to the back
 * bar's setAddActivty and sets the bar's title from the register_xy string.
 */
package com.lanlelio.activity.mst;

import android.os.Bundle;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.view.UIBackView;

public class RegisteredXyActivity extends BaseActivity {


    private UIBackView backView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userhome_xy);
        backView = (UIBackView) findViewById(R.id.back);
        backView.setAddActivty(this);
        backView.setTitleText(getResources().getString(R.string.register_xy));
    }
}

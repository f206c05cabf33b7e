/*
 * Confirms a renewed loan. It shows the book title and the new return date from the extras, and
 * its OK button closes the screen with result code 2.
 */
package com.lanlelio.activity.venue;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.view.UIBackView;

/** 续借成功: the renewed book ("title") and its new return date ("returndate"); OK closes with result 2. */
public class VenueRenewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_venue_text);
        UIBackView back = (UIBackView) findViewById(R.id.back);
        back.setAddActivty(this);
        back.setTitleText("续借成功");
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.tv_content)).setText("续借成功，新的归还日期：" + getIntent().getStringExtra("returndate"));
        // The shared layout's action button is made visible here, since only this screen uses it
        // as OK.
        Button ok = (Button) findViewById(R.id.btn_action);
        ok.setVisibility(View.VISIBLE);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 2 reaches whichever screen started this one for a result. Leaving by Back
                // gives no such code.
                setResult(2);
                finish();
            }
        });
    }
}

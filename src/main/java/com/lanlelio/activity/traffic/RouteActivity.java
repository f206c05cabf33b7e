/*
 * Shows route text passed in the "routeContent" intent extra, under a fixed title, and closes when
 * the back area is tapped.
 */
package com.lanlelio.activity.traffic;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.view.UIBackView;

public class RouteActivity extends BaseActivity implements View.OnClickListener {

    private TextView contentView;
    private UIBackView backView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route);

        contentView = (TextView) findViewById(R.id.content_tv);
        findViewById(R.id.liner_back).setOnClickListener(this);

        backView = (UIBackView) findViewById(R.id.back);
        backView.setTitleText("停车场路线");
        backView.setAddActivty(this);

        // A missing extra yields null, which leaves the text view empty.
        String content = getIntent().getStringExtra("routeContent");
        contentView.setText(content);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // Finishing the activity returns to whichever screen launched it.
        case R.id.liner_back:
            finish();
            break;
        default:
            break;
        }
    }
}

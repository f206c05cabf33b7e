/*
 * Shows a result screen built from a boolean "flag" and an optional reason string passed in the
 * intent. On failure, the reason replaces the description text only when it is present; otherwise
 * the layout's own description stays.
 */
package com.lanlelio.activity.venue;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.view.UIBackView;

public class VenueLibraryReNewResult extends BaseActivity {
    
    private UIBackView backView;
    private TextView titleText;
    private ImageView resultImage;
    private TextView resultText;
    private TextView descriptionText;
    private boolean success;
    private String reason;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.venuelib_renew_result);
	// getBooleanExtra defaults to false, so a caller that sets no flag gets the failure view.
	success = this.getIntent().getBooleanExtra("flag", false);
	reason = this.getIntent().getStringExtra("actSincerityreq");
	backView = (UIBackView)findViewById(R.id.back);
	titleText = (TextView) findViewById(R.id.title_txt);
	resultImage = (ImageView)findViewById(R.id.iv_regist_result);
	resultText = (TextView) findViewById(R.id.tv_res_txt);
	descriptionText = (TextView) findViewById(R.id.tv_des_txt);
	backView.setAddActivty(this);
	titleText.setText("活动报名");
	if (success) {
	    resultImage.setBackgroundResource(R.drawable.sucess_image);
	    resultText.setText("报名成功");
	    descriptionText.setText("请准时到达活动地点");
	}else{
	    resultImage.setBackgroundResource(R.drawable.location_failure_icon);
	    resultText.setText("报名失败");
	    // A null reason leaves the description text as the layout defines it.
	    if (reason!=null) {
		descriptionText.setText(reason);
	    }
	}
	
    }
}

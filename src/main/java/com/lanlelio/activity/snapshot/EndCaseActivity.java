/*
 * Shows a fixed screen that loads its layout and finds its suggestion, time, title and back views.
 * It sets only the title text, and it closes itself when the back image is tapped.
 */
package com.lanlelio.activity.snapshot;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;

public class EndCaseActivity extends BaseActivity implements View.OnClickListener {

	private TextView titleText;
	private ImageView backImage;

    private TextView suggestText;
    private TextView timeText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_end_case);
		suggestText = (TextView) findViewById(R.id.dispose_suggest);
		timeText = (TextView) findViewById(R.id.dispose_time);
		titleText = (TextView) findViewById(R.id.title_txt);
		backImage = (ImageView) findViewById(R.id.back_image);
		// Only the back image gets a listener, so onClick's default branch is never reached from
		// this screen.
		backImage.setOnClickListener(this);
		titleText.setText("处理意见");
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.back_image:
				finish();
				break;
			default:
				break;
		}
	}
}

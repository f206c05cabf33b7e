/*
 * Asks for a reason for cancelling an activity. Tapping the title bar's container returns the
 * trimmed reason as the "refuseInfo" extra. An empty or whitespace-only reason shows a toast and
 * keeps the screen open.
 */
package com.lanlelio.activity.volunteer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.view.UITitleBackView;

public class VolActivitieCancelActivity extends BaseActivity {

	private UITitleBackView titleBar;
	private TextView descText;
	EditText reasonEdit;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vol_refuse_act);
		titleBar = (UITitleBackView) findViewById(R.id.back);
		descText = (TextView) findViewById(R.id.des_txt);
		reasonEdit = (EditText) findViewById(R.id.et_reason);

		titleBar.setAddActivty(this);
		titleBar.setTitleText("取消活动");
		
		descText.setText("取消原因");
		titleBar.setOnContainerClickListener(new UITitleBackView.OnContainerClickListener(){

			@Override
			public void onContainerClick() {
				String refuseInfo = reasonEdit.getText().toString().trim();
				if(TextUtils.isEmpty(refuseInfo))
				{
					showToast("请填写活动取消原因");
				}else {
					Intent intent = new Intent();
					intent.putExtra("refuseInfo", refuseInfo);
					// The result code is 1, not RESULT_OK (-1), so callers must test for 1.
					setResult(1, intent);
					finish();
				}
			}

			
		});
	}

}

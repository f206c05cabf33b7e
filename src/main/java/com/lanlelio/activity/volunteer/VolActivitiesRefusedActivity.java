/*
 * Collects a free-text reason and returns it to the caller. The "who" extra picks the title, label
 * and right-button text for a cancel refusal, a publish refusal or a report; any other value
 * leaves the layout's own texts. The right button returns the trimmed text under "refuseInfo" and
 * closes the screen.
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

public class VolActivitiesRefusedActivity extends BaseActivity
{	
	/** 标题栏 */
	private UITitleBackView titleBackView;
	
	/** 描述文本  */
	private TextView desTextView;

	/** 原因输入框  */
	EditText reasonEdit;
	
	/** 来源类型  */
	private String sourceType;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vol_refuse_act);
		this.titleBackView = (UITitleBackView) findViewById(R.id.back);
		this.desTextView = (TextView) findViewById(R.id.des_txt);
		this.reasonEdit = (EditText) findViewById(R.id.et_reason);
		this.titleBackView.setAddActivty(this);
		sourceType = getIntent().getStringExtra("who");
		if("cancle".equals(sourceType)){
			this.titleBackView.setTitleText("拒绝取消");
			this.desTextView.setText("拒绝取消原因");
			this.titleBackView.setRightTextView("确定");
		} else if ("publish".equals(sourceType)) {
			this.titleBackView.setTitleText("拒绝发布");
			this.desTextView.setText("拒绝原因");
			this.titleBackView.setRightTextView("确定");
		} else if ("comment".equals(sourceType)) {
			this.titleBackView.setTitleText("举报");
			this.desTextView.setText("举报原因");
			this.titleBackView.setRightTextView("提交");
		}
		this.titleBackView.setOnContainerClickListener(new UITitleBackView.OnContainerClickListener() {
			
			@Override
			public void onRightClick() {
				String content = reasonEdit.getText().toString().trim();
				// Empty or whitespace-only text only shows a toast and keeps the screen open, so
				// no result is set.
				if (TextUtils.isEmpty(content)) {
					showToast("内容不能为空!");
				}else {
					Intent data = new Intent();
					data.putExtra("refuseInfo", content);
					// The result code is 1, not Activity.RESULT_OK, so a caller has to test for 1
					// to read refuseInfo.
					setResult(1, data);
					finish();
				}
			}
		});
	}		
}

/*
 * Sets up a profile form screen: it looks up the name, birth, id, phone and shebao text fields and
 * a sex radio group, then sets the page title and the right-hand text. Only the back image is
 * registered for clicks, and onClick handles just that id by going back.
 */
package com.lanlelio.activity.medicine;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;

public class MedicineUserHomeInfo extends BaseActivity implements
		View.OnClickListener {
	private TextView titleView, rightView;
	private EditText nameEdit, birthEdit, idEdit, phoneEdit, shebaoEdit;
	private RadioGroup sexRadio;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_medic_userhome_info);

		findViewById(R.id.back_image).setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.title_txt);
		rightView = (TextView) findViewById(R.id.right_txt);

		nameEdit = (EditText) findViewById(R.id.name);
		birthEdit = (EditText) findViewById(R.id.birth);
		idEdit = (EditText) findViewById(R.id.id);
		phoneEdit = (EditText) findViewById(R.id.phone);
		shebaoEdit = (EditText) findViewById(R.id.shebao);
		sexRadio = (RadioGroup) findViewById(R.id.sexRadio);

		titleView.setText("我的资料");
		rightView.setText("保存");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_image:
			onBackPressed();
			break;
		}
	}
}

/*
 * Lets the user pick a school level from a wheel dialog and then opens EducationDegreeLocationInfo
 * with that level's code as the "shcoolType" extra. degreeNames and degreeCodes are parallel
 * arrays, both indexed by selectedIndex, which onWheelSelected updates. onResume reloads a flag
 * from PrefsCache. While the flag is set, the button first shows a notice dialog whose confirm
 * calls disableLocation and then navigates; otherwise it navigates at once.
 */
package com.lanlelio.activity.education;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.statistic.StatisticManager;
import com.lanlelio.util.DatePickerDialog;
import com.lanlelio.util.PrefsCache;
import com.lanlelio.view.UIBackView;
import com.lanlelio.widget.MessageDialog;
import com.lanlelio.widget.WheelDialog;

/**
 * 教育入口
 *
 */
public class EducationDegree extends BaseActivity implements View.OnClickListener,WheelDialog.OnWheelSelectedListener {

	private UIBackView backView;
	private TextView degreeSelectText;
	private Button selectorButton;
	private LinearLayout degreeSelectLayout;
	/**
	 * Parallel to degreeCodes: index i in each describes the same level, so both must keep the
	 * same length.
	 */
	private String[] degreeNames = { "小学", "初中"};
	private String[] degreeCodes = { "2", "3"};

	private Context context;

	/**
	 * Stays 0 unless the picker is used, so the first name is shown and its code is sent by
	 * default.
	 */
	private int selectedIndex = 0;

	/**
	 * Reloaded in onResume, so a change made by the dialog's confirm is seen when the user comes
	 * back to this screen.
	 */
	private boolean hasLocationNotice;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.education_degree);
		backView = (UIBackView) findViewById(R.id.back);
		degreeSelectText = (TextView) findViewById(R.id.degree_select);
		selectorButton = (Button) findViewById(R.id.education_selector_btn);
		degreeSelectLayout = (LinearLayout) findViewById(R.id.degree_select_liner);
		context = this;
		backView.setAddActivty(this);
		backView.setTitleText("学区查询");
		selectorButton.setOnClickListener(this);
		/* 打开学校选择列表 */
		degreeSelectLayout.setOnClickListener(this);
		selectedIndex = 0;
		degreeSelectText.setText(degreeNames[selectedIndex]);
		StatisticManager.getInstance(this);
		StatisticManager.lastStartTime = StatisticManager.nowSeconds();
	}

	@Override
	protected void onDestroy(){
		StatisticManager.getInstance(this).recordServiceApp(appItemInfo);
		super.onDestroy();
	}

	@SuppressLint("ShowToast")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.education_selector_btn:
			String schoolTypeString = degreeSelectText.getText().toString()
					.trim();

			// The text is only ever set from degreeNames, so this branch needs the text to have
			// been cleared some other way.
			if (TextUtils.isEmpty(schoolTypeString)) {
				Toast.makeText(this, "请选择学校类型", Toast.LENGTH_SHORT).show();

			} else {
				if (hasLocationNotice) {
					final MessageDialog messageDialog = new MessageDialog(
							this);
					messageDialog.show();
					messageDialog.setTitleText("提示");
					messageDialog
							.setMessageText("尊敬的用户：\n由于未及时更新信息、或GPS定位不准确等原因可能造成查询结果不准,该查询仅供用户参考!");
					messageDialog
							.setButtonText("我知道了");
					// Navigation happens only in the confirm callback, after the flag is written,
					// so the notice step comes before the next screen opens.
					messageDialog.confirmListener = new MessageDialog.ConfirmListener() {
						@Override
						public void onConfirm() {
							/*记录已经显示过标志位,后面不再显示*/
							PrefsCache.disableLocation(context);
							/*跳转下一页*/
							startTypedActivity(EducationDegreeLocationInfo.class);
						}
					};

				}
				else {
					startTypedActivity(EducationDegreeLocationInfo.class);
				}
			}
			break;
		case R.id.degree_select_liner:
			// The wheel dialog lists degreeNames, and this activity is made its listener, so the
			// chosen index arrives in onWheelSelected.
			DatePickerDialog degreePicker = new DatePickerDialog(this, degreeNames, (byte) 0);
			degreePicker.listDialog.listener = this;
			break;
		}
	}

	@Override
	public void onWheelSelected(String[] array, int index) {
		// The index refers to degreeNames, the array the dialog was built from, so it is also
		// valid for degreeCodes.
		selectedIndex = index;
		degreeSelectText.setText(degreeNames[index]);
	}

	@Override
	protected void onResume() {
		super.onResume();
		/*读取引导信息标志位, 仅在第一次时显示*/
		hasLocationNotice = PrefsCache.isLocationOn(this);

	}

	/**
	 * Sends degreeCodes[selectedIndex]; for example, picking the second entry (index 1) sends "3"
	 * under the key "shcoolType" that EducationDegreeLocationInfo reads.
	 */
	protected final void startTypedActivity(Class<?> cl){
		Intent intent = new Intent(this, cl);
		intent.putExtra("shcoolType", degreeCodes[selectedIndex]);
		startActivity(intent);
	}

}

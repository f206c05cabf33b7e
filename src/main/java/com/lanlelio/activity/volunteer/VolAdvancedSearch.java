/*
 * Lets the user pick activity filters and runs a volunteer-activity search, then returns the
 * results to the caller instead of showing them. onCreate fills the category choices from the
 * "acttypes" dictionary and wires each text field to onClick, which sets up a wheel picker that
 * writes the chosen value back into that field. The search button reads those fields and turns
 * them into request values. It checks the date order and calls VolActivityService. On a non-null
 * page it puts the list and the filters into an Intent with result code 1 and finishes. Leaving by
 * the back image or the back key also returns code 1, but with no data.
 */
package com.lanlelio.activity.volunteer;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.imp.ItemValue;
import com.lanlelio.imp.model.vol.RstActivitie;
import com.lanlelio.imp.model.vol.RstActivities;
import com.lanlelio.imp.model.vol.VolActivityService;
import com.lanlelio.imp.model.vol.VolDictionary;
import com.lanlelio.util.DateHelper;
import com.lanlelio.util.DatePickerDialog;
import com.lanlelio.widget.WheelDateDialog;
import com.lanlelio.widget.WheelDialog;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VolAdvancedSearch extends BaseActivity implements OnClickListener {
	private ImageView backImage;
	private TextView titleText;
	TextView startDateText;
	TextView endDateText;
	TextView enrollmentText;
	TextView categoryText;

	/**
	 * Category names offered by the picker; when the dictionary has types, index 0 is the "all"
	 * entry.
	 */
	private String[] categories;
	private Button searchButton;
	List<RstActivitie> activities;
	String statusId;
	String areaId;
	String[] enrollmentOptions = new String[] { "全部", "满额", "名额未满" };
	/**
	 * Maps each category name to its type id; the "all" entry maps to "-1", so choosing it still
	 * sends an id.
	 */
	Map<String, String> typeIdsByName = new HashMap<String, String>();

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.advance_search);
		backImage = (ImageView) findViewById(R.id.back_image);
		titleText = (TextView) findViewById(R.id.title_txt);
		startDateText = (TextView) findViewById(R.id.adv_act_start_txt);
		endDateText = (TextView) findViewById(R.id.adv_act_end_txt);
		categoryText = (TextView) findViewById(R.id.categary_select_txt);
		enrollmentText = (TextView) findViewById(R.id.state_enrollment_txt);
		searchButton = (Button) findViewById(R.id.vol_advance_search_btn);
		titleText.setText("筛选");
		// The area and status filters come from the launching Intent and are passed unchanged to
		// the search.
		areaId = getIntent().getStringExtra("selectedAreaId");
		statusId = getIntent().getStringExtra("selectedStatusId");
		VolDictionary volDictionary = VolDictionary.getInstance();
		List<ItemValue> acttypes = volDictionary.getItemValues("acttypes");

		// With no dictionary types the picker offers a single empty choice and the map stays
		// empty, so every search sends a null type id.
		if (acttypes != null && acttypes.size() != 0) {
			categories = new String[acttypes.size() + 1];
			categories[0] = "全部";

			for (int i = 0; i < acttypes.size(); i++) {
				categories[i + 1] = acttypes.get(i).getName();
				typeIdsByName.put(categories[i + 1], acttypes.get(i).getValue());
			}
			typeIdsByName.put(categories[0], "-1");
		} else {
			categories = new String[] { "" };
		}
		backImage.setOnClickListener(this);
		startDateText.setOnClickListener(this);
		endDateText.setOnClickListener(this);
		categoryText.setOnClickListener(this);
		enrollmentText.setOnClickListener(this);

		searchButton.setOnClickListener(new OnClickListener() {
			String acttypeId;
			private String enrollmentCode;
			String enrollment;
			String startDate;
			String endDate;

			@Override
			public void onClick(View arg0) {

				// Category text that has no map entry yields a null type id.
				acttypeId = typeIdsByName.get(categoryText.getText());
				enrollmentCode = (String) enrollmentText.getText();
				if (enrollmentOptions[0].equals(enrollmentCode)) {
					enrollmentCode = "1";
				} else if (enrollmentOptions[1].equals(enrollmentCode)) {
					enrollmentCode = "2";
				} else if (enrollmentOptions[2].equals(enrollmentCode)) {
					enrollmentCode = "3";
				} else {
					enrollmentCode = null;
				}
				// The selected option is sent as its index minus one; unmatched text means no filter
				enrollment = (String) enrollmentText.getText();
				// For example "满额" sits at index 1, so enrollment becomes "0", and "全部" gives
				// "-1".
				for (int i = 0; i < enrollmentOptions.length; i++) {
					if (enrollmentOptions[i].equals(enrollment)) {
						enrollment = i - 1 + "";
						new StringBuilder("enrollment").append(enrollment);
					}
				}
				// If no option matched, enrollment still equals the field text, and that equality
				// is what marks it as unset.
				if (enrollment.equals((String) enrollmentText.getText())) {
					enrollment = null;
				}
				startDate = (String) startDateText.getText();
				endDate = (String) endDateText.getText();
				long timeDiff = 0;
				// The date order is checked only when both dates are set; with either one empty,
				// the search runs with whatever text the fields hold.
				if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
					timeDiff = DateHelper.daysBetween(startDate, endDate);
				}
				// A positive day count from daysBetween(start, end) is taken to mean the start
				// falls after the end, and no request is sent.
				if (timeDiff > 0) {
					showToast("开始时间不能大于结束时间!");
				} else {
					VolActivityService.getInstance().findAllActivities(acttypeId, areaId, null, statusId, enrollment,
							startDate, endDate, "0", "2", new HttpCallback() {

								@Override
								public void onSuccess(Object data) {
									RstActivities pageActivities = (RstActivities) ((MstJsonResp) data).getData();
									// The previous result list is cleared before the reference is
									// replaced.
									if (activities != null) {
										activities.clear();
									}
									activities = pageActivities.getPageData();
									// A null page list goes through onFailure, so the user gets a
									// toast instead of an empty result.
									if (activities == null) {
										onFailure(401, "数据为空", null);
									} else {
										returnResult();
									}

								}

								@Override
								public void onFailure(int errorNo, String strMsg, Throwable throwable) {
									showToast(strMsg);

								}

								// Besides the result list, the Intent carries the type id,
								// enrollment value and dates that were sent with the request.
								public void returnResult() {
									Intent intent = new Intent();
									intent.putExtra("mActDatas", (Serializable) activities);
									intent.putExtra("acttypeid", acttypeId);
									intent.putExtra("enrollment", enrollment);
									intent.putExtra("startActDate", startDate);
									intent.putExtra("endActDate", endDate);
									setResult(1, intent);
									finish();
								}
							});
				}

			}
		});
	}

	@Override
	@SuppressLint("ShowToast")
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_image:
			// Cancelling uses the same result code 1 as a successful search, but with no Intent,
			// so only the missing data tells the two apart.
			setResult(1, null);
			finish();
			break;
		case R.id.categary_select_txt:
			showPicker(categories, categoryText);
			break;
		case R.id.state_enrollment_txt:
			showPicker(enrollmentOptions, enrollmentText);
			break;
		case R.id.adv_act_start_txt:
			showDatePicker(startDateText);
			break;
		case R.id.adv_act_end_txt:
			showDatePicker(endDateText);
			break;
		default:
			break;
		}
	}

	private void showPicker(String[] source, final TextView targetTextView) {

		// The listener is attached to the dialog's list after construction, and each selection
		// overwrites the target field with the picked entry.
		DatePickerDialog mdDatePickerDialog = new DatePickerDialog(this, source);
		mdDatePickerDialog.listDialog.listener = new WheelDialog.OnWheelSelectedListener() {
			@Override
			public void onWheelSelected(String[] source, int position) {
				targetTextView.setText(source[position]);
			}
		};
	}

	private void showDatePicker(final TextView targetTextView) {

		DatePickerDialog mdDatePickerDialog = new DatePickerDialog(this);
		// The chosen date string goes into the field as it is, and the search later passes that
		// text both to DateHelper.daysBetween and to the request.
		mdDatePickerDialog.dateWheelDialog.dateListener = new WheelDateDialog.OnDateSelectedListener() {
			@Override
			public void onDateSelected(String date) {
				targetTextView.setText(date);
			}
		};
	}

	@Override
	public void onBackPressed() {
		setResult(1, null);
		finish();
	}

}

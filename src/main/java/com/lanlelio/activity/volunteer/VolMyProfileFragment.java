/*
 * Shows and edits the signed-in volunteer's profile inside the VolunteerProfile activity.
 * onCreateView binds the views and flags a pending load. loadData then runs loadProfile once the
 * fragment is visible, and its callback fills the labels, radio buttons and the three service-time
 * slots from the server record. Picker dialogs opened from onClick report back through
 * onWheelSelected and onPlaceChosen, the service-time screen reports through onActivityResult, and
 * the sex radio group reports through onCheckedChanged; each writes into views or fields. The save
 * button later reads those views and fields back into an RstUsPersonal and sends it.
 */
package com.lanlelio.activity.volunteer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.activity.base.BaseFragment;
import com.lanlelio.config.ServerConfig;
import com.lanlelio.imp.UserManager;
import com.lanlelio.imp.model.vol.RstPersonal;
import com.lanlelio.imp.model.vol.RstUsPersonal;
import com.lanlelio.imp.model.vol.VolActivityService;
import com.lanlelio.util.DateHelper;
import com.lanlelio.util.DatePickerDialog;
import com.lanlelio.util.ImageLoader;
import com.lanlelio.util.StringUtil;
import com.lanlelio.view.LoadingDialog;
import com.lanlelio.widget.PlaceDialog;
import com.lanlelio.widget.WheelDialog;

import java.util.regex.Pattern;

public class VolMyProfileFragment extends BaseFragment implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener, PlaceDialog.OnPlaceChosenListener, WheelDialog.OnWheelSelectedListener {
	private TextView nameTxt, volNumberTxt, accSertimeTxt,
			credibilityIndexTxt, typeTxt, stateTxt, enrollmentTimeTxt,
			realNameTxt, dataTxt, nationalityTxt, cidTxt, nationTxt,
			nativePlaceTxt, politicsStatusTxt, educationStatusTxt;
	private EditText phoneEdit, addressEdit;
	private TextView brainsCenterTxt, brainsTeamTxt;
	private Button cutBtn, profileChangeBtn;
	private ImageView photoView;
	private RadioGroup sexRadioGroup;
	private RadioButton maleRadio, femaleRadio;
	private TextView sevtime1Txt, sevtime2Txt, sevtime3Txt, sevtimeChangeTxt;
	private LinearLayout nationalLayout, ethnicLayout, origoLayout;
	private String[] countryData = null;
	// 民族
	private String[] nationData = null;
	/**
	 * Set only by onCheckedChanged, as "1" for male and "0" otherwise; it stays null until a radio
	 * is checked and is sent as-is on save.
	 */
	private String sex;
	private String nationality;
	private String nation;
	private String nativePlace;
	private String mobile;
	private String address;
	private LinearLayout sertimeLayout;
	VolunteerProfile profileActivity;
	Intent intent;
	private String srvTimeValue;
    private String srvTime;
	/**
	 * Service-time value that is sent on save and passed to VolServiceTime as initData; it is
	 * first copied from the loaded record, then replaced by the value that screen returns.
	 */
	private String serviceTime;
    /**
     * True from onCreateView until loadData starts a load, so each created view loads at most
     * once, and only while visible.
     */
    private boolean pendingLoad;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a VolunteerProfile or this cast fails; its tag field later receives the
		// loaded service time.
		profileActivity = (VolunteerProfile) activity;
		// Shared by the load and save requests, which show it in onStart and dismiss it in
		// onFinish.
		loadingView = new LoadingDialog(activity);
	}

	@Override
	protected final void loadData() {
		// If the fragment is not visible yet, the flag stays set and the load waits for a later
		// loadData call made while visible.
		if (pendingLoad && visible) {
			pendingLoad = false;
			loadProfile();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.vol_my_profile, container,
				false);

		sertimeLayout = (LinearLayout) contentView
				.findViewById(R.id.vol_myprofile_sertime_layout);
		sertimeLayout.setOnClickListener(this);

		this.nameTxt = (TextView) contentView.findViewById(R.id.name_txt);
		this.volNumberTxt = (TextView) contentView
				.findViewById(R.id.vol_number_txt);
		this.accSertimeTxt = (TextView) contentView
				.findViewById(R.id.vol_myprofile_acc_sertime_txt);
		this.credibilityIndexTxt = (TextView) contentView
				.findViewById(R.id.vol_myprofile_credibility_index_txt);
		this.typeTxt = (TextView) contentView
				.findViewById(R.id.vol_myprofile_type_txt);
		this.stateTxt = (TextView) contentView
				.findViewById(R.id.vol_myprofile_state);
		this.enrollmentTimeTxt = (TextView) contentView
				.findViewById(R.id.vol_myprofile_enrollment_time_txt);
		this.realNameTxt = (TextView) contentView
				.findViewById(R.id.vol_myprofile_name_txt);
		this.dataTxt = (TextView) contentView
				.findViewById(R.id.vol_myprofile_data_txt);
		this.nationalityTxt = (TextView) contentView
				.findViewById(R.id.vol_myprofile_nationality_txt);
		this.cidTxt = (TextView) contentView
				.findViewById(R.id.vol_myprofile_cid_txt);
		this.nationTxt = (TextView) contentView
				.findViewById(R.id.vol_myprofile_nation_txt);
		this.nativePlaceTxt = (TextView) contentView
				.findViewById(R.id.vol_myprofile_native_place_txt);
		this.politicsStatusTxt = (TextView) contentView
				.findViewById(R.id.vol_myprofile_politics_status_txt);
		this.educationStatusTxt = (TextView) contentView
				.findViewById(R.id.vol_myprofile_education_status_txt);
		this.phoneEdit = (EditText) contentView
				.findViewById(R.id.vol_myprofile_phone_txt);
		this.addressEdit = (EditText) contentView
				.findViewById(R.id.vol_myprofile_address_txt);
		this.brainsCenterTxt = (TextView) contentView
				.findViewById(R.id.vol_myprofile_brains_center_txt);
		this.brainsTeamTxt = (TextView) contentView
				.findViewById(R.id.vol_myprofile_brains_team_txt);
		photoView = (ImageView) contentView.findViewById(R.id.imageView1);
		cutBtn = (Button) contentView.findViewById(R.id.cutbtn);
		cutBtn.setOnClickListener(this);

		profileChangeBtn = (Button) contentView
				.findViewById(R.id.vol_profile_change_btn);
		profileChangeBtn.setOnClickListener(this);

		this.sexRadioGroup = (RadioGroup) contentView
				.findViewById(R.id.sexRadio);
		this.maleRadio = (RadioButton) contentView.findViewById(R.id.male);
		this.femaleRadio = (RadioButton) contentView.findViewById(R.id.female);

		this.sexRadioGroup.setOnCheckedChangeListener(this);

		this.sevtime1Txt = (TextView) contentView
				.findViewById(R.id.sevtime1_txt);
		this.sevtime2Txt = (TextView) contentView
				.findViewById(R.id.sevtime2_txt);
		this.sevtime3Txt = (TextView) contentView
				.findViewById(R.id.sevtime3_txt);
		sevtimeChangeTxt = (TextView) contentView
				.findViewById(R.id.vol_myprofile_sevtime_change_txt);
		sevtimeChangeTxt.setOnClickListener(this);

		nationalLayout = (LinearLayout) contentView
				.findViewById(R.id.vol_national);
		ethnicLayout = (LinearLayout) contentView.findViewById(R.id.vol_ethnic);
		origoLayout = (LinearLayout) contentView.findViewById(R.id.vol_origo);
		nationalLayout.setOnClickListener(this);
		ethnicLayout.setOnClickListener(this);
		origoLayout.setOnClickListener(this);

		initFailureLayout(contentView);
		initRefreshLayout(contentView);
        // The flag must be set before calling loadData so that a visible fragment loads at once;
        // countryData and nationData below are used only on click, so reading them afterwards is
        // fine.
        pendingLoad = true;
        loadData();
		countryData = getResources().getStringArray(R.array.country_data);
		nationData = getResources().getStringArray(R.array.nation_data);
		return contentView;
	}

	@Override
	protected final void onRetry() {
		super.onRetry();
		// Reloads directly, bypassing the pendingLoad and visibility check.
		loadProfile();
	}

	private void loadProfile() {
		VolActivityService.getInstance().loadPersonalData(
				new HttpCallback<RstPersonal>(){
					@Override
					 public final void onSuccess(RstPersonal personal) {
					hideFailure();
					if (personal != null) {
						// Only role type "2" fills the views; any other role leaves them as they
						// were, and only a null result shows the no-data state.
						if (personal.getRoleType().equals("2")) {
							RstUsPersonal data = personal.getUser();
							if (data != null) {
								srvTime = data.getSrvTime();
								profileActivity.tag = srvTime;
								nameTxt.setText(data.getRealName());
								// An empty loveId blanks the number; otherwise the number is shown
								// after a fixed label.
								if (TextUtils.isEmpty(data.getLoveId())) {
									volNumberTxt.setText("");
								} else {
									volNumberTxt.setText(nonNullString("义工号： "
											+ data.getLoveId()));
								}
								accSertimeTxt
										.setText(nonNullString(data
												.getSRV_TIME_COUNT()));
								credibilityIndexTxt
										.setText(nonNullString(data
												.getSINCERITY_COUNT()));

								// Checking a radio fires onCheckedChanged, which sets sex, so a
								// loaded "0" or "1" is what gets saved; any other value checks
								// nothing and leaves sex unchanged.
								switch (Integer.valueOf(data.getSex())) {
								case 0:
									femaleRadio.setChecked(true);
									break;
								case 1:
									maleRadio.setChecked(true);
									break;
								default:
									break;
								}
								// Only types 4, 5 and 6 have labels; any other type leaves
								// typeTxt's text unchanged.
								switch (Integer.valueOf(data.getType())) {
								case 4:
									typeTxt.setText("普通义工");
									break;
								case 5:
									typeTxt.setText("注册义工");
									break;
								case 6:
									typeTxt.setText("原义工");
									break;
								default:
									break;
								}
								// Codes without a case fall to "无"; for example, status "10" shows
								// 审核中, while "7" shows 无.
								switch (Integer.valueOf(data.getStatus())) {
								case -2:
									stateTxt.setText("撤销");
									break;
								case -1:
									stateTxt.setText("已退会");
									break;
								case 0:
									stateTxt.setText("申请中");
									break;
								case 1:
									stateTxt.setText("考核中");
									break;
								case 2:
									stateTxt.setText("正式义工");
									break;
								case 3:
									stateTxt.setText("拒绝申请");
									break;
								case 4:
									stateTxt.setText("拒绝转正");
									break;
								case 10:
									stateTxt.setText("审核中");
									break;
								case 30:
									stateTxt.setText("审核拒绝");
									break;
								default:
									stateTxt.setText("无");
									break;
								}
								String enrollmentTime = data.getPassDate();
								enrollmentTimeTxt.setText(DateHelper
										.normalizeDate(enrollmentTime));
								realNameTxt.setText(nonNullString(data
										.getRealName()));
								dataTxt.setText(data.getBirthMonth());
								nationalityTxt.setText(nonNullString(data
										.getNationality()));
								cidTxt.setText(nonNullString(data.getIDcard()));
								nationTxt.setText(nonNullString(data.getNation()));
								nativePlaceTxt.setText(nonNullString(data
										.getNative()));

								politicsStatusTxt.setText(nonNullString(data
										.getGovVisage()));
								educationStatusTxt.setText(nonNullString(data
										.getLiteracy()));

								phoneEdit.setText(nonNullString(data.getMobile()));
								addressEdit.setText(nonNullString(data
										.getAddress()));

								brainsCenterTxt.setText(nonNullString(data
										.getDepartment()));
								brainsTeamTxt.setText(nonNullString(data
										.getTeamName()));
								// An empty photo path shows the default drawable; otherwise the
								// path is appended to ServerConfig.oaImageUrl, with the same
								// drawable as fallback.
								String photo = data.getPhoto();
								if (TextUtils.isEmpty(photo)) {
									photoView.setImageResource(R.drawable.vol_active_image);
								} else {
									ImageLoader.loadImage(
											VolMyProfileFragment.this,
											ServerConfig.oaImageUrl + photo,
											photoView,
											R.drawable.vol_active_image);
								}
                                // The cut button becomes visible only when UserManager returns
                                // exactly two accounts for this key; no branch here hides it
                                // again.
                                if (UserManager.getInstance()
                                        .getAccountsByKey("7EA662CDE7C48E").size() == 2) {
                                    cutBtn.setVisibility(View.VISIBLE);
                                }

								// Each slot letter A, B or C shows "无" unless the service-time
								// string contains it; for example, a value holding only A and C
								// fills slots 1 and 3 and marks slot 2 "无".
								if (!data.getSrvTime().contains("A")) {
									sevtime1Txt.setText("无");
								} else
									sevtime1Txt
											.setText(nonNullString(data
													.getSrvTime("A")));	
								if (!data.getSrvTime().contains("B")) {
									sevtime2Txt.setText("无");
								} else
									sevtime2Txt
											.setText(nonNullString(data
													.getSrvTime("B")));
								
								if (!data.getSrvTime().contains("C")) {
									sevtime3Txt.setText("无");
								} else{
								sevtime3Txt
										.setText(nonNullString(data
												.getSrvTime("C")));
								}
								srvTimeValue = data.getSrvTime();
								// serviceTime starts equal to the loaded value, so saving without
								// visiting the service-time screen sends it back unchanged.
								serviceTime = srvTimeValue;
							}
						}

					} else
						toggleNoData(true, sertimeLayout);
				}

				@Override
				public final void onStart() {
					super.onStart();
					loadingView.show();// 加载视图显示
				}

				@Override
				public final void onFinish() {
					super.onFinish();
					loadingView.dismiss();// 加载视图取消
				}

				@Override
				public final void onFailure(int statusCode, String desc, Throwable throwable) {
					// The failure view stays up until a later successful load calls hideFailure.
					showFailure();
				}
			});
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.vol_national:
			this.showPicker(countryData);
			break;
		case R.id.vol_ethnic:
			this.showPicker(nationData);
			break;
		case R.id.vol_origo:
			// Built with mode 1; the chosen place comes back through onPlaceChosen.
			new DatePickerDialog(profileActivity, 1).pickerDialog.listener = this;
			break;
		case R.id.cutbtn:
			intent = new Intent(profileActivity, VolCutActivity.class);
			// Request code 123 is handled in onActivityResult by restarting the profile screen.
			startActivityForResult(intent, 123);
			break;
		case R.id.vol_myprofile_sevtime_change_txt:
			intent = new Intent(profileActivity, VolServiceTime.class);
			// initData carries the current serviceTime so the editor opens with it; request code 3
			// is matched in onActivityResult.
			intent.putExtra("initData",serviceTime);
			startActivityForResult(intent, 3);
			break;
			case R.id.vol_profile_change_btn:
				// Values are read from the views at click time, so picker choices and edits made
				// since loading are what get saved.
				nationality = nationalityTxt.getText().toString().trim();
				nation = nationTxt.getText().toString().trim();
				nativePlace = nativePlaceTxt.getText().toString().trim();
				mobile = phoneEdit.getText().toString().trim();
				address = addressEdit.getText().toString().trim();
				RstUsPersonal person = new RstUsPersonal();
				person.setSex(sex);
				person.setAddress(address);
				person.setMobile(mobile);
				person.setSrvTime(serviceTime);
				person.setNation(nation);
				person.setNationality(nationality);
				person.setNative(nativePlace);
				// Accepts exactly 11 digits starting with 13x, 15x except 154, 18x except 181 and
				// 184, 170 to 178, or 147; for example, 13812345678 passes and 14612345678 fails.
				// A failure shows a toast and breaks before any request is sent.
				if(!Pattern.compile("^((13[0-9])|(15[0-35-9])|(18[0235-9])|(17[0-8])|(147))\\d{8}$")
						.matcher(mobile).matches()){
					Toast.makeText(profileActivity, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
					break;
				}
				VolActivityService.getInstance().updateVolunteerInfoForAPP(
						person, new HttpCallback<MstJsonResp>() {
							@Override
							public void onSuccess(MstJsonResp res) {
								super.onSuccess(res);
								Toast.makeText(profileActivity, "保存成功", Toast.LENGTH_SHORT).show();

							}

							@Override
							public void onStart() {
								super.onStart();
								loadingView.show();
							}

							@Override
							public void onFinish() {
								super.onFinish();
								loadingView.dismiss();
							}

							

							@Override
							public void onFailure(int statusCode,
									String desc, Throwable throwable) {
								// A failed save only calls the superclass handler, so this
								// fragment shows no message of its own.
								super.onFailure(statusCode, desc,
										throwable);

							}

						});
				break;
		default:
			break;
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode,Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Any result for request 123, including a cancel, restarts VolunteerProfile and finishes
		// the current host so the whole profile reloads; 123 then falls to the switch's default.
		if (requestCode == 123) {
			this.intent = new Intent(profileActivity,VolunteerProfile.class);
			this.startActivity(this.intent);
			profileActivity.finish();
		}
		switch (requestCode) {
		case 3:
			// Only result code 4 with data applies. serviceTime takes the returned parameter so
			// the next save sends it, and each empty display extra shows "无".
			if (resultCode == 4) {
				if (intent != null) {
					String result = intent.getStringExtra("volsericeTimeResult");
					String result1 = intent.getStringExtra("volsericeTimeResult1");
					String result2 = intent.getStringExtra("volsericeTimeResult2");
					String result3 = intent.getStringExtra("volsericeTimeResult3");
					serviceTime = intent.getStringExtra("volsericeTimeparam");
                    // Each non-empty result is passed through StringUtil.removeLastChar before
                    // use.
                    if (!result.equals("")){
                        srvTimeValue = StringUtil.removeLastChar(result);
                    }
                    if (!result1.equals("")){
                        sevtime1Txt.setText(StringUtil.removeLastChar(result1));
                    }else {
                        sevtime1Txt.setText("无");
                    }
                    if (!result2.equals("")){
                        sevtime2Txt.setText(StringUtil.removeLastChar(result2));
                    }else {
                        sevtime2Txt.setText("无");
                    }
                    if (!result3.equals("")){
                        sevtime3Txt.setText(StringUtil.removeLastChar(result3));
                    }else {
                        sevtime3Txt.setText("无");
                    }
				}
			}
			
			break;

		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any id other than male, including -1 when the group is cleared, yields "0".
		switch (checkedId) {
		case R.id.male:
			sex = "1";
			break;
		default:
			sex = "0";
			break;
		}
	}

	private void showPicker(String[] data) {
		// The byte 0 selects the list dialog, whose listener is this fragment's onWheelSelected.
		new DatePickerDialog(profileActivity, data, (byte) 0).listDialog.listener = this;
	}

	@Override
	public final void onWheelSelected(String[] wheel, int which) {
		// Arrays compare by identity here, so a branch matches only when the dialog hands back the
		// very array that showPicker passed; which indexes that array.
		if (wheel.equals(countryData)) {// 国籍
			String selectString = countryData[which];
			nationalityTxt.setText(selectString);
		} else if (wheel.equals(nationData)) {// 民族
			String selectString = nationData[which];
			nationTxt.setText(selectString);
		}
	}

	@Override
	public final void onPlaceChosen(int kind, String place) {
		// A kind of 0, the household province, is ignored, leaving the native place unchanged.
		if (kind != 0) {
			nativePlaceTxt.setText(place);
		}
	}
}

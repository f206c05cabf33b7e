/*
 * Collects a volunteer registration form, checks it and sends it through
 * VolActivityService.saveVolunteer. onClick is the hub: every click first copies all form text
 * into string fields, then acts on the view id to open pickers, sub-screens or the submit path.
 * Picker results come back through the listener callbacks and onActivityResult. These write both
 * the visible text views and hidden id fields such as departmentId, serviceGroupId and the photo
 * paths, and submit reads both. Photo handling depends on photoIndex being set when a photo button
 * is clicked and read later, when the image returns.
 */
package com.lanlelio.activity.volunteer;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.activity.snapshot.photoshow.PhotoFileStore;
import com.lanlelio.imp.ItemValue;
import com.lanlelio.imp.UserManager;
import com.lanlelio.imp.model.vol.RstRegister;
import com.lanlelio.imp.model.vol.RstTeam;
import com.lanlelio.imp.model.vol.VolActivityService;
import com.lanlelio.imp.model.vol.VolDictionary;
import com.lanlelio.util.ActivityStack;
import com.lanlelio.util.BottomListDialog;
import com.lanlelio.util.CameraUtil;
import com.lanlelio.util.DateHelper;
import com.lanlelio.util.DatePickerDialog;
import com.lanlelio.util.ImageItem;
import com.lanlelio.util.RegexUtils;
import com.lanlelio.util.ResourceUtils;
import com.lanlelio.util.StringUtil;
import com.lanlelio.view.UIBackView;
import com.lanlelio.widget.CheckListDialog;
import com.lanlelio.widget.DateDialog;
import com.lanlelio.widget.MessageDialog;
import com.lanlelio.widget.PhotoPopupWindow;
import com.lanlelio.widget.WheelDateDialog;
import com.lanlelio.widget.WheelDialog;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Registers itself as the listener for its own buttons, the sex radio group and every picker
 * dialog, so all form input flows back into this one instance's fields.
 */
public class WriteVolunteerApply extends BaseActivity implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener, DateDialog.OnDateListener,
		WheelDateDialog.OnDateSelectedListener, CheckListDialog.OnCheckedListener,
		WheelDialog.OnWheelSelectedListener {

	private EditText realNameEdit; // 真实姓名 填写
	private EditText idCardEdit; // 身份证
	private EditText detailAddressEdit; // 详细地址
	private EditText contactAddressEdit; // 联系地址
	private EditText phoneEdit; // 联系电话
	private EditText emergencyContactEdit; // 紧急联系人电话
	private EditText emergencyNameEdit; // 紧急联系人姓名
	private EditText evaluateEdit; // 自我评价和志愿服务经历
	private EditText captchaEdit; // 验证码

	private ImageButton centerHelpButton; // 所属中心圈号
	private ImageButton teamButton; // 所属志愿队图片
	private ImageButton mainGroupButton; // 主要组图片
	private Intent loginIntent;
	private ImageButton identificationButton; // 证件照片
	private ImageButton positiveButton; // 身份证正面
	private ImageButton oppositeButton; // 身份证反面
	private Button submitButton;
	
	
	/**
	 * Machine-readable service-time value returned by VolServiceTime under "volsericeTimeparam";
	 * it is sent as srvtime and passed back as "initData" to prefill that screen on the next
	 * visit.
	 */
	private String serviceTimeParam;// sericeTime
	// 选择项
	private TextView centerText; // 所属中心
	private TextView teamText; // 所属志愿队
	private TextView serviceTeamText; // 服务组
	private TextView serviceTimeText; // 服务时间
	private TextView mainGroupText; // 主要组
	private TextView birthdayText;
	private TextView countryText;
	private TextView nationText;
	private TextView provinceText;
	private TextView nativePlaceText;// 籍贯
	private EditText passwordEdit;
	private EditText confirmPasswordEdit;

	// 选择数据
	String centerName;
	private String teamName;
	private String serviceGroupNames;
	private String mainGroupName;
	private String serviceTimeValue; //服务时间
	//帐号密码
	private String password;
	private String confirmPassword;
	private String realName;
	private String idCardNumber; //身份证号
	private String nation; //民族
	private String householdCity; //户籍省市
	private String nationality;//国别
	private String detailAddress; //详细地址
	private String nativeOrigin; //籍贯
	private String birthday; //生日
	private String contactAddress; //联系地址
	private String mobile; //手机号码
	private RadioGroup sexGroup;
	private RadioButton maleButton;
	private String sex;
	private String emergencyPhone; //紧急联系人手机号码
	private String emergencyName; //紧急联系人姓名
	private String resume; //自我评价和简历
	private String departmentId; //中心Id
	/**
	 * Comma-joined ids of the checked service groups, rebuilt by onItemsChecked; it stays null
	 * until groups are first checked, and in that case submit leaves the list unset.
	 */
	private StringBuffer serviceGroupIdList;// 服务组集合
	/**
	 * Id of the chosen main group, taken from mainGroupIds; onItemsChecked sets it to null when
	 * the new selection no longer contains it.
	 */
	private String serviceGroupId;//主要服务组
	private String captchaCode; //验证码

	private int centerCount;

	/**
	 * Parallel arrays filled by loadCenters: a position picked in centerNames is used to read the
	 * matching id from centerIds.
	 */
	private String[] centerNames = null; // 中心名字
	private String[] centerIds = null; // 中心id

	private String[] groupNames = null; // 服务组名字
	private String[] groupIds = null; // 服务组id

	/**
	 * Parallel arrays rebuilt from each service-group selection, so the main group can only be
	 * chosen from the groups currently checked.
	 */
	private String[] mainGroupNames = null;
	private String[] mainGroupIds = null;

	private String[] countries;
	private String[] nations;
	private PhotoPopupWindow photoPopup = null;
	private RstTeam resultTeam = null;
	private UIBackView backView;
	private String title;
	String photoPath= "";
	String frontPhotoPath= "";
	String backPhotoPath= "";
	
	/**
	 * Which photo slot the next returned image fills: 1 ID photo, 2 card front, 3 card back; -1
	 * before any photo button is clicked, in which case setPhotoImage stores nothing.
	 */
	private int photoIndex = -1; 
	/**
	 * Set to false when a country other than "中国" is chosen; it then blocks the nation, province
	 * and native-place pickers, whose text has been filled with the country name instead.
	 */
	boolean isChinese=true;
	
    /**
     * Shows the captcha returned by loadCaptcha as plain text; onCreate draws it with a
     * strike-through paint flag.
     */
    TextView captchaImage;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.write_volunteer_apply_from);
		backView = (UIBackView) findViewById(R.id.back);
		loginText = (TextView) findViewById(R.id.vol_login_txt);
		centerText = (TextView) findViewById(R.id.attach_to_centre_txt);
		centerHelpButton = (ImageButton) findViewById(R.id.attach_to_centrequetion_txt);
		teamText = (TextView) findViewById(R.id.vol_team_txt);
		serviceTimeText = (TextView) findViewById(R.id.vol_service_time_txt);
		serviceTeamText = (TextView) findViewById(R.id.vol_serives_team_txt);
		mainGroupText = (TextView) findViewById(R.id.main_group_txt);
		birthdayText = (TextView) findViewById(R.id.vol_profile_apply_data_txt);
		countryText = (TextView) findViewById(R.id.vol_country_txt);
		nationText = (TextView) findViewById(R.id.vol_profile_apply_nationtxt);
		provinceText = (TextView) findViewById(R.id.vol_profile_apply_proviceTxt);
		nativePlaceText = (TextView) findViewById(R.id.vol_profile_apply_native_placeTxt);

		passwordEdit = (EditText) findViewById(R.id.vol_profile_pwdEd);
		confirmPasswordEdit= (EditText) findViewById(R.id.vol_profile_aginPwd);

		passwordEdit = (EditText) findViewById(R.id.vol_profile_pwdEd);
		confirmPasswordEdit= (EditText) findViewById(R.id.vol_profile_aginPwd);
		realNameEdit = (EditText) findViewById(R.id.vol_profile_apply_real_nameEd);
		idCardEdit = (EditText) findViewById(R.id.vol_profile_apply_cidEd);
		detailAddressEdit = (EditText) findViewById(R.id.vol_profile_apply_detailEd);
		contactAddressEdit = (EditText) findViewById(R.id.vol_profile_apply_contact_address);
		phoneEdit = (EditText) findViewById(R.id.vol_phonesEd);
		emergencyNameEdit = (EditText) findViewById(R.id.vol_emer_pepole_nameEd);
		emergencyContactEdit = (EditText) findViewById(R.id.emergency_contactEd);
		evaluateEdit = (EditText) findViewById(R.id.evaluateEd);
		identificationButton = (ImageButton) findViewById(R.id.identification_photo_image_btn);
		positiveButton = (ImageButton) findViewById(R.id.positive_imagebtn);
		oppositeButton = (ImageButton) findViewById(R.id.opposite_image_btn);
		teamButton = (ImageButton) findViewById(R.id.team_imagebtn);
		mainGroupButton = (ImageButton) findViewById(R.id.main_imageBtn);
		sexGroup = (RadioGroup) findViewById(R.id.sexRadio);
		maleButton = (RadioButton) findViewById(R.id.male);
		submitButton = (Button) findViewById(R.id.vol_profile_apply_btn);
		
		captchaImage = (TextView) findViewById(R.id.vol_yzm_img);
		captchaImage.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG); 
		
		captchaEdit = (EditText) findViewById(R.id.vol_yzm_code);
		
		// Requests a captcha as soon as the form opens; the refresh view below requests a new one.
		loadCaptcha();
		
		findViewById(R.id.ref_vol_yzm_img).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loadCaptcha();
			}
		});
		ResourceUtils.init(this);
		// Adds this screen to the shared ActivityStack list.
		ActivityStack.activities.add(this);
		title = getResources().getString(R.string.volunteer_apply_from);
		countries = getResources().getStringArray(R.array.country_data);
		nations = getResources().getStringArray(R.array.nation_data);
		backView.setAddActivty(this);
	    backView.setTitleText(title);
		centerText.setOnClickListener(this);
		centerHelpButton.setOnClickListener(this);
		serviceTimeText.setOnClickListener(this);
		mainGroupText.setOnClickListener(this);
		loginText.setOnClickListener(this);
		teamText.setOnClickListener(this);
		serviceTeamText.setOnClickListener(this);
		birthdayText.setOnClickListener(this);
		countryText.setOnClickListener(this);
		nationText.setOnClickListener(this);
		provinceText.setOnClickListener(this);
		nativePlaceText.setOnClickListener(this);
		identificationButton.setOnClickListener(this);
		positiveButton.setOnClickListener(this);
		oppositeButton.setOnClickListener(this);
		teamButton.setOnClickListener(this);
		// Registering the same listener twice has no further effect, because setOnClickListener
		// replaces the previous listener.
		teamButton.setOnClickListener(this);
		mainGroupButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		// The listener is registered before the default is checked, so checking the male button
		// fires onCheckedChanged and sets sex to "0" from the start.
		sexGroup.setOnCheckedChangeListener(this);
		maleButton.setChecked(true); //默认男
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	public void onClick(View v) {
		// Reads every field on each click, whatever view was clicked, so the validation and dialog
		// branches below always see the current text. Popup menu items also route here.
		centerName = centerText.getText().toString().trim();
		teamName = teamText.getText().toString().trim();
		serviceGroupNames = serviceTeamText.getText().toString().trim();
		mainGroupName = mainGroupText.getText().toString().trim();
		
		 serviceTimeValue = 	serviceTimeText.getText().toString().trim();
		 password = passwordEdit.getText().toString().trim();
		 confirmPassword = confirmPasswordEdit.getText().toString().trim();
		 realName =realNameEdit.getText().toString().trim();
		 nationality = countryText.getText().toString().trim();
		 idCardNumber = idCardEdit.getText().toString().trim();
		 nation = nationText.getText().toString().trim();
		 householdCity = provinceText.getText().toString().trim();
		 detailAddress = detailAddressEdit.getText().toString().trim();
		 nativeOrigin = nativePlaceText.getText().toString().trim();
		 birthday = birthdayText.getText().toString().trim();
		 contactAddress = contactAddressEdit.getText().toString().trim();
		 mobile = phoneEdit.getText().toString().trim();
		 emergencyPhone = emergencyContactEdit.getText().toString().trim();
		 emergencyName = emergencyNameEdit.getText().toString().trim();
		 resume = evaluateEdit.getText().toString().trim();
		 captchaCode = captchaEdit.getText().toString().trim();
		
		
		switch (v.getId()) {
		// Popup entries exist only after showPhotoWindow has created photoPopup, so that call must
		// come before dismiss is reached here.
		case R.id.item_popupwindows_photo:
			CameraUtil.openAlbum(this);
			photoPopup.dismiss();
			break;
		case R.id.item_popupwindows_cancel:
			photoPopup.dismiss();
			break;

		case R.id.item_popupwindows_camera:
			CameraUtil.takePhoto(this);
			photoPopup.dismiss();
			break;
			
		case R.id.team_imagebtn:
			showMessageDialog("如果您知道您隶属于某个义工团体，请输入该团体的名称.", false);
			break;
			
		case R.id.vol_login_txt:
			loginIntent = new Intent(this, VolunteerLogin.class);
			startActivity(loginIntent);
			finish();
			break;
			
		case R.id.attach_to_centrequetion_txt:
			showMessageDialog("根据您目前工作、生活、学习的所在地，来选择要加入的宝安区义工联下属中心.", false);
			break;
		case R.id.attach_to_centre_txt:
		    // Rebuilds the center arrays from the dictionary on each click. If the dictionary
		    // returns null, the arrays from the previous load (or null) are shown.
		    loadCenters();
			showOptions(centerNames);
		break;
			
			
			
		case R.id.vol_team_txt:
			if (TextUtils.isEmpty(centerName)) {
			 showToast("请选择所属中心");
			}else{
				// The chosen center id is stored through UserManager before the organization
				// picker opens; the result comes back as request code 10.
				UserManager.getInstance().saveDepartmentId(this.departmentId);
				Intent intent = new Intent(this, VolunteerOrganization.class);
				startActivityForResult(intent, 10);
			}
			break;
		case R.id.vol_serives_team_txt:
		    if (TextUtils.isEmpty(centerName)) {
		    	showToast("请选择所属中心");
		    }else{
		    	VolDictionary.getInstance();
		    	
				// Service groups are the dictionary children of the selected center; checked items
				// come back through onItemsChecked.
				List<ItemValue> items = VolDictionary.getChildItems(departmentId);
				BottomListDialog menuDialog = new BottomListDialog(this, items);
				menuDialog.dialog.checkListener = this;
			}
			break;
			
		case R.id.main_imageBtn:
			showMessageDialog("在您所选的服务组中，选一个您最喜爱的组作为主要组.", false);
			break;
		case R.id.main_group_txt:
			if (TextUtils.isEmpty(serviceGroupNames)) {
			    showToast("请选择服务组");
			}else{
				// mainGroupNames is built by onItemsChecked, so this branch relies on a
				// service-group selection having been made first, which the empty-text check above
				// enforces.
				showOptions(mainGroupNames);
			}
			break;
		case R.id.vol_service_time_txt:
			Intent intent = new Intent(WriteVolunteerApply.this,VolServiceTime.class);
			intent.putExtra("initData", serviceTimeParam);
			startActivityForResult(intent, 3);
			break;
			
		case R.id.vol_profile_apply_data_txt:
		
			// The birthday wheel reports the picked date to onDateSelected.
			new DatePickerDialog(this).dateWheelDialog.dateListener = this;
			break;
		case R.id.vol_country_txt: //选择国家
			showOptions(countries);
			break;
		case R.id.vol_profile_apply_nationtxt://选择民族
			if (isChinese) {
				showOptions(nations);
			}
			break;
		case R.id.vol_profile_apply_proviceTxt: //选择省市
			if (isChinese) {
				// Type 0 marks the household province picker; setPlaceText uses that type to pick
				// which text view to fill.
				new   DatePickerDialog(this, 0).pickerDialog.listener = this; 
			}
			break;
		case R.id.vol_profile_apply_native_placeTxt://选择籍贯
			if (isChinese) {
				 new   DatePickerDialog(this, 1).pickerDialog.listener = this; 
			}
		break;
			
		case R.id.identification_photo_image_btn://证件照
			showPhotoWindow(v);
			// photoIndex is set after the popup is shown but before the user picks an image, so
			// the value is already in place when onActivityResult hands the bitmap to
			// setPhotoImage.
			photoIndex = 1;
			break;
			
		case R.id.positive_imagebtn://身份证正面
			showPhotoWindow(v);
			photoIndex = 2;
			break;	
			
		case R.id.opposite_image_btn://身份证反面
			showPhotoWindow(v);
			photoIndex = 3;
			break;	
		case R.id.vol_profile_apply_btn://提交申请
			// Checks run in form order and stop at the first failure, showing one toast; nothing
			// is sent until every branch passes.
			if (TextUtils.isEmpty(centerName)) {
				showToast("请选择所属中心");
			}else if(TextUtils.isEmpty(serviceGroupNames)){
				showToast("请选择服务组");
			}else if(TextUtils.isEmpty(mainGroupName)){
				showToast("请选择主要组");
			}else if(TextUtils.isEmpty(serviceTimeValue)){
				showToast("请选择服务时间");
			}else if(TextUtils.isEmpty(password)){
				showToast("请输入密码");
			}else if(!confirmPassword.equals(password)){
				showToast("密码与确认密码不一致");
			}else if(TextUtils.isEmpty(realName)){
				showToast("请输入真实姓名");
			}else if(!Pattern.compile("^([\\u4e00-\\u9fa5]{2,25}|[a-zA-Z\\.\\s]{2,25})$").matcher(realName).matches()){
				showToast("请输入正确的姓名");
			}else if(TextUtils.isEmpty(birthday)){
				showToast("请选择出生年月");
			}else if(DateHelper.ageFromBirthday(birthday) < 10){
				showToast("年龄不能小于十岁");
				}
			else if(TextUtils.isEmpty(nationality)){
				showToast("请选择国别");
			}else if(TextUtils.isEmpty(idCardNumber)){
				showToast("请输入身份证号码");
			}else if(!RegexUtils.matches("(^(\\d{15}$|^\\d{18}$|^\\d{17}(\\d|X|x))$)", idCardNumber)){
				showToast("请输入有效身份证");
			}else if(TextUtils.isEmpty(nation)){
				showToast("请选择民族");
			}else if(TextUtils.isEmpty(householdCity)){
				showToast("请选择户籍地省市");
			}else if(TextUtils.isEmpty(nation)){
				showToast("请选择户籍详细地址");
			}else if(TextUtils.isEmpty(nativeOrigin)){
				showToast("请选择籍贯");
			}else if(TextUtils.isEmpty(detailAddress)){
				showToast("请输入详细地址");
			}else if(TextUtils.isEmpty(contactAddress)){
				showToast("请输入详细通讯录地址");
			}else if(TextUtils.isEmpty(mobile)){
				showToast("请输入联系电话");
			}else if(TextUtils.isEmpty(emergencyName)){
				showToast("请输入紧急联系人姓名");
			}else if(TextUtils.isEmpty(emergencyPhone)){
				showToast("请输入紧急联系人电话");
			}else if(TextUtils.isEmpty(resume)){
				showToast("请填写自我评价和志愿服务经历");
			}else if(TextUtils.isEmpty(photoPath)){
				showToast("请上传一寸证件照");
			}else if(TextUtils.isEmpty(frontPhotoPath)){
				showToast("请上传身份证正面照");
			}else if(TextUtils.isEmpty(backPhotoPath)){
				showToast("请上传身份证反面照");
			}else if(TextUtils.isEmpty(captchaCode)){
				showToast("请输入验证码");
			}else {
				RstRegister request = new RstRegister();
				request.setDepartmentId(departmentId);// 设置所属中心Id
				// Team id is optional: it is set only when the organization picker returned a team
				// through request code 10.
				if (null != resultTeam) { // 设置所属组织ID
					request.setTeamId(resultTeam.getTeamId());
				}
				if (null != serviceGroupIdList) { // 设置服务组idList
					request.setSrvgroupidlist(serviceGroupIdList.toString());
				}
				request.setSrvgroupnamelist(serviceGroupNames);
				request.setSrvgroupid(serviceGroupId);
				request.setSrvgroupname(mainGroupName);
				// Sends the machine-readable service-time value, not the displayed text held in
				// serviceTimeValue.
				request.setSrvtime(serviceTimeParam);
				request.setPassword(password);
				request.setConfPwd(confirmPassword);
				request.setRealName(realName);
				request.setSex(sex);
				request.setBirthday(birthday);
				request.setIdcard(idCardNumber);
				request.setNation(nation);
				request.setNationality(nationality);
				request.setNativeplace(householdCity);
				request.setNativeinfo(detailAddress);
				request.setUserNative(nativeOrigin);
				request.setAddress(contactAddress);
				request.setMobile(mobile);
		 		request.setImpornum(emergencyPhone);
				request.setImporcontact(emergencyName);
				request.setResume(resume);
				request.setPhoto(photoPath);
				request.setIdcardBackPhoto(backPhotoPath);
				request.setIdcardFrontPhoto(frontPhotoPath);
				request.setRandom(captchaCode);
				VolActivityService service = VolActivityService
						.getInstance();
				HttpCallback callback = new HttpCallback() {

					@Override
					public void onSuccess(Object t) {
						// Photo paths are filled at this point because submit required all three;
						// the success screen is opened with request 313 so that its return
						// finishes this form.
						if (!TextUtils.isEmpty(photoPath)
								&& !TextUtils.isEmpty(frontPhotoPath)
								&& !TextUtils.isEmpty(backPhotoPath)) {
							startActivityForResult(new Intent(
									WriteVolunteerApply.this,
									VolApplySucess.class), 313);
						} else {
							showMessageDialog("您选择的是  "
									+ centerName, true);
						}
					}

					@Override
					public void onStart() {
						// loadingView is shown for the length of the request and hidden in
						// onFinish.
						loadingView.show();// 显示加载进度
					}
					@Override
					public void onFinish() {
						loadingView.hide();// 加载完之后隐藏
					}
					
					@Override
	            	public void onFailure(int i, String s, Throwable throwable) {
	            		// Shows the failure message string passed to the callback.
	            		Toast.makeText(getApplicationContext(), s, Toast.LENGTH_SHORT).show();
	            	}
				};
				
				service.saveVolunteer(request, callback);
				break;
			}
			
		default:
			break;
		}
	}
	
	/**
	 * Opens a list picker for the given array; the selection is reported to onWheelSelected
	 * together with an array that identifies which list was shown.
	 */
	private void showOptions(String[] options){
		DatePickerDialog menuDialog = new DatePickerDialog(this, options, (byte) 0);
		menuDialog.listDialog.listener = this;
	}
	private TextView loginText;

	@Override
	public final void onWheelSelected(String[] items, int position) {
		// Arrays inherit equals from Object, so each branch matches by reference: it fires only
		// when the callback supplies the same array instance held in the field.
		if (items.equals(countries)) {
			String country = countries[position];
			countryText.setText(country);
			// For a foreign country, nation, province, native place and detailed address are
			// filled with the country name so the required-field checks pass, and the address box
			// is locked. Choosing "中国" clears them and makes the box editable again.
			if (!country.equals("中国")) {
				isChinese = false;
				nationText.setText(country);
				nativePlaceText.setText(country);
				provinceText.setText(country);
				detailAddressEdit.setText(country);
				detailAddressEdit.setFocusable(false);
				detailAddressEdit.setEnabled(false);
			}else{
				isChinese = true;
				nationText.setText("");
				nativePlaceText.setText("");
				provinceText.setText("");
				detailAddressEdit.setText("");
				detailAddressEdit.setFocusableInTouchMode(true);
				detailAddressEdit.setFocusable(true);
				detailAddressEdit.setEnabled(true);
				detailAddressEdit.requestFocus();
			}
			
		}else if(items.equals(centerNames)){
			centerText.setText(centerNames[position]);
			// Keeps departmentId aligned with the displayed center by reading the same position
			// from centerIds.
			departmentId = centerIds[position];
		}else if(items.equals(mainGroupNames)){
			mainGroupText.setText(mainGroupNames[position]);

			 serviceGroupId = mainGroupIds[position];
		}else if (items.equals(nations)) {
			nationText.setText(nations[position]);
		}
	}
	@Override
    public final void onDateSelected(String birthday) {
    	birthdayText.setText(birthday);
    }

	// type 0 为户籍省市，其他为籍贯
	@Override
	public final void setPlaceText(int type, String place) {
		// Type 0 fills the household province field; any other value fills the native-place field.
		if (type == 0) {
			provinceText.setText(place);
		}else{
			nativePlaceText.setText(place);
		}
		
	} 
	
	private void loadCenters(){
		// Copies the "centers" dictionary entries into name and id arrays of equal length, so a
		// picker position maps straight to an id.
		List<ItemValue> items = VolDictionary.getInstance().getItemValues("centers");
		if (items != null) {
			centerCount = items.size();	
			centerNames = new String[centerCount];
			centerIds = new String[centerCount];
			for (int i = 0; i < items.size(); i++) {
				centerNames[i] = items.get(i).getName();
				centerIds[i] = items.get(i).getValue();
			}
		}
	}

    /**
     * Shows a one-button notice. When isOK is true, confirming opens the success screen under
     * request 313, which in turn finishes this form.
     */
    public final void showMessageDialog(String message,final boolean isOK){
    	MessageDialog mMessageDialog= new MessageDialog(this);
    	mMessageDialog.show();
    	mMessageDialog.setTitleText("提示");
    	mMessageDialog.setMessageText(message);
    	mMessageDialog.setButtonText("确定");
    	mMessageDialog.confirmListener = new MessageDialog.OnConfirmListener() {

			@Override
			public final void onConfirm() {
				if (isOK) {
					startActivityForResult(new Intent(WriteVolunteerApply.this,VolApplySucess.class), 313);
    			}
			}

		};
    }

	/**
	 * 照相获取图片
	 */
	public void showPhotoWindow(View v) {
		
			// A new popup is created on each call, and its three entries are wired to onClick,
			// which opens the album, opens the camera or dismisses.
			photoPopup = new PhotoPopupWindow(this);
			View view = photoPopup.contentView;
			view.findViewById(R.id.item_popupwindows_photo).setOnClickListener(this);
			view.findViewById(R.id.item_popupwindows_camera).setOnClickListener(this);
			view.findViewById(R.id.item_popupwindows_cancel).setOnClickListener(this);
			photoPopup.show(v);
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes: 1 reads a captured image from PhotoFileStore, 2 takes a selected
		// ImageItem, 3 service time, 10 organization, 313 the success screen.
		switch (requestCode) {
		case 1:
			
			if (resultCode == RESULT_OK) {
				// The current time in milliseconds serves as the file name, so each capture is
				// saved under a new name.
				String fileName = String.valueOf(System.currentTimeMillis());
				Bitmap bitmap = PhotoFileStore.decodeBitmap(PhotoFileStore.getPhotoPath(), 313.5, 462.0);
                    
				// When decoding yields no bitmap, the user is told the image is too large and no
				// photo slot changes.
				if (bitmap == null) {
                    showToast("对不起，图片过大！");
					break;
				}
				String path = PhotoFileStore.saveBitmap(bitmap,fileName);
				ImageItem item = new ImageItem();
				item.setBitmap(bitmap);
				item.setImagePath(path);
				setPhotoImage(item);
		}
		break;
	case 2://图片浏览
		// Result code 4 with a "selectPhoto" extra carries the chosen image; a null item is
		// ignored.
		if (resultCode == 4) {
			ImageItem item = (ImageItem)data.getSerializableExtra("selectPhoto");
			if (null!=item) {
				setPhotoImage(item);
			}
			
		}
		break;
	case 3: //服务时间
		if (resultCode == 4&&data!=null) {
			String sericeTime = data.getStringExtra("volsericeTimeResult");
			serviceTimeParam = data.getStringExtra("volsericeTimeparam");
			// A non-empty display string has its last character removed before it is shown; an
			// empty one is shown unchanged.
			if (!sericeTime.equals("")) {
				serviceTimeText.setText(StringUtil.removeLastChar(sericeTime));
			}else{
				serviceTimeText.setText(sericeTime);
			}
			
		}
		
		break;	
	case 10 ://所属组织
		if (resultCode == RESULT_OK&&data!=null) {
			// The returned team is kept so submit can send its team id; its company name is what
			// the field displays.
			resultTeam = (RstTeam) data.getSerializableExtra("resultTeamData");
			teamText.setText(resultTeam.getCompany());
		}
		
		break;
	case 313:
		// Returning from the success screen ends this form and reports RESULT_OK to the screen
		// that opened it.
		setResult(RESULT_OK);
		finish();
		break;

	default:
		break;
	}
}
	
	@SuppressLint("ShowToast")
	private void setPhotoImage(ImageItem item) {
		Bitmap bitmap = item.getBitmap();
		// A null bitmap triggers a toast and leaves all three paths unchanged, so submit keeps
		// asking for the missing photo.
		if (null != bitmap) {
            String path = item.getImagePath();
			switch (photoIndex) {
			case 1: //证件照
				identificationButton.setImageBitmap(bitmap);
				photoPath = path;
				break;
			case 2://身份照证正面
				positiveButton.setImageBitmap(bitmap);
				frontPhotoPath = path;
				break;
			case 3:
				oppositeButton.setImageBitmap(bitmap);//身份照证反面
				backPhotoPath = path;
				break;

			default:
				break;
			}
		}else{
			Toast.makeText(this, "请选择有效图片进行上传", Toast.LENGTH_SHORT).show();			
		}
		
	}
	
	
	 /**
	  * Fetches a captcha asynchronously; on success the response data is cast to text and shown in
	  * captchaImage, replacing the previous code.
	  */
	 final void loadCaptcha(){
		VolActivityService service = VolActivityService.getInstance();
		HttpCallback callback = new HttpCallback() {

           @Override
            public void onSuccess(Object t) {
        	   MstJsonResp result = (MstJsonResp) t;
        	  captchaImage.setText((CharSequence) result.getData());
            }

			@Override
			public void onFinish() {
				super.onFinish();
			}
        };
		

		service.loadCaptcha(callback);
	}

	@Override
	public final void onItemsChecked(List<ItemValue> items) {
        // Rebuilds every group array and both comma lists from scratch, joining entries with
        // commas except after the last one. For example, A (id 5) and B (id 7) give "A,B" and
        // "5,7".
        StringBuffer nameStringBuffer = new StringBuffer();
        serviceGroupIdList = new StringBuffer();
        int itemCount = items.size();
		groupNames = new String[itemCount];
		groupIds =new String[itemCount];
		mainGroupNames = new String[itemCount];
		mainGroupIds = new String[itemCount];
		for (int i = 0; i < itemCount; i++) {
			groupNames[i] = items.get(i).getName();
			groupIds[i] = items.get(i).getValue();
			mainGroupIds[i] = items.get(i).getValue();
			mainGroupNames[i] = items.get(i).getName();
			nameStringBuffer.append(items.get(i).getName());
			serviceGroupIdList.append(items.get(i).getValue());
			if (i < itemCount - 1) {
				nameStringBuffer.append(",");
				serviceGroupIdList.append(",");
			}
		}
		serviceTeamText.setText(nameStringBuffer.toString());
		// When the earlier main group is no longer among the checked ids, it is cleared from both
		// the id field and the text, so submit will ask for it again.
		if (!Arrays.asList(mainGroupIds).contains(serviceGroupId)) {
			serviceGroupId = null;
			mainGroupText.setText("");
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		 // Maps the radio choice to the sex code sent in the request: "0" when the male button is
		 // checked, "1" otherwise.
		 if (checkedId == R.id.male) {
			sex = "0";
		} else {
			sex = "1";
		}
		
	}
}

/*
 * Edits the user's real name, ID document type and number, gender and birthday, starting from the
 * cached user info and posting the result to the server's user/update.do endpoint. Data binding
 * supplies the views. Gender, birthday and document type are held in fields updated by the
 * radio-group listener, the date-wheel callback and the document-type picker. On save the fields
 * are validated, copied into final locals for the HTTP callback and sent. On success they are
 * written back into the cached user info before the screen closes.
 */
package com.lanlelio.activity.mst;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.application.MyApplication;
import com.lanlelio.config.ServerConfig;
import com.lanlelio.imp.CallbackStub;
import com.lanlelio.imp.ItemValue;
import com.lanlelio.imp.model.account.UserApi;
import com.lanlelio.imp.model.mst.RstMstUserInfo;
import com.lanlelio.callback.ResponseCallback;
import com.lanlelio.util.DateHelper;
import com.lanlelio.util.DatePickerDialog;
import com.lanlelio.util.IdCardValidator;
import com.lanlelio.util.PickerDialogHelper;
import com.lanlelio.widget.WheelDateDialog;

import java.text.ParseException;
import java.util.HashMap;

public class UserInfoHomeDetailActivity extends BaseActivity implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener, WheelDateDialog.OnDateSelectedListener {
	private UserInfoHomeDetailBinding binding;
	/**
	 * Index order matters: the picker's selected index is mapped to codes "1" to "4", so 身份证
	 * becomes "1", the only type checked by IdCardValidator.
	 */
	private final String[] cardTypes = { "身份证", "护照", "港澳居民来往内地通行证",
			"台湾居民来往大陆通行证" };
	/**
	 * Set to 1 for male or 2 for female by onCheckedChanged, otherwise taken from the cached
	 * info's sex, and sent as a string on save.
	 */
	private int gender;
	private String birthday = "";

	private String idcardType = "";
	private String idcardNum = "";
	private String realName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 绑定数据
		binding = DataBindingUtil.setContentView(this,
				R.layout.activity_userhome_info_detail);
		binding.setActivity(this);
		// 顶部导航栏监听事件设置
		binding.backNavigation.setClickHandler(this);
		// 设置头部头布局显示的信息
		binding.backNavigation.titleText.setText("个人信息");
		binding.backNavigation.rightText.setText("保存");
		binding.backNavigation.rightText.setVisibility(View.VISIBLE);
		// 设置性别的选中
		((RadioButton) binding.genderGroup.getChildAt(1)).setChecked(true);
		binding.genderGroup.setOnCheckedChangeListener(this);
		// 从本地获取用户个人信息
		RstMstUserInfo userInfo = MyApplication.getUserInfo();
		binding.setUserInfo(userInfo);
		try {

			if (userInfo != null) {
				// The birthday is displayed in nicknameLabel; if the timestamp fails to parse, the
				// exception is ignored and the label keeps its bound content.
				binding.nicknameLabel.setText(DateHelper.timestampToDate(userInfo
						.getBirthday()));
			}
		} catch (ParseException e1) {
		}
		if (userInfo != null) {
			realName = userInfo.getRealName();
			idcardType = userInfo.getIdcardType();
			try {
				birthday = DateHelper.timestampToDate(userInfo.getBirthday());
			} catch (Exception e) {
			}
			gender = userInfo.getSex();
			// Any sex other than 1 selects the female button; gender keeps the cached value unless
			// the check actually changes and fires the listener.
			if (gender == 1) {
				((RadioButton) binding.genderGroup.getChildAt(0)).setChecked(true);
			} else {
				((RadioButton) binding.genderGroup.getChildAt(1)).setChecked(true);
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_image:
			UserInfoHomeDetailActivity.this.onBackPressed();
			break;
		case R.id.birthday_tv:
			// Only registers this activity as the date listener; the chosen date arrives in
			// onDateSelected.
			new DatePickerDialog(this).dateWheelDialog.dateListener = this;
			break;
		case R.id.card_type_tv:
			new PickerDialogHelper(this, cardTypes,
					binding.idcardTypeText, new CallbackStub() {
				private final String[] codes = {"1", "2", "3", "4"};
				@Override
				public final void onItemValue(ItemValue value) {
					super.onItemValue(value);
					// The picker reports an index string; for example 护照 at index 1 yields code
					// "2".
					idcardType = codes[Integer.valueOf(value.getValue())];
				}
			});
			break;
		case R.id.right_txt: // 完善资料界面保存按钮
			idcardNum = binding.idcardEdit.getText().toString();
			realName = binding.realNameEdit.getText().toString();
			if (TextUtils.isEmpty(idcardNum) || TextUtils.isEmpty(realName)) {
				// 如果姓名或者身份证号码为空则提示不能为空信息
				showToast(getString(R.string.realName_and_idcardNum_not_null));
				break;
			}
			if (!IdCardValidator.isValidName(realName)) {
				showToast("非法的姓名");
				break;
			}
			// Only document type "1" gets full number validation; validate returns the text "正确"
			// on success and an error message otherwise.
			if ("1".equals(idcardType)) {
				String result = IdCardValidator.validate(idcardNum);
				if (!"正确".equals(result)) {
					showToast(result);
					break;
				}
			}
			// 提交时的取值，回调中写回本地用户信息
			final String cardNum = idcardNum;
			final String cardType = idcardType;
			final String name = realName;
			final int sex = gender;
			final String birth = birthday;
			UserApi userApi = UserApi.getInstance();
			HttpCallback callback = new HttpCallback() {
				@Override
				public void onSuccess(Object response) {
					try {
						RstMstUserInfo rstMstUserInfo = MyApplication
								.getUserInfo();
						rstMstUserInfo.setIdcardNum(cardNum);
						rstMstUserInfo.setIdcardType(cardType);
						rstMstUserInfo.setRealName(name);
						rstMstUserInfo.setSex(sex);
						// The birthday string is converted back to milliseconds for the cached
						// info; any exception during write-back is swallowed, so the success toast
						// and return still happen.
						if (!TextUtils.isEmpty(birth)) {
							rstMstUserInfo.setBirthday(DateHelper
									.dateToMillis(birth) + "");
						}
					} catch (Exception e) {
					}
					showToast("更新成功！");
					onBackPressed();
				}

				@Override
				public void onStart() {
					loadingView.show();
				}

				@Override
				public void onComplete() {
					loadingView.hide();
				}

				@Override
				public void onFailure(int errorNo, String strMsg,
						Throwable exception) {
					showToast("修改个人信息失败:" + strMsg);
				}
			};
			String url = ServerConfig.BASE_URL + "user/update.do?";
			HashMap<String, Object> params = new HashMap<>();
			// The token is added only when user info is cached; the other values are always sent,
			// with sex as a string.
			if (MyApplication.getUserInfo() != null)
				params.put("token", MyApplication.getUserInfo().getToken());
			params.put("realName", name);
			params.put("idcardType", cardType);
			params.put("idcardNum", cardNum);
			params.put("sex", String.valueOf(sex));
			params.put("birthday", birth);
			userApi.client.post(url, params, new ResponseCallback(this, callback));
			break;
		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
			case R.id.gender_male:
				gender = 1;
				break;
			case R.id.gender_female:
				gender = 2;
				break;
		}
	}


	@Override
	public final void onDateSelected(String dateString) {
		binding.nicknameLabel.setText(dateString);
		birthday = dateString;
	}
}

/*
 * Collects a sign-up for one training project and posts it to the server. The project id, name and
 * type arrive as Intent extras; the name and type are only shown, and the id is sent. The user
 * enters a name, phone, credential number and email, and picks a credential type from a dialog.
 * One TextWatcher shared by four inputs enables the credential-number field and the apply button
 * only when their inputs are filled. Tapping apply checks the trimmed values, posts them, and on
 * success shows a message dialog whose closing ends the activity.
 */
package com.lanlelio.activity.wkxq;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.application.MyApplication;
import com.lanlelio.config.ServerConfig;
import com.lanlelio.callback.ResponseCallback;
import com.lanlelio.imp.ItemValue;
import com.lanlelio.imp.model.train.TrainItemApi;
import com.lanlelio.util.PickerDialogHelper;
import com.lanlelio.view.UIBackView;
import com.lanlelio.widget.ListDialog;
import com.lanlelio.widget.MessageDialog3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ItemTrainingBaomingActivity extends BaseActivity implements
		View.OnClickListener {
	private UIBackView titleBar;
	private EditText userNameInput;
	private EditText phoneInput;
	private EditText credentialNumberInput;
	private RelativeLayout credentialTypeLayout;
	private EditText credentialTypeInput;
	private EditText emailInput;
	private Button applyButton;
	private TextView itemTypeText;
	private TextView itemNameText;
	/**
	 * Choices for the credential-type picker; the chosen entry's text is sent as credentialsType.
	 */
	private String [] credentialTypes;

	/**
	 * Sent as projectId; null when the launching Intent lacks the extra.
	 */
	private String itemId;
	private String itemName;
	private String itemType;
	
	private String [] projectTypes;
	private String [] courseTypes;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_item_train_baoming);
		
		// The caller must set all three extras; itemName and itemType are only displayed.
		Intent intent = getIntent();
		itemId = intent.getStringExtra("itemId");
		itemName = intent.getStringExtra("itemName");
		itemType = intent.getStringExtra("itemType");
		
		titleBar = (UIBackView) findViewById(R.id.back);
		titleBar.setTitleText("\u6211\u8981\u62a5\u540d");
		titleBar.setAddActivty(this);

		credentialTypes = new String[]{"\u8eab\u4efd\u8bc1","\u5c45\u4f4f\u8bc1","\u62a4\u7167","\u6237\u53e3\u672c","\u519b\u4eba\u8bc1","\u56e2\u5458\u8bc1","\u515a\u5458\u8bc1"};
		projectTypes = new String[]{"\u5c31\u4e1a\u521b\u4e1a\u57f9\u8bad\u7c7b","\u4f01\u4e1a\u7ecf\u8425\u7ba1\u7406\u4eba\u5458\u57f9\u8bad\u7c7b","\u4f01\u4e1a\u81ea\u4e3b\u57f9\u8bad\u7c7b"};
		courseTypes = new String[]{"\u6280\u5e08\u57f9\u8bad","\u64cd\u4f5c\u8bc1\u57f9\u8bad","\u793e\u533a\u5e72\u90e8\u57f9\u8bad"};
		
		credentialTypeLayout = (RelativeLayout) findViewById(R.id.item_train_sign_creditcard_ll);
		credentialTypeLayout.setOnClickListener(this);
		credentialTypeInput = (EditText) findViewById(R.id.item_train_sign_creditcard_tv);
		// Disabled so the type can only be set through the picker opened from the surrounding
		// layout; text set by the picker still reaches the watcher.
		credentialTypeInput.setEnabled(false);

		itemTypeText = (TextView) findViewById(R.id.item_train_sign_itemtype_tv);
		itemTypeText.setText(itemType);

		itemNameText = (TextView) findViewById(R.id.item_train_sign_itemname_tv);
		itemNameText.setText(itemName);

		userNameInput = (EditText) findViewById(R.id.item_train_sign_username);
		phoneInput = (EditText) findViewById(R.id.item_train_sign_phonenum);
		credentialNumberInput = (EditText) findViewById(R.id.item_train_sign_creditcard_num);
		emailInput = (EditText) findViewById(R.id.item_train_sign_email);
		// Email is not watched, so it never affects whether the credential-number field or the
		// apply button is enabled.
		userNameInput.addTextChangedListener(inputWatcher);
		phoneInput.addTextChangedListener(inputWatcher);
		credentialNumberInput.addTextChangedListener(inputWatcher);
		credentialTypeInput.addTextChangedListener(inputWatcher);
		
		applyButton = (Button) findViewById(R.id.btn_apply);
		// Starts disabled until the watcher sees all four watched fields non-empty.
		applyButton.setEnabled(false);
		applyButton.setOnClickListener(this);
	}

	/**
	 * Each change re-reads all four fields rather than the changed text s, so the button state
	 * always reflects the whole form.
	 */
	private TextWatcher inputWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Untrimmed lengths are checked, so a field holding only spaces counts as filled here;
			// the trimmed checks in onClick catch it instead.
			Boolean userNameOk = userNameInput.getText().toString().length() > 0;
			Boolean phoneOk = phoneInput.getText().toString().length() > 0;
			Boolean credentialNumberOk = credentialNumberInput.getText().toString()
					.length() > 0;
			Boolean credentialTypeOk = credentialTypeInput.getText().toString()
					.length() > 0;

			// The credential number can only be typed once a credential type is chosen
			if (credentialTypeOk) {
				credentialNumberInput.setEnabled(true);
			} else {
				credentialNumberInput.setEnabled(false);
			}

			// Example: name, phone and type filled, number empty gives a disabled button on the
			// gray background; typing one digit into the number enables it and switches to the
			// blue selector.
			if (userNameOk && phoneOk && credentialNumberOk && credentialTypeOk) {
				applyButton.setEnabled(true);
				applyButton.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.btn_selector_blue));
			} else {
				applyButton.setEnabled(false);
				applyButton.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.btn_inside_bg_gray));
			}

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.item_train_sign_creditcard_ll: {
			// One ItemValue per credential type, each carrying only a name, in array order.
			List<ItemValue> list = new ArrayList<ItemValue>();
			for (int i = 0;i<credentialTypes.length;i++) {
				ItemValue value = new ItemValue();
				value.setName(credentialTypes[i]);
				list.add(value);
			}
			PickerDialogHelper dialogHelper = new PickerDialogHelper(this, list);
			final ListDialog dialog = dialogHelper.dialog;
			// Selecting an entry dismisses the dialog and writes its name into the disabled field,
			// which fires the watcher and re-evaluates the number field and the button.
			dialog.itemListener = new ListDialog.OnItemSelectedListener() {
				
				@Override
				public void onItemSelected(ItemValue value) {
					dialog.dismiss();
					credentialTypeInput.setText(value.getName());
				}
			};

			break;
		}

		case R.id.btn_apply: {
			
			// Values are trimmed before both the checks and the request.
			final String name = userNameInput.getText().toString().trim();
			final String tel = phoneInput.getText().toString().trim();
			final String credentialsType = credentialTypeInput.getText().toString().trim();
			final String credentialsCode = credentialNumberInput.getText().toString().trim();
			final String email = emailInput.getText().toString().trim();
			final String  refType= itemTypeText.getText().toString().trim();
			final String  refId= itemNameText.getText().toString().trim();
			
			// Checks run in form order and stop at the first empty field, so one tap shows at most
			// one toast; email is never required.
			if (TextUtils.isEmpty(name)) {
				showToast("\u8bf7\u8f93\u5165\u7528\u6237\u59d3\u540d\uff01");
				return;
			} else if (TextUtils.isEmpty(tel)) {
				showToast("\u8bf7\u8f93\u5165\u8054\u7cfb\u65b9\u5f0f\uff01/\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u8054\u7cfb\u65b9\u5f0f\uff01");
				return;
			} else if (TextUtils.isEmpty(credentialsType)) {
				showToast("\u8bf7\u9009\u62e9\u8bc1\u4ef6\u7c7b\u578b\uff01");
				return;
			} else if (TextUtils.isEmpty(credentialsCode)) {
				showToast("\u8bf7\u8f93\u5165\u8bc1\u4ef6\u53f7\u7801\uff01/\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u8bc1\u4ef6\u53f7\u7801\uff01");
				return;
			}

			// The loading view is shown while the request runs and hidden when it finishes; only
			// success has its own handling here.
			ResponseCallback callback = new ResponseCallback(this, new HttpCallback() {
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
				public void onSuccess(final Object t) {
					final MessageDialog3 dialog = new MessageDialog3(
							ItemTrainingBaomingActivity.this);
					// Any dismissal of the dialog finishes the activity, not only the confirm
					// button.
					dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							ItemTrainingBaomingActivity.this.finish();
						}
					});

					dialog.show();
					dialog.setTitleText("\u63d0\u4ea4\u6210\u529f\uff01");
					dialog.setMessageText(
							getResources().getString(
									R.string.medic_item_sign_in_success));
					dialog.setContentText("");
					// The content area is hidden, so the dialog shows only its title and message.
					dialog.contentView.setVisibility(View.GONE);
					dialog.clickListener = new MessageDialog3.DialogClickListener() {
						@Override
						public void onConfirm() {
							dialog.dismiss();
							ItemTrainingBaomingActivity.this.finish();
						}
					};
				}
			}) ;
			
			TrainItemApi api =TrainItemApi.getInstance();
			String url = ServerConfig.clientUrl + "training/doEnrollSave.do?";
			// The token is added only when user info is present; otherwise the request goes
			// without it.
			HashMap<String, Object> params = new HashMap<String, Object>();
			if (MyApplication.getUserInfo() != null) {
				params.put("token", MyApplication.getUserInfo().getToken());
			}
			
			params.put("name", name);
			params.put("tel", tel);
			params.put("credentialsType", credentialsType);
			params.put("credentialsCode", credentialsCode);
			params.put("email", email);
			// projectId carries the Intent's itemId, not the displayed name or type.
			params.put("projectId", itemId);
			api.httpClient.post(url,params, callback);
			break;
		}
		}
	}
}

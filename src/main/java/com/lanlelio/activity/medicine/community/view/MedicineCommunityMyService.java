/*
 * Shows the logged-in user's phone number, head image and children, plus two push-notification
 * toggles for business types 5 and 6. On creation it wires click handlers, then fetches push
 * settings in the background to set the toggles, then loads the children list. Both toggle
 * listeners edit the shared pushsets list in place, send the whole list to the server, and refresh
 * push tags when the server accepts it. The children list reloads whenever a started activity
 * returns a result.
 */
package com.lanlelio.activity.medicine.community.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.activity.medicine.community.BabyMsgAdapter;
import com.lanlelio.activity.mst.LoginActivity;
import com.lanlelio.activity.mst.UserInfoHomeActivity;
import com.lanlelio.activity.mst.UserInfoHomeDetailActivity;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.model.mst.RstMstUserInfo;
import com.lanlelio.imp.model.setting.PushNotifier;
import com.lanlelio.imp.model.setting.PushSettingApi;
import com.lanlelio.imp.model.setting.RstPushset;
import com.lanlelio.imp.model.setting.RstPushsets;
import com.lanlelio.util.ImageLoader;
import com.lanlelio.view.UICircleImageView;
import com.lanlelio.widget.ListViewForScrollView;

import java.util.List;

/***
 * 我的服务主界面
 */
public class MedicineCommunityMyService extends BaseActivity implements OnClickListener {
	private UICircleImageView headImage;
	private TextView userName;
	private RstMstUserInfo userInfo;
	/**
	 * Used only to add default entries when the fetched settings hold neither type. 5 belongs to
	 * sendMsgToggle and 6 to alertToggle.
	 */
	public int[] businessTypes = { 5, 6 };
	ToggleButton sendMsgToggle, alertToggle;
	/**
	 * Becomes true as soon as either type is found. So if only one type comes back, no default is
	 * added for the other.
	 */
	boolean hasPushset = false;
	/**
	 * Null until the fetch succeeds with data. While it is null, both toggle listeners ignore
	 * changes.
	 */
	List<RstPushset> pushsets;
	private ListViewForScrollView babyListView;
	private BabyMsgAdapter childAdapter;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_medic_myservice);
		userInfo = MyApplication.getUserInfo();

		headImage = (UICircleImageView) findViewById(R.id.head_image);
		userName = (TextView) findViewById(R.id.user_name);
		headImage.setOnClickListener(this);
		userName.setOnClickListener(this);
		findViewById(R.id.mc_ms_wdxx_ll).setOnClickListener(this);
		findViewById(R.id.mc_myservice_bbxx).setOnClickListener(this);
		findViewById(R.id.back_image).setOnClickListener(this);
		findViewById(R.id.mc_myservice_add_bbxx_ll).setOnClickListener(this);
		findViewById(R.id.my_follow).setOnClickListener(this);
		// With no logged-in user, the name and image keep their layout defaults.
		if (userInfo != null) {
			userName.setText(userInfo.getLoginPhone());
			ImageLoader.loadImage(context,userInfo.getHeadImg(), headImage, R.drawable.userimg_default);
		}
		babyListView = (ListViewForScrollView) findViewById(R.id.baby_msg_listview);// 孩子的信息

		sendMsgToggle = (ToggleButton) findViewById(R.id.setting_btn_sendmsg);
		alertToggle = (ToggleButton) findViewById(R.id.setting_btn_tssz);

		// 默认为开启
		sendMsgToggle.setChecked(true);
		alertToggle.setChecked(true);

		// 查询推送消息设置
		PushSettingApi.getInstance().getPushSet(new HttpCallback() {
			@Override
			public void onSuccess(Object o) {
				// On a null response the toggles stay on and pushsets stays null.
				if (o == null) {
					return;
				}
				RstPushsets result = (RstPushsets) o;
				pushsets = result.getData();
				if (pushsets == null) {
					return;
				}
				// If several entries share a type, the last one decides the toggle's state.
				int len = pushsets.size();
				for (int i = 0; i < len; i++) {
					if (pushsets.get(i).getBusinessType() == 5) {
						hasPushset = true;
						// This runs after the listeners are attached. If the fetched value differs
						// from the toggle's current state, the listener fires and sends the list
						// back.
						sendMsgToggle.setChecked(pushsets.get(i).isEnabled());
					}
					if (pushsets.get(i).getBusinessType() == 6) {
						hasPushset = true;
						alertToggle.setChecked(pushsets.get(i).isEnabled());
					}
				}

				// Example: the server returns an empty list. Two enabled entries, for types 5 and
				// 6, are added locally and the toggles stay on. Nothing is sent until a toggle
				// changes.
				if (!hasPushset) {
					for (int i = 0; i < businessTypes.length; i++) {
						RstPushset newSetting = new RstPushset();
						newSetting.setEnabled(true);
						newSetting.setBusinessType(businessTypes[i]);
						pushsets.add(newSetting);
					}
				}
			}

			@Override
			public void onStart() {
				loadingView.startLoading();
			}

			@Override
			public void onFinish() {
				loadingView.stopLoading();
			}

			@Override
			public void onFailure(int errorNo, String strMsg, Throwable throwable) {
				showToast(strMsg);
				// onFinish is called here so the loading view stops after a failure.
				onFinish();
			}
		});

		sendMsgToggle.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// A change made before the fetch finishes, or after it fails, only alters the
				// button.
				if (pushsets == null) {
					return;
				}
				int len = pushsets.size();
				for (int i = 0; i < len; i++) {
					switch (pushsets.get(i).getBusinessType()) {
					case 5:
						pushsets.get(i).setEnabled(isChecked);
						break;
					}
				}
				// The whole list is sent, so the other type's current value goes with it.
				PushSettingApi.getInstance().updatePushSet(pushsets, false, new HttpCallback() {
					@Override
					public void onSuccess(Object o) {
						// Tags come from the same list that the server just accepted.
						PushNotifier.getInstance().updatePushTags(pushsets);
					}

					@Override
					public void onStart() {
						loadingView.startLoading();
					}

					@Override
					public void onFinish() {
						loadingView.stopLoading();
					}

					@Override
					public void onFailure(int errorNo, String strMsg, Throwable throwable) {
						// No message is shown here. The toggle and the list keep the new value
						// even though the server kept the old one.
						loadingView.stopLoading();
					}
				});
			}
		});
		// Mirrors the listener above, but for type 6.
		alertToggle.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (pushsets == null) {
					return;
				}
				int len = pushsets.size();
				for (int i = 0; i < len; i++) {
					switch (pushsets.get(i).getBusinessType()) {
					case 6:
						pushsets.get(i).setEnabled(isChecked);
						break;
					}
				}
				PushSettingApi.getInstance().updatePushSet(pushsets, false, new HttpCallback() {
					@Override
					public void onSuccess(Object o) {
						PushNotifier.getInstance().updatePushTags(pushsets);
					}

					@Override
					public void onStart() {
						loadingView.startLoading();
					}

					@Override
					public void onFinish() {
						loadingView.stopLoading();
					}

					@Override
					public void onFailure(int errorNo, String strMsg, Throwable throwable) {
						loadingView.stopLoading();
					}
				});
			}
		});

		loadChildren();
	}

	/**
	 * 加载我的孩子
	 */
	private void loadChildren() {
		// With no user, no request is made and any adapter already set stays in place.
		if (userInfo == null) {
			return;
		}
		CommunityRepository communityRepository = CommunityRepository.getInstance();
		// The request uses getName, not the login phone shown in the header.
		String userName = userInfo.getName();
		HttpCallback httpcallback = new HttpCallback() {
			@Override
			public void onSuccess(Object o) {
				MstJsonResp resp = (MstJsonResp) o;
				// Each successful load replaces the adapter with a new one built from the response
				// data.
				List list = (List) resp.getData();
				childAdapter = new BabyMsgAdapter(MedicineCommunityMyService.this, list);
				babyListView.setAdapter(childAdapter);
			}

			@Override
			public void onStart() {
				loadingView.startLoading();
			};

			@Override
			public void onFinish() {
				loadingView.stopLoading();
			};

		};
		communityRepository.invokeDoFindChild(userName, httpcallback);
	}


	@Override
	public void onClick(View view) {
		Intent intent = null;
		boolean loginOpened = false;
		switch (view.getId()) {
		case R.id.mc_ms_wdxx_ll:// 我的消息
			intent = new Intent(this, MedicineCommunityMyServiceMsg.class);
			startActivity(intent);
			break;
		case R.id.my_follow:// 我的关注
			intent = new Intent(this, FollowActivity.class);
			startActivity(intent);
			break;
		case R.id.back_image:
			finish();
			break;
			// 添加孩子的信息
		case R.id.mc_myservice_add_bbxx_ll:
			intent = new Intent(this, MedicineCommunityMyServiceBBxx.class);
			intent.putExtra("from_add_baby", false);
			// Request code 200, although onActivityResult does not check it.
			startActivityForResult(intent, 200);
			break;
		case R.id.user_name:
		case R.id.head_image:
			// This checks the live user rather than the field cached in onCreate, so a login made
			// after this screen opened counts.
			if (MyApplication.getUserInfo() == null) {
				loginOpened = true;
				intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
			}
			// loginOpened is true only when the login screen was just opened. In that case no profile
			// screen is shown.
			if (!loginOpened) {
				RstMstUserInfo userInfo = MyApplication.getUserInfo();
				String realName = userInfo.getRealName();
				String idcardType = userInfo.getIdcardType();
				String idcardNum = userInfo.getIdcardNum();
				// If any of the three fields is empty, the incomplete-profile screen opens.
				// Example: realName set but idcardNum empty leads to UserInfoHomeActivity.
				if (TextUtils.isEmpty(realName) || TextUtils.isEmpty(idcardType) || TextUtils.isEmpty(idcardNum)) {
					// 个人信息不完整
					intent = new Intent(this, UserInfoHomeActivity.class);
					startActivity(intent);
				} else {
					intent = new Intent(this, UserInfoHomeDetailActivity.class);
					startActivity(intent);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads after every result, whatever the request or result code, so returning from the
		// add-child screen refreshes the list.
		loadChildren();
	}

}

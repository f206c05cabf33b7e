/*
 * Shows and edits push-notification preferences as checkboxes. On create it fetches the push
 * settings through PushSettingApi, keeps the returned list in pushSets, and ticks the boxes for
 * business types 1 to 4. Each toggle changes the matching entries in that shared list and sends
 * the whole list back. On success, push tags are refreshed through PushNotifier; on failure, both
 * the entry and the box are restored.
 */
package com.lanlelio.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ScrollView;

import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.imp.model.setting.PushNotifier;
import com.lanlelio.imp.model.setting.PushSettingApi;
import com.lanlelio.imp.model.setting.RstPushset;
import com.lanlelio.imp.model.setting.RstPushsets;
import com.lanlelio.util.ConnectivityUtil;
import com.lanlelio.view.UIBackView;

import java.util.List;

public class SettingPushActivity extends BaseActivity implements
		CompoundButton.OnCheckedChangeListener {

	CheckBox eduCheck;
	CheckBox venueCheck;
	CheckBox defenseCheck;
	private CheckBox newsCheck;
	private CheckBox medicCheck;
	private CheckBox shareCheck;
	CheckBox snapCheck;

	/**
	 * Null until a fetch succeeds with data; onCheckedChanged rejects toggles while it is null.
	 */
	List<RstPushset> pushSets;

	private UIBackView backView;
	ScrollView scrollView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_push_setting);
		backView = (UIBackView) findViewById(R.id.back);
		backView.setAddActivty(this);
		backView.setTitleText("消息通知设置");

		// Listeners are attached before the fetch, so any setChecked in onSuccess that changes a
		// box's state also runs onCheckedChanged.
		newsCheck = (CheckBox) findViewById(R.id.cb_news);
		newsCheck.setOnCheckedChangeListener(this);

		eduCheck = (CheckBox) findViewById(R.id.cb_edu);
		eduCheck.setOnCheckedChangeListener(this);

		venueCheck = (CheckBox) findViewById(R.id.cb_venue);
		venueCheck.setOnCheckedChangeListener(this);

		defenseCheck = (CheckBox) findViewById(R.id.cb_defense);
		defenseCheck.setOnCheckedChangeListener(this);

		medicCheck = (CheckBox) findViewById(R.id.cb_medic);
		medicCheck.setOnCheckedChangeListener(this);

		shareCheck = (CheckBox) findViewById(R.id.cb_share);
		shareCheck.setOnCheckedChangeListener(this);

		snapCheck = (CheckBox) findViewById(R.id.cb_snap);
		snapCheck.setOnCheckedChangeListener(this);

		scrollView = (ScrollView) findViewById(R.id.sv_setting);
		PushSettingApi.getInstance().getPushSet(new HttpCallback<RstPushsets>() {

			@Override
			public void onSuccess(RstPushsets rstPushsets) {
				// A null response leaves the scroll view as laid out; a response with null data
				// hides it.
				if (rstPushsets != null) {
					pushSets = rstPushsets.getData();
					if (pushSets != null) {
						scrollView.setVisibility(View.VISIBLE);
						for (int i = 0; i < pushSets.size(); i++) {
							boolean enabled = pushSets.get(i).isEnabled();
	                    /*
	                     * 1教育信息
	                     * 2体育信息
	                     * 3国防信息
	                     * 4摄影停车
	                     * */
							switch (pushSets.get(i).getBusinessType()) {
								// Only types 1 to 4 map to boxes. The news, medic and share boxes
								// are not set from the server here, and other types are ignored.
								case 1:
									eduCheck.setChecked(enabled);
									break;
								case 2:
									venueCheck.setChecked(enabled);
									break;
								case 3:
									defenseCheck.setChecked(enabled);
									break;
								case 4:
									snapCheck.setChecked(enabled);
									break;

							}

						}
					} else {
						scrollView.setVisibility(View.GONE);
					}
				}

			}

			@Override
			public void onStart() {
				super.onStart();
				loadingView.show();
			}

			@Override
			public void onFailure(int errorNo, String strMsg, Throwable t) {
				// Calls onFinish directly, so the loading view is hidden before the toast.
				onFinish();
				showToast(strMsg);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				loadingView.hide();
			}

		});

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
		// A rejected toggle is undone with the listener removed, so the revert does not re-enter
		// this method.
		if (!ConnectivityUtil.isNetworkAvailable(getApplicationContext())
				|| pushSets == null) {
			showToast("设置失败！");
			CheckBox cb = (CheckBox) findViewById(buttonView.getId());
			cb.setOnCheckedChangeListener(null);
			cb.setChecked(!isChecked);
			cb.setOnCheckedChangeListener(this);
			return;
		}
		int which_box = 0;
		// Box ids map to business types. Any other box, such as news, medic or share, returns
		// without a request.
		switch (buttonView.getId()) {
			case R.id.cb_edu:
				which_box = 1;
				break;
			case R.id.cb_venue:
				which_box = 2;
				break;
			case R.id.cb_defense:
				which_box = 3;
				break;
			case R.id.cb_snap:
				which_box = 4;
				break;
			default:
				which_box = -1;
		}
		if (which_box == -1)
			return;

		// With 0 or 2 entries, five enabled entries of types 0 to 4 are appended first. Example:
		// an empty list becomes five entries, and turning cb_venue off then sets the type 2 entry
		// to false.
		if (pushSets.size() == 0 || pushSets.size() == 2) {
			for (int i = 0; i < 5; i++) {
				RstPushset pushset = new RstPushset();
				pushset.setEnabled(true);
				pushset.setBusinessType(i);
				pushSets.add(pushset);
			}
		}

		// Holds the opposite of the new state when no entry matches. Every entry of the matching
		// type is updated, and the previous value of the last match is the one kept.
		boolean wasEnabled = !isChecked;
		if (pushSets == null) {
			return;
		}else{
			for(int i = 0; i<pushSets.size(); i++) {
				if (pushSets.get(i).getBusinessType() == which_box) {
					wasEnabled = pushSets.get(i).isEnabled();
					pushSets.get(i).setEnabled(isChecked);
				}
			}
		}

		// Final copies let the failure callback restore this type and this box.
		final int changedType = which_box;
		final boolean savedEnabled = wasEnabled;
		final CompoundButton changedBox = buttonView;
		PushSettingApi.getInstance().updatePushSet(pushSets, false,
				new HttpCallback<MstJsonResp<String>>() {

					@Override
					public void onSuccess(MstJsonResp<String> o) {
						PushNotifier.getInstance().updatePushTags(pushSets);
					}

					@Override
					public void onStart() {
						loadingView.show();
					}

					@Override
					public void onFailure(int errorNo, String strMsg, Throwable t) {
						loadingView.hide();
						for (RstPushset pushset : pushSets) {
							if (pushset.getBusinessType() == changedType) {
								pushset.setEnabled(savedEnabled);
							}
						}
						// The listener is detached while restoring, so the revert does not start
						// another update.
						changedBox.setOnCheckedChangeListener(null);
						changedBox.setChecked(savedEnabled);
						changedBox.setOnCheckedChangeListener(SettingPushActivity.this);
						showToast("设置失败！");
					}

					@Override
					public void onFinish() {
						loadingView.hide();
					}
				});
	}

}

/*
 * A fragment with one checkbox that shows, and lets the user change, whether the volunteer accepts
 * all push messages. onCreateView loads the current setting from the server. The checkbox listener
 * is attached only after that load succeeds, so later user changes are saved back through
 * savePushset. A failed load shows the failure layout, and onRetry repeats the load.
 */
package com.lanlelio.activity.volunteer;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.Toast;

import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.activity.base.BaseFragment;
import com.lanlelio.imp.model.vol.RstVolPushset;
import com.lanlelio.imp.model.vol.VolActivityService;
import com.lanlelio.util.ConnectivityUtil;
import com.lanlelio.view.LoadingDialog;

public class VolAdminNoticePush extends BaseFragment implements OnCheckedChangeListener{
	private CheckBox noticeCheckBox;
	private Activity activity;
	private RstVolPushset pushSet;
	boolean forceRefresh = false;
	private boolean initialized;
	
	@Override
	protected final void loadData() {
		// Clears initialized only when a refresh is forced, or when the fragment is already
		// initialized and visible. It starts no request itself.
		if (forceRefresh || (initialized && visible)) {
			initialized = false;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		activity = getActivity();
		loadingView = new LoadingDialog(activity);
		View view = inflater.inflate(R.layout.admin_vol_my_notice_push, container, false);
		initFailureLayout(view);
		noticeCheckBox = (CheckBox) view.findViewById(R.id.activites_notice_ck);
		// A fresh settings object; only its acceptAllMsg is filled in before each save.
		pushSet = new RstVolPushset();
		loadData();
		loadPushSettings();
		// Set after the first load is requested, so the reset in loadData applies only to later
		// calls.
		initialized = true;
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}
	
	@Override
	protected final void onRetry() {
		super.onRetry();
		loadPushSettings();
	}

	private void loadPushSettings() {
		HttpCallback loadPushSetCallBack = new HttpCallback() {
			@Override
			public void onSuccess(Object content) {
				MstJsonResp resp = (MstJsonResp) content;
				hideFailure();
				// The box is cleared when "0" ends with the returned acceptAllMsg, as it does for
				// "0". It is ticked for values such as "1".
				if ("0".endsWith(((RstVolPushset)resp.getData()).getAcceptAllMsg())) {
					noticeCheckBox.setChecked(false);
				} else {
					noticeCheckBox.setChecked(true);
				}
				// The listener is attached after setChecked so that applying the server value does
				// not save it straight back.
				noticeCheckBox.setOnCheckedChangeListener(VolAdminNoticePush.this);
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
			public void onFailure(int errorNo, String strMsg, Throwable t) {
				showFailure();
			}
		};
		VolActivityService.getInstance().loadPushset(loadPushSetCallBack);

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
		// Without a network the change is not sent. The failure layout and a toast are shown
		// instead.
		if (!ConnectivityUtil.isNetworkAvailable(activity)) {
			showFailure();
			Toast.makeText(activity, "设置失败！", Toast.LENGTH_SHORT).show();
		} else {
			hideFailure();
			// A ticked box maps to "1" and a cleared box to "0".
			pushSet.setAcceptAllMsg(checked ? "1" : "0");
			HttpCallback saveSetCallBack = new HttpCallback() {

				@Override
				public void onSuccess(Object content) {
					Toast.makeText(activity, "设置成功", Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onStart() {
					loadingView.show();
				}

				@Override
				public void onFinish() {
					loadingView.dismiss();
				}

				@Override
				public void onFailure(int errorNo, String strMsg, Throwable t) {
					Toast.makeText(activity, "设置失败", Toast.LENGTH_SHORT).show();
					loadingView.dismiss();
				}
			};
			VolActivityService.getInstance().savePushset(pushSet, saveSetCallBack);
		}
	}
}

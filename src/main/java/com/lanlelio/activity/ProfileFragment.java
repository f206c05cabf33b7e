/*
 * Builds the personal-centre screen with login state, avatar, badges and a grid of shortcuts. It
 * is bound through a layout binding. refreshUserInfo pulls the current user from MyApplication and
 * prefs into the binding. checkUserFeedback asks the server whether feedback exists and caches the
 * answer in hasFeedback, which later refreshes reuse. Most shortcuts first go through
 * redirectIfNotLoggedIn, which opens the login screen instead when there is no user. The binding
 * exists only after onCreateView, so refreshUserInfo and the feedback callback both depend on the
 * view having been created.
 */
package com.lanlelio.activity;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstStringJsonResp;
import com.lanlelio.activity.base.BaseFragment;
import com.lanlelio.activity.medicine.MedicineMyRegister;
import com.lanlelio.activity.mst.AccountManagerActivity;
import com.lanlelio.activity.mst.LoginActivity;
import com.lanlelio.activity.mst.LuckdrawWebActivity;
import com.lanlelio.activity.mst.UserInfoHomeDetailActivity;
import com.lanlelio.activity.mst.VersionActivity;
import com.lanlelio.activity.news.NewsMyCollection;
import com.lanlelio.activity.news.NoticeMessageActivity;
import com.lanlelio.activity.setting.SettingActivity;
import com.lanlelio.activity.snapshot.SnapshotUserHomeActivity;
import com.lanlelio.application.MyApplication;
import com.lanlelio.config.ServerConfig;
import com.lanlelio.imp.model.mst.RstMstUserInfo;
import com.lanlelio.imp.model.mst.UserApi;
import com.lanlelio.imp.model.news.MessageStore;
import com.lanlelio.util.ImageLoader;
import com.lanlelio.util.PrefsCache;
import com.lanlelio.view.LoadingDialog;
import com.lanlelio.widget.ContactsNewDialog;
import com.lanviza.util.NextAcitivityUtils;

import java.util.HashMap;

public class ProfileFragment extends BaseFragment {

	protected LoadingDialog loadingDialog;

	Activity attachedActivity;
	// 是否有通过意见
	private boolean hasFeedback = false;

	@Override
	public void onAttach(Activity activity) {
		// The activity is kept for starting screens and building dialogs, and the loading dialog
		// is created against it.
		attachedActivity = activity;
		loadingDialog = new LoadingDialog(activity);
		super.onAttach(activity);
	}

	@Override
	protected final void loadData() {
	}

	private HomeProfileFragmentBinding binding;

	/**
	 * Fires when a show/hide transaction reveals the fragment again, so the feedback flag is
	 * refetched then as well as in onResume.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		if (!hidden) {
			checkUserFeedback();
		}
	};

	private void checkUserFeedback() {
		// Skipped when logged out, because the request needs the user's token.
		if (MyApplication.getUserInfo() != null) {
			UserApi userApi = UserApi.getInstance();
			HttpCallback callback = new HttpCallback<MstStringJsonResp>() {

				@Override
				public void onSuccess(MstStringJsonResp resp) {
					// Only a data value of exactly "1" counts as having feedback; any other value
					// or null sets the flag back to false.
					hasFeedback = "1".equals(resp.getData());
					binding.setShowHeadImage(hasFeedback);
				}

			};
			String url = ServerConfig.clientUrl + "checkUserFeedback.do";
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("token", MyApplication.getUserInfo().getToken());
			userApi.httpClient.post(url, params, callback);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated before refreshUserInfo, since that method writes straight into the binding.
		binding = DataBindingUtil.inflate(inflater,
				R.layout.home_profile_fragment2, container, false);
		refreshUserInfo();
		return binding.getRoot();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The refresh runs here as well as in onCreateView, so changes made on screens opened from
		// this one, such as login, show up on return.
		refreshUserInfo();
		checkUserFeedback();
	}

	public void onClickHandler(View view) {
		Intent intent;
		switch (view.getId()) {
		// The avatar and the header group do the same thing: send a logged-out user to login,
		// otherwise open account management.
		case R.id.head_image:
			// 跳转登陆
			if (!redirectIfNotLoggedIn()) {
				attachedActivity.startActivity(new Intent(attachedActivity,
						AccountManagerActivity.class));
			}
			break;
		case R.id.head_group_view:
			// 跳转登陆
			if (!redirectIfNotLoggedIn()) {
				attachedActivity.startActivity(new Intent(attachedActivity,
						AccountManagerActivity.class));
			}
			break;
		case R.id.message:
			intent = new Intent(attachedActivity, NoticeMessageActivity.class);
			intent.putExtra("com.lanlelio.activity.SHOW_DEFAULT_FRAGMENT", 1);
			// Started through the fragment, so the result comes back to this fragment's
			// onActivityResult; the login case below uses the activity, so its result goes to the
			// activity.
			startActivityForResult(intent, 1);
			break;
		case R.id.share_btn_new:
			intent = new Intent(attachedActivity, ShareToOtherActivity.class);
			attachedActivity.startActivity(intent);
			break;
		case R.id.user_login:
			intent = new Intent();
			intent.setClass(attachedActivity, LoginActivity.class);
			attachedActivity.startActivityForResult(intent, 1);
			break;
		case R.id.snopshot_layout:
			intent = new Intent(attachedActivity, SnapshotActivity.class);
			attachedActivity.startActivity(intent);
			break;
		case R.id.user_about_layout:
			intent = new Intent(attachedActivity, LuckdrawWebActivity.class);
			intent.putExtra("url", ServerConfig.aboutUsUrl);
			intent.putExtra("title", "关于我们");
			attachedActivity.startActivity(intent);
			break;
		case R.id.user_collect_layout:
			if (!redirectIfNotLoggedIn()) {
				attachedActivity.startActivity(new Intent(attachedActivity,
						NewsMyCollection.class));
			}
			break;
		case R.id.user_register_layout:
			if (!redirectIfNotLoggedIn()) {
				RstMstUserInfo userInfo = MyApplication.getUserInfo();
				// A null user counts as complete, but redirectIfNotLoggedIn has already ruled that
				// out here. For example, a real name is set but the id card type is empty, so the
				// result is false and the verification dialog appears instead of the registration
				// list.
				boolean isComplete = userInfo == null
						|| (!TextUtils.isEmpty(userInfo.getRealName())
						&& !TextUtils.isEmpty(userInfo.getIdcardType())
						&& !TextUtils.isEmpty(userInfo.getIdcardNum()));
				if (isComplete) {
					attachedActivity.startActivity(new Intent(attachedActivity,
							MedicineMyRegister.class));
				} else {
					final Intent detailIntent = new Intent(attachedActivity, UserInfoHomeDetailActivity.class);
					String content = getActivity().getResources()
							.getString(R.string.realname_check_tips);
					String callText = getActivity().getResources().getString(
							R.string.checkname);
					final ContactsNewDialog mDialog = new ContactsNewDialog(
							getActivity());
					mDialog.show();
					mDialog.setTitleText("提示");
					mDialog.setContentText(content);
					mDialog.setCallText(callText);
					mDialog.setCancelText("取消");
					
					// Touching outside will not close the dialog, so it closes only through its
					// buttons.
					mDialog.setCanceledOnTouchOutside(false);
					
					mDialog.callListener = new ContactsNewDialog.OnCallClickListener() {
						@Override
						public void onCall() {
							attachedActivity.startActivity(detailIntent);
						}
					};

					mDialog.cancelListener = new ContactsNewDialog.OnCancelClickListener() {
						@Override
						public void onCancel() {
							mDialog.dismiss();
						}
					};
				}

			}
			break;
		case R.id.user_declare:
			if (!redirectIfNotLoggedIn()) {
				NextAcitivityUtils.skipBSDT(4, attachedActivity);
			}
			break;
		case R.id.user_activity_layout:
			if (!redirectIfNotLoggedIn()) {
				NextAcitivityUtils.skipBSDT(6, attachedActivity);
			}
			break;
		case R.id.user_snopshot_layout:
			if (!redirectIfNotLoggedIn()) {
				// Opens the user's own snapshot list: the "who" extra is "shot" and showAll is
				// false.
				Intent i = new Intent(attachedActivity, SnapshotUserHomeActivity.class)
						.putExtra("who", "shot").putExtra("showAll", false);
				attachedActivity.startActivity(i);
			}
			break;
		case R.id.user_version_layout:
			intent = new Intent(attachedActivity, VersionActivity.class);
			attachedActivity.startActivity(intent);
			break;

		case R.id.user_stting_layout:
			Intent i = new Intent(getActivity(), SettingActivity.class);
			i.putExtra("com.lanlelio.activity.setting.TITLE_KEY", "设置");
			i.putExtra("com.lanlelio.activity.setting.FROM_KEY", 2);
			// The title and origin code are passed under the settings package's extra keys.
			startActivity(i);
			break;
		}
	};

	/**
	 * 重定向到登陆页面，如果未登陆
	 * 
	 * @return true 重定向 false 有登陆
	 */
	private boolean redirectIfNotLoggedIn() {
		// Uses the fragment's startActivity, and returns true so the caller skips its own
		// navigation.
		if (MyApplication.getUserInfo() == null) {
			startActivity(new Intent(attachedActivity, LoginActivity.class));
			return true;
		}
		return false;
	}

	/**
	 * A null user drives the logged-out state: loggedIn is false and the default avatar image is
	 * used.
	 */
	public final void refreshUserInfo() {
		RstMstUserInfo user = MyApplication.getUserInfo();

		binding.profileHead.setUser(user);
		binding.profileHead.setLoggedIn(user != null);

		// The badge shows only when the stored "hasNewVersion" preference is exactly "Y".
		if ("Y".equals(PrefsCache.getString(attachedActivity, "hasNewVersion"))) {
			binding.setShowBadge(true);
		} else {
			binding.setShowBadge(false);
		}
		MessageStore.getInstance();
		// The dot is cleared on every refresh whatever the message state.
		binding.profileHead.setShowDot(false);

		binding.setShowHeadImage(hasFeedback);

		if (user != null) {
			// While the image loads, and when it fails, userimg_default stands in for the user's
			// head image.
			ImageLoader
					.loadImage(this, user.getHeadImg(),
							binding.profileHead.headImage, R.drawable.userimg_default);
		} else {
			binding.profileHead.headImage.setImageResource(R.drawable.userimg_default);
		}

	}

}

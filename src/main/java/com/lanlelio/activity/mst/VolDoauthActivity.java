/*
 * Lists the volunteer accounts bound under one fixed key and lets the user bind a new one, up to
 * two, or unbind one. The accounts list is loaded from UserManager in onCreate and then kept in
 * step by hand. A successful bind saves the account and adds it to the list. A successful unbind
 * removes it from the list and from storage. After each change DoauthAdapter is notified and the
 * screen switches between the login panel and the bound-list panel.
 */
package com.lanlelio.activity.mst;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.UserManager;
import com.lanlelio.imp.model.mst.RstMstAccount;
import com.lanlelio.imp.model.mst.UserApi;
import com.lanlelio.view.UIBackView;

import java.util.ArrayList;
import java.util.List;

/**
 * 义工登录
 */
public class VolDoauthActivity extends BaseActivity implements View.OnClickListener
{
	UIBackView backView;
	EditText volNameEdit;
	EditText volPwdEdit;
	Button loginButton;
	Button addDoauthButton;
	LinearLayout loginLayout;
	LinearLayout doauthLayout;
	ListView doauthListView;
	DoauthAdapter adapter;
	Context baseContext;
	
	/**
	 * Shared by the activity and DoauthAdapter, which reads it directly, so every change must be
	 * followed by notifyDataSetChanged; onCreate replaces this empty list with the stored one.
	 */
	List<RstMstAccount> accounts = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mst_vol_login);
		
		accounts = UserManager.getInstance().getAccountsByKey("7EA662CDE7C48E");
		baseContext = getBaseContext();
		backView = (UIBackView) this.findViewById(R.id.back);
		backView.setAddActivty(VolDoauthActivity.this);
		backView.setTitleText("绑定义工账号");

		volNameEdit = (EditText)findViewById(R.id.mst_vol_name);
		volPwdEdit = (EditText)findViewById(R.id.mst_vol_pwd);
		
		loginButton = (Button)findViewById(R.id.mst_vol_login);
		loginButton.setOnClickListener(this);
		
		addDoauthButton = (Button)findViewById(R.id.mst_vol_add_doauth);
		addDoauthButton.setOnClickListener(this);
		
		loginLayout = (LinearLayout)findViewById(R.id.loginLayout);
		doauthLayout = (LinearLayout)findViewById(R.id.doauthLayout);
		
		doauthListView = (ListView)findViewById(R.id.doauthListView);
		adapter = new DoauthAdapter();
		doauthListView.setAdapter(adapter);
		
		// The size picks the starting panel: none shows the login form, one shows the list with
		// the add button, and two also hides add. Any other size matches no case and keeps the
		// layout's own visibility.
		switch(this.accounts.size()) {
		case 0:
			loginLayout.setVisibility(View.VISIBLE);
			doauthLayout.setVisibility(View.GONE);
			break;
		case 1:
			loginLayout.setVisibility(View.GONE);
			doauthLayout.setVisibility(View.VISIBLE);
			break;
		case 2:
			loginLayout.setVisibility(View.GONE);
			doauthLayout.setVisibility(View.VISIBLE);
			addDoauthButton.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()) {
		case R.id.mst_vol_login:
			final String volName = volNameEdit.getText().toString();
			final String volPwd = volPwdEdit.getText().toString();
			if(TextUtils.isEmpty(volName)) {
				showToast("请输入义工编号");
			} else if(TextUtils.isEmpty(volPwd)) {
				showToast("请输入密码");
			} else {
				// 已经有帐号，判断已登录用户与新登录的用户角色是否相同
				boolean sameRole = false;
				// The role is compared only when exactly one account is bound. Two names count as
				// the same role when isValidBaCode gives the same answer for both, for example
				// both valid, and the bind is then refused. With no bound account sameRole stays
				// false and the bind proceeds.
				if(this.accounts.size() == 1) {
					String foundBaCode = accounts.get(0).getUserName();
					boolean foundUserNameValid = UserManager.getInstance().isValidBaCode(foundBaCode);
					boolean newUserNameValid = UserManager.getInstance().isValidBaCode(volName);
					sameRole = (foundUserNameValid == newUserNameValid);
				}
				if(sameRole) {
					showToast("不能绑定相同的两个角色");
				} else {
					// The bind uses the same key as the lookup in onCreate, and the account is
					// stored locally, with its password, only after the server accepts it.
					UserApi.getInstance().bindThirdAccount(volName, "7EA662CDE7C48E", volPwd, new HttpCallback() {
						@Override
						public void onSuccess(Object o) {
							volNameEdit.setText("");
							volPwdEdit.setText("");
							RstMstAccount rstMstAccount = new RstMstAccount();
							rstMstAccount.setUserName(volName);
							rstMstAccount.setUserPassword(volPwd);
							rstMstAccount.setKeyStr("7EA662CDE7C48E");
							UserManager.getInstance().saveAccount(rstMstAccount);
							// The new name becomes the last user name, which the unbind path
							// checks later.
							MyApplication.saveLastUserName(volName);
							accounts.add(rstMstAccount);
							adapter.notifyDataSetChanged();
							loginLayout.setVisibility(View.GONE);
							doauthLayout.setVisibility(View.VISIBLE);
							// Reaching two accounts hides the add button and clears the stored
							// volunteer access token.
							if(accounts.size() == 2) {
								addDoauthButton.setVisibility(View.GONE);
								UserManager.getInstance().saveVolAccessToken("");
							}
						}
						@Override
						public void onStart() {
							loadingView.show();
							}
						@Override
						public void onFinish() {
							loadingView.dismiss();
							}
					});
				}
			}
			break;
		case R.id.mst_vol_add_doauth:
			loginLayout.setVisibility(View.VISIBLE);
			doauthLayout.setVisibility(View.GONE);
			break;
		}
	}
	/**
	 * Caches a row's views so that recycled rows skip findViewById.
	 */
	public final class ViewHolder{
		public TextView numText;
		public Button delButton;
	}
	
	final class DoauthAdapter extends BaseAdapter {
		@Override
		public final int getCount() {
			return accounts.size();
		}
		
		/**
		 * getItem returns null and getItemId returns 0; getView looks rows up in accounts by
		 * position instead.
		 */
		@Override
		public final Object getItem(int position) {
			return null;
		}
		
		@Override
		public final long getItemId(int p) {
			return 0L;
		}
		
		@Override
		public final View getView(final int position, View v, ViewGroup parent) {
			ViewHolder vh;
			if (v == null) {
				vh = new ViewHolder();
				v = View.inflate(baseContext, R.layout.mst_doauth_item1, null);
				vh.numText = (TextView)v.findViewById(R.id.doauth_vol_num);
				vh.delButton = (Button)v.findViewById(R.id.mst_del_doauth);
				v.setTag(vh);
			} else {
				vh = (ViewHolder) v.getTag();
			}
			final RstMstAccount account = accounts.get(position);
			vh.numText.setText("义工账号:" + account.getUserName());
			// A fresh listener is set every time the row is bound, so a recycled row unbinds the
			// account it currently shows.
			vh.delButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					UserApi.getInstance().unbindThirdAccount("7EA662CDE7C48E",account.getUserName(),new HttpCallback() {
						@Override
						public void onSuccess(Object o) {
							// Local cleanup runs only if the account was still in the list, so a
							// second success for the same row changes nothing. If it was the last
							// user name, that name and the access token are both cleared.
							if(accounts.remove(account)) {
								UserManager.getInstance().removeAccount(account);
								if(MyApplication.getLastUserName().equals(account.getUserName())) {
									MyApplication.saveLastUserName("");
									UserManager.getInstance().saveVolAccessToken("");
								}
							}
							adapter.notifyDataSetChanged();
							// Below two accounts the add button returns; the panels are not
							// switched even when the list becomes empty.
							if(accounts.size() < 2) {
								addDoauthButton.setVisibility(View.VISIBLE);
							}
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
						public void onFailure(int code, String msg, Throwable throwable) {
							// Shows the server's message if there is one, otherwise a default
							// failure text.
							showToast(TextUtils.isEmpty(msg) ? "解绑失败" : msg);
						}
					});
				}
			});
			return v;
		}
	}
}

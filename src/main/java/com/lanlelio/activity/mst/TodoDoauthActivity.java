/*
 * Lets the user bind and unbind online-service accounts stored under one fixed platform key.
 * onCreate loads the saved accounts for that key into the shared accounts list, then shows either
 * the login form (loginLayout) or the bound-account list (doauthLayout). A successful bind request
 * in onClick saves the new account, appends it to the list and refreshes the adapter.
 * AccountAdapter renders the same list with a delete button per row. A successful unbind removes
 * that entry from both the list and local storage. Every change to accounts is followed by
 * notifyDataSetChanged so the ListView stays in step.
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
import com.lanlelio.imp.UserManager;
import com.lanlelio.imp.model.mst.RstMstAccount;
import com.lanlelio.imp.model.mst.UserApi;
import com.lanlelio.view.UIBackView;

import java.util.ArrayList;
import java.util.List;

/**
 * 网上办事绑定界面
 *
 * */
public class TodoDoauthActivity extends BaseActivity implements View.OnClickListener{
	
	UIBackView backView;
	EditText accountEdit;
	EditText passwordEdit;
	Button loginButton;
	Button addButton;
	LinearLayout loginLayout;
	LinearLayout doauthLayout;
	ListView doauthListView;
	Context baseContext;
	AccountAdapter adapter;
	/**
	 * Backing list for AccountAdapter, shared with the bind and unbind callbacks; onCreate
	 * replaces this initial empty list with the stored accounts, and later changes are made in
	 * place.
	 */
	List<RstMstAccount> accounts = new ArrayList<RstMstAccount>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mst_school_login);
		// Loaded before the adapter is attached and before the visibility switch, because getCount
		// and the layout choice below both read this list.
		accounts = UserManager.getInstance().getAccountsByKey("6EA762CDE7C49G");
		baseContext = this.getBaseContext();
		backView = (UIBackView) this.findViewById(R.id.back);
		backView.setAddActivty(this);
		backView.setTitleText("绑定网上办事账号");
		accountEdit = (EditText) this.findViewById(R.id.mst_read_name);
		accountEdit.setHint("网上办事账号");
		TextView tv = (TextView) this.findViewById(R.id.login_title_label);
		tv.setText("绑定网上办事账号");
		passwordEdit = (EditText) this.findViewById(R.id.mst_read_pwd);
		loginButton = (Button) this.findViewById(R.id.mst_vol_login);
		loginButton.setOnClickListener(this);
		addButton = (Button) this.findViewById(R.id.mst_vol_add_doauth);
		addButton.setText("+ 绑定网上办事账号");
		addButton.setOnClickListener(this);
		TextView descText = (TextView) findViewById(R.id.mst_login_desc);
		descText.setText("绑定网上办事账号，可以更便捷使用网上办事模块");
		loginLayout = (LinearLayout) this.findViewById(R.id.loginLayout);
		doauthLayout = (LinearLayout) this.findViewById(R.id.doauthLayout);
		doauthListView = (ListView) this.findViewById(R.id.doauthListView);
		adapter = new AccountAdapter();
		doauthListView.setAdapter(adapter);
		// Layout choice by account count: with 0 only the login form shows; with 1 the list shows
		// and the add button is hidden; any other count keeps the visibility declared in the
		// layout XML.
		switch (accounts.size()) {
		case 0:
			loginLayout.setVisibility(View.VISIBLE);
			doauthLayout.setVisibility(View.GONE);
			break;
		case 1:
			loginLayout.setVisibility(View.GONE);
			doauthLayout.setVisibility(View.VISIBLE);
			addButton.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mst_vol_login:
			final String username = accountEdit.getText().toString();
			final String password = passwordEdit.getText().toString();
			// Both fields must be non-empty; otherwise a toast is shown and no request is sent.
			if (TextUtils.isEmpty(username)) {
				showToast("请输入网上办事账号");
				return;
			}
			if (TextUtils.isEmpty(password)) {
				showToast("请输入密码");
				return;
			}
			// Uses the same key that onCreate passes to getAccountsByKey, so an account bound here
			// is listed again the next time the screen opens.
			UserApi.getInstance().bindThirdAccount(username, "6EA762CDE7C49G", password, new HttpCallback() {
				
				@Override
				public void onStart() {
					loadingView.show();
				}
				
				@Override
				public void onFinish() {
					loadingView.dismiss();
				}
				
				@Override
				public void onSuccess(Object obj) {
					// On success the inputs are cleared, and the account is rebuilt from the typed
					// values and the key. It is persisted, added to the shared list, and the view
					// switches to the list.
					accountEdit.setText("");
					passwordEdit.setText("");
					RstMstAccount account = new RstMstAccount();
					account.setUserName(username);
					account.setUserPassword(password);
					account.setKeyStr("6EA762CDE7C49G");
					UserManager.getInstance().saveAccount(account);
					accounts.add(account);
					adapter.notifyDataSetChanged();
					loginLayout.setVisibility(View.GONE);
					doauthLayout.setVisibility(View.VISIBLE);
					// When this is the first bound account (size went from 0 to 1), the add button
					// is hidden, matching the case 1 layout in onCreate.
					if(accounts.size() ==1){
						addButton.setVisibility(View.GONE);
					}
				}
			});
			break;
		case R.id.mst_vol_add_doauth:
			// Only swaps the form back into view; nothing is sent until the login button is
			// pressed.
			loginLayout.setVisibility(View.VISIBLE);
			doauthLayout.setVisibility(View.GONE);
			break;
		default:
			break;
		}		
	}
	
	/**
	 * Reads accounts directly by position; getItem returns null and getItemId returns 0, so
	 * callers must index the accounts list themselves.
	 */
	final class AccountAdapter extends BaseAdapter{
		
		@Override
		public int getCount() {
			return accounts.size();
		}
		
		@Override
		public Object getItem(int arg0) {
			return null;
		}
		
		@Override
		public long getItemId(int arg0) {
			return 0;
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup arg2) {
			final AccountViewHolder holder;
			// View-holder reuse: a row is inflated once and its views are cached in the tag, so
			// recycled rows skip inflation and findViewById.
			if(convertView == null){
				holder = new AccountViewHolder();
				convertView =  View.inflate(baseContext, R.layout.mst_doauth_item1, null);
				holder.numText = (TextView) convertView.findViewById(R.id.doauth_vol_num);
				holder.deleteButton = (Button) convertView.findViewById(R.id.mst_del_doauth);
				convertView.setTag(holder);
			} else {
				holder = (AccountViewHolder) convertView.getTag();
			}
			final RstMstAccount account = accounts.get(position);
			holder.numText.setText("网上办事账号:" + account.getUserName());
			// The listener is reset on every getView call, so a recycled row always unbinds the
			// account currently at its position, captured in the final account variable.
			holder.deleteButton.setOnClickListener(new View.OnClickListener() {
			
				@Override
				public void onClick(View v) {
					UserApi.getInstance().unbindThirdAccount("6EA762CDE7C49G", account.getUserName(), new HttpCallback() {
					
						@Override
						public void onStart() {
							loadingView.show();
						}
						
						@Override
						public void onFinish() {
							loadingView.dismiss();
						}
						
						@Override
						public void onSuccess(Object obj) {
							// The local store is touched only if the account was still in the
							// list, so a repeated unbind for the same entry does not remove it
							// twice.
							if(accounts.remove(account)){
								UserManager.getInstance().removeAccount(account);
							}
							adapter.notifyDataSetChanged();
							// Once the list is empty the add button reappears; the login form
							// stays hidden until that button is tapped.
							if(accounts.size() <= 0){
								addButton.setVisibility(View.VISIBLE);
							}
						}

						@Override
						public void onFailure(int statusCode, String message, final Throwable error) {
							TodoDoauthActivity.this.loadingView.dismiss();
							showToast(TextUtils.isEmpty(message) ? "解绑失败" : message);
						}
					});
				}
			});
			return convertView;
		}
	}
	
	public final class AccountViewHolder {
		public TextView numText;
		public Button deleteButton;
	}
}

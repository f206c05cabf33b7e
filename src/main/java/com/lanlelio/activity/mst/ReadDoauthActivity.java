/*
 * Lets the user bind reader card accounts under one fixed key string and lists the ones already
 * bound. onCreate loads the accounts stored for that key from UserManager into the accounts list
 * before initView runs, because initView picks which layout to show from the list's size. The
 * login button sends card number and password to bindThirdAccount; on success the account is saved
 * through UserManager, appended to the same list and the adapter refreshed. DoauthAdapter renders
 * that list, and each row's delete button unbinds the account on the server before removing it
 * from the list and from UserManager.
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
import com.lanlelio.imp.model.reading.ReadingApi;
import com.lanlelio.imp.model.reading.RstRLoingInfo;
import com.lanlelio.view.UIBackView;

import java.util.ArrayList;
import java.util.List;

public class ReadDoauthActivity extends BaseActivity implements View.OnClickListener {


    UIBackView backView;
    EditText nameInput;
    EditText pwdInput;
    Button loginButton;
    Button addButton;
    LinearLayout loginLayout;
    LinearLayout doauthLayout;
    ListView doauthListView;
    DoauthAdapter adapter;
    /**
     * Captured in onCreate; DoauthAdapter inflates every row with it.
     */
    Context baseContext;

    /**
     * Shared by the bind callback, the unbind callback and DoauthAdapter. onCreate replaces it
     * with what getAccountsByKey returns, so this initial empty list only stands until then.
     */
    List<RstMstAccount> accounts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mst_read_login);
        // Must run before initView, whose visibility switch reads accounts.size().
        accounts = UserManager.getInstance().getAccountsByKey("8FA662CDE7C48F");
        baseContext = getBaseContext();
        initView();
    }


    private void initView() {
        backView = (UIBackView) findViewById(R.id.back);
        backView.setAddActivty(this);
        backView.setTitleText("绑定读者证号");
        nameInput = (EditText) findViewById(R.id.mst_read_name);
        nameInput.setHint("读者证号");
        pwdInput = (EditText) findViewById(R.id.mst_read_pwd);
        loginButton = (Button) findViewById(R.id.mst_vol_login);
        loginButton.setOnClickListener(this);
        addButton = (Button) findViewById(R.id.mst_vol_add_doauth);
        addButton.setOnClickListener(this);
        loginLayout = (LinearLayout) findViewById(R.id.loginLayout);
        doauthLayout = (LinearLayout) findViewById(R.id.doauthLayout);
        doauthListView = (ListView) findViewById(R.id.doauthListView);
        adapter = new DoauthAdapter();
        doauthListView.setAdapter(adapter);
        // With no stored account only the login form is shown. With exactly one, the list is shown
        // and the add button hidden. Other counts leave both layouts and the button as the layout
        // file sets them.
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
                final String name = nameInput.getText().toString();
                final String password = pwdInput.getText().toString();
                // Both fields are checked before any request. An empty name stops here even if the
                // password is also empty, so only one prompt shows at a time.
                if (TextUtils.isEmpty(name)) {
                    showToast("请输入图书证号");
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    showToast("请输入密码");
                    return;
                }
                // The key string is the same one passed to getAccountsByKey in onCreate.
                // loadingView covers the request from onStart to onFinish.
                UserApi.getInstance().bindThirdAccount(name, "8FA662CDE7C48F", password, new HttpCallback() {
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
                    public void onSuccess(Object o) {
                        // After the bind succeeds, a reading-service login with the same card
                        // number and password is also sent.
                        ReadingApi.getInstance().login(name, password, new HttpCallback<RstRLoingInfo>() {});
                        nameInput.setText("");
                        pwdInput.setText("");
                        // The locally stored account uses the card number as both user name and
                        // login phone. It keeps the password and is stamped with the same key
                        // string used in onCreate.
                        RstMstAccount account = new RstMstAccount();
                        account.setUserName(name);
                        account.setLoginPhone(name);
                        account.setUserPassword(password);
                        account.setKeyStr("8FA662CDE7C48F");
                        UserManager.getInstance().saveAccount(account);
                        // The in-memory list is appended directly rather than reloaded, so it must
                        // stay in step with what saveAccount stored. notifyDataSetChanged then
                        // draws the new row.
                        accounts.add(account);
                        adapter.notifyDataSetChanged();
                        loginLayout.setVisibility(View.GONE);
                        doauthLayout.setVisibility(View.VISIBLE);
                        // Mirrors case 1 in initView: once the first binding exists, the add
                        // button is hidden.
                        if (accounts.size() == 1) {
                            addButton.setVisibility(View.GONE);
                        }
                    }
                });

                break;
            // Only swaps the list for the login form. Nothing is sent until the login button is
            // pressed.
            case R.id.mst_vol_add_doauth:
                loginLayout.setVisibility(View.VISIBLE);
                doauthLayout.setVisibility(View.GONE);


                break;
        }
    }

    /**
     * The row count follows accounts. getView reads accounts by position directly, so rows do not
     * go through getItem or getItemId.
     */
    final class DoauthAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return accounts.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Rows are recycled. A row is inflated and its views cached in a ViewHolder tag only
            // when convertView is null; otherwise the cached holder is reused. Text and listener
            // are rebound on every call, because a reused row may have shown another account.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(baseContext, R.layout.mst_doauth_item1, null);
                holder.numberText = (TextView) convertView.findViewById(R.id.doauth_vol_num);
                holder.deleteButton = (Button) convertView.findViewById(R.id.mst_del_doauth);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Captured final so the delete listener acts on the account shown in this row, even if
            // positions shift before the request returns.
            final RstMstAccount account = accounts.get(position);
            holder.numberText.setText("读者证号:" + account.getUserName());
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//删除绑定
                    UserApi.getInstance().unbindThirdAccount("8FA662CDE7C48F", account.getUserName() , new HttpCallback() {
                        @Override
                        public void onStart() {
                            loadingView.show();
                        }

                        @Override
                        public void onFinish() {
                            loadingView.dismiss();
                        }

                        @Override
                        public void onFailure(int errorCode, String msg, Throwable throwable) {
                            // Dismissed here as well as in onFinish. The server message is shown,
                            // or a fixed fallback when the message is empty.
                            loadingView.dismiss();
                            showToast(TextUtils.isEmpty(msg) ? "解绑失败" : msg);
                        }

                        @Override
                        public void onSuccess(Object o) {
                            // remove compares with equals. Only when the object was still in the
                            // list is it removed from UserManager, so a repeated success for the
                            // same row does not touch storage twice.
                            if (accounts.remove(account)) {
                                UserManager.getInstance().removeAccount(account);
                            }
                            adapter.notifyDataSetChanged();
                            // Once the list is empty the add button returns. The login form stays
                            // hidden until that button is pressed.
                            if (accounts.size() <= 0) {//显示添加
                                addButton.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            });
            return convertView;
        }

        public final class ViewHolder {
            public TextView numberText;
            public Button deleteButton;
        }

    }


}

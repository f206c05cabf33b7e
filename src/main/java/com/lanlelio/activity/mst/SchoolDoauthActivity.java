/*
 * Lets the user bind and unbind third-party accounts stored under one fixed key, and lists the
 * bound accounts. onCreate loads the saved accounts for that key and picks which of two layouts to
 * show. onClick checks the form, binds the account on the server, then starts a signed login and
 * records the account locally. The accounts list is shared by the activity and its AccountAdapter:
 * a bind appends to it and a row's delete button removes from it, and each change is followed by
 * notifyDataSetChanged so the ListView matches.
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
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.UserManager;
import com.lanlelio.imp.model.mst.RstMstAccount;
import com.lanlelio.imp.model.mst.UserApi;
import com.lanlelio.imp.model.medical.RstSchool;
import com.lanlelio.util.DateHelper;
import com.lanlelio.util.JsonUtils;
import com.lanlelio.view.UIBackView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class SchoolDoauthActivity extends BaseActivity implements View.OnClickListener{
    UIBackView titleBar;
    EditText nameEdit;
    EditText pwdEdit;
    Button loginBtn;
    Button addDoauthBtn;
    LinearLayout loginLayout;
    LinearLayout doauthLayout;
    ListView doauthList;
    AccountAdapter adapter;
    Context baseContext;
    /**
     * Backing list for AccountAdapter. onCreate replaces this empty list with the accounts
     * UserManager holds for the fixed key, and later adds and removes change that same list
     * object.
     */
    List<RstMstAccount> accounts = new ArrayList<RstMstAccount>();
    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mst_school_login);
        // Must run before the adapter is created and before the switch below, since both read
        // accounts.
        accounts  = UserManager.getInstance().getAccountsByKey("6a6d3fa3b4311fba");
        baseContext = getBaseContext();
        titleBar = (UIBackView) findViewById(R.id.back);
        titleBar.setAddActivty(this);
        titleBar.setTitleText("绑定宝安家校账号");
        nameEdit = (EditText) findViewById(R.id.mst_read_name);
        nameEdit.setHint("宝安家校账号");
        pwdEdit = (EditText) findViewById(R.id.mst_read_pwd);
        loginBtn = (Button) findViewById(R.id.mst_vol_login);
        loginBtn.setOnClickListener(this);
        addDoauthBtn = (Button)findViewById(R.id.mst_vol_add_doauth);
        addDoauthBtn.setOnClickListener(this);
        loginLayout = (LinearLayout) findViewById(R.id.loginLayout);
        doauthLayout = (LinearLayout) findViewById(R.id.doauthLayout);
        doauthList = (ListView) findViewById(R.id.doauthListView);
        adapter = new AccountAdapter();
        doauthList.setAdapter(adapter);
        // Zero accounts shows the login form; exactly one shows the list with the add button
        // hidden. Any other count matches no case, so both layouts keep the visibility the layout
        // file gives them.
        switch (accounts.size()){
            case 0:
                loginLayout.setVisibility(View.VISIBLE);
                doauthLayout.setVisibility(View.GONE);
                break;
            case 1:
                loginLayout.setVisibility(View.GONE);
                doauthLayout.setVisibility(View.VISIBLE);
                addDoauthBtn.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.mst_vol_login:
                final String username = nameEdit.getText().toString();
                final String password =   pwdEdit.getText().toString();
                // Both fields must be non-empty before any request. The username is checked first,
                // so with both empty only the username prompt appears.
                if(TextUtils.isEmpty(username)){
                    showToast("请输入家校互动账号");
                }else if(TextUtils.isEmpty(password)){
                    showToast("请输入密码");
                }else{
                    // The server bind comes first. The local account is recorded only in
                    // onSuccess, so a failed bind leaves both the list and storage unchanged.
                    UserApi.getInstance().bindThirdAccount(username,"6a6d3fa3b4311fba", password, new HttpCallback() {

                        @Override
                        public void onStart() {
                            loadingView.show();
                        }

                        @Override
                        public void onFinish() {
                            loadingView.hide();
                        }

                        @Override
                        public void onSuccess(Object o) {
                            // The signed login is started but not awaited. The lines after this
                            // call run at once, so the account is saved and listed whatever this
                            // login returns.
                            UserApi.getInstance().loginWithSign(username, password, new HttpCallback() {
                                @Override
                                public void onSuccess(Object o) {
                                    String str = (String) o;
                                    try {
                                        JSONObject json = new JSONObject(str);
                                        String resp = json.getString("response");

                                        // The response field decides the outcome: "1" copies
                                        // values from the parsed RstSchool into MyApplication, "0"
                                        // shows the wrong-credentials toast, and any other value,
                                        // or any exception while parsing, shows the generic error
                                        // toast.
                                        if (resp.equals("1")) {
                                            String userInfoJson = JsonUtils.getDataField(str);
                                            RstSchool student = JSON.parseObject(userInfoJson, RstSchool.class);
                                            if (student != null) {
                                                // The values pass to setters as the code names them:
                                                // getUrl feeds setUserName, getValidtime feeds
                                                // setOrganizationId, and setLastPassword receives
                                                // the current time formatted with
                                                // DateHelper.pattern.
                                                MyApplication.setUserName(student.getUrl());
                                                MyApplication.setOrganizationId(student.getValidtime());
                                                MyApplication.setLastPassword(DateHelper.formatNow(DateHelper.pattern));
                                            }
                                        } else if (resp.equals("0")) {

                                            Toast.makeText(MyApplication.getAppContext(), "用户名或密码错误", Toast.LENGTH_SHORT).show();
                                        } else {

                                            Toast.makeText(MyApplication.getAppContext(), "其他错误", Toast.LENGTH_SHORT).show();
                                        }


                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Toast.makeText(MyApplication.getAppContext(), "其他错误", Toast.LENGTH_SHORT).show();

                                    }


                                }

                            });
                            // Clearing the form here means that returning to it through the add
                            // button starts with empty fields.
                            nameEdit.setText("");
                            pwdEdit.setText("");
                            RstMstAccount account = new RstMstAccount();
                            account.setUserName(username);
                            account.setUserPassword(password);
                            account.setKeyStr("6a6d3fa3b4311fba");
                            // The account is persisted through UserManager and also appended to
                            // the in-memory list, which keeps storage and the adapter in step.
                            UserManager.getInstance().saveAccount(account);
                            accounts.add(account);
                            adapter.notifyDataSetChanged();

                            loginLayout.setVisibility(View.GONE);
                            doauthLayout.setVisibility(View.VISIBLE);
                            // After the first bind the list holds one account, so a size of 1
                            // hides the add button.
                            if (accounts.size() == 1) {
                                addDoauthBtn.setVisibility(View.GONE);
                            }
                        }

                    });
                }
                break;
            case R.id.mst_vol_add_doauth:
                // Switches back to the login form so another account can be entered. The list
                // layout stays hidden until a bind succeeds.
                loginLayout.setVisibility(View.VISIBLE);
                doauthLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * View holder kept in each row's tag, so getView can skip findViewById when a row view is
     * reused.
     */
    public final class AccountItemHolder {
        public TextView numText;
        public Button deleteBtn;
    }

    /**
     * Adapter over the activity's accounts list. getItem and getItemId return fixed values, and
     * getView reads accounts by position directly.
     */
    final class AccountAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return accounts.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            AccountItemHolder holder = null;
            // A null convertView means a new row, so it is inflated and its views are cached in a
            // holder. Otherwise the holder stored in the tag is reused.
            if(convertView==null){
                holder = new AccountItemHolder();
                convertView = View.inflate(baseContext,R.layout.mst_doauth_item1,null);
                holder.numText = (TextView) convertView.findViewById(R.id.doauth_vol_num);
                holder.deleteBtn = (Button) convertView.findViewById(R.id.mst_del_doauth);
                convertView.setTag(holder);
            }else{
                holder = (AccountItemHolder) convertView.getTag();
            }
            // Final so that the delete listener below refers to the account shown when the row was
            // bound.
            final RstMstAccount  account = accounts.get(position);
            holder.numText.setText("家校互动账号:"+account.getUserName());
            // The listener is set on every call, not only on inflation, because a reused row may
            // now show a different account and must delete that one.
            holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserApi.getInstance().unbindThirdAccount("6a6d3fa3b4311fba", account.getUserName(), new HttpCallback() {

                        @Override
                        public void onSuccess(Object o) {
                            // The account is removed from UserManager only if it was still in the
                            // list, so a second success for the same account does not remove it
                            // twice.
                            if (accounts.remove(account)) {
                                UserManager.getInstance().removeAccount(account);
                            }
                            adapter.notifyDataSetChanged();
                            // When the last account is gone the add button reappears. The login
                            // form itself stays hidden until that button is tapped.
                            if (accounts.size() <= 0)
                                addDoauthBtn.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onStart() {
                            loadingView.show();
                        }

                        @Override
                        public void onFinish() {
                            loadingView.hide();
                        }

                        @Override
                        public void onFailure(int i, String s, Throwable throwable) {
                            // Hides the loading view here as well as in onFinish, then shows the
                            // server's message, or a fallback text when the message is empty.
                            loadingView.hide();
                            showToast(TextUtils.isEmpty(s) ? "解绑失败" : s);
                        }

                    });
                }
            });
            return convertView;
        }
    }
}

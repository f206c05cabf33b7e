/*
 * Decides whether the user is signed in for the volunteer, reading or school flows, and where to
 * send them if not. The checks read session state from MyApplication and saved accounts from
 * UserManager. Each check then reports through the CallbackStub, or opens LoginDialog with a mode
 * number and a user name, or starts a login or authorization Activity. A remembered password can
 * instead be exchanged for a volunteer token through UserApi.thirdValidate; the token is saved
 * before the callback runs. Apart from its lazily created singleton, the helper keeps no state.
 */
package com.lanlelio.activity.volunteer;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstStringJsonResp;
import com.lanlelio.activity.mst.LoginActivity;
import com.lanlelio.activity.mst.ReadDoauthActivity;
import com.lanlelio.activity.mst.SchoolDoauthActivity;
import com.lanlelio.activity.mst.VolDoauthActivity;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.CallbackStub;
import com.lanlelio.imp.UserManager;
import com.lanlelio.imp.model.mst.RstMstAccount;
import com.lanlelio.imp.model.mst.UserApi;
import com.lanlelio.imp.model.vol.RstPersonal;
import com.lanlelio.imp.model.vol.VolActivityService;
import com.lanlelio.util.DateHelper;
import com.lanlelio.view.LoadingDialog;
import com.lanlelio.view.LoginDialog;

import java.util.List;

public final class VolunteerAuthHelper {
    private static VolunteerAuthHelper instance = null;

    /**
     * Synchronized, so concurrent first calls share one instance. ensureReadAuth and
     * ensureSchoolAuth are static and need no instance.
     */
    public static synchronized VolunteerAuthHelper getInstance() {
        if (instance == null) {
            instance = new VolunteerAuthHelper();
        }
        return instance;
    }

    /**
     * 志愿者登录: saves the returned token, then reports true. A null callback only skips the report.
     */
    public final class VolunteerLoginCallback extends HttpCallback<MstStringJsonResp> {
        final CallbackStub callback;

        public VolunteerLoginCallback(CallbackStub callback) {
            this.callback = callback;
        }

        @Override
        public final void onSuccess(MstStringJsonResp resp) {
            // The token is saved before the callback runs, so a listener that reads the token sees
            // the new value.
            UserManager.getInstance().saveVolAccessToken(resp.getData());
            if (callback != null) {
                callback.onStateChanged(true);
            }
        }
    }

    /**
     * Loads the volunteer's personal data into MyApplication and hands it to callback.onPersonal.
     * Without a token, a saved password fetches one first; with neither, the name view says so.
     */
    public final void refreshVolData(Activity activity, final LoadingDialog loadingDialog, TextView nameText, final CallbackStub callback) {
        // Both branches below share this callback. onSuccess ignores its argument and passes what
        // MyApplication holds. callback and loadingDialog are used without null checks here.
        final HttpCallback<RstPersonal> personalCallback = new HttpCallback<RstPersonal>() {
            @Override
            public void onSuccess(RstPersonal result) {
                callback.onPersonal(MyApplication.getPersonal());
            }

            @Override
            public void onStart() {
                loadingDialog.show();
            }

            @Override
            public void onFinish() {
                loadingDialog.dismiss();
            }
        };
        // With a stored token the login step is skipped entirely.
        if (!TextUtils.isEmpty(UserManager.getInstance().getVolAccessToken())) {
            VolActivityService.getInstance().loadPersonalData(personalCallback);
            return;
        }
        RstMstAccount account = UserManager.getInstance().getAccountByName(MyApplication.getLastUserName());
        // A missing account and a blank password both end here, and the loading dialog is never
        // shown.
        if (account == null || TextUtils.isEmpty(account.getUserPassword())) {
            nameText.setText("未登录");
            return;
        }
        // The personal-data request starts only after the token is saved.
        UserApi.getInstance().thirdValidate(account.getUserName(), account.getUserPassword(), account.getKeyStr(), "null", new HttpCallback<MstStringJsonResp>() {
            @Override
            public void onSuccess(MstStringJsonResp resp) {
                // Only onSuccess is overridden, so a failed validation neither saves a token nor
                // reaches callback.
                UserManager.getInstance().saveVolAccessToken(resp.getData());
                VolActivityService.getInstance().loadPersonalData(personalCallback);
            }
        });
    }

    /**
     * Volunteer gate that reports readiness through callback.notifyUpdate. Without app-level user
     * info it goes to LoginActivity. It then either asks for a password, exchanges a saved
     * password for a token, or falls back to the account saved under the volunteer key.
     */
    public final void ensureLoggedIn(final Activity activity, final CallbackStub callback) {
        if (MyApplication.getUserInfo() == null) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
            return;
        }

        String volunteerId = MyApplication.getLastUserName();
        String accessToken = UserManager.getInstance().getVolAccessToken();
        RstMstAccount lastUserData = UserManager.getInstance().getAccountByName(volunteerId);
        // All three must hold: a remembered user name, no token yet, and a saved account under
        // that name.
        if (!TextUtils.isEmpty(volunteerId) && TextUtils.isEmpty(accessToken) && lastUserData != null) {
            String password = lastUserData.getUserPassword();
            if (TextUtils.isEmpty(password)) {
                //获得输入密码
                final LoginDialog loginDialog = new LoginDialog(activity, 1, volunteerId, callback);
                loginDialog.show();
                return;
            }
            //记住密码,获取登录TOKEN
            UserApi.getInstance().thirdValidate(lastUserData.getUserName(), password, lastUserData.getKeyStr(), "null", new HttpCallback<MstStringJsonResp>() {
                @Override
                public void onSuccess(MstStringJsonResp resp) {
                    String token = resp.getData();
                    UserManager.getInstance().saveVolAccessToken(token);
                    // A null callback is tolerated only on this network path.
                    if (callback != null) {
                        callback.notifyUpdate();
                    }
                }
            });
        } else {
            // Gives an account name to use when no last user name is stored.
            RstMstAccount volunteer = UserManager.getInstance().getAccountByKey("7EA662CDE7C48E");
            if (!TextUtils.isEmpty(volunteerId) || volunteer != null) {
                if (volunteer != null && TextUtils.isEmpty(volunteerId)) {
                    volunteerId = volunteer.getUserName();
                }
                // Reached without a token when the last name has no saved account, or when the
                // name came from the key fallback. In both cases the user logs in through the
                // dialog in mode 1.
                if (!TextUtils.isEmpty(volunteerId) && TextUtils.isEmpty(accessToken)) {
                    //填写登录时的用户名,获取验证码
                    final LoginDialog loginDialog = new LoginDialog(activity, 1, volunteerId, callback);
                    loginDialog.show();
                    return;
                }
                //已经登录或注册过，而且token不为空
                callback.notifyUpdate();
            } else {
                //没有填写登录的用户名
                activity.startActivity(new Intent(activity, VolDoauthActivity.class));
            }
        }
    }

    /**
     * Existing login info passes at once. Otherwise, if user info is present, the account under
     * the reader key drives a LoginDialog in mode 2. A saved account with an empty user name ends
     * with no callback and no screen.
     */
    public static void ensureReadAuth(final Activity activity, final CallbackStub callback) {
        if (MyApplication.getLoginInfo() != null) {
            callback.notifyUpdate();
            return;
        }
        if (MyApplication.getUserInfo() == null) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
            return;
        }
        RstMstAccount readerData = UserManager.getInstance().getAccountByKey("8FA662CDE7C48F");
        if (readerData == null) {
            activity.startActivity(new Intent(activity, ReadDoauthActivity.class));
            return;
        }
        String userName = readerData.getUserName();
        if (!TextUtils.isEmpty(userName)) {
            //填写登录时的用户名,获取验证码
            final LoginDialog dialog = new LoginDialog(activity, 2, userName, callback);
            dialog.show();
        }
    }

    /**
     * A non-empty user name counts as signed in. The exception is when an organization id and a
     * stored last-password value both exist and DateHelper.minutesSince on that value exceeds 4.
     * Then the name is dropped and the value cleared, which forces the checks below. For example,
     * 5 minutes forces them, while 4 still passes.
     */
    public static void ensureSchoolAuth(final Activity activity, final CallbackStub callback) {
        String loginName = MyApplication.getUserName();
        if (!TextUtils.isEmpty(loginName)) {
            String schoolId = MyApplication.getOrganizationId();
            String token = MyApplication.getLastPassword();
            if (!TextUtils.isEmpty(schoolId) && !TextUtils.isEmpty(token)) {
                long minutes = DateHelper.minutesSince(token);
                if (minutes > 4) {
                    loginName = null;
                    MyApplication.setLastPassword("");
                }
            }
        }
        if (!TextUtils.isEmpty(loginName)) {
            callback.notifyUpdate();
            return;
        }

        if (MyApplication.getUserInfo() == null) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
            return;
        }

        // A missing account opens SchoolDoauthActivity. A saved account with an empty name ends
        // with no callback.
        RstMstAccount readerData = UserManager.getInstance().getAccountByKey("6ab722ec04340dd9");
        if (readerData == null) {
            activity.startActivity(new Intent(activity, SchoolDoauthActivity.class));
            return;
        }
        String userName = readerData.getUserName();
        if (!TextUtils.isEmpty(userName)) {
            //填写登录时的用户名,获取验证码
            final LoginDialog dialog = new LoginDialog(activity, 3, userName, callback);
            dialog.show();
        }
    }

    /**
     * Like ensureLoggedIn, but it reports through onStateChanged and also handles a role change.
     * With a token and a volRole that differs from the last stored role, it opens LoginActivity if
     * there is no user info, or NewVolHome otherwise. A blank saved password reports false instead
     * of opening a dialog.
     */
    public final void checkVolunteerLogin(final Activity activity, boolean volRole, final CallbackStub callback) {
        String volunteerId = MyApplication.getLastUserName();
        String accessToken = UserManager.getInstance().getVolAccessToken();
        RstMstAccount lastVolData = UserManager.getInstance().getAccountByName(volunteerId);

        // Read up front because the role-change branch below may switch the dialog to another
        // account saved under this key.
        List<RstMstAccount> vols = UserManager.getInstance().getAccountsByKey("7EA662CDE7C48E");

        if (!TextUtils.isEmpty(accessToken)) {
            if (volRole != UserManager.getInstance().isLastVolRole()) {
                if (MyApplication.getUserInfo() == null) {
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                    return;
                }
                if (volRole != UserManager.getInstance().isLastVolRole()) {
                    activity.setResult(1);
                    activity.startActivity(new Intent(activity, NewVolHome.class));
                    return;
                }
            }
        }


        if (!TextUtils.isEmpty(volunteerId) && TextUtils.isEmpty(accessToken) && lastVolData != null) {
            String password = lastVolData.getUserPassword();
            if (TextUtils.isEmpty(password)) {
                callback.onStateChanged(false);
                return;
            }
            //记住密码,获取登录TOKEN
            UserApi.getInstance().thirdValidate(lastVolData.getUserName(), password, lastVolData.getKeyStr(), "null", new VolunteerLoginCallback(callback));
        } else {
            RstMstAccount volunteer = UserManager.getInstance().getAccountByKey("7EA662CDE7C48E");
            if (!TextUtils.isEmpty(volunteerId) || volunteer != null) {
                if (volunteer != null && TextUtils.isEmpty(volunteerId)) {
                    volunteerId = volunteer.getUserName();
                }
                if (!TextUtils.isEmpty(volunteerId) && TextUtils.isEmpty(accessToken)) {
                    //当前角色与最后一次登录的角色不同
                    if (volRole != UserManager.getInstance().isLastVolRole()) {
                        // Picks the first saved account whose name differs from the current one,
                        // ignoring case. If every name matches, the name stays. For example, with
                        // saved names A and B and a current name of a, it picks B.
                        for (RstMstAccount rstMstAccount : vols) {
                            if (!volunteerId.equalsIgnoreCase(rstMstAccount.getUserName())) {
                            volunteerId = rstMstAccount.getUserName();
                            break;
                            }
                        }
                    }
                    //填写登录时的用户名,获取验证码
                    final LoginDialog dialog = new LoginDialog(activity, 1, volunteerId, callback);
                    dialog.show();
                    return;
                }
                //已经登录或注册过，而且token不为空
                callback.onStateChanged(true);
            } else {
                //没有填写登录的用户名
                activity.startActivity(new Intent(activity, VolDoauthActivity.class));
            }
        }
    }


}

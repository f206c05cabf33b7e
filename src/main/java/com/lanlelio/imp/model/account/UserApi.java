/*
 * Sends the account requests to the SSO server: each method appends a path to ServerConfig.ssoUrl,
 * fills a HashMap of form fields and hands it to HttpManager asynchronously, so results arrive
 * only through the callback that wraps the caller's ResultCallback. When a user is stored, its
 * token from MyApplication.getUserInfo() is added so the server can tie the request to that
 * session. Login and password retrieval send the password as an MD5 hash, and login alone packs
 * all its fields into one encrypted params value.
 */
package com.lanlelio.imp.model.account;

import android.app.Activity;
import android.text.TextUtils;

import com.garbenex.mst.httpclient.ResultCallback;
import com.garbenex.mst.httpclient.HttpManager;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.garbenex.mst.httpclient.service.MstStringJsonResp;
import com.garbenex.mst.update.utils.encrypt.EncryptUtils;
import com.lanlelio.callback.JsonCallback;
import com.lanlelio.callback.ResponseCallback;
import com.lanlelio.application.MyApplication;
import com.lanlelio.config.ServerConfig;
import com.lanlelio.imp.model.mst.AuthInfo;
import com.lanlelio.imp.model.mst.RstMstUserInfo;
import com.lanlelio.util.Md5Utils;
import com.qiyukf.unicorn.api.Unicorn;

import java.util.HashMap;

public final class  UserApi
{

    /**
     * Built when the class loads, so getInstance needs no null check.
     */
    private static final UserApi instance = new UserApi();

    public HttpManager client;
    /**
     * 获得singleton在这个类的唯一实例
     *
     * @return
     */
    public static UserApi getInstance() {
        return instance;
    }
    public UserApi() {
        client = HttpManager.getInstance();
    }

    /**
     * 修改用户信息（手机号）
     * @param activity
     * @param phone
     * @param callback
     */
    public void updatePhone(final Activity activity, String phone,String code,
                            final ResultCallback<MstStringJsonResp> callback) {
        String url = ServerConfig.ssoUrl + "user/updatePhone.do?";
        HashMap<String, Object> kv = new HashMap<String, Object>();
        kv.put("phone",phone);
        kv.put("code",code);
        // Without a stored user only phone and code are sent; the Activity goes to
        // ResponseCallback, unlike the null passed by the reset and code requests.
        if(MyApplication.getUserInfo()!=null)
            kv.put("token",MyApplication.getUserInfo().getToken());
        client.postAsync(url, kv, new ResponseCallback(activity,callback));
    }


    /**
     * 用户登录
     * @param loginName
     * @param password
     * @param callback
     */
    public void appLogin(String loginName, String password,String random,
                         ResultCallback<MstJsonResp<RstMstUserInfo>> callback) {
        String url = ServerConfig.ssoUrl + "user/appLoginNew.do?";
        HashMap<String, Object> kv = new HashMap<String, Object>();
        // Fields are joined into one query-style string, e.g.
        // loginPhone=<name>&password=<md5>&random=<r>&randomNum=<ms>, which is then encrypted and
        // sent as the single form field params.
        StringBuffer str=new StringBuffer();
        str.append("loginPhone=").append(loginName);
        str.append("&password=").append(Md5Utils.md5(password));
        // When random is null or empty the pair is left out, giving three fields instead of four.
        if(!TextUtils.isEmpty(random)){
            str.append("&random=").append(random);
        }
        // The current time in milliseconds makes each encrypted payload differ, even for the same
        // name and password.
        str.append("&randomNum=").append(System.currentTimeMillis());
        kv.put("params",EncryptUtils.encrypt(str.toString(),"YOUR_PARAMS_ENCRYPT_KEY"));
        client.postAsync(url, kv, new JsonCallback<MstJsonResp<RstMstUserInfo>>(callback) {});
    }

    /**
     * 忘记密码
     * @param loginName
     * @param nPass
     * @param callback
     */
    public void retrievePassword(String loginName, String nPass,String code,
                                 ResultCallback<MstStringJsonResp> callback) {
        String url = ServerConfig.ssoUrl + "user/doRetrievePassword.do?";
        HashMap<String, Object> kv = new HashMap<String, Object>();
        kv.put("loginPhone",loginName);
        // The hashed password is sent only when nPass is non-null; loginPhone and code are sent
        // either way.
        if(nPass!=null)
            kv.put("password", Md5Utils.md5(nPass));
        kv.put("code",code);
        client.postAsync(url, kv, new ResponseCallback(null, callback));
    }

    /**
     * 获取验证码
     * @param phoneNumber
     * @param callback
     */
    public void getValidateCode(String phoneNumber,int type,
                                ResultCallback<MstStringJsonResp> callback) {
        String url = ServerConfig.ssoUrl + "user/getValidateCode.do?";
        HashMap<String, Object> kv = new HashMap<String, Object>();
        kv.put("loginPhone",phoneNumber);
        kv.put("type",type);
        client.postAsync(url, kv, new ResponseCallback(null, callback));
    }

    /**
     * 实名认证接口
     * @param callback
     */
    public void authRealInfo(ResultCallback<MstStringJsonResp> callback) {
        String url = ServerConfig.ssoUrl + "user/authRealInfo.do?";
        HashMap<String, Object> kv = new HashMap<String, Object>();
        String token=MyApplication.getUserInfo().getToken();
        // A null or empty token is left out instead of being sent as an empty field.
        if(!TextUtils.isEmpty(token))
            kv.put("token",token);
        // The only GET request here; the same kind of map goes to getAsync instead of postAsync.
        client.getAsync(url, kv, new ResponseCallback(null, callback));
    }

    /**
     * 退出
     * @param activity
     * @param token
     * @param callback
     */
    public void logout( final Activity activity,String token,
                        ResultCallback<MstStringJsonResp> callback) {
        // Runs before the request is built, so the Unicorn session ends whether or not the server
        // logout later succeeds.
        Unicorn.logout();//七鱼退出登陆
        String url = ServerConfig.ssoUrl + "user/doLoginOut.do?";
        HashMap<String, Object> kv = new HashMap<String, Object>();
        kv.put("token",token);
        client.postAsync(url, kv, new ResponseCallback(activity,callback));
    }

    /**
     * 查询授权信息
     * @param callback
     */
    public void queryAuthInfo(ResultCallback<MstJsonResp<AuthInfo>> callback) {
        String url = ServerConfig.ssoUrl + "user/queryAuthInfo.do?";
        HashMap<String, Object> kv = new HashMap<String, Object>();
        if (MyApplication.getUserInfo() != null)
            kv.put("token", MyApplication.getUserInfo().getToken());
        // Uses the named AuthInfoCallback instead of an anonymous JsonCallback, passing this
        // UserApi with the caller's callback.
        client.postAsync(url, kv, new AuthInfoCallback(this, callback));
    }

}

/*
 * Builds and sends the app's account, banner, collection, praise and video requests. Each method
 * joins a ServerConfig base URL with an endpoint path and, for most calls, fills a parameter map.
 * It hands both to the shared HttpManager's postAsync with a JsonCallback or ResponseCallback that
 * wraps the caller's callback. Results reach the caller only through that callback. Methods that
 * send a token read it from MyApplication.getUserInfo(), so user info must be set before they run.
 * The shared instance comes from getInstance.
 */
package com.lanlelio.imp.model.mst;

import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.HttpManager;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.garbenex.mst.httpclient.service.MstStringJsonResp;
import com.lanlelio.callback.JsonCallback;
import com.lanlelio.callback.ResponseCallback;
import com.lanlelio.activity.wkxq.BeanType;
import com.lanlelio.activity.wkxq.VideoBean;
import com.lanlelio.activity.wkxq.VideoListBean;
import com.lanlelio.application.MyApplication;
import com.lanlelio.config.ServerConfig;
import com.lanlelio.util.DateHelper;
import com.lanlelio.util.Md5Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class UserApi {

    /**
     * Shared HttpManager obtained from its own getInstance; every request in this class goes
     * through it.
     */
    public HttpManager httpClient = HttpManager.getInstance();
    private static UserApi instance;
	public static UserApi getInstance() {
		// Created on the first call; later calls return the same object.
		if(instance == null){
			instance = new UserApi();
		}
		return instance;
	} 
	 
    public  void login(String name, String password, String thirdInfo, String isThirdLogin, HttpCallback<MstJsonResp<RstMstUserInfo>> callback) {
        String api = ServerConfig.clientUrl + "login/doLogin.do";
        Map<String, Object> params = new HashMap<>();
        params.put("name", name);
        params.put("password", password);
        params.put("thirdInfo", thirdInfo);
        params.put("isThirdLogin", isThirdLogin);
        // The fixed value "app" goes with every login, and the password is sent as given, unlike
        // updateUser, which hashes it first.
        params.put("random", "app");
        // The empty braces make an anonymous JsonCallback subclass, which records
        // MstJsonResp<RstMstUserInfo> in its class signature, where reflection can read it; the
        // same pattern recurs below.
        httpClient.postAsync(api, params, new JsonCallback<MstJsonResp<RstMstUserInfo>>(callback){});
    }

    /**
     * 捆绑第三方账号接口
     * @param thirdAccount
     * @param platform
     * @param callback
     */
    public void bindThirdAccount(String thirdAccount,String platform,String thirdPass,HttpCallback<MstStringJsonResp> callback) {
        String api = ServerConfig.clientUrl + "manager/userBind/doSave.do?";
        Map<String, Object> params = new HashMap<>();
        // Requires MyApplication.getUserInfo() to be non-null, since getToken is called on it
        // directly.
        params.put("token", MyApplication.getUserInfo().getToken());
        params.put("thirdAccount", thirdAccount);
        params.put("platform", platform);
        params.put("thirdPass",thirdPass);

        httpClient.postAsync(api, params, new ResponseCallback(null,callback));
    }

    /**
     * Sends third-party credentials without a token, so it does not read user info and works with
     * none set.
     */
    public void thirdValidate(String name,String password,String appKey,String accessToken,HttpCallback<MstStringJsonResp> callback){
        String api = ServerConfig.clientUrl + "login/doThirdValidate.do?";
        Map<String,Object> params = new HashMap<>();
        params.put("name",name);
        params.put("password",password);
        params.put("appKey",appKey);
        params.put("accessToken",accessToken);

        httpClient.postAsync(api,params,new ResponseCallback(null,callback));

    }

    /**
     * 解绑第三方帐号
     * @param platform
     * @param thirdAccount
     * @param callback
     */
    public void unbindThirdAccount(String platform,String thirdAccount,HttpCallback<MstStringJsonResp> callback){
        String api = ServerConfig.clientUrl + "manager/userBind/doUnbind.do?";
        Map<String,Object> params = new HashMap<>();
        // Same signed-in precondition as bindThirdAccount.
        params.put("token",MyApplication.getUserInfo().getToken());
        params.put("platform",platform);
        params.put("thirdAccount",thirdAccount);
        httpClient.postAsync(api,params,new ResponseCallback(null,callback));
    }
    
    /**
     * 更新用户密码
     * 
     * @param name
     * @param password
     * @param loginPhone
     * @param callback
     */
    public void updateUser(String name, String password, String loginPhone,
            HttpCallback<MstStringJsonResp> callback) {
        String api = ServerConfig.clientUrl + "login/doUpdateUser.do?";
        Map<String, Object> params = new HashMap<>();
        params.put("token", MyApplication.getUserInfo().getToken());
        params.put("name", name);
        // Only the password is hashed with Md5Utils.md5 before sending; name and loginPhone go as
        // given.
        params.put("password", Md5Utils.md5(password));
        params.put("loginPhone", loginPhone);
        httpClient.postAsync(api, params, new ResponseCallback(null, callback));
    }
    
	public void findMarquee(HttpCallback<RtsBanners> callback) {
		// Same endpoint as findMarqueeByPosition, but posted with no parameter map, so no position
		// is sent.
		String api = ServerConfig.clientUrl + "content/marquee/doFind.do?";
		httpClient.postAsync(api, new JsonCallback<RtsBanners>(callback) {});
	}
	
	public void findMarqueeByPosition(String position, HttpCallback<RtsBanners> callback) {
		String api = ServerConfig.clientUrl + "content/marquee/doFind.do?";
		Map<String, Object> params = new HashMap<>();
		// The only difference from findMarquee: the position key is added to the request.
		params.put("position", position);
		httpClient.postAsync(api, params, new JsonCallback<RtsBanners>(callback) {});
	}

	/**
	 * 保存收藏记录
	 * 
	 * @param businessId
	 * @param callback
	 */
	public void saveCollection(int businessId,
			HttpCallback<MstStringJsonResp> callback) {
		String api = ServerConfig.clientUrl + "collection/doSave.do?";
		Map<String, Object> params = new HashMap<>();
		params.put("token", MyApplication.getUserInfo().getToken());
		// Type is fixed to "2" here and in deleteCollectionByType; the id is sent under the key
		// businessData.
		params.put("type", "2");
		params.put("businessData", businessId);
		httpClient.postAsync(api, params, new ResponseCallback(null, callback));
	}

	/**
	 * 根据收藏类型删除收藏
	 * 
	 * @param businessId
	 * @param callback
	 */
	public void deleteCollectionByType(int businessId,
			HttpCallback<MstStringJsonResp> callback) {
		String api = ServerConfig.clientUrl + "collection/doDeleteByType.do?";
		Map<String, Object> params = new HashMap<>();
		params.put("token", MyApplication.getUserInfo().getToken());
		params.put("type", "2");
		// Sends exactly the parameters saveCollection sends, only to the delete endpoint.
		params.put("businessData", businessId);
		httpClient.postAsync(api, params, new ResponseCallback(null, callback));
	}

	/**
	 * 点赞
	 * 
	 * @param type 业务类型
	 * @param decision
	 * @param businessId
	 * @param callback
	 */
	public void praise(int type, int decision, int businessId,
			HttpCallback<MstStringJsonResp> callback) {
		String api = ServerConfig.clientUrl + "praise/doPraise.do?";
		Map<String, Object> params = new HashMap<>();
		// type and decision are sent as strings, while businessId stays an int inside the map.
		params.put("type", String.valueOf(type));
		params.put("decision", String.valueOf(decision));
		params.put("businessId", businessId);
		// The token is optional here: with no user info, the praise is sent without a token rather
		// than failing on a null user.
		if(MyApplication.getUserInfo()!=null){
		    params.put("token", MyApplication.getUserInfo().getToken());
		}
		httpClient.postAsync(api,params, new ResponseCallback(null, callback));
	}

	/**
	 * 账号密码登录
	 * @param name
	 * @param password
	 * @param callback
	 */
	public void loginWithSign(String name, String password, HttpCallback<String> callback) {
		// Posts to ServerConfig.jxhLoginUrl as is, not to clientUrl plus a path like the other
		// methods.
		String api = ServerConfig.jxhLoginUrl;
		Map<String, Object> params = new HashMap<>();
		params.put("logincode", name);
		// The password is replaced by Md5Utils.md5Partial with length argument 16, and that same
		// value also feeds the signature below.
		String passwordMd5 = Md5Utils.md5Partial(password,16);
		params.put("password", passwordMd5);
		params.put("app_key", "YOUR_APP_KEY");
		// The timestamp is read once and used for both the parameter and the signature, so the two
		// always match.
		String timestamp = DateHelper.currentTimestamp();
		params.put("timestamp", timestamp);
		// 签名: 账号、密码摘要、密钥和时间戳拼接后取摘要
		String signText = name+passwordMd5+"YOUR_APP_SECRET"+timestamp;
		params.put("sign", Md5Utils.md5Partial(signText,32));
		// The reply type is a plain String, not an MstJsonResp wrapper as in the other calls.
		httpClient.postAsync(api,params,new JsonCallback<String>(callback) {});
	}

	/**
	 * 分页查找视频列表
	 * @param callback
	 */
	public void findVideoList(int page,int type,int sort, HttpCallback<MstJsonResp<VideoListBean>> callback) {
		// Uses the LxbaServerConfig base URL, shared with the video calls below, rather than
		// ServerConfig.clientUrl.
		String api = ServerConfig.LxbaServerConfig.clientUrl + "doFindVideoManageList.do?";
		Map<String, Object> params = new HashMap<>();
		// Integer.MIN_VALUE means no type filter: the vidioType key is then left out entirely.
		if (type != Integer.MIN_VALUE) {
			params.put("vidioType", String.valueOf(type));
		}
		params.put("sort", String.valueOf(sort));
		params.put("page", String.valueOf(page));
		params.put("rows","10");
		httpClient.postAsync(api, params,
				new JsonCallback<MstJsonResp<VideoListBean>>(callback){});
	}

	/**
	 * 视频列表的第一种排序，不限分类
	 */
	public void findVideoList(HttpCallback<MstJsonResp<VideoListBean>> callback, String page) {
		// Example: page "2" gives findVideoList(2, Integer.MIN_VALUE, 0, callback), which sends
		// page=2, sort=0, rows=10 and no vidioType; a non-numeric page makes Integer.parseInt
		// throw NumberFormatException before any request.
		findVideoList(Integer.parseInt(page), Integer.MIN_VALUE, 0, callback);
	}

	/**
	 * 视频分类
	 */
	public void findTypes(HttpCallback<MstJsonResp<List<BeanType>>> callback) {
		// No parameters are sent; the named VideoTypeCallback gets this instance and the caller's
		// callback.
		httpClient.postAsync(ServerConfig.LxbaServerConfig.clientUrl + "doFindVideoTypeList.do?", new VideoTypeCallback(this, callback));
	}

	/**
	 * 精品推荐视频
	 */
	public void doFindByEliteVideo(HttpCallback<MstJsonResp<List<VideoBean>>> callback) {
		httpClient.postAsync(ServerConfig.LxbaServerConfig.clientUrl + "doFindByEliteVideo.do?", new VideoBeanListCallback(this, callback));
	}

	/**
	 * 按关键字搜索视频
	 */
	public void doFindVideoHomeList(int page, String keyword, HttpCallback<MstStringJsonResp> callback) {
		Map<String, Object> params = new HashMap<>();
		// Same 10-row paging as findVideoList, but the reply is delivered as MstStringJsonResp
		// through ResponseCallback, not as a typed bean.
		params.put("page", String.valueOf(page));
		params.put("rows", "10");
		params.put("keyword", keyword);
		httpClient.postAsync(ServerConfig.LxbaServerConfig.clientUrl + "doFindVideoHomeList.do?", params, new ResponseCallback(null, callback));
	}

	/**
	 * 用户档案
	 */
	public void getUserProfile(HttpCallback<MstJsonResp<RstUserprofile>> callback) {
		Map<String, Object> params = new HashMap<>();
		// The token is the only parameter and needs user info set; this posts to clientUrl, not
		// the video base URL.
		params.put("token", MyApplication.getUserInfo().getToken());
		httpClient.postAsync(ServerConfig.clientUrl + "user/getUserProfile.do?", params, new UserProfileCallback(this, callback));
	}

}

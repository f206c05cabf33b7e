/*
 * Sends the volunteer platform's requests: each method appends an endpoint name to
 * ServerConfig.oaClientUrl, fills a HashMap of form fields, and posts it through the shared
 * HttpManager with a callback wrapping the caller's ResultCallback. Most calls add the volunteer
 * access token read from UserManager at send time; the dictionary, image-list, team, phone lookup,
 * SMS code, password reset, guest sign-up, application and captcha calls add none themselves.
 * Replies come back asynchronously through the callback. loadPersonalData is the one method that
 * reshapes the reply, storing the role in preferences and MyApplication, and getDicInfo's reply
 * ends up cached by VolDictionary.
 */
package com.lanlelio.imp.model.vol;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.garbenex.mst.httpclient.HttpManager;
import com.garbenex.mst.httpclient.ResultCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.callback.JsonCallback;
import com.lanlelio.application.MyApplication;
import com.lanlelio.config.ServerConfig;
import com.lanlelio.imp.UserManager;
import com.lanlelio.util.JsonUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

public final class VolActivityService{
    /**
     * Set on the first getInstance call and reused afterwards; the public constructor can still
     * make separate instances, each with its own httpClient reference.
     */
    private static VolActivityService instance;
    /**
     * Each instance takes HttpManager's shared instance when it is constructed, and every request
     * method below posts through it.
     */
    public HttpManager httpClient = HttpManager.getInstance();

    public VolActivityService() {
    }

    public static VolActivityService getInstance() {
        // The first call creates the instance; later calls return that same object.
        if (instance == null) {
            instance = new VolActivityService();
        }
        return instance;
    }

    /** Fetches the volunteer dictionaries; DictaCallback caches the whole reply as dicta_json. */
    public final void getDicInfo() {
        String url = ServerConfig.oaClientUrl + "getDicInfo.do?";
        // Posts with no form fields. The JsonCallback<String> hands the reply text to
        // DictaCallback, which casts it to String and stores it through VolDictionary, so the
        // dictionary lookups read whatever this call last stored.
        httpClient.postAsync(url, new JsonCallback<String>(new DictaCallback(this)) {});
    }

    /**
     * Paged activity search.
     */
    public final void findAllActivities(String actTypeId, String areaId, String title, String status, String enrollment, String startActDate, String endActDate, String startIndex, String type, ResultCallback<MstJsonResp<RstActivities>> callback) {
        String url = ServerConfig.oaClientUrl + "ajaxFindAllActivity.do?";
        // Field names are the server's (acttypeid, acttitle and so on), not the Java parameter
        // names, so renaming a parameter does not change the request.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("acttypeid", actTypeId);
        params.put("areaId", areaId);
        params.put("acttitle", title);
        params.put("status", status);
        params.put("enrollment", enrollment);
        // Empty or null dates are left out of the request entirely, while the other filters are
        // put exactly as given, even when empty.
        if(!TextUtils.isEmpty(startActDate)) params.put("startActDate", startActDate);
        if(!TextUtils.isEmpty(endActDate)) params.put("endActDate", endActDate);
        params.put("type", type);
        // Page size is fixed at 30, and the page offset comes from startIndex.
        params.put("rows", 30);
        // startIndex is passed through as the caller's string; with rows fixed at 30, the caller
        // steps it from page to page.
        params.put("startIndex", startIndex);
        params.put("accessToken", UserManager.getInstance().getVolAccessToken());

        // The trailing {} makes an anonymous subclass, so the full generic type
        // MstJsonResp<RstActivities> is recorded in the class's superclass signature, where
        // reflection can read it; every call here builds its callback the same way.
        httpClient.postAsync(url, params, new JsonCallback<MstJsonResp<RstActivities>>(callback) {});
    }

    /**
     * Each argument fills the key it is named for. Callers must follow the argument positions.
     */
    public final void publishActivity(String title, String signEndDate, String actDate, String gatherDate, String signCount, String actAddress, String gatherAddress, String serviceTime, String sincerity, List<RstLeaderUser> principals, String signUpType, String signUpTeamsMember, String drpGroupMember, String sincerityReq, String actTypeId, String actContent, ResultCallback<MstJsonResp<String>> callback) {
        String url = ServerConfig.oaClientUrl + "ajaxPublicActivity.do?";
        // Raw HashMap, so values of any type go in unchecked; the keys below are the server's
        // field names.
        HashMap m = new HashMap();
        m.put("acttitle", title);
        m.put("signenddate", signEndDate);
        m.put("actdate", actDate);
        m.put("gatherdate", gatherDate);
        m.put("signcount", signCount);
        m.put("actaddress", actAddress);
        m.put("gatheraddress", gatherAddress);
        m.put("srvtime", serviceTime);
        m.put("sincerity", sincerity);

        // The first principal uses the plain keys, later ones get a 1-based numeric suffix
        String key;
        int i=0;
        // principals must not be null, because the for-each throws NullPointerException on null;
        // an empty list sends no principal keys at all.
        for (RstLeaderUser p : principals) {
            if (i > 0) {
                // Worked example with three principals: keys principal and principalid, then
                // principal2 and principalid2, then principal3 and principalid3, each name value
                // being "realname,mobile".
                key = "principal" + (i+1);
                m.put(key, p.getRealname()+","+p.getMobile());
                key = "principalid" + (i+1);
                m.put(key, p.getPrincipalId());
            }else {
                m.put("principal", p.getRealname()+","+p.getMobile());
                m.put("principalid", p.getPrincipalId());
            }
            ++i;
        }
        m.put("signuptype", signUpType);
        m.put("signUpTeamsMember", signUpTeamsMember);
        m.put("drpGroupMember", drpGroupMember);
        m.put("sincerityreq", sincerityReq);
        m.put("acttypeid", actTypeId);
        m.put("actcontent", actContent);
        // The token is read at send time, after all form fields are set, from the user currently
        // held by UserManager.
        m.put("accessToken", UserManager.getInstance().getVolAccessToken());
        httpClient.postAsync(url, m, new JsonCallback<MstJsonResp<String>>(callback) {});
    }

    /**
     * Sends the activity id under actId with the token; the reply's data is parsed as
     * RstActivitieDetail.
     */
    public final void findActivityDetail(String activityId, ResultCallback<MstJsonResp<RstActivitieDetail>> callback) {
        String url = ServerConfig.oaClientUrl + "ajaxFindActivityDetail.do?";
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("actId", activityId);
        params.put("accessToken", UserManager.getInstance().getVolAccessToken());
        httpClient.postAsync(url, params, new JsonCallback<MstJsonResp<RstActivitieDetail>>(callback) {});
    }
    /**
     * Same paging as findAllActivities, 30 rows from the caller's startIndex, but on
     * collectList.do and with no filters.
     */
    public final void listCollectedActivities(String startIndex, ResultCallback<MstJsonResp<RstActivities>> callback) {
        String url = ServerConfig.oaClientUrl + "collectList.do?";
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("startIndex", startIndex);
        params.put("rows", 30);
        params.put("accessToken", UserManager.getInstance().getVolAccessToken());
        httpClient.postAsync(url, params, new JsonCallback<MstJsonResp<RstActivities>>(callback) {});
    }

    /**
     * collectActivity, deleteActivity, joinActivity and cancelActivity share one shape, actId plus
     * token with a String payload in the reply; only the endpoint differs.
     */
    public final void collectActivity(String id, ResultCallback<MstJsonResp<String>> callback) {
        String url = ServerConfig.oaClientUrl + "saveAct.do?";
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("actId", id);
        params.put("accessToken", UserManager.getInstance().getVolAccessToken());
        httpClient.postAsync(url, params, new JsonCallback<MstJsonResp<String>>(callback) {});
    }
    public final void deleteActivity(String id, ResultCallback<MstJsonResp<String>> callback) {
        String url = ServerConfig.oaClientUrl + "deleteAct.do?";
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("actId", id);
        params.put("accessToken", UserManager.getInstance().getVolAccessToken());
        httpClient.postAsync(url, params, new JsonCallback<MstJsonResp<String>>(callback) {});
    }

    public final void joinActivity(String id, ResultCallback<MstJsonResp<String>> callback) {
        String url = ServerConfig.oaClientUrl + "ajaxAign.do?";
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("actId", id);
        params.put("accessToken", UserManager.getInstance().getVolAccessToken());
        httpClient.postAsync(url, params, new JsonCallback<MstJsonResp<String>>(callback) {});
    }

    public final void cancelActivity(String id, ResultCallback<MstJsonResp<String>> callback) {
        // This URL has no trailing "?", unlike the others in this class.
        String url = ServerConfig.oaClientUrl + "cancelActivity.do";
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("actId", id);
        params.put("accessToken", UserManager.getInstance().getVolAccessToken());
        httpClient.postAsync(url, params, new JsonCallback<MstJsonResp<String>>(callback) {});
    }

    /**
     * The caller's callback receives a built RstPersonal rather than the MstJsonResp wrapper.
     */
    public final void loadPersonalData(final ResultCallback<RstPersonal> callback) {
        String url = ServerConfig.oaClientUrl + "personalData.do?";
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("accessToken", UserManager.getInstance().getVolAccessToken());
        // Passes null to JsonCallback and overrides onSuccess, onFailure, onStart and onFinish so
        // that each one forwards to the caller's callback from here.
        this.httpClient.postAsync(url, params, new JsonCallback<MstJsonResp<String>>(null) {
            @Override
            public final void onSuccess(MstJsonResp<String> httpResult) {
                // The data payload is the JSON text of the profile; it is read once for roleType
                // and then parsed again whole into the matching class.
                String rst = httpResult.getData();
                try {
                    // Role type "2" is a regular user, anything else an administrator
                    String roleType = JsonUtils.getJsonString("roleType", rst);
                    RstPersonal personal = new RstPersonal();
                    personal.setRoleType(roleType);
                    // Role and the RstPersonal are stored before the branch below fills in the
                    // user or admin part, so both are kept even when that parse fails;
                    // MyApplication holds the same object, so it sees the later fill-in.
                    UserManager.getInstance().prefs.putString("roleType", roleType);
                    MyApplication.setPersonal(personal);
                    if (roleType.equals("2")) {
                        RstUsPersonal user = JSON.parseObject(rst, RstUsPersonal.class);
                        personal.setUser(user);
                    } else {
                        RstAdmPersonal adm = JSON.parseObject(rst, RstAdmPersonal.class);
                        personal.setAdm(adm);
                    }

                    callback.onSuccess(personal);
                } catch (JSONException | com.alibaba.fastjson.JSONException e) {
                    // Either parser's JSONException is turned into this callback's onFailure with
                    // code 0, no throwable and a fixed parse-error message, which reaches the
                    // caller like a network failure.
                    this.onFailure(0, "数据解析异常", null);
                }

            }

            // Failure, start and finish pass straight through unchanged, so the caller sees the
            // same lifecycle as with the other requests.
            @Override
            public final void onFailure(int code, String msg, Throwable t) {
                callback.onFailure(code, msg, t);
            }

            @Override
            public final void onStart() {
                callback.onStart();
            }

            @Override
            public final void onFinish() {
                callback.onFinish();
            }
        });
    }

    public final void loadPushset(ResultCallback<MstJsonResp<RstVolPushset>> callback){
        String url = ServerConfig.oaClientUrl + "loadUserPushset.do?";
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("accessToken", UserManager.getInstance().getVolAccessToken());
        httpClient.postAsync(url, params, new JsonCallback<MstJsonResp<RstVolPushset>>(callback) {});
    }

    /**
     * pushset must not be null; its nine fields are copied one to one into same-named form fields,
     * except getSrvtime, which is sent as srvtime.
     */
    public final void savePushset(RstVolPushset pushset, ResultCallback<MstJsonResp<String>> callback) {
        String url = ServerConfig.oaClientUrl + "toUserPushset.do?";
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("rssActTypes", pushset.getRssActTypes());
        params.put("rssActAreas", pushset.getRssActAreas());
        params.put("acceptJoinactMsg", pushset.getAcceptJoinactMsg());
        params.put("acceptNewactMsg", pushset.getAcceptNewactMsg());
        params.put("acceptActSertime", pushset.getAcceptActSertime());
        params.put("acceptActType", pushset.getAcceptActType());
        params.put("acceptActArea", pushset.getAcceptActArea());
        params.put("srvtime", pushset.getSrvtime());
        params.put("acceptAllMsg", pushset.getAcceptAllMsg());
        // appOs is sent as the constant "0" on every save, whatever the pushset holds.
        params.put("appOs", "0");
        params.put("accessToken", UserManager.getInstance().getVolAccessToken());
        httpClient.postAsync(url, params, new JsonCallback<MstJsonResp<String>>(callback) {});
    }

    /**
     * Sends no token, and the reply is parsed directly as RtsStyleImages, without an MstJsonResp
     * wrapper.
     */
    public final void loadActivityImages(String actId, ResultCallback<RtsStyleImages> callback) {
        String url = ServerConfig.oaClientUrl + "getActImages.do?";
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("actId", actId);
        httpClient.postAsync(url, params, new JsonCallback<RtsStyleImages>(callback) {});
    }

    /**
     * Each path in imagePaths becomes a File in the "upload" part, in list order. The paths are
     * not checked here.
     */
    public final void uploadActivityImages(String actId, List<String> imagePaths, ResultCallback<MstJsonResp<String>> callback) {
        String url = ServerConfig.oaClientUrl + "uploadActImage.do?";
        // The array is sized to the list, so an empty list uploads zero files along with actId and
        // the token.
        File[] files = new File[imagePaths.size()];

        for (int i = 0; i < imagePaths.size(); ++i) {
            File file = new File(imagePaths.get(i));
            files[i] = file;
        }

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("actId", actId);
        params.put("accessToken", UserManager.getInstance().getVolAccessToken());
        // Every file goes under the single part name "upload", in list order, with actId and the
        // token as plain fields.
        httpClient.uploadFiles(url, params, new JsonCallback<MstJsonResp<String>>(callback) {}, "upload", files);
    }

    public final void deleteActivityImages(String id, String ids, ResultCallback<MstJsonResp<String>> callback) {
        String url = ServerConfig.oaClientUrl + "delActImage.do?";
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("actId", id);
        // ids is sent as one string exactly as the caller built it; it is not split or checked
        // here.
        params.put("ids", ids);
        params.put("accessToken", UserManager.getInstance().getVolAccessToken());
        httpClient.postAsync(url, params, new JsonCallback<MstJsonResp<String>>(callback) {});
    }

    /** 志愿者签到: the leader's scan signs the volunteers in ids in to activity actId. */
    public final void scanSignIn(String actId, String ids, ResultCallback callback) {
        String url = ServerConfig.oaClientUrl + "scanSignIn.do?";
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("actId", actId);
        params.put("ids", ids);
        params.put("accessToken", UserManager.getInstance().getVolAccessToken());
        // Uses the named SignInRequest instead of an anonymous callback; its superclass fixes the
        // reply type to MstJsonResp<String>.
        httpClient.postAsync(url, params, new SignInRequest(this, callback));
    }

    /** The teams of the department saved by UserManager.saveDepartmentId. */
    public final void getTeam(ResultCallback callback) {
        String url = ServerConfig.oaClientUrl + "getTeam.do?";
        HashMap<String, Object> params = new HashMap<String, Object>();
        // departmentId is read from preferences at call time, with no token sent, so it reflects
        // the last value saved there.
        params.put("departmentId", UserManager.getInstance().prefs.getString("departmentId"));
        httpClient.postAsync(url, params, new TeamListRequest(this, callback));
    }

    /** 报名名单 of one activity. */
    public final void findNamesByActId(String actId, ResultCallback<RtsJoinIns> callback) {
        String url = ServerConfig.oaClientUrl + "findNamesByActId.do?";
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("actId", actId);
        params.put("accessToken", UserManager.getInstance().getVolAccessToken());
        // The reply is parsed directly as RtsJoinIns, without an MstJsonResp wrapper.
        httpClient.postAsync(url, params, new JsonCallback<RtsJoinIns>(callback) {});
    }

    /** The phone number registered with an ID card, for the password reset. */
    public final void findPhoneByCardID(String idCard, ResultCallback callback) {
        String url = ServerConfig.oaClientUrl + "findPhoneByCardID.do?";
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("idCard", idCard);
        // Sends only the ID card number, with no token.
        httpClient.postAsync(url, params, new JsonCallback<MstJsonResp<String>>(callback) {});
    }

    /** Sends an SMS verification code to phone. */
    public final void getPhoneActiveCode(String phone, ResultCallback callback) {
        String url = ServerConfig.oaClientUrl + "getPhoneActiveCode.do?";
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("phone", phone);
        // Sends only the phone number, with no token.
        httpClient.postAsync(url, params, new JsonCallback<MstJsonResp<String>>(callback) {});
    }

    /** Resets the volunteer password with the SMS code. */
    public final void RstPass(String idCard, String realName, String password, String verifyCode, String signature, String phone, ResultCallback callback) {
        String url = ServerConfig.oaClientUrl + "rstPass.do?";
        // All six arguments are Strings sent as given with no token, so a caller that swaps two
        // positions puts values under the wrong keys without any error.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("idCard", idCard);
        params.put("realName", realName);
        params.put("password", password);
        params.put("verifyCode", verifyCode);
        params.put("signature", signature);
        params.put("phone", phone);
        httpClient.postAsync(url, params, new JsonCallback<MstJsonResp<String>>(callback) {});
    }

    /** Guest sign-up for one activity, without a volunteer account. */
    public final void registration(String actId, String realName, String idCard, String birthday, String address, String phone, String sex, ResultCallback callback) {
        String url = ServerConfig.oaClientUrl + "registration.do?";
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Sends no token; the seven fields go to the server as given.
        params.put("actId", actId);
        params.put("realName", realName);
        params.put("idCard", idCard);
        params.put("birthday", birthday);
        params.put("address", address);
        params.put("phone", phone);
        params.put("sex", sex);
        httpClient.postAsync(url, params, new JsonCallback<MstJsonResp<String>>(callback) {});
    }

    /** Saves the editable fields of the volunteer's own record. */
    public final void updateVolunteerInfoForAPP(RstUsPersonal person, ResultCallback callback) {
        String url = ServerConfig.oaClientUrl + "updateVolunteerInfoForAPP.do?";
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Only these seven fields plus the token are sent; any other field of person is not part
        // of the update.
        params.put("sex", person.getSex());
        params.put("address", person.getAddress());
        params.put("mobile", person.getMobile());
        params.put("srvTime", person.getSrvTime());
        params.put("nation", person.getNation());
        params.put("nationality", person.getNationality());
        params.put("native", person.getNative());
        params.put("accessToken", UserManager.getInstance().getVolAccessToken());
        httpClient.postAsync(url, params, new JsonCallback<MstJsonResp<String>>(callback) {});
    }

    /** 义工申请: the form fields, with the ID photo and the two card sides uploaded as files. */
    public final void saveVolunteer(RstRegister register, ResultCallback callback) {
        String url = ServerConfig.oaClientUrl + "saveVolunteer.do?";
        // Works on a copy of register.params, so removing the photo paths below leaves the
        // caller's map unchanged; the copy is shallow.
        HashMap<String, Object> params = new HashMap<String, Object>(register.params);
        File[] files = new File[3];
        String[] photos = {"photo", "idcardFrontPhoto", "idcardBackPhoto"};
        // Worked example: if photo and idcardBackPhoto are set but idcardFrontPhoto is not, files
        // becomes [photo file, null, back file]; the array always has three slots in this fixed
        // order, and the removed path keys are not sent as text fields.
        for (int i = 0; i < photos.length; i++) {
            Object path = params.remove(photos[i]);
            files[i] = path == null ? null : new File(path.toString());
        }
        httpClient.uploadFiles(url, params, new JsonCallback<MstJsonResp<String>>(callback) {}, "upload", files);
    }

    /** A new captcha text for the application form. */
    public final void loadCaptcha(ResultCallback callback) {
        String url = ServerConfig.oaClientUrl + "loadCaptcha.do?";
        // Posts with no form fields; the new captcha comes back as the String data of the reply.
        httpClient.postAsync(url, new JsonCallback<MstJsonResp<String>>(callback) {});
    }
}

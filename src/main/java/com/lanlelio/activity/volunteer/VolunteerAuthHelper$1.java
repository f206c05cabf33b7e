package com.lanlelio.activity.volunteer;

import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstStringJsonResp;
import com.lanlelio.imp.CallbackStub;
import com.lanlelio.imp.UserManager;

/**
 * 志愿者登录
 */
public final class VolunteerAuthHelper$1 extends HttpCallback {
    final VolunteerAuthHelper helper;
    final CallbackStub callback;

    public VolunteerAuthHelper$1(VolunteerAuthHelper volunteerauthhelper, CallbackStub callback) {
        super();
        this.helper = volunteerauthhelper;
        this.callback = callback;
    }

    /**
     * Saves the returned token, then reports true. A null callback only skips the report.
     */
    public final void onSuccess(Object result) {
        MstStringJsonResp resp = (MstStringJsonResp) result;
        String token = resp.getData();
        UserManager.getInstance().saveVolAccessToken(token);
        if (callback != null) {
            callback.onStateChanged(true);
        }
    }
}

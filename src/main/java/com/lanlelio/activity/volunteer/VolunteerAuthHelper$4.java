package com.lanlelio.activity.volunteer;

import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstStringJsonResp;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.CallbackStub;
import com.lanlelio.imp.UserManager;
import com.lanlelio.imp.model.vol.RstPersonal;
import com.lanlelio.imp.model.vol.VolActivityService;
import com.lanlelio.view.LoadingDialog;

final class VolunteerAuthHelper$4 extends HttpCallback {
    final VolunteerAuthHelper helper;
    final CallbackStub callback;
    final LoadingDialog loadingDialog;

    VolunteerAuthHelper$4(VolunteerAuthHelper volunteerauthhelper, CallbackStub callback, LoadingDialog loadingdialog) {
        super();
        this.helper = volunteerauthhelper;
        this.callback = callback;
        loadingDialog = loadingdialog;
    }

    /**
     * The personal-data request starts only after the token is saved. The loading dialog covers
     * that second request only, and onPersonal receives the data from MyApplication rather than
     * the response.
     */
    public void onSuccess(Object result) {
        MstStringJsonResp resp = (MstStringJsonResp) result;
        String token = resp.getData();
        UserManager.getInstance().saveVolAccessToken(token);
        VolActivityService.getInstance().loadPersonalData(new HttpCallback() {

            public void onSuccess(Object result) {
                RstPersonal personal = MyApplication.getPersonal();
                callback.onPersonal(personal);
            }

            public void onStart() {
                loadingDialog.show();
            }

            public void onFinish() {
                loadingDialog.dismiss();
            }

        });
    }

}

package com.lanlelio.activity.volunteer;

import com.garbenex.mst.httpclient.HttpCallback;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.CallbackStub;
import com.lanlelio.imp.model.vol.RstPersonal;
import com.lanlelio.view.LoadingDialog;

final class VolunteerAuthHelper$5 extends HttpCallback {
    final VolunteerAuthHelper helper;
    final CallbackStub callback;
    final LoadingDialog loadingDialog;

    VolunteerAuthHelper$5(VolunteerAuthHelper volunteerauthhelper, CallbackStub callback, LoadingDialog loadingdialog) {
        super();
        this.helper = volunteerauthhelper;
        this.callback = callback;
        loadingDialog = loadingdialog;
    }

    /**
     * Passes MyApplication.getPersonal() rather than the result argument. The dialog is shown from
     * the start to the finish of the request.
     */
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
}

/*
 * Fills the forgot-password screen's phone field with the phone number returned by a lookup
 * request. It shows the activity's loading dialog when the request starts and dismisses it when it
 * finishes. On failure it toasts the server message. It holds the activity passed to its
 * constructor and writes to that activity's package-visible phoneText and loadingView.
 */
package com.lanlelio.activity.volunteer;

import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;

final class PhoneLookupCallback extends HttpCallback {
    
    final VolForgetPassWord activity;
    
    PhoneLookupCallback(VolForgetPassWord volForgetPassWord){
        activity=volForgetPassWord;
    }

    @Override
    public void onSuccess(Object t) {
        MstJsonResp resp=(MstJsonResp) t;
        // The response data is expected to be the phone number as a String. It is trimmed before
        // display, so the phone read later from phoneText has no surrounding spaces.
        String phone = (String) resp.getData();
        activity.phoneText.setText(phone.trim());
        super.onSuccess(resp);
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.loadingView.show();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.loadingView.dismiss();
    }

    @Override
    public void onFailure(int errorNo, String strMsg, Throwable t) {
         activity.showToast(strMsg);
    }
    
}

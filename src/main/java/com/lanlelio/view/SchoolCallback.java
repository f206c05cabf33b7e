package com.lanlelio.view;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.garbenex.mst.httpclient.HttpCallback;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.model.medical.RstSchool;
import com.lanlelio.util.DateHelper;
import com.lanlelio.util.JsonUtils;

import org.json.JSONObject;

/**
 * Handles the home-school login. The dialog is always closed, and the caller is notified even when
 * the login fails, but not when the reply cannot be read.
 */
final class SchoolCallback extends HttpCallback<String> {
    final LoginDialog dialog;
    SchoolCallback(LoginDialog dialog) {
        this.dialog = dialog;
    }
    @Override public void onSuccess(String result) {
        // The result must be a JSON string carrying a "response" field. If the field is missing or
        // parsing fails, the exception is printed, a general error is shown and the caller is not
        // notified.
        try {
            JSONObject jsonObject = new JSONObject(result);
            String response = jsonObject.getString("response");
            // "1" means success, "0" means wrong credentials, and anything else is another error.
            if (response.equals("1")) {
                RstSchool school = JSON.parseObject(JsonUtils.getDataField(result), RstSchool.class);
                if (null != school) {
                    MyApplication.setUserName(school.getUrl());
                    MyApplication.setOrganizationId(school.getValidtime());
                    MyApplication.setLastPassword(DateHelper.formatNow(DateHelper.pattern));
                }
            } else if (response.equals("0")) {
                // The application context is used because this dialog is closed right after.
                Toast.makeText(MyApplication.getAppContext(),"用户名或密码错误",Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(MyApplication.getAppContext(),"其他错误",Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(MyApplication.getAppContext(),"其他错误",Toast.LENGTH_SHORT).show();
            dialog.dismiss();
            return;
        }
        dialog.dismiss();
        if (null != dialog.callback) dialog.callback.notifyUpdate();
    }

    @Override public void onFailure(int arg1, String arg2, Throwable arg3) {
        dialog.dismiss();
    }


    @Override
    public void onFinish() {
        dialog.dismiss();
    }
}

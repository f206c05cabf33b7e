/*
 * Connects the app to the Qiyu (Unicorn) customer-service SDK. openCustomerService pushes the
 * current user's profile to the SDK, opens the chat screen only if the service is available, and
 * then always posts a consult log to the app server. logoutAndReset logs out of the SDK on a
 * background thread, waits one second, then pushes a profile with no module, event or department.
 * buildUserInfo turns the user held by MyApplication into a YSFUserInfo whose data field is a JSON
 * list of profile entries.
 */
package com.lanlelio.util.qiqu;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanlelio.application.MyApplication;
import com.lanlelio.config.ServerConfig;
import com.lanlelio.imp.model.mst.RstMstUserInfo;
import com.lanlelio.imp.model.mst.SaveLogCallback;
import com.lanlelio.imp.model.mst.UserApi;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public final class CustomerServiceHelper {
    /**
     *  打开在线客服并记录咨询日志
     */
    public static void openCustomerService(Context context, String modelName, String eventName, String deptName) {
        // Passed to the chat screen as its fixed entry source and titles.
        final ConsultSource source = new ConsultSource("http://www.baidu.com", "首页", "帮助->在线客服");

        // The profile is set before the chat opens, so the session carries this module, event and
        // department.
        Unicorn.setUserInfo(buildUserInfo(modelName,eventName,deptName));

        // 判断服务是否可用
        if (Unicorn.isServiceAvailable()) {
            // 启动聊天界面
            Unicorn.openServiceActivity(context,"在线客服", source);
        }

        // The log is posted even when the service is unavailable and no chat screen was opened.
        UserApi api = UserApi.getInstance();
        String url = ServerConfig.clientUrl+"callcenter/saveUserConsultLog.do";
        HashMap<String, Object> params =new HashMap<>();
        params.put("token", MyApplication.getToken());
        params.put("modelName" , modelName);
        params.put("eventName" , eventName);
        // The department goes under "deprtName" here, while the profile uses "departName".
        params.put("deprtName" , deptName);
        api.httpClient.postAsync(url , params,new SaveLogCallback(api));
    }

    public static void logoutAndReset() {
        // Runs on a new thread so the one-second sleep does not block the caller.
        new Thread() {
            @Override
            public void run() {
                Unicorn.logout();

                // 发起SDK用户信息更新通知
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // With null arguments, a logged-in user's last three entries get null values. With
                // no user, the profile holds only the guest name.
                Unicorn.setUserInfo(buildUserInfo(null,null,null));
            }
        }.start();

    }

    public static YSFUserInfo buildUserInfo(String modelName, String eventName, String deptName) {
        YSFUserInfo userInfo = new YSFUserInfo();
        // These defaults remain only when no user is logged in.
        userInfo.userId = "uid";
        userInfo.authToken = "auth-token-from-user-server";
        List<QiYuUserInfo> infoList = new ArrayList<>();
        RstMstUserInfo user = MyApplication.getUserInfo();
        if(user != null) {
            userInfo.userId = user.getUserId();
            userInfo.authToken = user.getToken();
            infoList.add(new QiYuUserInfo("real_name", user.getRealName()));
            infoList.add(new QiYuUserInfo("mobile_phone", user.getLoginPhone(),false));
            infoList.add(new QiYuUserInfo("avatar", user.getHeadImg()));


            // The numbered entries carry an index, a key, a display label and a value, in the
            // order 1 to 6.
            infoList.add(new QiYuUserInfo(1,"userId","用户ID",user.getUserId()));
            infoList.add(new QiYuUserInfo(2,"nickName","昵称",user.getNickName()));
            SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);//设置日期格式
            // getRegTime is passed to Date(long), so it is taken as milliseconds since the epoch
            // and printed in the pattern above.
            infoList.add(new QiYuUserInfo(3,"reg_date","注册日期",df.format(new Date(user.getRegTime()))));
            infoList.add(new QiYuUserInfo(4,"modelName","模块名称",modelName));
            infoList.add(new QiYuUserInfo(5,"eventName","事项名称",eventName));
            infoList.add(new QiYuUserInfo(6,"departName","部门名称",deptName));
        }else{
            infoList.add(new QiYuUserInfo("real_name", "游客"));
        }



        // 以下为个人信息
        userInfo.data = JSON.toJSONString(infoList);
        return userInfo;
    }

}

package com.lanlelio.activity.medicine.community.model;

import android.app.Activity;

/**
 * 患者提醒消息请求
 * 
 */
public interface McMsMsgApi
{
    
    
    /**
     * page selects one page of the messages of businessType. The result arrives only through callback.
     */
    void requestMcMsMsgs(Activity activity, int page, int businessType, final McMsMsgRequest.McMsMsgCallback callback);
}

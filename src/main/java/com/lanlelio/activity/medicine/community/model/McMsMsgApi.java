package com.lanlelio.activity.medicine.community.model;

import android.app.Activity;

/**
 * 患者提醒消息请求
 * 
 */
public interface McMsMsgApi
{
    
    
    /**
     * page and rows select one page of messages. The result arrives only through callback.
     */
    void requestMcMsMsgs(Activity activity, int page, int rows, final McMsMsgRequest.McMsMsgCallback callback);
}

/*
 * Fetches one page of reminder messages of a business type through CommunityRepository and passes
 * that page's message list to the callback. A failure reports only onError.
 */
package com.lanlelio.activity.medicine.community.model;

import android.app.Activity;

import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.activity.medicine.community.bean.McMsMsgBean;
import com.lanlelio.activity.medicine.community.bean.RtsMcMsMsg;
import com.lanlelio.activity.medicine.community.view.CommunityRepository;

import java.util.List;

/**
 * 患者提醒消息请求
 * 
 */
public final class McMsMsgRequest implements McMsMsgApi
{
    
    /**
     * 请求消息列表
     */
    @Override
    public final void requestMcMsMsgs(Activity activity, int page, int businessType, final McMsMsgCallback callback)
    {
        
        // The activity, page and type go to the repository unchanged; this class only unwraps the
        // reply.
        CommunityRepository.getInstance().findMessages(activity, page, businessType, new HttpCallback()
        {
            
            @Override
            public final void onSuccess(Object o)
            {
                MstJsonResp resp = (MstJsonResp)o;
                RtsMcMsMsg mcmsmsg = (RtsMcMsMsg)resp.getData();
                // Missing data is reported as success with a null list, so callers must treat null
                // as no messages rather than as an error.
                if (mcmsmsg == null)
                {
                    callback.onSuccess(null);
                    return;
                }
                callback.onSuccess(mcmsmsg.getPageData());
            }
            
            @Override
            public final void onFailure(int code, String s, Throwable throwable)
            {
                // The code, message and throwable from the HTTP layer are not passed on.
                callback.onError();
            }
        });
    }
    
    /**
     * 请求回调
     * 
     */
    public static interface McMsMsgCallback
    {
        
        public void onError();
        
        public void onSuccess(List<McMsMsgBean> list);
    }

}

/*
 * Implements the community-circle request by passing every argument, in order, to the shared
 * CommunityApi instance and unwrapping its reply. On success it casts the response to MstJsonResp,
 * takes its RtsCommCircle data and passes that page's circle list on. Any failure becomes a bare
 * onError.
 */
package com.lanlelio.activity.medicine.community.model;

import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.activity.medicine.community.bean.CommCircleBean;
import com.lanlelio.activity.medicine.community.bean.CommunityApi;
import com.lanlelio.activity.medicine.community.bean.RtsCommCircle;

import java.util.List;

/**
 * 请求社区信息
 *
 */
public final class CommCircleRequest implements CommCircleApi
{
    
    @Override
    public final void requestCommCircles(String page, String name, double lat, double lng, String userName, final CommCircleCallback callback)
    {
        
        CommunityApi.getInstance().fetchCommunities(page, name, lat, lng, userName, new HttpCallback()
        {
            
            @Override
            public final void onSuccess(Object o)
            {
                MstJsonResp json = (MstJsonResp)o;
                RtsCommCircle commCircle = (RtsCommCircle)json.getData();
                callback.onSuccess(commCircle.getPageData());
            }
            
            @Override
            public final void onFailure(int code, String s, Throwable throwable)
            {
                // The code, message and throwable are dropped, so callers learn only that the
                // request failed.
                callback.onError();
            }
            
            @Override
            public final void onFinish()
            {
                // Adds nothing beyond the base onFinish.
                super.onFinish();
            }
        });
    }
    
    /**
     * 请求回调
     * 
     */
    public static interface CommCircleCallback
    {
        
        public void onError();
        
        public void onSuccess(List<CommCircleBean> list);
    }
}

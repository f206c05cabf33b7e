/*
 * Requests the family-doctor list for a health id through the shared CommunityApi and hands the
 * response data to the caller as a FamilyDoctorBean list. Failures reach the callback as onError,
 * without their details.
 */
package com.lanlelio.activity.medicine.community.model;

import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.activity.medicine.community.bean.CommunityApi;
import com.lanlelio.activity.medicine.community.bean.FamilyDoctorBean;

import java.util.List;

/**
 * 请求家庭医生信息
 * 
 */
public final class FamilyDoctorRequest implements FamilyDoctorApi
{
    
    /**
     * 请求家庭医生列表
     */
    @Override
    public final void requestFamilyDoctors(String healthId, final FamilyDoctorCallback callback)
    {
        
        // The first argument is always null here. Only healthId varies per call.
        CommunityApi.getInstance().fetchDoctors(null, healthId, new HttpCallback()
        {
            
            @Override
            public final void onSuccess(Object o)
            {
                MstJsonResp resp = (MstJsonResp)o;
                // A null response calls neither onSuccess nor onError, so the caller hears nothing
                // back for that request.
                if (resp != null)
                    callback.onSuccess((List<FamilyDoctorBean>)resp.getData());
            }
            
            @Override
            public final void onFailure(int code, String s, Throwable t)
            {
                callback.onError();
            }
            
        });
    }
    
    /**
     * 请求回调
     * 
     */
    public static interface FamilyDoctorCallback
    {
        
        public void onError();
        
        public void onSuccess(List<FamilyDoctorBean> list);
    }
}

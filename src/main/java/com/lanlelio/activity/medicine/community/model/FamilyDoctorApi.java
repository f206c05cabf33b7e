package com.lanlelio.activity.medicine.community.model;

/**
 * 请求家庭医生信息
 * 
 */
public interface FamilyDoctorApi
{
    
    /**
     * 请求家庭医生信息
     */
    void requestFamilyDoctors(String healthId, FamilyDoctorRequest.FamilyDoctorCallback callback);
}

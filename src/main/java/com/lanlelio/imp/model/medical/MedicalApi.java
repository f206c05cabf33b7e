package com.lanlelio.imp.model.medical;

import android.app.Activity;

import com.garbenex.mst.httpclient.HttpManager;
import com.garbenex.mst.httpclient.ResultCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.callback.JsonCallback;
import com.lanlelio.config.ServerConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Client of the hospital and appointment service under ServerConfig.MEDICAL_URL; one shared
 * instance. Callers may hand raw callbacks: each call wraps them in a JsonCallback that names its
 * reply type. Empty parameters are left out of the request.
 */
public final class MedicalApi {

    /** Rows of one page of hospitals; the screens take a shorter page as the last one. */
    public static final String PAGE_ROWS = "30";

    public final HttpManager httpClient = HttpManager.getInstance();

    private static MedicalApi instance;

    public static synchronized MedicalApi getInstance() {
        if (instance == null) {
            instance = new MedicalApi();
        }
        return instance;
    }

    /** The dictionary entries of one type (e.g. "unit_class", "tel_type"). */
    public void findItems(String type, ResultCallback<RstItems> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        httpClient.postAsync(ServerConfig.MEDICAL_URL + "findItems", params, new JsonCallback<RstItems>(callback) {});
    }

    /** One page of hospitals matching the given filters; null or empty filters are not sent. */
    public void findHospitals(String page, String level, String unitClass, String medicalCategory,
                              String specialtiesName, String name, String appointment, String district,
                              ResultCallback<MstJsonResp<RstHospitals>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("rows", PAGE_ROWS);
        params.put("level", level);
        params.put("unitClass", unitClass);
        params.put("medicalCategory", medicalCategory);
        params.put("specialtiesName", specialtiesName);
        params.put("name", name);
        params.put("appointment", appointment);
        params.put("district", district);
        httpClient.postAsync(ServerConfig.MEDICAL_URL + "findHospitals", params,
                new JsonCallback<MstJsonResp<RstHospitals>>(callback) {});
    }

    /** The departments of a unit, grouped by class. */
    public void loadDepInfoList(Activity activity, String classId, String unitId, ResultCallback<MstJsonResp<RstdepTypes1>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("classId", classId);
        params.put("unitId", unitId);
        httpClient.postAsync(ServerConfig.MEDICAL_URL + "depInfoList", params,
                new JsonCallback<MstJsonResp<RstdepTypes1>>(activity, callback) {});
    }

    /** The doctors of a department. */
    public void doctorList(String unitId, String depId, ResultCallback<MstJsonResp<List<RstDoctor>>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("unitId", unitId);
        params.put("depId", depId);
        httpClient.postAsync(ServerConfig.MEDICAL_URL + "doctorList", params,
                new JsonCallback<MstJsonResp<List<RstDoctor>>>(callback) {});
    }

    /** A doctor's schedules from fromDay to toDay. */
    public void getSchedule(String unitId, String depId, String timeType, String fromDay, String toDay,
                            String doctorId, ResultCallback<RstMSchedules> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("unitId", unitId);
        params.put("depId", depId);
        params.put("timeType", timeType);
        params.put("fromDay", fromDay);
        params.put("toDay", toDay);
        params.put("doctorId", doctorId);
        httpClient.postAsync(ServerConfig.MEDICAL_URL + "getSchedule", params, new JsonCallback<RstMSchedules>(callback) {});
    }

    /** The time slots of one schedule. */
    public void getSchDetl(String scheduleId, String unitId, ResultCallback<RstSchDetls> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("scheduleId", scheduleId);
        params.put("unitId", unitId);
        httpClient.postAsync(ServerConfig.MEDICAL_URL + "getSchDetl", params, new JsonCallback<RstSchDetls>(callback) {});
    }

    /** The detail of one report (typeId 3 lab test, 4 checkup, 5 examination), as the raw reply. */
    public void fetchDataDetail(String unid, String mobile, String itemId, int typeId, String unitId,
                                ResultCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("unid", unid);
        params.put("mobile", mobile);
        params.put("item_id", itemId);
        params.put("typeid", String.valueOf(typeId));
        params.put("unit_id", unitId);
        httpClient.postAsync(ServerConfig.MEDICAL_URL + "getDataDetail", params, new JsonCallback<String>(callback) {});
    }

    /** The units whose reports can be looked up (MedicineCheckHospitalActivity). */
    public void findCheckUnits(ResultCallback<MstJsonResp<List<RstCheckHos>>> callback) {
        httpClient.postAsync(ServerConfig.MEDICAL_URL + "getCheckUnits", new JsonCallback<MstJsonResp<List<RstCheckHos>>>(callback) {});
    }

    /** Books one time slot of a schedule for the patient given by name, ID card and phone. */
    public void saveOrder(RstDoctor doctor, RstMSchedule schedule, RstSchDetl slot, String token, String name,
                          String idCard, String phone, ResultCallback<RstYuyueOrder> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("unitId", doctor.getUnitId());
        params.put("depId", doctor.getDepId());
        params.put("doctorId", doctor.getId());
        params.put("scheduleId", schedule.getSCHEDULE_ID());
        params.put("detlId", slot.getDETL_ID());
        params.put("name", name);
        params.put("card", idCard);
        params.put("mobile", phone);
        httpClient.postAsync(ServerConfig.MEDICAL_URL + "saveOrder", params, new JsonCallback<RstYuyueOrder>(callback) {});
    }

    /** The registrations booked under the given ID card. */
    public void orderList(String token, String idCard, ResultCallback<MstJsonResp<List<RstmOrder>>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("card", idCard);
        httpClient.postAsync(ServerConfig.MEDICAL_URL + "orderList", params, new JsonCallback<MstJsonResp<List<RstmOrder>>>(callback) {});
    }
}

/*
 * Shows one examination report in detail. onCreate reads the summary RstJcReport and unitId from
 * the intent, then binds the text views and the back bar. If a user is logged in, it requests the
 * full detail through MedicalApi, keyed by the report's UNID and ULTR_ID. The success callback
 * parses the response into RstJcReportDetail and copies its fields into the views. The loading
 * view is shown when the request starts and hidden when it finishes.
 */
package com.lanlelio.activity.medicine;

import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.model.medical.MedicalApi;
import com.lanlelio.imp.model.medical.RstJcReport;
import com.lanlelio.imp.model.medical.RstJcReportDetail;
import com.lanlelio.imp.model.mst.RstMstUserInfo;
import com.lanlelio.util.JsonUtils;
import com.lanlelio.view.UIBackView;

/**
 * 检查报告
 *
 */
public class MedicineCheckupResultDetail extends BaseActivity {

    private UIBackView backView;
    private String unitId;

    /**
     * Summary passed in the "bean" extra. Its UNID and ULTR_ID key the detail request.
     */
    RstJcReport report;

    /*控件*/
    TextView nameView, genderView, ageView, hospitalNameView, comeFromView, checkIdView,
            hospitalizedIdView, bedIdView, instrumentTypeView, checkPartView, checkDescView,
            checkTipsView, reportDoctorView, auditDoctorView,checkTimeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_medic_checkupresult_detail);
        // The report must be present: its getters are called below whenever a user is logged in.
        report = (RstJcReport)getIntent().getSerializableExtra("bean");
        unitId = getIntent().getStringExtra("unitId");

        backView = (UIBackView) findViewById(R.id.back);
        nameView = (TextView) findViewById(R.id.name);
        genderView = (TextView) findViewById(R.id.gender);
        ageView = (TextView) findViewById(R.id.age);
        hospitalNameView = (TextView) findViewById(R.id.des_hosname);
        comeFromView = (TextView) findViewById(R.id.des_comefrom);
        checkIdView = (TextView) findViewById(R.id.des_check_id);
        hospitalizedIdView = (TextView) findViewById(R.id.des_hospitalized_id);
        bedIdView = (TextView) findViewById(R.id.des_bed_id);
        instrumentTypeView = (TextView) findViewById(R.id.des_instrument_type);
        checkPartView = (TextView) findViewById(R.id.des_check_part);
        checkDescView = (TextView) findViewById(R.id.check_desc);
        checkTipsView = (TextView) findViewById(R.id.check_tips);
        reportDoctorView = (TextView) findViewById(R.id.report_doc);
        auditDoctorView = (TextView) findViewById(R.id.audit_doc);
        checkTimeView = (TextView) findViewById(R.id.check_time);

        backView.setAddActivty(this);
        backView.setTitleText("检查报告详情");

        RstMstUserInfo userInfo = MyApplication.getUserInfo();
        // With no logged-in user there is no login phone, so no request is sent and the views keep
        // their layout text.
        if (userInfo != null) {
            String phoneNumber = userInfo.getLoginPhone();
            // The fourth argument is the fixed value 5 on this screen. The lab report screen makes
            // the same call with 3.
            MedicalApi.getInstance().fetchDataDetail(report.getUNID(), phoneNumber, report.getULTR_ID(), 5, unitId,
                    new HttpCallback() {
                        @Override
                        public void onSuccess(Object t) {
                            // The response is treated as a JSON string. Only the data field that
                            // JsonUtils.getDataField extracts is parsed by fastjson into
                            // RstJcReportDetail.
                            String json = (String) t;
                            try {

                                RstJcReportDetail detail = JSON.parseObject(
                                        JsonUtils.getDataField(json), RstJcReportDetail.class);
                                // A null parse result leaves all views unchanged.
                                if (detail != null) {
                                    /*姓名、性别、年龄*/
                                    nameView.setText(detail.getNAME());
                                    genderView.setText(detail.getSEX());
                                    // Unlike the lab and physical report screens, age is shown
                                    // exactly as returned, with no suffix.
                                    ageView.setText(detail.getAGE());
                                    /*医院名称、来源、检查ID*/
                                    hospitalNameView.setText(detail.getUNIT_NAME());
                                    // Source, check id, inpatient id, bed number and instrument
                                    // type are copied verbatim, without labels.
                                    comeFromView.setText(detail.getULTR_SRC());
                                    checkIdView.setText(detail.getULTR_ID());
                                    /*住院ID、床ID、仪器类型*/
                                    hospitalizedIdView.setText(detail.getZYID());
                                    bedIdView.setText(detail.getBED_NO());
                                    instrumentTypeView.setText(detail.getINSTR_TYPE());
                                    /*检查部位*/
                                    checkPartView.setText(detail.getPOSITION());
                                    /*检查*/
                                    checkDescView.setText(detail.getSEE());
                                    /*提示*/
                                    checkTipsView.setText(detail.getPROMPT());
                                    /*报告医生、审核医生*/
                                    reportDoctorView.setText("报告医生：" + nonNullString(detail.getDOCTOR_NAME()));
                                    // The report doctor, the audit doctor and the check time go
                                    // through nonNullString.
                                    auditDoctorView.setText("审核医生：" + nonNullString(detail.getCHECK_DOCTOR()));
                                    /*检查时间*/
                                    checkTimeView.setText("检查时间：" + nonNullString(detail.getCHECK_TIME()));
                                }
                            } catch (Exception e) {
                                // A parse or binding exception is only logged. Views set before
                                // the exception keep their new values.
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onStart() {
                            // The loading view is shown as the request starts and is hidden in
                            // onFinish.
                            loadingView.show();
                        }

                        @Override
                        public void onFinish() {
                            loadingView.hide();
                        }
                    });
        }
    }


}

/*
 * Shows one lab report in detail. onCreate binds the header views and reads the summary report and
 * unitId from the intent. When both the report and a logged-in user exist, it requests the full
 * detail through MedicalApi. The success callback parses the response into RstJyReportDetail,
 * fills the header and stores its DATAS list in the datas field. CheckoutDatasAdapter reads that
 * field on every call. Each adapter row shows one assay type and builds one child view per assay
 * item inside the row's container.
 */
package com.lanlelio.activity.medicine;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.model.medical.MedicalApi;
import com.lanlelio.imp.model.medical.RstJyReport;
import com.lanlelio.imp.model.medical.RstJyReportAssay;
import com.lanlelio.imp.model.medical.RstJyReportDatas;
import com.lanlelio.imp.model.medical.RstJyReportDetail;
import com.lanlelio.imp.model.mst.RstMstUserInfo;
import com.lanlelio.util.JsonUtils;
import com.lanlelio.view.UIBackView;
import com.lanlelio.widget.ListViewForScrollView;

import java.util.List;

public class MedicineCheckoutResultDetail extends BaseActivity {

    private UIBackView backView;
    /**
     * Summary passed in the "bean" extra. Its UNID and ASSAY_ID key the detail request.
     */
    private RstJyReport report;
    /**
     * Read from the "unitId" extra and forwarded unchanged to fetchDataDetail. It is null when the
     * extra is absent.
     */
    private String unitId;


    TextView nameView, genderView, ageView, hospitalNameView, subjectNameView,bedIdView,
            outpatientIdView, specimenTypeView, specimenStateView, specimenIdView, diagnosisView;
    ListViewForScrollView itemsList;
    /**
     * Set only from a successful detail response. The adapter is attached only once this is
     * non-null, because every adapter method dereferences it.
     */
    List<RstJyReportDatas> datas;
    ScrollView scrollView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_medic_checkoutresult_detail);

        backView = (UIBackView) findViewById(R.id.back);
        scrollView = (ScrollView) findViewById(R.id.sv);
        nameView = (TextView) findViewById(R.id.name);
        genderView = (TextView) findViewById(R.id.gender);
        ageView = (TextView) findViewById(R.id.age);
        hospitalNameView = (TextView) findViewById(R.id.des_hosname);
        subjectNameView = (TextView) findViewById(R.id.des_subjectname);
        bedIdView = (TextView) findViewById(R.id.des_bed_id);
        outpatientIdView = (TextView) findViewById(R.id.des_outpatient_id);
        specimenTypeView = (TextView) findViewById(R.id.des_specimen_type);
        specimenStateView = (TextView) findViewById(R.id.des_specimen_state);
        specimenIdView = (TextView) findViewById(R.id.des_specimen_id);
        diagnosisView = (TextView) findViewById(R.id.des_diagnosis);
        itemsList = (ListViewForScrollView) findViewById(R.id.lv_items);
        backView.setAddActivty(this);
        backView.setTitleText("检验报告详情");
        // If the "bean" extra is missing, the screen keeps its layout as inflated and no request
        // is made.
        report = (RstJyReport) getIntent().getSerializableExtra("bean");
        unitId = getIntent().getStringExtra("unitId");
        if (report != null) {
            RstMstUserInfo userInfo = MyApplication.getUserInfo();
            // The request needs the login phone, so nothing is fetched when no user is logged in.
            if (userInfo != null) {
                String phoneNumber = userInfo.getLoginPhone();
                // The fourth argument is the fixed value 3 on this screen. The check report screen
                // makes the same call with 5.
                MedicalApi.getInstance().fetchDataDetail(report.getUNID(), phoneNumber, report.getASSAY_ID(), 3, unitId,
                        new HttpCallback() {
                            @Override
                            public void onSuccess(Object t) {
                                // The response is treated as a JSON string. Only the data field
                                // that JsonUtils.getDataField extracts is parsed by fastjson.
                                String json = (String) t;
                                try {
                                    RstJyReportDetail detail = JSON.parseObject(
                                            JsonUtils.getDataField(json), RstJyReportDetail.class);
                                    // A null parse result leaves every view as laid out.
                                    if (detail != null) {
                                        nameView.setText(detail.getNAME());
                                        genderView.setText(detail.getSEX());
                                        // Age gets the 岁 suffix, so an age of 35 shows as "35岁".
                                        ageView.setText(detail.getAGE() + "岁");
                                        hospitalNameView.setText(detail.getUNIT_NAME());
                                        subjectNameView.setText(detail.getDEPT_NAME());
                                        bedIdView.setText(detail.getBED_NO());
                                        outpatientIdView.setText(detail.getCLINIC_NO());
                                        specimenTypeView.setText(detail.getSPEC_TYPE());
                                        specimenStateView.setText(detail.getSPEC_STATE());
                                        specimenIdView.setText(detail.getSPEC_NO());
                                        diagnosisView.setText(detail.getDIAGNOSE());
                                        datas = detail.getDATAS();
                                        // Without DATAS no adapter is set, and the item list stays
                                        // empty.
                                        if (datas != null) {
                                            itemsList.setAdapter(new CheckoutDatasAdapter());
                                            // Once the list is attached, the outer ScrollView is
                                            // smoothly scrolled to y = 10 pixels.
                                            scrollView.smoothScrollTo(0, 10);
                                        }

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onStart() {
                                // The loading view is shown before the request and hidden again in
                                // onFinish and in onFailure.
                                loadingView.show();
                                super.onStart();
                            }

                            @Override
                            public void onFinish() {
                                loadingView.hide();
                                super.onFinish();
                            }

                            @Override
                            public void onFailure(int errorNo, String strMsg, Throwable throwable) {
                                // A failure hides the loading view and shows no message, so the
                                // fields stay as laid out.
                                loadingView.hide();
                            }
                        });

            }
        }
    }


    /**
     * 结果列表Adapter
     *
     */
    final class CheckoutDatasAdapter extends BaseAdapter {

        @Override
        public final int getCount() {
            return datas.size();
        }

        @Override
        public final Object getItem(int i) {
            return datas.get(i);
        }

        @Override
        public final long getItemId(int i) {
            // The item id is simply the position.
            return i;
        }

        @Override
        public final View getView(int i, View view, ViewGroup viewGroup) {
            CheckoutItemHolder holder;
            // Row views are inflated once and then recycled. The holder kept in the tag avoids
            // repeated findViewById calls on reuse.
            if (view == null) {
                holder = new CheckoutItemHolder();
                view = View.inflate(getBaseContext(), R.layout.item_mediclist_checkresult, null);
                holder.nameView = (TextView) view.findViewById(R.id.name);
                holder.containerLayout = (LinearLayout) view.findViewById(R.id.ll_container);
                view.setTag(holder);
            } else {
                holder = (CheckoutItemHolder) view.getTag();
            }
            RstJyReportDatas rstJyReportDatas = datas.get(i);
            holder.nameView.setText(rstJyReportDatas.getASSAY_TYPE());
            List<RstJyReportAssay> rstJyReportAssays = rstJyReportDatas.getITEMS();
            // A recycled row still holds the previous position's assay views. Clearing the
            // container first stops child views from piling up as the list scrolls.
            holder.containerLayout.removeAllViews();
            if (rstJyReportAssays != null && rstJyReportAssays.size() > 0) {
                // One child view is inflated per assay item each time the row is bound, in list
                // order. A null or empty ITEMS list leaves the container empty.
                for (int j = 0; j < rstJyReportAssays.size(); j++) {
                    RstJyReportAssay rstJyReportAssay = rstJyReportAssays.get(j);
                    View assayView = View.inflate(getBaseContext(), R.layout.item_checkout_details, null);
                    TextView nameView = (TextView) assayView.findViewById(R.id.item_name);
                    TextView resultView = (TextView) assayView.findViewById(R.id.item_result);
                    TextView unitView = (TextView) assayView.findViewById(R.id.unit);
                    TextView rrsView = (TextView) assayView.findViewById(R.id.rrs);
                    View viewline = assayView.findViewById(R.id.view);
                    nameView.setText(rstJyReportAssay.getASSAY_NAME());
                    resultView.setText(rstJyReportAssay.getASSAY_VALUE());
                    unitView.setText(rstJyReportAssay.getUNIT());
                    rrsView.setText(rstJyReportAssay.getREFER());
                    // The divider is hidden only under the last item. With three items, j = 0 and
                    // j = 1 show it and j = 2 hides it.
                    if (j == rstJyReportAssays.size() - 1) {
                        viewline.setVisibility(View.GONE);
                    } else {
                        viewline.setVisibility(View.VISIBLE);
                    }
                    holder.containerLayout.addView(assayView);
                }
            }
            return view;
        }
    }

    /**
     * 结果列表Holder
     *
     */
    final class CheckoutItemHolder  {
        /**
         * Group title, plus the container that receives one child view per assay item.
         */
        TextView nameView;
        LinearLayout containerLayout;

    }

}

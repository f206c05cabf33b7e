/*
 * Shows a physical examination report built entirely from the RstTjReport passed in the intent; no
 * network request is made. onCreate fills the header and summary views from the report. It then
 * copies the report's ASSAY, EXAM and OTHER lists into fields and attaches one adapter to each of
 * the three lists. Each adapter reads its field on every call, so the field must be set before
 * that adapter is attached. The assay and other adapters build nested child views per detail entry
 * inside a recycled row. The exam adapter binds a flat row of five texts.
 */
package com.lanlelio.activity.medicine;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.imp.model.medical.RstTjAssay;
import com.lanlelio.imp.model.medical.RstTjAssayDetl;
import com.lanlelio.imp.model.medical.RstTjExam;
import com.lanlelio.imp.model.medical.RstTjOther;
import com.lanlelio.imp.model.medical.RstTjOtherDetl;
import com.lanlelio.imp.model.medical.RstTjReport;
import com.lanlelio.view.UIBackView;
import com.lanlelio.widget.ListViewForScrollView;

import java.util.List;

/**
 * 体检报告
 *
 */
public class MedicineCheckphysicalResultDetail extends BaseActivity {

    private UIBackView backView;

    private RstTjReport report;
    /**
     * Assay groups, exam items and other items taken from the report. Each list backs one of the
     * three adapters.
     */
    private List<RstTjAssay> assays;
    private List<RstTjExam>  exams;
    private List<RstTjOther> others;
    private String unitId;

    private TextView nameView, genderView, ageView, hospitalNameView, checkIdView, checkDateView,
                checkDescDocView, checkDescView, docSuggestionView, callView;
    private ListViewForScrollView assayList, examList, otherList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_medic_checkphysicalresult_detail);

        backView = (UIBackView) findViewById(R.id.back);
        nameView = (TextView) findViewById(R.id.name);
        genderView = (TextView) findViewById(R.id.gender);
        ageView = (TextView) findViewById(R.id.age);
        hospitalNameView = (TextView) findViewById(R.id.des_hosname);
        checkIdView = (TextView) findViewById(R.id.des_check_id);
        checkDateView = (TextView) findViewById(R.id.des_check_date);
        checkDescView = (TextView) findViewById(R.id.check_desc);
        docSuggestionView = (TextView) findViewById(R.id.doc_suggestion);
        checkDescDocView = (TextView) findViewById(R.id.check_desc_doc);
        callView = (TextView) findViewById(R.id.call);
        assayList = (ListViewForScrollView) findViewById(R.id.lv_items_assay);
        examList = (ListViewForScrollView) findViewById(R.id.lv_items_exam);
        otherList = (ListViewForScrollView) findViewById(R.id.lv_items_other);

        backView.setAddActivty(this);
        backView.setTitleText("体检报告详情");

        // Everything below depends on the "bean" extra. Without it the header stays empty and no
        // adapter is attached.
        report = (RstTjReport) getIntent().getSerializableExtra("bean");
        unitId = getIntent().getStringExtra("unitId");
        if (report != null) {

            nameView.setText(report.getNAME());
            genderView.setText(report.getSEX());
            // Age gets the 岁 suffix, so an age of 42 shows as "42岁".
            ageView.setText(report.getAGE() + "岁");
            hospitalNameView.setText(report.getUNIT_NAME());
            checkIdView.setText(report.getULTR_ID());
            checkDateView.setText(report.getREG_DATE());
            checkDescView.setText(report.getEXAM_DESC());
            docSuggestionView.setText(report.getDOC_PROPOSAL());
            // The doctor's name follows the 总检医生 label directly, with no separator. The phone
            // number follows the 咨询电话： label.
            checkDescDocView.setText("总检医生" + report.getDOCTOR_NAME());
            callView.setText("咨询电话：" + report.getTEl());

            // Each list is stored before its adapter is set, because ListView.setAdapter calls
            // getCount on the new adapter, and getCount reads this field.
            assays = report.getASSAY();
            assayList.setAdapter(new PhysicalAssayAdapter());

            exams = report.getEXAM();
            examList.setAdapter(new PhysicalExamAdapter());

            others = report.getOTHER();
            otherList.setAdapter(new PhysicalOtherAdapter());
        }
    }


    /**
     * 检验
     *
     */
    final class PhysicalAssayAdapter extends BaseAdapter {

        @Override
        public final int getCount() {
            // The row count is the size of the assays field, so the list mirrors the report's
            // ASSAY entries one to one.
            return assays.size();
        }

        @Override
        public final Object getItem(int i) {
            return assays.get(i);
        }

        @Override
        public final long getItemId(int i) {
            // The item id is simply the position.
            return i;
        }

        @Override
        public final View getView(int i, View view, ViewGroup viewGroup) {

            PhysicalAssayHolder holder;
            // A row is inflated only when no recycled view is offered. Its holder travels in the
            // view's tag.
            if (view == null) {
                holder = new PhysicalAssayHolder();
                view = View.inflate(getBaseContext(), R.layout.item_mediclist_checkphy_assay_result, null);
                holder.nameView = (TextView) view.findViewById(R.id.name);
                holder.descView = (TextView) view.findViewById(R.id.desc_xj);
                holder.containerLayout = (LinearLayout) view.findViewById(R.id.ll_container);
                view.setTag(holder);
            } else {
                holder = (PhysicalAssayHolder) view.getTag();
            }

            RstTjAssay assay = assays.get(i);
            // The row title is the assay date. The summary line is prefixed with 小结：, so a remark
            // "normal" shows as "小结：normal".
            holder.nameView.setText(assay.getASSAY_DATE());
            holder.descView.setText("小结：" + assay.getRAMARK());
            List<RstTjAssayDetl> details = assay.getDETL();
            // A recycled row still holds the previous assay's detail views, so the container is
            // cleared before it is refilled.
            holder.containerLayout.removeAllViews();
            if (details != null && details.size() > 0) {
                // One detail view is inflated and appended per DETL entry, in list order. A null
                // or empty DETL list leaves the container empty.
                for (int j = 0; j < details.size(); j++) {
                    RstTjAssayDetl detl = details.get(j);
                    View itemView = View.inflate(getBaseContext(), R.layout.item_mediclist_checkphy_assay_result_item, null);
                    TextView nameView = (TextView) itemView.findViewById(R.id.name);
                    TextView resView = (TextView) itemView.findViewById(R.id.res);
                    TextView unitView = (TextView) itemView.findViewById(R.id.unit);
                    TextView tipsView = (TextView) itemView.findViewById(R.id.tips);
                    TextView referView = (TextView) itemView.findViewById(R.id.refer);

                    nameView.setText(detl.getASSAY_NAME());
                    resView.setText(detl.getASSAY_VALUE());
                    unitView.setText(detl.getUNIT());
                    tipsView.setText(detl.getREPER());
                    referView.setText(detl.getREPER());

                    holder.containerLayout.addView(itemView);
                }
            }
            return view;
        }
    }


    /**
     * holder
     *
     */
    final class PhysicalAssayHolder  {
        /**
         * Title and summary texts, plus the container that receives one child view per assay
         * detail.
         */
        TextView nameView, descView;
        LinearLayout containerLayout;
    }


    /**
     * 检查
     *
     */
    final class PhysicalExamAdapter extends BaseAdapter {

        @Override
        public final int getCount() {
            // The row count follows the exams field, which holds the report's EXAM list.
            return exams.size();
        }

        @Override
        public final Object getItem(int i) {
            return exams.get(i);
        }

        @Override
        public final long getItemId(int i) {
            // The item id is simply the position.
            return i;
        }

        @Override
        public final View getView(int i, View view, ViewGroup viewGroup) {

            PhysicalExamHolder holder;
            // A row is inflated only when no recycled view is offered, and its holder is kept in
            // the view's tag.
            if (view == null) {
                holder = new PhysicalExamHolder();
                view = View.inflate(getBaseContext(), R.layout.item_mediclist_checkphy_exam_result, null);
                holder.nameView = (TextView) view.findViewById(R.id.name);
                holder.seeView = (TextView) view.findViewById(R.id.see);
                holder.tipsView = (TextView) view.findViewById(R.id.tips);
                holder.dateView = (TextView) view.findViewById(R.id.date);
                holder.doctorView = (TextView) view.findViewById(R.id.doctor);
                view.setTag(holder);
            } else {
                holder = (PhysicalExamHolder) view.getTag();
            }

            // Each exam row is flat: five text views bound from one RstTjExam. Every field except
            // the item name gets a fixed label in front of its value.
            RstTjExam exam = exams.get(i);
            holder.nameView.setText(exam.getITEM_NAME());
            // The labels are 检查所见 (findings), 检查提示 (prompt), 检查日期 (date) and 检查医生 (doctor), each
            // followed by a full-width colon.
            holder.seeView.setText("检查所见：" + exam.getSEE());
            holder.tipsView.setText("检查提示："+ exam.getPROMPT());
            holder.dateView.setText("检查日期：" + exam.getEXAM_DATE());
            holder.doctorView.setText("检查医生：" + exam.getDOCTOR_NAME());
            return view;
        }
    }


    /**
     * holder
     *
     */
    final class PhysicalExamHolder  {
        TextView nameView, seeView, tipsView, dateView, doctorView;
    }



    /**
     * 其他检查
     *
     */
    final class PhysicalOtherAdapter extends BaseAdapter {

        @Override
        public final int getCount() {
            // The row count follows the others field, which holds the report's OTHER list.
            return others.size();
        }

        @Override
        public final Object getItem(int i) {
            return others.get(i);
        }

        @Override
        public final long getItemId(int i) {
            // The item id is simply the position.
            return i;
        }

        @Override
        public final View getView(int i, View view, ViewGroup viewGroup) {

            PhysicalOtherHolder holder;
            // A row is inflated only when no recycled view is offered, and its holder is kept in
            // the view's tag.
            if (view == null) {
                holder = new PhysicalOtherHolder();
                view = View.inflate(getBaseContext(), R.layout.item_mediclist_checkphy_other_result, null);
                holder.nameView = (TextView) view.findViewById(R.id.name);
                holder.descView = (TextView) view.findViewById(R.id.desc_xj);
                holder.checkDateView = (TextView) view.findViewById(R.id.check_data);
                holder.checkDocView = (TextView) view.findViewById(R.id.check_doc);
                holder.containerLayout = (LinearLayout) view.findViewById(R.id.ll_container);
                view.setTag(holder);
            } else {
                holder = (PhysicalOtherHolder) view.getTag();
            }

            RstTjOther other = others.get(i);
            holder.nameView.setText(other.getITEM_NAME());
            // The summary, date and doctor lines carry fixed labels. The detail entries are added
            // below them in the container.
            holder.descView.setText("小结：" + other.getREMARK());
            holder.checkDateView.setText("检查日期：" + other.getEXAM_DATE());
            holder.checkDocView.setText("检查医生：" + other.getDOCTOR_NAME());

            List<RstTjOtherDetl> details = other.getDETL();
            // Cleared first, because a recycled row still holds the previous item's detail views.
            holder.containerLayout.removeAllViews();
            if (details != null && details.size() > 0) {
                // Each RstTjOtherDetl becomes a child view with three texts (name, value, remark),
                // appended in list order. A null or empty list adds nothing.
                for (int j = 0; j < details.size(); j++) {
                    RstTjOtherDetl detl = details.get(j);
                    View itemView = View.inflate(getBaseContext(), R.layout.item_mediclist_checkphy_other_result_item, null);
                    TextView nameView = (TextView) itemView.findViewById(R.id.name);
                    TextView resView = (TextView) itemView.findViewById(R.id.res);
                    TextView tipsView = (TextView) itemView.findViewById(R.id.tips);

                    nameView.setText(detl.getOTHER_NAME());
                    resView.setText(detl.getOTHER_VALUE());
                    tipsView.setText(detl.getREMARK());

                    holder.containerLayout.addView(itemView);
                }
            }
            return view;
        }
    }


    /**
     * holder
     *
     */
    final class PhysicalOtherHolder  {
        /**
         * Row texts, plus the container that receives one child view per detail entry.
         */
        TextView nameView, descView, checkDateView, checkDocView;
        LinearLayout containerLayout;
    }


}

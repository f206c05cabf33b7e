/*
 * Shows a laboratory test screen. onCreate inflates the layout, looks up the header text views,
 * sets up the back bar and attaches ResultAdapter to the item list. The header views get no text
 * here. The adapter's rows come from a fixed count and are not bound to any data.
 */
package com.lanlelio.activity.medicine;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.view.UIBackView;
import com.lanlelio.widget.ListViewForScrollView;

public class MedicineCheckResultDetail extends BaseActivity {

    private UIBackView backView;
    private TextView checkItemView, orgNameView, djTimeView, docNameView, clinicalView;
    private ListViewForScrollView itemsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_medic_checkresult_detail);

        backView = (UIBackView) findViewById(R.id.back);
        checkItemView = (TextView) findViewById(R.id.des_checkitem);
        orgNameView = (TextView) findViewById(R.id.des_orgname);
        djTimeView = (TextView) findViewById(R.id.des_dj_time);
        docNameView = (TextView) findViewById(R.id.des_docname);
        clinicalView = (TextView) findViewById(R.id.des_clinical);
        itemsList = (ListViewForScrollView) findViewById(R.id.lv_items);

        // The back bar is given this activity and the title 实验室检验 (laboratory test).
        backView.setAddActivty(this);
        backView.setTitleText("实验室检验");

        //结果列表
        itemsList.setAdapter(new ResultAdapter());
    }


    /**
     * 结果列表Adapter
     *
     */
    final class ResultAdapter extends BaseAdapter {

        @Override
        public final int getCount() {
            // The row count is fixed at three and does not depend on any data, so the list always
            // shows three rows.
            return 3;
        }

        @Override
        public final Object getItem(int i) {
            // There is no backing data, so getItem yields null and getItemId yields 0 for every
            // position.
            return null;
        }

        @Override
        public final long getItemId(int i) {
            return 0;
        }

        @Override
        public final View getView(int i, View view, ViewGroup viewGroup) {
            ResultItemHolder holder;
            // A row is inflated only when the ListView offers no recycled view. The holder with
            // its four text views is stored as the view's tag, so a recycled row carries it with
            // it.
            if (view == null) {
                holder = new ResultItemHolder();
                view = View.inflate(getBaseContext(), R.layout.item_mediclist_checkresult, null);
                holder.itemNameView = (TextView) view.findViewById(R.id.item_name);
                holder.rrsView = (TextView) view.findViewById(R.id.rrs);
                holder.resultView = (TextView) view.findViewById(R.id.item_result);
                holder.unitView = (TextView) view.findViewById(R.id.unit);
                view.setTag(holder);
            } else {
                view.getTag();
            }
            return view;
        }
    }

    /**
     * 结果列表Holder
     *
     */
    final class ResultItemHolder  {
        TextView itemNameView;
        TextView resultView;
        TextView rrsView;
        TextView unitView;
    }

}
